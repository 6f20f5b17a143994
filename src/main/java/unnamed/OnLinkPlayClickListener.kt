package unnamed

import xyz.lorvelin.gotv.model.LinkPlay

/** Told which link of a list the user picked. */
interface OnLinkPlayClickListener {
    /**
     * Receives the LinkPlay of the row the user tapped.
     */
    fun onLinkPlayClick(linkPlay: LinkPlay)
}
