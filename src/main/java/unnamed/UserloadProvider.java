/*
 * Singleton that lazily builds a Retrofit client for one host and starts link fetches with it.
 * getApi creates the client on its first call, with base-URL and user-agent interceptors and
 * logging turned off. It stores the client in the static api field and returns it through
 * requireApi. fetchLinks runs UserloadLinkFetchTask on the io scheduler and hands the resulting
 * list to the callback on the Android main thread, sending errors to LinkErrorLogger.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Retrofit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Lấy link phát từ userload.
 */

public final class UserloadProvider {

    public static final UserloadProvider INSTANCE = new UserloadProvider();

    /**
     * Null until the first getApi call; requireApi throws if this is read before then.
     */
    public static Api2 api;

    public static final Api2 requireApi(UserloadProvider provider) {
        Api2 ap = UserloadProvider.api;
        if (ap != null) {
            return ap;
        } else {
            // Throws UninitializedPropertyAccessException naming api; the throw null after it only
            // satisfies the compiler and never runs.
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
    }

    public static final void setApi(UserloadProvider provider, Api2 ap) {
        UserloadProvider.api = ap;
    }

    public final Api2 getApi() {
        UserloadProvider self;
        UserloadProvider provider;
        self = this;
        // Locking here keeps two threads calling getApi on the same object from each building a
        // client.
        synchronized (self) {
            provider = INSTANCE;
            if (api == null) {
                OkHttpClient.Builder b = new OkHttpClient.Builder();
                b.addInterceptor(new BaseUrlInterceptor("https://userload.co"));
                b.addInterceptor(new UserAgentInterceptor("https://userload.co"));
                HttpLoggingInterceptor body = new HttpLoggingInterceptor();
                // NONE keeps the logging interceptor in the chain but records nothing.
                HttpLoggingInterceptor.Level none = HttpLoggingInterceptor.Level.NONE;
                body.setLevel(none);

                b.addInterceptor(body);
                Retrofit.Builder b2 = new Retrofit.Builder();
                b2.baseUrl("https://userload.co");
                b2.addConverterFactory(ClientFactory.createConverterFactory());
                b2.client(b.build());
                Object created = b2.build().create(Api2.class);
                // The message text is used only if create returns null.
                Intrinsics.checkNotNullExpressionValue(created, "Retrofit.Builder()\n     \u2026).create(Api::class.java)");
                setApi(INSTANCE, (Api2) created);
            }
            // api is non-null here, set either by an earlier call or by the block above.
            return requireApi(provider);
        }
    }


    public interface Api2 {

        /**
         * Posted to a path on the base URL, with the caller's value sent as the Referer header.
         */
        @POST(value="/api/request/")
        Call<ResponseBody> requestPlayer(@Body RequestBody body, @Header(value="Referer") String header);

        @GET
        Call<ResponseBody> fetchPage(@Url String fullUrl, @Header(value="Referer") String referer);

    }

    public final void fetchLinks(final String link, final String label, final String referer, final LinkCallback callback) {
        // Null arguments fail here with a named exception before any work is scheduled.
        Intrinsics.checkNotNullParameter(link, "link");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(referer, "referer");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Each call subscribes a new task, so two calls make two separate fetches and invoke the
        // callback twice.
        Observable.create(new UserloadLinkFetchTask<Object>(link, referer, label))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LinkConsumer(callback), LinkErrorLogger.INSTANCE);
    }

}
