package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Presents every request to the site as a desktop browser's, since the sites serve other pages to
 * unknown clients. A User-Agent that the call sets itself is kept.
 */
public final class UserAgentInterceptor implements Interceptor {
    public static final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 "
            + "(KHTML, like Gecko) Chrome/86.0.4240.111 Safari/537.36";

    /** The site is named for symmetry with BaseUrlInterceptor; every site gets the same agent. */
    public UserAgentInterceptor(String baseUrl) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A User-Agent set by the call wins, and only requests without one get the desktop agent.
        if (request.header("User-Agent") != null) {
            return chain.proceed(request);
        }
        // header() replaces rather than adds, so the request carries a single User-Agent.
        return chain.proceed(request.newBuilder().header("User-Agent", USER_AGENT).build());
    }
}
