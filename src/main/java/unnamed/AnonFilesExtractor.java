/*
 * Extracts a playable download link from an anonfiles page. extractLinks wraps a LinkEmitter in an
 * Observable that runs on the io scheduler and delivers results to a LinkResultConsumer on the
 * Android main thread. The emitter gets its HTTP service from createApi, which builds one Retrofit
 * service lazily and stores it in the static api field. getApi and setApi read and replace that
 * same field.
 */
package unnamed;

import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Retrofit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Url;

import okhttp3.logging.HttpLoggingInterceptor;

public final class AnonFilesExtractor {

    public static Api2 api;
    public static final AnonFilesExtractor INSTANCE;
    
    public final void extractLinks(String link, String label, LinkCallback callback) {
        Intrinsics.checkNotNullParameter(link, "link");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Observable source = Observable.create(new LinkEmitter<>(link, label));
        Observable observable = source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // ErrorLogger.INSTANCE receives any error the stream reports. The returned subscription is
        // not kept, so the request cannot be disposed of from here once it has started.
        observable.subscribe(new LinkResultConsumer<>(callback), ErrorLogger.INSTANCE);
    }

    public final Api2 createApi() {
        // The lock is this singleton, so concurrent first calls build only one service. getApi and
        // setApi do not take this lock.
        synchronized(this) {
            if (api == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.addInterceptor(new BaseUrlInterceptor("https://anonfiles.com"));
                builder.addInterceptor(new UserAgentInterceptor("https://anonfiles.com"));
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                // Level NONE keeps the logging interceptor in the chain but makes it log nothing.
                interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                builder.addInterceptor(interceptor);
                Retrofit.Builder builds = new Retrofit.Builder();
                builds.baseUrl("https://anonfiles.com");
                builds.addConverterFactory(ClientFactory.createConverterFactory());
                builds.client(builder.build());
                Object service = builds.build().create(Api2.class);
                Intrinsics.checkNotNullExpressionValue(service, "Retrofit.Builder()\n     \u2026).create(Api::class.java)");
                api = (Api2) service;
            }

            if (api == null) {
                Intrinsics.throwUninitializedPropertyAccessException("api");
                throw null;
            }
            return api;
        }
    }

    /**
     * Throws the uninitialized-property exception unless createApi or setApi has stored a service
     * first. The instance argument is ignored.
     */
    public static final Api2 getApi(AnonFilesExtractor instance) {
        Api2 current = api;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
        return current;
    }

    public static final void setApi(AnonFilesExtractor instance, Api2 api) {
        AnonFilesExtractor.api = api;
    }

    static {
        AnonFilesExtractor extractor = new AnonFilesExtractor();
        INSTANCE = extractor;
    }

    public interface Api2 {
        @GET
        Call<ResponseBody> getDownloadPage(@Url String page);
    }

}
