/*
 * Scrapes a movie site's HTML through an API client to search titles, list episodes and resolve
 * playable links. search turns result cards into Anime records whose animeId is the title page
 * URL, and every later method reloads that page from it. fetchLinks reads the page's CSRF token
 * first and posts it with each player id, then emits one list of links per player. Every request
 * runs synchronously, and each method catches any exception, logs it and returns or emits only
 * what it had gathered before the failure.
 */
package unnamed

import org.jsoup.Jsoup

import io.reactivex.ObservableEmitter

import org.json.JSONArray
import org.jsoup.nodes.Element
import xyz.lorvelin.gotv.model.Anime
import xyz.lorvelin.gotv.model.AnimeSource
import xyz.lorvelin.gotv.model.Episode
import xyz.lorvelin.gotv.model.LinkPlay
import kotlin.text.Regex

class M4uFreeLoader : AnimeProvider() {
    override fun getSource(): AnimeSource {
        return AnimeSource.M4UFREE
    }

    /**
     * Returns the record unchanged, because search already fills every field the other methods
     * read.
     */
    override fun getDetails(anime: Anime): Anime {
        return anime
    }

    /**
     * Only calls onNext, never onComplete or onError; an exception in any player aborts the whole
     * loop, so the players after it are not emitted.
     */
    override fun fetchLinks(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {

            M4uFreeApiClient.INSTANCE.getApiService().pageSync(anime.animeId, M4uFreeApiClient.INSTANCE.getBaseUrl()).execute().body()!!
                .string().let { Jsoup.parse(it) }.apply {
                    // The token from the meta tag is sent as _token with every POST below, which
                    // is why the title page must be fetched first even for series.
                    val csrf = selectFirst("meta[name=csrf-token]").attr("content")
                    var contents: Element = this
                    // For a series the player entries for the chosen episode come from a second
                    // POST keyed by episode.id; for a single film the title page itself holds
                    // them.
                    if (!anime.isSingle) {
                        val body =
                            RegexUtils.formBody("idepisode=${episode.id}&_token=$csrf")
                        contents =
                            M4uFreeApiClient.INSTANCE.getApiService().listSv(
                                body,
                                anime.animeId,
                                M4uFreeApiClient.INSTANCE.getBaseUrl()
                            ).execute()
                                .body()!!
                                .string().let { Jsoup.parse(it) }
                    }
                    // Each span.singlemv is one player: its data attribute is posted back to get
                    // that player's markup, and each player gives its own onNext call.
                    contents.select("span.singlemv").forEach {
                        val secret = it.attr("data")
                        val m4u = M4uFreeApiClient.INSTANCE.getApiService().player(
                            RegexUtils.formBody("m4u=$secret&_token=$csrf"),
                            anime.animeId,
                            M4uFreeApiClient.INSTANCE.getBaseUrl()
                        ).execute()
                            .body()!!.string()
                        // Direct files show up as an array literal after "sources"; group 1 runs
                        // from the first [ to the last ] on that line.
                        val sources = RegexUtils.find(m4u, "sources[^\\[]+(\\[.+\\])")
                        if (sources.isNotEmpty()) {
                            // The bare keys are quoted before parsing, e.g. {file:"a.m3u8"}
                            // becomes {"file":"a.m3u8"}.
                            val sourcesObj = JSONArray(
                                RegexUtils.findGroup(m4u, "sources[^\\[]+(\\[.+\\])", 1)
                                    .replace("file:", "\"file\":")
                                    .replace("type:", "\"type\":")
                                    .replace("label:", "\"label\":")
                            )
                            val list = mutableListOf<LinkPlay>()
                            for (i in 0 until sourcesObj.length()) {
                                val aLink = sourcesObj.getJSONObject(i).getString("file")
                                // Every direct file is labelled DR with a fixed quality of 720 and
                                // the title page as referer.
                                list.add(
                                    LinkPlay(
                                        aLink,
                                        "[${getSource().animeSourceCode}][DR]",
                                        720,
                                        referer = anime.animeId
                                    )
                                )
                            }
                            emitter.onNext(list)
                        } else {
                            // Without a sources array, the src of the iframe that starts with http
                            // is used instead.
                            val iframe = RegexUtils.findGroup(m4u, "<iframe.+src=\"(http[^\"]+)", 1)
                            if (iframe.contains("playoffsite")) {
                                // The id is the first run of 15 or more characters with no dot or
                                // slash, placed into a fixed HLS API URL with the iframe as
                                // referer.
                                val id = RegexUtils.find(iframe, "[^\\.\\/]{15,}")
                                val alink = "https://m3u8.playoffsite.xyz/api/v1/png/$id"
                                emitter.onNext(
                                    listOf(
                                        LinkPlay(
                                            alink,
                                            "[${getSource().animeSourceCode}][HLS]",
                                            720,
                                            referer = iframe
                                        )
                                    )
                                )
                            } else {
                                // Any other iframe is passed on as an embed link labelled with its
                                // host.
                                emitter.onNext(
                                    listOf(
                                        LinkPlay(
                                            iframe,
                                            "[${getSource().animeSourceCode}][${RegexUtils.getHost(iframe)}]",
                                            isEmbed = true
                                        )
                                    )
                                )
                            }
                        }
                    }
                }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun getEpisodes(anime: Anime): List<Episode> {
        val list = mutableListOf<Episode>()
        // A film gets one episode whose id is the page URL, and no request is made.
        if (anime.isSingle) {
            list.add(Episode(anime.animeId, ""))
        } else {
            try {
                M4uFreeApiClient.INSTANCE.getApiService().pageSync(anime.animeId, M4uFreeApiClient.INSTANCE.getBaseUrl()).execute().body()!!.string()
                    .let { Jsoup.parse(it) }.select("button.episode").forEach {
                        val id = it.attr("idepisode")
                        val name = it.text()
                        // For a label such as "S01-E05", group 1 gives "01" and the second pattern
                        // drops leading zeros to "1"; group 2 likewise gives "5".
                        val season = RegexUtils.find(RegexUtils.findGroup(name, "S(\\d+)-E(\\d+)", 1), "[1-9]\\d*")
                        val e = RegexUtils.find(RegexUtils.findGroup(name, "S(\\d+)-E(\\d+)", 2), "[1-9]\\d*")
                        // A label without the pattern, or with an all-zero number such as "S00",
                        // gives an empty string, so that button is skipped.
                        if (season.isNotEmpty() && e.isNotEmpty()) {
                            list.add(
                                Episode(id, e, "", ArrayList(), null, season.toInt(), e.toInt(), "")
                            )
                        }
                    }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }

        return list
    }

    override fun search(keyword: String): List<Anime> {
        val animeList = mutableListOf<Anime>()
        try {
            // The keyword becomes part of the search path, e.g. "dark knight" becomes
            // "dark-knight".
            val q = keyword.replace(" ", "-")
            M4uFreeApiClient.INSTANCE.getApiService().search(q, M4uFreeApiClient.INSTANCE.getBaseUrl()).execute().body()!!.string()
                .let { Jsoup.parse(it) }.select("div.item").forEach {
                    // The href of the result card is relative, so it is joined to the base URL
                    // with a slash.
                    val url = M4uFreeApiClient.INSTANCE.getBaseUrl() + "/" + it.selectFirst("a").attr("href")
                    val nameRaw = it.selectFirst("a").attr("title")
                    val year: String = RegexUtils.find(nameRaw, "\\d{4}")
                    // The year is the first four-digit run in the title and the name drops
                    // everything from the first "(" to the last ")", e.g. "Heat (1995)" gives year
                    // "1995" and name "Heat".
                    val name: String = nameRaw.replace(Regex("\\(.+\\)"), "").trim()
                    // Cards whose quality badge contains "TV" become series; all others are films.
                    var isSingle = !it.selectFirst("div.quality").text().contains("TV")
                    val anime = Anime(
                        url,
                        name,
                        "",
                        isSingle,
                        "",
                        year = year,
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
