/*
 * Static front for one AdsController made by the first init; every method except sendInitEvents is
 * synchronized on the class, so init, load and show do not interleave. Before init, trackEvent,
 * canShowAd, pauseAds and resumeAds do nothing or return false, while show and load fail through
 * checkInit. Remote config reads and updates go straight to RemoteConfigManager and do not need
 * init.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public class SdkManager2 {

    public static AdsController sdk;
    /**
     * Passed to trackEvent right after the controller is created; if still null then, that call
     * does nothing.
     */
    public static JSONObject config;

    public static synchronized void trackEvent(JSONObject extra) {
        if (sdk == null) {
            return;
        }
        if (extra == null) {
            return;
        }
        // Hands the object to the controller's applyConfig.
        sdk.applyConfig(extra);
    }

    public static synchronized JSONObject getRemoteConfig(Context context) {
        return RemoteConfigManager.getInstance().getConfig(context);
    }

    public static synchronized String getRemoteConfigString(Context context) {
        return RemoteConfigManager.getInstance().getConfigString(context);
    }

    public static synchronized void init(Activity context, String bannerId, String projectName, Map<String, String> map) {
        // Later calls are ignored, even with different ids or extras.
        if (sdk == null) {
            // Extras are stored first because sendInitEvents reads the settings, and both run
            // before the controller is created.
            SdkSettings.setExtras(map);
            sendInitEvents(context, projectName, bannerId, map);
            sdk = AdsManager.create(context, bannerId, projectName);
            trackEvent(config);
        }
    }

    public static void sendInitEvents(Activity context, String projectName, String bannerId, Map<String, String> map) {
        // Events are configured only when settings contain a "networkConfig" object; a missing
        // "events" entry reaches parseEvents as null.
        JSONObject projectConfig = SdkSettings.getSettings().optJSONObject("networkConfig");
        if (projectConfig != null) {
            EventTracker.configure(EventConfigParser.parseEvents(projectConfig.optJSONObject("events")),
                    EventConfigParser.buildUserProperties(context, projectName, bannerId, map));
        }
    }

    public static synchronized boolean canShowAd(AdType adType) {
        if (sdk == null) {
            return false;
        }
        return sdk.canShow(adType);
    }

    public static synchronized void show(AdType adType, Map<String, String> map) throws Exception {
        checkInit();
        sdk.show(adType, map);
    }

    public static synchronized void pauseAds(Activity activity) {
        if (sdk == null) {
            return;
        }
        sdk.onPause(activity);
    }

    public static synchronized void resumeAds(Activity activity) {
        if (sdk == null) {
            return;
        }
        sdk.onResume(activity);
    }

    public static synchronized void load(AdType adType, Map<String, String> map) throws Exception {
        checkInit();
        sdk.load(adType, map);
    }


    public static synchronized void updateConfig(JSONObject config) {
        RemoteConfigManager.getInstance().updateConfig(config);
    }

    public static synchronized void checkInit() throws Exception {
        if (sdk == null) {
            // Callers of show and load get this as a checked Exception path and must catch it.
            throw new NullPointerException("Call initSDK first");
        }
    }
}
