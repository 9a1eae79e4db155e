// Stand-in for Google Mobile Ads' internal native ad image (not served here: ad services are not rebuilt).
package app.webview.height;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.formats.NativeAd;

public class NativeAdImage extends NativeAd.Image {

    public Drawable drawable;
}
