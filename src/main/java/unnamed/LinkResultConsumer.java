/*
 * Passes the list emitted by the fetch to the LinkCallback given at construction; AdLinkService
 * observes on the main thread, so onLinksLoaded runs there.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkResultConsumer<T> implements Consumer<List<LinkPlay>> {

    public final LinkCallback callback;

    public LinkResultConsumer(final LinkCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(final List t) {
        LinkCallback fy = callback;
        // A null list throws here before the callback is reached.
        Intrinsics.checkNotNullExpressionValue(t, "it");
        fy.onLinksLoaded((List<LinkPlay>) t);
    }
}
