// Stand-in for Google Mobile Ads' UnifiedNativeAd, under its build name c.e.b.b.a.b.k (not served here: ad services are not rebuilt).
package c.e.b.b.a.b;

import c.e.b.b.a.q;

public abstract class k {

    /** Destroys the ad. */
    public abstract void a();

    /** The headline. */
    public abstract String b();

    /** The video controller. */
    public abstract q c();

    /** The library's UnifiedNativeAd.OnUnifiedNativeAdLoadedListener. */
    public interface a_2 {
        void a(k ad);
    }
}
