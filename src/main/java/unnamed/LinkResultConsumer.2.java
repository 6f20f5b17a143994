package unnamed;

import java.util.List;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkResultConsumer<T> implements Consumer2<List<LinkPlay>> {
    public final LinkCallback callback;

    @Override
    public final void accept(List<LinkPlay> it) {
        LinkCallback target = callback;
        // Fails fast if the stream delivers a null list before it reaches the callback.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        target.onLinksLoaded(it);
    }

    public LinkResultConsumer(LinkCallback callback) {
        this.callback = callback;
    }
}
