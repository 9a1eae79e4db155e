package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.VoiceLockActivity;

/**
 * Snackbar action of VoiceLockActivity: opens the system App info page for this
 * package.
 */
public class PermissionSettingsListener implements View.OnClickListener {

    public final VoiceLockActivity voiceLockActivity;

    public PermissionSettingsListener(VoiceLockActivity voiceLockActivity) {
        this.voiceLockActivity = voiceLockActivity;
    }

    @Override
    public void onClick(View view) {
        // A package: URI built from this app's own package name opens the system details screen
        // for this app.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", voiceLockActivity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        voiceLockActivity.startActivity(intent);
    }
}
