// Stand-in for Google Mobile Ads' LoadAdError, under its build name c.e.b.b.a.l (not served here: ad services are not rebuilt).
package c.e.b.b.a;

public final class l {

    /** The error code. */
    public int b;
}
