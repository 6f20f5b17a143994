/*
 * Callbacks for an interstitial ad's lifecycle: init, load and show results with error messages on
 * failure, open, click and close, rewards with placement and credits, and named event
 * notifications with JSON arguments.
 */
package unnamed;

import org.json.JSONObject;

public interface InterstitialListener extends AdListener2 {

    void onInterstitialInitSuccess();
    void onInterstitialInitFailed(String errorMessage);
    void onInterstitialShowSuccess();
    void onInterstitialShowFailed(String errorMessage);
    void onInterstitialClick();
    void onInterstitialOpen();
    void onInterstitialClose();
    void onInterstitialLoadSuccess();
    void onInterstitialLoadFailed(String errorMessage);
    void onInterstitialAdRewarded(String placement, int credits);
    void onInterstitialEventNotificationReceived(String eventName, JSONObject eventArgs);

}
