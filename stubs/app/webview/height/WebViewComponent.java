// Stand-in for Google Mobile Ads' internal ad web view component (not served here: ad services are not rebuilt).
package app.webview.height;

public interface WebViewComponent {
}
