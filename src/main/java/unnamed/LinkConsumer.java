package unnamed;

import java.util.List;

import xyz.lorvelin.gotv.model.LinkPlay;

/**
 * Forwards each emitted link list to the caller's callback.
 */
public final class LinkConsumer implements Consumer2<List<LinkPlay>> {
    public final LinkCallback callback;

    public LinkConsumer(LinkCallback linkCallback) {
        this.callback = linkCallback;
    }

    @Override
    public final void accept(List<LinkPlay> list) {
        LinkCallback linkCallback = this.callback;
        Intrinsics.d(list, "it");
        linkCallback.onLinksLoaded(list);
    }
}
