/*
 * When subscribed, downloads a subtitle from a URL into the app cache and emits the saved file.
 * The target name comes from the URL's hash code, so one URL always maps to the same .srt file
 * under a "sub" cache directory and a repeat download overwrites it. The request carries an
 * optional Referer and follows at most one redirect by hand. On an IOException nothing is emitted,
 * but completion is signalled in both cases.
 */
package unnamed;

import android.content.Context;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SubtitleDownloader implements ObservableOnSubscribe<File> {
    public Context context;
    public String url;
    public String referer;


    public SubtitleDownloader(Context context, String url, String referer) {
        this.url = url;
        // Holding the application context rather than the one passed in keeps the downloader from
        // holding on to an Activity.
        this.context = context.getApplicationContext();
        this.referer = referer;
    }

    @Override
    public void subscribe(ObservableEmitter<File> it) {
        HttpURLConnection con;
        try {
            File file = fileFor(url);
            con = (HttpURLConnection) new URL(url).openConnection();
            // A null or empty referer means no Referer header is sent.
            if (referer != null && !referer.isEmpty()){
                con.setRequestProperty("Referer", referer);
            }
            int status = con.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                // Only 301, 302 and 303 trigger the manual redirect, and the new connection is
                // opened without the Referer header. Other non-200 codes go straight to
                // getInputStream.
                if (status == HttpURLConnection.HTTP_MOVED_TEMP
                        || status == HttpURLConnection.HTTP_MOVED_PERM
                        || status == HttpURLConnection.HTTP_SEE_OTHER) {
                    String newUrl = con.getHeaderField("Location");
                    con = (HttpURLConnection) new URL(newUrl).openConnection();
                }
            }
            // For error statuses HttpURLConnection throws IOException here, which the catch below
            // handles.
            InputStream input = con.getInputStream();
            OutputStream os = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int bytesRead;
            // Copies in 1024-byte chunks and stops at the first read that returns 0 or -1.
            while ((bytesRead = input.read(buffer)) > 0) {
                os.write(buffer, 0, bytesRead);
            }

            os.flush();
            os.close();
            input.close();
            // Emitted only after the file is fully written and both streams are closed.
            it.onNext(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        it.onComplete();
    }

    public final File getSubtitleDir() {
        File dir = new File(this.context.getCacheDir(), "sub");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public final File fileFor(String url) {
        File subtitleDir = getSubtitleDir();
        // A URL whose hashCode is -12345 maps to "-12345.srt"; URLs with equal hash codes share
        // one file.
        return new File(subtitleDir, String.valueOf(url.hashCode()) + ".srt");
    }

}
