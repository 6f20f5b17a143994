package unnamed;

import java.util.List;
import okhttp3.logging.HttpLoggingInterceptor;
import xyz.lorvelin.gotv.model.LinkPlay;

/**
 * Holds one lazily built MetubeService shared by every caller; the static field is only set inside
 * the synchronized block of provideApi.
 */
public final class MetubeRepository {
    public static MetubeService api;
    public static final MetubeRepository INSTANCE = new MetubeRepository();

    /**
     * Builds the client on first call only, under the instance lock, so concurrent first calls
     * cannot create two services.
     */
    public final MetubeService provideApi() {
        synchronized (this) {
            if (api == null) {
                OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
                // Both interceptors receive the same site root as the Retrofit base URL, so a
                // change to the host has to be made in all three places.
                httpBuilder.a(new BaseUrlInterceptor("https://www.metube.id"));
                httpBuilder.a(new UserAgentInterceptor("https://www.metube.id"));
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(null, 1, null);
                // Level NONE keeps the logging interceptor in the chain without writing any
                // request or response data.
                loggingInterceptor.c(HttpLoggingInterceptor.Level.NONE);
                httpBuilder.a(loggingInterceptor);
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.c("https://www.metube.id");
                builder.a(sv6.d());
                builder.g(httpBuilder.b());
                Object service = builder.e().b(MetubeService.class);
                Intrinsics.d(service, "Retrofit.Builder()\n     \u2026).create(Api::class.java)");
                api = (MetubeService) service;
            }
            MetubeService metubeService = api;
            if (metubeService != null) {
                return metubeService;
            }
            Intrinsics.u("api");
            throw null;
        }
    }

    /**
     * Scrapes on an Schedulers.c() worker and calls back on the Android main thread; failures that
     * reach the stream are only logged.
     */
    public final void fetchLinks(String linkEmbed, String label, String subtitle, LinkCallback callback) {
        Intrinsics.e(linkEmbed, "linkEmbed");
        Intrinsics.e(label, "label");
        Intrinsics.e(subtitle, "subtitle");
        Intrinsics.e(callback, "callback");
        // Emits at most one list, holding a single link, so the callback runs once or not at all.
        Observable.b(new M3u8Scraper<>(linkEmbed, label, subtitle))
                .o(Schedulers.c())
                .f(AndroidSchedulers.a())
                .l(new LinkListConsumer<>(callback), ThrowableLogger.INSTANCE);
    }

    public interface MetubeService {
        @GET
        Call<ResponseBody> fetchPage(@Url String url);
    }

    // Loads the embed page and emits the first .m3u8 link found in it.
    public static final class M3u8Scraper<T> implements ObservableOnSubscribe {
        public final String linkEmbed;
        public final String label;
        public final String subtitle;

        public M3u8Scraper(String linkEmbed, String label, String subtitle) {
            this.linkEmbed = linkEmbed;
            this.label = label;
            this.subtitle = subtitle;
        }

        @Override
        public final void subscribe(ObservableEmitter emitter) {
            Intrinsics.e(emitter, "it");
            try {
                // Blocking execute() is used because subscribe already runs off the main thread.
                ResponseBody body = INSTANCE.provideApi().fetchPage(this.linkEmbed).execute().a();
                Intrinsics.c(body);
                // Takes the first quoted http or https URL ending in .m3u8; the length check below
                // implies an empty string when nothing matches.
                String m3u8Url = RegexUtils.findFirst(body.r(), "https?[^\"]+\\.m3u8", null, 2, null);
                // When no link is found nothing is emitted and the stream just completes, so the
                // callback is never called.
                if (((m3u8Url.length() > 0 ? 1 : 0)) != 0) {
                    LinkPlay linkPlay = new LinkPlay(m3u8Url, this.label, 0, 0, null, null, null, null, false, null, null, null, null, 8188, null);
                    // The player needs the site cookie and the embed page as Referer to load the
                    // stream.
                    linkPlay.setCookie(DomainHelper.INSTANCE.getCookie("https://www.metube.id"));
                    linkPlay.setReferer(this.linkEmbed);
                    linkPlay.setSubtitle(this.subtitle);
                    emitter.onNext(tp5.b(linkPlay));
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            emitter.onComplete();
        }
    }

    public static final class LinkListConsumer<T> implements Consumer {
        public final LinkCallback callback;

        public LinkListConsumer(LinkCallback linkCallback) {
            this.callback = linkCallback;
        }

        public final void accept(List<LinkPlay> list) {
            LinkCallback linkCallback = this.callback;
            Intrinsics.d(list, "it");
            linkCallback.onResult(list);
        }

        @Override
        public void accept(Object obj) {
            // Raw Consumer bridge; assumes the stream only carries lists of LinkPlay.
            accept((List<LinkPlay>) ((List) obj));
        }
    }

    public static final class ThrowableLogger<T> implements Consumer<Throwable> {
        public static final ThrowableLogger INSTANCE = new ThrowableLogger<>();

        @Override
        public final void accept(Throwable throwable) {
            ErrorLogger.log(new Exception(throwable));
        }
    }
}
