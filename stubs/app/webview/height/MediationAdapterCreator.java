// Stand-in for Google Mobile Ads' internal mediation adapter creator (not served here: ad services are not rebuilt).
package app.webview.height;

public class MediationAdapterCreator {
}
