// Stand-in for Google Mobile Ads' internal mediation adapter creator, under its build name Xe (not served here: ad services are not rebuilt).
package app.webview.height;

public class Xe {
}
