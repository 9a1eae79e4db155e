/*
 * Dialog button handler that just dismisses the dialog; the VoiceLockActivity passed to the
 * constructor is not kept.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.VoiceLockActivity;

public class VoiceLockDismissListener implements DialogInterface.OnClickListener {

    public VoiceLockDismissListener(VoiceLockActivity voiceLockActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
