/*
 * Drives PIN entry on PinLockActivity across three modes. In the first mode a completed PIN is
 * stored and the screen moves to confirmation. In confirmation the PIN must equal the stored value
 * to reach onPinEntered. In the third mode its encoded form must match the saved PIN, which calls
 * storePin with an empty string and restarts at INITIAL_MODE. Any mismatch shakes the pad and
 * title, clears the pad and shows the try-again text.
 */
package app.callbacks;

import android.util.Log;

import app.image.download.FeedbackHelper;

import com.andrognito.pinlockview.PinLockListener;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.PinLockActivity;

public class PinLockTextListener implements PinLockListener {

    public final PinLockActivity activity;

    public PinLockTextListener(PinLockActivity pinLockActivity) {
        this.activity = pinLockActivity;
    }

    @Override
    public void onPinChange(int i, String str) {
        Log.d("PinLockActivity", "Pin changed, new length " + i);
    }

    @Override
    public void onComplete(String str) {
        // Ordinal 0: first entry, 1: confirming a new pin, 2: checking the saved pin
        int ordinal = PinLockActivity.getMode(this.activity).ordinal();
        // Branches go by ordinal, so the PinMode constants must keep their declaration order. An
        // ordinal above 2 matches no branch, and the entry is then ignored.
        if (ordinal != 0) {
            if (ordinal == 1) {
                // Compares the raw entry with the value stored at the first step; a match goes to
                // onPinEntered and skips the reset below.
                if (PinLockActivity.getPin(this.activity).equals(str)) {
                    PinLockActivity.onPinEntered(this.activity, str);
                    return;
                }
                FeedbackHelper.shake(PinLockActivity.getPinLockView(this.activity));
                FeedbackHelper.shake(PinLockActivity.getTitleView(this.activity));
                PinLockActivity.getPinLockView(this.activity).resetPinLockView();
                PinLockActivity.getTitleView(this.activity).setText(this.activity.getString(R.string.pinlock_tryagain));
            } else if (ordinal == 2) {
                // The entry is passed through FeedbackHelper.encode before the comparison, so
                // readSavedPin is matched in its encoded form.
                if (FeedbackHelper.encode(str).equals(PinLockActivity.readSavedPin(this.activity))) {
                    PinLockActivity.getPinLockView(this.activity).resetPinLockView();
                    PinLockActivity.storePin(this.activity, "");
                    this.activity.setMode(PinLockActivity.PinMode.INITIAL_MODE);
                    PinLockActivity.getTitleView(this.activity).setText(this.activity.getString(R.string.pinlock_settitle));
                    return;
                }
                FeedbackHelper.shake(PinLockActivity.getPinLockView(this.activity));
                FeedbackHelper.shake(PinLockActivity.getTitleView(this.activity));
                PinLockActivity.getPinLockView(this.activity).resetPinLockView();
                PinLockActivity.getTitleView(this.activity).setText(this.activity.getString(R.string.pinlock_tryagain));
            }
        } else {
            // The first entry is stored raw, without encoding, for the confirm step to compare
            // against.
            PinLockActivity.storePin(this.activity, str);
            this.activity.setMode(PinLockActivity.PinMode.CONFIRM_MODE);
            PinLockActivity.getTitleView(this.activity).setText(this.activity.getString(R.string.pinlock_secondPin));
            this.activity.setMode(PinLockActivity.PinMode.CONFIRM_MODE);
            PinLockActivity.getPinLockView(this.activity).resetPinLockView();
        }
    }

    @Override
    public void onEmpty() {
        Log.d("PinLockActivity", "Pin empty");
    }
}
