/*
 * Parses AnimeHay HTML pages with Jsoup into the app's model objects. A listing page becomes Anime
 * snippets plus a next-page link, a detail page fills in an existing Anime, and an episode page
 * becomes a list of Episode items. parseAnimeDetail is the hub: it calls getButtonHref,
 * extractDigits, parseCategories, parseEpisodeCount and getTextWithoutStrong on pieces of the same
 * page. Selectors are fixed CSS classes, so a markup change shows up as exceptions or empty
 * values.
 */
@file:JvmName("AnimeHayParser")

package unnamed

import org.jsoup.Jsoup

import java.util.regex.Pattern
import org.jsoup.nodes.Element
import org.jsoup.select.Elements
import xyz.lorvelin.gotv.model.Anime
import xyz.lorvelin.gotv.model.AnimeSource
import xyz.lorvelin.gotv.model.Category
import xyz.lorvelin.gotv.model.ColorCategory
import xyz.lorvelin.gotv.model.Episode

/**
 * Returns the href of the first a.button-one link; parseAnimeDetail stores it as the URL that
 * episodes are loaded from.
 */
fun getButtonHref(html: String): String {
    val document = Jsoup.parse(html)
    return document.select("a.button-one").first().attr("href")
}

/**
 * Builds one Category per element from its first anchor's href and its full text, draws a fresh
 * color from CategoryColors for each and tags it ANIMEHAY; an empty selection yields an empty
 * list.
 */
fun parseCategories(elementsCat: Elements) : List<Category> {
    val cates = arrayListOf<Category>()
    for (e in elementsCat) {
        val cate =
            Category(
                e.selectFirst("a").attr("href"),
                e.text(),
                CategoryColors.next(),
                AnimeSource.ANIMEHAY
            )
        cates.add(cate)
    }
    return cates
}

/**
 * Reads the node's first anchor text as an integer, e.g. "24" gives 24; any failure, such as
 * non-numeric text, is logged and yields 0.
 */
fun parseEpisodeCount(node: Element) : Int{
    return try {
        node.selectFirst("a").text().toInt()
    } catch (e: Exception) {
        ErrorLogger.log(e)
        0
    }
}

/**
 * Mutates and returns the passed Anime. The details list is read by position: item 1 holds the
 * year, item 2 the category spans, the first item the current episode and the last item the
 * episode count or duration.
 */
fun parseAnimeDetail(html: String, anime: Anime) : Anime {
    val document = Jsoup.parse(html)
    anime.title = document.selectFirst("div.ah-pif-fname").selectFirst("a").attr("title")
    anime.thumbUrl = document.selectFirst("div.ah-pif-fthumbnail").selectFirst("img").attr("src")
    anime.description = document.selectFirst("div.ah-pif-fcontent").select("p").text()
    anime.cover = document.selectFirst("div.ah-pif-fcover").selectFirst("img").attr("src")

    val elementsInfo = document.selectFirst("div.ah-pif-fdetails").select("li")
    anime.year = extractDigits(elementsInfo[1].text())

    val elements = document.selectFirst("div.ah-rate-film").select("span")
    anime.rate = elements[0].text()
    // e.g. "- 35" becomes "35".
    anime.rateCount = elements[1].text().replace("-", "").trim()
    anime.commentFacebook = anime.animeId
    anime.urlLoadEpisode = getButtonHref(html)

    val elementsCat = document.selectFirst("div.ah-pif-fdetails").select("li")
    val elementsCat2 = elementsCat[2].select("span")
    var categories = parseCategories(elementsCat2)
    // When item 2 has no category spans, the layout is treated as shifted by one: categories come
    // from item 3 and the year is re-read from item 2.
    if (categories.isEmpty()) {
        val elementsCat3 = elementsCat[3].select("span")
        categories = parseCategories(elementsCat3)
        anime.year = extractDigits(document.selectFirst("div.ah-pif-fdetails").select("li")[2].text())
    }
    anime.categories = categories.toMutableList()

    anime.currentEpisode = parseEpisodeCount(elementsCat.first())
    val latestEpisode = elementsCat.last()

    // Strips the <strong> children from the last list item in the parsed document, leaving only
    // its value text.
    val episodeText = getTextWithoutStrong(latestEpisode)
    // Text containing "Tập" marks a series, e.g. "12 Tập" gives totalEpisode "12"; otherwise the
    // whole text is stored as the duration.
    anime.isSingle = !episodeText.contains("Tập")
    if (!anime.isSingle) anime.totalEpisode = episodeText.replace("Tập", "").trim()
    else anime.duration = episodeText

    val relationElements = document.select("div.ah-pif-relation")
    if (relationElements.isNotEmpty()) {
        val seasonsRelated = arrayListOf<Anime>()
        val seasonNodes = relationElements.first().select("a")
        for (season in seasonNodes) {
            val href = season.attr("href")
            // Relation links are taken as relative slugs and prefixed onto the site's base URL.
            val url = "${AnimeHayApiHolder.url}/phim/$href"
            val item = Anime(url, season.text(), "", false, "")
            // Any non-empty class attribute on the link marks that season as released.
            item.release = season.attr("class").isNotEmpty()
            seasonsRelated.add(item)
        }
        anime.seasonsReleated = seasonsRelated
    }
    return anime
}

/**
 * Returns the first run of digits, e.g. "Year: 2021 (TV)" gives "2021", or an empty string when
 * there is none.
 */
fun extractDigits(text: String): String {
    val matcher = Pattern.compile("\\d+").matcher(text)
    return if (matcher.find()) matcher.group() else ""
}

/**
 * Maps each li of the first div.ah-wf-le block, in page order, to an Episode holding its link href
 * and its text.
 */
fun parseEpisodes(html: String) : List<Episode> {
    val doc = Jsoup.parse(html)
    val eps = doc.select("div.ah-wf-le").first().select("li")
    val episodeList = arrayListOf<Episode>()
    for (i in 0 until eps.size) {
        val e = eps[i]
        val episode =
            Episode(e.selectFirst("a").attr("href"),
                e.text()
            )
        episodeList.add(episode)
    }
    return episodeList
}

/**
 * Each div.ah-col-film card becomes an Anime. A card whose parsing throws is logged and skipped,
 * so the result can be shorter than the card count; both counts are logged at the end.
 */
fun parseMovieList(html: String) : List<Anime> {
    val animeSnippets = Jsoup.parse(html).select("div.ah-col-film")
    return ArrayList<Anime>().apply {
        for (i in 0 until animeSnippets.size) {
            try {
                val item = animeSnippets[i]

                val url = item.selectFirst("a").attr("href")
                val thumbUrl = item.selectFirst("img").attr("src")
                val title = item.selectFirst("span.name-film").text()

                val numberEp = item.selectFirst("span.number-ep-film").text()
                val rate  = item.selectFirst("span.rate-point")?.text() ?: ""
                // A slash in the episode label marks a series, e.g. "5/12"; labels without one are
                // stored as the duration.
                val isSingle = !(numberEp.contains("/"))

                val itemAnime =
                    Anime(url,
                        title,
                        thumbUrl,
                        isSingle,
                        rate)

                if (!isSingle) {
                    val subs = numberEp.split("/")
                    if (subs.size == 2) {
                        try { //Check if currentEpisode is numeric
                            // e.g. "5/12" gives currentEpisode 5 and totalEpisode "12"; a first
                            // part with no digits gives 0, and if the conversion throws, the total
                            // is used as the current episode.
                            val resultNumberEp = extractDigits(subs[0].trim())
                            if (resultNumberEp.isNotEmpty())
                                itemAnime.currentEpisode = resultNumberEp
                                    .toFloat().toInt()
                            else itemAnime.currentEpisode = 0
                        } catch (e : Exception) {
                            itemAnime.currentEpisode = subs[1].trim().toInt()
                        }
                        itemAnime.totalEpisode = subs[1]
                    }
                } else {
                    itemAnime.duration = numberEp
                }
                add(itemAnime)
            } catch (e : Exception) {
                ErrorLogger.log(e)
            }
        }//end for
        ErrorLogger.log("ParseMovies", "${animeSnippets.size} ${size}")
    }
}

/**
 * Returns the href in the li right after the one whose class is exactly "active". It returns null
 * when the active item is last, when none is active, or when the pagination block is missing, in
 * which case the resulting exception is logged.
 */
fun parseNextPage(html: String) : String? {
    val doc = Jsoup.parse(html)
    try {
        val liList = doc.selectFirst("ul.pagination").select("li")
        for (i in 0 until liList.size) {
            val li = liList[i]
            if (li.attr("class") == "active" && i < liList.size-1) {
                return liList[i+1].selectFirst("a").attr("href")
            }
        }
    } catch (e : Exception) {
        ErrorLogger.log("Parser", "nextPage null")
    }
    return null
}

/**
 * Mutates the node, so the removal persists in its document.
 */
fun getTextWithoutStrong(node: Element): String {
    // Loại bỏ các phần tử <strong> (và nội dung bên trong chúng)
    node.select("strong").remove()
    return node.text()
}
