// Stand-in for Google Mobile Ads' internal wrapper of the native-ad-loaded listener (not served here: ad services are not rebuilt).
package app.webview.height;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdLoadedListenerWrapper {

    public NativeAdLoadedListenerWrapper(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
    }
}
