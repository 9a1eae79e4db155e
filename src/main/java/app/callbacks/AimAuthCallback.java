package app.callbacks;

import android.util.Log;

import androidx.biometric.BiometricPrompt;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.AimActivity;

/**
 * Every outcome is handed to the activity's UI thread, because the runnables touch views and show
 * toasts.
 */
public class AimAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final AimActivity activity;

    public AimAuthCallback(AimActivity aimActivity) {
        this.activity = aimActivity;
    }

    @Override
    public void onAuthenticationFailed() {
        Log.e("onAuthenticationError", "onAuthenticationFailed: ");
        this.activity.runOnUiThread(new AimFailureToastRunnable(this));
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        Runnable runnable;
        // No biometrics, no sensor and no device credential get their own message, all others a
        // generic one
        if (errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS) {
            runnable = new NoBiometricsRunnable(this);
        } else if (errorCode == BiometricPrompt.ERROR_HW_NOT_PRESENT) {
            runnable = new AimNoFingerprintSensorRunnable(this);
        } else if (errorCode != BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL) {
            runnable = new GenericErrorRunnable(this);
        } else {
            runnable = new NoLockSetRunnable(this);
        }
        // Exactly one runnable is posted. Any other code, including ERROR_NEGATIVE_BUTTON, gets the
        // generic message here.
        this.activity.runOnUiThread(runnable);
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Log.e("onAuthenticationError", "onAuthenticationSucceeded: ");
        this.activity.runOnUiThread(new AimSuccessRunnable(this));
    }
}
