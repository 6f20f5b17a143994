package unnamed;

import okhttp3.logging.HttpLoggingInterceptor;

public final class VerystreamRepository {
    public static Api api;
    public static final VerystreamRepository INSTANCE = new VerystreamRepository();

    /**
     * Runs the fetch on the io scheduler and delivers the result on the main thread. Failures
     * inside the emitter are logged there, so the callback is never called for them.
     */
    public final void fetchLinks(String linkEmbed, String label, String subtitle, LinkCallback callback) {
        NullChecks.checkParameter(linkEmbed, "linkEmbed");
        NullChecks.checkParameter(label, "label");
        NullChecks.checkParameter(subtitle, "subtitle");
        NullChecks.checkParameter(callback, "callback");
        RxStream.create(new LinkPlayEmitter(linkEmbed, subtitle, label)).subscribeOn(BackgroundSchedulers.io()).observeOn(MainThreadSchedulers.mainThread()).subscribe(new LinkPlayListConsumer(callback), ErrorConsumer.INSTANCE);
    }

    /**
     * Builds the Api once and caches it in the static field. The synchronized block keeps
     * concurrent callers from building two clients.
     */
    public final Api provideApi() {
        synchronized (this) {
            if (VerystreamRepository.api == null) {
                HttpClient.Builder builder = new HttpClient.Builder();
                builder.addInterceptor(new BaseUrlInterceptor("https://verystream.com"));
                builder.addInterceptor(new UserAgentInterceptor("https://verystream.com"));
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(null, 1, null);
                // Logging is added but set to NONE, so no request or response is logged.
                loggingInterceptor.c(HttpLoggingInterceptor.Level.NONE);
                builder.addInterceptor(loggingInterceptor);
                RestClient.Builder builder2 = new RestClient.Builder();
                builder2.baseUrl("https://verystream.com");
                builder2.addFactory(ClientFactory.create());
                builder2.client(builder.build());
                Object create = builder2.build().create(Api.class);
                NullChecks.checkExpression(create, "Retrofit.Builder()\n     …).create(Api::class.java)");
                VerystreamRepository.api = (Api) create;
            }
            Api api = VerystreamRepository.api;
            if (api != null) {
                return api;
            }
            // Reached only if api is still null after the build step. The throw after it never
            // runs.
            NullChecks.throwUninitialized("api");
            throw null;
        }
    }

    public interface Api {
        @GetRequest
        HttpCall<ResponseContent> fetchEmbedPage(@RequestUrl String url);
    }
}
