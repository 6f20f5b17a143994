package unnamed;

import java.util.ArrayList;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkFetchTask<T> implements EmitterSource {
   public final String link;
   public final String referer;
   public final String label;

   public LinkFetchTask(String link, String referer, String label) {
      this.link = link;
      this.referer = referer;
      this.label = label;
   }

   @Override
   public final void run(ObservableEmitter it) {
      Intrinsics.e(it, "it");
      // The list is emitted even when the request or parsing fails. Subscribers then get an empty
      // list, not an error.
      ArrayList links = new ArrayList();
     try {
        Response response =
                StreamtapeExtractor.INSTANCE.obtainApi().getVideoPage(link, referer).execute();

        final ResponseBody page = (ResponseBody) response.a();
        Intrinsics.c(page);

         // Group 1 is a single-quoted string containing get_video followed later by expires.
         String url = RegexUtils.findGroup(page.r(),
                 "'([^'\\n]+get_video[^']+expires[^']+)",
                 1, null, 4, null);

        // Only a non-empty match produces a LinkPlay.
        if ((url.length() > 0 ? 1 : 0) != 0) {

           // Protocol-relative links get an explicit https scheme.
           if (StringUtil.startsWith(url, "//", false, 2, null)) {
              url = "https:" + url;
           }

           links.add(new LinkPlay(url, label, 0, 0, link, null, null,
                    null, false, null,
                   null, null, null, 8172, null));

        }
     } catch (Exception e) {
         ErrorLogger.log(e);
      }
      Unit unit = Unit.a;
      it.onNext(links);
      it.onComplete();
   }
}
