package unnamed;

import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit factories every site client is built with.
 */
public final class ClientFactory {
    /**
     * This class holds static factories only and is never instantiated.
     */
    private ClientFactory() {
    }

    /** Reads and writes JSON bodies with Gson; ResponseBody results pass through unconverted. */
    public static Converter.Factory createConverterFactory() {
        return GsonConverterFactory.create();
    }

    /** Lets a client's methods return Observable as well as Call. */
    public static CallAdapter.Factory createCallAdapterFactory() {
        return RxJava2CallAdapterFactory.create();
    }

    /** A client of the site at baseUrl that sends a browser's headers, built with both factories. */
    public static <T> T createApi(String baseUrl, Class<T> type) {
        // OkHttp runs application interceptors in the order added: the base-URL one first, then
        // the user-agent one.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BaseUrlInterceptor(baseUrl))
                .addInterceptor(new UserAgentInterceptor(baseUrl))
                .build();
        // Each call builds a new OkHttpClient and Retrofit, so callers keep the returned client
        // instead of asking again.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(createConverterFactory())
                .addCallAdapterFactory(createCallAdapterFactory())
                .client(client)
                .build()
                .create(type);
    }
}
