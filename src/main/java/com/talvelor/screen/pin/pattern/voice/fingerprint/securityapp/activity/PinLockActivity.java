/*
 * Screen for setting, changing or removing a 4-digit PIN. onCreate checks the value saved under
 * "pin_lock". With no saved value it asks for a new PIN; otherwise it switches to CHANGE_PIN_MODE
 * and enables the remove icon. Keypad events go to PinLockTextListener, which reaches this
 * activity's fields through the static accessors below. onPinSet stores the encoded PIN, then
 * either shows the interstitial loaded in onCreate or finishes the flow directly. The ad is
 * released in onDestroy.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.prefs.PreferenceHelper;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;
import com.facebook.ads.InterstitialAd;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;
import ads.nativead.AdMarker;
import app.image.download.FeedbackHelper;
import app.callbacks.PinDismissDialogListener;
import app.callbacks.PinLockAdListener;
import app.callbacks.PinLockTextListener;
import app.callbacks.RemovePinLockListener;

public class PinLockActivity extends AppCompatActivity implements View.OnClickListener, AdMarker {

    public PinLockView pinLockView;
    /**
     * Starts as INITIAL_MODE. onCreate moves it to CHANGE_PIN_MODE when a PIN is already saved,
     * and callbacks read it through getMode.
     */
    public PinMode mode = PinMode.INITIAL_MODE;
    public IndicatorDots indicatorDots;

    /**
     * Written only by storePin and read through getPin, so it carries a value between keypad
     * callbacks; it starts empty.
     */
    public String  pin = "";

    public TextView titleView;
    public Activity activity;
    public ImageView noLockIcon, backIcon;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_lock);
        activity = PinLockActivity.this;
        // The ad is only constructed here. Loading starts at the end of onCreate, once its
        // listener exists.
        interstitialAd = new InterstitialAd(activity, getResources().getString(R.string.fb_int_id));

        titleView = (TextView) findViewById(R.id.title);
        TextView attemptsView = (TextView) findViewById(R.id.tv_attempts);
        indicatorDots = (IndicatorDots) findViewById(R.id.indicator_dots);
        pinLockView = (PinLockView) findViewById(R.id.pinlockView);
        noLockIcon = findViewById(R.id.iv_NoLock);
        backIcon = findViewById(R.id.iv_back);

        noLockIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);

        String savedPin = getSavedPin();
        // An empty saved value means no PIN exists yet, so there is nothing to remove and the
        // remove icon is dimmed to half opacity.
        if (savedPin.equals("")) {
            titleView.setText(getString(R.string.pinlock_settitle));
            // This must come after setOnClickListener above, because Android's setOnClickListener
            // makes the view clickable again.
            noLockIcon.setClickable(false);
            noLockIcon.setAlpha(0.5f);
        } else {
            titleView.setText(getResources().getString(R.string.pinlock_current_pin));
            setMode(PinMode.CHANGE_PIN_MODE);
            noLockIcon.setClickable(true);
            noLockIcon.setAlpha(1.0f);
        }

        PinLockTextListener mPinLockListener = new PinLockTextListener(PinLockActivity.this);
        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLockListener(mPinLockListener);
        // The keypad takes 4 digits, and the attached indicator dots track the same length.
        pinLockView.setPinLength(4);
        indicatorDots.setIndicatorType(1);

        PinLockAdListener interstitialAdListener = new PinLockAdListener(PinLockActivity.this);
        // PinLockAdListener receives this activity, so ad events can act on the screen's state.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

    }


    /**
     * The PIN is saved before the branch, so it is stored whether or not the ad shows. In the ad
     * branch this method itself neither writes "current_lock" nor resets the keypad or finishes.
     */
    public final void onPinSet(String pin) {
        Log.e("loadFbAd", "loadFbAd: " + interstitialAd.isAdLoaded());
        PreferenceHelper.putString(activity, "pin_lock", FeedbackHelper.encode(pin));
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }else{
            pinLockView.resetPinLockView();
            PreferenceHelper.putString(activity, "current_lock", "PIN_LOCK");
            Toast.makeText(this, "PinLock set", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * The stored value is whatever FeedbackHelper.encode returned in onPinSet, not the typed
     * digits.
     */
    public final String getSavedPin() {
        return PreferenceHelper.getValue(activity, "pin_lock");
    }


    /**
     * These static helpers each read or write one field, or forward one call, for callback classes
     * that hold this activity.
     */
    public static Activity getActivity(PinLockActivity pinLockActivity) {
        return pinLockActivity.activity;
    }

    public static PinMode getMode(PinLockActivity pinLockActivity) {
        return pinLockActivity.mode;
    }

    public static ImageView getNoLockIcon(PinLockActivity pinLockActivity) {
        return pinLockActivity.noLockIcon;
    }

    public static String getPin(PinLockActivity pinLockActivity) {
        return pinLockActivity.pin;
    }

    public static PinLockView getPinLockView(PinLockActivity pinLockActivity) {
        return pinLockActivity.pinLockView;
    }

    public static TextView getTitleView(PinLockActivity pinLockActivity) {
        return pinLockActivity.titleView;
    }

    public static String readSavedPin(PinLockActivity pinLockActivity) {
        return pinLockActivity.getSavedPin();
    }

    /**
     * Forwards to onPinSet, so saving, the ad check and finishing all run from here.
     */
    public static void onPinEntered(PinLockActivity pinLockActivity, String pin) {
        pinLockActivity.onPinSet(pin);
    }

    public static void storePin(PinLockActivity pinLockActivity, String pin) {
        pinLockActivity.pin = pin;
    }

    public void setMode(PinLockActivity.PinMode mode) {
        if (this.mode != mode) {
            this.mode = mode;
        }
    }
    @Override
    public void onDestroy() {

        // The ad is destroyed before super.onDestroy to release its resources with the screen.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_NoLock:
                // The removal dialog: Yes goes to RemovePinLockListener and No to
                // PinDismissDialogListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("Are you sure you want to remove Pin Lock?");
                builder.setPositiveButton("Yes", new RemovePinLockListener(PinLockActivity.this));
                builder.setNegativeButton("No", new PinDismissDialogListener(PinLockActivity.this));
                builder.show();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * The three states of the PIN flow. Each constant passes a string resource id to the
     * constructor.
     */
    public enum PinMode {
        INITIAL_MODE(R.string.initial_mode), CONFIRM_MODE(R.string.confirm_mode), CHANGE_PIN_MODE(
                R.string.confirm_pin_pass);

        PinMode(int titleResId) {
        }
    }


}
