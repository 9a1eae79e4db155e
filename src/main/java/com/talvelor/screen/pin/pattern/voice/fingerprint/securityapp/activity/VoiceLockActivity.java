/*
 * Lets the user set, confirm, change or remove a spoken voice-lock password. A mic tap launches
 * the system speech recognizer, and onActivityResult stores the top match in spokenText. The
 * manage button then advances lockStage. A first phrase is kept in firstSpokenText, and a matching
 * second phrase is saved under "voice_password" with "current_lock" set to "VOICE_LOCK". In
 * CHANGE_VOICE_LOCK the phrase must first match the saved one before a new pair can be set. The
 * delete button works only while a password is stored, and removal goes through a yes/no dialog.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ads.nativead.AdMarker;
import ads.nativead.NativeAdHelper;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.callbacks.PermissionSettingsListener;
import app.callbacks.VoiceLockAdListener;
import app.callbacks.VoiceLockDismissListener;
import app.callbacks.VoiceLockResetListener;

import app.image.download.FeedbackHelper;

import app.prefs.PreferenceHelper;

import com.facebook.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;

/**
 * Handles its own button clicks through onClick, and exposes state through static accessors so
 * listener classes built with this instance can reach it.
 */
public class VoiceLockActivity extends AppCompatActivity implements View.OnClickListener, AdMarker {

    public Button manageLockButton;
    public TextView statusText;
    public TextView voiceLockText;
    public ImageView micButton;
    public ImageView deleteButton;
    public ImageView backButton;
    /**
     * Holds the latest recognized phrase. It is cleared after each stage change, so every step
     * needs a fresh recognition.
     */
    public String spokenText = "";
    /**
     * Holds the first phrase of a new password until the confirm step compares the second phrase
     * against it.
     */
    public String firstSpokenText = "";
    public ConstraintLayout mainLayout;
    public Activity activity;
    public SpeechRecognizer speechRecognizer;
    public InterstitialAd interstitialAd;
    /**
     * Stores the elapsedRealtime of the last accepted mic tap. It starts at 0, so the first tap is
     * measured from boot.
     */
    public long mLastClickTime = 0;

    /**
     * Starts in INITIAL_VOICE_LOCK; onCreate switches to CHANGE_VOICE_LOCK when a password is
     * already stored.
     */
    public LockStage lockStage = LockStage.INITIAL_VOICE_LOCK;

    /**
     * Lets code holding the instance move the state machine.
     */
    public static void setLockStage(VoiceLockActivity voiceLockActivity, LockStage lockStage) {
        voiceLockActivity.lockStage = lockStage;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (view.getId() == R.id.iv_delete) {
            // With no stored password the tap does nothing; onCreate also makes the button
            // unclickable and half transparent in that case.
            if (!PreferenceHelper.getString(this.activity, "voice_password", "").isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setMessage("Are you sure you want to remove Voice Lock?");
                VoiceLockResetListener voiceLockResetListener = new VoiceLockResetListener(this);
                builder.setPositiveButton("Yes", voiceLockResetListener);
                VoiceLockDismissListener voiceLockDismissListener = new VoiceLockDismissListener(this);
                builder.setNegativeButton("No", voiceLockDismissListener);
                builder.show();
            }
        } else if (view.getId() == R.id.btn_manage_lock) {
            // No stage advances until the recognizer has produced a phrase.
            if (spokenText.isEmpty()) {
                Toast.makeText(this.activity, "Please voice first!!", Toast.LENGTH_SHORT).show();
                return;
            }
            switch (lockStage) {
                // First pass: keeps the phrase, then clears spokenText so that confirming needs a
                // second, separate recognition.
                case INITIAL_VOICE_LOCK:
                    lockStage = LockStage.CONFIRM_VOICE_LOCK;
                    statusText.setText("Confirm Voice");
                    manageLockButton.setText("Confirm");
                    firstSpokenText = spokenText;
                    spokenText = "";
                    break;
                case CONFIRM_VOICE_LOCK:
                    // This is an exact, case-sensitive string match of the recognizer's top
                    // results. For example, "open sesame" and "Open sesame" do not match.
                    if (firstSpokenText.equals(spokenText)) {
                        String password = spokenText;
                        Log.e("loadFbAd", "loadFbAd: " + interstitialAd.isAdLoaded());
                        // When an ad has loaded, this branch shows it and nothing is saved or
                        // finished here. The activity stays open, still in CONFIRM_VOICE_LOCK.
                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            PreferenceHelper.putString(activity, "voice_password", password);
                            PreferenceHelper.putString(activity, "current_lock", "VOICE_LOCK");
                            Toast.makeText(activity, "VoiceLock set", Toast.LENGTH_SHORT).show();
                            lockStage = LockStage.CONFIRM_VOICE_LOCK;
                            finish();
                        }
                    } else {
                        // On a mismatch both phrases are kept and the stage stays at confirm, so
                        // the next recognition is compared against the same first phrase.
                        statusText.setText("Voice not match!");
                        FeedbackHelper.shake(micButton);
                        FeedbackHelper.shake(statusText);
                    }
                    break;
                case CHANGE_VOICE_LOCK:
                    // The spoken phrase must equal the stored password. On a match the stage
                    // resets to INITIAL with both phrases cleared, so the next two recognitions
                    // define the new password.
                    if (spokenText.equals(PreferenceHelper.getValue(activity, "voice_password"))) {
                        statusText.setText("Set New Password");
                        lockStage = LockStage.INITIAL_VOICE_LOCK;
                        firstSpokenText = "";
                        spokenText = "";
                        voiceLockText.setText("");
                    } else {
                        // On a mismatch only spokenText is cleared and the stage stays at CHANGE,
                        // so the user can retry.
                        statusText.setText("Voice password not match!!");
                        FeedbackHelper.shake(micButton);
                        FeedbackHelper.shake(statusText);
                        spokenText = "";
                    }
                    break;
            }
        } else if (view.getId() == R.id.iv_mic) {
            // Ignore repeated taps within two seconds
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // Without RECORD_AUDIO the permission is requested and the tap ends. Recognition does
            // not start after a grant, so the user has to tap the mic again.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                int REQUEST_PERMISSION = 101;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_PERMISSION);
                return;
            }
            // Request code 0 must match the check in onActivityResult.
            int REQUEST_SPEECH = 0;
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
            // Up to five candidates are asked for, but onActivityResult uses only the first.
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
            // Checks that a recognition service exists before launching. The catch still covers
            // the case where no activity handles the intent.
            if (SpeechRecognizer.isRecognitionAvailable(activity)) {
                try {
                    Log.e("VoiceActivity-10", "onMicClicked -> try");
                    startActivityForResult(intent, REQUEST_SPEECH);
                } catch (ActivityNotFoundException unused) {
                    Log.e("VoiceActivity-11", "onMicClicked -> catch");
                    Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.e("VoiceActivity-12", "onMicClicked -> else");
                Toast.makeText(getApplicationContext(), "No selected voice recognition service", Toast.LENGTH_SHORT).show();
                voiceLockText.setText("No selected voice recognition service");
            }
        }
    }

    /**
     * The constructor discards its string resource id, so the constants carry no data.
     */
    public enum LockStage {
        INITIAL_VOICE_LOCK(R.string.init_voice_lock),
        CONFIRM_VOICE_LOCK(R.string.confirm_voice_lock),
        CHANGE_VOICE_LOCK(R.string.change_voice_lock);

        LockStage(int i) {
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_voice_lock);
        // Aliases this instance for the helpers and listeners that take an Activity.
        this.activity = this;
        this.manageLockButton = findViewById(R.id.btn_manage_lock);
        this.statusText = findViewById(R.id.tv_lock_status);
        this.voiceLockText = findViewById(R.id.tv_voice_lock);
        this.micButton = findViewById(R.id.iv_mic);
        this.deleteButton = findViewById(R.id.iv_delete);
        this.backButton = findViewById(R.id.iv_back);
        this.mainLayout = findViewById(R.id.mainLayout);
        this.manageLockButton.setOnClickListener(this);
        this.micButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.manageLockButton.setOnClickListener(this);
        this.micButton.setOnClickListener(this);
        ImageView imageView;
        float f;
        // A stored password selects CHANGE mode and a fully opaque, clickable delete button.
        // Otherwise the button is unclickable at alpha 0.5.
        if (!PreferenceHelper.getString(this.activity, "voice_password", "").isEmpty()) {
            this.statusText.setText("Please confirm password!!");
            this.lockStage = LockStage.CHANGE_VOICE_LOCK;
            this.deleteButton.setClickable(true);
            imageView = this.deleteButton;
            f = 1.0f;
        } else {
            this.statusText.setText(getResources().getString(R.string.init_voice_lock));
            this.deleteButton.setClickable(false);
            imageView = this.deleteButton;
            f = 0.5f;
        }
        imageView.setAlpha(f);
        // Starts loading the interstitial now, so isAdLoaded can be true by the time the confirm
        // step runs.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_int_id));
        VoiceLockAdListener voiceLockAdListener = new VoiceLockAdListener(this);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(voiceLockAdListener).build());
    }

    /**
     * Static accessors used by the listener classes that are constructed with this activity.
     */
    public static Activity getActivity(VoiceLockActivity voiceLockActivity) {
        return voiceLockActivity.activity;
    }

    public static TextView getStatusText(VoiceLockActivity voiceLockActivity) {
        return voiceLockActivity.statusText;
    }

    public static ImageView getDeleteButton(VoiceLockActivity voiceLockActivity) {
        return voiceLockActivity.deleteButton;
    }

    public static String getSpokenText(VoiceLockActivity voiceLockActivity) {
        return voiceLockActivity.spokenText;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        // 0 is the speech request code. A cancelled recognition leaves
        // spokenText unchanged.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // Replaces spokenText with the recognizer's top result and shows it to the user.
            this.spokenText = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0);
            voiceLockText.setText(spokenText);
            Log.e("onActivityResult", "onActivityResult: ");
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDestroy() {
        // Releases the interstitial before the activity is torn down.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
        SpeechRecognizer recognizer = this.speechRecognizer;
        if (recognizer != null) {
            recognizer.destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(i, permissions, grantResults);
        // When no rationale should be shown, the message offers a
        // "Setting" action handled by PermissionSettingsListener; otherwise it is a plain notice.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // The request code is not checked. The only request this activity makes is for
            // RECORD_AUDIO, so permissions[0] is that permission.
            Snackbar snackbar = !shouldShowRequestPermissionRationale(permissions[0]) ? Snackbar.make(this.mainLayout, "You have deny this permission!! please give permission from Setting.", Snackbar.LENGTH_LONG).setAction("Setting", new PermissionSettingsListener(this)) : Snackbar.make(this.mainLayout, "Deny permission", Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the small native ad into fl_AdHelper on every resume.
        NativeAdHelper.showNativeAd(this.activity, R.id.fl_AdHelper, NativeAdHelper.SMALL_STYLE);
    }
}
