/*
 * Posted by BioMetricAuthCallback for ERROR_NO_BIOMETRICS; on the UI thread it unchecks the
 * fingerprint switch and tells the user to enrol a fingerprint in the system settings.
 */
package app.callbacks;

import android.widget.Toast;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.BioMetricActivity;

public class FingerprintSettingsHintRunnable implements Runnable {
    public final BioMetricAuthCallback owner;

    public FingerprintSettingsHintRunnable(BioMetricAuthCallback bioMetricAuthCallback) {
        this.owner = bioMetricAuthCallback;
    }

    @Override
    public void run() {
        BioMetricActivity.getFingerLockSwitch(this.owner.activity).setChecked(false);
        Toast.makeText(BioMetricActivity.getActivity(this.owner.activity), "Please set fingerprint from setting.", Toast.LENGTH_SHORT).show();
    }
}
