package unnamed;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiProvider2
{
    public static final ApiProvider2 instance = new ApiProvider2();
    public static Api2 api;

    /**
     * Runs the fetch off the main thread and delivers the resulting list to the callback on the
     * Android main thread; errors that escape the stream go to the shared reporter.
     */
    public final void fetchLinks(String link, final String label, final String referer, final LinkCallback callback) {
        Intrinsics.e(link, "link");
        Intrinsics.e(label, "label");
        Intrinsics.e(referer, "referer");
        Intrinsics.e(callback, "callback");
        Observable.b(new LinkFetcher(link, referer, label))
                .o(Schedulers.c())
                .f(AndroidSchedulers.a())
                .l(new LinkConsumer(callback), ErrorReporter.INSTANCE);
    }

    /**
     * Synchronized so concurrent callers build the client once and all share the same cached Api2
     * instance.
     */
    public final synchronized Api2 provideApi() {
        if (ApiProvider2.api == null) {
            final HttpClient.Builder clientBuilder = new HttpClient.Builder();
            clientBuilder.a(new BaseUrlInterceptor("https://dood.watch"));
            clientBuilder.a(new UserAgentInterceptor("https://dood.watch"));
            final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(null, 1, null);
            // Logging level NONE keeps request and response bodies out of the log even though the
            // interceptor is installed.
            httpLoggingInterceptor.c(HttpLoggingInterceptor.Level.NONE);
            clientBuilder.a(httpLoggingInterceptor);
            final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.c("https://dood.watch");
            retrofitBuilder.a(ClientFactory.d());
            retrofitBuilder.g(clientBuilder.b());
            final Object service = retrofitBuilder.e().b(Api2.class);
            Intrinsics.d(service, "Retrofit.Builder()\n     \u2026).create(Api::class.java)");
            ApiProvider2.api = (Api2) service;
        }
        return ApiProvider2.api;
    }

    public interface Api2 {
        @HttpGet
        Call<ResponseBody> fetchPage(@DynamicUrl String url, @HeaderParam("Referer") String referer);
    }
}
