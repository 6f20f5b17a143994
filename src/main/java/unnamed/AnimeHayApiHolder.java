/*
 * Builds and caches a single Retrofit client for the AnimeHay source, whose base url is read from
 * the source enum when the class loads. getOrCreateApi builds the client lazily under the instance
 * lock. It adds base-url, user-agent and silent logging interceptors to OkHttp, then stores the
 * result in the static api field. getApi and setApi read and write that same field, and getApi
 * throws until something has been stored, so callers should use getOrCreateApi first.
 */
package unnamed;

import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

import xyz.lorvelin.gotv.model.AnimeSource;

public final class AnimeHayApiHolder {
    /**
     * Static and mutable: it is null until getOrCreateApi or setApi assigns it, and setApi can
     * replace it at any time.
     */
    public static Api2 api;
    public static final AnimeHayApiHolder INSTANCE = new AnimeHayApiHolder();
    public static final String url = AnimeSource.ANIMEHAY.getUrl();

    public interface Api2 {
        @GET
        Call<ResponseBody> pageSync(@Url String url, @Header("Referer") String referer);

        @GET
        Observable<ResponseBody> pageAsync(@Url String url, @Header("Referer") String referer);
    }

    /**
     * The holder argument is never read; the method only reads the static field.
     */
    public static final Api2 getApi(AnimeHayApiHolder holder) {
        Api2 current = api;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
        return current;
    }

    public static final void setApi(AnimeHayApiHolder holder, Api2 value) {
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
                builder.addInterceptor(new BaseUrlInterceptor(url));
                builder.addInterceptor(new UserAgentInterceptor(url));
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                // Level NONE keeps the interceptor in the chain but logs nothing.
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                builder.addInterceptor(httpLoggingInterceptor);
                Retrofit.Builder builder2 = new Retrofit.Builder();
                builder2.baseUrl(url);
                builder2.addConverterFactory(ClientFactory.createConverterFactory());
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
