package unnamed;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit factories every site client is built with.
 */
public final class ClientFactory {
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
}
