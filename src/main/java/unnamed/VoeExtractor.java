package unnamed;

import okhttp3.logging.HttpLoggingInterceptor;

public final class VoeExtractor {
    /**
     * Static and set lazily; getOrCreateApi fills it while holding the INSTANCE lock.
     */
    public static Api api;
    public static final VoeExtractor INSTANCE = new VoeExtractor();

    public interface Api {
        @bw6
        su6<qd6> fetch(@uw6 String str, @ew6("Referer") String str2);
    }

    public static final Api access$getApi$p(VoeExtractor $this) {
        Api current = api;
        if (current != null) {
            return current;
        }
        // Reached only when no Api has been stored yet.
        lt5.u("api");
        throw null;
    }

    public static final void access$setApi$p(VoeExtractor $this, Api value) {
        api = value;
    }

    /**
     * Builds the shared Api at most once under the lock and returns the cached one on later calls.
     */
    public final Api getOrCreateApi() {
        synchronized (this) {
            if (api == null) {
                md6.a builder = new md6.a();
                builder.a(new BaseUrlInterceptor("https://voe.sx"));
                builder.a(new UserAgentInterceptor("https://voe.sx"));
                // The logging interceptor is attached at level NONE, so nothing is logged.
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(null, 1, null);
                httpLoggingInterceptor.c(HttpLoggingInterceptor.Level.NONE);
                builder.a(httpLoggingInterceptor);
                hv6.b builder2 = new hv6.b();
                builder2.c("https://voe.sx");
                builder2.a(sv6.d());
                builder2.g(builder.b());
                Object create = builder2.e().b(Api.class);
                lt5.d(create, "Retrofit.Builder()\n     …).create(Api::class.java)");
                api = (Api) create;
            }
            Api current = api;
            if (current != null) {
                return current;
            }
            lt5.u("api");
            throw null;
        }
    }

    /**
     * All four arguments must be non-null. Results reach the callback through LinkListConsumer,
     * and errors go only to ErrorLogger.
     */
    public final void fetchLinks(String link, final String label, String referer, final LinkCallback callback) {
        lt5.e(link, "link");
        lt5.e(label, "label");
        lt5.e(referer, "referer");
        lt5.e(callback, "callback");
        bk5.b(new LinkFetcher<>(link, referer, label)).o(ho5.c()).f(lk5.a()).l(new LinkListConsumer<>(callback), ErrorLogger.INSTANCE);
    }
}
