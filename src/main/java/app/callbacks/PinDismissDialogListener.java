/*
 * Dialog button listener that only dismisses the clicked dialog; the PinLockActivity given to the
 * constructor is neither stored nor used.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.PinLockActivity;

public class PinDismissDialogListener implements DialogInterface.OnClickListener {
    public PinDismissDialogListener(PinLockActivity pinLockActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
