// Stand-in for Google Mobile Ads' AdLoader, under its build name c.e.b.b.a.d_2 (not served here: ad services are not rebuilt).
package c.e.b.b.a;

import android.content.Context;

import app.webview.height.xla;

public class d_2 {

    public d_2(Context context, xla loader) {
    }

    /** Loads an ad: here no ad is delivered and no listener is called. */
    public void a(e_2 request) {
    }
}
