/*
 * Fetches the page at the link, with its referer, through VoeExtractor's API. It cuts out the
 * array that follows "sources" and turns each entry into a LinkPlay carrying the given label. The
 * subscriber always gets one list and then completion. Any failure is logged and yields only the
 * links added before it, which may be none.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.text.StringsKt;
import okhttp3.ResponseBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import xyz.lorvelin.gotv.model.LinkPlay;

/**
 * The three fields are the address fetched, the referer sent with it, and the label given to every
 * LinkPlay.
 */
public final class VoeLinkFetcher<T> implements ObservableOnSubscribe {
    public final String $link;
    public final String $referer;
    public final String $label;

    public VoeLinkFetcher(String str, String str2, String str3) {
        this.$link = str;
        this.$referer = str2;
        this.$label = str3;
    }

    @Override
    public final void subscribe(ObservableEmitter it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ArrayList links = new ArrayList();
        try {
            Object item = VoeExtractor.INSTANCE.getOrCreateApi().fetch(this.$link, this.$referer).execute().body();
            Intrinsics.checkNotNull(item);
            // Group 1 of the regex is the bracketed array after "sources". The replacements quote
            // the bare keys and turn single quotes into double ones, so {src:'a.mp4',size:'720p'}
            // becomes {"src":"a.mp4","size":"720p"}, which JSONArray can parse.
            JSONArray json = new JSONArray(StringsKt.replace(StringsKt.replace(StringsKt.replace(RegexUtils.findGroup(((ResponseBody) item).string(), "sources.+(\\[.+\\])", 1), "src:", "\"src\":", false), "size:", "\"size\":", false), "'", "\"", false));
            int i = 0;
            int length = json.length();
            while (i < length) {
                JSONObject jsonObject = json.getJSONObject(i);
                i++;
                String src = jsonObject.getString("src");
                String size = jsonObject.getString("size");
                Intrinsics.checkNotNullExpressionValue(size, "jsonObject.getString(\"size\")");
                // The first run of digits in size becomes the quality, so "1080p" gives 1080. A
                // digit run too large for an int makes parseInt throw.
                int quality = Integer.parseInt(RegexUtils.find(size, "\\d+", "720"));
                Intrinsics.checkNotNullExpressionValue(src, "file");
                links.add(new LinkPlay(src, this.$label, quality));
            }
        } catch (Exception e) {
            // An exception on any entry ends the loop. Entries after it are lost, while those
            // already added are still emitted below.
            ErrorLogger.log(e);
        }
        it.onNext(links);
        it.onComplete();
    }
}
