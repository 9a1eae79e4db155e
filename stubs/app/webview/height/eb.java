// Stand-in for Google Mobile Ads' internal native ad image, under its build name eb (not served here: ad services are not rebuilt).
package app.webview.height;

import android.graphics.drawable.Drawable;

import c.e.b.b.a.b.c_2;

public class eb extends c_2.b_2 {

    /** The image. */
    public Drawable b;
}
