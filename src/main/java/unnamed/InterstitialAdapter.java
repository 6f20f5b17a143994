/*
 * Contract for an interstitial ad source: set up, check readiness, load and show, each driven by a
 * JSONObject config.
 */
package unnamed;

import org.json.JSONObject;

public interface InterstitialAdapter {
    void initInterstitial(String key, String type, JSONObject config, InterstitialListener callback);

    boolean isInterstitialReady(JSONObject config);

    void loadInterstitial(JSONObject config, InterstitialListener callback);

    void showInterstitial(JSONObject config, InterstitialListener callback);
}
