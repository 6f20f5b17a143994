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

    /** The native ads, in order: a JSON array of {network, id}. */
    fun getNativeAds(): String = settings.optJSONArray("native_ads")?.toString() ?: "[]"

    /** The app's own house ads: a JSON array of {title, subtitle, image_url, action_text, click_url}. */
    fun getInhouseAds(): String = settings.optJSONArray("inhouse_ads")?.toString() ?: "[]"

    /** The store's public key that purchases are checked against. */
    fun getBillingKey(): String = settings.optString("billing_key")

    /** The VIP packs offered on the upgrade screen: [{id, title, price, discount?, type, alert?, icon}]. */
    fun getPackageVip(): String = settings.optJSONArray("package_vip")?.toString() ?: "[]"

    /** Every pack that makes a user VIP ({id, type}), offered or not, for checking what is owned. */
    fun getAllPackVip(): String = settings.optJSONArray("all_pack_vip")?.toString() ?: "[]"

    /** The lifetime offer: {id, discount, price, price_discount}. */
    fun getPackDiscount(): String = settings.optJSONObject("pack_discount")?.toString() ?: "{}"

    /** The donation packs: [{id, title, price, icon}]. */
    val packsDonate: String
        get() = settings.optJSONArray("packs_donate")?.toString() ?: "[]"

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

    // G09
    /** Whether a loaded ad is shown as a download starts (settings key show_ad_when_download). */
    val isShowAdWhenDownload: Boolean
        get() = settings.optBoolean("show_ad_when_download")

    /** The ad shown as a download starts: a JSON array of {network, id}. */
    val adConfigDownload: String
        get() = settings.optJSONArray("ads_download")?.toString() ?: "[]"
}
