/*
 * Scrapes a movie and TV site through FlixtorApi and Jsoup to implement the AnimeProvider hooks.
 * search posts a live-search form and turns each list item's title link into an Anime. getDetails
 * parses the title page for the year, whether it is a movie or an episode, and the embedded
 * iframe. fetchLinks pulls a video source either from the episode page or from the iframe that
 * page embeds. Every network step logs exceptions to ErrorLogger and swallows them, so failures
 * show up as empty results or an unchanged Anime.
 */
package unnamed

import io.reactivex.ObservableEmitter

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import xyz.lorvelin.gotv.model.Anime
import xyz.lorvelin.gotv.model.AnimeSource
import xyz.lorvelin.gotv.model.Episode
import xyz.lorvelin.gotv.model.LinkPlay

class FlixtorSource : AnimeProvider() {

    override fun getSearchTitle(anime: Anime, episodeIndex: Int): String {
        if (anime.isSingle) {
            return super.getSearchTitle(anime, episodeIndex)
        }
        val episode = anime.episodes[episodeIndex]
        if (episode.seasonNumber > 0) {
            // Numbers below 10 get a leading zero, so season 3 episode 7 becomes "Title S03 E07";
            // a season of 0 or less falls back to the base title.
            val seasonNumber =
                if (episode.seasonNumber < 10) "0${episode.seasonNumber}" else episode.seasonNumber
            val episodeNumber =
                if (episode.episodeNumber < 10) "0${episode.episodeNumber}" else episode.episodeNumber
            return anime.cleanTitle + " S" + seasonNumber + " E" + episodeNumber
        } else {
            return super.getSearchTitle(anime, episodeIndex)
        }
    }

    override fun getSource(): AnimeSource {
        return AnimeSource.FLIXTOR
    }

    override fun isSameYear(raw: Anime, episodeIndex: Int, cur: Anime): Boolean {
        if (raw.isSingle) {
            return super.isSameYear(raw, episodeIndex, cur)
        }
        // For a series, the chosen episode's year is compared rather than the show's.
        return raw.episodes[episodeIndex].year == cur.year
    }


    override fun getDetails(anime: Anime): Anime {
        try {
            val document = Jsoup.parse(
                FlixtorApi.service().getPage(anime.animeId).execute().body()!!.string()
            )

            val yearText = document.select("div.mvici-right").text()
            // The first run of four digits in the info panel is taken as the year.
            anime.year = RegexUtils.find(yearText, "\\d{4}")

            val titleExtra = document.selectFirst("h1[itemprop=name]").text()
            val regexMovieEpisode = "S(\\d+)\\s?E(\\d+)"
            val episodeRegexText = RegexUtils.find(titleExtra, regexMovieEpisode)
            // A title with no S-number E-number marker is treated as a movie.
            anime.isSingle = episodeRegexText.isEmpty()

            val episodes = mutableListOf<Episode>()
            val descriptionElement = document.selectFirst("div.desc").selectFirst("iframe")
            val episodeId = descriptionElement.attr("src")
            if (anime.isSingle) {
                // support movie
                episodes.add(
                    Episode(episodeId, "")
                )
            } else {
                val seasonNumber =
                    RegexUtils.findGroup(episodeRegexText, regexMovieEpisode, 1)
                val episodeNumber =
                    RegexUtils.find(RegexUtils.findGroup(episodeRegexText, regexMovieEpisode, 2), "[1-9]\\d*")
                episodes.add(
                    Episode(episodeId, episodeNumber, "", ArrayList(), null, seasonNumber.toInt(), episodeNumber.toInt(), "")
                )
            }
            anime.episodes = episodes
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        return anime
    }

    override fun fetchLinks(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            val document = Jsoup.parse(
                FlixtorApi.service().getPage(episode.id, anime.animeId).execute().body()!!.string()
            )
            // Some episode pages hold the player directly; others wrap it in an iframe that needs
            // a second request, which also passes the episode id.
            if (document.selectFirst("video") != null) {

                emitLinks(document, emitter)

            } else {
                val iframeEpisodeUrl = document.selectFirst("iframe").attr("src")
                val iframeEpisodePage = FlixtorApi.service()
                    .getPage(iframeEpisodeUrl, episode.id)
                    .execute()
                    .body()!!.string()
                val iframeDocument = Jsoup.parse(iframeEpisodePage)
                emitLinks(iframeDocument, emitter)
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun getEpisodes(anime: Anime): List<Episode> {
        return anime.episodes
    }

    override fun search(keyword: String): List<Anime> {
        val result = mutableListOf<Anime>()
        try {
            val searchResponse = FlixtorApi.service()
                .searchLive(
                    RegexUtils.formBody("s=$keyword&action=searchwp_live_search&swpengine=default&swpquery=$keyword")
                )
                .execute().body()!!
            val escapeRegex = "\\d{4}$"
            val searchDocument =
                Jsoup.parse(searchResponse.string())
            searchDocument.select("li").forEach { itemAnime ->
                val itemAnchor = itemAnime.selectFirst("a.ss-title")
                if (itemAnchor != null) {
                    val title = itemAnchor.text()
                        .replace(
                            escapeRegex.toRegex(),
                            ""
                        ).replace("S(\\d+)\\s?E(\\d+)".toRegex(), "").trim()
                    result.add(
                        Anime(
                            animeId = itemAnchor.attr("href"),
                            title = title,
                            thumbUrl = "",
                            isSingle = true,
                            score = "",
                            description = "",
                            animeSource = getSource()
                        )
                    )
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        return result
    }

    fun emitLinks(document: Document, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            document.selectFirst("video")?.let { video ->
                val r = RegexUtils.find(video.attr("height"), "\\d+", "480")
                    .toInt()
                val url = video.selectFirst("source").attr("src")
                val name = "[${getSource().animeSourceCode}][DR]"
                // Emits one link from the first video element; a page with no video emits nothing.
                emitter.onNext(listOf(LinkPlay(url, name, r)))
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
