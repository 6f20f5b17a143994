package unnamed;

import java.util.List;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkPlayConsumer<T> implements zk5<List<LinkPlay>> {
    public final LinkCallback callback;

    public LinkPlayConsumer(LinkCallback linkCallback) {
        this.callback = linkCallback;
    }

    @Override
    public final void accept(List<LinkPlay> list) {
        LinkCallback linkCallback = this.callback;
        lt5.d(list, "it");
        linkCallback.onLinksLoaded(list);
    }
}
