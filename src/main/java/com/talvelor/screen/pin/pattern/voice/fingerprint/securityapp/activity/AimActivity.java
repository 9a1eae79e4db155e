/*
 * Shows a full-screen lock overlay that the user dismisses with a slide, a PIN, a pattern, a
 * spoken password or a fingerprint. onCreate checks the overlay permission, posts a delayed
 * StatusBarCollapser, and calls attachView, which adds the inflated layout to the WindowManager
 * and hands it to bindViews. bindViews reads the stored passwords and the "current_lock"
 * preference, shows one lock panel and registers this activity as the listener for every lock
 * widget. Each accepted unlock calls detachView, which calls finishAffinity and removes the
 * overlay. On API 23 to 27 onResume sets up an AndroidKeyStore cipher for FingerprintManager; on
 * API 28 and up the fingerprint icon opens a BiometricPrompt instead.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import app.prefs.PreferenceHelper;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.bumptech.glide.Glide;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;
import app.callbacks.AimAuthCallback;
import app.callbacks.AimFingerprintCallback;
import app.callbacks.SpeakClickListener;
import app.callbacks.StatusBarCollapser;
import app.fingerprint.FingerprintHandler;
import app.image.download.FeedbackHelper;
import com.ncorti.slidetoact.SlideToActView;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class AimActivity extends AppCompatActivity implements SlideToActView.OnSlideCompleteListener, PinLockListener, PatternLockViewListener, RecognitionListener {

    /**
     * Set by generateKey and read again by initCipher, so generateKey must run first; detachView
     * clears it together with cipher, keyguardManager and fingerprintManager.
     */
    public KeyStore keyStore;
    public Cipher cipher;
    public KeyguardManager keyguardManager;
    public KeyGenerator keyGenerator;
    public FingerprintManager fingerprintManager;
    public FingerprintManager.CryptoObject cryptoObject;
    public BiometricPrompt biometricPrompt;
    public Executor executor;
    public WindowManager windowManager;
    public View rootView;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Created lazily by scheduleStatusBarCollapse; onDestroy cancels collapseTask on it and then
     * sets it to null.
     */
    public Handler handler;
    public Runnable collapseTask;
    public TextView dateText, pinTitleText, patternTitleText;
    public SlideToActView slideView;
    public PinLockView pinLockView;
    public PatternLockView patternLockView;
    public IndicatorDots indicatorDots;
    public ImageView backgroundView, lockChangerView, fingerprintView;
    /**
     * Start empty and are replaced in bindViews by the stored values; whether each one is empty
     * decides if the lock changer is shown and which panels it cycles through.
     */
    public String pinPassword = "", patternPassword = "", voicePassword = "";
    public ConstraintLayout pinLayout, patternLayout, voiceLayout;
    public RippleBackground rippleView;
    public SpeechRecognizer speechRecognizer;
    public TextView voiceStatusText, fingerprintMessageText;
    /**
     * Both fields point to this instance; context is typed as FragmentActivity because the
     * BiometricPrompt constructor needs one.
     */
    public Activity activity;
    public FragmentActivity context;

    /**
     * Static accessors let code holding an AimActivity reach these fields; each returns the field
     * as it currently is, which may be null before onCreate or after onDestroy.
     */
    public static Activity getActivity(AimActivity activity) {
        return activity.activity;
    }

    public static Handler getHandler(AimActivity activity) {
        return activity.handler;
    }

    public static TextView getVoiceStatusText(AimActivity activity) {
        return activity.voiceStatusText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = AimActivity.this;
        context = AimActivity.this;
        PreferenceHelper.putBoolean(activity, "is_screen_show", true);
        // Below API 26 the activity is locked to portrait, above API 26 orientation is left
        // unspecified, and on API 26 itself no orientation is requested here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        // When PreferenceHelper.canDrawOverlays returns false the activity finishes without adding the overlay, so
        // windowManager stays null and onDestroy skips removeView.
        if (!PreferenceHelper.canDrawOverlays(activity)) {
            Toast.makeText(activity, "Please give Display over other apps permission.", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The collapse task is posted before the overlay is attached and runs 300 ms later on
            // the main looper.
            scheduleStatusBarCollapse();
            attachView();
            Log.e("AimActivity", "createView: " + PreferenceHelper.getBoolean(activity, "finger_print_status"));

        }
    }

    /**
     * Reuses an existing handler, but each call replaces collapseTask, so onDestroy can cancel
     * only the most recently posted task.
     */
    public void scheduleStatusBarCollapse() {
        if (handler == null) {
            handler = new Handler();
        }
        collapseTask = new StatusBarCollapser(this);
        handler.postDelayed(collapseTask, 300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag that onCreate set, so the preference is true only while an instance of
        // this activity is alive.
        PreferenceHelper.putBoolean(activity, "is_screen_show", false);
        if (handler != null) {
            // Removes the pending collapse task so it cannot run against a destroyed activity.
            handler.removeCallbacks(collapseTask);
            handler = null;
        }

        try {
            // Stops listening, then detaches the listener so that late callbacks cannot reach this
            // activity, and only then destroys the recognizer; any exception is logged and
            // teardown continues.
            if (speechRecognizer != null) {
                speechRecognizer.stopListening();
                speechRecognizer.setRecognitionListener(null);
                speechRecognizer.destroy();
                speechRecognizer = null;
            }
        } catch (Exception e) {
            e.getStackTrace();
            Log.d("onDestroy", "destroy speech recogniser: " + e.getMessage());
        }

        // windowManager is non-null only when attachView obtained it. detachView removes the view
        // but leaves windowManager set, so after an unlock this removeView hits the
        // IllegalArgumentException branch and only logs.
        if (windowManager != null) {
            Log.e("AimActivity", "onDestroy: mWindowManager not null");
            try {
                windowManager.removeView(rootView);
            } catch (IllegalArgumentException e) {
                Log.d("debug_tag", "view not found");
            }
            windowManager = null;
        }

    }

    // Shows the lock screen as a full-screen overlay window above the keyguard.
    public final synchronized void attachView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the view becomes the root of its own window, sized by
        // layoutParams below.
        rootView = inflater.inflate(R.layout.activity_aim, null);
        // API 26 and later need TYPE_APPLICATION_OVERLAY for an app overlay window; older releases
        // use TYPE_PHONE with the same flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_BLUR_BEHIND
                    | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    PixelFormat.TRANSLUCENT);
        } else {
            layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_BLUR_BEHIND
                    | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    PixelFormat.TRANSLUCENT);
        }

        // The window is MATCH_PARENT in both directions, so the gravity matters only if the system
        // shrinks it; screenOrientation keeps the overlay in portrait whatever the activity
        // requested.
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        try {
            // The window is added only while windowManager is null, so a repeated call does not
            // stack a second overlay window.
            if (windowManager == null) {
                windowManager = (WindowManager) getBaseContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                windowManager.addView(rootView, layoutParams);
            }
        } catch (Exception exception) {
            Log.e("createView", "createView: " + exception.getMessage());
        }

        bindViews(rootView);
    }

    /**
     * The shared exit for every successful unlock: it finishes the activity stack first, then
     * drops the fingerprint crypto objects, then removes the overlay window.
     */
    public final synchronized void detachView() {
        Log.e("dettachView", "dettachView: called");
        finishAffinity();
        keyguardManager = null;
        fingerprintManager = null;
        cipher = null;
        keyStore = null;

        try {
            // If windowManager is null because the overlay was never added, removeView throws a
            // NullPointerException, which the general catch logs.
            if (rootView != null) {
                windowManager.removeView(rootView);
            }
        } catch (IllegalArgumentException ex) {
            keyguardManager = null;
            fingerprintManager = null;
            cipher = null;
            keyStore = null;
            Log.e("dettachView", "IllegalArgumentException: " + ex.getMessage());
        } catch (Exception ex) {
            keyguardManager = null;
            fingerprintManager = null;
            cipher = null;
            keyStore = null;
            Log.e("dettachView", "Exception: " + ex.getMessage());
        }
    }

    /**
     * Static entry point so that code holding an AimActivity reference can trigger the same unlock
     * path.
     */
    public static void detachViewFor(AimActivity activity) {
        activity.detachView();
    }

    /**
     * The activity never calls setContentView; all views live in the overlay's rootView, so every
     * lookup must go through it.
     */
    public final void bindViews(View rootView) {
        dateText = rootView.findViewById(R.id.date_tv);
        slideView = rootView.findViewById(R.id.slideLockView);
        pinLockView = rootView.findViewById(R.id.pinlockView);
        patternLockView = rootView.findViewById(R.id.patternLockView);
        backgroundView = rootView.findViewById(R.id.iv_bg);
        lockChangerView = rootView.findViewById(R.id.iv_lock_changer);
        fingerprintView = rootView.findViewById(R.id.iv_fingerprint_lock);
        fingerprintMessageText = rootView.findViewById(R.id.tv_fp_msg);
        indicatorDots = rootView.findViewById(R.id.indicator_dots);
        // Links the dots to the PIN pad so they fill as digits are entered.
        pinLockView.attachIndicatorDots(indicatorDots);
        pinTitleText = rootView.findViewById(R.id.tv_pinTitle);
        patternTitleText = rootView.findViewById(R.id.tv_patternLockTitle);
        pinLayout = rootView.findViewById(R.id.cl_PinLockLayout);
        patternLayout = rootView.findViewById(R.id.cl_PatternLockLayout);
        voiceLayout = rootView.findViewById(R.id.cl_VoiceLockLayout);
        rippleView = rootView.findViewById(R.id.ripple_view);
        voiceStatusText = rootView.findViewById(R.id.tv_voice_lock_status);

        // Single-thread executor on which BiometricPrompt delivers AimAuthCallback events; a new
        // one is created on every bindViews call.
        executor = Executors.newSingleThreadExecutor();

        // Maps the stored lock name to an index. Any other value leaves -1, which falls to the
        // default branch below and shows the slide lock.
        int lockValue = -1;
        String currentLock = PreferenceHelper.getValue(activity, "current_lock");
        switch (currentLock) {
            case "PIN_LOCK":
                lockValue = 0;
                break;
            case "PATTERN_LOCK":
                lockValue = 1;
                break;
            case "VOICE_LOCK":
                lockValue = 2;
                break;
            case "SLIDE_LOCK":
                lockValue = 3;
                break;
        }

        // Exactly one of the four unlock views is left visible, for example "PATTERN_LOCK" gives
        // index 1 and only patternLayout shows.
        switch (lockValue) {
            case 0:
                pinLayout.setVisibility(View.VISIBLE);
                patternLayout.setVisibility(View.GONE);
                slideView.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                break;
            case 1:
                pinLayout.setVisibility(View.GONE);
                patternLayout.setVisibility(View.VISIBLE);
                slideView.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                break;
            case 2:
                pinLayout.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.VISIBLE);
                patternLayout.setVisibility(View.GONE);
                slideView.setVisibility(View.GONE);
                break;
            default:
                pinLayout.setVisibility(View.GONE);
                patternLayout.setVisibility(View.GONE);
                slideView.setVisibility(View.VISIBLE);
                voiceLayout.setVisibility(View.GONE);
                break;
        }

        // Read once, when the views are bound; the lock changer lambda uses these copies, while
        // onComplete and onResults read the preferences again at each attempt.
        pinPassword = PreferenceHelper.getValue(activity, "pin_lock");
        patternPassword = PreferenceHelper.getValue(activity, "pattern_password");
        voicePassword = PreferenceHelper.getValue(activity, "voice_password");

        // The four-way condition reduces to at least two non-empty passwords; for example, PIN and
        // voice set with no pattern makes the changer visible.
        if ((!pinPassword.isEmpty() && !patternPassword.isEmpty() && !voicePassword.isEmpty()) ||
                (!pinPassword.isEmpty() && !patternPassword.isEmpty()) ||
                (!patternPassword.isEmpty() && !voicePassword.isEmpty()) ||
                (!voicePassword.isEmpty() && !pinPassword.isEmpty()))
            lockChangerView.setVisibility(View.VISIBLE);

        // The icon and message appear only on API 23 and later and only when the fingerprint
        // preference is on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PreferenceHelper.getBoolean(activity, "finger_print_status")) {
            fingerprintView.setVisibility(View.VISIBLE);
            fingerprintMessageText.setVisibility(View.VISIBLE);
        }

        // A saved wallpaper URI is loaded with Glide; when none is stored, the bundled asset image
        // is used.
        String wallpaper = PreferenceHelper.getValue(activity, "wallpaper");
        if (!wallpaper.isEmpty()) {
            Glide.with(activity).asBitmap().load(Uri.parse(wallpaper))
                    .into(backgroundView);
        } else {
            Glide.with(activity).asBitmap().load(Uri.parse("file:///android_asset/image/wall_1.jpg"))
                    .into(backgroundView);
        }
        // Both animations are loaded once and shared by every click on the lock changer.
        Animation right_to_left = AnimationUtils.loadAnimation(AimActivity.this, R.anim.right_to_left);
        Animation left_to_right = AnimationUtils.loadAnimation(AimActivity.this, R.anim.left_to_right);

        slideView.setOnSlideCompleteListener(this);
        pinLockView.setPinLockListener(this);
        patternLockView.addPatternLockListener(this);
        rippleView.setOnClickListener(new SpeakClickListener(this));
        // Cycles through the lock types that have a password set.
        lockChangerView.setOnClickListener(v -> {
            // With all three passwords set, each click advances PIN to pattern to voice and back
            // to PIN. If the slide view is the visible one, no branch matches and the click does
            // nothing.
            if ((!pinPassword.isEmpty() && !patternPassword.isEmpty() && !voicePassword.isEmpty())) {
                if (pinLayout.getVisibility() == View.VISIBLE) {
                    pinLayout.startAnimation(right_to_left);
                    pinLayout.setVisibility(View.GONE);
                    patternLayout.setVisibility(View.VISIBLE);
                    patternLayout.startAnimation(left_to_right);
                } else if (patternLayout.getVisibility() == View.VISIBLE) {
                    patternLayout.startAnimation(right_to_left);
                    patternLayout.setVisibility(View.GONE);
                    voiceLayout.setVisibility(View.VISIBLE);
                    voiceLayout.startAnimation(left_to_right);
                } else if (voiceLayout.getVisibility() == View.VISIBLE) {
                    voiceLayout.startAnimation(right_to_left);
                    voiceLayout.setVisibility(View.GONE);
                    pinLayout.setVisibility(View.VISIBLE);
                    pinLayout.startAnimation(left_to_right);
                }
            } else if (!pinPassword.isEmpty() && !patternPassword.isEmpty()) {
                if (pinLayout.getVisibility() == View.VISIBLE) {
                    pinLayout.startAnimation(right_to_left);
                    pinLayout.setVisibility(View.GONE);
                    patternLayout.setVisibility(View.VISIBLE);
                    patternLayout.startAnimation(left_to_right);
                } else if (patternLayout.getVisibility() == View.VISIBLE) {
                    patternLayout.startAnimation(right_to_left);
                    patternLayout.setVisibility(View.GONE);
                    pinLayout.setVisibility(View.VISIBLE);
                    pinLayout.startAnimation(left_to_right);
                }
            } else if (!patternPassword.isEmpty() && !voicePassword.isEmpty()) {
                if (patternLayout.getVisibility() == View.VISIBLE) {
                    patternLayout.startAnimation(right_to_left);
                    patternLayout.setVisibility(View.GONE);
                    voiceLayout.setVisibility(View.VISIBLE);
                    voiceLayout.startAnimation(left_to_right);
                } else if (voiceLayout.getVisibility() == View.VISIBLE) {
                    voiceLayout.startAnimation(right_to_left);
                    voiceLayout.setVisibility(View.GONE);
                    patternLayout.setVisibility(View.VISIBLE);
                    patternLayout.startAnimation(left_to_right);
                }
            } else if (!voicePassword.isEmpty() && !pinPassword.isEmpty()) {
                if (voiceLayout.getVisibility() == View.VISIBLE) {
                    voiceLayout.startAnimation(right_to_left);
                    voiceLayout.setVisibility(View.GONE);
                    pinLayout.setVisibility(View.VISIBLE);
                    pinLayout.startAnimation(left_to_right);
                } else if (pinLayout.getVisibility() == View.VISIBLE) {
                    pinLayout.startAnimation(right_to_left);
                    pinLayout.setVisibility(View.GONE);
                    voiceLayout.setVisibility(View.VISIBLE);
                    voiceLayout.startAnimation(left_to_right);
                }
            }

        });
        // A new BiometricPrompt is built on each tap, and only on API 28 and up; below that the
        // tap does nothing, because onResume has already started FingerprintManager
        // authentication.
        fingerprintView.setOnClickListener(v -> {
            if (PreferenceHelper.getBoolean(activity, "finger_print_status")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    biometricPrompt = new BiometricPrompt(context, executor, new AimAuthCallback(AimActivity.this));
                    BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
                    builder.setTitle("FingerPrint Lock");
                    builder.setSubtitle("Scan finger");
                    builder.setNegativeButtonText("Cancel");
                    BiometricPrompt.PromptInfo promptInfo = builder.build();
                    biometricPrompt.authenticate(promptInfo);
                }

            } else {
                Toast.makeText(activity, "Please enable fingerprint lock.", Toast.LENGTH_SHORT).show();
            }
        });

        // Builds the weekday, the full month name and the two-digit day of the month, with the
        // first two in upper case, and joins them as "WEEKDAY, MONTH DD". The month formatter
        // takes the default locale implicitly.
        Calendar c = Calendar.getInstance();
        Date now = c.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
        String dayOfTheWeek = simpleDateFormat.format(now.getTime()).toUpperCase();
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM");
        String month = monthFormat.format(now.getTime()).toUpperCase();
        DateFormat dateFormat = new SimpleDateFormat("dd", Locale.getDefault());
        Date date = new Date();
        String todayAsString = dateFormat.format(date);

        String date_ = dayOfTheWeek + ", " + month + " " + todayAsString;
        dateText.setText(date_);

        // The label matches the fingerprint mode: on API 23 to 27 scanning is already running
        // after onResume, while on 28 and up the user has to tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            fingerprintMessageText.setText("Scan Fingerprint");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            fingerprintMessageText.setText("Click For Fingerprint");
        }
    }

    /**
     * Wraps the checked keystore and generator exceptions so that generateKey declares a single
     * exception type.
     */
    public class KeyGenerationException extends Exception {
        public KeyGenerationException(Exception exception) {
            super(exception);
        }
    }

    /**
     * Creates an AES key in AndroidKeyStore under the alias "FingerPrintKey" for CBC with PKCS7
     * padding that requires user authentication. It runs on every qualifying onResume, generating
     * the key again under the same alias. keyGenerator is set only on API 23 and later, and
     * onResume calls this only there.
     */
    public final void generateKey() throws KeyGenerationException {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                // Loading with a null parameter initialises the AndroidKeyStore instance before
                // keys are generated or read.
                keyStore.load(null);
                keyGenerator.init(new KeyGenParameterSpec.Builder("FingerPrintKey", KeyProperties.PURPOSE_ENCRYPT |
                        KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build());
            }

            keyGenerator.generateKey();
        } catch (KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException | CertificateException | IOException e) {
            throw new KeyGenerationException(e);
        }
    }

    /**
     * Returns true only when an AES/CBC/PKCS7 cipher is obtained and initialised for encryption
     * with the "FingerPrintKey" key. If keyStore is still null because generateKey failed early,
     * the resulting exception lands in the second catch and the method returns false.
     */
    public boolean initCipher() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            Log.e("AimActivity", "Failed to get Cipher");
            return false;
        }

        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("FingerPrintKey", null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (Exception e) {
            Log.e("AimActivity", "Failed to init Cipher" + e.getMessage());
            return false;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only on API 23 to 27 with the fingerprint preference on. The checks run in order
        // (permission, hardware, enrolled fingerprints, secure keyguard), and the first one that
        // fails shows its toast and ends the setup.
        if (PreferenceHelper.getBoolean(activity, "finger_print_status")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    Log.e("createAuthForFp", "createAuthForFp: ");
                    keyguardManager = (KeyguardManager) this.getSystemService(KEYGUARD_SERVICE);
                    fingerprintManager = (FingerprintManager) this.getSystemService(FINGERPRINT_SERVICE);
                    if (ActivityCompat.checkSelfPermission(AimActivity.this, Manifest.permission.USE_FINGERPRINT) !=
                            PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(activity.getApplicationContext(), "" + getString(R.string.permission_for_fp),
                                Toast.LENGTH_SHORT).show();
                    } else if (fingerprintManager != null && !fingerprintManager.isHardwareDetected()) {
                        Toast.makeText(activity.getApplicationContext(), "" + getString(R.string.fp_not_support),
                                Toast.LENGTH_SHORT).show();
                    } else if (fingerprintManager != null && !fingerprintManager.hasEnrolledFingerprints()) {
                        Toast.makeText(activity.getApplicationContext(), "" + getString(R.string.register_one_fp),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // A key that requires user authentication can only be created while a
                        // secure lock screen is set, so this check comes before generateKey.
                        if (!keyguardManager.isKeyguardSecure()) {
                            Toast.makeText(activity.getApplicationContext(),
                                    "" + getString(R.string.enable_lockscreen_security), Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // A failed generation is only logged; initCipher still runs and
                                // can succeed if a key from an earlier run is still in the
                                // keystore.
                                generateKey();
                                Log.e("generateKey", "generateKey: ");
                            } catch (KeyGenerationException e) {
                                Log.e("catchClose", "createAuthForFp: " + e.getMessage());
                                e.printStackTrace();
                            }
                            if (initCipher()) {
                                Log.e("initCipher", "initCipher: ");
                                if (fingerprintManager != null) {
                                    // The cipher is wrapped so that fingerprint authentication is
                                    // bound to this key; the callback is attached after startAuth
                                    // has been called.
                                    cryptoObject = new FingerprintManager.CryptoObject(cipher);
                                    FingerprintHandler fingerprintHandler = new FingerprintHandler(getApplicationContext());
                                    fingerprintHandler.startAuth(fingerprintManager, cryptoObject);
                                    fingerprintHandler.setCallback(new AimFingerprintCallback(AimActivity.this));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Completing the slide unlocks with no credential check.
     */
    @Override
    public void onSlideComplete(SlideToActView slideToActView) {
        Log.e("onSlideComplete", "onSlideComplete: ");
        detachView();
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onPinChange(int i, String s) {

    }

    /**
     * An empty PIN is ignored. Otherwise the entered digits go through FeedbackHelper.encode and
     * must equal the stored pin_lock value exactly; a mismatch shakes the pad, shows the wrong-PIN
     * title and clears the entry, and the title is not reset afterwards.
     */
    @Override
    public void onComplete(String pin) {
        if (!pin.equals("")) {
            String encodedPin = FeedbackHelper.encode(pin);
            if (encodedPin.equals(PreferenceHelper.getValue(activity, "pin_lock"))) {
                detachView();
            } else {
                shakeView(pinLockView);
                pinTitleText.setText(getString(R.string.pinlock_wrongpin));
                pinLockView.resetPinLockView();
            }
        }
    }

    @Override
    public void onProgress(List<PatternLockView.Dot> pattern) {

    }

    /**
     * Compares the result of PatternLockUtils.patternToString for the drawn pattern with the stored pattern_password. A
     * mismatch shakes the view, shows the wrong-pattern title and clears the drawing through onCleared.
     */
    @Override
    public void onComplete(List<PatternLockView.Dot> pattern) {
        String encodedPattern = PatternLockUtils.patternToString(patternLockView, pattern);
        if (encodedPattern.equals(PreferenceHelper.getValue(activity, "pattern_password"))) {
            detachView();
        } else {
            shakeView(patternLockView);
            patternTitleText.setText(getString(R.string.wrong_pattern));
            onCleared();
        }
    }

    @Override
    public void onCleared() {
        patternLockView.clearPattern();
    }

    /**
     * Animates translationX through the keyframes over 1000 ms; the swing shrinks from 25 to 15 to
     * 6 pixels and ends at 0, so the view comes back to its place.
     */
    public final void shakeView(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX",
                0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f);
        animator.setDuration(1000);
        animator.start();
    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onBufferReceived(byte[] bytes) {

    }

    @Override
    public void onEndOfSpeech() {

    }

    /**
     * Maps the listed recognizer error codes to a message; any other code, such as one added in a
     * later API level, gets the generic retry text. Every error stops the ripple and shakes both
     * the ripple and the status text.
     */
    @Override
    public void onError(int error) {
        String errorMessage;
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO:
                errorMessage = "Audio recording error";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                errorMessage = "Client side error";
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                errorMessage = "Insufficient permissions";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                errorMessage = "Network error";
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                errorMessage = "Network timeout";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                errorMessage = "No match";
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                errorMessage = "RecognitionService busy";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                errorMessage = "error from server";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                errorMessage = "No speech input";
                break;
            default:
                errorMessage = "Didn't understand, please try again.";
                break;
        }

        Log.e("OnSpokenResult", "errorMessage: " + errorMessage);
        voiceStatusText.setText(errorMessage);
        stopRipple();
        shakeView(rippleView);
        shakeView(voiceStatusText);
    }

    @Override
    public void onEvent(int i, Bundle bundle) {
    }

    @Override
    public void onPartialResults(Bundle bundle) {
        Log.e("OnSpokenResult", "onPartialResults: ");
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
        Log.e("OnSpokenResult", "onReadyForSpeech: ");
    }

    /**
     * Only the first recognised phrase is compared, with case-sensitive String.equals against the
     * stored voice_password, so "Open Sesame" does not match "open sesame" and shows the retry
     * message.
     */
    @Override
    public void onResults(Bundle bundle) {
        ArrayList<String> matches;
        String text;
        matches = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        text = matches.get(0);
        Log.e("OnSpokenResult", "onResults: ");
        if (text != null) {
            if (text.equals(PreferenceHelper.getValue(activity, "voice_password"))) {
                stopRipple();
                detachView();
            } else {
                voiceStatusText.setText(getResources().getString(R.string.try_again));
                stopRipple();
                shakeView(rippleView);
                shakeView(voiceStatusText);
            }

        } else {
            Toast.makeText(activity, "Something went wrong!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRmsChanged(float v) {

    }

    /**
     * Creates a new recognizer on every call, destroying the one before, and registers this
     * activity as its listener. Up to 5 results are requested, but onResults compares only the
     * first.
     */
    public final void startVoiceRecognition() {
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(this);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                getPackageName());

        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi, Speak Password");
        speechRecognizer.startListening(intent);
        // The ripple is started only if it is not already running, so repeated taps do not restart
        // it.
        if (!rippleView.isAnimating()) {
            rippleView.startRippleAnimation();
        }
    }

    /**
     * Static entry point that starts a fresh recognition session on the given activity.
     */
    public static void startVoiceRecognitionFor(AimActivity activity) {
        activity.startVoiceRecognition();
    }

    /**
     * The guard avoids stopping a ripple that is not running, since onError and onResults both
     * call this whatever its state.
     */
    public final void stopRipple() {
        if (rippleView.isAnimating()) {
            rippleView.stopRippleAnimation();
        }
    }
}
