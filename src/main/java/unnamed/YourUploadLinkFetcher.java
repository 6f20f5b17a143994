/*
 * Runs when subscribed: downloads the page at link and looks for the first http or https URL
 * quoted after "file: '". If one is found it emits a single-item list with a LinkPlay built from
 * that URL, label, index, the page link and the host's cookie. Any exception is logged and
 * swallowed, and the stream always completes.
 */
package unnamed;

import io.reactivex.ObservableEmitter;
import retrofit2.Response;

import kotlin.collections.CollectionsKt;

import retrofit2.Call;

import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class YourUploadLinkFetcher<T> implements ObservableOnSubscribe {
    public final String link;
    public final String label;
    public final int index;

    public YourUploadLinkFetcher(java.lang.String link, java.lang.String label, int i) {
        this.link = link;
        this.label = label;
        this.index = i;
    }

    @Override
    public final void subscribe(ObservableEmitter it) {
        Intrinsics.checkNotNullParameter(it, "it");
        try {
            YouruploadProvider.YourUploadApi api = YouruploadProvider.instance.createApi();
            Call<ResponseBody> call = api.fetchPage(link);
            // Blocks the subscribing thread; loadLinks subscribes on Schedulers.io().
            Response<ResponseBody> execute = call.execute();
            ResponseBody body = execute.body();
            Intrinsics.checkNotNull(body);
            // The lookbehind keeps "file: '" out of the match, and the URL stops at the next
            // single quote.
            String file = RegexUtils.find(body.string(), "(?<=file: ')(https?[^']+)");
            // Otherwise nothing is emitted and the callback is never called.
            if (file.length() > 0) {
                it.onNext(CollectionsKt.listOf(new LinkPlay(file, label, index, 0, link, DomainHelper.getCookie("http://www.yourupload.com"))));
            }
        } catch (java.lang.Exception e) {
            ErrorLogger.log(e);
        }
        // Reached after success and after a caught exception alike.
        it.onComplete();
    }
}
