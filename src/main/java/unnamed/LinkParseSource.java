/*
 * Fetches a page, pulls out its packed eval script, unpacks it, and turns the sources array found
 * there into a list of LinkPlay entries that is emitted once. Any exception is logged and
 * swallowed, and the stream completes on either outcome, so a subscriber gets zero or one list.
 */
package unnamed;

import io.reactivex.ObservableOnSubscribe;

import io.reactivex.ObservableEmitter;
import kotlin.text.StringsKt;

import okhttp3.ResponseBody;

import java.util.ArrayList;

import org.json.JSONArray;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkParseSource<T> implements ObservableOnSubscribe {
    public final String link;
    public final String label;

    public LinkParseSource(String link, String label) {
        this.link = link;
        this.label = label;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        try {
            ResponseBody body = Px720ApiHolder.instance.provideApi().getPage(link).execute().body();
            // Extract the packed eval(...) script from the page.
            String script = StringsKt.replace(RegexUtils.find(body.string(), "eval\\(.+"), "</script>", "", false);
            ErrorLogger.log("parseLinks", script);
            // An empty script, or empty unpacked text, ends without emitting a list and only
            // completes.
            if (script.length() > 0) {
                String unpacked = new JsUnpacker(script).unpack();
                ErrorLogger.log("parseLinks", unpacked);
                if (unpacked.length() > 0) {
                    String sources = RegexUtils.find(unpacked, "(?<=sources:)\\[\\{.+\\}\\]");
                    JSONArray array = new JSONArray(sources);
                    ArrayList list = new ArrayList<>();
                    String subtitleUrl = RegexUtils.find(unpacked, "https?[^\"]+\\.srt");
                    int count = array.length();
                    // Every entry shares the label, the page link, the subtitle URL and the same
                    // fixed numeric arguments; only the file URL differs.
                    for (int i = 0; i < count; i++) {
                        String file = array.getJSONObject(i).getString("file");
                        list.add(new LinkPlay(file, label, 720, 0, link, "", "", subtitleUrl));
                    }
                    emitter.onNext(list);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        emitter.onComplete();
    }
}
