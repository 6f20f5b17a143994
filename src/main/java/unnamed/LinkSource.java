/*
 * Scrapes a stream page for playable links and emits them as one list. subscribe fetches the page
 * and pulls out the JSON array that follows "sources:" in the HTML. Each entry becomes LinkPlay
 * items: an m3u8 playlist is fetched and split into one item per variant stream, and any other
 * file becomes one item whose quality comes from its label. Any exception stops the parsing, but
 * the links gathered so far are still emitted, followed by completion.
 */
package unnamed;

import io.reactivex.ObservableEmitter;

import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkSource<T> implements ObservableOnSubscribe {
    public final String link;
    public final String referer;
    public final String label;

    public LinkSource(String link, String referer, String label) {
        this.link = link;
        this.referer = referer;
        this.label = label;
    }

    @Override
    public final void subscribe(ObservableEmitter it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Collects links from all sources; because it is emitted even after a failure, the
        // subscriber may get a partial or empty list.
        final ArrayList links = new ArrayList();

        try {
            LinkRepository.StreamService api = LinkRepository.INSTANCE.getOrCreateApi();
            ResponseBody body = api.fetchPage(link, referer).execute().body();
            Intrinsics.checkNotNull(body);
            final String html = body.string();
            // Group 1 captures greedily up to the last "]" on the same line, since "." does not
            // match newlines; for example, sources:[{"file":"a.mp4","label":"480p"}] yields the
            // whole bracketed array.
            String sources = RegexUtils.findGroup(html, "sources:(\\[.+\\])", 1);
            final JSONArray linksArray = new JSONArray(sources);

            for (int index = 0, length = linksArray.length(); index < length; ++index) {
                JSONObject source = linksArray.getJSONObject(index);
                String location = source.getString("file");
                Intrinsics.checkNotNullExpressionValue(location, "file");
                // The check is case-sensitive because ignoreCase is false, so a URL containing
                // "M3U8" takes the else branch.
                if (StringsKt.contains(location, "m3u8", false)) {
                    // HLS master playlist: one link per variant stream, the page itself is the referer
                    LinkRepository.StreamService playlistApi = LinkRepository.INSTANCE.getOrCreateApi();
                    ResponseBody playlistBody = playlistApi.fetchPage(location, link).execute().body();
                    Intrinsics.checkNotNull(playlistBody);
                    String playlist = playlistBody.string();
                    ErrorLogger.log("STREAM365", playlist);
                    // Each match pairs the height in RESOLUTION=WxH with the URI on the following
                    // line; for example, "RESOLUTION=1280x720\nhi.m3u8" gives quality 720, and the
                    // URI hi.m3u8 is appended to the playlist's base URL.
                    Matcher matcher = Pattern.compile("#EXT-X-STREAM-INF.+RESOLUTION=\\d+x(\\d+)\\n(.+)").matcher(playlist);
                    String baseUrl = RegexUtils.baseUrl(location);

                    while (matcher.find()) {
                        String url = baseUrl + matcher.group(2);
                        String height = matcher.group(1);
                        Intrinsics.checkNotNullExpressionValue(height, "matcher.group(1)");
                        int quality = Integer.parseInt(height);
                        links.add(new LinkPlay(url, label, quality, 0, link));
                    }
                } else {
                    String sourceLabel = source.getString("label");
                    Intrinsics.checkNotNullExpressionValue(sourceLabel, "jsonObject.getString(\"label\")");
                    // Uses the first run of digits in the label, with "720" passed as the default,
                    // so "1080p" gives 1080.
                    String resolution = RegexUtils.find(sourceLabel, "\\d+", "720");
                    links.add(new LinkPlay(location, label, Integer.parseInt(resolution), 0, link));
                }
            }
        } catch (Exception e) {
            // The error is logged and swallowed, so a network or JSON failure ends the loop early
            // instead of reaching the subscriber's error handler.
            ErrorLogger.log(e);
        }

        // Exactly one list is emitted and then the stream completes; this method never calls
        // onError itself.
        it.onNext(links);
        it.onComplete();
    }
}
