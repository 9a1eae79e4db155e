/*
 * Writes a verbose log line, then shows a short toast asking the user to set a fingerprint in
 * settings, on the activity reached through the given AimAuthCallback.
 */
package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.AimActivity;

public class NoBiometricsRunnable implements Runnable {

    public final AimAuthCallback aimMessenger;

    public NoBiometricsRunnable(AimAuthCallback authCallback) {
        this.aimMessenger = authCallback;
    }

    @Override
    public void run() {
        Log.v("CalledRun", "run: ERROR_NO_BIOMETRICS");
        Toast.makeText(AimActivity.getActivity(aimMessenger.activity), "Please set fingerprint from setting.", Toast.LENGTH_SHORT).show();
    }
}
