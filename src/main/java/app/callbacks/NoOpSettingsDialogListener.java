/*
 * Dialog click listener that does nothing when clicked; its constructor takes a SettingsActivity
 * but keeps no reference to it.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.SettingsActivity;

public class NoOpSettingsDialogListener implements DialogInterface.OnClickListener {

    public NoOpSettingsDialogListener(SettingsActivity settingsActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
