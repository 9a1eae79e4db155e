package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Snackbar action of VoiceLockActivity (and, as StoragePermissionSettingsListener, of
 * WallPaperPreviewActivity): opens the system App info page for this package.
 */
public class PermissionSettingsListener implements View.OnClickListener {

    public final Activity activity;

    public PermissionSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A package: URI built from this app's own package name opens the system details screen
        // for this app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
