/*
 * Shows one row per entry in seasons and marks the row equal to selectedSeason through the view's
 * selected state. onSeasonChange must be set before the adapter is attached, or that first report
 * is missed. A tap on another season stores it, redraws every row so only the new one is selected,
 * then reports it; a tap on the selected season does nothing.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.movies.free.app.download.R

/**
 * A strip of season numbers, one selected. [onSeasonChange] is told of the selected season once the
 * strip is attached to its list, and again each time the user picks another.
 */
class SeasonAdapter(private val seasons: List<Int>, private var selectedSeason: Int) : RecyclerView.Adapter<SeasonAdapter.SeasonViewHolder>() {
    var onSeasonChange: ((Int) -> Unit)? = null

    inner class SeasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val seasonView: TextView = itemView.findViewById(ViewIds.season)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        onSeasonChange?.invoke(selectedSeason)
    }

    override fun getItemCount(): Int = seasons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonViewHolder {
        return SeasonViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_season, parent, false))
    }

    override fun onBindViewHolder(holder: SeasonViewHolder, position: Int) {
        val season = seasons[position]
        holder.seasonView.text = holder.itemView.context.getString(R.string.season_number, season)
        // A season number listed twice would show two selected rows, since both compare equal to
        // selectedSeason.
        holder.seasonView.isSelected = season == selectedSeason
        holder.seasonView.setOnClickListener {
            if (season != selectedSeason) {
                selectedSeason = season
                notifyDataSetChanged()
                onSeasonChange?.invoke(season)
            }
        }
    }
}
