package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import kotlin.text.StringsKt__StringsKt;

import okhttp3.logging.HttpLoggingInterceptor;

public final class GoogleDriveExtractor {

    /**
     * api is static but built under the instance lock in getApi; setApi writes it without that
     * lock.
     */
    public static GoogleDriveEndpoints api;
    public static final GoogleDriveExtractor instance = new GoogleDriveExtractor();

    public interface GoogleDriveEndpoints {
        @bw6("/get_video_info")
        su6<qd6> fetchVideoInfo(@pw6("docid") String id);
    }

    /**
     * Returns the cached endpoints without building them, so this throws via lt5.u until getApi or
     * a non-null setApi has run.
     */
    public static final GoogleDriveEndpoints requireApi(GoogleDriveExtractor extractor) {
        GoogleDriveEndpoints endpoints = api;
        if (endpoints == null) {
            lt5.u("api");
            throw null;
        }
        return endpoints;
    }

    public static final String extractStreamMap(GoogleDriveExtractor extractor, String text) throws UnsupportedEncodingException {
        return extractor.parseFmtStreamMap(text);
    }

    public static final String extractTtsUrl(GoogleDriveExtractor extractor, String text) throws UnsupportedEncodingException {
        return extractor.parseTtsUrl(text);
    }

    public static final void setApi(GoogleDriveExtractor extractor, GoogleDriveEndpoints endpoints) {
        api = endpoints;
    }

    /**
     * Builds the Drive client once, under the lock, and later calls reuse it. Logging level is
     * NONE, so request traffic is not logged.
     */
    public final GoogleDriveEndpoints getApi() {
        GoogleDriveEndpoints result;
        synchronized (this) {
            if (api == null) {
                md6.a builder = new md6.a();
                builder.a(new BaseUrlInterceptor("https://drive.google.com", false));
                builder.a(new UserAgentInterceptor("https://drive.google.com"));
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(null, 1, null);
                httpLoggingInterceptor.c(HttpLoggingInterceptor.Level.NONE);
                builder.a(httpLoggingInterceptor);
                hv6.b builder2 = new hv6.b();
                builder2.c("https://drive.google.com");
                builder2.a(sv6.d());
                builder2.g(builder.b());
                Object created = builder2.e().b(GoogleDriveEndpoints.class);
                lt5.d(created, "Retrofit.Builder()\n     …).create(Api::class.java)");
                api = (GoogleDriveEndpoints) created;
            }
            GoogleDriveEndpoints googleDriveEndpoints = api;
            if (googleDriveEndpoints != null) {
                result = googleDriveEndpoints;
            } else {
                lt5.u("api");
                throw null;
            }
        }
        return result;
    }

    /**
     * LinkPlaySource runs on the ho5.c() scheduler and results arrive on lk5.a(). Errors reach
     * ErrorLogger.
     */
    public final void enqueueLinks(String linkEmbed, String label, String subtitle, LinkCallback callback) {
        lt5.e(linkEmbed, "linkEmbed");
        lt5.e(label, "label");
        lt5.e(subtitle, "subtitle");
        lt5.e(callback, "callback");
        bk5.b(new LinkPlaySource(linkEmbed, label, subtitle)).o(ho5.c()).f(lk5.a()).l(new LinkPlayConsumer(callback), ErrorLogger.INSTANCE);
    }

    /**
     * Splits the body on "&" and URL-decodes the first fmt_stream_map field cw5.B matches. Returns
     * "" when none does.
     */
    public final String parseFmtStreamMap(String text) throws UnsupportedEncodingException {
        for (String str : StringsKt__StringsKt.m0(text, new String[]{"&"}, false, 0, 6, null)) {
            if (cw5.B(str, "fmt_stream_map=", false, 2, null)) {
                String strDecode = URLDecoder.decode(cw5.x(str, "fmt_stream_map=", "", false, 4, null), "UTF-8");
                lt5.d(strDecode, "URLDecoder.decode(it.rep…ream_map=\", \"\"), \"UTF-8\")");
                return strDecode;
            }
        }
        return "";
    }

    /**
     * Same lookup for ttsurl, then appends v= with the decoded URL's id value plus fixed type and
     * lang, e.g. "...?id=abc" becomes "...?id=abc&v=abc&type=track&lang=id".
     */
    public final String parseTtsUrl(String text) throws UnsupportedEncodingException {
        for (String str : StringsKt__StringsKt.m0(text, new String[]{"&"}, false, 0, 6, null)) {
            if (cw5.B(str, "ttsurl=", false, 2, null)) {
                String strDecode = URLDecoder.decode(cw5.x(str, "ttsurl=", "", false, 4, null), "UTF-8");
                lt5.d(strDecode, "subtitle");
                StringBuilder sb = new StringBuilder();
                sb.append(strDecode);
                sb.append("&v=");
                sb.append(RegexUtils.find(strDecode, "(?<=id\\=)[^&]+", null, 2, null));
                sb.append("&type=track&lang=id");
                return sb.toString();
            }
        }
        return "";
    }
}
