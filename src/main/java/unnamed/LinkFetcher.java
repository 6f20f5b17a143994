/*
 * Scrapes one player page for its video sources and emits them as a list of LinkPlay entries.
 * subscribe downloads the page through VidooApiHolder, extracts the sources array and quotes its
 * bare keys so the text parses as JSON, then handles each source. HLS playlists are fetched and
 * split into one entry per advertised stream with its height, and direct mp4 files get a fixed
 * height of 720. Every entry keeps the given label and uses the page link as its referer. The
 * emitter always completes, but after any failure no list is emitted.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.text.StringsKt;
import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import org.json.JSONArray;
import org.json.JSONObject;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkFetcher<T> implements ObservableOnSubscribe {
   public final String link;
   public final String label;

   public LinkFetcher(String link, String label) {
      this.link = link;
      this.label = label;
   }

   @Override
   public final void subscribe(ObservableEmitter emitter) {
      Intrinsics.checkNotNullParameter(emitter, "it");
      try {
         Object body = VidooApiHolder.instance.createApi().fetchPage(this.link).execute().body();
         Intrinsics.checkNotNull(body);
         String page = ((ResponseBody) body).string();
         // Captures the bracketed array after the word sources; for example, sources:
         // [{file:"a.mp4",label:"HD"}] yields [{file:"a.mp4",label:"HD"}].
         String json = RegexUtils.findGroup(page, "sources[^\\[]+(\\[.+\\])", 1, "");
         // Quoting the bare keys makes the text parseable by JSONArray, so the example becomes
         // [{"file":"a.mp4","label":"HD"}].
         json = StringsKt.replace(json, "file:", "\"file\":", false);
         json = StringsKt.replace(json, "label:", "\"label\":", false);
         ErrorLogger.log("VIDOO", json);
         JSONArray sources = new JSONArray(json);
         ArrayList mutableList = new ArrayList<>();
         int count = sources.length();

         for (int i = 0; i < count; ++i) {
            JSONObject source = sources.getJSONObject(i);
            String src = source.getString("file");
            Intrinsics.checkNotNullExpressionValue(src, "src");
            if (StringsKt.contains(src, "m3u8", false)) {
               // Expand an HLS master playlist into one link per resolution
               Object playlistBody = VidooApiHolder.instance.createApi().fetchPage(src).execute().body();
               Intrinsics.checkNotNull(playlistBody);
               String playlist = ((ResponseBody) playlistBody).string();
               // Group 1 is the height from RESOLUTION=WxH and group 2 is the next line; for
               // example, RESOLUTION=1280x720 followed by hd.m3u8 gives height 720 and file
               // hd.m3u8. Because . never matches a newline, group 2 stops at the end of that
               // line.
               Pattern pattern = Pattern.compile("#EXT-X-STREAM-INF.+RESOLUTION=\\d+x(\\d+).*\\n(.+)");
               Matcher matcher = pattern.matcher(playlist);

               while (matcher.find()) {
                  String file = matcher.group(2);
                  String heightText = matcher.group(1);
                  Intrinsics.checkNotNullExpressionValue(heightText, "matcher.group(1)");
                  int height = Integer.parseInt(heightText);
                  Intrinsics.checkNotNullExpressionValue(file, "file");
                  String linkLabel = this.label;
                  String referer = this.link;
                  mutableList.add(new LinkPlay(file, linkLabel, height, 0, referer));
               }
            } else if (StringsKt.endsWith(src, "mp4", false)) {
               String linkLabel = this.label;
               String referer = this.link;
               mutableList.add(new LinkPlay(src, linkLabel, 720, 0, referer));
            }
         }

         emitter.onNext(mutableList);
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

      // Runs on both paths, so subscribers always see completion, with no item after a failure.
      emitter.onComplete();
   }
}
