/*
 * Runs on subscription and turns an embed link into a list of playable links. It rewrites the host
 * and extracts a file code. It then asks the stream-source endpoint for a sources value and passes
 * that to a second API that returns the entries. Finally it emits them as LinkPlay objects. An
 * exception inside the try is logged rather than signalled, and onComplete follows either way, so
 * a subscriber gets at most one list and no onError from here.
 */
package unnamed;

import io.reactivex.ObservableEmitter;

import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;


import org.json.JSONObject;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class SourceResolver<T> implements ObservableOnSubscribe {
  public final String linkEmbed;
  public final String label;

  @Override
  public void subscribe(ObservableEmitter it) {
    Intrinsics.checkNotNullParameter(it, "it");

    try {
      String link;
      if (StringsKt.contains(this.linkEmbed, "uptobox", false)) {
        link = StringsKt.replace(this.linkEmbed, "uptobox", "uptostream", false);
      } else {
        link = this.linkEmbed;
      }

      // Takes the path segment after iframe/, e.g. .../iframe/abc123 gives abc123; an empty result
      // counts as no match.
      String fileCode = RegexUtils.findGroup(link, "iframe\\/([^\\/]+)", 1);

      // The fallback pattern stops at /, & and =, so .../watch?id=xyz gives xyz.
      if (fileCode.length() == 0) {
        // fall back to the last segment of the link
        fileCode = RegexUtils.findGroup(link, "([^\\/&=]+)$", 1);
      }

      // The rewritten link is used only for the file code; the unmodified linkEmbed is sent as the
      // Referer.
      JSONObject json = UptoboxExtractor.instance.provideApi().getStreamSource(fileCode, this.linkEmbed).execute().body();
      Intrinsics.checkNotNull(json);
      String sources = json.getJSONObject("data").getString("sources");
      Intrinsics.checkNotNullExpressionValue(sources, "sources");

      List body = (List) StreammovApiHolder.instance.provideApi().getPageSources(sources).execute().body();
      Intrinsics.checkNotNull(body);
      Intrinsics.checkNotNullExpressionValue(body, "Streammov.instance.pageS\u2026urces).execute().body()!!");
      ArrayList<LinkPlay> links = new ArrayList<>();

      for (Object item : body) {
        StreammovApiHolder.StreamSource source = (StreammovApiHolder.StreamSource) item;
        // Each source label must parse as an int, e.g. "720". One that does not throws
        // NumberFormatException, the catch logs it, and nothing is emitted for the whole list.
        LinkPlay linkPlay = new LinkPlay(source.getUrl(), this.label, Integer.parseInt(source.getLabel()), 0, link);
        links.add(linkPlay);
      }

      it.onNext(links);
    } catch (Exception e) {
      ErrorLogger.log(e);
    }

    it.onComplete();
  }

  public SourceResolver(String linkEmbed, String label) {
    this.linkEmbed = linkEmbed;
    this.label = label;
  }
}
