/*
 * Scrapes a movie and series site through Site_5MoviesProvider's service, parsing its HTML pages
 * with Jsoup into Anime, Episode and LinkPlay objects. search builds Anime entries from result
 * listings. getDetails fills in a title's year, single flag and episodes. getEpisodes only returns
 * the episodes that getDetails stored, so getDetails must run first. fetchLinks submits each
 * download link's continue form and emits the redirected URL. Each method catches any exception,
 * logs it and keeps whatever it built before the failure.
 */
package unnamed

import io.reactivex.ObservableEmitter

import org.jsoup.Jsoup
import xyz.lorvelin.gotv.model.Anime
import xyz.lorvelin.gotv.model.AnimeSource
import xyz.lorvelin.gotv.model.Episode
import xyz.lorvelin.gotv.model.LinkPlay

class Site5Movies : AnimeProvider() {
    override fun getSource(): AnimeSource = AnimeSource.SITE_5MOVIES

    /**
     * On failure the Anime is still returned, possibly with the year or single flag set but its
     * episodes unchanged.
     */
    override fun getDetails(anime: Anime): Anime {
        try {
            val call = Site_5MoviesProvider.service().getPage(
                anime.animeId
            )
            val res = call.execute();
            val responseBody = res.body()!!;
            val doc = Jsoup.parse(
                responseBody.string()
            )
            val t = doc.select(
                "div.content-table"
            ).text()
            ErrorLogger.log("5MOVIE", t)
            val dateTxt = doc.select(
                "div.content-table"
            ).text()
            // The year is the first four-digit run in the content table text, for example "1995"
            // from "Released 1995-07-14".
            val year = RegexUtils.find(dateTxt, "\\d{4}")
            anime.year = year
            // A title counts as single when the page has no season lists.
            val isSingle = doc.select(
                "ul.show_season"
            ).isEmpty()
            anime.isSingle = isSingle
            var eps: MutableList<Episode>? = ArrayList()
            if (anime.isSingle) {
                // A single title gets one Episode whose id is the title's own page URL, so
                // fetchLinks loads that page.
                eps = arrayListOf(Episode(anime.animeId, ""))
            } else {
                val episodelist = doc.select("ul.show_season")
                for (elements in episodelist) {
                    val season = elements.attr("data-id")
                    val links = elements.select("a")
                    for (el in links) {
                        var url = el.attr("href")
                        val name = el.text()
                        // A link text such as "Episode 12" yields "12". Links with no episode
                        // number are skipped below.
                        val epName = RegexUtils.findGroup(name, "Episode\\s?(\\d+)", 1)
                        if (url.startsWith("//")) {
                            url = "https:$url"
                        }
                        if (epName.isNotEmpty()) {
                            // season.toInt() throws if data-id is not numeric. That ends the whole
                            // loop, so no episodes are stored.
                            eps!!.add(
                                Episode(url, epName, "", ArrayList(), null, season.toInt(), epName.toInt(), "")
                            )
                        }
                    }
                }

            }

            anime.episodes = eps!!
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

        return anime
    }

    override fun fetchLinks(
        episode: Episode,
        anime: Anime,
        emitter: ObservableEmitter<List<LinkPlay>>
    ) {
        try {
            val res = Site_5MoviesProvider
                .service()
                .getPage(
                    episode.id,
                    anime.animeId
                )
                .execute()
            val doc = Jsoup.parse(
                (res.body()!!).string()
            )
            // Each download link produces its own onNext call. An exception stops the remaining
            // links.
            for (idLinkElement in doc.select("li.download").select("a")) {
                val href = Site_5MoviesProvider.baseUrl() + idLinkElement.attr("href")
                // Submitting the continue form redirects; the final request URL is the playable link
                val parsedHtml =
                    Site_5MoviesProvider.service()
                        .postForm(
                            href,
                            RegexUtils.formBody("chtc=Click+Here+to+Continue"),
                            episode.id
                        ).execute().raw().request.url.toUrl()
                        .toString()
                // The label has the form "[sourceCode][host]", taken from the redirected URL.
                emitter.onNext(
                    listOf(
                        LinkPlay(
                            parsedHtml,
                            "[" + getSource().animeSourceCode + "][" + RegexUtils.getHost(
                                parsedHtml
                            ) + "]", isEmbed = true
                        )
                    )
                )
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * Makes no request and returns the list that getDetails stored on the Anime.
     */
    override fun getEpisodes(
        anime: Anime
    ): MutableList<Episode> = anime.episodes

    public override fun search(
        keyword: String
    ): MutableList<Anime> {
        var animeList: MutableList<Anime> =
            ArrayList()
        try {
            // Spaces become '+', so "the matrix" is sent as "the+matrix".
            val res = Site_5MoviesProvider.service()
                .search(
                    keyword.replace(" ", "+")
                )
            val doc = Jsoup.parse(
                res.execute().body()!!.string()
            ).select("div.movie-list")
            for (el in doc) {
                // A listing without a link or h1 throws, so the search returns only the entries
                // added before it.
                var url = el.selectFirst("a").attr("href")
                val title = el.selectFirst("h1").text()
                // Removes parenthesised text greedily: "Heat (1995)" becomes "Heat", and "A (x) B
                // (y)" becomes "A".
                val name = title.replace("\\(.+\\)".toRegex(), "").trim()
                if (url.startsWith("//")) {
                    url = "https:$url"
                }
                // Every result starts as single. getDetails later sets the real flag from the
                // page's season lists.
                animeList.add(
                    Anime(
                        animeId = url, title = name, thumbUrl = ""
                        ,
                        isSingle = true
                        ,
                        score = "", animeSource = getSource()
                    )
                )
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        return animeList
    }

}
