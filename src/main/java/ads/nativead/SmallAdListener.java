/*
 * Handles load events for the small-style native ad. A successful load makes the host container
 * visible. A failure logs the error code and calls NativeAdHelper.loadSmallAd again with the same
 * activity and container.
 */
package ads.nativead;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class SmallAdListener extends AdListener {

    public final Activity activity;

    public final FrameLayout layout;

    public SmallAdListener(Activity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAdLoaded() {
        Log.i(NativeAdHelper.TAG, "on Native AdLoaded: ");
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Retry loading the same ad style
        Log.i(NativeAdHelper.TAG, "on Native AdFailedToLoad:   errorCode: " + error.getCode());
        // Nothing here counts attempts, so each failure starts one more request, which hides the
        // container again until a later load succeeds.
        NativeAdHelper.loadSmallAd(activity, layout);
    }
}
