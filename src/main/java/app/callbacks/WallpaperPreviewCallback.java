/*
 * Image callback for WallPaperPreviewActivity. A delivered bitmap shows the activity's
 * interstitial ad if one is loaded, and otherwise a "Download completed" toast; a delivered string
 * is shown as a toast. The bitmap argument itself is not used.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.widget.Toast;

import app.image.callback.ImageCallback;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.WallPaperPreviewActivity;

public class WallpaperPreviewCallback implements ImageCallback {

    public final WallPaperPreviewActivity wallpaperPreviewActivity;

    public WallpaperPreviewCallback(WallPaperPreviewActivity wallpaperPreviewActivity) {
        this.wallpaperPreviewActivity = wallpaperPreviewActivity;
    }

    @Override
    public void deliverBitmap(Bitmap bitmap) {
        if (WallPaperPreviewActivity.getInterstitialAd(wallpaperPreviewActivity).isAdLoaded()) {
            WallPaperPreviewActivity.getInterstitialAd(wallpaperPreviewActivity).show();
        } else {
            Toast.makeText(WallPaperPreviewActivity.getActivity(wallpaperPreviewActivity), "Download completed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void deliverString(String message) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to makeText.
        Toast.makeText(WallPaperPreviewActivity.getActivity(wallpaperPreviewActivity), "" + message, Toast.LENGTH_SHORT).show();
    }
}
