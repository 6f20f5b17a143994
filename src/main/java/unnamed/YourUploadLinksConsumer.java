package unnamed;

import java.util.List;

import xyz.lorvelin.gotv.model.LinkPlay;

/**
 * Forwards each emitted list unchanged to the callback's i method.
 */
public final class YourUploadLinksConsumer<T> implements Consumer2<List<LinkPlay>> {
    public final LinkCallback callback;

    public YourUploadLinksConsumer(LinkCallback linkCallback) {
        this.callback = linkCallback;
    }

    @Override
    public final void accept(List<LinkPlay> list) {
        LinkCallback linkCallback = callback;
        Intrinsics.d(list, "it");
        linkCallback.i(list);
    }
}
