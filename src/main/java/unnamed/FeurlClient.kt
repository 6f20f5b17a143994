package unnamed

import retrofit2.Call
import retrofit2.Retrofit

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import java.util.concurrent.TimeUnit

object FeurlClient {

    interface FeurlApi {
        /**
         * The header marks the call as an XHR request; the fields r and d are sent exactly as the
         * caller passes them.
         */
        @Headers("X-Requested-With: XMLHttpRequest")
        @POST("/api/source/{id}")
        @FormUrlEncoded
        fun fetchSource(
                @Path("id") sourceId: String,
                @Field("r") encodeUrl: String,
                @Field("d") decodeUrl: String,
                @Header("Referer") referer: String): Call<ResponseBody>

        @GET
        fun fetchPage(@Url url: String, @Header("Referer") referer: String): Call<ResponseBody>
    }

    // this variable is set directly in the function below
    private lateinit var api: FeurlApi

    // this method is used to avoid creating a new API instance
    fun getOrCreateApi(): FeurlApi {
        // The lock makes concurrent first callers share one instance: a later caller waits, then
        // returns the api the first one built.
        synchronized(this) {
            // if our api variable is already set, return it right away
            if (::api.isInitialized) {
                return api
            }
            // create the HTTP client builder
            val client = OkHttpClient.Builder()
            val baseUrl = "https://feurl.com"
            // add the custom interceptors that are given the base URL
            client.addInterceptor(BaseUrlInterceptor(baseUrl))
            client.addInterceptor(UserAgentInterceptor(baseUrl))
            val logging = HttpLoggingInterceptor()
            // set the log level
            logging.level = HttpLoggingInterceptor.Level.NONE
            // add logging as last interceptor
            client.addInterceptor(logging)

            // create the retrofit builder
            val retrofitBuilder = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(ClientFactory.createConverterFactory())
                    .client(client.build())
            // set the api variable to the object that represents the API
            api = retrofitBuilder.build().create(FeurlApi::class.java)
            // return the API object
            return api
        }
    }

    /**
     * Uses only the first caption. Returns an empty string when there are no captions or a key is
     * missing. E.g. hash "ab", id "7", extension "vtt" ends in caption/ab/7.vtt.
     */
    fun buildCaptionUrl(json: JSONObject, userId: String): String {
        try {
            val captions = json.getJSONArray("captions")
            if (captions.length() > 0) {
                val caption = captions.getJSONObject(0)
                val id = caption.getString("id")
                return "https://feurl.com/asset/userdata/$userId/caption/${caption.getString("hash")}/$id.${caption.getString("extension")}"
            }
            return ""
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * The emitted list reaches the callback on the main thread about one second after it is built;
     * errors go to ErrorReporter.
     */
    fun loadLinks(linkEmbed: String, label: String, sub: String, callback: LinkCallback) {
        // emit links on a parallel thread that will be delivered to the main UI thread
        Observable.create(FeurlLinkPlayEmitter(linkEmbed, label, sub))
                .delay(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(LinkPlayConsumer(callback), ErrorReporter.INSTANCE)
    }
}
