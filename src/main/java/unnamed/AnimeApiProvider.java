/*
 * Lazily builds one Retrofit service for the site whose address comes from AnimeSource.HDONLINE
 * and hands it out through the shared INSTANCE. provideApi creates the OkHttp client and Retrofit
 * instance on its first call and caches the result in the static api field, and later calls return
 * that cached object. The service declares two GET calls that send a Referer header, and
 * DefaultImpls fills that header with the base URL when the caller asks for the default.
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
import retrofit2.http.Url;

import okhttp3.logging.HttpLoggingInterceptor;

import xyz.lorvelin.gotv.model.AnimeSource;

public final class AnimeApiProvider {
    public static AnimeService api;
    public static final AnimeApiProvider INSTANCE = new AnimeApiProvider();
    /**
     * Read once when the class initialises, so the Retrofit base and both interceptors in
     * provideApi get the same URL.
     */
    public static final String baseUrl = AnimeSource.HDONLINE.getUrl();

    public final String getBaseUrl() {
        return baseUrl;
    }

    public final AnimeService provideApi() {
        // Locking makes the null check and the assignment one step, so two threads calling through
        // INSTANCE at once cannot both build a service.
        synchronized (this) {
            if (api == null) {
                String url = baseUrl;
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.addInterceptor(new BaseUrlInterceptor(url));
                builder.addInterceptor(new UserAgentInterceptor(url));
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                // Level NONE keeps the logging interceptor in the chain but has it log nothing.
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                builder.addInterceptor(loggingInterceptor);
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.baseUrl(url);
                retrofitBuilder.addConverterFactory(ClientFactory.createConverterFactory());
                retrofitBuilder.client(builder.build());
                Object service = retrofitBuilder.build().create(AnimeService.class);
                Intrinsics.checkNotNullExpressionValue(service, "Retrofit.Builder()\n     \u2026).create(Api::class.java)");
                api = (AnimeService) service;
            }

            AnimeService animeService = api;
            if (animeService != null) {
                return animeService;
            }
            // The branch above has already set api, so this path is not taken; throw null only
            // marks it as not returning.
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
    }

    public interface AnimeService {
        @GET
        Call<ResponseBody> pageSync(@Url String url, @Header("Referer") String referer);

        @GET("/search-query/{keyword}/")
        Call<ResponseBody> search(@Path("keyword") String keyword, @Header("Referer") String referer);

        // Bit 2 of the mask means the caller left the Referer to its default, the base URL.
        final class DefaultImpls {
            public static Call pageSync(AnimeService animeService, String url, String referer, int mask, Object marker) {
                // A non-null marker is rejected; otherwise the call is forwarded after the
                // optional default. Example: mask 2 with referer null sends the base URL as
                // Referer, while mask 0 sends referer unchanged.
                if (marker == null) {
                    if ((mask & 2) != 0) {
                        referer = AnimeApiProvider.INSTANCE.getBaseUrl();
                    }
                    return animeService.pageSync(url, referer);
                }
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: pageSync");
            }

            public static Call search(AnimeService animeService, String keyword, String referer, int mask, Object marker) {
                if (marker == null) {
                    if ((mask & 2) != 0) {
                        referer = AnimeApiProvider.INSTANCE.getBaseUrl();
                    }
                    return animeService.search(keyword, referer);
                }
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: search");
            }
        }
    }
}
