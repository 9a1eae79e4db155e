package app.callbacks;

import android.transition.TransitionManager;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.FingerPrintLockActivity;

public class FingerPrintHideRunnable implements Runnable {
    public final FingerPrintLockActivity activity;

    public FingerPrintHideRunnable(FingerPrintLockActivity fingerPrintLockActivity) {
        this.activity = fingerPrintLockActivity;
    }

    @Override
    public void run() {
        // This must run before the visibility change so that the hiding is animated. 8 is
        // View.GONE, which frees the card's layout space.
        TransitionManager.beginDelayedTransition(FingerPrintLockActivity.getScanCard(this.activity));
        FingerPrintLockActivity.getScanCard(this.activity).setVisibility(8);
    }
}
