package unnamed

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Client of the stream server that an uptostream source list points at: the list's address gives
 * the playable files with their quality labels.
 */
class StreammovApiHolder {
    var api: Api? = null

    interface Api {
        @GET
        fun getPageSources(@Url url: String): Call<List<StreamSource>>
    }

    class StreamSource(val url: String, val label: String)

    @Synchronized
    fun provideApi(): Api {
        /**
         * Synchronized, so concurrent first calls build a single client.
         */
        return api ?: ClientFactory.createApi("https://uptostream.com", Api::class.java)
            .also { api = it }
    }

    companion object {
        @JvmField
        val instance = StreammovApiHolder()
    }
}
