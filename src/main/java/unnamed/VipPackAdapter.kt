/*
 * Shows each VipPack as a row. Each bind asks BillingManager for the store details of the pack's
 * id: subscription details when the type is "sub", purchase details otherwise. A tap on a row goes
 * to the listener given to setOnPackClick, and does nothing until one is set.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.movies.free.app.download.R
import xyz.lorvelin.gotv.view.VipPack

/** The VIP packs, each with the store's price where the store has one, else the configured one. */
class VipPackAdapter(private val billingManager: BillingManager, private val packs: List<VipPack>) :
    RecyclerView.Adapter<VipPackAdapter.Holder>() {
    /**
     * Read when a row is tapped, not when it is bound, so a listener set after the rows exist
     * still receives their taps.
     */
    private var onPackClick: ((VipPack) -> Unit)? = null

    fun setOnPackClick(listener: (VipPack) -> Unit) {
        onPackClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_pack, parent, false))
    }

    override fun getItemCount(): Int = packs.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val pack = packs[position]
        // Any type other than exactly "sub" is looked up as a one-time purchase. A null result
        // from either lookup falls back to the configured pack.price on the next lines.
        val details = if (pack.type == "sub") billingManager.getSubscriptionDetails(pack.id) else billingManager.getPurchaseDetails(pack.id)
        holder.title.text = pack.title
        holder.price.text = details?.priceText ?: pack.price
        // Joins whichever of discount and alert are non-empty, one per line. For example, discount
        // "20% off" with an empty alert gives "20% off". When both are empty the text is empty,
        // and the next line hides the view.
        holder.note.text = listOf(pack.discount, pack.alert).filter { it.isNotEmpty() }.joinToString("\n")
        // Visibility is set both ways because holders are recycled. A row with no note must undo
        // the VISIBLE left by an earlier bind.
        holder.note.visibility = if (holder.note.text.isEmpty()) View.GONE else View.VISIBLE
        ImageLoader.load(holder.icon, pack.icon)
        holder.itemView.setOnClickListener { onPackClick?.invoke(pack) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.packIcon)
        val title: TextView = view.findViewById(R.id.packTitle)
        val price: TextView = view.findViewById(R.id.packPrice)
        val note: TextView = view.findViewById(R.id.packNote)
    }
}
