/*
 * Dialog button listener whose onClick does nothing and whose constructor ignores its
 * IntruderActivity argument.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.IntruderActivity;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    public NoOpDialogListener(IntruderActivity intruderActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
