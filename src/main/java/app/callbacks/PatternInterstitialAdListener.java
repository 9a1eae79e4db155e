/*
 * Listener for a Facebook ads interstitial shown on PatternLockActivity. Most events are only
 * logged. Closing the ad is what completes pattern setup: it saves the pending pattern, confirms
 * with a toast, clears the pattern through onCleared and finishes the activity.
 */
package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import app.prefs.PreferenceHelper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.PatternLockActivity;

public class PatternInterstitialAdListener implements InterstitialAdListener {
    public final PatternLockActivity activity;

    public PatternInterstitialAdListener(PatternLockActivity patternLockActivity) {
        this.activity = patternLockActivity;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("PatternLockActivity", "Interstitial ad clicked!");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("PatternLockActivity", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Load errors are only logged; the pattern is saved only on dismissal.
        Log.e("PatternLockActivity", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The pattern is saved under pattern_password, the key that RemovePinLockListener reads to
        // choose the fallback lock.
        Log.e("PatternLockActivity", "Interstitial ad dismissed.");
        // current_pattern must still be set when the ad closes. It is written first and cleared
        // only afterwards, before the activity finishes.
        PreferenceHelper.putString(this.activity.activity, "pattern_password", this.activity.current_pattern);
        Toast.makeText(this.activity.activity, "Pattern Set", Toast.LENGTH_SHORT).show();
        this.activity.current_pattern = null;
        this.activity.onCleared();
        this.activity.finish();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("PatternLockActivity", "Interstitial ad displayed.");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("PatternLockActivity", "Interstitial ad impression logged!");
    }
}
