package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.WallPaperPreviewActivity;

/**
 * Snackbar action of WallPaperPreviewActivity: opens the system App info page for this
 * package.
 */
public class StoragePermissionSettingsListener implements View.OnClickListener {

    public final WallPaperPreviewActivity wallPaperPreviewActivity;

    public StoragePermissionSettingsListener(WallPaperPreviewActivity wallPaperPreviewActivity) {
        this.wallPaperPreviewActivity = wallPaperPreviewActivity;
    }

    @Override
    public void onClick(View view) {
        // A package: URI built from this app's own package name opens the system details screen
        // for this app.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", wallPaperPreviewActivity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        wallPaperPreviewActivity.startActivity(intent);
    }
}
