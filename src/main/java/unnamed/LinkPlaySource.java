/*
 * On subscribe, fetches a player page, pulls out its sources array and emits one list holding one
 * LinkPlay per entry's file, then completes. Any failure is logged and whatever was gathered is
 * still emitted, so subscribers get an empty or partial list rather than an error.
 */
package unnamed;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.ResponseBody;
import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkPlaySource implements ObservableOnSubscribe<List<LinkPlay>> {
   public final String link;
   public final String referer;
   public final String label;

   @Override
   public final void subscribe(ObservableEmitter<List<LinkPlay>> it) {
      ArrayList<LinkPlay> models = new ArrayList<>();

      try {
         ResponseBody body = VidnextRepository.instance.obtainApi().fetchPlayerPage(this.link, this.referer).execute().body();
         String sources = RegexUtils.findGroup(body.string(), "sources:(\\[.+\\])", 1);
         // the page holds a JS object literal; quote its keys and strings so it parses as JSON
         JSONArray array = new JSONArray(StringsKt.replace(StringsKt.replace(StringsKt.replace(sources, "file:", "\"file\":", false), "label:", "\"label\":", false), "'", "\"", false));
         int length = array.length();

         // Each entry's own label is ignored; every item takes this source's label instead.
         for (int i = 0; i < length; ++i) {
            JSONObject obj = array.getJSONObject(i);
            String file = obj.getString("file");
            models.add(new LinkPlay(file, this.label, 480, 0, this.link));
         }
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

      // These calls sit outside the try, so a failed fetch or parse still ends the stream
      // normally.
      it.onNext(models);
      it.onComplete();
   }

   public LinkPlaySource(String link, String referer, String label) {
      this.link = link;
      this.referer = referer;
      this.label = label;
   }
}
