package unnamed;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Extracts playable links from Streamtape video pages.
 */
public final class StreamtapeExtractor {
    public static final StreamtapeExtractor INSTANCE = new StreamtapeExtractor();
    public static Api api;

    /**
     * Builds the shared Api once under this instance's lock. Later calls return that same object.
     */
    public final Api obtainApi() {
        synchronized (this) {
            if (api == null) {
                HttpClient.Builder builder = new HttpClient.Builder();
                builder.addInterceptor(new BaseUrlInterceptor("https://streamtape.xyz"));
                builder.addInterceptor(new UserAgentInterceptor("https://streamtape.xyz"));
                // Attached with level NONE, so requests and bodies are not logged.
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(null, 1, null);
                interceptor.c(HttpLoggingInterceptor.Level.NONE);
                builder.addInterceptor(interceptor);
                api = (Api) new Retrofit.Builder().c("https://streamtape.xyz").a(ClientFactory.create()).g(builder.build()).e().b(Api.class);
            }
            return api;
        }
    }

    /**
     * All four arguments must be non-null. ResultConsumer hands the list to the callback.
     * ErrorConsumer only logs.
     */
    public final void fetchLinks(String link, String label, String referer, LinkCallback callback) {
        Intrinsics.e(link, "link");
        Intrinsics.e(label, "label");
        Intrinsics.e(referer, "referer");
        Intrinsics.e(callback, "callback");

        Observable.b(new LinkFetchTask(link, referer, label))
                .o(Schedulers.c())
                .f(AndroidSchedulers.a())
                .l(new ResultConsumer<>(callback), ErrorConsumer.INSTANCE);
    }

    public interface Api {
        @GET
        Call<ResponseBody> getVideoPage(@Url String url, @Header("Referer") String referer);
    }
}
