package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkFetcher<T> implements dk5 {
    public final String $link;
    public final String $referer;
    public final String $label;

    public LinkFetcher(String str, String str2, String str3) {
        this.$link = str;
        this.$referer = str2;
        this.$label = str3;
    }

    @Override
    public final void a(ck5 it) {
        lt5.e(it, "it");
        ArrayList links = new ArrayList();
        try {
            Object item = VoeExtractor.INSTANCE.getOrCreateApi().fetch(this.$link, this.$referer).execute().a();
            lt5.c(item);
            // Takes the bracketed array after "sources" in the page body. It quotes the src and
            // size keys and turns single quotes into double quotes so JSONArray can parse it.
            JSONArray json = new JSONArray(cw5.x(cw5.x(cw5.x(RegexUtils.findGroup$default(((qd6) item).r(), "sources.+(\\[.+\\])", 1, null, 4, null), "src:", "\"src\":", false, 4, null), "size:", "\"size\":", false, 4, null), "'", "\"", false, 4, null));
            int i = 0;
            int length = json.length();
            while (i < length) {
                JSONObject jsonObject = json.getJSONObject(i);
                i++;
                String src = jsonObject.getString("src");
                String size = jsonObject.getString("size");
                lt5.d(size, "jsonObject.getString(\"size\")");
                int quality = Integer.parseInt(RegexUtils.replaceAll(size, "\\d+", "720"));
                lt5.d(src, "file");
                links.add(new LinkPlay(src, this.$label, quality, 0, null, null, null, null, false, null, null, null, null, 8184, null));
            }
        } catch (Exception e) {
            Logger2.log(e);
        }
        // Exactly one list, possibly empty, is emitted, followed by completion.
        it.onNext(links);
        it.onComplete();
    }
}
