package unnamed;

import java.util.List;

import xyz.lorvelin.gotv.model.LinkPlay;

/**
 * Forwards the emitted link list to the caller's callback on the observing thread.
 */
public final class LinkConsumer implements Consumer<List<LinkPlay>> {
    public final LinkCallback callback;

    public LinkConsumer(LinkCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(List<LinkPlay> it) {
        LinkCallback target = this.callback;
        // RxJava never emits null, so this check only guards the Kotlin non-null contract.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        target.onLinksLoaded(it);
    }
}
