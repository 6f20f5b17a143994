/*
 * Lazily builds one Retrofit service for a single streaming source and shares it process-wide. The
 * base URL comes from AnimeSource.M4UFREE when the class initializes. getApiService creates the
 * service on first call, under the singleton's lock, and returns the cached one after that. The
 * ApiService interface declares a page fetch, a search and two AJAX POST calls. DefaultImpls fills
 * omitted Referer and Origin headers with the base URL.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import okhttp3.logging.HttpLoggingInterceptor;

import xyz.lorvelin.gotv.model.AnimeSource;

public final class M4uFreeApiClient {
   /**
    * Stays null until the first getApiService call; later calls return this same instance.
    */
   public static ApiService api;
   public static final M4uFreeApiClient INSTANCE;
   public static final String BASE_URL;

   public final String getBaseUrl() {
      return BASE_URL;
   }

   public final ApiService getApiService() {
      synchronized(this) {
         if(api == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // Interceptors run in the order added: base URL first, then user agent, then logging.
            clientBuilder.addInterceptor(new BaseUrlInterceptor(INSTANCE.getBaseUrl(), false));
            clientBuilder.addInterceptor(new UserAgentInterceptor(INSTANCE.getBaseUrl()));
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // Level NONE means the logging interceptor records nothing.
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            clientBuilder.addInterceptor(interceptor);
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(INSTANCE.getBaseUrl());
            retrofitBuilder.addConverterFactory(ClientFactory.createConverterFactory());
            retrofitBuilder.client(clientBuilder.build());
            Object created = retrofitBuilder.build().create(ApiService.class);
            // Fails fast if Retrofit returned null, so api is never assigned null.
            Intrinsics.checkNotNullExpressionValue(created, "Retrofit.Builder()\n     \u2026).create(Api::class.java)");
            api = (ApiService)created;
         }

         ApiService current = api;
         if(current != null) {
            return current;
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
         }
      }
   }

   public static final ApiService access$getApi$p(M4uFreeApiClient $this) {
      // Unlike getApiService, this reader does not create the service; it throws an
      // uninitialized-property exception if api has not been built yet.
      ApiService current = api;
      if(current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("api");
         throw null;
      }

      return current;
   }

   public static final void access$setApi$p(M4uFreeApiClient $this, ApiService service) {
      api = service;
   }

   static {
      // INSTANCE is assigned before BASE_URL, and getBaseUrl returns whatever BASE_URL holds at
      // the time of the call.
      M4uFreeApiClient instance = new M4uFreeApiClient();
      INSTANCE = instance;
      BASE_URL = AnimeSource.M4UFREE.getUrl();
   }

   /**
    * Every call returns the raw ResponseBody, so parsing is left to the caller.
    */
   public interface ApiService {
      @GET
      Call<ResponseBody> pageSync(@Url String url, @Header("Referer") String referer);

      /**
       * The keyword is inserted into the path, so "abc" requests /search/abc.html relative to the
       * base URL.
       */
      @GET("/search/{keyword}.html")
      Call<ResponseBody> search(@Path("keyword") String keyword, @Header("Referer") String referer);

      /**
       * The fixed header marks the POST as an XMLHttpRequest, while Referer and Origin are
       * supplied per call.
       */
      @Headers({"X-Requested-With: XMLHttpRequest"})
      @POST("/ajaxtv")
      Call<ResponseBody> listSv(@Body RequestBody body, @Header("Referer") String referer, @Header("Origin") String origin);

      @Headers({"X-Requested-With: XMLHttpRequest"})
      @POST("/ajax")
      Call<ResponseBody> player(@Body RequestBody body, @Header("Referer") String referer, @Header("Origin") String origin);

      public static final class DefaultImpls {
         /**
          * Bit 2 of mask marks an omitted referer, which is then replaced with the base URL. A
          * non-null superMarker is refused with UnsupportedOperationException.
          */
         public static Call pageSync$default(ApiService service, String url, String referer, int mask, Object superMarker){
            if (superMarker != null) {
               throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: pageSync");
            }

            if ((mask & 2) != 0) {
               referer = M4uFreeApiClient.INSTANCE.getBaseUrl();
            }

            return service.pageSync(url, referer);
         }

         public static Call search$default(ApiService service, String keyword, String referer, int mask, Object superMarker){
            if (superMarker != null) {
               throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: search");
            }

            if ((mask & 2) != 0) {
               referer = M4uFreeApiClient.INSTANCE.getBaseUrl();
            }

            return service.search(keyword, referer);
         }

         public static Call listSv$default(ApiService service, RequestBody body, String referer, String origin, int mask, Object superMarker){
            if (superMarker != null) {
               throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: listSv");
            }

            // Example: mask 6 sets both bits, so referer and origin both become the base URL; mask
            // 4 defaults only origin.
            if ((mask & 2) != 0) {
               referer = M4uFreeApiClient.INSTANCE.getBaseUrl();
            }

            if ((mask & 4) != 0) {
               origin = M4uFreeApiClient.INSTANCE.getBaseUrl();
            }

            return service.listSv(body, referer, origin);
         }

         public static Call player$default(ApiService service, RequestBody body, String referer, String origin, int mask, Object superMarker){
            if(superMarker != null) {
               throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: player");
            } else {
               if((mask & 2) != 0) {
                  referer = M4uFreeApiClient.INSTANCE.getBaseUrl();
               }

               if((mask & 4) != 0) {
                  origin = M4uFreeApiClient.INSTANCE.getBaseUrl();
               }

               return service.player(body, referer, origin);
            }
         }
      }
   }
}
