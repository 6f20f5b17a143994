package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.movies.free.app.download.R
import xyz.lorvelin.gotv.model.LinkPlay

/** The links found for an episode: label, quality and size; a tap hands the link to the listener. */
class LinkPlayAdapter : RecyclerView.Adapter<LinkPlayAdapter.ViewHolder>() {
    private var items: List<LinkPlay> = emptyList()
    private var listener: OnLinkPlayClickListener? = null

    fun setItems(items: List<LinkPlay>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setOnLinkPlayClickListener(listener: OnLinkPlayClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_link_play, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val linkPlay = items[position]
        holder.label.text = linkPlay.label
        holder.info.text = holder.info.context.getString(R.string.link_play_info, linkPlay.quality, linkPlay.fileSize)
        holder.itemView.setOnClickListener { listener?.onLinkPlayClick(linkPlay) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.findViewById(R.id.linkLabel)
        val info: TextView = itemView.findViewById(R.id.linkInfo)
    }
}
