package unnamed;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Lazily builds and caches a single ClipApi shared by every caller.
 */
public final class ClipApiHolder {
    public static final ClipApiHolder instance = new ClipApiHolder();
    public static ClipApi api;

    // Accessors for the lazily created api.
    public static final ClipApi getApi(ClipApiHolder holder) {
        // Never returns null: if no api has been built, it calls Intrinsics.u and then throws.
        ClipApi current = api;
        if (current == null) {
            Intrinsics.u("api");
            throw null;
        }
        return current;
    }

    /**
     * Writes the field without taking the lock that createApi uses.
     */
    public static final void setApi(ClipApiHolder holder, ClipApi value) {
        api = value;
    }

    public final ClipApi createApi() {
        // Locks on the holder, so concurrent first calls build the client only once. Later calls
        // reuse it.
        synchronized (this) {
            if (api == null) {
                HttpClient.Builder clientBuilder = new HttpClient.Builder();
                clientBuilder.a(new BaseUrlInterceptor("https://clipwatching.com"));
                clientBuilder.a(new UserAgentInterceptor("https://clipwatching.com"));
                // Installed with level NONE, so it logs nothing until that level is raised.
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(null, 1, null);
                interceptor.c(HttpLoggingInterceptor.Level.NONE);
                clientBuilder.a(interceptor);
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.c("https://clipwatching.com");
                builder.a(ClientFactory.d());
                builder.g(clientBuilder.b());
                Object create = builder.e().b(ClipApi.class);
                Intrinsics.d(create, "Retrofit.Builder()\n     …).create(Api::class.java)");
                api = (ClipApi) create;
            }
            ClipApi current = api;
            if (current == null) {
                Intrinsics.u("api");
                throw null;
            }
            return current;
        }
    }

    public final void loadLinks(String link, String str, LinkCallback linkCallback) {
        Intrinsics.e(link, "link");
        Intrinsics.e(str, "label");
        Intrinsics.e(linkCallback, "callback");
        // Fetches off the Android scheduler and delivers on AndroidSchedulers.a(). Failures go to
        // ClipErrorLogger, so the callback only ever receives lists.
        Observable.b(new ClipLinkFetcher<>(link, str)).o(Schedulers.c()).f(AndroidSchedulers.a()).l(new ClipLinksConsumer<>(linkCallback), ClipErrorLogger.instance);
    }

    public interface ClipApi {
        @GetRequest
        HttpCall<ResponseBody> fetchPage(@RequestUrl String str);
    }
}
