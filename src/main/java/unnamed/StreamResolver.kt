/*
 * Turns an embed player link into per-quality HLS stream links and delivers them to a
 * LinkCallback. resolveLinks runs PlaylistEmitter on an IO thread. The emitter checks the link's
 * shape, builds a Retrofit client for its host, optionally looks up a subtitle, then fetches the
 * master playlist and turns each variant into a LinkPlay. The single list is handed to the
 * callback on the main thread by PlaylistConsumer, while throwables that reach the stream are
 * logged by PlaylistErrorConsumer.
 */
package unnamed

import retrofit2.Call
import retrofit2.Retrofit

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

import okhttp3.logging.HttpLoggingInterceptor
import xyz.lorvelin.gotv.model.LinkPlay
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

object StreamResolver {

    private interface StreamApi {
        @GET
        fun getStream(@Url url: String, @Header("Referer") referer: String): Call<ResponseBody>
    }

    private class PlaylistEmitter(
        private val embedLink: String,
        private val label: String
    ) : ObservableOnSubscribe<List<LinkPlay>> {

        override fun subscribe(emitter: ObservableEmitter<List<LinkPlay>>) {
            try {
                if (isEmbedLink(embedLink)) {
                    // Group 1 is the scheme plus host and group 2 is the id up to the next
                    // ampersand. For a link on host h with id=abc, the playlist requested below is
                    // h/hls/abc/abc.playlist.m3u8.
                    val baseUrl = RegexUtils.findGroup(embedLink, "(https?:\\/\\/[^\\/]+)\\/public\\/dist\\/index\\.html\\?id=([^&]+)", 1, "")
                    val id = RegexUtils.findGroup(embedLink, "(https?:\\/\\/[^\\/]+)\\/public\\/dist\\/index\\.html\\?id=([^&]+)", 2, "")

                    if (baseUrl.isNotEmpty() && id.isNotEmpty()) {
                        val api = buildApi(baseUrl)
                        var subtitleUrl = ""
                        // The subtitle lookup runs only when the embed link carries a vlsub
                        // parameter; otherwise every link gets an empty subtitle.
                        val vlsub = RegexUtils.findGroup(embedLink, "vlsub=([^&]+)", 1, "")
                        if (vlsub.isNotEmpty()) {
                            subtitleUrl = fetchSubtitleUrl(embedLink, vlsub, api)
                        }

                        val playlistResp = api.getStream("$baseUrl/hls/$id/$id.playlist.m3u8", embedLink).execute()
                        // Group 1 is the height from the WxH resolution on a stream-info line, and
                        // group 2 is the URI on the following line; a 1280x720 entry yields
                        // quality 720.
                        val pm = Pattern.compile("#EXT-X-STREAM-INF.+\\d+x(\\d+)\\n(.+)")
                        val m: Matcher = pm.matcher(playlistResp.body()!!.string())
                        val list = mutableListOf<LinkPlay>()
                        while (m.find()) {
                            val quality = m.group(1)!!.toInt()
                            // The URI is appended directly to the scheme and host, so playlist
                            // entries are treated as host-relative paths; for example,
                            // /hls/abc/720.m3u8 becomes h/hls/abc/720.m3u8.
                            val link = baseUrl + m.group(2)
                            list.add(LinkPlay(link, label, quality, referer = embedLink, subtitle = subtitleUrl))
                        }
                        emitter.onNext(list)
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
            // Completes whether or not a list was emitted. When the link does not match or a step
            // fails, no list is sent and the callback is never invoked.
            emitter.onComplete()
        }
    }

    private class PlaylistConsumer(
        private val callback: LinkCallback
    ) : Consumer<List<LinkPlay>> {
        override fun accept(t: List<LinkPlay>) {
            callback.onLinksLoaded(t)
        }
    }

    private object PlaylistErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            ErrorLogger.log(Exception(t))
        }
    }

    /**
     * Builds a fresh OkHttp client for every resolution, with the host-specific interceptors added
     * and request logging set to NONE.
     */
    private fun buildApi(baseUrl: String): StreamApi {
        val builder = OkHttpClient.Builder()
            .addInterceptor(BaseUrlInterceptor(baseUrl))
            .addInterceptor(UserAgentInterceptor(baseUrl))

        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        builder.addInterceptor(loggingInterceptor)

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ClientFactory.createConverterFactory())
            .client(builder.build())
            .build()
            .create(StreamApi::class.java)
    }

    /**
     * Reads the embed page for its domainSub value, then asks that domain's getSubObj endpoint
     * about the vlsub name. It picks the first entry whose lowercased label contains indo. It
     * returns an empty string when the domain is missing, the array is empty, or any request or
     * parse throws.
     */
    private fun fetchSubtitleUrl(embedLink: String, vlsub: String, api: StreamApi): String {
        return try {
            val resp = api.getStream(embedLink, embedLink).execute()
            val body = resp.body()!!.string()
            val domain = RegexUtils.findGroup(body, "domainSub[^\"]+\"([^\"]+)", 1, "")

            if (domain.isNotEmpty()) {
                val subResp = api.getStream("$domain/getSubObj?name=$vlsub", embedLink).execute()
                val jsonArray = org.json.JSONArray(subResp.body()!!.string())
                var subfile = ""
                var indosub = false
                for (i in 0 until jsonArray.length()) {
                    val obj = jsonArray.getJSONObject(i)
                    val file = obj.getString("file")
                    val loc = obj.getString("label")

                    if (loc.lowercase(Locale.getDefault()).contains("indo")) {
                        subfile = file
                        indosub = true
                        break
                    }
                }

                // Falls back to the first subtitle when none is Indonesian
                if (!indosub && jsonArray.length() > 0) {
                    subfile = jsonArray.getJSONObject(0).getString("file")
                }
                subfile
            } else ""
        } catch (e: Exception) {
            ErrorLogger.log(e)
            ""
        }
    }

    fun isEmbedLink(linkEmbed: String): Boolean {
        return RegexUtils.find(linkEmbed, "(https?:\\/\\/[^\\/]+)\\/public\\/dist\\/index\\.html\\?id=([^&]+)").isNotEmpty()
    }

    fun resolveLinks(linkEmbed: String, label: String, referer: String, callback: LinkCallback) {
        Observable.create(PlaylistEmitter(linkEmbed, label))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PlaylistConsumer(callback), PlaylistErrorConsumer)
    }
}
