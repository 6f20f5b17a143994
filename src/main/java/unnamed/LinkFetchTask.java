/*
 * Observable source that fetches a video page with a Referer header, pulls out one quoted URL
 * containing get_video and expires, and emits it as one LinkPlay inside a list before completing.
 * Failures during the fetch or parsing are logged, and an empty list is emitted instead.
 */
package unnamed;

import kotlin.Unit;
import retrofit2.Response;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.ResponseBody;

import java.util.ArrayList;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkFetchTask<T> implements ObservableOnSubscribe {
   public final String link;
   public final String referer;
   public final String label;

   public LinkFetchTask(String link, String referer, String label) {
      this.link = link;
      this.referer = referer;
      this.label = label;
   }

   @Override
   public final void subscribe(ObservableEmitter it) {
      Intrinsics.checkNotNullParameter(it, "it");
      ArrayList links = new ArrayList();
     try {
        Response response =
                StreamtapeExtractor.INSTANCE.obtainApi().getVideoPage(link, referer).execute();

        final ResponseBody page = (ResponseBody) response.body();
        // A null body, as for a non-success response, throws here and is caught below, giving an
        // empty list.
        Intrinsics.checkNotNull(page);

         String url = RegexUtils.findGroup(page.string(),
                 "'([^'\\n]+get_video[^']+expires[^']+)",
                 1);

        if ((url.length() > 0 ? 1 : 0) != 0) {

           // Protocol-relative links get an explicit https scheme.
           if (StringsKt.startsWith(url, "//", false)) {
              url = "https:" + url;
           }

           links.add(new LinkPlay(url, label, 720, 0, link));

        }
     } catch (Exception e) {
         ErrorLogger.log(e);
      }
      Unit unit = Unit.INSTANCE;
      it.onNext(links);
      it.onComplete();
   }
}
