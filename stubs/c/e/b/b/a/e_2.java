// Stand-in for Google Mobile Ads' AdRequest, under its build name c.e.b.b.a.e_2 (not served here: ad services are not rebuilt).
package c.e.b.b.a;

public class e_2 {

    public e_2(a_2 builder) {
    }

    /** The library's AdRequest.Builder. */
    public static class a_2 {
    }
}
