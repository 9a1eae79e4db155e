/*
 * Dialog button listener that only dismisses the dialog it belongs to; the PatternLockActivity
 * passed to the constructor is not stored.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.PatternLockActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(PatternLockActivity patternLockActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
