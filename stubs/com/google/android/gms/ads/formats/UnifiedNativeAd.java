// Stand-in for Google Mobile Ads' UnifiedNativeAd (not served here: ad services are not rebuilt).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public abstract class UnifiedNativeAd {

    public abstract void destroy();

    public abstract String getHeadline();

    public abstract VideoController getVideoController();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
