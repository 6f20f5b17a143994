/*
 * Declares what an ad-view bridge offers: extras and JSON configuration, setup with a Context,
 * loading, fetching, opening and showing ads by placement, pause, resume and destroy, and a link
 * to an ISNAdView. Results come back through the listener passed to each call. Which calls must
 * come first is left to the implementations.
 */
package unnamed;

import android.content.Context;

import com.ironsource.sdk.ISNAdView.ISNAdView;

import java.util.Map;

import org.json.JSONObject;

public interface AdViewBridge {
	void setExtras(Map<String, String> options);

	void setConfig(JSONObject config);

	void initialize(Context context);

	void attach(Context context);

	void loadAd(String placement1, String placement2, Map<String, String> extras, AdLoadListener listener);

	void loadBanner(String placement1, String placement2, AdLoadListener listener);

	void fetchAd(String request, String placement, AdRequest3 callback, AdShowListener listener);

	void openAd(String placement, String extra, AdRequest3 callback, AdDismissListener listener);

	void destroy();

	void pause();

	void resume();

	void clearState();

	/**
	 * Takes only a placement and answers synchronously; the other placement calls report through
	 * listeners instead.
	 */
	boolean isLoaded(String placement);

	void sendRequest(AdRequest3 request, Map<String, String> params, AdEventListener listener);

	void runRequest(AdRequest3 request, Map<String, String> params, AdEventListener listener);

	void reportResult(JSONObject payload, AdEventListener listener);

	void handleCallback(JSONObject payload, AdDismissListener listener);

	void notifyEvent(JSONObject payload, AdShowListener listener);

	void showAd(String placement1, String placement2, AdRequest3 callback, AdEventListener listener);

	void requestData(String placement, AdEventListener listener);

	void setCommunicationWithAdView(ISNAdView adView);
}
