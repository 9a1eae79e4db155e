package app.callbacks;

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
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        Runnable runnable;
        // Each error code unchecks the switch; most also show a message
        if (errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS) {
            runnable = new FingerprintSettingsHintRunnable(this);
        } else if (errorCode == BiometricPrompt.ERROR_HW_NOT_PRESENT) {
            runnable = new NoFingerprintSensorRunnable(this);
        } else if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
            runnable = new FingerprintUncheckRunnable(this);
        } else if (errorCode != BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL) {
            runnable = new GenericAuthErrorRunnable(this);
        } else {
            runnable = new NoScreenLockSetRunnable(this);
        }
        // ERROR_NEGATIVE_BUTTON only unchecks the switch. Other codes than the four above fall
        // through to the generic message. Posting keeps the view work on the UI thread.
        this.activity.runOnUiThread(runnable);
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Log.e("onAuthenticationError", "onAuthenticationSucceeded: ");
        this.activity.runOnUiThread(new FingerprintEnableRunnable(this));
    }
}
