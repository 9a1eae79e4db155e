/*
 * Parses a message's "height" string into an int, stores it on the wrapped web view, and requests
 * a new layout only when it differs from the stored content height.
 */
package app.webview.height;

import android.text.TextUtils;
import android.util.Log;


import java.util.Map;

/** Applies the "height" value of a message to the web view and re-lays it out when it changed. */
public final class HeightListener implements MessageHandler {
  public final ContentHeightWebView webView;

  public HeightListener(ContentHeightWebView webView) {
    this.webView = webView;
  }

  @Override
  public final void handle(Object source, Map map) {
    WebViewComponent component = (WebViewComponent) source;
    if (map != null) {
      String height = (String) map.get("height");
      if (!TextUtils.isEmpty(height)) {
        try {
          // A value like "12px" throws here and is caught below, which leaves the stored height
          // unchanged.
          int parsedHeight = Integer.parseInt(height);
          // The lock keeps the compare and the set together for threads that lock the same view.
          synchronized (this.webView) {
            // If the stored height is 300 and the message says "300", the layout is skipped.
            if (ContentHeightWebView.getContentHeight(this.webView) != parsedHeight) {
              ContentHeightWebView.setContentHeight(this.webView, parsedHeight);
              this.webView.requestLayout();
            }
          }
        } catch (Exception e) {
          Log.w("Ads", "Exception occurred while getting webview content height", e);
        }
      }
    }
  }
}
