/*
 * Builds consent endpoint URLs over https with Uri.Builder, using fixed path segments consent and
 * v1. One form has no query, and the other adds the device id.
 */
package unnamed;

import android.net.Uri;

public class PubnativeConsentUrls {

    public static String buildConsentUrl(){
        return new Uri.Builder()
                .scheme("https")
                .authority("backend.pubnative.net")
                .appendPath("consent")
                .appendPath("v1")
                .build()
                .toString();
    }

    /**
     * The did value is added as a query parameter, and Uri.Builder percent-encodes it.
     */
    public static String buildConsentUrlForDid(final String did){
        return new Uri.Builder()
                .scheme("https")
                .authority("backend.pubnative.net")
                .appendPath("consent")
                .appendPath("v1")
                .appendQueryParameter("did", did)
                .build()
                .toString();
    }

}
