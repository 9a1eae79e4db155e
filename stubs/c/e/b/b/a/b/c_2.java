// Stand-in for Google Mobile Ads' NativeAd, under its build name c.e.b.b.a.b.c_2 (not served here: ad services are not rebuilt).
package c.e.b.b.a.b;

public abstract class c_2 {

    /** The library's NativeAd.Image. */
    public abstract static class b_2 {
    }
}
