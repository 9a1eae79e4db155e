// Stand-in for Google Mobile Ads' internal wrapper of the ad listener, under its build name Gka (not served here: ad services are not rebuilt).
package app.webview.height;

import c.e.b.b.a.c_2;

public class Gka {

    public Gka(c_2 listener) {
    }
}
