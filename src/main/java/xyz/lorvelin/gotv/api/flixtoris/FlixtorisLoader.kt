/*
 * Scrapes one streaming site for the app's provider interface. search turns result cards into
 * Anime entries whose animeId is the absolute title URL. getEpisodes reads that page into Episode
 * rows, and fetchLinks turns one of those episodes into HLS variants. Each call builds a fresh
 * Flixtoris.createApi() client, and failures are only logged, giving empty lists or no emission.
 */
package xyz.lorvelin.gotv.api.flixtoris

import android.util.Base64
import org.json.JSONObject
import unnamed.AnimeProvider
import io.reactivex.ObservableEmitter
import unnamed.ErrorLogger
import unnamed.Flixtoris
import org.jsoup.Jsoup
import unnamed.RegexUtils
import xyz.lorvelin.gotv.model.Anime
import xyz.lorvelin.gotv.model.AnimeSource
import xyz.lorvelin.gotv.model.Episode
import xyz.lorvelin.gotv.model.LinkPlay
import java.util.regex.Pattern

class FlixtorisLoader : AnimeProvider() {

  override fun getSource(): AnimeSource {
    return AnimeSource.FLIXTORIS
  }

  override fun getDetails(anime: Anime): Anime {
    return anime
  }

  /**
   * Decodes the chosen response with decodeData into JSON and emits one LinkPlay per variant of
   * the master playlist in its file field. If file has no m3u8, or any step throws, nothing is
   * emitted and the emitter is neither completed nor errored.
   */
  override fun fetchLinks(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
    try {
      // The title page is requested first; its response is not read
      Flixtoris.createApi().pageSync(anime.animeId).execute()
      val url =
          if (anime.isSingle) {
            Flixtoris.createApi()
                .loadEpisodeSource(episode.id, System.currentTimeMillis(), anime.animeId)
                .execute()
                .body()!!
                .string()
          } else {
            Flixtoris.createApi()
                .loadVideo(
                    episode.id,
                    episode.url,
                    episode.data!!,
                    System.currentTimeMillis(),
                    anime.animeId
                )
                .execute()
                .body()!!
                .string()
          }
      val results: MutableList<LinkPlay> = ArrayList<LinkPlay>()
      val json = JSONObject(decodeData(url))
      val videoUrl = json.getString("file")
      if (videoUrl.contains("m3u8")) {
        val body =
            Flixtoris.createApi().loadPlaylist(videoUrl, anime.animeId).execute().body()!!.string()
        // Group 1 is the height from RESOLUTION=WxH and group 2 is the URI on the next line, so
        // RESOLUTION=1280x720 yields quality 720.
        val matcher =
            Pattern.compile("#EXT-X-STREAM-INF.+RESOLUTION=\\d+x(\\d+).*\\n(.+)").matcher(body)
        // Only the scheme and host of videoUrl are kept, so variant URIs are treated as paths from
        // the host root.
        val base = RegexUtils.find(videoUrl, "https?:\\/\\/[^\\/]+")
        while (matcher.find()) {
          results.add(
              LinkPlay(
                  base + matcher.group(2),
                  "[" + getSource().animeSourceCode + "]" + "[HLS]",
                  Integer.parseInt(matcher.group(1)),
                  0,
                  anime.animeId
              )
          )
        }
        emitter.onNext(results)
      }
    } catch (e: java.lang.Exception) {
      ErrorLogger.log(e)
    }
  }

  override fun getEpisodes(anime: Anime): List<Episode> {
    val episodes = ArrayList<Episode>()
    try {
      if (anime.isSingle) {
        // A single title gets one episode whose id is the first all-digit path segment of animeId,
        // for example 123 from .../movie/123/name.
        episodes.add(
            Episode(
                RegexUtils.findGroup(anime.animeId, "\\/(\\d+)\\/", 1),
                "",
            )
        )
      } else {
        val source =
            Flixtoris.createApi().pageSync(anime.animeId).execute().body()!!.string()
        val doc = Jsoup.parse(source)
        for (e in doc.select("tr[itemprop=episode]")) {
          val id = e.attr("data-pid")
          val url = e.attr("data-pes")
          val data = e.attr("data-pep")
          val title = e.selectFirst("th[itemprop=episodeNumber]")!!.text()
          // The row's data-pid, data-pes and data-pep become id, url and data, which fetchLinks
          // passes to loadVideo.
          episodes.add(Episode(id, title, url, ArrayList(), data, 0, 0, ""))
        }
      }
    } catch (e: Exception) {
      ErrorLogger.log(e)
    }
    return episodes
  }

  override fun search(keyword: String): List<Anime> {
    val animes = ArrayList<Anime>()
    try {
      val source =
          Flixtoris.createApi().search(keyword, System.currentTimeMillis()).execute().body()!!
              .string()
      val doc = Jsoup.parse(source)
      for (a in doc.select("div.link")) {
        val url = Flixtoris.baseUrl + "" + a.attr("data-href")
        val title = a.selectFirst("div.title")!!.text()
        val year = RegexUtils.find(a.select("div.caption").text(), "\\d{4}")
        val type = a.select("div.caption").text().contains("TV")
        // A caption without TV marks a single title, and year is the first four-digit run in the
        // caption.
        animes.add(Anime(url, title, "", !type, "", year = year, animeSource = getSource()))
      }
    } catch (e: java.lang.Exception) {
      ErrorLogger.log(e)
    }
    return animes
  }

  fun decodeData(s: String): String {
    val rot13 =
        s.replace("[a-zA-Z]".toRegex()) { `val` ->
          val c = `val`.value[0]
          // Codes above Z are lowercase, so z is the wrap bound: Z plus 13 passes Z and becomes M,
          // while a becomes n.
          val max = if ('Z'.code < c.code) 'z' else 'Z'
          (if (max.code >= (c + 13).code) c + 13 else c - 13).toString()
        }
    var decodeBase64 = Base64.decode(rot13, Base64.DEFAULT)
    val s2 = StringBuilder()
    // The bytes become text through the platform default charset.
    for (c2 in String(decodeBase64).toCharArray()) {
      var now = c2.code
      // Codes 33 to 126 rotate by 47 within that range: 33 becomes (33+14)%94+33 = 80, and 80 maps
      // back to 33, while other codes pass through unchanged.
      if (now in 33..126) {
        now += 14
        now %= 94
        now += 33
      }
      s2.append(now.toChar())
    }
    return s2.toString()
  }
}
