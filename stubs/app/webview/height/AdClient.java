// Stand-in for Google Mobile Ads' internal client entry point (not served here: ad services are not rebuilt).
package app.webview.height;

import android.content.Context;

public class AdClient {

    public static final AdClient INSTANCE = new AdClient();

    public final LoaderFactory loaderFactory = new LoaderFactory();

    public static final class LoaderFactory {

        /** A loader builder for the ad unit. */
        public AdLoaderBuilder newLoaderBuilder(Context context, String adUnitId, MediationAdapterCreator adapterCreator) {
            return new AdLoaderBuilder();
        }
    }
}
