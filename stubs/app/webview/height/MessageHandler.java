// Stand-in for Google Mobile Ads' internal web view message handler (not served here: ad services are not rebuilt).
package app.webview.height;

import java.util.Map;

public interface MessageHandler {

    void handle(Object source, Map map);
}
