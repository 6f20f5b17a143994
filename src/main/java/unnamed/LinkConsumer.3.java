package unnamed;

import java.util.List;

import xyz.lorvelin.gotv.model.LinkPlay;

/**
 * Hands the emitted list, unchanged, to callback. callback is dereferenced without a null check.
 */
public final class LinkConsumer<T> implements Consumer2<List<LinkPlay>> {
    public final LinkCallback callback;

    public LinkConsumer(LinkCallback callback) {
        this.callback = callback;
    }

    public final void accept(List<LinkPlay> list) {
        LinkCallback linkCallback = this.callback;
        linkCallback.i(list);
    }
}
