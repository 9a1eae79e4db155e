// Stand-in for Google Mobile Ads' internal ad loader builder, under its build name xla (not served here: ad services are not rebuilt).
package app.webview.height;

import android.os.RemoteException;

public class xla {

    /** Registers the native-ad-loaded listener. */
    public void a(lc listener) throws RemoteException {
    }

    /** Registers the ad listener. */
    public void a(Gka listener) throws RemoteException {
    }

    /** Builds the loader. */
    public xla Za() throws RemoteException {
        return this;
    }
}
