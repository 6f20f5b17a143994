/*
 * Does a blocking fetch of an embed page and scrapes from it the pieces of a playable link. It
 * emits a single-element list of LinkPlay, then completes. Any failure is logged and swallowed, so
 * the observer gets completion with no list rather than an error.
 */
package unnamed;

import io.reactivex.ObservableEmitter;
import kotlin.collections.CollectionsKt;

import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.ResponseBody;

import kotlin.text.Regex;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkPlayEmitter<T> implements ObservableOnSubscribe {
    public final String $label;
    public final String $linkEmbed;
    public final String $srt;

    public LinkPlayEmitter(String linkEmbed, String srt, String label) {
        this.$linkEmbed = linkEmbed;
        this.$srt = srt;
        this.$label = label;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(emitter, "it");
        try {
            Object body = VerystreamRepository.INSTANCE.provideApi().fetchEmbedPage(this.$linkEmbed).execute().body();
            // Retrofit leaves body null for unsuccessful responses. The null check then throws,
            // and the catch below handles it.
            Intrinsics.checkNotNull(body);
            String page = ((ResponseBody) body).string();
            String sourceLink = this.$srt;
            // A subtitle link passed by the caller wins. Only an empty one makes the page get
            // searched for an http(s) URL ending in .vtt or .srt.
            if (sourceLink.length() == 0) {
                sourceLink = RegexUtils.find(page, "https?.+(\\.vtt|\\.srt)");
            }
            // Scheme and host of the embed link, cut at the first slash after "//".
            String baseUrl = RegexUtils.find(this.$linkEmbed, "https?:\\/\\/[^\\/]+");
            String tempParam1 = RegexUtils.find(page, "(?<=videolink\\\">)[^\\<]+");
            String tempParam2 = RegexUtils.find(page, "(?<=srclink \\=)[^;]+");
            // Removing spaces and single quotes turns a script value like "'/a/' + v + '/b'" into
            // "/a/+v+/b". The greedy "\+.+\+" pattern then spans from the first "+" to the last
            // one.
            String remain = StringsKt.replace(StringsKt.replace(tempParam2, " ", "", false), "'", "", false);
            // The stream path is the srclink value with its "+...+" part replaced by the videolink text
            emitter.onNext(CollectionsKt.listOf(new LinkPlay(baseUrl + new Regex("\\+.+\\+").replace(remain, tempParam1), this.$label, 720, 0, this.$linkEmbed, "", "", sourceLink)));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // Called on both the success and the failure path, so every subscription terminates.
        emitter.onComplete();
    }
}
