/*
 * Lays out a flat list in which each entry is either a header or a category. The view type picks
 * headerRes or itemRes, and both layouts need a TextView with id title. A tap calls the stored
 * listener with the adapter, the tapped view and the row's position.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.movies.free.app.download.R
import xyz.lorvelin.gotv.model.CategorySection

/** The categories of a source under their section headers; a tap reports the row's position. */
class CategoryAdapter(
    private val itemRes: Int,
    private val headerRes: Int,
    private val data: List<CategorySection>
) : RecyclerView.Adapter<CategoryAdapter.Holder>() {
    private var onItemClick: ((CategoryAdapter, View, Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (CategoryAdapter, View, Int) -> Unit) {
        onItemClick = listener
    }

    /**
     * Headers get type 1 and categories type 0, so onCreateViewHolder inflates the matching
     * layout.
     */
    override fun getItemViewType(position: Int): Int = if (data[position].isHeader) HEADER else ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(if (viewType == HEADER) headerRes else itemRes, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val section = data[position]
        val title = holder.itemView.findViewById<TextView>(R.id.title)
        if (section.isHeader) {
            title.text = section.header
        } else {
            title.text = section.t.title
            // Category rows take their background and text colours from the entry's own colour
            // pair.
            holder.itemView.setBackgroundColor(section.t.color.bgColor)
            title.setTextColor(section.t.color.textColor)
        }
        // adapterPosition is read at tap time, not at bind time, so it stays right after rows
        // move; it can be -1 while the row is being removed.
        holder.itemView.setOnClickListener { onItemClick?.invoke(this, it, holder.adapterPosition) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        private const val HEADER = 1
        private const val ITEM = 0
    }
}
