/*
 * Builds and caches one Retrofit client for Google Drive's get_video_info endpoint in a static
 * field, and parses that endpoint's ampersand-separated response body. enqueueLinks hands the work
 * to GoogleDriveLinkPlaySource on an IO thread, which calls getApi and the two static parse
 * wrappers on the shared instance. The static api field is shared by getApi, requireApi and
 * setApi, so getApi must run, or setApi must be given a non-null value, before requireApi is used.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit2.Retrofit;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.text.StringsKt;
import okhttp3.ResponseBody;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;


import okhttp3.logging.HttpLoggingInterceptor;

public final class GoogleDriveExtractor {

    /**
     * Null until getApi builds it or setApi assigns it.
     */
    public static GoogleDriveEndpoints api;
    /**
     * The instance GoogleDriveLinkPlaySource uses for fetching and parsing.
     */
    public static final GoogleDriveExtractor instance = new GoogleDriveExtractor();

    /**
     * fetchVideoInfo sends GET /get_video_info?docid=<id> against the client's base URL and
     * returns the raw body.
     */
    public interface GoogleDriveEndpoints {
        @GET("/get_video_info")
        Call<ResponseBody> fetchVideoInfo(@Query("docid") String id);
    }

    /**
     * Returns the cached endpoints without building them, so this throws via Intrinsics.throwUninitializedPropertyAccessException until getApi or
     * a non-null setApi has run.
     */
    public static final GoogleDriveEndpoints requireApi(GoogleDriveExtractor extractor) {
        GoogleDriveEndpoints endpoints = api;
        if (endpoints == null) {
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
        return endpoints;
    }

    /**
     * Static entry point that delegates to parseFmtStreamMap on the given extractor.
     */
    public static final String extractStreamMap(GoogleDriveExtractor extractor, String text) throws UnsupportedEncodingException {
        return extractor.parseFmtStreamMap(text);
    }

    /**
     * Static entry point that delegates to parseTtsUrl on the given extractor.
     */
    public static final String extractTtsUrl(GoogleDriveExtractor extractor, String text) throws UnsupportedEncodingException {
        return extractor.parseTtsUrl(text);
    }

    /**
     * Passing null clears the cache, so the next getApi call builds a new client.
     */
    public static final void setApi(GoogleDriveExtractor extractor, GoogleDriveEndpoints endpoints) {
        api = endpoints;
    }

    /**
     * Lazily builds the client under a lock on this, so concurrent first calls through the same
     * instance build it once. Later calls return the cached field.
     */
    public final GoogleDriveEndpoints getApi() {
        GoogleDriveEndpoints result;
        synchronized (this) {
            if (api == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // Interceptors run in the order they are added: the base URL rewrite first, then
                // the user agent.
                builder.addInterceptor(new BaseUrlInterceptor("https://drive.google.com", false));
                builder.addInterceptor(new UserAgentInterceptor("https://drive.google.com"));
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                // Level NONE keeps this interceptor in the chain but makes it log nothing.
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                builder.addInterceptor(httpLoggingInterceptor);
                Retrofit.Builder builder2 = new Retrofit.Builder();
                builder2.baseUrl("https://drive.google.com");
                builder2.addConverterFactory(ClientFactory.createConverterFactory());
                builder2.client(builder.build());
                Object created = builder2.build().create(GoogleDriveEndpoints.class);
                Intrinsics.checkNotNullExpressionValue(created, "Retrofit.Builder()\n     …).create(Api::class.java)");
                api = (GoogleDriveEndpoints) created;
            }
            // The field is read again after the build, and a null value throws the same
            // uninitialized-property error that requireApi throws.
            GoogleDriveEndpoints googleDriveEndpoints = api;
            if (googleDriveEndpoints != null) {
                result = googleDriveEndpoints;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("api");
                throw null;
            }
        }
        return result;
    }

    /**
     * GoogleDriveLinkPlaySource runs on the Schedulers.io() scheduler and results arrive on AndroidSchedulers.mainThread(). Errors reach
     * ErrorLogger.
     */
    public final void enqueueLinks(String linkEmbed, String label, String subtitle, LinkCallback callback) {
        Intrinsics.checkNotNullParameter(linkEmbed, "linkEmbed");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Observable.create(new GoogleDriveLinkPlaySource(linkEmbed, label, subtitle)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LinkPlayConsumer(callback), ErrorLogger.INSTANCE);
    }

    /**
     * Splits the body on "&" and URL-decodes the first fmt_stream_map field StringsKt.B matches. Returns
     * "" when none does.
     */
    public final String parseFmtStreamMap(String text) throws UnsupportedEncodingException {
        // A limit of 0 means no limit, so every "&"-separated field is checked in order.
        for (String str : StringsKt.split(text, new String[]{"&"}, false, 0)) {
            if (StringsKt.startsWith(str, "fmt_stream_map=", false)) {
                // replace removes every occurrence of the prefix, not just the leading one, before
                // decoding. For example, "fmt_stream_map=18%7Chttp%3A..." decodes to
                // "18|http:...".
                String strDecode = URLDecoder.decode(StringsKt.replace(str, "fmt_stream_map=", "", false), "UTF-8");
                Intrinsics.checkNotNullExpressionValue(strDecode, "URLDecoder.decode(it.rep…ream_map=\", \"\"), \"UTF-8\")");
                return strDecode;
            }
        }
        return "";
    }

    /**
     * Finds the first "ttsurl=" field, URL-decodes it, and appends a v parameter plus fixed type
     * and lang parameters.
     */
    public final String parseTtsUrl(String text) throws UnsupportedEncodingException {
        for (String str : StringsKt.split(text, new String[]{"&"}, false, 0)) {
            if (StringsKt.startsWith(str, "ttsurl=", false)) {
                String strDecode = URLDecoder.decode(StringsKt.replace(str, "ttsurl=", "", false), "UTF-8");
                Intrinsics.checkNotNullExpressionValue(strDecode, "subtitle");
                StringBuilder sb = new StringBuilder();
                sb.append(strDecode);
                sb.append("&v=");
                // The pattern matches the run of non-"&" characters after "id=". For
                // "...?id=abc&hl=en", "&v=" is followed by what RegexUtils.find returns for that
                // match.
                sb.append(RegexUtils.find(strDecode, "(?<=id\\=)[^&]+"));
                sb.append("&type=track&lang=id");
                return sb.toString();
            }
        }
        // When there is no ttsurl field, the empty string is returned, and
        // GoogleDriveLinkPlaySource then uses it as the subtitle.
        return "";
    }
}
