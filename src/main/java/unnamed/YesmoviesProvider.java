/*
 * Provides one lazily built Retrofit client for the site at the AnimeSource.YESMOVIES URL.
 * MovieApi declares calls to /movie_episodes, /movie_embed, /searching.html and arbitrary URLs,
 * each sending a Referer header. DefaultImpls substitutes the base URL as Referer when the caller
 * leaves it out. getApiService builds the OkHttp client and the Retrofit service once, keeps it in
 * the static api field, and returns that same service on later calls.
 */
package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import okhttp3.logging.HttpLoggingInterceptor;

import xyz.lorvelin.gotv.model.AnimeSource;

public final class YesmoviesProvider {
    /**
     * Null until the first getApiService call, then shared by every caller.
     */
    public static MovieApi api;
    public static final YesmoviesProvider INSTANCE = new YesmoviesProvider();

    /**
     * Read once, when the class is initialized, and used both as the Retrofit base URL and as the
     * default Referer.
     */
    public static final String baseUrl = AnimeSource.YESMOVIES.getUrl();

    public interface MovieApi {
        /**
         * This call, the embed call and search add the X-Requested-With header; getPage sends only
         * the Referer.
         */
        @GET("/movie_episodes/{movieId}")
        @Headers("X-Requested-With: XMLHttpRequest")
        Call<ResponseBody> getMovieEpisodes(@Path("movieId") String movieId, @Header("Referer") String referer);

        @GET("/movie_embed/{movieId}/{epId}/{svId}")
        @Headers("X-Requested-With: XMLHttpRequest")
        Call<ResponseBody> getMovieEmbed(@Path("movieId") String movieId, @Path("epId") String epId, @Path("svId") String svId, @Header("Referer") String referer);

        @POST("/searching.html")
        @Headers("X-Requested-With: XMLHttpRequest")
        Call<ResponseBody> search(@Body RequestBody body, @Header("Referer") String referer);

        @GET
        Call<ResponseBody> getPage(@Url String url, @Header("Referer") String referer);

        final class DefaultImpls {
            /**
             * Bit 2 of mask marks the referer argument as omitted: with mask 2 the referer becomes
             * the base URL, and with mask 0 the passed referer is kept; a non-null handler always
             * throws.
             */
            public static Call getPage$default(MovieApi service, String url, String referer, int mask, Object handler) {
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: pageSync");
                }
                if ((mask & 2) != 0) {
                    referer = YesmoviesProvider.INSTANCE.getBaseUrl();
                }

                return service.getPage(url, referer);
            }

            /**
             * Same default rule as getPage$default: mask bit 2 sets the referer to the base URL
             * before search is called.
             */
            public static Call search$default(MovieApi service, RequestBody body, String referer, int mask, Object handler) {
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: search");
                }
                if ((mask & 2) != 0) {
                    referer = YesmoviesProvider.INSTANCE.getBaseUrl();
                }

                return service.search(body, referer);
            }
        }
    }

    public final String getBaseUrl() {
        return YesmoviesProvider.baseUrl;
    }

    /**
     * synchronized makes the null check and the build one step for calls on the same object, such
     * as INSTANCE, so parallel first callers on it do not build two clients.
     */
    public final synchronized MovieApi getApiService() {
        if (api == null) {

            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            // Interceptors run in the order added: BaseUrlInterceptor, then UserAgentInterceptor,
            // then the logger.
            okHttpClientBuilder.addInterceptor(new BaseUrlInterceptor(baseUrl, false));
            okHttpClientBuilder.addInterceptor(new UserAgentInterceptor(baseUrl));
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // With Level.NONE the logging interceptor records nothing.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            okHttpClientBuilder.addInterceptor(loggingInterceptor);
            OkHttpClient okHttpClient = okHttpClientBuilder.build();


            Retrofit.Builder builder = (new Retrofit.Builder()).baseUrl(baseUrl);
            // Response conversion comes from ClientFactory, and all calls go through the OkHttp
            // client built above.
            builder.addConverterFactory(ClientFactory.createConverterFactory());
            builder.client(okHttpClient);
            Retrofit retrofit = builder.build();
            Object service = retrofit.create(MovieApi.class);
            api = (MovieApi)service;
        }
        return api;

    }
}
