/*
 * Runnable that starts SuggestionActivity in a new task from the held SettingsActivity, passing
 * the extra "for" with the value "AutoStart".
 */
package app.callbacks;

import android.content.Intent;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.SettingsActivity;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.SuggestionActivity;

public class AutoStartSuggestionOpener implements Runnable {

    public final SettingsActivity settingsActivity;

    public AutoStartSuggestionOpener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(settingsActivity, SuggestionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any screen that reads this extra has to match both the key "for" and the exact spelling
        // "AutoStart".
        intent.putExtra("for", "AutoStart");
        settingsActivity.startActivity(intent);
    }
}
