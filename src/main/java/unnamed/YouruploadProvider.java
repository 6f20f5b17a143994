/*
 * Holds one lazily built Retrofit client for a second video host and uses it to fetch playable
 * links. createApi builds the client once under the instance lock and caches it in the static api
 * field, and YourUploadLinkFetcher calls createApi on each subscription. loadLinks runs that
 * fetcher on the io scheduler, hands its list to the callback on the main thread and sends errors
 * to YourUploadErrorLogger. getApi throws until createApi or setApi has stored a client.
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

public final class YouruploadProvider {
    /**
     * Its monitor guards the one-time build in createApi.
     */
    public static final YouruploadProvider instance = new YouruploadProvider();
    /**
     * Static, so every caller shares one client; null until createApi or setApi stores one.
     */
    public static YourUploadApi api;

    // Accessors for the lazily created api.
    public static final YourUploadApi getApi(YouruploadProvider provider) {
        YourUploadApi current = api;
        if (current == null) {
            // Always throws, so the throw null below is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
        return current;
    }

    public static final void setApi(YouruploadProvider provider, YourUploadApi value) {
        // Unlocked write; a non-null value makes createApi return it without building.
        api = value;
    }

    public final YourUploadApi createApi() {
        // Locking the instance means concurrent first calls build only one client.
        synchronized (this) {
            if (api == null) {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                // Both interceptors get the same address as the Retrofit base URL.
                clientBuilder.addInterceptor(new BaseUrlInterceptor("http://www.yourupload.com"));
                clientBuilder.addInterceptor(new UserAgentInterceptor("http://www.yourupload.com"));
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                // Level NONE makes the logging interceptor write nothing.
                interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                clientBuilder.addInterceptor(interceptor);
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl("http://www.yourupload.com");
                builder.addConverterFactory(ClientFactory.createConverterFactory());
                builder.client(clientBuilder.build());
                Object create = builder.build().create(YourUploadApi.class);
                Intrinsics.checkNotNullExpressionValue(create, "Retrofit.Builder()\n     …).create(Api::class.java)");
                api = (YourUploadApi) create;
            }
            YourUploadApi current = api;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("api");
                throw null;
            }
            return current;
        }
    }

    /**
     * Returns at once; quality becomes the fetcher's index and ends up in the emitted LinkPlay.
     */
    public final void loadLinks(String link, String label, int quality, LinkCallback linkCallback) {
        Intrinsics.checkNotNullParameter(link, "link");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(linkCallback, "callback");
        Observable.create(new YourUploadLinkFetcher<>(link, label, quality)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new YourUploadLinksConsumer<>(linkCallback), YourUploadErrorLogger.instance);
    }

    public interface YourUploadApi {
        @GET
        Call<ResponseBody> fetchPage(@Url String str);
    }
}
