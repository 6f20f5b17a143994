package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import xyz.lorvelin.gotv.model.LinkPlay;

/**
 * Scrapes one page and emits its playable sources as a single list.
 */
public final class ClipLinkFetcher<T> implements EmitterSource {
    public final java.lang.String link;
    public final java.lang.String label;

    public ClipLinkFetcher(java.lang.String link, java.lang.String label) {
        this.link = link;
        this.label = label;
    }

    @Override
    public final void run(Emitter it) {
        Intrinsics.e(it, "it");
        try {
            ClipApiHolder.ClipApi api = ClipApiHolder.instance.createApi();
            HttpCall<ResponseBody> call = api.fetchPage(link);
            HttpResponse<ResponseBody> execute = call.execute();
            ResponseBody body = execute.a();
            Intrinsics.c(body);
            // Takes group 1, the greedy bracketed array after "sources: ". If there is no match,
            // the fallback "" makes the JSONArray constructor throw.
            String sources = RegexUtils.a(body.r(), "sources: (\\[.+\\])", 1, "");
            JSONArray jSONArray = new JSONArray(sources);
            ArrayList linkPlays = new ArrayList<>();
            int length = jSONArray.length();
            // An empty array still emits an empty list. An item without "src" aborts the whole
            // list.
            for (int i = 0; i < length; i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                String string = jSONObject.getString("src");
                Intrinsics.d(string, "file");
                linkPlays.add(new LinkPlay(string, label, 0, 0, link, null, null, null, false, null, null, null, null, 8172, null));
            }
            it.onNext(linkPlays);
        } catch (java.lang.Exception e) {
            ErrorLogger.a(e);
        }
        // Always reached, so subscribers complete even after a failure.
        it.onComplete();
    }
}
