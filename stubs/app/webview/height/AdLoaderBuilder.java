// Stand-in for Google Mobile Ads' internal ad loader builder (not served here: ad services are not rebuilt).
package app.webview.height;

import android.os.RemoteException;

public class AdLoaderBuilder {

    public void setNativeAdLoadedListener(NativeAdLoadedListenerWrapper listener) throws RemoteException {
    }

    public void setAdListener(AdListenerWrapper listener) throws RemoteException {
    }

    public AdLoaderBuilder build() throws RemoteException {
        return this;
    }
}
