// Stand-in for Google Mobile Ads' internal ad web view that keeps its content height (not served here: ad services are not rebuilt).
package app.webview.height;

import android.content.Context;
import android.webkit.WebView;

public class ContentHeightWebView extends WebView {

    private int contentHeight;

    public ContentHeightWebView(Context context) {
        super(context);
    }

    public static int getContentHeight(ContentHeightWebView webView) {
        return webView.contentHeight;
    }

    public static void setContentHeight(ContentHeightWebView webView, int contentHeight) {
        webView.contentHeight = contentHeight;
    }
}
