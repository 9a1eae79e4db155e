/*
 * Receives each loaded large-style native ad and makes it NativeAdHelper's shared current ad. It
 * then inflates layout_nativead, fills it through populateAdView and shows it as the only child of
 * the container.
 */
package ads.nativead;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;

public final class LargeNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final Activity activity;

    public final FrameLayout layout;

    public LargeNativeAdLoadedListener(Activity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd currentNativeAd) {
        // destroy() runs on the previous ad before the shared field is overwritten, because after the
        // swap nothing here references it.
        if (NativeAdHelper.currentNativeAd != null) {
            NativeAdHelper.currentNativeAd.destroy();
        }
        NativeAdHelper.currentNativeAd = currentNativeAd;
        // Inflating with a null parent returns the layout's root itself, which must be a
        // UnifiedNativeAdView for this cast; it is attached to the container only by addView
        // below.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_nativead, null);

        NativeAdHelper.populateAdView(currentNativeAd, adView);

        // Clearing first keeps exactly one ad view in the container when a later load delivers a
        // replacement ad.
        layout.removeAllViews();
        layout.addView(adView);
    }
}
