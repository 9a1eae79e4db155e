package app.callbacks;

import android.widget.Toast;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.AimActivity;

/**
 * Shows a failure toast on the UI thread; duration 0 is Toast.LENGTH_SHORT.
 */
public class AimFailureToastRunnable implements Runnable {
    public final AimAuthCallback owner;

    public AimFailureToastRunnable(AimAuthCallback aimAuthCallback) {
        this.owner = aimAuthCallback;
    }

    @Override
    public void run() {
        Toast.makeText(AimActivity.getActivity(this.owner.activity), "onAuthenticationFailed!!", 0).show();
    }
}
