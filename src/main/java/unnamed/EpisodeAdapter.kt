package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.movies.free.app.download.R
import xyz.lorvelin.gotv.model.Episode

/** The episode grid of one season; the title's current episode is shown selected. */
class EpisodeAdapter(
    context: Context,
    animeId: String,
    private val episodes: List<Episode>,
    private val onEpisodeClick: (String) -> Unit
) : RecyclerView.Adapter<EpisodeAdapter.ViewHolder>() {
    private val currentEpisodeId = EpisodeStore.getInstance(context).getCurrentEpisodeId(animeId)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_episode, parent, false))

    override fun getItemCount() = episodes.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val episode = episodes[position]
        holder.name.text = episode.title
        holder.name.isSelected = episode.id == currentEpisodeId
        holder.itemView.setOnClickListener { onEpisodeClick(episode.id) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.episodeName)
    }
}
