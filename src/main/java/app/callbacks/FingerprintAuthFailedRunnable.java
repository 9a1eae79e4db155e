/*
 * Posted by BioMetricAuthCallback.onAuthenticationFailed; on the UI thread it unchecks the
 * activity's fingerprint switch, so a rejected scan leaves the feature shown as off, then shows a
 * short failure toast.
 */
package app.callbacks;

import android.widget.Toast;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.BioMetricActivity;

public class FingerprintAuthFailedRunnable implements Runnable {
    public final BioMetricAuthCallback owner;

    public FingerprintAuthFailedRunnable(BioMetricAuthCallback bioMetricAuthCallback) {
        this.owner = bioMetricAuthCallback;
    }

    @Override
    public void run() {
        BioMetricActivity.getFingerLockSwitch(this.owner.activity).setChecked(false);
        Toast.makeText(BioMetricActivity.getActivity(this.owner.activity), "onAuthenticationFailed!!", Toast.LENGTH_SHORT).show();
    }
}
