/*
 * Interstitial ad listener for PinLockActivity whose one acting callback is the ad's dismissal,
 * which completes setting the PIN lock. Every other callback only writes a log line, so saving
 * waits until an ad has been displayed and then closed.
 */
package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import app.prefs.PreferenceHelper;
import app.text.TextBuilder;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.PinLockActivity;

public class PinLockAdListener implements InterstitialAdListener {

    public final PinLockActivity pinLockActivity;

    public PinLockAdListener(PinLockActivity pinLockActivity) {
        this.pinLockActivity = pinLockActivity;
    }

    @Override
    public void onAdLoaded(Ad placementId) {
        Log.d("PinLockActivity", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad placementId) {
        Log.d("PinLockActivity", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("PinLockActivity", "Interstitial ad impression logged!");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("PinLockActivity", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("PinLockActivity", "Interstitial ad dismissed.");
        // Clears the keypad, marks PIN_LOCK as the active lock, then closes the screen. onError only
        // logs and saves nothing.
        PinLockActivity.getPinLockView(pinLockActivity).resetPinLockView();
        // The value "PIN_LOCK" is stored under current_lock and has to match the names other code
        // compares against, such as VoiceLockResetListener's fallback choice.
        PreferenceHelper.putString(PinLockActivity.getActivity(pinLockActivity), "current_lock", "PIN_LOCK");
        Toast.makeText(pinLockActivity, "PinLock set", Toast.LENGTH_SHORT).show();
        // finish() comes last, so the keypad reset, the preference write and the toast all run
        // while the activity is still alive.
        pinLockActivity.finish();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("PinLockActivity", TextBuilder.start("Interstitial ad failed to load: ").append(adError.getErrorMessage()).toString());
    }
}
