/*
 * Builds one shared Retrofit client for stream365.live and uses it to fetch stream links off the
 * main thread. getOrCreateApi creates the service on first use and caches it. fetchLinks wraps a
 * LinkSource in an Observable that does its blocking work on the io scheduler. The resulting list
 * goes to a LinkConsumer on the Android main thread, and errors go to ErrorConsumer.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Retrofit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LinkRepository {
    /**
     * Shared by every caller and filled on first use by getOrCreateApi; being public and static,
     * it can also be assigned outside that lock.
     */
    public static StreamService api;
    public static final LinkRepository INSTANCE = new LinkRepository();

    /**
     * Locks on the singleton so that concurrent first calls inside this method build one client;
     * later calls return the cached service.
     */
    public final StreamService getOrCreateApi() {
        synchronized (this) {
            if (api == null) {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.addInterceptor(new BaseUrlInterceptor("https://stream365.live"));
                clientBuilder.addInterceptor(new UserAgentInterceptor("https://stream365.live"));
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                // With level NONE the logging interceptor stays in the chain but writes nothing.
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                clientBuilder.addInterceptor(loggingInterceptor);
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.baseUrl("https://stream365.live");
                retrofitBuilder.addConverterFactory(ClientFactory.createConverterFactory());
                retrofitBuilder.client(clientBuilder.build());
                // StreamService takes absolute URLs through @Url, so the base URL only matters for
                // relative paths.
                Object created = retrofitBuilder.build().create(StreamService.class);
                Intrinsics.checkNotNullExpressionValue(created, "Retrofit.Builder()\n     \u2026).create(Api::class.java)");
                api = (StreamService) created;
            }

            StreamService current = api;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("api");
            }

            return current;
        }
    }

    public final void fetchLinks(String link, String label, String referer, LinkCallback callback) {
        Intrinsics.checkNotNullParameter(link, "link");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(referer, "referer");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // LinkSource makes blocking network calls, so it is subscribed on Schedulers.io; observeOn
        // makes the consumer and the callback run on the Android main thread.
        Observable.create(new LinkSource(link, referer, label)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LinkConsumer(callback), ErrorConsumer.INSTANCE);
    }

    /**
     * The single GET endpoint takes a full URL and a Referer header value and returns the raw body
     * for the caller to parse.
     */
    public interface StreamService {
        @GET
        Call<ResponseBody> fetchPage(@Url String url, @Header("Referer") String referer);
    }
}
