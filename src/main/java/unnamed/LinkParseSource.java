package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;

import xyz.lorvelin.gotv.model.LinkPlay;

/**
 * Emits at most one list of links and then always completes. Errors are logged rather than passed
 * to the stream.
 */
public final class LinkParseSource<T> implements StreamSource {
    public final String link;
    public final String label;

    public LinkParseSource(String link, String label) {
        this.link = link;
        this.label = label;
    }

    @Override
    public final void subscribe(StreamEmitter emitter) {
        try {
            ResponseContent body = LinkFetcher.instance.provideApi().getPage(link).execute().body();
            // Extract the packed eval(...) script from the page.
            String script = StringExtensions.replace(RegexUtils.findFirst(body.text(), "eval\\(.+", null, 2, null), "</script>", "", false, 4, null);
            ErrorLogger.debug("parseLinks", script);
            // An empty match means no list is emitted, only completion.
            if (script.length() > 0) {
                // 62 is the radix passed to the unpacker.
                String unpacked = new ScriptUnpacker(script).unpack(62);
                ErrorLogger.debug("parseLinks", unpacked);
                if (unpacked.length() > 0) {
                    // Takes the sources array literal; the lookbehind keeps the "sources:" prefix
                    // out of the JSON text.
                    String sources = RegexUtils.findFirst(unpacked, "(?<=sources:)\\[\\{.+\\}\\]", null, 2, null);
                    JSONArray array = new JSONArray(sources);
                    ArrayList list = new ArrayList<>();
                    String subtitleUrl = RegexUtils.findFirst(unpacked, "https?[^\"]+\\.srt", null, 2, null);
                    int count = array.length();
                    for (int i = 0; i < count; i++) {
                        String file = array.getJSONObject(i).getString("file");
                        // Every link shares the page URL, the label and the one subtitle URL
                        // found. Each entry must have a "file" key, otherwise the whole parse
                        // fails and nothing is emitted.
                        list.add(new LinkPlay(file, label, 0, 0, link, null, null, subtitleUrl, false, null, null, null, null, 8044,
                                null));
                    }
                    emitter.onNext(list);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        // Reached on success, on empty input and on failure, so subscribers always see
        // termination.
        emitter.onComplete();
    }
}
