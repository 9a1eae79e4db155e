/*
 * Hosts the home screen of lock choices and sends taps on its five rows to the settings,
 * fingerprint, PIN, pattern and voice lock screens. onCreate binds every row to this activity's
 * onClick. It also advances a launch counter kept in preferences until a rating is recorded, and
 * onBackPressed reads that counter to choose between a rating dialog and an exit dialog.
 * Fingerprint taps are checked against API level and device capability before any navigation, and
 * each resume loads a large native ad into the ad frame.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.core.content.ContextCompat;

import app.prefs.PreferenceHelper;

import com.hsalf.smilerating.SmileRating;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;
import ads.nativead.NativeAdHelper;
import app.image.download.FeedbackHelper;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and used as the Context for dialogs, intents, toasts and
     * preference access, so it is null until onCreate runs.
     */
    public Activity activity;
    /**
     * The five clickable rows of the home layout; onCreate gives each one this activity as its
     * click listener.
     */
    public LinearLayout settings, fingerPrint, pin, pattern, voiceLock;

    @Override
    public void onBackPressed() {

        Log.e("check_data", "onBackPressed: " + !PreferenceHelper.getBoolean(activity, "is_rating_given") + " ===> " + PreferenceHelper.getInt(activity, "rate_counter"));

        // The rating prompt replaces the exit dialog once the counter passes 4 while no rating is
        // recorded. onCreate sets the counter to 1 on the first launch and adds 1 on each later
        // launch, so the counts run 1, 2, 3, 4, 5 and the prompt first appears on the fifth
        // launch.
        if (!PreferenceHelper.getBoolean(activity, "is_rating_given") && PreferenceHelper.getInt(activity, "rate_counter") > 4) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_rating);

            SmileRating smileRating = dialog.findViewById(R.id.smile_rating);
            Button btnDismiss = dialog.findViewById(R.id.btn_dismiss);

            // Both the dismiss tap and the smiley choice are passed to FeedbackHelper together
            // with the dialog, so closing it and recording the rating are handled there.
            btnDismiss.setOnClickListener(v -> FeedbackHelper.handleDismiss(dialog, activity, v));
            smileRating.setOnSmileySelectionListener((smiley, reselected) -> FeedbackHelper.handleSmileSelected(activity, dialog, smiley, reselected));
            dialog.show();

        } else {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.exit_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button NoBTN = dialog.findViewById(R.id.btn_no);
            Button YesBTN = dialog.findViewById(R.id.btn_yes);
            Button ShareAppBTN = dialog.findViewById(R.id.btn_shareApp);

            NoBTN.setOnClickListener(view -> dialog.dismiss());

            // Yes dismisses the dialog first. finishAffinity then closes this activity and the
            // activities below it in the task that share its affinity.
            YesBTN.setOnClickListener(view -> {
                dialog.dismiss();
                finishAffinity();
            });

            ShareAppBTN.setOnClickListener(view -> {

                // Any failure while building or starting the share chooser is swallowed, so the
                // exit dialog stays open and no message is shown.
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
                    String shareMessage =
                            "\nThis app provide a different locks to prevent your phone from intruders. Download and give us review of Screen Lock App. Check out Apps at https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n";

                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    activity.startActivity(Intent.createChooser(sharingIntent, "Choose one"));

                } catch (Exception ignored) {

                }

            });

            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);

            // The width is 90 percent of the full display width from system resources, cast down
            // to an int, and the height wraps the content. On a 1080 px wide display that gives
            // 972 px.
            window.setLayout((int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);

            // The guard avoids calling show on a dialog that is already visible.
            if (!dialog.isShowing())
                dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_fingerPrint) {

            // Android P and later use BiometricManager; below API 23 fingerprint is reported as
            // unsupported; 23 to 27 use FingerprintManager after a USE_FINGERPRINT permission
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                BiometricManager biometricManager = BiometricManager.from(MainActivity.this);
                // Any other result falls through with no toast and no navigation.
                switch (biometricManager.canAuthenticate()) {
                    // Only the success result opens the biometric screen. The three error results
                    // each show a toast through showToast and stay on this screen.
                    case BiometricManager.BIOMETRIC_SUCCESS:
                        startActivity(new Intent(activity, BioMetricActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        Log.d("MY_APP_TAG", "App can authenticate using biometrics.");
                        break;
                    case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                        Log.d("MY_APP_TAG", "BIOMETRIC_ERROR_NO_HARDWARE");
                        showToast("No biometric features available on this device.");
                        break;
                    case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                        Log.d("MY_APP_TAG", "BIOMETRIC_ERROR_HW_UNAVAILABLE");
                        showToast("Biometric features are currently unavailable.");
                        break;
                    case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                        Log.d("MY_APP_TAG", "BIOMETRIC_ERROR_NONE_ENROLLED");
                        showToast("Please add fingerprint in your device.");
                        break;
                }

            } else {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Toast.makeText(getApplicationContext(), "" + getString(R.string.fp_not_support), Toast.LENGTH_SHORT).show();
                } else {
                    // Checked at run time on API 23 to 27. Without the grant a toast is shown and
                    // no screen opens.
                    boolean isFPGranted = ContextCompat.checkSelfPermission(this, android.Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED;
                    if (!isFPGranted) {
                        Toast.makeText(activity.getApplicationContext(), "" + getString(R.string.permission_for_fp), Toast.LENGTH_SHORT).show();
                    } else {
                        FingerprintManager fpManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);

                        // The hardware check runs only when the service exists. A missing service
                        // therefore falls through to the separate null check below and gets the
                        // error toast rather than the unsupported one.
                        if (fpManager != null && !fpManager.isHardwareDetected()) {
                            Toast.makeText(getApplicationContext(), "" + getString(R.string.fp_not_support), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (fpManager == null) {
                            Toast.makeText(getApplicationContext(), "" + getString(R.string.fp_error), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        startActivity(new Intent(activity, FingerPrintLockActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }
                }
            }

        } else if (v.getId() == R.id.ll_settings) {
            startActivity(new Intent(activity, SettingsActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (v.getId() == R.id.ll_pin) {
            // Launched with request code 123. onActivityResult only passes the result on to super,
            // so nothing here reacts to it.
            startActivityForResult(new Intent(activity, PinLockActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 123);
        } else if (v.getId() == R.id.ll_pattern) {
            startActivity(new Intent(activity, PatternLockActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (v.getId() == R.id.ll_voice) {
            // Voice lock needs a fallback lock. It opens only when pin_lock or pattern_password is
            // non-empty in preferences; when both are empty a toast asks for one first.
            if (PreferenceHelper.getValue(activity, "pin_lock").isEmpty() && PreferenceHelper.getValue(activity, "pattern_password").isEmpty()) {
                Toast.makeText(activity, "Please set Pin or Pattern Lock first for backup.", Toast.LENGTH_SHORT).show();
            } else {
                startActivity(new Intent(activity, VoiceLockActivity.class));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = MainActivity.this;

        settings = findViewById(R.id.ll_settings);
        fingerPrint = findViewById(R.id.ll_fingerPrint);
        pin = findViewById(R.id.ll_pin);
        pattern = findViewById(R.id.ll_pattern);
        voiceLock = findViewById(R.id.ll_voice);

        settings.setOnClickListener(this);
        fingerPrint.setOnClickListener(this);
        pin.setOnClickListener(this);
        pattern.setOnClickListener(this);
        voiceLock.setOnClickListener(this);

        // Read before any update so the else branch below can store the previous value plus one.
        int counter = PreferenceHelper.getInt(activity, "rate_counter");
        Log.e("Rating_Count", "onCreate: " + counter);

        // The presence of the flag in the LockScreenMaster preferences file serves as the
        // first-launch test. When the flag is absent, the counter starts at 1 and the flag is
        // written as false, so later launches take the else branch.
        if (!activity.getSharedPreferences("LockScreenMaster", Context.MODE_PRIVATE).contains("is_rating_given")) {

            PreferenceHelper.putInt(activity, "rate_counter", 1);
            PreferenceHelper.putBoolean(activity, "is_rating_given", false);

        } else {
            // Once is_rating_given becomes true, the counter stops growing and the back button
            // always shows the exit dialog.
            if (!PreferenceHelper.getBoolean(activity, "is_rating_given"))
                PreferenceHelper.putInt(activity, "rate_counter", counter + 1);
        }
    }

    /**
     * Posts the toast through runOnUiThread so callers on any thread can use it. The empty-string
     * prefix turns a null message into the text "null".
     */
    public final void showToast(String message) {
        runOnUiThread(() -> Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so a native ad is requested into fl_AdHelper each time this screen
        // returns to the foreground.
        NativeAdHelper.showNativeAd(activity, R.id.fl_AdHelper, NativeAdHelper.LARGE_STYLE);
    }
}
