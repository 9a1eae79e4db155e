/*
 * Interstitial ad listener for WallPaperPreviewActivity. Only the dismissal acts, and it uses the
 * apply button's current label to tell two cases apart. If the label equals the apply string, the
 * wallpaper at the pager's current page is saved and the screen closes; otherwise only a "Download
 * Completed" toast appears. Load, click, display and error events are logged, and the impression
 * callback does nothing.
 */
package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import app.prefs.PreferenceHelper;
import app.text.TextBuilder;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.WallPaperPreviewActivity;

public class WallpaperAdListener implements InterstitialAdListener {

    public final WallPaperPreviewActivity wallpaperPreviewActivity;

    public WallpaperAdListener(WallPaperPreviewActivity wallpaperPreviewActivity) {
        this.wallpaperPreviewActivity = wallpaperPreviewActivity;
    }

    @Override
    public void onAdLoaded(Ad place) {
        // Interstitial ad is loaded and ready to be displayed
        Log.d("WallpaperActivity", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad place) {
        // Ad clicked callback
        Log.d("WallpaperActivity", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad place) {
        // Ad impression logged callback
    }

    @Override
    public void onInterstitialDisplayed(Ad place) {
        // Interstitial displayed callback
        Log.e("WallpaperActivity", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad place) {
        // Interstitial dismissed callback
        Log.e("WallpaperActivity", "Interstitial ad dismissed.");
        // The label is compared with the localized R.string.apply text, so the branch follows
        // whatever the button shows at dismissal time, not a separate mode field.
        if (WallPaperPreviewActivity.getApplyButton(wallpaperPreviewActivity).getText().toString().equals(wallpaperPreviewActivity.getResources().getString(R.string.apply))) {
            Log.e("Ad_Close", TextBuilder.start("onAdMobClosed: ").append(WallPaperPreviewActivity.getApplyButton(wallpaperPreviewActivity).getText().toString()).toString());
            // The saved value is the list entry at the pager's current index, cast to String; the
            // list and the pager's pages must stay in step, or get() can fail or store the wrong
            // wallpaper.
            PreferenceHelper.putString(WallPaperPreviewActivity.getActivity(wallpaperPreviewActivity), "wallpaper", (String) WallPaperPreviewActivity.getWallpaperList(wallpaperPreviewActivity).get(WallPaperPreviewActivity.getWallpaperPager(wallpaperPreviewActivity).getCurrentItem()));
            Toast.makeText(wallpaperPreviewActivity.getApplicationContext(), "WallPaper Set", Toast.LENGTH_SHORT).show();
            wallpaperPreviewActivity.finish();
            // This return skips the download toast, so the two toasts never both show.
            return;
        }
        Toast.makeText(wallpaperPreviewActivity.getApplicationContext(), "Download Completed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Ad place, AdError error) {
        // Ad error callback
        Log.e("WallpaperActivity", TextBuilder.start("Interstitial ad failed to load: ").append(error.getErrorMessage()).toString());
    }
}
