package unnamed

import android.content.Context

/** The episode of each title that the user is on, kept in UrlStore. */
class EpisodeStore private constructor() {
    fun getCurrentEpisodeId(animeId: String): String = UrlStore.get(KEY_PREFIX + animeId, "")

    companion object {
        private const val KEY_PREFIX = "current_episode_"
        private val instance = EpisodeStore()

        fun getInstance(context: Context): EpisodeStore = instance
    }
}
