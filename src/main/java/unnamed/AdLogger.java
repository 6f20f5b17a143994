package unnamed;

import android.content.Context;
import android.net.Uri;


import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The ADOP SDK's talk with its ad server: the waterfall request of a zone, the event log (request,
 * fill, show, click, ...) of each try, and plain tracking requests. The server's base URL is the
 * setting "adop_server" of UrlStore; without one nothing is asked and every waterfall fails.
 */
public class AdLogger {
    public static final String SERVER_KEY = "adop_server";
    private static final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    public static String serverUrl() {
        return UrlStore.get(SERVER_KEY, "");
    }

    /** The waterfall request of the ad's zone, or null when no server is set. */
    public static String getAdUrl(AdInfo ad, String country) {
        String base = serverUrl();
        if (base.isEmpty()) return null;
        return Uri.parse(base).buildUpon().appendPath("ads")
                .appendQueryParameter("zoneid", ad.getZoneId())
                .appendQueryParameter("country", country)
                .appendQueryParameter("adid", ad.getAdvertisingId())
                .build().toString();
    }

    /** The JSON body of a GET, or null when it cannot be had. Blocking. */
    public static JSONObject requestJson(String url) {
        if (url == null) return null;
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) return null;
            return new JSONObject(response.body().string());
        } catch (Exception e) {
            ErrorLogger.log("", "Bidmad requestJson : " + e);
            return null;
        }
    }

    /** The HTTP status of a GET, as text ("400" when it fails). Blocking. */
    public static String sendRequest(String url) {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return String.valueOf(response.code());
        } catch (Exception e) {
            return "400";
        }
    }

    /** Logs one event of an ad (adType banner/interstitial, logType req/nofill/load/...) to the server, off the main thread. */
    public static void sendLog(Context context, String adType, String logType, AdInfo ad) {
        final String base = serverUrl();
        if (base.isEmpty() || ad == null) return;
        final String url = Uri.parse(base).buildUpon().appendPath("log")
                .appendQueryParameter("adtype", adType)
                .appendQueryParameter("logtype", logType)
                .appendQueryParameter("network", ad.getAdType())
                .appendQueryParameter("areaidx", ad.getAreaIdx())
                .appendQueryParameter("appuid", ad.getAppUid())
                .build().toString();
        new Thread(() -> sendRequest(url)).start();
    }

    public static void log(String tag, String message) {
        ErrorLogger.log(tag, message);
    }
}
