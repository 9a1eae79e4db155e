/*
 * Runnable that, each time it runs, starts SuggestionActivity in a new task from the held
 * SettingsActivity, tagging the intent with the extra "for" set to "Accessibility".
 */
package app.callbacks;

import android.content.Intent;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.SettingsActivity;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.SuggestionActivity;

public class AccessibilitySuggestionRunnable implements Runnable {

    public final SettingsActivity settingsActivity;

    public AccessibilitySuggestionRunnable(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(settingsActivity, SuggestionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The key "for" and the value "Accessibility" are plain strings, so the screen that reads
        // this extra must use the same key and the exact value.
        intent.putExtra("for", "Accessibility");
        settingsActivity.startActivity(intent);
    }
}
