/*
 * Builds one Retrofit client for the site's base URL on the first call to service() and returns
 * that same client after. A base URL that changes later does not reach the client.
 */
package unnamed

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import xyz.lorvelin.gotv.model.AnimeSource

/**
 * Client of the SITE_5MOVIES site: its pages, the continue form in front of each link, and search.
 */
object Site_5MoviesProvider {
    interface Api {
        /**
         * A getPage call with no referer sends the site's base URL, which is read afresh at each
         * call.
         */
        @GET
        fun getPage(@Url url: String, @Header("Referer") referer: String = baseUrl()): Call<ResponseBody>

        @POST
        fun postForm(@Url url: String, @Body body: RequestBody, @Header("Referer") referer: String): Call<ResponseBody>

        @GET("/search.php")
        fun search(@Query("q") keyword: String): Call<ResponseBody>
    }

    private val api: Api by lazy { ClientFactory.createApi(baseUrl(), Api::class.java) }

    fun baseUrl(): String = AnimeSource.SITE_5MOVIES.url

    fun service(): Api = api
}
