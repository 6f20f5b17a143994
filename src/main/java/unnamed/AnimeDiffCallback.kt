package unnamed

import androidx.recyclerview.widget.DiffUtil
import xyz.lorvelin.gotv.model.Anime

/** Two entries are the same title when their ids match, and unchanged when all their fields match. */
class AnimeDiffCallback : DiffUtil.ItemCallback<Anime>() {
    override fun areItemsTheSame(oldItem: Anime, newItem: Anime): Boolean = oldItem.animeId == newItem.animeId

    /**
     * Uses Anime's own equals, so which fields count depends on how Anime defines equality.
     */
    override fun areContentsTheSame(oldItem: Anime, newItem: Anime): Boolean = oldItem == newItem
}
