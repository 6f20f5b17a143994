package unnamed;

import kotlin.text.Regex;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkPlayEmitter<T> implements EmitterSource {
    public final String $label;
    public final String $linkEmbed;
    public final String $srt;

    public LinkPlayEmitter(String linkEmbed, String srt, String label) {
        this.$linkEmbed = linkEmbed;
        this.$srt = srt;
        this.$label = label;
    }

    @Override
    public final void subscribe(ItemEmitter emitter) {
        NullChecks.checkParameter(emitter, "it");
        try {
            // Runs synchronously, so this needs a background thread. A null body fails the check
            // and goes to the catch.
            Object body = VerystreamRepository.INSTANCE.provideApi().fetchEmbedPage(this.$linkEmbed).execute().body();
            NullChecks.checkNotNull(body);
            String page = ((ResponseContent) body).text();
            String sourceLink = this.$srt;
            // An empty srt means the first .vtt or .srt URL found in the page is used instead.
            if (sourceLink.length() == 0) {
                sourceLink = RegexUtils.find(page, "https?.+(\\.vtt|\\.srt)", null, 2, null);
            }
            String baseUrl = RegexUtils.find(this.$linkEmbed, "https?:\\/\\/[^\\/]+", null, 2, null);
            String tempParam1 = RegexUtils.find(page, "(?<=videolink\\\">)[^\\<]+", null, 2, null);
            String tempParam2 = RegexUtils.find(page, "(?<=srclink \\=)[^;]+", null, 2, null);
            // Strips spaces and single quotes from the srclink value so the "+...+" pattern can
            // match.
            String remain = StringUtil.replace(StringUtil.replace(tempParam2, " ", "", false, 4, null), "'", "", false, 4, null);
            // The stream path is the srclink value with its "+...+" part replaced by the videolink text
            emitter.onNext(ListUtils.listOf(new LinkPlay(baseUrl + new Regex("\\+.+\\+").replace(remain, tempParam1), this.$label, 0, 0, this.$linkEmbed, null, null, sourceLink, false, null, null, null, null, 8044, null)));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // Runs after success or a logged failure, so the stream always completes. After a failure
        // nothing is emitted.
        emitter.onComplete();
    }
}
