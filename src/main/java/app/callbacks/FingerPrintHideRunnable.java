package app.callbacks;

import android.transition.TransitionManager;
import android.view.View;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.FingerPrintLockActivity;

public class FingerPrintHideRunnable implements Runnable {
    public final FingerPrintLockActivity activity;

    public FingerPrintHideRunnable(FingerPrintLockActivity fingerPrintLockActivity) {
        this.activity = fingerPrintLockActivity;
    }

    @Override
    public void run() {
        // This must run before the visibility change so that the hiding is animated. View.GONE
        // frees the card's layout space.
        TransitionManager.beginDelayedTransition(FingerPrintLockActivity.getScanCard(this.activity));
        FingerPrintLockActivity.getScanCard(this.activity).setVisibility(View.GONE);
    }
}
