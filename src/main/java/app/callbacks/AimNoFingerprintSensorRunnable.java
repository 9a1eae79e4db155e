/*
 * Shows a short toast saying the device has no fingerprint sensor, on the activity reached through
 * the held AimAuthCallback.
 */
package app.callbacks;

import android.widget.Toast;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.AimActivity;

public class AimNoFingerprintSensorRunnable implements Runnable {

    public final AimAuthCallback aimMessenger;

    public AimNoFingerprintSensorRunnable(AimAuthCallback aimMessenger) {
        this.aimMessenger = aimMessenger;
    }

    @Override
    public void run() {
        // The toast's Context comes from AimActivity.getActivity, applied to the callback's
        // activity field.
        Toast.makeText(AimActivity.getActivity(aimMessenger.activity), "This device does not have a fingerprint sensor.", Toast.LENGTH_SHORT).show();
    }
}
