package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the site's own address with every request, as a browser on that site would: Origin always,
 * and Referer unless the call names its own or the client turns it off.
 */
public final class BaseUrlInterceptor implements Interceptor {
    private final String origin;
    private final boolean sendReferer;

    public BaseUrlInterceptor(String baseUrl) {
        this(baseUrl, true);
    }

    public BaseUrlInterceptor(String baseUrl, boolean sendReferer) {
        // Only one trailing slash is dropped: "base/" becomes "base", and the Referer adds the
        // slash back.
        this.origin = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        this.sendReferer = sendReferer;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // header() replaces any Origin the call set itself.
        Request.Builder builder = request.newBuilder().header("Origin", origin);
        // A Referer the call set itself is kept as it is.
        if (sendReferer && request.header("Referer") == null) {
            builder.header("Referer", origin + "/");
        }
        return chain.proceed(builder.build());
    }
}
