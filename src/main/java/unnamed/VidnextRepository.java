/*
 * Lazily builds one Retrofit client for the vidnext.net host and runs link extraction through it.
 * fetchLinks runs a LinkPlaySource on the IO scheduler and delivers its list to the callback on
 * the Android main thread. Errors go to the shared ErrorLogger.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public final class VidnextRepository {
   public static Api2 api;
   public static final VidnextRepository instance = new VidnextRepository();

   public final Api2 obtainApi() {
      // Locking on the singleton stops concurrent callers from building two clients. Because api
      // is static, the cached client is shared across the whole process.
      synchronized (this) {
         if (api == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.addInterceptor(new BaseUrlInterceptor("https://vidnext.net"));
            clientBuilder.addInterceptor(new UserAgentInterceptor("https://vidnext.net"));
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // Level NONE keeps the logging interceptor in the chain but has it record nothing.
            logging.level(HttpLoggingInterceptor.Level.NONE);
            clientBuilder.addInterceptor(logging);
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl("https://vidnext.net");
            retrofitBuilder.addConverterFactory(ClientFactory.createConverterFactory());
            retrofitBuilder.client(clientBuilder.build());
            Retrofit retrofit = retrofitBuilder.build();
            api = retrofit.create(Api2.class);
         }

         return api;
      }
   }

   public final void fetchLinks(String link, String label, String referer, LinkCallback callback) {
      Observable.create(new LinkPlaySource(link, referer, label))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new LinkPlayConsumer(callback), ErrorLogger.instance);
   }

   public interface Api2 {
      @GET
      Call<ResponseBody> fetchPlayerPage(@Url String url, @Header("Referer") String referer);
   }
}
