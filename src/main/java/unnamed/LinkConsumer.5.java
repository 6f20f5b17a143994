package unnamed;

import java.util.List;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkConsumer<T>
implements Consumer2<List<? extends LinkPlay>> {

    public final LinkCallback callback;

    public LinkConsumer(LinkCallback callback) {
        this.callback = callback;
    }

    /**
     * Forwards the list on the thread it is observed on, which is the main thread when called from
     * fetchLinks.
     */
    @Override
    public final void accept(List<? extends LinkPlay> it) {
        LinkCallback linkCallback = this.callback;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        linkCallback.onLinksLoaded(it);
    }
}
