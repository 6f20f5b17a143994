/*
 * Keeps one lazily built Retrofit API object and starts link loading off the main thread.
 * getOrCreateApi builds an OkHttp client with base-URL, user-agent and logging interceptors,
 * attaches it to Retrofit and stores the resulting Api in a static field that later calls reuse.
 * loadLinks wraps a LinkLoader in an Observable, so the blocking request and JSON parsing run on
 * the io scheduler, and hands the resulting list to LinkConsumer on the main thread.
 */
package unnamed;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import retrofit2.http.FieldMap;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import retrofit2.Call;
import retrofit2.Retrofit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.http.Header;

import java.util.Map;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiClient {

    public static final ApiClient instance = new ApiClient();

    /**
     * Null until getOrCreateApi first runs, then reused by every later call.
     */
    public static Api api;

    public final Api getOrCreateApi() {
        // Locking makes the null check and the assignment one step, so two threads calling through
        // the same instance don't both build a client.
        synchronized (this) {
            if (api == null) {
                OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

                // Interceptors run in the order they are added, so the logger sees the request
                // after the base-URL and user-agent changes.
                httpClientBuilder.addInterceptor(new BaseUrlInterceptor("https://layarkacaxxi.org"));
                httpClientBuilder.addInterceptor(new UserAgentInterceptor("https://layarkacaxxi.org"));

                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                // With level NONE the interceptor is installed but writes nothing.
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

                httpClientBuilder.addInterceptor(loggingInterceptor);

                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

                retrofitBuilder.baseUrl("https://layarkacaxxi.org");
                retrofitBuilder.addConverterFactory(ClientFactory.createConverterFactory());
                retrofitBuilder.client(httpClientBuilder.build());

                Object create = retrofitBuilder.build().create(Api.class);
                // Throws if Retrofit's create returned null, before the cast and caching.
                Intrinsics.checkNotNullExpressionValue(create, "Retrofit.Builder()\n     …).create(Api::class.java)");
                api = (Api) create;
            }

            return api;
        }
    }

    public final void loadLinks(String linkEmbed, String label, LinkCallback callback) {
        Intrinsics.checkNotNullParameter(linkEmbed, "linkEmbed");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The network work runs on the scheduler from Schedulers.io(), and results are delivered on
        // the Android main thread. Errors reach ErrorConsumer, not the callback.
        Observable.create(new LinkLoader(linkEmbed, label)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LinkConsumer(callback), ErrorConsumer.instance);
    }

    /**
     * fetchSource substitutes id into the path, sends formData url-encoded as the POST body, and
     * sets Referer from its last argument; the X-Requested-With header is added to every call.
     */
    public interface Api {
        @FormUrlEncoded
        @POST("/api/source/{id}")
        @Headers({"X-Requested-With: XMLHttpRequest"})
        Call<ResponseBody> fetchSource(
                @Path("id") String id,
                @FieldMap Map<String, String> formData,
                @Header("Referer") String referer);
    }
}
