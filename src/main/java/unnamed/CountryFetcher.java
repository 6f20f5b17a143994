/*
 * Requests a country value over HTTPS from a fixed endpoint and passes the raw response string, or
 * the failure, to the caller's callback through an adapter around the HTTP helper's listener.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public class CountryFetcher {

    public interface Callback {
        void onSuccess(String result);
        void onFailure(Throwable error);
    }

    /**
     * A null callback is allowed: the request is still sent, and both outcomes are then dropped.
     */
    public void fetchCountry(Context context, final Callback callback) {
        String url = getCountryUrl();
        HttpRequester.request(context, url, null, null, new HttpRequester.Listener() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * Built from a scheme, a host and one path segment only, so the same URL is returned on every
     * call.
     */
    public final String getCountryUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https").
                authority("pubnative.info").
                appendPath("country");
        return builder.build().toString();
    }
}
