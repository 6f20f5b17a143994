/*
 * Success consumer in ClipApiHolder.loadLinks that delivers each fetched list to a LinkCallback.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import xyz.lorvelin.gotv.model.LinkPlay;

/**
 * Forwards each emitted list unchanged to the callback's onLinksLoaded method.
 */
public final class ClipLinksConsumer<T> implements Consumer<List<LinkPlay>> {
    /**
     * Set once in the constructor; receives every list this consumer accepts.
     */
    public final LinkCallback callback;

    public ClipLinksConsumer(LinkCallback linkCallback) {
        this.callback = linkCallback;
    }

    @Override
    public final void accept(java.util.List<LinkPlay> list) {
        LinkCallback linkCallback = callback;
        // A null list throws here, so the callback only sees non-null lists.
        Intrinsics.checkNotNullExpressionValue(list, "it");
        linkCallback.onLinksLoaded(list);
    }
}
