/*
 * Scrapes a second movie site that mixes HTML pages with JSON endpoints whose "html" or "src"
 * field carries markup or a link. search yields Anime records keyed by page URL. getDetails must
 * run before getEpisodes and fetchLinks, because it fills slug and urlLoadEpisode, which both
 * send. Each method logs any exception and returns what it has.
 */
package unnamed

import org.jsoup.Jsoup

import io.reactivex.ObservableEmitter

import org.json.JSONObject
import xyz.lorvelin.gotv.model.Anime
import xyz.lorvelin.gotv.model.AnimeSource
import xyz.lorvelin.gotv.model.Episode
import xyz.lorvelin.gotv.model.LinkPlay
import kotlin.text.Regex

class YesMoviesLoader : AnimeProvider() {
    override fun getSource(): AnimeSource {
        return AnimeSource.YESMOVIES
    }

    /**
     * Reads the watch button's href into urlLoadEpisode, the first four-digit run in the info
     * panel as year, and the favourite button's data-movie as slug.
     */
    override fun getDetails(anime: Anime): Anime {
        try {
            YesmoviesProvider.INSTANCE.getApiService().getPage(anime.animeId, YesmoviesProvider.INSTANCE.getBaseUrl()).execute().body()!!
                .string()
                .let { Jsoup.parse(it) }.apply {
                    anime.urlLoadEpisode = selectFirst("a.bwac-btn").attr("href")
                    anime.year = RegexUtils.find(select("div.mvici-right").text(), "\\d{4}")
                    anime.slug = selectFirst("a.btn-favorite").attr("data-movie")
                }


        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        return anime
    }

    /**
     * Sends slug, episode id and the server kept in episode.url, and emits the "src" of the JSON
     * reply as one embed link labelled with its host.
     */
    override fun fetchLinks(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            JSONObject(
                YesmoviesProvider.INSTANCE.getApiService().getMovieEmbed(anime.slug, episode.id, episode.url, anime.urlLoadEpisode).execute().body()!!
                    .string()
            ).getString("src").let {
                emitter.onNext(listOf(LinkPlay(it, "[${getSource().animeSourceCode}][${RegexUtils.getHost(it)}]", isEmbed = true)))
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * The episode name is the number after "Episode", e.g. "Episode 12" gives "12"; data-server
     * goes into the url field and season and number stay 0.
     */
    override fun getEpisodes(anime: Anime): List<Episode> {
        val list = mutableListOf<Episode>()
        try {
            JSONObject(
                YesmoviesProvider.INSTANCE.getApiService().getMovieEpisodes(anime.slug, anime.animeId).execute().body()!!.string()
            ).getString("html").let { Jsoup.parse(it) }.select("li.ep-item").forEach {
                list.add(
                    Episode(it.attr("data-id"), RegexUtils.findGroup(it.text(), "Episode\\s?(\\d+)", 1), it.attr("data-server"),
                        ArrayList(), null, 0, 0, "")
                )
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

        return list
    }

    override fun search(keyword: String): List<Anime> {
        val animeList = mutableListOf<Anime>()
        try {

            // A status page is requested first and its reply discarded before the search POST.
            YesmoviesProvider.INSTANCE.getApiService().getPage("${YesmoviesProvider.INSTANCE.getBaseUrl()}/user/status.html", YesmoviesProvider.INSTANCE.getBaseUrl()).execute()
            // Spaces in the keyword become plus signs in the form body.
            val body = RegexUtils.formBody("keyword=${keyword.replace(" ", "+")}")
            JSONObject(YesmoviesProvider.INSTANCE.getApiService().search(body, YesmoviesProvider.INSTANCE.getBaseUrl()).execute().body()!!.string()).getString("html").let { Jsoup.parse(it) }.select(
                "li"
            ).forEach {
                val url = YesmoviesProvider.INSTANCE.getBaseUrl() + it.selectFirst("a").attr("href")
                val name = it.select("a.ss-title").text()
                // A name with a "- Season N" suffix marks a series and the suffix is removed, e.g.
                // "Lost - Season 2" gives "Lost" with single false.
                val single = RegexUtils.find(name, "\\s?-\\s?Season\\s(\\d+)").isEmpty()
                val anime = Anime(
                    url,
                    name.replace(Regex("\\s?-\\s?Season\\s(\\d+)"), "").trim(),
                    "",
                    single,
                    "",
                    animeSource = getSource()
                )
                animeList.add(anime)
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        return animeList
    }
}
