/*
 * Runs when subscribed: downloads the page at link, takes the JSON array text following "sources:
 * " and emits one list with a LinkPlay per array entry. Every entry carries the given label, the
 * fixed values 720 and 0, and the page link. Any exception is logged and swallowed, so the stream
 * emits either one list or nothing before completing.
 */
package unnamed;

import io.reactivex.ObservableEmitter;
import retrofit2.Response;

import retrofit2.Call;

import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class ClipLinkFetcher<T> implements ObservableOnSubscribe {
    public final java.lang.String link;
    public final java.lang.String label;

    public ClipLinkFetcher(java.lang.String link, java.lang.String label) {
        this.link = link;
        this.label = label;
    }

    @Override
    public final void subscribe(ObservableEmitter it) {
        Intrinsics.checkNotNullParameter(it, "it");
        try {
            ClipApiHolder.ClipApi api = ClipApiHolder.instance.createApi();
            Call<ResponseBody> call = api.fetchPage(link);
            // Blocks the subscribing thread; loadLinks subscribes on Schedulers.io(), keeping this
            // off the main thread.
            Response<ResponseBody> execute = call.execute();
            ResponseBody body = execute.body();
            // A missing body throws here and falls into the catch below.
            Intrinsics.checkNotNull(body);
            String sources = RegexUtils.findGroup(body.string(), "sources: (\\[.+\\])", 1, "");
            JSONArray jSONArray = new JSONArray(sources);
            ArrayList linkPlays = new ArrayList<>();
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                String string = jSONObject.getString("src");
                Intrinsics.checkNotNullExpressionValue(string, "file");
                // The entry's "src" value is the only field read from each JSON object.
                linkPlays.add(new LinkPlay(string, label, 720, 0, link));
            }
            // Emitted only after every entry parses; one bad entry drops the whole list.
            it.onNext(linkPlays);
        } catch (java.lang.Exception e) {
            ErrorLogger.log(e);
        }
        // Reached after success and after a caught exception alike, so a caught exception never
        // reaches the subscriber as an error.
        it.onComplete();
    }
}
