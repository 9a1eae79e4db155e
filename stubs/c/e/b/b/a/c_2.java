// Stand-in for Google Mobile Ads' AdListener, under its build name c.e.b.b.a.c_2 (not served here: ad services are not rebuilt).
package c.e.b.b.a;

public abstract class c_2 {

    /** An ad loaded. */
    public void J() {
    }

    /** An ad failed to load. */
    public void a(l error) {
    }
}
