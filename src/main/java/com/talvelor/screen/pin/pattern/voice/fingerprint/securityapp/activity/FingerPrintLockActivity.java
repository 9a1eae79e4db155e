/*
 * Fingerprint lock screen built on the platform FingerprintManager. The switch or a panel tap
 * toggles fingerprintEnabled. Turning it on runs setupFingerprintAuth, which checks the device,
 * creates an AES key in the Android keystore, binds a cipher to it and starts a FingerprintHandler
 * scan, with this activity set as its FingerprintCallback. Those callbacks write the
 * "finger_print_status" preference: only onSuccess stores true, while errors, failures and turning
 * off store false. keyguardManager doubles as a marker. It is set when setup runs and cleared when
 * the lock is turned off, and setup starts again only while it is null.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity;

import static android.Manifest.permission.USE_FINGERPRINT;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.M;
import static android.security.keystore.KeyProperties.BLOCK_MODE_CBC;
import static android.security.keystore.KeyProperties.ENCRYPTION_PADDING_PKCS7;
import static android.security.keystore.KeyProperties.KEY_ALGORITHM_AES;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.hardware.fingerprint.FingerprintManager.CryptoObject;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.prefs.PreferenceHelper;
import ads.nativead.NativeAdHelper;
import app.callbacks.FingerPrintHideRunnable;
import app.fingerprint.FingerprintCallback;
import app.fingerprint.FingerprintHandler;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;
import com.rm.rmswitch.RMSwitch;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class FingerPrintLockActivity extends AppCompatActivity implements View.OnClickListener, RMSwitch.RMSwitchObserver, FingerprintCallback {
    Activity activity;
    FingerprintManager fingerprintManager;
    private KeyStore keyStore;
    private Cipher cipher;
    private KeyguardManager keyguardManager;
    private KeyGenerator keyGenerator;
    private CryptoObject cryptoObject;
    private FingerprintHandler fingerPrintAuthHelper;
    ConstraintLayout fingerPrintDesign;
    RMSwitch fingerLockSwitch;
    CardView scanCard;
    /**
     * Mirrors the switch; onCreate restores it from the preference and onClick flips it.
     */
    boolean fingerprintEnabled;
    ImageView backButton;
    TextView statusText;
    ImageView statusLogo;

    /**
     * Does nothing below API 23. The device checks run in order, and the first one that fails
     * shows its toast and stops setup. A missing USE_FINGERPRINT permission only shows a toast and
     * does not stop it.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void setupFingerprintAuth() {
        if (SDK_INT >= M) {
            Log.e("createAuthForFp", "createAuthForFp: ");
            keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);

            if (ContextCompat.checkSelfPermission(FingerPrintLockActivity.this, USE_FINGERPRINT) != PERMISSION_GRANTED) {
                Toast.makeText(activity.getApplicationContext(), "" + getString(R.string.permission_for_fp), Toast.LENGTH_SHORT).show();
            }
            if (fingerprintManager == null) {
                Log.e("createAuthForFp", "createAuthForFp: ====> ");
                Toast.makeText(activity, "Something went wrong!!", Toast.LENGTH_SHORT).show();
                // Asks for the service once more, but the result is not checked again in this
                // call, so no scan starts.
                fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            } else if (!fingerprintManager.isHardwareDetected()) {
                Toast.makeText(activity.getApplicationContext(), "" + getString(R.string.fp_not_support), Toast.LENGTH_SHORT).show();
            } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                Toast.makeText(activity.getApplicationContext(), "" + getString(R.string.register_one_fp), Toast.LENGTH_SHORT).show();
            } else if (!keyguardManager.isKeyguardSecure()) {
                Toast.makeText(activity.getApplicationContext(), "" + getString(R.string.enable_lockscreen_security), Toast.LENGTH_SHORT).show();
            } else {
                // A failed key generation is only printed; initCipher still runs and may find a
                // key stored earlier under the same alias.
                try {
                    generateFingerprintKey();
                } catch (KeySetupException e) {
                    e.printStackTrace();
                }
                // The scan starts only when the cipher is ready; otherwise nothing is shown and
                // fingerPrintAuthHelper keeps its previous value.
                if (initCipher()) {
                    cryptoObject = new CryptoObject(cipher);
                    fingerPrintAuthHelper = new FingerprintHandler(activity);
                    fingerPrintAuthHelper.startAuth(fingerprintManager, cryptoObject);
                    fingerPrintAuthHelper.callback = this;
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_print_lock);
        activity = FingerPrintLockActivity.this;

        // Fetched early so checkEnrolledFingerprints and onCheckStateChange can test it; it is
        // null on devices without the service.
        fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        fingerPrintDesign = findViewById(R.id.cl_fpDesign);
        fingerLockSwitch = findViewById(R.id.swFingerLock);
        scanCard = findViewById(R.id.cv_scanFingerPrint);
        backButton = findViewById(R.id.iv_back);
        statusLogo = findViewById(R.id.iv_fingerPrintStatusLogo);
        statusText = findViewById(R.id.tv_lockStatus);

        fingerPrintDesign.setOnClickListener(this);
        backButton.setOnClickListener(this);
        Log.e("ClickListener", "setClickListener: " + PreferenceHelper.getBoolean(activity, "finger_print_status"));
        // Restores the switch only when the flag is on. With no enrolled fingerprints the check
        // returns true and the switch stays off; otherwise the switch is turned on. The observer
        // is added afterwards, so these setChecked calls do not reach onCheckStateChange.
        if (PreferenceHelper.getBoolean(activity, "finger_print_status")) {
            if (checkEnrolledFingerprints() ) {
                Log.e("ClickListener", "setClickListener: if ==>" );
                fingerLockSwitch.setChecked( fingerprintEnabled=false );
            } else {
                Log.e("ClickListener", "setClickListener: else ==>" );
                fingerLockSwitch.setChecked(fingerprintEnabled = true);
            }
        }
        fingerLockSwitch.addSwitchObserver(this);
        // With the flag off, setup starts at once, so a scan is active as soon as the screen
        // opens.
        if (!PreferenceHelper.getBoolean(activity, "finger_print_status"))
            setupFingerprintAuth();
    }

    /**
     * Gives code outside the class the scan card of a given activity.
     */
    public static CardView getScanCard(FingerPrintLockActivity fingerPrintLockActivity) {
        return fingerPrintLockActivity.scanCard;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelFingerprintAuth();
    }

    /**
     * Stops the scan that setupFingerprintAuth started, so no later scan reaches this screen.
     */
    private void cancelFingerprintAuth() {
        if (fingerPrintAuthHelper != null) {
            fingerPrintAuthHelper.cancellationSignal.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, placing a large native ad in fl_AdHelper.
        NativeAdHelper.showNativeAd(activity, R.id.fl_AdHelper, NativeAdHelper.LARGE_STYLE);
    }

    /**
     * Returns true only when a sensor exists but has no enrolled fingerprints, and then also
     * clears the flag and the switch; callers stop on true. Every other case returns false. No
     * sensor or no service shows a toast, and a ready sensor shows nothing. Example: a device with
     * a sensor and zero enrolled prints gives a toast, flag false, switch off and true.
     */
    private boolean checkEnrolledFingerprints() {
        // Retries the lookup when onCreate got null.
        if (fingerprintManager == null)
            fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);

        if (fingerprintManager != null && !fingerprintManager.isHardwareDetected()) {
            Toast.makeText(activity.getApplicationContext(), "" + getString(R.string.no_finger_print), Toast.LENGTH_SHORT).show();
            return false;
        } else if (fingerprintManager != null && !fingerprintManager.hasEnrolledFingerprints()) {
            Toast.makeText(activity.getApplicationContext(), "" + getString(R.string.register_one_fp), Toast.LENGTH_SHORT).show();
            PreferenceHelper.putBoolean(activity, "finger_print_status", false);
            fingerLockSwitch.setChecked(false);
            return true;
        } else if (fingerprintManager != null) {
            return false;
        } else {
            Toast.makeText(activity.getApplicationContext(), "" + getString(R.string.no_finger_print), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Creates an AES key under the alias "FingerPrintKey" for encrypt and decrypt, in CBC mode
     * with PKCS7 padding, usable only after the user authenticates. Checked keystore and generator
     * errors are wrapped in KeySetupException.
     */
    private void generateFingerprintKey() throws KeySetupException {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            if (SDK_INT >= M) {
                keyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM_AES, "AndroidKeyStore");
                // load(null) opens the Android keystore, which takes no stream or password.
                keyStore.load(null);
                keyGenerator.init(new KeyGenParameterSpec.Builder("FingerPrintKey", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_CBC).setUserAuthenticationRequired(true).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build());
            }
            keyGenerator.generateKey();
        } catch (KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException | CertificateException | IOException e) {
            throw new KeySetupException(e);
        }
    }

    /**
     * Prepares cipher for encryption with the stored key and returns false on any failure. Fail
     * holds the stage reached, so the log shows whether getting or initialising the cipher failed.
     */
    public boolean initCipher() {
        String Fail = "Failed to get Cipher";
        try {
            // Builds "AES/CBC/PKCS7Padding" from the key property constants, matching the mode and
            // padding the key was created with.
            cipher = Cipher.getInstance(KEY_ALGORITHM_AES + "/" + BLOCK_MODE_CBC + "/" + ENCRYPTION_PADDING_PKCS7);
            Fail = "Failed to init Cipher";
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            Log.e("FingerPrintLockActivity", Fail);

            return false;
        }
        try {
            keyStore.load(null);
            // Reads the key by alias with no password. If no key exists, or keyStore was never
            // set, the exception is caught below and false is returned.
            SecretKey key = (SecretKey) keyStore.getKey("FingerPrintKey", null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (Exception e) {
            Log.e("FingerPrintLockActivity", Fail);

            return false;
        }
    }

    /**
     * With no FingerprintManager the switch is turned back off. Turning on first checks enrolment
     * on API 23 and above and stops when none are enrolled. Otherwise the scan card follows the
     * switch. Turning off resets the colours, clears the keyguardManager marker, cancels the scan
     * and stores false. Turning on only starts setup and leaves the flag to onSuccess.
     */
    @Override
    public void onCheckStateChange(RMSwitch rmSwitch, boolean isChecked) {
        Log.e("onCheckStateChange", "onCheckStateChange: ");
        if (fingerprintManager == null) {
            Toast.makeText(activity, "Your device hasn't fingerprint. ", Toast.LENGTH_SHORT).show();
            rmSwitch.setChecked(false);
            return;
        }
        if (isChecked && SDK_INT >= M) {
            if (checkEnrolledFingerprints()) {
                Log.e("checkFingerPrint", "onCheckStateChange: in condition");
                return;
            } else Log.e("checkFingerPrint", "onCheckStateChange: out condition");
        }
        Log.d("Alex", "onCheck: ppppppp");
        scanCard.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        fingerprintEnabled = isChecked;
        if (!fingerprintEnabled) {
            updateStatusUi(false);
            keyguardManager = null;
            cancelFingerprintAuth();
            PreferenceHelper.putBoolean(activity, "finger_print_status", fingerprintEnabled);
        }
        if (fingerprintEnabled && keyguardManager == null) {
            Log.e("onCheckStateChange", "keyguardManager: ");
            setupFingerprintAuth();
        }
    }

    /**
     * An error ends the attempt: the status goes white and the flag is cleared.
     */
    @Override
    public void onError(CharSequence errString) {
        Log.e("onError", "onError: " + errString);
        updateStatusUi(false);
        PreferenceHelper.putBoolean(activity, "finger_print_status", false);
    }

    /**
     * Hints are only logged; the stored state and the UI stay as they are.
     */
    @Override
    public void onHelp(CharSequence s) {
        Log.e("onHelp", "onHelp: " + s);
    }

    /**
     * The only place in this class that stores true, after a scan matched.
     */
    @Override
    public void onSuccess() {
        Log.e("onSuccess", "onSuccess: ");
        PreferenceHelper.putBoolean(activity, "finger_print_status", true);
        updateStatusUi(true);
    }

    /**
     * A scan that did not match resets the colours and clears the flag.
     */
    @Override
    public void onFailed() {
        Log.e("onFailed", "onFailed: ");
        updateStatusUi(false);
        PreferenceHelper.putBoolean(activity, "finger_print_status", false);
    }

    /**
     * true shows the authenticated text in the primary colour and, after 500 ms, posts
     * FingerPrintHideRunnable with this activity. false only turns the logo and text white and
     * leaves the text itself unchanged.
     */
    private void updateStatusUi(boolean status) {
        if (status) {
            statusText.setText(getString(R.string.fp_auth_text));
            statusLogo.setColorFilter(getResources().getColor(R.color.app_center_colorPrimary));
            statusText.setTextColor(getResources().getColor(R.color.app_center_colorPrimary));
            new Handler().postDelayed(new FingerPrintHideRunnable(this), 500);
        } else {
            statusLogo.setColorFilter(getResources().getColor(R.color.white));
            statusText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Panel taps toggle the lock in the same way the switch does and mirror the new state onto the
     * switch; the back icon goes through onBackPressed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_fpDesign:
                Log.e("FingerPrintLockActivity", "onClick: HEllo");
                // Animates the visibility change made below inside scanCard.
                TransitionManager.beginDelayedTransition(scanCard);
                if (SDK_INT >= M) {
                    // Stops when a sensor has no enrolled prints; that check has already reset the
                    // switch and the flag.
                    if (checkEnrolledFingerprints()) {
                        return;
                    }
                }
                if (fingerprintManager == null) {
                    Toast.makeText(activity, "Your device hasn't fingerprint.", Toast.LENGTH_SHORT).show();
                } else {
                    fingerprintEnabled = !fingerprintEnabled;
                    scanCard.setVisibility(fingerprintEnabled ? View.VISIBLE : View.GONE);
                    Log.e("checkFingerPrint", "onCheckStateChange: cl_fpDesign " + fingerprintEnabled);
                    fingerLockSwitch.setChecked(fingerprintEnabled);
                    if (!fingerprintEnabled) {
                        updateStatusUi(false);
                        PreferenceHelper.putBoolean(activity, "finger_print_status", fingerprintEnabled);
                        keyguardManager = null;
                        cancelFingerprintAuth();
                    }
                    // keyguardManager is null after turning off, so turning on again runs setup
                    // anew.
                    if (fingerprintEnabled && keyguardManager == null) {
                        setupFingerprintAuth();
                    }
                }
                break;

            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Carries the cause of a failed key generation; setupFingerprintAuth only prints it.
     */
    public class KeySetupException extends Exception {
        public KeySetupException(Exception e) { super(e);
        }
    }
}
