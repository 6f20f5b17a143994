/*
 * Turns an ok.ru embed page into a list of playable LinkPlay entries, one for each quality variant
 * the page lists, and hands that list to a LinkCallback on the Android main thread.
 * fetchVideoLinks builds an Observable around LinkFetcher, which runs on the IO scheduler.
 * LinkFetcher gets the Retrofit Api from the lazily built singleton client, downloads the page and
 * reads the video metadata JSON embedded in it. LinkConsumer delivers the list, and ErrorHandler
 * logs stream errors.
 */
package unnamed;

import org.jsoup.Jsoup;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.logging.HttpLoggingInterceptor;
import xyz.lorvelin.gotv.model.LinkPlay;

public final class OkVideoRepository {
    /**
     * Cached Retrofit interface, shared by all callers and filled on the first call to
     * getOrCreateApi.
     */
    public static Api api;
    public static final OkVideoRepository INSTANCE = new OkVideoRepository();

    private OkVideoRepository() {
    }

    /**
     * Locks on the singleton so that concurrent first calls build only one client and Retrofit
     * instance, and every later call returns the same Api.
     */
    public final Api getOrCreateApi() {
        synchronized (this) {
            if (OkVideoRepository.api == null) {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                var baseUrl = "https://ok.ru";
                // Interceptors run in the order they are added, so the base URL and user agent are
                // applied before the logging interceptor sees the request.
                clientBuilder.addInterceptor(new BaseUrlInterceptor(baseUrl));
                clientBuilder.addInterceptor(new UserAgentInterceptor(baseUrl));
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                // Level NONE keeps the logger in the chain but makes it record nothing.
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                clientBuilder.addInterceptor(loggingInterceptor);
                var client = clientBuilder.build();
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.baseUrl(baseUrl);
                retrofitBuilder.addConverterFactory(ClientFactory.createConverterFactory());
                retrofitBuilder.client(client);
                OkVideoRepository.api = retrofitBuilder.build().create(Api.class);
            }

            return api;
        }
    }

    /**
     * Returns at once because the fetch is asynchronous. The callback is only reached if parsing
     * succeeds, because LinkFetcher does not emit a list when it catches an exception.
     */
    public final void fetchVideoLinks(final String linkEmbed, final String label, final String subtitle, final LinkCallback callback) {
        // subscribeOn moves the blocking HTTP call off the caller's thread, and observeOn makes
        // LinkConsumer run on the main thread.
        Observable.create(new LinkFetcher(linkEmbed, label, subtitle)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LinkConsumer(callback), (Consumer) ErrorHandler.INSTANCE);
    }

    public static final class LinkFetcher<T> implements ObservableOnSubscribe {
        public final String linkEmbed;
        public final String label;
        public final String subtitle;

        public LinkFetcher(String linkEmbed, String label, String subtitle) {
            this.linkEmbed = linkEmbed;
            this.label = label;
            this.subtitle = subtitle;
        }

        /**
         * Each subscription makes one synchronous request with execute() on the IO thread. The
         * method emits at most one list and then always completes, even after a failure.
         */
        @Override
        public final void subscribe(ObservableEmitter emitter) {
            try {
                Object responseBody = OkVideoRepository.INSTANCE.getOrCreateApi()
                        .fetchPage(this.linkEmbed)
                        .execute().body();

                // The player settings are stored as HTML-escaped JSON in the data-options
                // attribute of the OKVideo div. They are unescaped before being parsed.
                String dataOptions = Jsoup.parse(((ResponseBody) responseBody).string())
                        .select("div[data-module=OKVideo]")
                        .attr("data-options");
                dataOptions = StringEscapeUtils.unescapeHtml4(dataOptions);

                JSONObject optionsJson = new JSONObject(dataOptions);
                // flashvars.metadata is itself a JSON string rather than an object, so it is
                // parsed a second time to reach the videos array.
                String metadata = optionsJson.getJSONObject("flashvars").getString("metadata");
                optionsJson = new JSONObject(metadata);

                JSONArray videos = optionsJson.getJSONArray("videos");
                ArrayList links = new ArrayList();

                int start = 0;
                // For an empty videos array lastIndex is -1, the loop is skipped and an empty list
                // is emitted.
                int lastIndex = videos.length() - 1;

                if (lastIndex >= 0) {
                   int index = start;

                   while (true) {

                       JSONObject video = videos.getJSONObject(index);
                       String name = video.getString("name");
                       String url = video.getString("url");

                       byte qualityKey;

                       // The labelled block mimics a string switch. The hash picks a candidate
                       // name, equals confirms it, and break matched skips the fallback. For
                       // example, "sd" gives key 1, while a hash collision or an unknown name
                       // reaches the default of -2.
                       matched:
                       {

                           if (name != null) {
                               switch (name.hashCode()) {
                                   case -1096862286:
                                       if (name.equals("lowest")) {
                                           qualityKey = 0;
                                           break matched;
                                       }
                                       break;
                                   case -1068855134:
                                       if (name.equals("mobile")) {
                                           qualityKey = 0;
                                           break matched;
                                       }
                                       break;
                                   case 3324:
                                       if (name.equals("hd")) {
                                           qualityKey = 2;
                                           break matched;
                                       }
                                       break;
                                   case 3665:
                                       if (name.equals("sd")) {
                                           qualityKey = 1;
                                           break matched;
                                       }
                                       break;
                                   case 107348:
                                       if (name.equals("low")) {
                                           qualityKey = -1;
                                           break matched;
                                       }
                                       break;
                                   case 3154575:
                                       if (name.equals("full")) {
                                           qualityKey = 3;
                                           break matched;
                                       }
                               }
                           }

                           qualityKey = -2;
                       }

                       // Quality name to vertical resolution; unknown names count as 720
                       short quality;
                       // Keys map to heights as follows: "low" gives -1 and then 320, "lowest" or
                       // "mobile" give 0 and then 240, "sd" gives 480, "hd" gives 720 and "full"
                       // gives 1080.
                       switch (qualityKey) {
                           case -1:
                               quality = 320;
                               break;
                           case 0:
                               quality = 240;
                               break;
                           case 1:
                               quality = 480;
                               break;
                           case 2:
                               quality = 720;
                               break;
                           case 3:
                               quality = 1080;
                               break;

                           default:
                               quality = 720;

                       }

                       String label = this.label;
                       String subtitle = this.subtitle;
                       // DomainHelper.getCookie for the site is called again for each video, and
                       // its result is stored in every LinkPlay.
                       String domainValue = DomainHelper.getCookie("https://ok.ru");
                       String linkEmbed = this.linkEmbed;
                       // 8008 is the default-argument mask for the remaining constructor parameters
                       links.add(new LinkPlay(url, label, quality, 0, linkEmbed, domainValue, "", subtitle));
                       // The loop exits after handling lastIndex, so every entry from 0 to
                       // length-1 becomes exactly one LinkPlay, in array order.
                       if (index == lastIndex) {
                           break;
                       }

                       ++index;
                   }
                }

                // Only reached if every step above succeeded, so a single bad entry drops the
                // whole list.
                emitter.onNext(links);
            } catch (Exception exception) {
                // A failure in the request, the HTML parsing or the JSON is only logged, so the
                // subscriber gets onComplete without any data.
                ErrorLogger.log((Throwable) exception);
            }

            emitter.onComplete();
        }
    }

    public static final class LinkConsumer<T> implements Consumer<List<LinkPlay>> {
        public final LinkCallback callback;

        public LinkConsumer(LinkCallback callback) {
            this.callback = callback;
        }

        /**
         * Called on the main thread because of observeOn in fetchVideoLinks.
         */
        @Override
        public final void accept(List<LinkPlay> linkPlays) {
            LinkCallback callback = this.callback;
            callback.onLinksLoaded(linkPlays);
        }
    }

    public interface Api {
        @GET
        Call<ResponseBody> fetchPage(@Url String url);
    }

    public static final class ErrorHandler<T> implements Consumer<Throwable> {
        public static final OkVideoRepository.ErrorHandler INSTANCE = new OkVideoRepository.ErrorHandler();

        @Override
        public final void accept(Throwable error) {
            // Wraps the throwable in a new Exception before logging, so the logged stack trace
            // starts here and keeps the original as its cause.
            ErrorLogger.log((Throwable) (new Exception(error)));
        }
    }
}
