/*
 * Passes each emitted list of LinkPlay straight to the stored callback's onLinksLoaded.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkPlayListConsumer<T> implements Consumer<List<LinkPlay>> {
    public final LinkCallback $callback;

    public LinkPlayListConsumer(LinkCallback callback) {
        this.$callback = callback;
    }

    @Override
    public final void accept(List<LinkPlay> it) {
        LinkCallback linkCallback = this.$callback;
        // A null list throws here before the callback is reached.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        linkCallback.onLinksLoaded(it);
    }
}
