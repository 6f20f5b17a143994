/*
 * Background thread that issues one GET request to each URL it was given, in order, logging each
 * response code and then disconnecting. The list is copied at construction and a null list yields
 * none; null entries are skipped, and a failure for one URL is printed while the loop moves on to
 * the next.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class TrackingThread extends Thread {

    public List<String> urls = new ArrayList<String>();

    public TrackingThread(List<String> urls) {
        if (urls != null) {
            this.urls.addAll(urls);
        }
    }

    @Override
    public final void run() {
        for (final String httpLink : urls) {
            if (httpLink != null) {
                try {
                    final URL url = new URL(httpLink);
                    final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(5000);
                    conn.setConnectTimeout(5000);
                    conn.setDoOutput(false);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("GET");
                    AdLog.debug("http invoke " + httpLink + " : return code = " + conn.getResponseCode());
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
