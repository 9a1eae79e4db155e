/*
 * Dialog button listener that opens the system's app-details settings screen for the package of
 * the held IntruderActivity.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.IntruderActivity;

public class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    public final IntruderActivity activity;

    public OpenAppSettingsListener(IntruderActivity intruderActivity) {
        this.activity = intruderActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The package: URI built from the package name selects which app's details page opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", this.activity.getPackageName(), null));
        // NEW_TASK lets the settings screen start in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
    }
}
