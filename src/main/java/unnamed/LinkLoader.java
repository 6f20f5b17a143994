/*
 * Observable source that turns an embed link into playable links. It takes the text after "/v/" as
 * a video id, posts it with the embed link as Referer, and parses the JSON "data" array into
 * LinkPlay objects. The call blocks, which is why ApiClient runs it on the io scheduler. It emits
 * at most one list and then completes; failures are logged and never reach onError.
 */
package unnamed;

import io.reactivex.ObservableEmitter;

import retrofit2.Call;

import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkLoader<T> implements ObservableOnSubscribe {
    public final String linkEmbed;
    public final String label;

    public LinkLoader(String linkEmbed, String label) {
        this.linkEmbed = linkEmbed;
        this.label = label;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(emitter, "it");
        try {
            // The lookbehind keeps "/v/" out of the match: ".../v/abc123" gives "abc123", and .+
            // runs to the end of the line.
            String videoId = RegexUtils.find(this.linkEmbed, "(?<=\\/v\\/).+");
            // An empty id skips the request, so the observer sees completion with no list.
            if (videoId.length() > 0) {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("r", "");
                hashMap.put("d", "layarkacaxxi.org");
                Call<ResponseBody> fetchSource = ApiClient.instance.getOrCreateApi().fetchSource(videoId, hashMap, this.linkEmbed);
                ResponseBody body = fetchSource.execute().body();
                // A null body throws here, and the catch below turns that into a log entry.
                Intrinsics.checkNotNull(body);
                String responseData = body.string();
                JSONArray second = new JSONObject(responseData).getJSONArray("data");
                ArrayList arrayList = new ArrayList();
                int length = second.length();
                for (int i = 0; i < length; i++) {
                    JSONObject item = second.getJSONObject(i);
                    String file = item.getString("file");
                    String labelText = item.getString("label");
                    Intrinsics.checkNotNullExpressionValue(labelText, "jsonObject.getString(\"label\")");
                    // Removes every "p" before parsing: "720p" becomes 720, while a label like
                    // "HD" makes parseInt throw and drops the whole list.
                    int parseInt = Integer.parseInt(StringsKt.replace(labelText, "p", "", false));
                    Intrinsics.checkNotNullExpressionValue(file, "file");
                    String linkLabel = this.label;
                    LinkPlay linkPlay = new LinkPlay(file, linkLabel, parseInt, 0, this.linkEmbed);
                    arrayList.add(linkPlay);
                }
                // The list is emitted only after every item parsed; one bad entry means nothing is
                // emitted.
                emitter.onNext(arrayList);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // This sits outside the try, so completion is signalled after success, after an empty id
        // and after any caught failure.
        emitter.onComplete();
    }
}
