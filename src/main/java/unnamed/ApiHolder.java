package unnamed;

import okhttp3.logging.HttpLoggingInterceptor;

import xyz.lorvelin.gotv.model.AnimeSource;

/**
 * Lazily builds one Retrofit client for the source's base URL and shares it through a static
 * field.
 */
public final class ApiHolder {
   public static ApiHolder.Api api;
   public static final ApiHolder instance = new ApiHolder();
   public static final String baseUrl;

   static {
      baseUrl = AnimeSource.PRIMEWIRE.getUrl();
   }

   /**
    * Throws if the client has not been created yet.
    */
   public static final ApiHolder.Api getApi(ApiHolder holder) {
      ApiHolder.Api current = api;
      if (current == null) {
         lt5.u("api");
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

   /**
    * Lock on the singleton so concurrent callers build the client at most once.
    */
   public final ApiHolder.Api createApi() {
      synchronized(this) {
         if (api == null) {
            md6.a clientBuilder = new md6.a();
            clientBuilder.a(new BaseUrlInterceptor(baseUrl, false));
            clientBuilder.a(new UserAgentInterceptor(baseUrl));
            HttpLoggingInterceptor it = new HttpLoggingInterceptor(null, 1, null);
            // Logging is attached with level NONE, so nothing is logged.
            it.c(HttpLoggingInterceptor.Level.NONE);
            clientBuilder.a(it);
            hv6.b retrofitBuilder = new hv6.b();
            retrofitBuilder.c(baseUrl);
            retrofitBuilder.a(sv6.d());
            retrofitBuilder.g(clientBuilder.b());
            Object created = retrofitBuilder.e().b(Api.class);
            lt5.d(created, "Retrofit.Builder()\n     \u2026).create(Api::class.java)");
            api = (ApiHolder.Api) created;
         }

         // Re-read after the build; the throw only fires if creation left the field unset.
         ApiHolder.Api current = api;
         if (current == null) {
            lt5.u("api");
            throw null;
         }
         return current;
      }
   }

   /**
    * Every request carries a Referer header.
    */
   public interface Api {

      @bw6
      su6<qd6> pageSync(@uw6 String url, @ew6("Referer") String referer);

      @bw6(value = "/?t=y&m=m&w=q")
      su6<qd6> search(@pw6("s") String query, @ew6("Referer") String referer);

      public static final class DefaultImpls {

         /**
          * Bit 1 of mask means the referer was omitted, so the base URL is substituted. A non-null
          * marker is rejected.
          */
         public static su6 pageSync(ApiHolder.Api api, String url, String referer, int mask, Object marker) {
            if (marker != null) {
               throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: pageSync");
            } else {
               if ((mask & 2) != 0) {
                  referer = ApiHolder.instance.getBaseUrl();
               }

               return api.pageSync(url, referer);
            }
         }

         public static su6 search(ApiHolder.Api api, String query, String referer, int mask, Object marker) {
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
