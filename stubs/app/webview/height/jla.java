// Stand-in for Google Mobile Ads' internal client entry point, under its build name jla (not served here: ad services are not rebuilt).
package app.webview.height;

import android.content.Context;

public class jla {

    public static final jla a = new jla();

    public final LoaderFactory c_4 = new LoaderFactory();

    public static final class LoaderFactory {

        /** A loader builder for the ad unit. */
        public xla a(Context context, String adUnitId, Xe adapterCreator) {
            return new xla();
        }
    }
}
