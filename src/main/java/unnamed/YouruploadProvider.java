package unnamed;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Lazily builds and caches a single YourUploadApi shared by every caller. Note that it uses plain
 * http.
 */
public final class YouruploadProvider {
    public static final YouruploadProvider instance = new YouruploadProvider();
    public static YourUploadApi api;

    // Accessors for the lazily created api.
    public static final YourUploadApi getApi(YouruploadProvider provider) {
        // Never returns null: if no api has been built, it calls Intrinsics.u and then throws.
        YourUploadApi current = api;
        if (current == null) {
            Intrinsics.u("api");
            throw null;
        }
        return current;
    }

    /**
     * Writes the field without the lock that createApi holds.
     */
    public static final void setApi(YouruploadProvider provider, YourUploadApi value) {
        api = value;
    }

    public final YourUploadApi createApi() {
        // Locks on the provider, so concurrent first calls build the client only once.
        synchronized (this) {
            if (api == null) {
                HttpClient.Builder clientBuilder = new HttpClient.Builder();
                clientBuilder.a(new BaseUrlInterceptor("http://www.yourupload.com"));
                clientBuilder.a(new UserAgentInterceptor("http://www.yourupload.com"));
                // Installed with level NONE, so it logs nothing unless that level is raised.
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(null, 1, null);
                interceptor.c(HttpLoggingInterceptor.Level.NONE);
                clientBuilder.a(interceptor);
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.c("http://www.yourupload.com");
                builder.a(ClientFactory.d());
                builder.g(clientBuilder.b());
                Object create = builder.e().b(YourUploadApi.class);
                Intrinsics.d(create, "Retrofit.Builder()\n     …).create(Api::class.java)");
                api = (YourUploadApi) create;
            }
            YourUploadApi current = api;
            if (current == null) {
                Intrinsics.u("api");
                throw null;
            }
            return current;
        }
    }

    public final void loadLinks(String link, String label, int quality, LinkCallback linkCallback) {
        Intrinsics.e(link, "link");
        Intrinsics.e(label, "label");
        Intrinsics.e(linkCallback, "callback");
        // The quality value travels to the fetcher as index. Errors go to YourUploadErrorLogger,
        // so the callback receives only lists.
        Observable.b(new YourUploadLinkFetcher<>(link, label, quality)).o(Schedulers.c()).f(AndroidSchedulers.a()).l(new YourUploadLinksConsumer<>(linkCallback), YourUploadErrorLogger.instance);
    }

    public interface YourUploadApi {
        @GetRequest
        HttpCall<ResponseBody> fetchPage(@RequestUrl String str);
    }
}
