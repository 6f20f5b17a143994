package unnamed;

import com.google.gson.JsonObject;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Singleton client for the /data endpoint and for fetching pages with a Referer header.
 */
public final class AdLinkService {

    public static final AdLinkService INSTANCE = new AdLinkService();
    public static Api api;

    public interface Api {

        @POST("/data")
        Call<JsonObject> postData(@Body JsonObject jsonConfig, @Header("Referer") String link);
        @GET
        Call<ResponseBody> getPage(@Url String link, @Header("Referer") String referer);
    }


    /**
     * Lazy init: Api only be resolved when there is a real call.
     */
    public final Api obtainApi() {
        // Lock on the singleton, so concurrent first callers build only one Api.
        synchronized (this) {
            if (api == null) {
                HttpClient.Builder okHttpBuilder = new HttpClient.Builder();
                // Base URL and User-Agent interceptors are added before the logger, so they run
                // first.
                okHttpBuilder.a(new BaseUrlInterceptor("https://vidcloud.is"));
                okHttpBuilder.a(new UserAgentInterceptor("https://vidcloud.is"));
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(null, 1, null);
                // Level NONE keeps the logger in the chain but stops it writing request or
                // response bodies.
                interceptor.c(HttpLoggingInterceptor.Level.NONE);
                okHttpBuilder.a(interceptor);
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.c("https://vidcloud.is");
                retrofitBuilder.a(ClientFactory.d());
                retrofitBuilder.b(CallAdapterFactory.f());
                retrofitBuilder.g(okHttpBuilder.b());
                api = (Api) retrofitBuilder.e()
                        .b(Api.class);
            }
            return api;
        }
    }

    /**
     * The referer argument is not used here; the page link itself is sent as the Referer.
     */
    public final void fetchLinks(String link, String label, String referer, final LinkCallback callback) {
        // The fetch runs on a background scheduler and the result is delivered on the Android main
        // thread.
        Observable.b(new LinkFetchOnSubscribe(link, label))
                .o(Schedulers.c())
                .f(AndroidSchedulers.a())
                .l(new LinkResultConsumer(callback), ErrorLogConsumer.INSTANCE);
    }
}
