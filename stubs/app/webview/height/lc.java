// Stand-in for Google Mobile Ads' internal wrapper of the native-ad-loaded listener, under its build name lc (not served here: ad services are not rebuilt).
package app.webview.height;

import c.e.b.b.a.b.k;

public class lc {

    public lc(k.a_2 listener) {
    }
}
