/*
 * Forwards each list emitted by the link stream to the stored callback's onLinksLoaded; in
 * fetchLinks it runs on the main thread.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import java.util.List;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinksConsumer<T> implements Consumer<List<LinkPlay>> {
    public final LinkCallback callback;

    public LinksConsumer(LinkCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(List<LinkPlay> list) {
        callback.onLinksLoaded(list);
    }
}
