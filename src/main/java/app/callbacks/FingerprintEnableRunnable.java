/*
 * Success path of BioMetricAuthCallback: on the UI thread it checks the fingerprint switch and
 * saves true under finger_print_status, so the switch and the stored setting agree.
 */
package app.callbacks;

import app.prefs.PreferenceHelper;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.BioMetricActivity;

public class FingerprintEnableRunnable implements Runnable {
    public final BioMetricAuthCallback owner;

    public FingerprintEnableRunnable(BioMetricAuthCallback bioMetricAuthCallback) {
        this.owner = bioMetricAuthCallback;
    }

    @Override
    public void run() {
        BioMetricActivity.getFingerLockSwitch(this.owner.activity).setChecked(true);
        PreferenceHelper.putBoolean(BioMetricActivity.getActivity(this.owner.activity), "finger_print_status", true);
    }
}
