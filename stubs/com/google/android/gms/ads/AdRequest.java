// Stand-in for Google Mobile Ads' AdRequest (not served here: ad services are not rebuilt).
package com.google.android.gms.ads;

public class AdRequest {

    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
