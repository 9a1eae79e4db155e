/*
 * Runs on the UI thread through the activity's runOnUiThread and resets the fingerprint switch to
 * unchecked, so a cancelled prompt does not leave the feature looking enabled.
 */
package app.callbacks;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.BioMetricActivity;

/**
 * Only unchecks the switch, with no toast; posted for ERROR_NEGATIVE_BUTTON.
 */
public class FingerprintUncheckRunnable implements Runnable {
    public final BioMetricAuthCallback owner;

    public FingerprintUncheckRunnable(BioMetricAuthCallback bioMetricAuthCallback) {
        this.owner = bioMetricAuthCallback;
    }

    @Override
    public void run() {
        BioMetricActivity.getFingerLockSwitch(this.owner.activity).setChecked(false);
    }
}
