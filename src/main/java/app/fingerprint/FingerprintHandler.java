/*
 * Starts fingerprint authentication through the platform FingerprintManager and passes each result
 * on to a FingerprintCallback. A call to startAuth makes a new CancellationSignal, checks the
 * fingerprint permission and only then registers this object as the platform callback. The
 * overrides below forward each result to the callback. setCallback must run before any result
 * arrives, because every override calls callback without a null check.
 */
package app.fingerprint;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.Log;

import androidx.core.content.ContextCompat;

@TargetApi(Build.VERSION_CODES.M)
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    /**
     * Replaced on every startAuth call, so cancelling it affects only the most recent
     * authentication.
     */
    public CancellationSignal cancellationSignal;
    public FingerprintCallback callback;
    public Context context;

    public FingerprintHandler(Context context) {
        this.context = context;
    }

    public void startAuth(FingerprintManager manager,
                          FingerprintManager.CryptoObject cryptoObject) {

        // Made before the permission check, so the field is replaced even when authentication
        // never starts.
        cancellationSignal = new CancellationSignal();

        // Without the permission the method returns quietly, and no callback method ever fires for
        // this attempt.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) !=
                PackageManager.PERMISSION_GRANTED) {
            Log.d("startAuth", "startAuth: ");

            return;
        }
        // Passes this as the callback with flags 0, so the platform's results come back through
        // the overrides below.
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    public void setCallback(FingerprintCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // errMsgId is dropped here, and only the readable text reaches the callback.
        callback.onError(errString);
    }

    @Override
    public void onAuthenticationFailed() {
        callback.onFailed();
        Log.d("AuthenticationFailed", "onAuthenticationFailed: ");
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        callback.onHelp(helpString);
        Log.d("AuthenticationHel", "onAuthenticationHelp: ");
    }

    @Override
    public void onAuthenticationSucceeded(
            FingerprintManager.AuthenticationResult result) {

        callback.onSuccess();
        Log.d("onSucceeded", "onAuthenticationSucceeded: ");
    }

}
