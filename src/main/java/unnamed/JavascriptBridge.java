/*
 * Exposes receiveMessageFromExternal to WebView JavaScript and passes each message string
 * unchanged to the adView's n method.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.ironsource.sdk.ISNAdView.ISNAdView;

public class JavascriptBridge {

    public ISNAdView adView;

    public JavascriptBridge(ISNAdView adView) {
        super();
        this.adView = adView;
    }

    @JavascriptInterface
    public void receiveMessageFromExternal(String message) {
        this.adView.n(message);
    }
}
