/*
 * Receives fingerprint results for AimActivity. Help, failure and error results only write a log
 * line, and success alone is passed on by calling AimActivity.detachViewFor with the held
 * activity.
 */
package app.callbacks;

import android.util.Log;

import app.fingerprint.FingerprintCallback;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.AimActivity;

public class AimFingerprintCallback implements FingerprintCallback {

    public final AimActivity aimActivity;

    public AimFingerprintCallback(AimActivity aimActivity) {
        this.aimActivity = aimActivity;
    }

    @Override
    public void onHelp(CharSequence helpString) {
        Log.e("onHelp", "onHelp: " + helpString);
    }

    @Override
    public void onFailed() {
        Log.e("onFailed", "onFailed: ");
    }

    @Override
    public void onError(CharSequence errorString) {
        Log.e("onError", "onError: " + errorString);
    }

    @Override
    public void onSuccess() {
        Log.e("onSuccess", "onSuccess: ");
        // Success is the only result that acts on the activity, so failed matches and errors leave
        // the screen as it is.
        AimActivity.detachViewFor(aimActivity);
    }
}
