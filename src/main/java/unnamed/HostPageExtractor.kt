package unnamed

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.regex.Pattern
import okhttp3.ResponseBody
import org.jsoup.Jsoup
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url
import xyz.lorvelin.gotv.model.LinkPlay

/**
 * What the file hosts' embed pages have in common: the player's sources list (file and label of
 * each stream), given in the page or in its packed player script, or plain video source tags.
 */
object HostPageExtractor {
    interface Api {
        @GET
        fun page(@Url url: String, @Header("Referer") referer: String): Call<ResponseBody>
    }

    /**
     * Group 1 is the text between the brackets, up to the first ']'.
     */
    private val SOURCES = Pattern.compile("sources\\s*:\\s*\\[([^\\]]+)\\]")
    /**
     * An item is either a flat {...} object or a quoted URL starting with http:, https: or //.
     */
    private val ITEM = Pattern.compile("\\{[^{}]*\\}|[\"'](?:https?:)?//[^\"']+[\"']")
    private val FILE = Pattern.compile("(?:file|src)\\s*[\"']?\\s*:\\s*[\"']([^\"']+)[\"']")

    /** The playable links on an embed page; an empty list when it holds none. */
    fun parseLinks(html: String, link: String, label: String, subtitle: String): List<LinkPlay> {
        // A packed player script is unpacked and appended, so sources in either the page or the
        // script count.
        val eval = RegexUtils.find(html, "eval\\(function\\(p,a,c,k,e,.+")
        val page = if (eval.isEmpty()) html else html + "\n" + JsUnpacker(eval).unpack()
        // Keyed by file, so a link found twice is listed once in first-found order, with the later
        // quality.
        val files = LinkedHashMap<String, Int>()
        val sources = SOURCES.matcher(page)
        while (sources.find()) {
            val items = ITEM.matcher(sources.group(1))
            while (items.find()) {
                val item = items.group()
                val file = if (item.startsWith("{")) RegexUtils.findGroup(item, FILE.pattern(), 1)
                else item.substring(1, item.length - 1)
                // The first 3–4 digit run in the label, e.g. "HD 1080p" gives 1080. With no label,
                // 720.
                val quality = RegexUtils.findGroup(item, "label\\s*[\"']?\\s*:\\s*[\"'][^\"'\\d]*(\\d{3,4})", 1, "720")
                if (file.isNotEmpty()) files[file] = quality.toInt()
            }
        }
        // Video tags are read only when no sources list gave a link.
        if (files.isEmpty()) {
            for (source in Jsoup.parse(page).select("video source[src], video[src]")) {
                files[source.attr("src")] = RegexUtils.find(source.attr("label") + source.attr("res"), "\\d{3,4}", "720").toInt()
            }
        }
        return files.map { (file, quality) ->
            val url = if (file.startsWith("//")) "https:$file" else file
            LinkPlay(url, label, quality, referer = link, subtitle = subtitle)
        }
    }

    /** Fetches the embed page off the main thread and hands its links to the callback on it. */
    fun fetchLinks(link: String, label: String, referer: String, subtitle: String, callback: LinkCallback) {
        Observable.fromCallable {
            // A client is built per call on the link's own host, so one extractor serves every
            // host.
            val api = ClientFactory.createApi(RegexUtils.baseUrl(link) + "/", Api::class.java)
            // An empty referer falls back to the link. A bodiless answer parses as "" and yields
            // no links.
            val html = api.page(link, referer.ifEmpty { link }).execute().body()?.string() ?: ""
            parseLinks(html, link, label, subtitle)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LinkConsumer(callback), ErrorLogger.INSTANCE)
    }
}
