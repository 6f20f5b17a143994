/*
 * Scrapes a movie site through Them4freeApi and Jsoup to supply search results, episode lists and
 * playable links for the THEM4FREE source. search turns listing items into Anime records, and
 * getEpisodes reads the episode buttons on the title page. fetchLinks reads the page's csrf token
 * and posts it back to reach each server block, emitting one LinkPlay list per server. Failures
 * are caught and passed to ErrorLogger, so callers get whatever was gathered before the failure.
 */
package unnamed

import io.reactivex.ObservableEmitter

import org.jsoup.Jsoup

import org.json.JSONArray

import xyz.lorvelin.gotv.model.Anime
import xyz.lorvelin.gotv.model.AnimeSource
import xyz.lorvelin.gotv.model.Episode
import xyz.lorvelin.gotv.model.LinkPlay

class Them4FreeLoader : AnimeProvider() {
    override fun getSource(): AnimeSource {
        return AnimeSource.THEM4FREE
    }
    /**
     * Returns the Anime unchanged; no extra details are fetched for this source.
     */
    override fun getDetails(anime: Anime): Anime {
        return anime
    }
    override fun fetchLinks(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            val html = Them4freeApi.instance.getPage(anime.animeId).execute().body()!!.string()
            val doc = Jsoup.parse(html)
            // The csrf token from the page's meta tag is sent with every later POST. A missing tag
            // makes selectFirst return null, and the catch then ends the whole fetch.
            val token = doc.selectFirst("meta[name=csrf-token]").attr("content")
            // Single titles list their servers on the page itself. Series need a POST with the
            // episode id to get that episode's server blocks.
            val elements = if (anime.isSingle) doc.select("div.le-server")
            else {
                val body = RegexUtils.formBody("idepisode=" + episode.id + "&_token=" + token)
                val html1 = Them4freeApi.instance.postEpisode(body, anime.animeId).execute().body()!!.string()
                Jsoup.parse(html1).select("div.le-server")
            }
            // Each server block makes its own request and emits separately, so a subscriber may
            // receive several onNext calls. An exception in one block skips all the blocks after
            // it.
            for (e in elements) {
                var body = RegexUtils.formBody("m4u=" + e.selectFirst("span.singlemv").attr("data") + "&_token=" + token)
                var html2 = Them4freeApi.instance.postServer(body, anime.animeId).execute().body()!!.string()
                // A matching response holds a script-style sources array with unquoted keys. The
                // replacements quote file, type and label so that JSONArray can parse it; for
                // example, [{file:"a.mp4"}] becomes [{"file":"a.mp4"}].
                if (RegexUtils.find(html2, "sources[^\\[]+(\\[.+\\])").length > 0) {
                    var json = RegexUtils.findGroup(html2, "sources[^\\[]+(\\[.+\\])", 1)
                    json = json.replace("file:", "\"file\":")
                    json = json.replace("type:", "\"type\":")
                    json = json.replace("label:", "\"label\":")
                    var array = JSONArray(json)
                    var list = ArrayList<LinkPlay>()
                    // Only the file field is read from each entry, and the title page id is sent
                    // as the referer.
                    for (i in 0 until array.length()) {
                        val item = array.getJSONObject(i)
                        list.add(
                            LinkPlay(
                                item.getString("file"),
                                "[" + getSource().animeSourceCode + "][DR]",
                                720,
                                referer = anime.animeId
                            )
                        )
                    }
                    emitter.onNext(list)
                } else {
                    // Without a sources array, the first iframe src that starts with http is used
                    // as the player URL.
                    val playUrl = RegexUtils.findGroup(html2, "<iframe.+src=\"(http[^\"]+)", 1)
                    // A playoffsite player is rewritten to an HLS API URL built from the first run
                    // of 15 or more characters with no dot or slash, with the iframe URL as
                    // referer. Any other host is emitted as an embed link labelled with that host.
                    if (playUrl.contains("playoffsite")) {
                        val id = RegexUtils.find(playUrl, "[^\\.\\/]{15,}")
                        emitter.onNext(
                            listOf(
                                LinkPlay(
                                    "https://m3u8.playoffsite.xyz/api/v1/png/$id",
                                    "[" + getSource().animeSourceCode + "][HLS]",
                                    720,
                                    referer = playUrl
                                )
                            )
                        )
                    } else emitter.onNext(
                        listOf(
                            LinkPlay(
                                playUrl,
                                "[" + getSource().animeSourceCode + "][" + RegexUtils.getHost(playUrl) + "]",
                                isEmbed = true
                            )
                        )
                    )
                }
            }
        } catch (err: Exception) {
            ErrorLogger.log(err)
        }
    }
    override fun getEpisodes(anime: Anime): List<Episode> {
        val list = ArrayList<Episode>()
        // Single titles get one Episode, with the anime id as its id and an empty name, and no
        // network call is made.
        if (anime.isSingle) {
            list.add(Episode(anime.animeId, ""))
        } else try {
            var html =
                Them4freeApi.instance.getPage(anime.animeId).execute().body()!!
                    .string()
            // Each button.episode holds its id in the idepisode attribute and text such as
            // "S01-E05".
            val elements = Jsoup.parse(html).select("button.episode")
            for (e in elements) {
                val id: String = e.attr("idepisode")
                val episodeText: String = e.text()
                // Example: "S01-E05" gives the groups "01" and "05", and the [1-9]\d* search turns
                // them into "1" and "5". A zero number such as "S00-E03" yields an empty season,
                // so that button is skipped.
                val season: String = RegexUtils.find(
                    RegexUtils.findGroup(episodeText, "S(\\d+)-E(\\d+)", 1),
                    "[1-9]\\d*"
                )
                var episode: String = RegexUtils.find(
                    RegexUtils.findGroup(episodeText, "S(\\d+)-E(\\d+)", 2),
                    "[1-9]\\d*"
                )
                // Keeps only buttons that have both numbers; the episode number also serves as the
                // episode's name.
                if (season.isNotEmpty() && episode.isNotEmpty()) list.add(
                    Episode(id, episode, "", ArrayList(), null, season.toInt(), episode.toInt(), "")
                )
            }
        } catch (err: Exception) {
            ErrorLogger.log(err)
        }
        return list
    }
    override fun search(keyword: String): List<Anime> {
        val list = ArrayList<Anime>()
        try {
            // Spaces become hyphens in the search path, so "one piece" is sent as "one-piece".
            var html =Them4freeApi.instance.search(keyword.replace(" ", "-")).execute().body()!!.string()
            val elements = Jsoup.parse(html).select("div.item")
              for (e in elements) {
                  val href = e.selectFirst("a").attr("href");
                  val pageText = e.selectFirst("cite").text()
                  // The year is the first four-digit run in the cite text. The title is that text
                  // with everything from the first "(" to the last ")" removed.
                  var year= RegexUtils.find(pageText,"\\d{4}")
                  val cleanedText = Regex("\\(.+\\)").replace(pageText, "");
                  val title = cleanedText.trim();
                  val episodeText = e.select("li.content2").text();
                  // Items whose li.content2 text lacks "TV" are treated as single films. The link
                  // href becomes the animeId that the other methods request.
                  val isSingle = !episodeText.contains("TV")
                  list.add(Anime(href,title,"",isSingle,"",year = year,animeSource = getSource()))
              }
        } catch (err: Exception) {
            ErrorLogger.log(err)
        }
        return list
    }
}
