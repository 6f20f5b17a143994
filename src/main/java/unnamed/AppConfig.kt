package unnamed

import android.content.Context
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import xyz.lorvelin.gotv.model.AnimeSource

/**
 * The app's remote settings. [initialize] takes the copy that the last run saved, then asks the
 * settings server (its address is stored in UrlStore under [URL_KEY]) for a fresh one, which
 * replaces it and is saved for the next run.
 */
class AppConfig private constructor() {
    @Volatile
    private var settings = JSONObject()

    /** Sources that no link search may ask, by constant name. */
    val excludedSources: List<AnimeSource>
        get() {
            val names = settings.optJSONArray("excluded_sources") ?: return emptyList()
            return (0 until names.length()).mapNotNull { i ->
                AnimeSource.values().firstOrNull { it.name == names.optString(i) }
            }
        }

    /** The key the movie database's API is called with. */
    val tmdbApiKey: String
        get() = settings.optString("tmdb_api_key")

    fun initialize(context: Context) {
        settings = JSONObject(UrlStore.get(SAVED_KEY, "{}"))
        val url = UrlStore.get(URL_KEY, "")
        if (url.isEmpty()) return
        Observable.fromCallable {
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        }.subscribeOn(Schedulers.io())
            .subscribe({ body -> update(JSONObject(body)) }, ErrorLogger.instance)
    }

    private fun update(fresh: JSONObject) {
        settings = fresh
        UrlStore.put(SAVED_KEY, fresh.toString())
    }

    companion object {
        const val URL_KEY = "app_config_url"
        private const val SAVED_KEY = "app_config"

        @JvmField
        val instance = AppConfig()
    }
}
