/*
 * Builds and holds the Retrofit service for the site whose address AnimeSource.GOSTREAM supplies.
 * The static initializer reads that address once into baseUrl. createApi builds the service on its
 * first call under the singleton's lock and caches it in the static api field, and getApi and
 * setApi read and replace that field. Api2 declares a search by query, a JSON POST for video data
 * and a plain page fetch. DefaultImpls fills in omitted Referer and Origin headers for callers
 * that rely on default arguments.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import com.google.gson.JsonObject;

import okhttp3.logging.HttpLoggingInterceptor;

import xyz.lorvelin.gotv.model.AnimeSource;

public final class ApiProvider {
    public static Api2 api;
    public static final ApiProvider INSTANCE;
    /**
     * Set once in the static block. Both interceptors, the Retrofit base URL and the default
     * Referer header all use it.
     */
    public static final String baseUrl;
    
    public final String getBaseUrl() {
        return baseUrl;
    }

    public final Api2 createApi() {
        synchronized(this) {
            if (api == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.addInterceptor(new BaseUrlInterceptor(baseUrl));
                builder.addInterceptor(new UserAgentInterceptor(baseUrl));
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                builder.addInterceptor(interceptor);
                Retrofit.Builder builds = new Retrofit.Builder();
                builds.baseUrl(baseUrl);
                builds.addConverterFactory(ClientFactory.createConverterFactory());
                // Besides the converter, this service also gets ClientFactory's call adapter
                // factory, which the anonfiles service does not.
                builds.addCallAdapterFactory(ClientFactory.createCallAdapterFactory());
                builds.client(builder.build());
                Object service = builds.build().create(Api2.class);
                Intrinsics.checkNotNullExpressionValue(service, "Retrofit.Builder()\n     \u2026).create(Api::class.java)");
                api = (Api2) service;
            }

            if (api == null) {
                Intrinsics.throwUninitializedPropertyAccessException("api");
                throw null;
            }
            return api;
        }
    }

    /**
     * An unsynchronized read that throws the uninitialized-property exception if no service has
     * been created or set yet.
     */
    public static final Api2 getApi(ApiProvider instance) {
        Api2 api = ApiProvider.api;
        if (api == null) {
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
        return api;
    }

    public static final void setApi(ApiProvider instance, Api2 api) {
        ApiProvider.api = api;
    }

    static {
        ApiProvider provider = new ApiProvider();
        INSTANCE = provider;
        baseUrl = AnimeSource.GOSTREAM.getUrl();
    }

    public interface Api2 {
        /**
         * Sends the search term as the s query parameter on the root path. For example,
         * search("naruto", ref) requests baseUrl followed by /?s=naruto, with Referer set to ref.
         */
        @GET("/")
        Call<ResponseBody> search(@Query("s") String search, @Header("Referer") String referer);

        /**
         * Posts jsonObject as the body, converted by ClientFactory's converter factory, to the
         * full url. The token goes in the x-csrf-token header.
         */
        @POST
        Call<ResponseBody> getVideo(@Url String url, @Body JsonObject jsonObject, @Header("x-csrf-token") String csrf, @Header("Referer") String referer, @Header("Origin") String origin);

        @GET
        Call<ResponseBody> pageSync(@Url String url, @Header("Referer") String referer);

        final class DefaultImpls {
            
            /**
             * Bit 2 of mask marks the second parameter, referer, as omitted. So
             * search$default(api, "naruto", null, 2, null) sends baseUrl as the Referer. A
             * non-null handler always throws.
             */
            public static Call search$default(Api2 api, String search, String referer, int mask, Object handler) {
                if (handler != null) 
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: search");
                else {
                    if ((mask & 2) != 0) 
                        referer = ApiProvider.INSTANCE.getBaseUrl();

                    return api.search(search, referer);
                }
            }
            public static Call pageSync$default(Api2 api, String url, String referer, int mask, Object handler) {
                if (handler != null) 
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: pageSync");
                else {
                    if ((mask & 2) != 0) 
                        referer = ApiProvider.INSTANCE.getBaseUrl();

                    return api.pageSync(url, referer);
                }
            }
            /**
             * Mask bit 8 marks the fourth parameter, referer, as omitted, and bit 16 marks the
             * fifth, origin. Mask 24 fills both: Referer becomes baseUrl and Origin becomes the
             * fixed host written below. Mask 8 fills only the Referer and keeps the caller's
             * origin.
             */
            public static Call getVideo$default(Api2 api, String url, JsonObject jsonObject, String csrf, String referer, String origin, int mask, Object handler) {
                if (handler != null) 
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getVideo");
                else {
                    if ((mask & 8) != 0) 
                        referer = ApiProvider.INSTANCE.getBaseUrl();

                    if ((mask & 16) != 0) 
                        origin = "https://consistent.stream";

                    return api.getVideo(url, jsonObject, csrf, referer, origin);
                }
            }
        }
    }

}
