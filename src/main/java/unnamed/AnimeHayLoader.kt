/*
 * Scrapes one anime site's HTML pages to act as an AnimeProvider, returning details, episodes,
 * playable links, search results and recommendations. Every fetch goes through AnimeHayApiHolder's
 * api as pageSync(url, referer).execute(), and the body is read as a string. The synchronous
 * methods catch and log any exception, then fall back to the input anime or an empty list. The
 * streams are delegated to the emitter classes. Links come from two chains: parseAhLinks (script,
 * then JSON with per-quality fields) and parseEmbedLinks (embed page, then a built query, then the
 * parseJsonLinks and parseFormatLinks JSON).
 */
package unnamed

import io.reactivex.Observable

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup
import xyz.lorvelin.gotv.model.Anime
import xyz.lorvelin.gotv.model.AnimeSource
import xyz.lorvelin.gotv.model.CategorySection
import xyz.lorvelin.gotv.model.Episode
import xyz.lorvelin.gotv.model.LinkPlay

class AnimeHayLoader : AnimeProvider() {
  override fun animeObservable(): Observable<Anime> = Observable.create(LatestAnimeEmitter())

  override fun getSource(): AnimeSource = AnimeSource.ANIMEHAY

  override fun categoriesObservable(): Observable<List<CategorySection>> = Observable.create(CategoryEmitter())

  /**
   * Fills the passed anime in place through parseAnimeDetail and returns that same object. A null
   * body (via !!) or a parse failure is only logged, so the anime may come back partly filled or
   * unchanged.
   */
  override fun getDetails(anime: Anime): Anime {
    try {
      val html = AnimeHayApiHolder.INSTANCE.getOrCreateApi()
          .pageSync(anime.animeId, AnimeHayApiHolder.url)
          .execute().body()!!.string()
      parseAnimeDetail(html, anime)
    } catch (e: Exception) {
      ErrorLogger.log(e)
    }

    return anime
  }


  /**
   * The episode id serves as both the page URL and its referer. Results from the two parsers are
   * concatenated with the [AH] links first, and a null body gives an empty list.
   */
  override fun getLinks(episode: Episode, anime: Anime?): List<LinkPlay> {

    val linkPlays = ArrayList<LinkPlay>()
    try {
      val html = AnimeHayApiHolder.INSTANCE.getOrCreateApi()
          .pageSync(episode.id, episode.id)
          .execute().body()?.string()
      if (html != null) {
        linkPlays.addAll(parseAhLinks(html, episode.id))
        linkPlays.addAll(parseEmbedLinks(html, episode.id))
      }
    } catch (e: Exception) {
      ErrorLogger.log(e)
    }

    return linkPlays
  }

  override fun getEpisodes(anime: Anime): List<Episode> {
    val episodes = ArrayList<Episode>()
    try {
      val html = AnimeHayApiHolder.INSTANCE.getOrCreateApi()
          .pageSync(anime.urlLoadEpisode, anime.animeId)
          .execute().body()!!.string()
      episodes.addAll(parseEpisodes(html).toList())
    } catch (e: Exception) {
      ErrorLogger.log(e)
    }

    // Placeholder episodes with empty ids are created only when scraping produced none.
    episodes.run {
      if (isEmpty()) {
        if (anime.isSingle) {
          add(Episode("", "Full"))
        } else {
          // If totalEpisode is "12", twelve episodes titled "1" to "12" are added. If it is not an
          // integer, currentEpisode is used instead, and a count of zero or less adds nothing.
          var value = 0
          try {
            value = anime.totalEpisode.toInt()
          } catch (e: Exception) {
            ErrorLogger.log(e)
            value = anime.currentEpisode
          }
          repeat(value) {
            add(Episode("", "${it + 1}"))
          }
        }
      }
    }
    return episodes
  }

  override fun recommendationsObservable(anime: Anime): Observable<List<Anime>> {
    return Observable.create(AnimeListEmitter(anime))
  }

  /**
   * The keyword is URL-encoded as UTF-8, so "one piece" is sent as "one+piece".
   */
  override fun search(keyword: String): List<Anime> {
    try {
      val html = AnimeHayApiHolder.INSTANCE.getOrCreateApi()
          .pageSync(AnimeHayApiHolder.url + "/tim-kiem?q=" + URLEncoder.encode(keyword, "UTF-8"),
              AnimeHayApiHolder.url)
          .execute().body()!!.string()
      return parseMovieList(html)
    } catch (e: Exception) {
      ErrorLogger.log(e)
    }

    return emptyList()
  }

  /**
   * "a/b/c" gives "c", a trailing slash gives "", and a string without "/" is returned whole.
   */
  fun lastPathSegment(s: String): String {
    val parts = s.split("/")
    return parts[parts.size - 1]
  }

  /**
   * The greedy match runs from the first "[{" to the last "}]". If that span is not valid JSON,
   * JSONArray throws. With no match an empty object is returned, so a later getString on it
   * throws.
   */
  fun parseFirstJsonObject(s: String): JSONObject {
    val matcher = Pattern.compile("(\\[\\{)(.+)(\\}\\])").matcher(s)
    if (matcher.find()) {
      val ja = JSONArray(matcher.group())
      return ja.getJSONObject(0)
    }
    return JSONObject("{}")
  }


  fun parseAhLinks(html: String, referer: String): List<LinkPlay> {
    val linkPlays = ArrayList<LinkPlay>()
    try {
      // A page without such a script makes selectFirst return null, and the resulting exception
      // leaves the list empty.
      val eUri = Jsoup.parse(html).selectFirst("script[rel=nofollow]").attr("src")
      var jsonstr = AnimeHayApiHolder.INSTANCE.getOrCreateApi()
          .pageSync(eUri, referer)
          .execute().body()?.string()
      // The match is greedy and "." does not cross newlines, so each match spans from the first {"
      // to the last "} on its line. Each match is parsed as one object. Non-empty z-fields are
      // added in the order 360, 480, 720, 1080.
      val m = Pattern.compile("(\\{\")(.*)(\"\\})").matcher(jsonstr)
      while (m.find()) {
        jsonstr = m.group()
        val json = JSONObject(jsonstr)
        if (json.has("z360")) {
          val videoLink = json.getString("z360")
          if(videoLink.isNotEmpty())linkPlays.add(LinkPlay(videoLink, "[AH]", 360))
        }
        if (json.has("z480")) {
          val videoLink = json.getString("z480")
          if(videoLink.isNotEmpty())linkPlays.add(LinkPlay(videoLink, "[AH]", 480))
        }
        if (json.has("z720")) {
          val videoLink = json.getString("z720")
          if(videoLink.isNotEmpty())linkPlays.add(LinkPlay(videoLink, "[AH]", 720))
        }
        if (json.has("z1080")) {
          val videoLink = json.getString("z1080")
          if(videoLink.isNotEmpty())linkPlays.add(LinkPlay(videoLink, "[AH]", 1080))
        }
      }
    }catch (e:Exception)
    {
      ErrorLogger.log(e)
    }
    return linkPlays
  }
  fun parseEmbedLinks(html:String,referer:String):List<LinkPlay>
  {
    try {
      // The embed URL is cut up to the next double quote, and it is used only when found past
      // index 0.
      var i = html.indexOf("http://ch.animehay.tv/embed", 0)
      if (i > 0) {
        val j = html.indexOf("\"", i)
        val iUri = html.substring(i, j)
        var jsonstr = AnimeHayApiHolder.INSTANCE.getOrCreateApi()
            .pageSync(iUri, referer)
            .execute().body()?.string()
        if (jsonstr != null) {
          val iUrl = parseFirstJsonObject(jsonstr)
          // The query is built from the url, burl and purl fields, the current time, and the embed
          // URL's last path segment. The embed URL is then sent as the referer.
          val eUrl = ("http://ch.animehay.tv/content/parseUrl?url=" + iUrl.getString("url") + "&bk_url=" + iUrl.getString("burl") + "&pr_url=" + iUrl.getString("purl") + "&v=2&len=0&prefer=https://nh.ntl.clhcdn.net"
              + "&ts=" + System.currentTimeMillis() + "&item_id=" + lastPathSegment(iUri) + "&username=ahtv")
          jsonstr = AnimeHayApiHolder.INSTANCE.getOrCreateApi()
              .pageSync(eUrl, iUri)
              .execute().body()?.string()
          if (jsonstr != null) {
            return parseJsonLinks(jsonstr)
          }
        }
      }
    }catch (e:Exception)
    {
      ErrorLogger.log(e)
    }
    return emptyList()
  }

  /**
   * Invalid JSON throws here, and parseEmbedLinks catches it. Links from "cb" come before those
   * from "formats".
   */
  fun parseJsonLinks(json: String): List<LinkPlay> {
    ErrorLogger.log("AnimeHay",json)
    val jo = JSONObject(json)
    val p:MutableList<LinkPlay> = mutableListOf()
    if (jo.has("cb")) {
      val o = jo.get("cb")
      p.addAll(parseFormatLinks(o))
    }
    if (jo.has("formats")) {
      val o = jo.get("formats")
      p.addAll(parseFormatLinks(o))
    }
    return p
  }

  /**
   * Only a JSONObject yields links, and only its keys 360, 480 and 720 are read, in that order. If
   * the first link is not HLS and a HEAD request reports no positive length, the whole set is
   * dropped. Any exception also gives an empty list.
   */
  fun parseFormatLinks(o: Any?): List<LinkPlay> {
    try {
      val linkPlays = ArrayList<LinkPlay>()
      if (o is JSONObject) {
        if (o.has("360")) linkPlays.add(parseLinkPlay(o, "360")!!)
        if (o.has("480")) linkPlays.add(parseLinkPlay(o, "480")!!)
        if (o.has("720")) linkPlays.add(parseLinkPlay(o, "720")!!)
        // a direct (non-HLS) link that reports no content drops the whole set
        if(isNotHls(linkPlays) && fetchContentLength(linkPlays[0].link)<=0)
        {
          return emptyList()
        }
      }
      return linkPlays
    }catch (e:Exception)
    {
      ErrorLogger.log(e)
    }
    return emptyList()
  }

  /**
   * Returns null when the key is missing, but parseFormatLinks checks has() first, so its !!
   * holds.
   */
  fun parseLinkPlay(obj: JSONObject, quality: String): LinkPlay? {
    return obj.run {
      if (has(quality)) {
        val videoLink = getString(quality)
        LinkPlay(videoLink, "[AH][GoogleVideo]", quality.toInt())
      } else null
    }
  }
  /**
   * HttpURLConnection reports -1 when the length is unknown or exceeds Int.MAX_VALUE.
   */
  fun fetchContentLength(
      link:String
  ): Int {
    val url = URL(link)
    val con = url.openConnection() as HttpURLConnection
    con.setRequestMethod("HEAD")
    con.connect()
    return con.contentLength
  }
  /**
   * Only the first link is checked. An empty list returns false, which skips the length check.
   */
  fun isNotHls(list: List<LinkPlay>):Boolean
  {
    if(list.isNotEmpty())
    {
      return  !list[0].link.contains("m3u8")
    }
    return  false
  }

}
