package unnamed

import androidx.recyclerview.widget.DiffUtil
import xyz.lorvelin.gotv.model.Anime

/** Two rows show the same title when their ids agree. */
class AnimeDiffCallback : DiffUtil.ItemCallback<Anime>() {
    override fun areItemsTheSame(oldItem: Anime, newItem: Anime): Boolean =
        oldItem.animeId == newItem.animeId

    override fun areContentsTheSame(oldItem: Anime, newItem: Anime): Boolean = oldItem == newItem
}
