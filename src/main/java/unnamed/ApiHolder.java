/*
 * Lazily builds and caches one Retrofit client for the site whose URL comes from
 * AnimeSource.PRIMEWIRE, offering a page fetch and a search call. createApi builds the shared
 * static Api on first use while holding the singleton's lock, and returns the same object
 * afterward. getApi only reads that field and throws if neither createApi nor setApi has filled
 * it. The DefaultImpls helpers send the base URL as Referer when the caller leaves the referer
 * out.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

import okhttp3.logging.HttpLoggingInterceptor;

import xyz.lorvelin.gotv.model.AnimeSource;

public final class ApiHolder {
   /**
    * Shared by every caller and null until createApi or setApi assigns it.
    */
   public static ApiHolder.Api api;
   public static final ApiHolder instance = new ApiHolder();
   public static final String baseUrl;

   static {
      // Set once when the class loads; every request and every default Referer then uses this
      // value.
      baseUrl = AnimeSource.PRIMEWIRE.getUrl();
   }

   public static final ApiHolder.Api getApi(ApiHolder holder) {
      ApiHolder.Api current = api;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("api");
         throw null;
      }
      return current;
   }

   public static final void setApi(ApiHolder holder, ApiHolder.Api value) {
      api = value;
   }

   public final String getBaseUrl() {
      return baseUrl;
   }

   public final ApiHolder.Api createApi() {
      // Locking on the singleton makes concurrent first calls build the client only once; later
      // calls skip straight to returning the cached Api.
      synchronized(this) {
         if (api == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // Interceptors run in the order they are added: base URL handling, then the user
            // agent, then a logger whose level NONE records nothing.
            clientBuilder.addInterceptor(new BaseUrlInterceptor(baseUrl, false));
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
            api = (ApiHolder.Api) created;
         }

         ApiHolder.Api current = api;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
         }
         return current;
      }
   }

   public interface Api {

      @GET
      Call<ResponseBody> pageSync(@Url String url, @Header("Referer") String referer);

      /**
       * Retrofit appends the s parameter after the fixed ones, so searching abc requests
       * /?t=y&m=m&w=q&s=abc on the base URL.
       */
      @GET(value = "/?t=y&m=m&w=q")
      Call<ResponseBody> search(@Query("s") String query, @Header("Referer") String referer);

      public static final class DefaultImpls {

         public static Call pageSync(ApiHolder.Api api, String url, String referer, int mask, Object marker) {
            // A non-null marker is always rejected; only a null marker reaches the call.
            if (marker != null) {
               throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: pageSync");
            } else {
               // Bit 2 of mask means the referer was left out, so the base URL replaces whatever
               // was passed; for example, mask 2 with a null referer sends Referer set to baseUrl.
               if ((mask & 2) != 0) {
                  referer = ApiHolder.instance.getBaseUrl();
               }

               return api.pageSync(url, referer);
            }
         }

         public static Call search(ApiHolder.Api api, String query, String referer, int mask, Object marker) {
            if (marker != null) {
               throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: search");
            } else {
               if ((mask & 2) != 0) {
                  referer = ApiHolder.instance.getBaseUrl();
               }

               return api.search(query, referer);
            }
         }
      }
   }
}
