package app.callbacks;

import android.app.Activity;
import android.util.Log;

import androidx.biometric.BiometricPrompt;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.BioMetricActivity;

/**
 * Drives the fingerprint switch. Success turns it on and saves it; every failure or error turns it
 * off.
 */
public class BioMetricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final BioMetricActivity activity;

    public BioMetricAuthCallback(BioMetricActivity bioMetricActivity) {
        this.activity = bioMetricActivity;
    }

    @Override
    public void onAuthenticationFailed() {
        Log.e("onAuthenticationError", "onAuthenticationFailed: ");
        this.activity.runOnUiThread(new FingerprintAuthFailedRunnable(this));
    }

    @Override
    public void onAuthenticationError(int i, CharSequence charSequence) {
        Runnable runnable;
        Activity activity;
        // Each error code unchecks the switch; most also show a message
        if (i == 11) {
            activity = this.activity;
            runnable = new FingerprintSettingsHintRunnable(this);
        } else if (i == 12) {
            activity = this.activity;
            runnable = new NoFingerprintSensorRunnable(this);
        } else if (i == 13) {
            activity = this.activity;
            runnable = new FingerprintUncheckRunnable(this);
        } else if (i != 14) {
            activity = this.activity;
            runnable = new GenericAuthErrorRunnable(this);
        } else {
            activity = this.activity;
            runnable = new NoScreenLockSetRunnable(this);
        }
        // Code 13 only unchecks the switch. Codes other than 11 to 14 fall through to the generic
        // message. Posting keeps the view work on the UI thread.
        activity.runOnUiThread(runnable);
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Log.e("onAuthenticationError", "onAuthenticationSucceeded: ");
        this.activity.runOnUiThread(new FingerprintEnableRunnable(this));
    }
}
