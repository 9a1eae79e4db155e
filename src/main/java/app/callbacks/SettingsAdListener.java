/*
 * Interstitial ad listener for SettingsActivity. Only the dismissal acts, by opening
 * WallpaperActivity; load, click, impression, display and error events are logged and nothing
 * more. So the wallpaper screen opens from here only after an ad has been shown and closed.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;

import app.text.TextBuilder;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.SettingsActivity;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.WallpaperActivity;

public class SettingsAdListener implements InterstitialAdListener {

    public final SettingsActivity settingsActivity;

    public SettingsAdListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onAdLoaded(Ad place) {
        // Interstitial ad is loaded and ready to be displayed
        Log.d("SettingsActivity", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad place) {
        // Ad clicked callback
        Log.d("SettingsActivity", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad place) {
        // Ad impression logged callback
        Log.d("SettingsActivity", "Interstitial ad impression logged!");
    }

    @Override
    public void onInterstitialDisplayed(Ad place) {
        // Interstitial displayed callback
        Log.e("SettingsActivity", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad place) {
        // Interstitial dismissed callback
        Log.e("SettingsActivity", "Interstitial ad dismissed.");
        // FLAG_ACTIVITY_SINGLE_TOP reuses a WallpaperActivity already on top of the stack instead
        // of adding a second copy; setFlags replaces all flags, but this new intent has none yet.
        settingsActivity.startActivity(new Intent(SettingsActivity.getActivity(settingsActivity), WallpaperActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /**
     * Only the ad's error message text is logged, and the navigation to the wallpaper screen does
     * not happen on this path.
     */
    @Override
    public void onError(Ad place, AdError error) {
        // Ad error callback
        Log.e("SettingsActivity", TextBuilder.start("Interstitial ad failed to load: ").append(error.getErrorMessage()).toString());
    }
}
