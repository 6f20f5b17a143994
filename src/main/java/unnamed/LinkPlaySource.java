package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import unnamed.ResponseBody;
import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkPlaySource implements ObservableOnSubscribe<List<LinkPlay>> {
   public final String link;
   public final String referer;
   public final String label;

   @Override
   public final void subscribe(ObservableEmitter<List<LinkPlay>> it) {
      // Always emitted, even when the fetch or parse fails.
      ArrayList<LinkPlay> models = new ArrayList<>();

      try {
         ResponseBody body = VidnextRepository.instance.obtainApi().fetchPlayerPage(this.link, this.referer).execute().body();
         // Takes the bracketed sources array from the page text.
         String sources = RegexUtils.firstGroup(body.string(), "sources:(\\[.+\\])", 1, null, 4, null);
         // the page holds a JS object literal; quote its keys and strings so it parses as JSON
         JSONArray array = new JSONArray(StringUtil.replace(StringUtil.replace(StringUtil.replace(sources, "file:", "\"file\":", false, 4, null), "label:", "\"label\":", false, 4, null), "'", "\"", false, 4, null));
         int length = array.length();

         for (int i = 0; i < length; ++i) {
            JSONObject obj = array.getJSONObject(i);
            String file = obj.getString("file");
            // Every entry gets the same label and 480 regardless of the file.
            models.add(new LinkPlay(file, this.label, 480, 0, this.link, null, null, null, false, null, null, null, null, 8168, null));
         }
      } catch (Exception e) {
         ErrorReporter.report(e);
      }

      // The list is emitted once, followed by completion.
      it.onNext(models);
      it.onComplete();
   }

   public LinkPlaySource(String link, String referer, String label) {
      this.link = link;
      this.referer = referer;
      this.label = label;
   }
}
