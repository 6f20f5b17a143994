/*
 * Builds and caches one Retrofit page-fetching API for a single site and runs link parsing for it
 * as an Rx stream. provideApi creates the client on first use under a lock, with base-URL,
 * user-agent and logging interceptors, and later calls reuse it. fetchLinks subscribes
 * LinkParseSource on the IO scheduler and delivers its results to the callback on the Android main
 * thread.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.Retrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Url;

import okhttp3.logging.HttpLoggingInterceptor;

public final class Px720ApiHolder {

    public static Api api;

    public static final Px720ApiHolder instance;

    static {
        instance = new Px720ApiHolder();
    }

    /**
     * Static accessor for the shared field that ignores its argument; it throws if neither
     * provideApi nor setApi has stored a value yet.
     */
    public static final Api getApi(Px720ApiHolder fetcher) {
        Api current = api;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
        return current;
    }

    public static final void setApi(Px720ApiHolder fetcher, Api api) {
        Px720ApiHolder.api = api;
    }

    // Lazily builds the API client on first use.
    public final Api provideApi() {
        // Locking on this instance stops concurrent first calls through it from building two
        // clients; setApi writes the field without this lock.
        synchronized (this) {
            if (api == null) {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.addInterceptor(new BaseUrlInterceptor("https://720px.net"));
                clientBuilder.addInterceptor(new UserAgentInterceptor("https://720px.net"));
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                // At level NONE the logging interceptor records nothing.
                interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                clientBuilder.addInterceptor(interceptor);
                Retrofit.Builder restBuilder = new Retrofit.Builder();
                restBuilder.baseUrl("https://720px.net");
                restBuilder.addConverterFactory(ClientFactory.createConverterFactory());
                restBuilder.client(clientBuilder.build());
                api = restBuilder.build().create(Api.class);
            }
            Api current = api;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("api");
                throw null;
            }
            return current;
        }
    }

    /**
     * Errors that reach the subscriber go to ThrowableLogger, though LinkParseSource catches its
     * own exceptions before they get there.
     */
    public final void fetchLinks(String link, String label, String subtitle, LinkCallback callback) {
        Observable.create(new LinkParseSource<>(link, label))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LinksConsumer<>(callback), ThrowableLogger.instance);
    }

    public interface Api {
        @GET
        Call<ResponseBody> getPage(@Url String url);
    }
}
