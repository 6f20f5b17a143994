package unnamed

import xyz.lorvelin.gotv.model.LinkPlay

/**
 * Forwards each list unchanged, so once per loadLinks call.
 */
class LinkPlayConsumer(private val callback: LinkCallback) : Consumer<List<LinkPlay>> {
    // this executes on the UI thread whenever a `LinkPlay` list is proccessed on the background thread
    override fun accept(t: List<LinkPlay>) {
        // now we are on the UI thread, so we can hand the links to the callback
        callback.onLinksLoaded(t)
    }
}
