/*
 * An RxJava consumer that passes each emitted list of LinkPlay items to the captured callback's
 * onLinksLoaded, on whichever thread delivers it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

import java.util.List;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkListConsumer<T> implements Consumer {
    public final LinkCallback $callback;

    public LinkListConsumer(LinkCallback linkCallback) {
        this.$callback = linkCallback;
    }

    public final void accept(List<LinkPlay> it) {
        LinkCallback linkCallback = this.$callback;
        // A null list throws at this point, so onLinksLoaded only ever receives non-null lists.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        linkCallback.onLinksLoaded(it);
    }

    @Override
    public void accept(Object obj) {
        // Bridges from the raw Consumer interface; the cast assumes the stream emits lists.
        accept((List) obj);
    }
}
