/*
 * Adds no behaviour: only the constructor's type is narrowed, and a click still opens this app's
 * App info page through the parent.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.callbacks;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.WallPaperPreviewActivity;

/** Snackbar action of WallPaperPreviewActivity: PermissionSettingsListener's App info page. */
public class StoragePermissionSettingsListener extends PermissionSettingsListener {

    public StoragePermissionSettingsListener(WallPaperPreviewActivity wallPaperPreviewActivity) {
        super(wallPaperPreviewActivity);
    }
}
