/*
 * Builds one shared Retrofit client for a fixed host and scrapes pages with it off the main
 * thread. provideApi creates the JawCloudApi on first use and caches it in a static field.
 * fetchLinks runs a LinkScraper on the IO scheduler and hands its list to the callback on the main
 * thread, and errors go to ErrorLogger.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Retrofit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Url;

import okhttp3.logging.HttpLoggingInterceptor;

public final class JawCloudSource {

    public static final JawCloudSource INSTANCE = new JawCloudSource();

    public static JawCloudApi api;

    public final JawCloudApi provideApi() {
        // Locking on the singleton stops two threads from building two clients, and the static
        // field means every later call returns the first one built.
        synchronized (this) {
            if (api == null) {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.addInterceptor(new BaseUrlInterceptor("https://jawcloud.co"));
                clientBuilder.addInterceptor(new UserAgentInterceptor("https://jawcloud.co"));

                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                // At level NONE the logging interceptor stays in the chain but logs nothing.
                logging.setLevel(HttpLoggingInterceptor.Level.NONE);
                clientBuilder.addInterceptor(logging);

                // Retrofit
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.baseUrl("https://jawcloud.co");
                retrofitBuilder.addConverterFactory(ClientFactory.createConverterFactory());
                retrofitBuilder.client(clientBuilder.build());
                Retrofit retrofit = retrofitBuilder.build();

                api = retrofit.create(JawCloudApi.class);
            }
            return api;
        }
    }

    public final void fetchLinks(String link, String label, LinkCallback callback) {
        Observable.create(new LinkScraper<>(link, label))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LinkConsumer(callback),
                        ErrorLogger.INSTANCE);
    }

    /*
     * Jawcloud api
     */
    public interface JawCloudApi {
        @GET
        Call<ResponseBody> fetchPage(@Url String url);
    }
}
