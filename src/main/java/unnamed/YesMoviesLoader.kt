package unnamed

import io.reactivex.ObservableEmitter

import org.json.JSONObject
import xyz.lorvelin.gotv.model.Anime
import xyz.lorvelin.gotv.model.AnimeSource
import xyz.lorvelin.gotv.model.Episode
import xyz.lorvelin.gotv.model.LinkPlay
import kotlin.text.Regex

class YesMoviesLoader : AnimeLoader() {
    override fun getSource(): AnimeSource {
        return AnimeSource.YESMOVIES
    }

    /**
     * A failed request or parse is only logged and the anime is returned as passed, so the three
     * fields below may stay unset.
     */
    override fun fillDetail(anime: Anime): Anime {
        try {
            YesmoviesProvider.getApiService().getPage(anime.animeId).execute().body()!!
                .string()
                .parse().apply {
                    anime.setUrlLoadEpisode(selectFirst("a.bwac-btn").attr("href"))
                    // The year is the first four-digit run in the info block's text.
                    anime.setYear(select("div.mvici-right").text().find("\\d{4}"))
                    anime.setSlug(selectFirst("a.btn-favorite").attr("data-movie"))
                }


        } catch (e: Exception) {
            e.log()
        }
        return anime
    }

    override fun getLinks(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            JSONObject(
                YesmoviesProvider.getApiService().getMovieEmbed(anime.sv, episode.id, episode.url, anime.urlLoadEpisode).execute().body()!!
                    .string()
            ).getString("src").let {
                // One link is emitted, marked direct; its label is the source code plus the
                // escaped embed URL.
                emitter.onNext(listOf(LinkPlay(it, "[${getSource().getAnimeSourceCode()}][${it.escape()}]", direct = true)))
            }
        } catch (e: Exception) {
            e.log()
        }
    }

    override fun getEpisodes(anime: Anime): List<Episode> {
        val list = mutableListOf<Episode>()
        try {
            JSONObject(
                YesmoviesProvider.getApiService().getMovieEpisodes(anime.sv, anime.animeId).execute().body()!!.string()
            ).getString("html").parse().select("li.ep-item").forEach {
                // The name keeps only the number after "Episode", e.g. "Episode 12" gives "12".
                list.add(
                    Episode(
                        id = it.attr("data-id"),
                        name = it.text().findGroup("Episode\\s?(\\d+)", 1),
                        sv = it.attr("data-server")
                    )
                )
            }
        } catch (e: Exception) {
            e.log()
        }

        return list
    }

    override fun search(keyword: String): List<Anime> {
        val animeList = mutableListOf<Anime>()
        try {

            // This response is discarded; the request is only made before the search is posted.
            YesmoviesProvider.getApiService().getPage("${YesmoviesProvider.getBaseUrl()}/user/status.html").execute()
            // Spaces become '+', as in form encoding; no other character is escaped.
            val body = "keyword=${keyword.replace(" ", "+")}".toRequestBody()
            JSONObject(YesmoviesProvider.getApiService().search(body).execute().body()!!.string()).getString("html").parse().select(
                "li"
            ).forEach {
                val url = YesmoviesProvider.getBaseUrl() + it.selectFirst("a").attr("href")
                val name = it.select("a.ss-title").text()
                // A "- Season N" suffix marks a series and is cut from the alias, e.g. "Foo -
                // Season 2" gives alias "Foo" with isSingle false.
                val single = name.find("\\s?-\\s?Season\\s(\\d+)").isEmpty()
                val anime = Anime(
                    urlAnime = url,
                    alias = name.replace(Regex("\\s?-\\s?Season\\s(\\d+)"), "").trim(),
                    "",
                    isSingle = single,
                    "",
                    provider = getSource()
                )
                animeList.add(anime)
            }
        } catch (e: Exception) {
            e.log()
        }
        return animeList
    }
}
