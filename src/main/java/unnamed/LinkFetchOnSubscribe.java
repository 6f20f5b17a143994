/*
 * Resolves a page link into a list of LinkPlay streams when subscribed. It takes the code after
 * "v=", posts it through AdLinkService and Base64-decodes the reply's "url" field into a path. If
 * that path contains "hls", it downloads the playlist at host plus path and turns each stream
 * variant into a LinkPlay carrying its height. Exceptions are logged, and whatever links were
 * collected are still emitted as one list, followed by completion.
 */
package unnamed;

import io.reactivex.ObservableEmitter;
import kotlin.Unit;
import kotlin.text.Charsets;

import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;

import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkFetchOnSubscribe<T> implements ObservableOnSubscribe {

    public final String link;
    public final String label;

    public LinkFetchOnSubscribe(
            final String link,
            final String label) {
        this.link = link;
        this.label = label;
    }

    @Override
    public final void subscribe(final ObservableEmitter it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ArrayList links = new ArrayList();
        try {
            // Group 1 of "v=(.+)" takes everything after the first "v=", so a query "v=abc&x=1"
            // yields "abc&x=1".
            String code = RegexUtils.findGroup(link, "v=(.+)", 1);
            if (code.length() > 0) {
                JsonObject jsonConfig = new JsonObject();
                jsonConfig.addProperty("code", code);
                AdLinkService instance = AdLinkService.INSTANCE;
                // The page link doubles as the Referer of the POST; a null body fails the check
                // below and ends in the catch, leaving the list empty.
                JsonObject jsonObject = instance.obtainApi().postData(jsonConfig, link).execute().body();
                Intrinsics.checkNotNull(jsonObject);
                Intrinsics.checkNotNullExpressionValue(jsonObject, "instance.data(jsonConfig, link).execute().body()!!");
                // Matches only the scheme and host, stopping before the next slash, so the decoded
                // path is appended directly after them.
                String host = RegexUtils.find(link, "https?:\\/\\/[^\\/]+");
                JsonElement jsonElement = jsonObject.get("url");
                Intrinsics.checkNotNullExpressionValue(jsonElement, "jsonObject.get(\"url\")");
                // Flag 0 is Base64.DEFAULT, and the decoded bytes are read as UTF-8.
                byte[] raw = Base64.decode(jsonElement.getAsString(), 0);
                Intrinsics.checkNotNullExpressionValue(raw, "Base64.decode(jsonObject\u2026asString, Base64.DEFAULT)");
                String m3u8 = new String(raw, Charsets.UTF_8);
                // The check is case-sensitive (ignoreCase is false); a path without "hls" leaves
                // the list empty.
                if (StringsKt.contains(m3u8, "hls", false)) {
                    String m3u8Url = host + m3u8;
                    Object response = instance.obtainApi().getPage(m3u8Url, this.link).execute().body();
                    Intrinsics.checkNotNull(response);
                    String content = ((ResponseBody) response).string();
                    // A variant matches only when its RESOLUTION height ends the tag line right
                    // before "\n", with the URI on the next line. For
                    // "RESOLUTION=1280x720\nv/720.m3u8", group 1 is 720 and group 2 is
                    // "v/720.m3u8".
                    Matcher matcher2 = Pattern.compile("#EXT-X-STREAM-INF.+RESOLUTION=\\d+x(\\d+)\\n(.+)").matcher(content);
                    while (matcher2.find()) {
                        String url = host + matcher2.group(2);
                        String group = matcher2.group(1);
                        Intrinsics.checkNotNullExpressionValue(group, "matcher.group(1)");
                        links.add(new LinkPlay(url, this.label, Integer.parseInt(group), 0, link));
                    }
                }
            }
        } catch (Exception ex) {
            // Links added before a failure inside the loop stay in the list and are still emitted
            // below.
            ErrorLogger.log(ex);
        }
        Unit unit = Unit.INSTANCE;
        it.onNext(links);
        it.onComplete();
    }
}
