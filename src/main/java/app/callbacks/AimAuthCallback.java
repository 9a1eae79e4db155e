package app.callbacks;

import android.app.Activity;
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
    public void onAuthenticationError(int i, CharSequence charSequence) {
        Runnable runnable;
        Activity activity;
        // Error codes 11, 12 and 14 get their own message, all others a generic one
        if (i == 11) {
            activity = this.activity;
            runnable = new NoBiometricsRunnable(this);
        } else if (i == 12) {
            activity = this.activity;
            runnable = new NoFingerprintSensorRunnable2(this);
        } else if (i != 14) {
            activity = this.activity;
            runnable = new GenericErrorRunnable(this);
        } else {
            activity = this.activity;
            runnable = new NoLockSetRunnable(this);
        }
        // Exactly one runnable is posted. Any other code, including 13, gets the generic message
        // here.
        activity.runOnUiThread(runnable);
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Log.e("onAuthenticationError", "onAuthenticationSucceeded: ");
        this.activity.runOnUiThread(new AimSuccessRunnable(this));
    }
}
