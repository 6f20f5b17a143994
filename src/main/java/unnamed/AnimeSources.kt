package unnamed

import xyz.lorvelin.gotv.model.AnimeSource

object AnimeSources {
    /** The sources whose catalogue can be searched: those the screens can show. */
    @JvmStatic
    fun getSupportSearchSources(): List<AnimeSource> = SourceCounter.getMovieDbSourceList()
}
