package unnamed

import xyz.lorvelin.gotv.model.LinkPlay

interface OnLinkPlayClickListener {
    fun onLinkPlayClick(linkPlay: LinkPlay)
}
