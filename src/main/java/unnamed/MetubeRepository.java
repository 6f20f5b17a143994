/*
 * Turns a metube.id embed page into a playable stream link delivered to a LinkCallback. provideApi
 * lazily builds and caches one Retrofit service for that host. fetchLinks wraps an M3u8Scraper in
 * an Observable that downloads the page on an io() thread, pulls out a URL matching an .m3u8
 * pattern and emits it as a one-element list of LinkPlay. LinkListConsumer forwards that list to
 * the callback on the main thread, and ThrowableLogger logs any error that reaches the stream.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import retrofit2.Call;
import retrofit2.Retrofit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Url;

import java.util.List;
import okhttp3.logging.HttpLoggingInterceptor;
import xyz.lorvelin.gotv.model.LinkPlay;

public final class MetubeRepository {
    public static MetubeService api;
    public static final MetubeRepository INSTANCE = new MetubeRepository();

    public final MetubeService provideApi() {
        synchronized (this) {
            // Checked under the lock so concurrent first calls through INSTANCE build one service;
            // every later call reuses it.
            if (api == null) {
                OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
                httpBuilder.addInterceptor(new BaseUrlInterceptor("https://www.metube.id"));
                httpBuilder.addInterceptor(new UserAgentInterceptor("https://www.metube.id"));
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                httpBuilder.addInterceptor(loggingInterceptor);
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl("https://www.metube.id");
                builder.addConverterFactory(ClientFactory.createConverterFactory());
                builder.client(httpBuilder.build());
                Object service = builder.build().create(MetubeService.class);
                Intrinsics.checkNotNullExpressionValue(service, "Retrofit.Builder()\n     \u2026).create(Api::class.java)");
                api = (MetubeService) service;
            }
            MetubeService metubeService = api;
            if (metubeService != null) {
                return metubeService;
            }
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
    }

    /**
     * Scrapes on an Schedulers.io() worker and calls back on the Android main thread; failures that
     * reach the stream are only logged.
     */
    public final void fetchLinks(String linkEmbed, String label, String subtitle, LinkCallback callback) {
        Intrinsics.checkNotNullParameter(linkEmbed, "linkEmbed");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Observable.create(new M3u8Scraper<>(linkEmbed, label, subtitle))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LinkListConsumer<>(callback), ThrowableLogger.INSTANCE);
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
            Intrinsics.checkNotNullParameter(emitter, "it");
            try {
                // Runs the request synchronously on the subscribing io() thread; a null body fails
                // checkNotNull and, like any network or read error, lands in the catch below.
                ResponseBody body = INSTANCE.provideApi().fetchPage(this.linkEmbed).execute().body();
                Intrinsics.checkNotNull(body);
                // The pattern takes text starting with http or https, containing no double quote
                // and ending in .m3u8, such as a URL inside a quoted attribute.
                String m3u8Url = RegexUtils.find(body.string(), "https?[^\"]+\\.m3u8");
                // An empty result is treated as no link, so nothing is emitted and the callback is
                // not called for this fetch.
                if (((m3u8Url.length() > 0 ? 1 : 0)) != 0) {
                    LinkPlay linkPlay = new LinkPlay(m3u8Url, this.label);
                    linkPlay.setCookie(DomainHelper.INSTANCE.getCookie("https://www.metube.id"));
                    linkPlay.setReferer(this.linkEmbed);
                    linkPlay.setSubtitle(this.subtitle);
                    // onNext is reached at most once per subscription, so the callback gets at
                    // most one list, holding a single link.
                    emitter.onNext(CollectionsKt.listOf(linkPlay));
                }
            } catch (Exception e) {
                // The error is logged and swallowed, so the stream still reaches onComplete and
                // the error consumer in fetchLinks never sees these failures.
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

        /**
         * Runs on the main thread because fetchLinks switches delivery there with observeOn.
         */
        public final void accept(List<LinkPlay> list) {
            LinkCallback linkCallback = this.callback;
            Intrinsics.checkNotNullExpressionValue(list, "it");
            linkCallback.onLinksLoaded(list);
        }

        @Override
        public void accept(Object obj) {
            // Untyped bridge for RxJava's raw Consumer; the cast relies on the stream emitting
            // List<LinkPlay>, which is what M3u8Scraper emits.
            accept((List<LinkPlay>) ((List) obj));
        }
    }

    public static final class ThrowableLogger<T> implements Consumer<Throwable> {
        /**
         * Holds no state, so one shared instance serves every subscription.
         */
        public static final ThrowableLogger INSTANCE = new ThrowableLogger<>();

        @Override
        public final void accept(Throwable throwable) {
            // Wrapping in a new Exception keeps the original Throwable as its cause.
            ErrorLogger.log(new Exception(throwable));
        }
    }
}
