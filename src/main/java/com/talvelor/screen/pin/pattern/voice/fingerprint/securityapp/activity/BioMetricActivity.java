/*
 * Lets the user turn a biometric lock on and off, keeping the choice in the boolean preference
 * "finger_print_status". Turning it on, by the switch or a panel tap, shows a BiometricPrompt
 * whose result goes to a BioMetricAuthCallback built with this activity, so nothing in this class
 * sets the flag to true. Turning it off clears the flag. Static accessors hand out the activity
 * and the switch, and onResume loads a large native ad.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.prefs.PreferenceHelper;
import ads.nativead.NativeAdHelper;
import app.callbacks.BioMetricAuthCallback;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;
import com.rm.rmswitch.RMSwitch;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BioMetricActivity extends AppCompatActivity {
    FragmentActivity owner;
    private BiometricPrompt biometricPrompt;
    private Executor executor;
    RMSwitch fingerLockSwitch;
    ConstraintLayout fingerPrintDesign;
    ImageView backButton;
    Activity activity;

    /**
     * Creates a new BiometricPrompt on every call from owner and executor, so onCreate must have
     * set both first. With showPrompt false the prompt is built but not shown.
     */
    private void showBiometricPrompt(boolean showPrompt) {
        biometricPrompt = new BiometricPrompt(owner, executor, new BioMetricAuthCallback(BioMetricActivity.this));
        if (showPrompt) {
            BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
            builder.setTitle("FingerPrint Lock");
            builder.setSubtitle("Scan finger");
            builder.setNegativeButtonText("Cancel");
            BiometricPrompt.PromptInfo promptInfo = builder.build();
            // Displays the "log in" prompt.
            biometricPrompt.authenticate(promptInfo);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bio_metric);

        activity = BioMetricActivity.this;
        owner = BioMetricActivity.this;
        // Authentication callbacks run on this one background thread, not on the main thread.
        executor = Executors.newSingleThreadExecutor();
        fingerLockSwitch = findViewById(R.id.swFingerLock);
        fingerPrintDesign = findViewById(R.id.cl_fpDesign);
        CardView scanCard = findViewById(R.id.cv_scanFingerPrint);
        backButton = findViewById(R.id.iv_back);
        ImageView statusLogo = findViewById(R.id.iv_fingerPrintStatusLogo);
        TextView statusText = findViewById(R.id.tv_lockStatus);

        backButton.setOnClickListener(view -> finish());
        fingerPrintDesign.setOnClickListener(view -> {
            Log.e("FPSTATUS", "onCreate: 111 " + PreferenceHelper.getBoolean(activity, "finger_print_status"));
            // A tap works as a toggle: when the flag is on it switches it off, otherwise it asks
            // for a scan instead of writing the flag.
            if (PreferenceHelper.getBoolean(activity, "finger_print_status")) {
                fingerLockSwitch.setChecked(false);
                PreferenceHelper.putBoolean(activity,"finger_print_status",false);
            } else {
                showBiometricPrompt(true);
            }
        });
        fingerLockSwitch.addSwitchObserver((rmSwitch, isChecked) -> {
            Log.e("onCheckStateChange", "onCheckStateChange: " + isChecked);
            // Unchecking clears the flag at once; checking only starts a prompt.
            if (!isChecked)
                PreferenceHelper.putBoolean(activity, "finger_print_status", false);
            else
                showBiometricPrompt(true);
        });
        Log.e("FPSTATUS", "onCreate: " + PreferenceHelper.getBoolean(activity, "finger_print_status") );
        // Restores the switch from the stored flag and creates a prompt without showing it.
        if (PreferenceHelper.getBoolean(activity, "finger_print_status")) {
            fingerLockSwitch.setChecked( true );
            showBiometricPrompt(false);
        }
    }

    public static Activity getActivity(BioMetricActivity bioMetricActivity) {
        return bioMetricActivity.activity;
    }

    public static RMSwitch getFingerLockSwitch(BioMetricActivity bioMetricActivity) {
        return bioMetricActivity.fingerLockSwitch;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so showNativeAd is called again each time the screen comes back.
        NativeAdHelper.showNativeAd(activity, R.id.ad_holder, NativeAdHelper.LARGE_STYLE);
    }
}
