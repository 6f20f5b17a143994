package unnamed

import com.google.gson.JsonObject
import io.reactivex.Observable
import retrofit2.http.GET

/**
 * Client of the seeip geo-IP service, which answers with the caller's country_code. Its address
 * can be replaced in UrlStore under [URL_KEY].
 */
object CountryInfoClient {
    const val URL_KEY = "seeip"
    private const val DEFAULT_URL = "https://api.seeip.org/"

    /**
     * This is the cached client, null until provideApi first runs.
     */
    var api: Api? = null

    interface Api {
        @GET("geoip")
        fun getCountryInfo(): Observable<JsonObject>
    }

    /**
     * This is synchronized so that concurrent first calls build one client. The UrlStore override
     * is read only at that first build.
     */
    @Synchronized
    fun provideApi(): Api {
        return api ?: ClientFactory.createApi(UrlStore.get(URL_KEY, DEFAULT_URL), Api::class.java)
            .also { api = it }
    }
}
