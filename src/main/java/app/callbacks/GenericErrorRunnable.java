/*
 * Shows a short "Something went wrong!!" toast on the activity reached through the held
 * AimAuthCallback; it carries no error details and changes no state.
 */
package app.callbacks;

import android.widget.Toast;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.AimActivity;

public class GenericErrorRunnable implements Runnable {

    public final AimAuthCallback aimMessenger;

    public GenericErrorRunnable(AimAuthCallback aimMessenger) {
        this.aimMessenger = aimMessenger;
    }

    @Override
    public void run() {
        Toast.makeText(AimActivity.getActivity(aimMessenger.activity), "Something went wrong!!", Toast.LENGTH_SHORT).show();
    }
}
