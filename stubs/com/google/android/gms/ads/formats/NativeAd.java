// Stand-in for Google Mobile Ads' NativeAd (not served here: ad services are not rebuilt).
package com.google.android.gms.ads.formats;

public abstract class NativeAd {

    public abstract static class Image {
    }
}
