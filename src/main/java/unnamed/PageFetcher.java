/*
 * Performs a blocking GET with 15-second connect and read timeouts and joins the body's lines
 * without their line breaks. Only a 400 status reaches the listener; every other failure returns
 * null silently.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the body of a GET request as one string; returns null on errors, HTTP 400 or an empty body.
 */

public class PageFetcher {
    public static String fetchUrlContent(String urlString, WebService.Listener wsListener) throws Exception {
        HttpURLConnection urlConnection = null;
        BufferedReader in = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setReadTimeout(15000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.connect();
            // Other error codes are not checked here; for those, getInputStream throws, and the
            // catch below returns null without notifying the listener.
            if (urlConnection.getResponseCode() == 400) {
                if (wsListener != null) {
                    wsListener.onError("Bad Request - 400");
                }
                return null;
            }
            in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder response = new StringBuilder();
            String line;
            // readLine strips line terminators, so a body of "a\nb" is returned as "ab".
            while ((line = in.readLine()) != null) {
                response.append(line);
            }
            if (TextUtils.isEmpty(response.toString())) {
                return null;
            }
            return response.toString();
        } catch (Exception e) {
            // Any exception, including a timeout or malformed URL, is turned into null instead of
            // being thrown to the caller.
            return null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (in != null) {
                // Closing runs after disconnect; an IOException from close is not caught and
                // leaves through the declared throws clause.
                in.close();
            }
        }
    }
}
