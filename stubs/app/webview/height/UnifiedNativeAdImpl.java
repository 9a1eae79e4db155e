// Stand-in for Google Mobile Ads' internal UnifiedNativeAd implementation (not served here: ad services are not rebuilt).
package app.webview.height;

import android.os.RemoteException;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;

public abstract class UnifiedNativeAdImpl extends UnifiedNativeAd {

    /** The ad's remote assets. */
    public Assets assets;

    public List<NativeAd.Image> images;

    /** The icon, or null. */
    public NativeAdImage icon;

    public interface Assets {

        String getBody() throws RemoteException;

        String getCallToAction() throws RemoteException;
    }
}
