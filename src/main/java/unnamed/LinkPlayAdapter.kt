/*
 * Feeds a RecyclerView one row per LinkPlay. setItems swaps the whole list and redraws every row,
 * and onBindViewHolder fills in the label and quality text. A tap on a row hands that link to the
 * listener set by setOnLinkPlayClickListener. The listener may be set before or after the items,
 * because the click lambda reads the listener field when the tap happens, not when the row is
 * bound.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.movies.free.app.download.R
import xyz.lorvelin.gotv.model.LinkPlay

/** The links found for an episode, by label and quality (and size when known); a tap picks one. */
class LinkPlayAdapter : RecyclerView.Adapter<LinkPlayAdapter.LinkPlayViewHolder>() {
    private var items: List<LinkPlay> = emptyList()
    private var listener: OnLinkPlayClickListener? = null

    inner class LinkPlayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(ViewIds.name)
        val qualityView: TextView = itemView.findViewById(ViewIds.quality)
    }

    fun setOnLinkPlayClickListener(listener: OnLinkPlayClickListener) {
        this.listener = listener
    }

    fun setItems(items: List<LinkPlay>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkPlayViewHolder {
        return LinkPlayViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_link_play, parent, false))
    }

    override fun onBindViewHolder(holder: LinkPlayViewHolder, position: Int) {
        val linkPlay = items[position]
        holder.nameView.text = linkPlay.label
        // With quality 1080 and fileSize 700 the text is "1080p · 700 MB"; a fileSize of 0 or less
        // leaves just "1080p".
        holder.qualityView.text = if (linkPlay.fileSize > 0) "${linkPlay.quality}p · ${linkPlay.fileSize} MB" else "${linkPlay.quality}p"
        holder.itemView.setOnClickListener { listener?.onLinkPlayClick(linkPlay) }
    }
}
