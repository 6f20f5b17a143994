/*
 * Scrapes one streaming site for titles, detail data, episode lists and stream links, and serves
 * them through the AnimeProvider hooks. search builds Anime entries whose id is a full page URL.
 * getDetails loads that page to fill in the year and urlLoadEpisode. getEpisodes and fetchLinks
 * both send urlLoadEpisode to the API, so details should be loaded first. Each method catches
 * every exception and logs it, so callers get the anime unchanged, an empty or partial list, or no
 * emission.
 */
package unnamed

import io.reactivex.ObservableEmitter

import org.jsoup.Jsoup

import org.json.JSONObject
import xyz.lorvelin.gotv.model.Anime
import xyz.lorvelin.gotv.model.AnimeSource
import xyz.lorvelin.gotv.model.Episode
import xyz.lorvelin.gotv.model.LinkPlay
import kotlin.text.Regex

class PutlockerLoader : AnimeProvider() {
    override fun getSource(): AnimeSource {
        return AnimeSource.PUTLOCKER
    }

    override fun getDetails(anime: Anime): Anime {
        try {
            PutlockerProvider.INSTANCE.provideApi().pageSync(anime.animeId, PutlockerProvider.INSTANCE.getBaseUrl()).execute().body()!!.let { responseBody ->
                val doc = Jsoup.parse(responseBody.string())
                val infoText = doc.select("div.mvic-info").text()
                // The year is a four-digit run matched in the info block's whole text, so any
                // other four-digit number there could be taken instead.
                anime.year = RegexUtils.find(infoText, "\\d{4}")
                // The first link inside div#mv-info becomes the watch URL. getEpisodes and
                // fetchLinks send it with their requests, and fetchLinks also builds the referer
                // from it.
                anime.urlLoadEpisode = doc.selectFirst("div#mv-info").selectFirst("a").attr("href")
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        return anime
    }

    override fun fetchLinks(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            PutlockerProvider.INSTANCE.provideApi().getMovieEmbed(episode.id, anime.urlLoadEpisode).execute().body()!!.let { responseBody ->
                val json = JSONObject(responseBody.string())
                val src = json.getString("src")
                val label = "[" + getSource().animeSourceCode + "][DR]"
                // For example, urlLoadEpisode ".../watch" and episode id "42" give the referer
                // ".../watch?ep=42".
                val referer = anime.urlLoadEpisode + "?ep=" + episode.id
                // Each successful call emits exactly one single-item list and does not complete
                // the emitter.
                emitter.onNext(listOf(
                    LinkPlay(
                        src,
                        label,
                        referer = referer,
                        type = "m3u8"
                    )
                ))
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun getEpisodes(anime: Anime): List<Episode> {
        val episodes = mutableListOf<Episode>()
        try {
            // The digits just before a trailing slash in the page id are used, so an id ending
            // "-12345/" gives "12345". An empty result skips the request and returns an empty
            // list.
            val episodeUrl = RegexUtils.findGroup(anime.animeId, "(\\d+)\\/$", 1)
            if (episodeUrl.isNotEmpty()) {
                PutlockerProvider.INSTANCE.provideApi().getMovieEpisodes(episodeUrl, anime.urlLoadEpisode).execute().body()!!.let { responseBody ->
                    val json = JSONObject(responseBody.string())
                    val html = json.getString("html")
                    val doc = Jsoup.parse(html)
                    val links = doc.select("a")

                    // For a single movie every anchor becomes an untitled episode. For a series
                    // only anchors whose text matches "Episode N" are kept, titled with N, so
                    // "Episode 07: Pilot" gives "07".
                    for (link in links) {
                        val id = link.attr("data-id")
                        if (anime.isSingle) {
                            episodes.add(Episode(id, ""))
                        } else {
                            val title = RegexUtils.findGroup(link.text(), "Episode\\s(\\d+)", 1)
                            if (title.isNotEmpty()) {
                                episodes.add(Episode(id, title))
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        return episodes
    }

    override fun search(keyword: String): List<Anime> {
        val animeList = mutableListOf<Anime>()
        try {
            // Spaces become "+" so "the office" is sent as "the+office". Other characters are
            // passed as they are.
            PutlockerProvider.INSTANCE.provideApi().search(keyword.replace(" ", "+"), PutlockerProvider.INSTANCE.getBaseUrl()).execute().body()!!.let { responseBody ->
                val doc = Jsoup.parse(responseBody.string())
                val elements = doc.select("div.ml-item")
                for (element in elements) {
                    // The href is prefixed with the base URL, making the id the full page URL that
                    // getDetails and getEpisodes reuse.
                    val id = PutlockerProvider.INSTANCE.getBaseUrl() + element.selectFirst("a").attr("href")
                    var title = element.selectFirst("h2").text()
                    // A title without a season number is treated as a single movie
                    val isSeries = RegexUtils.find(title, "Season\\s?\\d+").isNotEmpty()
                    // Strips the season suffix, so "Show - Season 2" becomes "Show " and the trim
                    // then gives "Show".
                    title = title.replace(Regex("-\\s?Season\\s?\\d+"), "")
                    title = title.trim()
                    val anime = Anime(
                        id,
                        title,
                        "",
                        !isSeries,
                        "",
                        animeSource = getSource()
                    )
                    animeList.add(anime)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        return animeList
    }
}
