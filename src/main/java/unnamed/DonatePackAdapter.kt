/*
 * Shows the donation packs with VipPackAdapter's Holder and the item_pack layout. A tap hands the
 * listener the pack itself, not its position.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.movies.free.app.download.R
import xyz.lorvelin.gotv.view.DonatePack

/** The donation packs. */
class DonatePackAdapter(private val packs: List<DonatePack>) : RecyclerView.Adapter<VipPackAdapter.Holder>() {
    private var onItemClick: ((DonatePack) -> Unit)? = null

    fun setOnItemClickListener(listener: (DonatePack) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipPackAdapter.Holder {
        return VipPackAdapter.Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_pack, parent, false))
    }

    override fun getItemCount(): Int = packs.size

    override fun onBindViewHolder(holder: VipPackAdapter.Holder, position: Int) {
        val pack = packs[position]
        holder.title.text = pack.title
        holder.price.text = pack.price
        // The note view that VIP rows use is hidden on every donation row.
        holder.note.visibility = View.GONE
        ImageLoader.load(holder.icon, pack.icon)
        holder.itemView.setOnClickListener { onItemClick?.invoke(pack) }
    }
}
