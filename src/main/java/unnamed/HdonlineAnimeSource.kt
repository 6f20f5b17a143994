/*
 * Scrapes one site's HTML through a shared API service to search titles, fill in an anime's
 * release year and embed links, and pass links to an emitter. search builds Anime entries from
 * result items. getDetails fetches the anime's page and stores one Episode per embed host on
 * anime.episodes, and getEpisodes returns that stored list. fetchLinks wraps one episode URL as an
 * embed LinkPlay. Network and parse failures are logged and give partial or empty results instead
 * of being thrown.
 */
package unnamed

import io.reactivex.ObservableEmitter

import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.select.Elements
import xyz.lorvelin.gotv.model.Anime
import xyz.lorvelin.gotv.model.AnimeSource
import xyz.lorvelin.gotv.model.Episode
import xyz.lorvelin.gotv.model.LinkPlay

class HdonlineAnimeSource: AnimeProvider() {
    override fun getSource(): AnimeSource {
        return AnimeSource.HDONLINE
    }

    override fun getDetails(anime: Anime): Anime {
        try {
            val client: AnimeApiProvider.AnimeService = AnimeApiProvider.INSTANCE.provideApi()
            val content: String = client.pageSync(anime.animeId, AnimeApiProvider.INSTANCE.getBaseUrl()).execute().body()!!.string()
            val doc: Element = Jsoup.parse(content)

            val infoStr: String = doc.select("div.dci-spe-right").text()
            // The greedy [^:]+ makes group 1 the last four digits before the next colon, so
            // "Released: 10 Oct 2019 Duration: 24m" gives 2019.
            val year = RegexUtils.findGroup(infoStr, "Released:[^:]+(\\d{4})", 1)
            anime.year = year

            val episodes: MutableList<Episode> = ArrayList()

            if (anime.isSingle) {
                val player: Element? = doc.selectFirst("div#server_list")
                if (player != null) {
                    val stapeId: String = player.attr("data-stape")
                    val onlyStapeId: String = player.attr("data-onlystream")
                    // When data-svembed is empty, data-mystream takes its place, so at most one of
                    // the two is added.
                    var svem: String = player.attr("data-svembed")
                    if (svem.isEmpty()) {
                        svem = player.attr("data-mystream")
                    }

                    // Up to three entries are added in this fixed order, each with an empty
                    // episode number in this single case.
                    if (stapeId.isNotEmpty()) {
                        episodes.add(Episode("https://streamtape.com/e/$stapeId", ""))
                    }

                    if (onlyStapeId.isNotEmpty()) {
                        episodes.add(Episode("https://vidoo.tv/e/$onlyStapeId", ""))
                    }

                    if (svem.isNotEmpty()) {
                        episodes.add(Episode(svem, ""))
                    }
                }
            } else {
                val eps: Elements = doc.select("li.ep-item")
                for (ep in eps) {
                    val name = ep.select("div.sli-name").text()
                    // The inner find takes the "Episode N" text and the outer one its digits from
                    // the first non-zero digit, so "Episode 07" gives "7". "Episode 0", or a name
                    // without the pattern, gives an empty string and the item is skipped.
                    val episode: String = RegexUtils.find(RegexUtils.find(name, "Episode\\s(\\d+)"), "[1-9]\\d*")

                    if (episode.isNotEmpty()) {
                        val stapeId: String = ep.attr("data-stape")
                        val onlyStapeId: String = ep.attr("data-onlystream")
                        var svem: String = ep.attr("data-svembed")
                        if (svem.isEmpty()) {
                            svem = ep.attr("data-mystream")
                        }

                        if (stapeId.isNotEmpty()) {
                            episodes.add(Episode("https://streamtape.com/e/$stapeId", episode))
                        }

                        if (onlyStapeId.isNotEmpty()) {
                            episodes.add(Episode("https://vidoo.tv/e/$onlyStapeId", episode))
                        }

                        if (svem.isNotEmpty()) {
                            episodes.add(Episode(svem, episode))
                        }
                    }
                }
            }

            // Replaces any earlier list. If an exception occurs before this line, the anime is
            // returned with only the fields set so far.
            anime.episodes = episodes

            return anime
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

        return anime
    }

    /**
     * Emits one embed LinkPlay whose id is the episode URL and whose label is the source code
     * followed by the URL host, each in brackets.
     */
    override fun fetchLinks(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            emitter.onNext(
                listOf(
                    LinkPlay(
                        episode.id,
                        "[" + getSource().animeSourceCode + "][" + RegexUtils.getHost(episode.id) + "]",
                        isEmbed = true
                    )
                )
            )
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * Performs no request: it returns the list getDetails last stored on the anime.
     */
    override fun getEpisodes(anime: Anime): MutableList<Episode> {
        return anime.episodes
    }

    override fun search(keyword: String): MutableList<Anime> {
        val animes: MutableList<Anime> = ArrayList()

        try {
            val client: AnimeApiProvider.AnimeService = AnimeApiProvider.INSTANCE.provideApi()
            // Spaces become plus signs, so "one piece" is sent as "one+piece".
            val keywordFix: String = keyword.replace(" ", "+", false)
            val content: String = client.search(keywordFix, AnimeApiProvider.INSTANCE.getBaseUrl()).execute().body()!!.string()
            val doc: Element = Jsoup.parse(content)

            val els: Elements = doc.select("li.movie-item")
            for (el in els) {
                // A result item without an a or h2 element throws here. That ends the loop, and
                // only the items parsed so far are returned.
                val href: String = el.selectFirst("a")!!.attr("href")
                val name: String = el.selectFirst("h2")!!.text()
                // A title containing "Season N" is treated as a series, and the fourth Anime
                // argument gets the negation. The suffix is then stripped, so "Naruto - Season 2"
                // becomes "Naruto".
                val isSeries = RegexUtils.find(name, "Season\\s\\d+").length > 0
                var cleanName = name.replace("-\\s?Season\\s?\\d+".toRegex(), "").trim()

                val anime = Anime(href, cleanName, "", !isSeries, "", animeSource = getSource())
                animes.add(anime)
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

        return animes
    }
}
