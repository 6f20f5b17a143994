/*
 * RxJava onNext handler that forwards each emitted list of LinkPlay to the stored LinkCallback.
 * ApiClient.loadLinks subscribes it on the main thread.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkConsumer implements Consumer<List<LinkPlay>> {
    public final LinkCallback callback;

    public LinkConsumer(LinkCallback linkCallback) {
        this.callback = linkCallback;
    }

    @Override
    public final void accept(List<LinkPlay> list) {
        LinkCallback linkCallback = this.callback;
        // Throws if RxJava handed over a null list, before the callback can see it.
        Intrinsics.checkNotNullExpressionValue(list, "it");
        linkCallback.onLinksLoaded(list);
    }
}
