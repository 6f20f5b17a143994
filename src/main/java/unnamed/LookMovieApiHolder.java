/*
 * Builds and caches a single Retrofit client for the LookMovie source, with both a converter and a
 * call adapter factory from ClientFactory. Api2 declares page fetches by url, a token request that
 * sends Referer and Origin headers, and a search endpoint that takes a type path segment and a q
 * query. DefaultArgs fills in omitted header arguments according to bits of a mask. getOrCreateApi
 * creates the shared static client lazily under a lock, and getApi throws until a client exists.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import okhttp3.logging.HttpLoggingInterceptor;

import xyz.lorvelin.gotv.model.AnimeSource;

public final class LookMovieApiHolder {
    public static Api2 api;
    public static final LookMovieApiHolder INSTANCE = new LookMovieApiHolder();
    public static final String url = AnimeSource.LOOKMOVIE.getUrl();

    public interface Api2 {
        @GET
        Call<ResponseBody> pageSync(@Url String url, @Header("Referer") String referer);

        @GET
        Call<ResponseBody> pageList(@Url String url, @Header("Referer") String referer);

        @GET
        Call<ResponseBody> token(@Url String url, @Header("Referer") String referer, @Header("Origin") String origin);

        /**
         * Because of the leading slash the path resolves against the host, dropping any path in
         * the base url; search("movie", "alien", r) requests /api/v1/movie/search/?q=alien.
         */
        @GET("/api/v1/{type}/search/")
        Call<ResponseBody> search(@Path("type") String type, @Query("q") String query, @Header("Referer") String referer);

        // Default-argument helpers: the referer and origin fall back to the site url
        public static final class DefaultArgs {
            /**
             * Bit 2 of mask marks referer as omitted and replaces it with the site url. With mask
             * 0 the passed referer is kept, even null. A non-null superCall always throws.
             */
            public static Call pageSync$default(Api2 api2, String url, String referer, int mask, Object superCall) {
                if (superCall != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: pageSync");
                } else if ((mask & 2) != 0) {
                    referer = LookMovieApiHolder.INSTANCE.getUrl();
                }
                return api2.pageSync(url, referer);
            }

            /**
             * Referer is the third argument here, so its bit is 4 rather than 2.
             */
            public static Call search$default(Api2 api2, String type, String query, String referer, int mask, Object superCall) {
                if (superCall != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: search");
                } else if ((mask & 4) != 0) {
                    referer = LookMovieApiHolder.INSTANCE.getUrl();
                }
                return api2.search(type, query, referer);
            }

            /**
             * Bits 2 and 4 act independently: mask 2 replaces only referer, mask 4 only origin,
             * and mask 6 replaces both with the site url.
             */
            public static Call token$default(Api2 api2, String url, String referer, String origin, int mask, Object superCall) {
                if (superCall != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: token");
                }
                if ((mask & 2) != 0) {
                    referer = LookMovieApiHolder.INSTANCE.getUrl();
                }
                if ((mask & 4) != 0) {
                    origin = LookMovieApiHolder.INSTANCE.getUrl();
                }
                return api2.token(url, referer, origin);
            }
        }
    }

    /**
     * The holder argument is never read; the method only reads the static field.
     */
    public static final Api2 getApi(LookMovieApiHolder holder) {
        Api2 current = api;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
        return current;
    }

    public static final void setApi(LookMovieApiHolder holder, Api2 value) {
        api = value;
    }

    public final String getUrl() {
        return url;
    }

    public final Api2 getOrCreateApi() {
        Api2 api2;
        // Locking on the singleton means concurrent first calls build only one client; setApi does
        // not take this lock.
        synchronized (this) {
            if (api == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.addInterceptor(new BaseUrlInterceptor(url, false));
                builder.addInterceptor(new UserAgentInterceptor(url));
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                // Level NONE keeps the interceptor in the chain but logs nothing.
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                builder.addInterceptor(httpLoggingInterceptor);
                Retrofit.Builder builder2 = new Retrofit.Builder();
                builder2.baseUrl(url);
                builder2.addConverterFactory(ClientFactory.createConverterFactory());
                builder2.addCallAdapterFactory(ClientFactory.createCallAdapterFactory());
                builder2.client(builder.build());
                Object create = builder2.build().create(Api2.class);
                Intrinsics.checkNotNullExpressionValue(create, "Retrofit.Builder()\n     …).create(Api::class.java)");
                api = (Api2) create;
            }
            if (api != null) {
                api2 = api;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("api");
                throw null;
            }
        }
        return api2;
    }
}
