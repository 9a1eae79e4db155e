// Stand-in for Google Mobile Ads' internal UnifiedNativeAd implementation, under its build name dc (not served here: ad services are not rebuilt).
package app.webview.height;

import android.os.RemoteException;

import c.e.b.b.a.b.c_2;
import c.e.b.b.a.b.k;

import java.util.List;

public abstract class dc extends k {

    /** The ad's remote assets. */
    public Assets a;

    /** The images. */
    public List<c_2.b_2> b;

    /** The icon, or null. */
    public eb c_4;

    public interface Assets {

        /** The body text. */
        String p() throws RemoteException;

        /** The call to action. */
        String n() throws RemoteException;
    }
}
