/*
 * Posted by BioMetricAuthCallback for ERROR_HW_NOT_PRESENT; on the UI thread it unchecks the
 * fingerprint switch, because the feature cannot work without a sensor, and shows a toast saying
 * why.
 */
package app.callbacks;

import android.widget.Toast;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.BioMetricActivity;

public class NoFingerprintSensorRunnable implements Runnable {
    public final BioMetricAuthCallback owner;

    public NoFingerprintSensorRunnable(BioMetricAuthCallback bioMetricAuthCallback) {
        this.owner = bioMetricAuthCallback;
    }

    @Override
    public void run() {
        BioMetricActivity.getFingerLockSwitch(this.owner.activity).setChecked(false);
        Toast.makeText(BioMetricActivity.getActivity(this.owner.activity), "This device does not have a fingerprint sensor.", Toast.LENGTH_SHORT).show();
    }
}
