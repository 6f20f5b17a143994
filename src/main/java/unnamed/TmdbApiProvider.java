/*
 * Lazily builds and caches one Retrofit client for The Movie Database API and declares its
 * endpoints. provideApi builds the client on its first call under the instance lock, stores it in
 * the static api field and returns that same object afterwards. getApi only reads the field and
 * throws if neither provideApi nor setApi has filled it yet. setApi replaces the cached client
 * outright, so later provideApi calls return the replacement.
 */
package unnamed;

import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import xyz.lorvelin.gotv.model.AnimeSource;

public final class TmdbApiProvider {
    /**
     * Shared instance whose monitor guards the lazy build; other instances would hold separate
     * locks over the same static field.
     */
    public static final TmdbApiProvider instance = new TmdbApiProvider();
    /**
     * Static and public, so a value set through setApi or directly is seen by every caller; it is
     * null until the first build or set.
     */
    public static TmdbApi api;

    public TmdbApiProvider() {
    }

    /**
     * The provider argument is not used; only the static field is read.
     */
    public static final TmdbApi getApi(TmdbApiProvider provider) {
        TmdbApi current = api;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
        return current;
    }

    public static final void setApi(TmdbApiProvider provider, TmdbApi newApi) {
        api = newApi;
    }

    public final TmdbApi provideApi() {
        // Concurrent first calls through the same instance build at most one client, because the
        // null check and the assignment share this lock.
        synchronized(this) {
            if (api == null) {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                // Interceptors run in the order they are added, so both of these see each request
                // before the logging interceptor does.
                clientBuilder.addInterceptor(new BaseUrlInterceptor(AnimeSource.THEMOVIEDB.getUrl()));
                clientBuilder.addInterceptor(new UserAgentInterceptor(AnimeSource.THEMOVIEDB.getUrl()));
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                // With level NONE the logging interceptor records no requests or responses.
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                clientBuilder.addInterceptor(loggingInterceptor);
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(AnimeSource.THEMOVIEDB.getUrl());
                // Retrofit's built-in adapters handle only Call, so the Observable endpoints below
                // depend on this factory.
                builder.addCallAdapterFactory(ClientFactory.createCallAdapterFactory());
                // Converts response bodies into the JSONObject type that every endpoint returns.
                builder.addConverterFactory(JsonConverterFactory.create());
                builder.client(clientBuilder.build());
                Object created = builder.build().create(TmdbApi.class);
                Intrinsics.checkNotNullExpressionValue(created, "Retrofit.Builder()\n     \u2026).create(Api::class.java)");
                api = (TmdbApi) created;
            }

            TmdbApi current = api;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("api");
                throw null;
            }
            return current;
        }
    }

    /**
     * Each path starts with a slash, so Retrofit resolves it against the host of the base url and
     * ignores any path the base url has.
     */
    public interface TmdbApi {
        /**
         * For example, getPopular("movie", key, "en-US", 2) requests
         * /3/movie/popular?api_key=key&language=en-US&page=2.
         */
        @GET("/3/{media_type}/popular")
        Observable<JSONObject> getPopular(@Path("media_type") String mediaType, @Query("api_key") String apiKey,
                @Query("language") String language, @Query("page") int page);

        /**
         * Returns a Call, so the caller chooses execute or enqueue; the Observable endpoints
         * instead run when they are subscribed.
         */
        @GET("/3/{media_type}/{movie_id}/videos")
        Call<JSONObject> getVideos(@Path("media_type") String mediaType, @Path("movie_id") String movieId,
                @Query("api_key") String apiKey, @Query("language") String language);

        @GET("/3/discover/movie?include_adult=false&primary_release_date.lte=1591252122045&primary_release_date.gte=946659600000&include_video=true&primary_release_year=&language=en-US&sort_by=popularity.desc")
        Observable<JSONObject> discoverMovies(@Query("api_key") String apiKey, @Query("language") String language,
                @Query("page") int page);

        @GET("/3/trending/movie/day")
        Observable<JSONObject> getTrendingMovies(@Query("api_key") String apiKey, @Query("language") String language,
                @Query("page") int page);

        /**
         * include_adult=false is fixed, and Retrofit URL-encodes the query text before appending
         * it.
         */
        @GET("/3/search/multi?include_adult=false")
        Call<JSONObject> searchMulti(@Query("api_key") String apiKey, @Query("language") String language,
                @Query("query") String query, @Query("page") int page);

        @GET("/3/genre/movie/list")
        Call<JSONObject> getMovieGenres(@Query("api_key") String apiKey, @Query("language") String language);

        @GET("/3/genre/{id}/movies")
        Observable<JSONObject> getGenreMovies(@Path("id") String genreId, @Query("api_key") String apiKey,
                @Query("language") String language, @Query("page") int page);

        @GET("/3/{media_type}/{movie_id}/recommendations")
        Call<JSONObject> getRecommendations(@Path("media_type") String mediaType, @Path("movie_id") String movieId,
                @Query("api_key") String apiKey, @Query("language") String language, @Query("page") int page);

        @GET("/3/{media_type}/{movie_id}")
        Call<JSONObject> getDetails(@Path("media_type") String mediaType, @Path("movie_id") String movieId,
                @Query("api_key") String apiKey, @Query("language") String language);

        @GET("/3/list/{list_id}")
        Observable<JSONObject> getList(@Path("list_id") String listId, @Query("api_key") String apiKey,
                @Query("language") String language);
    }
}
