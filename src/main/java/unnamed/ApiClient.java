package unnamed;

import java.util.Map;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Lazily builds and caches a single Retrofit service, and loads playable links off the main
 * thread.
 */
public final class ApiClient {

    public static final ApiClient instance = new ApiClient();

    /**
     * Static and guarded by the instance monitor; it is written once and every later call returns
     * the same proxy.
     */
    public static Api api;

    public final Api getOrCreateApi() {
        // The lock stops two threads from building two clients when the cache is still null.
        synchronized (this) {
            if (api == null) {
                HttpClient.Builder httpClientBuilder = new HttpClient.Builder();

                httpClientBuilder.addInterceptor(new BaseUrlInterceptor("https://layarkacaxxi.org"));
                httpClientBuilder.addInterceptor(new UserAgentInterceptor("https://layarkacaxxi.org"));

                // Logging stays attached but set to NONE, so no request or response data is
                // written out.
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(null, 1, null);
                loggingInterceptor.c(HttpLoggingInterceptor.Level.NONE);

                httpClientBuilder.addInterceptor(loggingInterceptor);

                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

                // The same base URL is given to both interceptors and to Retrofit, so a host
                // change must update all three.
                retrofitBuilder.c("https://layarkacaxxi.org");
                retrofitBuilder.a(ClientFactory.create());
                retrofitBuilder.g(httpClientBuilder.build());

                Object create = retrofitBuilder.e().b(Api.class);
                Intrinsics.d(create, "Retrofit.Builder()\n     …).create(Api::class.java)");
                api = (Api) create;
            }

            return api;
        }
    }

    public final void loadLinks(String linkEmbed, String label, LinkCallback callback) {
        Intrinsics.e(linkEmbed, "linkEmbed");
        Intrinsics.e(label, "label");
        Intrinsics.e(callback, "callback");
        // The network work runs on the scheduler from Schedulers.c(), and results are delivered on
        // the Android main thread. Errors reach ErrorConsumer, not the callback.
        Observable.b(new LinkLoader(linkEmbed, label)).o(Schedulers.c()).f(AndroidSchedulers.a()).l(new LinkConsumer(callback), ErrorConsumer.instance);
    }

    public interface Api {
        @FormEncoded
        @Endpoint("/api/source/{id}")
        @RequestHeaders({"X-Requested-With: XMLHttpRequest"})
        Call<ResponseBody> fetchSource(
                @PathParam("id") String id,
                @FormFields Map<String, String> formData,
                @HeaderParam("Referer") String referer);
    }
}
