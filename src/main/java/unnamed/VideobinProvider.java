/*
 * Fetches a page from a video host and turns the array after its "sources" key into LinkPlay
 * entries. provideApi lazily builds one Retrofit Api shared by all callers. loadSources wraps a
 * SourcesFetchTask in an Observable that runs on the io scheduler and hands the list to a
 * LinkCallback on the main thread through SourcesCallbackHandler. A failed request or parse is
 * logged and the task still emits the entries collected so far, so the callback gets an empty or
 * partial list rather than an error.
 */
package unnamed;

import retrofit2.http.GET;

import retrofit2.Call;
import retrofit2.Retrofit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.http.Header;
import retrofit2.http.Url;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import okhttp3.logging.HttpLoggingInterceptor;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class VideobinProvider {

    public static Api api;
    public static final VideobinProvider instance = new VideobinProvider();

    public final Api provideApi() {
        // Locks on the singleton so concurrent fetch tasks build only one client and Api.
        synchronized (this) {
            if (api == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.addInterceptor(new BaseUrlInterceptor("https://videobin.co"));
                builder.addInterceptor(new UserAgentInterceptor("https://videobin.co"));
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                // Level NONE makes the logging interceptor write nothing.
                interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                builder.addInterceptor(interceptor);

                Retrofit.Builder retrofit = new Retrofit.Builder();
                retrofit.baseUrl("https://videobin.co");
                retrofit.addConverterFactory(ClientFactory.createConverterFactory());
                retrofit.client(builder.build());

                Object created = retrofit.build().create(Api.class);
                Intrinsics.checkNotNullExpressionValue(created, "Retrofit.Builder()\n     …).create(Api::class.java)");
                VideobinProvider.api = (Api) created;
            }

            Api api = VideobinProvider.api;
            if (api != null) {
                return api;
            }
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
    }


    /**
     * A null argument throws here on the caller's thread, before anything is scheduled.
     */
    public final void loadSources(String link, String label, String referer, LinkCallback callback) {
        Intrinsics.checkNotNullParameter(link, "link");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(referer, "referer");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Fetching runs on Schedulers.io() and results arrive on the main thread. Stream errors go
        // to ErrorLogger and never reach the callback.
        Observable.create(new SourcesFetchTask(link, referer, label)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SourcesCallbackHandler(callback), VideobinProvider.ErrorLogger.INSTANCE);
    }


    public static final class SourcesFetchTask<T> implements ObservableOnSubscribe {
        private final String label;
        private final String link;
        private final String referer;

        public SourcesFetchTask(String link, String referer, String label) {
            this.link = link;
            this.referer = referer;
            this.label = label;
        }

        @Override
        public final void subscribe(ObservableEmitter emitter) {
            Intrinsics.checkNotNullParameter(emitter, "it");
            // Created outside the try so entries added before a failure are still emitted.
            ArrayList list = new ArrayList();
            try {
                // execute() blocks, which is fine on the io thread; link is used as the full
                // request URL and referer goes in the Referer header.
                Object body = instance.provideApi().fetchSources(link, referer).execute().body();
                Intrinsics.checkNotNull(body);

                // Extracts the JSON array that follows "sources" in the page
                String sources = RegexUtils.findGroup(((ResponseBody) body).string(), "sources[^\\[]+(\\[.+\\])", 1);
                JSONArray array = new JSONArray(sources);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    String string = array.getString(i);
                    Intrinsics.checkNotNullExpressionValue(string, "file");
                    // Each URL gets the caller's label, the fixed values 360 and 0, and the page
                    // link.
                    list.add(new LinkPlay(string, label, 360, 0, link));
                }
            } catch (Exception e) {
                unnamed.ErrorLogger.log(e);
            }
            // Emits exactly one list and completes, so the error consumer sees only throwables
            // from outside this try, such as one thrown by the callback.
            emitter.onNext(list);
            emitter.onComplete();
        }
    }


    public interface Api {
        @GET
        Call<ResponseBody> fetchSources(@Url String url, @Header("Referer") String referer);

    }


    public static final class SourcesCallbackHandler<T> implements Consumer {
        private final LinkCallback callback;

        public SourcesCallbackHandler(LinkCallback linkCallback) {
            callback = linkCallback;
        }

        @Override
        public final void accept(Object obj) {
            // Unchecked cast of the emitted list for the callback.
            callback.onLinksLoaded((List) obj);
        }
    }


    public static final class ErrorLogger<T> implements Consumer<Throwable> {
        public static final ErrorLogger INSTANCE = new ErrorLogger();

        @Override
        public final void accept(Throwable th) {
            // Wraps the throwable in an Exception to match the logger's parameter.
            unnamed.ErrorLogger.log(new Exception(th));
        }
    }


}
