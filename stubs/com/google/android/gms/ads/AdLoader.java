// Stand-in for Google Mobile Ads' AdLoader (not served here: ad services are not rebuilt).
package com.google.android.gms.ads;

import android.content.Context;

import app.webview.height.AdLoaderBuilder;

public class AdLoader {

    public AdLoader(Context context, AdLoaderBuilder loader) {
    }

    /** Here no ad is delivered and no listener is called. */
    public void loadAd(AdRequest request) {
    }
}
