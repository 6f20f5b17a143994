package unnamed;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Process-wide holder of one JawCloudApi for jawcloud.co, built on first use and then reused.
 */
public final class JawCloudSource {

    public static final JawCloudSource INSTANCE = new JawCloudSource();

    public static JawCloudApi api;

    /**
     * The null check and the build run under this instance's lock, so concurrent first calls
     * through INSTANCE create only one api. Later calls return the stored api.
     */
    public final JawCloudApi provideApi() {
        synchronized (this) {
            if (api == null) {
                HttpClient.Builder clientBuilder = new HttpClient.Builder();
                clientBuilder.a(new BaseUrlInterceptor("https://jawcloud.co"));
                clientBuilder.a(new UserAgentInterceptor("https://jawcloud.co"));

                HttpLoggingInterceptor logging = new HttpLoggingInterceptor(null, 1, null);
                logging.c(HttpLoggingInterceptor.Level.NONE);
                clientBuilder.a(logging);

                // Retrofit
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.c("https://jawcloud.co");
                retrofitBuilder.a(ClientFactory.d());
                retrofitBuilder.g(clientBuilder.b());
                Retrofit retrofit = retrofitBuilder.e();

                api = (JawCloudApi) retrofit.b(JawCloudApi.class);
            }
            return api;
        }
    }

    /**
     * LinkScraper always emits exactly one list, which may be empty, before completing.
     * LinkConsumer passes that list to callback, and any error in the chain goes to ErrorLogger.
     */
    public final void fetchLinks(String link, String label, LinkCallback callback) {
        Observable.b(new LinkScraper<>(link, label))
                .o(Schedulers.c())
                .f(AndroidSchedulers.a())
                .l(new LinkConsumer(callback),
                        ErrorLogger.INSTANCE);
    }

    /*
     * Jawcloud api
     */
    public interface JawCloudApi {
        /**
         * The whole address comes from the url argument, so absolute page links can be fetched.
         */
        @GetRequest
        Call<ResponseBody> fetchPage(@RequestUrl String url);
    }
}
