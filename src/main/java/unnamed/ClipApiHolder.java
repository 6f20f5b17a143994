/*
 * Builds one shared Retrofit client for a fixed video host and uses it to collect playable links
 * from that host's pages. createApi fills the static api field once under the instance lock, and
 * ClipLinkFetcher calls createApi on each subscription. loadLinks starts that fetcher in an Rx
 * chain whose list reaches a LinkCallback through ClipLinksConsumer. Because api is static, every
 * caller shares one client, and getApi throws until createApi or setApi has stored one.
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
import retrofit2.http.Url;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ClipApiHolder {
    /**
     * Its monitor guards the one-time build in createApi.
     */
    public static final ClipApiHolder instance = new ClipApiHolder();
    /**
     * Null until createApi or setApi stores a client; read and written by getApi, setApi and
     * createApi.
     */
    public static ClipApi api;

    // Accessors for the lazily created api.
    public static final ClipApi getApi(ClipApiHolder holder) {
        ClipApi current = api;
        if (current == null) {
            // throwUninitializedPropertyAccessException always throws, so the following throw null
            // is never reached and callers never get null.
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
        return current;
    }

    public static final void setApi(ClipApiHolder holder, ClipApi value) {
        // Stored with no lock; a non-null value makes createApi skip its build, and a null value
        // makes the next createApi build again.
        api = value;
    }

    public final ClipApi createApi() {
        // Locking the instance means concurrent first calls build only one client.
        synchronized (this) {
            if (api == null) {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                // Both interceptors get the same address as the Retrofit base URL below.
                clientBuilder.addInterceptor(new BaseUrlInterceptor("https://clipwatching.com"));
                clientBuilder.addInterceptor(new UserAgentInterceptor("https://clipwatching.com"));
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                // Level NONE makes the logging interceptor write nothing.
                interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                clientBuilder.addInterceptor(interceptor);
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl("https://clipwatching.com");
                builder.addConverterFactory(ClientFactory.createConverterFactory());
                builder.client(clientBuilder.build());
                // Retrofit generates the ClipApi implementation from the annotated interface.
                Object create = builder.build().create(ClipApi.class);
                Intrinsics.checkNotNullExpressionValue(create, "Retrofit.Builder()\n     …).create(Api::class.java)");
                api = (ClipApi) create;
            }
            ClipApi current = api;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("api");
                throw null;
            }
            return current;
        }
    }

    /**
     * Returns at once; the download and parse run only when the Observable is subscribed.
     */
    public final void loadLinks(String link, String label, LinkCallback linkCallback) {
        Intrinsics.checkNotNullParameter(link, "link");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(linkCallback, "callback");
        // Fetches off the Android scheduler and delivers on AndroidSchedulers.mainThread(). Failures go to
        // ClipErrorLogger, so the callback only ever receives lists.
        Observable.create(new ClipLinkFetcher<>(link, label)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ClipLinksConsumer<>(linkCallback), ClipErrorLogger.instance);
    }

    public interface ClipApi {
        @GET
        Call<ResponseBody> fetchPage(@Url String str);
    }
}
