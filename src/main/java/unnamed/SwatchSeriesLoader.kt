package unnamed

import xyz.lorvelin.gotv.model.Anime
import xyz.lorvelin.gotv.model.AnimeSource
import xyz.lorvelin.gotv.model.Episode

/**
 * Provider for the SWATCHSERIES source; like FLIXANITY and SOLARMOVIE it has no scraper yet, so a lookup
 * fails and the link search goes on with the other sources.
 */
class SwatchSeriesLoader : AnimeProvider() {
    override fun getSource(): AnimeSource = AnimeSource.SWATCHSERIES

    /**
     * Every lookup throws NotImplementedError, so a search through this source always fails.
     */
    override fun search(query: String): List<Anime> = TODO("Not yet implemented")

    override fun getDetails(anime: Anime): Anime = TODO("Not yet implemented")

    override fun getEpisodes(anime: Anime): List<Episode> = TODO("Not yet implemented")
}
