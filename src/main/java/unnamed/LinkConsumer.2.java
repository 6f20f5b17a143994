package unnamed;

import java.util.List;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkConsumer<T> implements Consumer
{
    public final LinkCallback callback;

    public LinkConsumer(LinkCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Assumes the emitted item is a List<LinkPlay>; any other type fails the cast here.
     */
    @Override
    public final void accept(Object links)
    {
        callback.i((List<LinkPlay>) links);
    }
}
