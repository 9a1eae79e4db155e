/*
 * Fallback for any BiometricPrompt error code that BioMetricAuthCallback does not map to its own
 * message; on the UI thread it unchecks the fingerprint switch and shows a generic error toast.
 */
package app.callbacks;

import android.widget.Toast;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.BioMetricActivity;

public class GenericAuthErrorRunnable implements Runnable {
    public final BioMetricAuthCallback owner;

    public GenericAuthErrorRunnable(BioMetricAuthCallback bioMetricAuthCallback) {
        this.owner = bioMetricAuthCallback;
    }

    @Override
    public void run() {
        BioMetricActivity.getFingerLockSwitch(this.owner.activity).setChecked(false);
        Toast.makeText(BioMetricActivity.getActivity(this.owner.activity), "Something went wrong!!", Toast.LENGTH_SHORT).show();
    }
}
