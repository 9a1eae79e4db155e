/*
 * Posted by BioMetricAuthCallback for ERROR_NO_DEVICE_CREDENTIAL; on the UI thread it unchecks the
 * fingerprint switch and shows a toast saying that no PIN, pattern or password screen lock is set.
 */
package app.callbacks;

import android.widget.Toast;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.BioMetricActivity;

public class NoScreenLockSetRunnable implements Runnable {
    public final BioMetricAuthCallback owner;

    public NoScreenLockSetRunnable(BioMetricAuthCallback bioMetricAuthCallback) {
        this.owner = bioMetricAuthCallback;
    }

    @Override
    public void run() {
        BioMetricActivity.getFingerLockSwitch(this.owner.activity).setChecked(false);
        Toast.makeText(BioMetricActivity.getActivity(this.owner.activity), "The device does not have pin, pattern, or password set up.", Toast.LENGTH_SHORT).show();
    }
}
