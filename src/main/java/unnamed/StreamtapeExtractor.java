/*
 * Provides a shared Retrofit client for the Streamtape host and runs link fetches off the main
 * thread. obtainApi builds the client lazily under the INSTANCE lock and caches it in a static
 * field. fetchLinks runs a LinkFetchTask on the io scheduler and delivers its list to the callback
 * on the Android main thread, with errors going to ErrorConsumer.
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

/**
 * Extracts playable links from Streamtape video pages.
 */
public final class StreamtapeExtractor {
    public static final StreamtapeExtractor INSTANCE = new StreamtapeExtractor();
    /**
     * Static but guarded by the INSTANCE monitor; read it through obtainApi so it is built only
     * once.
     */
    public static Api api;

    public final Api obtainApi() {
        synchronized (this) {
            if (api == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.addInterceptor(new BaseUrlInterceptor("https://streamtape.xyz"));
                builder.addInterceptor(new UserAgentInterceptor("https://streamtape.xyz"));
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                // Level NONE makes this interceptor log nothing.
                interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                builder.addInterceptor(interceptor);
                // Because getVideoPage takes an @Url parameter, a full link passed to it replaces
                // this base URL, and the base applies only to relative links.
                api = new Retrofit.Builder().baseUrl("https://streamtape.xyz").addConverterFactory(ClientFactory.createConverterFactory()).client(builder.build()).build().create(Api.class);
            }
            return api;
        }
    }

    public final void fetchLinks(String link, String label, String referer, LinkCallback callback) {
        Intrinsics.checkNotNullParameter(link, "link");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(referer, "referer");
        Intrinsics.checkNotNullParameter(callback, "callback");

        // subscribeOn(io) keeps the blocking execute call in LinkFetchTask off the main thread,
        // while observeOn delivers the list to the callback on the main thread.
        Observable.create(new LinkFetchTask(link, referer, label))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer<>(callback), ErrorConsumer.INSTANCE);
    }

    /**
     * Retrofit interface whose single call requests the given URL and sends the referer value as
     * the Referer header.
     */
    public interface Api {
        @GET
        Call<ResponseBody> getVideoPage(@Url String url, @Header("Referer") String referer);
    }
}
