package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt__StringsKt;

import org.json.JSONObject;

import xyz.lorvelin.gotv.model.LinkPlay;

/**
 * Resolves an embed link into a list of playable links and emits that list at most once.
 */
public final class SourceResolver<T> implements EmitterSource {
  public final String linkEmbed;
  public final String label;

  @Override
  public void subscribe(Emitter it) {
    Intrinsics.checkNotNullParameter(it, "it");

    try {
      String link;
      // Rewrites the host name so the file code is taken from the stream form of the link. The
      // original linkEmbed is still sent as the Referer.
      if (StringsKt__StringsKt.G(this.linkEmbed, "uptobox", false, 2, null)) {
        link = StringUtil.replace(this.linkEmbed, "uptobox", "uptostream", false, 4, null);
      } else {
        link = this.linkEmbed;
      }

      // Takes the path segment after "iframe/". If there is none, the last run of characters
      // without '/', '&' or '=' is used instead.
      String fileCode = RegexUtils.extract$default(link, "iframe\\/([^\\/]+)", 1, null, 4, null);

      if (fileCode.length() == 0) {
        // fall back to the last segment of the link
        fileCode = RegexUtils.extract$default(link, "([^\\/&=]+)$", 1, null, 4, null);
      }

      JSONObject json = UptoboxExtractor.instance.provideApi().getStreamSource(fileCode, this.linkEmbed).execute().body();
      Intrinsics.checkNotNull(json);
      String sources = json.getJSONObject("data").getString("sources");
      Intrinsics.checkNotNullExpressionValue(sources, "sources");

      List body = (List) StreammovProvider.instance.provideApi().getPageSources(sources).execute().body();
      Intrinsics.checkNotNull(body);
      Intrinsics.checkNotNullExpressionValue(body, "Streammov.instance.pageS\u2026urces).execute().body()!!");
      ArrayList<LinkPlay> links = new ArrayList<>();

      // Each source label must parse as an integer, or the whole batch fails.
      for (Object item : body) {
        StreammovProvider.StreamSource source = (StreammovProvider.StreamSource) item;
        LinkPlay linkPlay = new LinkPlay(source.getUrl(), this.label, Integer.parseInt(source.getLabel()), 0, link, null, null, null, false, null, null, null, null, 8168, null);
        links.add(linkPlay);
      }

      it.onNext(links);
    } catch (Exception e) {
      ErrorLogger.log(e);
    }

    // Always reached, whether or not links were emitted.
    it.onComplete();
  }

  public SourceResolver(String linkEmbed, String label) {
    this.linkEmbed = linkEmbed;
    this.label = label;
  }
}
