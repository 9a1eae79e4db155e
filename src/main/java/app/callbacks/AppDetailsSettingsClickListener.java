/*
 * Dialog button handler that opens the system app-details settings page for this app's own
 * package; the button index is ignored, so any button wired to it does the same.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.SettingsActivity;

public class AppDetailsSettingsClickListener implements DialogInterface.OnClickListener {

    public final SettingsActivity settingsActivity;

    public AppDetailsSettingsClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The package URI built from getPackageName() picks which app's details page Settings
        // shows, and here that is always the running app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", settingsActivity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        settingsActivity.startActivity(intent);
    }
}
