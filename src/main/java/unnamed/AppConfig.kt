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
    /**
     * Volatile because the network callback replaces this object on an I/O thread while the
     * getters read it from other threads.
     */
    @Volatile
    private var settings = JSONObject()

    /** Sources that no link search may ask, by constant name. */
    val excludedSources: List<AnimeSource>
        get() {
            val names = settings.optJSONArray("excluded_sources") ?: return emptyList()
            // Names that match no AnimeSource constant are dropped without notice.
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

    // The start and the main screens

    /** The store's version code; Splash asks for an update when it is above the app's own, 3 (and `notify_new_version`). */
    fun getCurrentVersion(): Int = settings.optInt("current_version")

    /**
     * Like the other getters, a missing key yields opt's default: 0, false or an empty string.
     */
    fun getMinVersionSupport(): Int = settings.optInt("min_version_support")

    fun isNotifyNewVersion(): Boolean = settings.optBoolean("notify_new_version")

    fun isForceUpdate(): Boolean = settings.optBoolean("force_update")

    fun getUpdateMessage(): String = settings.optString("update_message")

    /** The store package an update is taken from. */
    fun getPackageName(): String = settings.optString("package_name")

    /** The source whose catalogue the screens start on (an AnimeSource name). */
    fun getMainUi(): String = settings.optString("main_ui", "THEMOVIEDB")

    /** The home tabs: {cat: source name, tabs: [{source, type, title}]}. */
    val animeSources: JSONObject
        get() = settings.optJSONObject("anime_sources") ?: JSONObject().put("tabs", org.json.JSONArray())

    /** Whether the store's purchases are offered (the remove-ads button). */
    val isPayEnabled: Boolean
        get() = settings.optBoolean("pay_enabled")

    fun isShowSplashAd(): Boolean = settings.optBoolean("show_splash_ad")

    fun getSplashAdConfig(): String = adConfig("ad_config_splash")

    val isShowAdAtStartApp: Boolean
        get() = settings.optBoolean("show_ad_at_start_app")

    /** The start-app ad shows only after this many launches. */
    val showStartAdAfterNumberLaunch: Int
        get() = settings.optInt("show_start_ad_after_number_launch")

    fun getAdConfigStartApp(): String = adConfig("ad_config_start_app")

    fun isShowAdAtEndApp(): Boolean = settings.optBoolean("show_ad_at_end_app")

    fun getAdConfigEndApp(): String = adConfig("ad_config_end_app")

    val isShowAdsOnChangeTab: Boolean
        get() = settings.optBoolean("show_ads_on_change_tab")

    val isShowAdsOnClickCategory: Boolean
        get() = settings.optBoolean("show_ads_on_click_category")

    val isShowAdsOnGoDetail: Boolean
        get() = settings.optBoolean("show_ads_on_go_detail")

    fun getAdConfigGoDetail(): String = adConfig("ad_config_go_detail")

    /** Seconds that must pass after an ad before an action shows another one. */
    val timeLimitActionAds: Int
        get() = settings.optInt("time_limit_action_ads")

    /** The collections tab's lists: [{id, name, poster}]. */
    fun getCollections(): org.json.JSONArray = settings.optJSONArray("collections") ?: org.json.JSONArray()

    /** An ad slot's networks, in order: a JSON array of {network, id}. */
    private fun adConfig(key: String): String = settings.optJSONArray(key)?.toString() ?: "[]"

    fun initialize(context: Context) {
        // The saved copy is read first, so the getters answer at once, even offline or with no
        // address set. JSONObject throws if the saved text is not valid JSON.
        settings = JSONObject(UrlStore.get(SAVED_KEY, "{}"))
        val url = UrlStore.get(URL_KEY, "")
        // With no settings address stored, only the saved copy is used.
        if (url.isEmpty()) return
        // The fetch runs on an I/O thread. Errors go to ErrorLogger and leave the current settings
        // in place.
        Observable.fromCallable {
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        }.subscribeOn(Schedulers.io())
            .subscribe({ body -> update(JSONObject(body)) }, ErrorLogger.instance)
    }

    private fun update(fresh: JSONObject) {
        // The whole object is swapped, not merged, so keys missing from the fresh copy fall back
        // to their defaults.
        settings = fresh
        UrlStore.put(SAVED_KEY, fresh.toString())
    }

    companion object {
        /**
         * The UrlStore key under which the settings server's address is kept.
         */
        const val URL_KEY = "app_config_url"
        private const val SAVED_KEY = "app_config"

        /**
         * One shared instance, created when the class loads.
         */
        @JvmField
        val instance = AppConfig()
    }

    // The title screen
    /** Whether the title screen shows its banner. */
    val isShowBannerInDetail: Boolean
        get() = settings.optBoolean("show_banner_in_detail")

    /** Whether the title screen shows a banner under a series' episodes. */
    val isShowBannerInBottomEpisodes: Boolean
        get() = settings.optBoolean("show_banner_in_bottom_episodes")

    /** Whether the title screen shows its native ad. */
    val isShowNativeInDetail: Boolean
        get() = settings.optBoolean("show_native_in_detail")

    /** The title screen's banners, in order: a JSON array of {network, id}. */
    val bannerConfigDetail: String
        get() = settings.optJSONArray("banner_detail")?.toString() ?: "[]"
    // Downloads
    /** Whether a loaded ad is shown as a download starts (settings key show_ad_when_download). */
    val isShowAdWhenDownload: Boolean
        get() = settings.optBoolean("show_ad_when_download")

    /** The ad shown as a download starts: a JSON array of {network, id}. */
    val adConfigDownload: String
        get() = settings.optJSONArray("ads_download")?.toString() ?: "[]"
}
