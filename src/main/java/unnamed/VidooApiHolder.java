package unnamed;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Same lazy Retrofit holder as ApiHolder, fixed to one host.
 */
public final class VidooApiHolder {
   public static VidooApiHolder.Api api;
   public static final VidooApiHolder instance = new VidooApiHolder();

   public static final VidooApiHolder.Api getApi(VidooApiHolder holder) {
      VidooApiHolder.Api current = api;
      if (current == null) {
         lt5.u("api");
         throw null;
      }
      return current;
   }

   public static final void setApi(VidooApiHolder holder, VidooApiHolder.Api value) {
      api = value;
   }

   public final VidooApiHolder.Api createApi() {
      synchronized(this) {
         if (api == null) {
            md6.a clientBuilder = new md6.a();
            String baseUrl = "https://vidoo.tv";
            clientBuilder.a(new BaseUrlInterceptor(baseUrl));
            clientBuilder.a(new UserAgentInterceptor(baseUrl));
            HttpLoggingInterceptor it = new HttpLoggingInterceptor(null, 1, null);
            it.c(HttpLoggingInterceptor.Level.NONE);
            clientBuilder.a(it);
            hv6.b retrofitBuilder = new hv6.b();
            retrofitBuilder.c(baseUrl);
            retrofitBuilder.a(sv6.d());
            retrofitBuilder.g(clientBuilder.b());
            Object created = retrofitBuilder.e().b(Api.class);
            lt5.d(created, "Retrofit.Builder()\n     \u2026).create(Api::class.java)");
            api = (VidooApiHolder.Api) created;
         }

         VidooApiHolder.Api current = api;
         if (current == null) {
            lt5.u("api");
            throw null;
         }
         return current;
      }
   }

   /**
    * Fetches on a background scheduler and delivers the list on another; errors go to ErrorLogger.
    */
   public final void loadLinks(String link, String label, LinkCallback callback) {
      lt5.e(link, "link");
      lt5.e(label, "label");
      lt5.e(callback, "callback");
      bk5.b(new LinkFetcher<>(link, label)).o(ho5.c()).f(lk5.a()).l(new LinkListCallback<>(callback), ErrorLogger.instance);
   }

   public interface Api {
      @bw6
      su6<qd6> fetchPage(@uw6 String url);

   }
}
