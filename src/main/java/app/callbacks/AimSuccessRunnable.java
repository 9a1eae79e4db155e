/*
 * Posted by AimAuthCallback after a successful scan; on the UI thread it only hands the owner's
 * activity to AimActivity.detachViewFor.
 */
package app.callbacks;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.AimActivity;

public class AimSuccessRunnable implements Runnable {
    public final AimAuthCallback owner;

    public AimSuccessRunnable(AimAuthCallback aimAuthCallback) {
        this.owner = aimAuthCallback;
    }

    @Override
    public void run() {
        AimActivity.detachViewFor(this.owner.activity);
    }
}
