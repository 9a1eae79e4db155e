/*
 * Shows a short toast saying no PIN, pattern or password is set up, on the activity reached
 * through the held AimAuthCallback's activity field.
 */
package app.callbacks;

import android.widget.Toast;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.AimActivity;

public class NoLockSetRunnable implements Runnable {

    public final AimAuthCallback aimMessenger;

    public NoLockSetRunnable(AimAuthCallback aimMessenger) {
        this.aimMessenger = aimMessenger;
    }

    @Override
    public void run() {
        Toast.makeText(AimActivity.getActivity(aimMessenger.activity), "The device does not have pin, pattern, or password set up.", Toast.LENGTH_SHORT).show();
    }
}
