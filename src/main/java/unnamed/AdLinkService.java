/*
 * Resolves a page link into playable stream links through one lazily built Retrofit client for a
 * single remote host. obtainApi builds that client once under a lock and stores it in the static
 * api field, and the fetch task calls obtainApi again before each request. fetchLinks runs the
 * lookup on the io scheduler. It delivers the resulting list to the callback on the Android main
 * thread and sends any stream error to the error logger.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Retrofit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

import com.google.gson.JsonObject;

import okhttp3.logging.HttpLoggingInterceptor;

public final class AdLinkService {

    public static final AdLinkService INSTANCE = new AdLinkService();
    /**
     * Static, so one client is shared by the whole process; it stays null until the first
     * obtainApi call.
     */
    public static Api api;

    public interface Api {

        /**
         * Posts the caller-built JSON body and sends the given link as the Referer header.
         */
        @POST("/data")
        Call<JsonObject> postData(@Body JsonObject jsonConfig, @Header("Referer") String link);
        @GET
        Call<ResponseBody> getPage(@Url String link, @Header("Referer") String referer);
    }


    /**
     * Lazy init: Api only be resolved when there is a real call.
     */
    public final Api obtainApi() {
        // Locking makes the null check and the build one step, so concurrent first calls on this
        // instance create only one client.
        synchronized (this) {
            if (api == null) {
                OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
                okHttpBuilder.addInterceptor(new BaseUrlInterceptor("https://vidcloud.is"));
                okHttpBuilder.addInterceptor(new UserAgentInterceptor("https://vidcloud.is"));
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                // At level NONE the logging interceptor stays in the chain but records nothing.
                interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                okHttpBuilder.addInterceptor(interceptor);
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.baseUrl("https://vidcloud.is");
                retrofitBuilder.addConverterFactory(ClientFactory.createConverterFactory());
                retrofitBuilder.addCallAdapterFactory(ClientFactory.createCallAdapterFactory());
                retrofitBuilder.client(okHttpBuilder.build());
                api = retrofitBuilder.build()
                        .create(Api.class);
            }
            return api;
        }
    }

    /**
     * Only link and label reach the fetch task, and the emitted list is passed on whether or not
     * it holds any links.
     */
    public final void fetchLinks(String link, String label, String referer, final LinkCallback callback) {
        Observable.create(new LinkFetchOnSubscribe(link, label))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LinkResultConsumer(callback), ErrorLogConsumer.INSTANCE);
    }
}
