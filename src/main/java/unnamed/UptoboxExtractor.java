/*
 * Fetches playable links for an embed link on a background thread and delivers them on the Android
 * main thread. fetchStreamLinks wraps SourceResolver in an Observable that runs on the io
 * scheduler. SourceResolver calls the client from provideApi. Results reach the LinkCallback
 * through LinkDeliverer, and errors go to ErrorReporter.instance. provideApi lazily builds one
 * Retrofit client for the uptostream host and caches it in the static api field.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Retrofit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

public final class UptoboxExtractor {
  /**
   * Null until provideApi or setApi assigns it; getApi throws while it is null.
   */
  public static StreamApi api;

  public static final UptoboxExtractor instance = new UptoboxExtractor();

  public UptoboxExtractor() {
  }

  /**
   * The extractor argument is not used; only the static field is read.
   */
  public static final StreamApi getApi(UptoboxExtractor extractor) {
    StreamApi current = api;
    if (current == null) {
      Intrinsics.throwUninitializedPropertyAccessException("api");
      throw null;
    }
    return current;
  }

  public static final void setApi(UptoboxExtractor extractor, StreamApi newApi) {
    api = newApi;
  }

  public final StreamApi provideApi() {
    // The lock is this object's monitor. Concurrent first calls through the shared instance
    // therefore build one client.
    synchronized (this) {
      if (api == null) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new BaseUrlInterceptor("https://uptostream.com"));
        clientBuilder.addInterceptor(new UserAgentInterceptor("https://uptostream.com"));
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        clientBuilder.addInterceptor(loggingInterceptor);
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://uptostream.com");
        builder.addCallAdapterFactory(ClientFactory.createCallAdapterFactory());
        builder.addConverterFactory(JsonConverterFactory.create());
        builder.client(clientBuilder.build());
        // Retrofit implements StreamApi as a dynamic proxy, and the check below throws if create
        // returned null.
        Object created = builder.build().create(StreamApi.class);
        Intrinsics.checkNotNullExpressionValue(created, "Retrofit.Builder()\n     \u2026).create(Api::class.java)");
        api = (StreamApi) created;
      }

      StreamApi current = api;
      if (current == null) {
        Intrinsics.throwUninitializedPropertyAccessException("api");
        throw null;
      }
      return current;
    }
  }

  public final void fetchStreamLinks(String linkEmbed, String label, LinkCallback callback) {
    // A null argument throws here, before any subscription or network work starts.
    Intrinsics.checkNotNullParameter(linkEmbed, "linkEmbed");
    Intrinsics.checkNotNullParameter(label, "label");
    Intrinsics.checkNotNullParameter(callback, "callback");
    // Observable.create is cold, so nothing runs until the subscribe below. subscribeOn then moves
    // SourceResolver's blocking execute calls onto an io thread.
    Observable observable = Observable.create(new SourceResolver<>(linkEmbed, label)).subscribeOn(Schedulers.io());

    // Observe on the main thread and subscribe with a callback and an error reporter
    observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new LinkDeliverer<>(callback), ErrorReporter.instance);
  }

  public interface StreamApi {
    /**
     * token=null is sent literally in the query, while file_code and the Referer header are added
     * on each call.
     */
    @GET("/api/streaming/source/get?token=null")
    Call<JSONObject> getStreamSource(@Query("file_code") String fileCode, @Header("Referer") String referer);
  }
}
