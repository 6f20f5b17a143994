package unnamed;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LinkFetcher {

    public static Api api;

    public static final LinkFetcher instance;

    static {
        instance = new LinkFetcher();
    }

    /**
     * Throws through Intrinsics if no client was built or set yet. The fetcher argument is unused.
     */
    public static final Api getApi(LinkFetcher fetcher) {
        Api current = api;
        if (current == null) {
            Intrinsics.u("api");
            throw null;
        }
        return current;
    }

    public static final void setApi(LinkFetcher fetcher, Api api) {
        LinkFetcher.api = api;
    }

    // Lazily builds the API client on first use.
    public final Api provideApi() {
        // Locks on the singleton so concurrent first calls build only one client. setApi writes
        // without this lock.
        synchronized (this) {
            if (api == null) {
                HttpClient.Builder clientBuilder = new HttpClient.Builder();
                clientBuilder.addInterceptor(new SiteInterceptor("https://720px.net"));
                clientBuilder.addInterceptor(new SiteRequestInterceptor("https://720px.net"));
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(null, 1, null);
                // Logging is attached but set to NONE, so no traffic is logged until the level is
                // raised.
                interceptor.c(HttpLoggingInterceptor.Level.NONE);
                clientBuilder.addInterceptor(interceptor);
                RestClient.Builder restBuilder = new RestClient.Builder();
                restBuilder.baseUrl("https://720px.net");
                restBuilder.addFactory(ResponseFactory.create());
                restBuilder.client(clientBuilder.build());
                // Built once and cached in the static field, which setApi can overwrite.
                api = restBuilder.build().create(Api.class);
            }
            Api current = api;
            if (current == null) {
                Intrinsics.u("api");
                throw null;
            }
            return current;
        }
    }

    /**
     * The page is fetched and parsed on the io scheduler, and results arrive on the main thread.
     * The subtitle argument is unused; the subtitle URL is taken from the page.
     */
    public final void fetchLinks(String link, String label, String subtitle, LinkCallback callback) {
        ObservableStream.create(new LinkParseSource<>(link, label))
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new LinksConsumer<>(callback), ThrowableLogger.instance);
    }

    public interface Api {
        @GetRequest
        ApiCall<ResponseContent> getPage(@RequestUrl String url);
    }
}
