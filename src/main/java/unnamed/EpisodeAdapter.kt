/*
 * Binds one season's episodes to grid cells. The last-played id is read from AnimeDb once, when
 * the adapter is built. Each bind compares the cell's episode id with it to set the selected
 * state.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.movies.free.app.download.R
import xyz.lorvelin.gotv.model.Episode

/**
 * The episodes of one season as a grid of buttons; the one played last is marked. A tap hands the
 * episode's id to [onEpisodeClick].
 */
class EpisodeAdapter(
    private val context: Context,
    private val animeId: String,
    private val episodes: List<Episode>,
    private val onEpisodeClick: (String) -> Unit
) : RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder>() {
    /**
     * Read once per adapter, so a newly played episode is marked only after a new adapter is
     * built.
     */
    private val lastEpisodeId = AnimeDb.getInstance(context).getLastEpisodeId(animeId)

    inner class EpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val episodeView: TextView = itemView.findViewById(ViewIds.episode)
    }

    override fun getItemCount(): Int = episodes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        return EpisodeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_episode, parent, false))
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val episode = episodes[position]
        holder.episodeView.text = episode.title
        // Setting selected on every bind, true or false, clears a mark that a recycled view still
        // carries.
        holder.episodeView.isSelected = episode.id == lastEpisodeId
        holder.episodeView.setOnClickListener { onEpisodeClick(episode.id) }
    }
}
