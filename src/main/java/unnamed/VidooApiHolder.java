/*
 * Lazily builds one shared Retrofit client for a fixed base URL and uses it to fetch pages and
 * resolve playable links. createApi builds the static Api under the singleton's lock on first use
 * and returns the cached one afterward; getApi only reads it and throws while it is unset.
 * loadLinks runs a LinkFetcher in the background and hands its list to the caller's callback on
 * the main thread.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import retrofit2.Retrofit;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import okhttp3.logging.HttpLoggingInterceptor;

public final class VidooApiHolder {
   /**
    * Null until createApi or setApi assigns it, and shared by every caller, including LinkFetcher.
    */
   public static VidooApiHolder.Api api;
   public static final VidooApiHolder instance = new VidooApiHolder();

   public static final VidooApiHolder.Api getApi(VidooApiHolder holder) {
      VidooApiHolder.Api current = api;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("api");
         throw null;
      }
      return current;
   }

   public static final void setApi(VidooApiHolder holder, VidooApiHolder.Api value) {
      api = value;
   }

   public final VidooApiHolder.Api createApi() {
      synchronized(this) {
         // Only the first call builds the client; later calls skip to returning the cached Api.
         if (api == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            String baseUrl = "https://vidoo.tv";
            // Interceptors run in the order they are added: base URL handling, then the user
            // agent, then a logger set to NONE that records nothing.
            clientBuilder.addInterceptor(new BaseUrlInterceptor(baseUrl));
            clientBuilder.addInterceptor(new UserAgentInterceptor(baseUrl));
            HttpLoggingInterceptor it = new HttpLoggingInterceptor();
            it.setLevel(HttpLoggingInterceptor.Level.NONE);
            clientBuilder.addInterceptor(it);
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(baseUrl);
            retrofitBuilder.addConverterFactory(ClientFactory.createConverterFactory());
            retrofitBuilder.client(clientBuilder.build());
            Object created = retrofitBuilder.build().create(Api.class);
            Intrinsics.checkNotNullExpressionValue(created, "Retrofit.Builder()\n     \u2026).create(Api::class.java)");
            api = (VidooApiHolder.Api) created;
         }

         VidooApiHolder.Api current = api;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
         }
         return current;
      }
   }

   public final void loadLinks(String link, String label, LinkCallback callback) {
      Intrinsics.checkNotNullParameter(link, "link");
      Intrinsics.checkNotNullParameter(label, "label");
      Intrinsics.checkNotNullParameter(callback, "callback");
      // Fetching runs on Schedulers.io() and results arrive on the main thread. The list goes to
      // LinkListCallback and stream errors go to ErrorLogger.instance. Because LinkFetcher catches
      // exceptions itself, a fetch that fails that way completes without calling the callback.
      Observable.create(new LinkFetcher<>(link, label)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LinkListCallback<>(callback), ErrorLogger.instance);
   }

   public interface Api {
      @GET
      Call<ResponseBody> fetchPage(@Url String url);

   }
}
