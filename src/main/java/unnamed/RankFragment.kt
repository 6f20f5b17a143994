package unnamed

import xyz.lorvelin.gotv.model.AnimeSource

/** The rank tab: IMDb's chart of the most popular movies. */
class RankFragment : ImdbChartFragment() {
    override fun getApiUrl(): String = AnimeSource.IMDB.url + CHART_PATH

    companion object {
        const val CHART_PATH = "chart/moviemeter"
    }
}
