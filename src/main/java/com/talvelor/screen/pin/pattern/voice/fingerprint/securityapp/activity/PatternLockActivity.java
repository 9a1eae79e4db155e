/*
 * Lets the user set, change or remove a pattern lock, using a mode field as a small state machine
 * that the OK button drives. With no stored pattern, the user draws a pattern in INITIAL_MODE and
 * repeats it in CONFIRM_MODE. With a stored pattern, the screen starts in CHANGE_PATTERN_MODE,
 * asks for the current pattern first and then restarts at INITIAL_MODE. A match in CONFIRM_MODE
 * records PATTERN_LOCK as the current lock and posts further work after 300 ms, while
 * savePatternAndFinish stores the pattern and closes the screen unless an interstitial ad is ready
 * to show.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.prefs.PreferenceHelper;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.facebook.ads.InterstitialAd;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;
import ads.nativead.AdMarker;
import app.image.download.FeedbackHelper;
import app.callbacks.DismissDialogListener;
import app.callbacks.PatternInterstitialAdListener;
import app.callbacks.PatternLockClearListener;
import app.callbacks.PatternLockRefreshRunnable;
import app.callbacks.PatternLockUpdateRunnable;
import app.callbacks.RemovePatternLockListener;

import java.util.List;

public class PatternLockActivity extends AppCompatActivity implements PatternLockViewListener, View.OnClickListener, AdMarker {

    public Activity activity;
    public PatternLockView mPatternLockView;
    public Button okButton, cancelButton;
    public ImageView noLock, back;
    public TextView tvState;
    public InterstitialAd interstitialAd;
    /**
     * Holds the first drawing from INITIAL_MODE, which the second drawing in CONFIRM_MODE must
     * equal.
     */
    public String FIRST_PATTERN = "";
    /**
     * The latest pattern submitted with OK, which savePatternAndFinish stores. It is reset to an
     * empty string after a change-mode check and to null after saving.
     */
    public String current_pattern = null;
    public PatternMode mode = PatternMode.INITIAL_MODE;

    @Override
    public void onClick(View v) {

        // Removing the lock asks for confirmation, and the Yes and No handlers are separate
        // listener classes that are given this activity.
        if (v.getId() == R.id.iv_noLock) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Are you sure you want to remove Pattern Lock?");
            builder.setPositiveButton("Yes", new RemovePatternLockListener(this));
            builder.setNegativeButton("No", new DismissDialogListener(this));
            builder.show();

        } else if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    /**
     * Static accessor that lets code holding this activity reach the remove button.
     */
    public static ImageView getNoLockButton(PatternLockActivity activity) {
        return activity.noLock;
    }

    /**
     * Static entry point that lets code holding this activity run savePatternAndFinish.
     */
    public static void finishPatternSetup(PatternLockActivity activity) {
        activity.savePatternAndFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_lock);

        activity = PatternLockActivity.this;

        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_int_id));

        mPatternLockView = findViewById(R.id.patternView);
        okButton = findViewById(R.id.btnOk);
        cancelButton = findViewById(R.id.btnCancel);
        noLock = findViewById(R.id.iv_noLock);
        tvState = findViewById(R.id.tvPatternLockState);
        back = findViewById(R.id.iv_back);

        mPatternLockView.addPatternLockListener(this);
        noLock.setOnClickListener(this);
        back.setOnClickListener(this);

        // A non-empty stored pattern means the user is changing the lock, so the flow starts by
        // asking for the current pattern.
        if (!PreferenceHelper.getValue(activity, "pattern_password").isEmpty()) {
            tvState.setText(getResources().getString(R.string.draw_current_pattern));
            setMode(PatternMode.CHANGE_PATTERN_MODE);
        }
        // The remove button starts disabled and dimmed in every case. It is enabled only after a
        // correct current pattern or a confirmed new one.
        noLock.setClickable(false);
        noLock.setAlpha(0.5f);

        okButton.setOnClickListener(view -> {

            current_pattern = PatternLockUtils.patternToString(mPatternLockView, mPatternLockView.getPattern());

            Log.d("onClick", "onClick: pattern entered");

            // patternToString yields one character per dot for this grid. A three-dot pattern
            // therefore gives length 3 and is rejected before any mode logic runs.
            if (current_pattern.length() < 4) {
                Toast.makeText(activity, "Connect 4 dots to make pattern strong!!", Toast.LENGTH_SHORT).show();
                return;
            }

            switch (mode) {

                case INITIAL_MODE:
                    Log.d("onClick", "onClick: INITIAL MODE");
                    // Recomputed from the view, which at this point holds the same drawing as
                    // current_pattern.
                    FIRST_PATTERN = PatternLockUtils.patternToString(mPatternLockView, mPatternLockView.getPattern());
                    setMode(PatternMode.CONFIRM_MODE);
                    tvState.setText(getResources().getString(R.string.confirm_pattern));
                    // Clears the drawing so the user confirms the pattern on an empty grid.
                    onCleared();
                    break;

                case CONFIRM_MODE:
                    Log.d("onClick", "onClick: CONFIRM MODE");
                    if (FIRST_PATTERN.equals(current_pattern)) {
                        if (!noLock.isClickable()) {
                            noLock.setClickable(true);
                            noLock.setAlpha(1f);
                        }
                        // correct state
                        mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                        mPatternLockView.setCorrectStateColor(getResources().getColor(R.color.app_center_colorPrimary));
                        PreferenceHelper.putString(activity, "current_lock", "PATTERN_LOCK");
                        // The pattern is not stored in this branch. The 300 ms delay lets the
                        // correct state stay visible before the posted runnable continues.
                        new Handler(Looper.myLooper()).postDelayed(new PatternLockRefreshRunnable(this), 300);
                    } else {
                        FeedbackHelper.shake(mPatternLockView);
                        FeedbackHelper.shake(tvState);
                        Log.d("onClick", "onClick: ");
                        Toast.makeText(activity, "Please Enter Valid Pattern!!", Toast.LENGTH_SHORT).show();
                        // wrong state
                        mPatternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                        mPatternLockView.setWrongStateColor(getResources().getColor(R.color.colorAccent));
                        // This branch leaves the mode and FIRST_PATTERN unchanged; further
                        // handling is posted to run after 300 ms.
                        new Handler(Looper.myLooper()).postDelayed(new PatternLockUpdateRunnable(this), 300);
                    }
                    break;

                case CHANGE_PATTERN_MODE:
                    Log.d("onClick", "onClick: CHANGE_PATTERN_MODE");
                    // On a match with the stored pattern the flow restarts at INITIAL_MODE and the
                    // remove button is enabled; on a mismatch it stays in CHANGE_PATTERN_MODE.
                    if (PreferenceHelper.getValue(activity, "pattern_password").equals(current_pattern)) {
                        noLock.setClickable(true);
                        noLock.setAlpha(1f);
                        current_pattern = "";
                        setMode(PatternMode.INITIAL_MODE);
                        onCleared();
                        tvState.setText(getResources().getString(R.string.draw_pattern));
                    } else {    //pattern does not match
                        FeedbackHelper.shake(mPatternLockView);
                        FeedbackHelper.shake(tvState);
                        onCleared();
                        current_pattern = "";
                        Toast.makeText(activity, "Please Enter Valid Pattern!!", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        });
        // Cancel is handled by a separate listener class that is given this activity.
        cancelButton.setOnClickListener(new PatternLockClearListener(this));

        PatternInterstitialAdListener fb_listener = new PatternInterstitialAdListener(this);

        // The ad is requested once per creation with the listener attached. Whether it is ready is
        // checked later, in savePatternAndFinish.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(fb_listener).build());
    }

    /*##########################  Saving pattern and closing activity ##########################*/
    public final void savePatternAndFinish() {

        Log.e("loadFbAd", "loadFbAd: " + interstitialAd.isAdLoaded());

        // When an ad is loaded, this method only shows it. Storing the pattern, the toast and
        // finish happen here only when no ad is loaded.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("loadIntAd", "load na thayi: ");
            PreferenceHelper.putString(activity, "pattern_password", current_pattern);
            Toast.makeText(activity, "Pattern Set", Toast.LENGTH_SHORT).show();
            current_pattern = null;
            onCleared();
            finish();
        }
    }

    public void setMode(PatternMode newMode) {
        if (mode != newMode) {
            mode = newMode;
        }
    }

    @Override
    public void onStarted() {
        Log.d(PatternLockActivity.class.getSimpleName(), "onComplete: onStarted Called");
    }

    @Override
    public void onProgress(List<PatternLockView.Dot> progressPattern) {
        Log.d(PatternLockActivity.class.getSimpleName(), "onComplete: onProgress Called");
    }

    @Override
    public void onComplete(List<PatternLockView.Dot> pattern) {
        // This callback only warns about a very short drawing. Acceptance and comparison of
        // patterns happen in the OK handler.
        String patternStr = PatternLockUtils.patternToString(mPatternLockView, pattern);
        if (patternStr.length() < 2) {
            Toast.makeText(activity, "Please add more than 3 dots for strong pattern!!", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d(PatternLockActivity.class.getSimpleName(), "onComplete: onComplete Called");
    }

    @Override
    public void onCleared() {
        Log.d(PatternLockActivity.class.getSimpleName(), "onComplete: onCleared Called");
        // The OK flow calls this directly, as does the view, to wipe the drawn dots.
        mPatternLockView.clearPattern();
    }

    @Override
    public void onDestroy() {

        // Releases the interstitial before the activity is torn down.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }

    /**
     * The three steps of the flow, and each constant is built with a string resource id.
     */
    public enum PatternMode {

        INITIAL_MODE(R.string.initial_mode),

        CONFIRM_MODE(R.string.confirm_mode),

        CHANGE_PATTERN_MODE(R.string.confirm_pattern_pass);

        PatternMode(int id) {
        }
    }
}
