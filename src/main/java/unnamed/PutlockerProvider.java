/*
 * Builds one shared Retrofit Api on first use, for the base URL read from AnimeSource.PUTLOCKER.
 * Api declares a raw page fetch, a search, and embed and episode lookups, and each takes a Referer
 * header. PutlockerApiDefaults wraps pageSync and search so that a mask can replace the referer
 * with getBaseUrl().
 */
package unnamed;

import retrofit2.http.Headers;

import retrofit2.http.Path;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

import okhttp3.logging.HttpLoggingInterceptor;

import xyz.lorvelin.gotv.model.AnimeSource;

public final class PutlockerProvider {

    public static final PutlockerProvider INSTANCE = new PutlockerProvider();

    /**
     * This is read once when the class initializes, so the base URL stays fixed for the rest of
     * the process.
     */
    public static final String PUTLOCKER_URL = AnimeSource.PUTLOCKER.getUrl();

    public static Api api;

    public final String getBaseUrl() {
        return PUTLOCKER_URL;
    }

    /**
     * Locking on INSTANCE and caching in the static api field means every caller shares the first
     * client built, with the interceptors and converter set up below.
     */
    public final Api provideApi() {
        synchronized (this) {
            if(api == null) {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.addInterceptor(new BaseUrlInterceptor(PUTLOCKER_URL));
                clientBuilder.addInterceptor(new UserAgentInterceptor(PUTLOCKER_URL));

                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.NONE);
                clientBuilder.addInterceptor(logging);

                // Retrofit
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.baseUrl(PUTLOCKER_URL);
                retrofitBuilder.addConverterFactory(ClientFactory.createConverterFactory());
                retrofitBuilder.client(clientBuilder.build());
                Retrofit retrofit = retrofitBuilder.build();

                api  = retrofit.create(Api.class);
            }
            return api;
        }
    }

    /*
     * Putlocker api
     * */
    public interface Api {

        @GET
        Call<ResponseBody> pageSync(@Url String url, @Header("Referer") String referer);

        /**
         * Retrofit path-encodes the keyword into the URL segment, so a space goes out as %20
         * rather than as a query parameter.
         */
        @GET("/movie/search/{keyword}")
        Call<ResponseBody> search(@Path("keyword") String keyword, @Header("Referer") String referer);

        /**
         * The fixed X-Requested-With header is sent alongside the caller's Referer, and movieId
         * fills the path segment; getMovieEpisodes below follows the same pattern.
         */
        @GET("/ajax/movie_embed/{movieId}")
        @Headers("X-Requested-With: XMLHttpRequest")
        Call<ResponseBody> getMovieEmbed(@Path("movieId") String movieId,
                                         @Header("Referer") String referer);

        @GET("/ajax/movie_episodes/{movieId}")
        @Headers("X-Requested-With: XMLHttpRequest")
        Call<ResponseBody> getMovieEpisodes(@Path("movieId") String movieId,
                                            @Header("Referer") String referer);

        // Default-argument variants: bit 2 of the mask means the referer falls back to the base url.
        final class PutlockerApiDefaults {

            /**
             * A non-null defaultsMarker throws, so callers pass null. If the mask has bit 2 set,
             * the referer passed in is ignored: mask 2 with a null referer sends getBaseUrl() as
             * the Referer, while mask 0 sends the referer as given.
             */
            public static Call pageSyncWithDefaults(Api api, String url, String referer, int mask, Object defaultsMarker){
                if(defaultsMarker != null) {
                    throw new UnsupportedOperationException(
                            "Super calls with default arguments not supported in this target, function: pageSync");
                }
                if((mask & 2) != 0) {
                    referer = PutlockerProvider.INSTANCE.getBaseUrl();
                }
                return api.pageSync(url, referer);
            }

            /**
             * Only the bit with value 2 is tested, so a mask of 1 or 4 leaves url_referer
             * unchanged and it is sent as given.
             */
            public static Call searchWithDefaults(Api api, String keyword, String url_referer, int mask, Object defaultsMarker){
                if(defaultsMarker != null) {
                    throw new UnsupportedOperationException(
                            "Super calls with default arguments not supported in this target, function: search");
                }
                if((mask & 2) != 0) {
                    url_referer = PutlockerProvider.INSTANCE.getBaseUrl();
                }
                return api.search(keyword, url_referer);
            }

        }

    }

}
