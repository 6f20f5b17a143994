package unnamed;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt__StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import xyz.lorvelin.gotv.model.LinkPlay;

/**
 * Scrapes a page's sources array into playable links, one per HLS variant or one per mp4 file.
 */
public final class LinkFetcher<T> implements dk5 {
   public final String link;
   public final String label;

   public LinkFetcher(String link, String label) {
      this.link = link;
      this.label = label;
   }

   @Override
   public final void a(ck5 emitter) {
      lt5.e(emitter, "it");
      try {
         // Request runs synchronously; the emitter thread carries the work.
         Object body = VidooApiHolder.instance.createApi().fetchPage(this.link).execute().a();
         lt5.c(body);
         String page = ((qd6) body).r();
         // Takes the bracketed array after "sources"; its bare keys are quoted next so the text
         // parses as JSON.
         String json = RegexUtils.findGroup(page, "sources[^\\[]+(\\[.+\\])", 1, "");
         json = cw5.x(json, "file:", "\"file\":", false, 4, null);
         json = cw5.x(json, "label:", "\"label\":", false, 4, null);
         Logger2.log("VIDOO", json);
         JSONArray sources = new JSONArray(json);
         ArrayList mutableList = new ArrayList<>();
         int count = sources.length();

         for (int i = 0; i < count; ++i) {
            JSONObject source = sources.getJSONObject(i);
            String src = source.getString("file");
            lt5.d(src, "src");
            if (StringsKt__StringsKt.G(src, "m3u8", false, 2, null)) {
               // Expand an HLS master playlist into one link per resolution
               Object playlistBody = VidooApiHolder.instance.createApi().fetchPage(src).execute().a();
               lt5.c(playlistBody);
               String playlist = ((qd6) playlistBody).r();
               // Captures the height from RESOLUTION and the URI on the following line, e.g.
               // RESOLUTION=1280x720 gives height 720.
               Pattern pattern = Pattern.compile("#EXT-X-STREAM-INF.+RESOLUTION=\\d+x(\\d+).+\\n(.+)");
               Matcher matcher = pattern.matcher(playlist);

               while (matcher.find()) {
                  String file = matcher.group(2);
                  String heightText = matcher.group(1);
                  lt5.d(heightText, "matcher.group(1)");
                  int height = Integer.parseInt(heightText);
                  lt5.d(file, "file");
                  String linkLabel = this.label;
                  String referer = this.link;
                  mutableList.add(new LinkPlay(file, linkLabel, height, 0, referer, null, null, null, false, null, null, null, null, 8168, null));
               }
            } else if (cw5.n(src, "mp4", false, 2, null)) {
               String linkLabel = this.label;
               String referer = this.link;
               // Direct mp4 files have no resolution info and are labelled 720.
               mutableList.add(new LinkPlay(src, linkLabel, 720, 0, referer, null, null, null, false, null, null, null, null, 8168, null));
            }
         }

         emitter.onNext(mutableList);
      } catch (Exception e) {
         Logger2.logError(e);
      }

      emitter.onComplete();
   }
}
