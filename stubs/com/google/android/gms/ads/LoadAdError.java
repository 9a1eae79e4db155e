// Stand-in for Google Mobile Ads' LoadAdError (not served here: ad services are not rebuilt).
package com.google.android.gms.ads;

public final class LoadAdError {

    private int code;

    public int getCode() {
        return code;
    }
}
