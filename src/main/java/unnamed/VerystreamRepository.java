/*
 * Singleton that turns an embed link into playable links. fetchLinks wraps a LinkPlayEmitter in an
 * Observable, subscribes it on the io scheduler so the blocking request runs off the main thread,
 * and delivers the list to the callback on the Android main thread. Errors go to ErrorConsumer.
 * The emitter calls back into provideApi, which builds the Retrofit client lazily once and caches
 * it.
 */
package unnamed;

import retrofit2.Retrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;

import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Url;

import okhttp3.logging.HttpLoggingInterceptor;

public final class VerystreamRepository {
    /**
     * Static and shared by every caller. It is written only inside provideApi's synchronized
     * block.
     */
    public static Api api;
    public static final VerystreamRepository INSTANCE = new VerystreamRepository();

    public final void fetchLinks(String linkEmbed, String label, String subtitle, LinkCallback callback) {
        Intrinsics.checkNotNullParameter(linkEmbed, "linkEmbed");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Nothing runs until subscribe. The returned Disposable is not kept, so the request cannot
        // be cancelled from here.
        Observable.create(new LinkPlayEmitter(linkEmbed, subtitle, label)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LinkPlayListConsumer(callback), ErrorConsumer.INSTANCE);
    }

    public final Api provideApi() {
        // Locking on this serializes first-time creation for callers going through INSTANCE, so
        // only one client gets built.
        synchronized (this) {
            if (VerystreamRepository.api == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.addInterceptor(new BaseUrlInterceptor("https://verystream.com"));
                builder.addInterceptor(new UserAgentInterceptor("https://verystream.com"));
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                // With Level.NONE the logging interceptor records nothing.
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                builder.addInterceptor(loggingInterceptor);
                Retrofit.Builder builder2 = new Retrofit.Builder();
                // Retrofit requires a base URL. Requests through fetchEmbedPage replace it with
                // the absolute URL passed as @Url.
                builder2.baseUrl("https://verystream.com");
                builder2.addConverterFactory(ClientFactory.createConverterFactory());
                builder2.client(builder.build());
                Object create = builder2.build().create(Api.class);
                Intrinsics.checkNotNullExpressionValue(create, "Retrofit.Builder()\n     …).create(Api::class.java)");
                VerystreamRepository.api = (Api) create;
            }
            Api api = VerystreamRepository.api;
            if (api != null) {
                return api;
            }
            // Reached only if the field is still null after the build step. It throws instead of
            // returning null.
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
    }

    /**
     * The whole request URL is supplied per call. The Call is executed synchronously by
     * LinkPlayEmitter on the io thread.
     */
    public interface Api {
        @GET
        Call<ResponseBody> fetchEmbedPage(@Url String url);
    }
}
