package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.movies.free.app.download.R

/**
 * The season tabs. The selected season (the first when the given one is not among them) is handed
 * to onSeasonChange as soon as it is set, and again whenever a tab is picked.
 */
class SeasonAdapter(private val seasons: List<Int>, selectedSeason: Int) :
    RecyclerView.Adapter<SeasonAdapter.ViewHolder>() {
    private var selected = seasons.indexOf(selectedSeason).coerceAtLeast(0)

    var onSeasonChange: ((Int) -> Unit)? = null
        set(value) {
            field = value
            if (seasons.isNotEmpty()) value?.invoke(seasons[selected])
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_season, parent, false))

    override fun getItemCount() = seasons.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name.text = holder.name.context.getString(R.string.season_number, seasons[position])
        holder.name.isSelected = position == selected
        holder.itemView.setOnClickListener {
            selected = holder.adapterPosition
            notifyDataSetChanged()
            onSeasonChange?.invoke(seasons[selected])
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.seasonName)
    }
}
