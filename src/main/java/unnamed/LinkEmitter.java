/*
 * Fetches an anonfiles page on subscription, emits at most one playable link found in it, then
 * completes.
 */
package unnamed;

import io.reactivex.ObservableEmitter;

import io.reactivex.ObservableOnSubscribe;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;
import org.jsoup.Jsoup;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkEmitter<T> implements ObservableOnSubscribe {
    public final String link;
    public final String label;

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(emitter, "it");

        try {
            // execute() blocks, which works here because extractLinks subscribes on the io
            // scheduler.
            Object body = AnonFilesExtractor.INSTANCE.createApi().getDownloadPage(link).execute().body();
            Intrinsics.checkNotNull(body);
            String file = Jsoup.parse(((ResponseBody) body).string()).select("a#download-url").attr("href");
            Intrinsics.checkNotNullExpressionValue(file, "file");
            // An empty href emits nothing, but onComplete still runs.
            if (file.length() > 0) {
                // The number comes from RegexUtils.findGroup with pattern (\d+)p and group 1, with
                // "480" passed as the last argument. A non-numeric result makes parseInt throw,
                // and the catch only logs it.
                int quality = Integer.parseInt(RegexUtils.findGroup(file, "(\\d+)p", 1, "480"));
                emitter.onNext(CollectionsKt.listOf(new LinkPlay(file, label, quality)));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        // Errors are logged rather than sent through onError, so every subscription ends with
        // onComplete after zero or one item.
        emitter.onComplete();
    }

    public LinkEmitter(String link, String label) {
        this.link = link;
        this.label = label;
    }
}
