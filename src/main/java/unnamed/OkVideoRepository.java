package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.logging.HttpLoggingInterceptor;
import xyz.lorvelin.gotv.model.LinkPlay;

public final class OkVideoRepository {
    public static Api api;
    public static final OkVideoRepository INSTANCE = new OkVideoRepository();

    private OkVideoRepository() {
    }

    public final Api getOrCreateApi() {
        // Locking on the singleton means only one Api is built, even when several fetches start at
        // once.
        synchronized (this) {
            if (OkVideoRepository.api == null) {
                md6.a clientBuilder = new md6.a();
                var baseUrl = "https://ok.ru";
                clientBuilder.a(new BaseUrlInterceptor(baseUrl));
                clientBuilder.a(new UserAgentInterceptor(baseUrl));
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                // Logging is attached but set to NONE, so no request or response is logged.
                loggingInterceptor.c(HttpLoggingInterceptor.Level.NONE);
                clientBuilder.a(loggingInterceptor);
                var client = clientBuilder.b();
                hv6.b retrofitBuilder = new hv6.b();
                retrofitBuilder.c(baseUrl);
                retrofitBuilder.a(sv6.d());
                retrofitBuilder.g(client);
                OkVideoRepository.api = (Api) retrofitBuilder.e().b(Api.class);
            }

            return api;
        }
    }

    public final void fetchVideoLinks(final String linkEmbed, final String label, final String subtitle, final LinkCallback callback) {
        // The LinkFetcher does the fetch and parsing, the list goes to the callback, and any
        // stream error is logged by ErrorHandler.
        bk5.b(new LinkFetcher(linkEmbed, label, subtitle)).o(ho5.c()).f(lk5.a()).l(new LinkConsumer(callback), (zk5) ErrorHandler.INSTANCE);
    }

    public static final class LinkFetcher<T> implements dk5 {
        public final String linkEmbed;
        public final String label;
        public final String subtitle;

        public LinkFetcher(String linkEmbed, String label, String subtitle) {
            this.linkEmbed = linkEmbed;
            this.label = label;
            this.subtitle = subtitle;
        }

        @Override
        public final void a(ck5 emitter) {
            try {
                Object responseBody = OkVideoRepository.INSTANCE.getOrCreateApi()
                        .fetchPage(this.linkEmbed)
                        .execute().a();

                String dataOptions = mp6.a(((qd6) responseBody).r())
                        .p1("div[data-module=OKVideo]")
                        .h("data-options");
                // The attribute holds HTML-escaped JSON, so it must be unescaped before parsing or
                // the JSON parser rejects it.
                dataOptions = StringEscapeUtils.unescapeHtml4(dataOptions);

                JSONObject optionsJson = new JSONObject(dataOptions);
                // "metadata" is a JSON document stored as a string inside the options, so it is
                // parsed a second time.
                String metadata = optionsJson.getJSONObject("flashvars").getString("metadata");
                optionsJson = new JSONObject(metadata);

                JSONArray videos = optionsJson.getJSONArray("videos");
                ArrayList links = new ArrayList();

                int start = 0;
                int lastIndex = videos.length() - 1;

                // An empty "videos" array skips the loop and an empty list is still emitted. For
                // example, 3 videos give a lastIndex of 2 and the loop runs for indexes 0, 1 and
                // 2.
                if (lastIndex >= 0) {
                   int index = start;

                   while (true) {

                       // A missing "name" or "url" in any entry throws and drops the whole list,
                       // so a page never yields a partial list.
                       JSONObject video = videos.getJSONObject(index);
                       String name = video.getString("name");
                       String url = video.getString("url");

                       byte qualityKey;

                       matched:
                       {

                           if (name != null) {
                               // The hash switch only narrows the candidates, and the equals check
                               // settles the match, so a different name with the same hash falls
                               // through to the unknown case.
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

                           // Reached for a null name, an unknown hash, or a hash match whose
                           // equals check failed. Each of these becomes the unknown key -2.
                           qualityKey = -2;
                       }

                       // Quality name to vertical resolution; unknown names count as 720
                       short quality;
                       // "low" maps to 320 and sits above "lowest" and "mobile" at 240. Any key
                       // outside -1 to 3 gets 720.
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
                       // Computed again for each video, and it gives the same value every time.
                       String domainValue = DomainHelper.Companion.forDomain("https://ok.ru");
                       String linkEmbed = this.linkEmbed;
                       // 8008 is the default-argument mask for the remaining constructor parameters
                       links.add(new LinkPlay(url, label, quality, 0, linkEmbed, domainValue, null, subtitle, false, null, null, null, null, 8008, null));
                       if (index == lastIndex) {
                           break;
                       }

                       ++index;
                   }
                }

                // Runs only when parsing finished, so a failed page emits nothing and the callback
                // is never called.
                emitter.onNext(links);
            } catch (Exception exception) {
                ErrorLogger.log((Throwable) exception);
            }

            // Always runs, after success or a caught failure, so the stream always completes.
            // Failures are logged here and never reach ErrorHandler.
            emitter.onComplete();
        }
    }

    public static final class LinkConsumer<T> implements zk5<List<LinkPlay>> {
        public final LinkCallback callback;

        public LinkConsumer(LinkCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void accept(List<LinkPlay> linkPlays) {
            LinkCallback callback = this.callback;
            callback.onLinksLoaded(linkPlays);
        }
    }

    public interface Api {
        @bw6
        su6<qd6> fetchPage(@uw6 String url);
    }

    public static final class ErrorHandler<T> implements zk5<Throwable> {
        public static final OkVideoRepository.ErrorHandler INSTANCE = new OkVideoRepository.ErrorHandler();

        @Override
        public final void accept(Throwable error) {
            // Wraps the received error in a new Exception before logging it.
            ErrorLogger.log((Throwable) (new Exception(error)));
        }
    }
}
