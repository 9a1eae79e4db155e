// Stand-in for Google Mobile Ads' internal wrapper of the ad listener (not served here: ad services are not rebuilt).
package app.webview.height;

import com.google.android.gms.ads.AdListener;

public class AdListenerWrapper {

    public AdListenerWrapper(AdListener listener) {
    }
}
