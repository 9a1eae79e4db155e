/*
 * Posted onto the UI thread by AimAuthCallback when a scan is rejected; it reaches the activity
 * through the owner callback and shows a fixed failure text as a toast.
 */
package app.callbacks;

import android.widget.Toast;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.AimActivity;

/**
 * Shows a short failure toast on the UI thread.
 */
public class AimFailureToastRunnable implements Runnable {
    public final AimAuthCallback owner;

    public AimFailureToastRunnable(AimAuthCallback aimAuthCallback) {
        this.owner = aimAuthCallback;
    }

    @Override
    public void run() {
        Toast.makeText(AimActivity.getActivity(this.owner.activity), "onAuthenticationFailed!!", Toast.LENGTH_SHORT).show();
    }
}
