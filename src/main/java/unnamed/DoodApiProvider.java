/*
 * Lazily builds one shared Retrofit service for fetching dood.watch pages and runs link lookups in
 * the background. fetchLinks wraps a DoodLinkFetcher built from the link, referer and label in an
 * Observable. That Observable runs on the io scheduler and delivers its results on the Android
 * main thread to a LinkConsumer wrapping the callback. Errors go to ErrorReporter.INSTANCE.
 * provideApi creates the Retrofit service on first use and caches it in the static api field, with
 * base URL and user-agent interceptors installed.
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

public final class DoodApiProvider
{
    public static final DoodApiProvider instance = new DoodApiProvider();
    public static Api2 api;

    public final void fetchLinks(String link, final String label, final String referer, final LinkCallback callback) {
        Intrinsics.checkNotNullParameter(link, "link");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(referer, "referer");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Nothing runs until subscribe. The fetch then happens on an io thread, and the callback
        // is only reached on the main thread.
        Observable.create(new DoodLinkFetcher(link, referer, label))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LinkConsumer(callback), ErrorReporter.INSTANCE);
    }

    public final synchronized Api2 provideApi() {
        // The check and the build both happen inside this synchronized method, so concurrent first
        // calls on the same provider object create a single service. Later calls return the cached
        // one.
        if (DoodApiProvider.api == null) {
            final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.addInterceptor(new BaseUrlInterceptor("https://dood.watch"));
            clientBuilder.addInterceptor(new UserAgentInterceptor("https://dood.watch"));
            final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // With level NONE the logging interceptor stays in the chain but logs nothing.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            clientBuilder.addInterceptor(httpLoggingInterceptor);
            final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl("https://dood.watch");
            retrofitBuilder.addConverterFactory(ClientFactory.createConverterFactory());
            retrofitBuilder.client(clientBuilder.build());
            final Object service = retrofitBuilder.build().create(Api2.class);
            Intrinsics.checkNotNullExpressionValue(service, "Retrofit.Builder()\n     \u2026).create(Api::class.java)");
            DoodApiProvider.api = (Api2) service;
        }
        return DoodApiProvider.api;
    }

    public interface Api2 {
        @GET
        Call<ResponseBody> fetchPage(@Url String url, @Header("Referer") String referer);
    }
}
