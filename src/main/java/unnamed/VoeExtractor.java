/*
 * Resolves playable links for one host. A lazily built Retrofit client issues GET requests that
 * carry a Referer header. fetchLinks runs the work of VoeLinkFetcher on an RxJava IO thread and
 * delivers the resulting list on the Android main thread. The client lives in a static field
 * shared by every caller. getOrCreateApi builds it once while holding this instance's lock, and
 * the access$ accessors read or replace it without taking that lock.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

import retrofit2.Retrofit;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import okhttp3.logging.HttpLoggingInterceptor;

public final class VoeExtractor {
    public static Api api;
    public static final VoeExtractor INSTANCE = new VoeExtractor();

    public interface Api {
        @GET
        Call<ResponseBody> fetch(@Url String str, @Header("Referer") String str2);
    }

    /**
     * Throws instead of returning null when the client hasn't been built yet.
     */
    public static final Api access$getApi$p(VoeExtractor $this) {
        Api current = api;
        if (current != null) {
            return current;
        }
        Intrinsics.throwUninitializedPropertyAccessException("api");
        throw null;
    }

    public static final void access$setApi$p(VoeExtractor $this, Api value) {
        api = value;
    }

    public final Api getOrCreateApi() {
        // Holding the lock keeps concurrent first calls from building two clients.
        synchronized (this) {
            if (api == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // Interceptors run in the order they are added: base URL, then user agent, then
                // logging.
                builder.addInterceptor(new BaseUrlInterceptor("https://voe.sx"));
                builder.addInterceptor(new UserAgentInterceptor("https://voe.sx"));
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                // At level NONE the logger stays in the chain but writes nothing.
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                builder.addInterceptor(httpLoggingInterceptor);
                Retrofit.Builder builder2 = new Retrofit.Builder();
                builder2.baseUrl("https://voe.sx");
                builder2.addConverterFactory(ClientFactory.createConverterFactory());
                builder2.client(builder.build());
                // Retrofit generates the Api implementation here. Because fetch takes its URL
                // through @Url, an absolute link overrides the base URL.
                Object create = builder2.build().create(Api.class);
                Intrinsics.checkNotNullExpressionValue(create, "Retrofit.Builder()\n     …).create(Api::class.java)");
                api = (Api) create;
            }
            Api current = api;
            if (current != null) {
                return current;
            }
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
    }

    public final void fetchLinks(String link, final String label, String referer, final LinkCallback callback) {
        // Any null argument throws here, before any work is scheduled.
        Intrinsics.checkNotNullParameter(link, "link");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(referer, "referer");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The fetcher takes link, referer, label, which is not the parameter order of this method.
        // Failures go only to ErrorLogger, so the callback hears only of successful results.
        Observable.create(new VoeLinkFetcher<>(link, referer, label)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LinkListConsumer<>(callback), ErrorLogger.INSTANCE);
    }
}
