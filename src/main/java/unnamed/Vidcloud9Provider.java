/*
 * Looks up playable stream links for a page URL. fetchLinks builds an Observable from
 * SourcesSubscribe, which runs on the IO scheduler: it downloads the page through a lazily built
 * Retrofit client, cuts out the sources array and rewrites it into JSON. It then emits one list of
 * LinkPlay entries. The list is delivered on the Android main thread to SourcesConsumer, which
 * passes it to the LinkCallback, and stream errors go to ErrorHandler for logging. The static api
 * field is shared by getApi, setApi and getOrCreateApi.
 */
package unnamed;

import io.reactivex.ObservableEmitter;

import retrofit2.Call;
import retrofit2.Retrofit;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Url;

import java.util.ArrayList;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class Vidcloud9Provider {
    public static final Vidcloud9Provider INSTANCE = new Vidcloud9Provider();
    /**
     * Stays null until getOrCreateApi builds a client or setApi stores one.
     */
    public static Vidcloud9Provider.Api api;

    public static final class ErrorHandler<T> implements Consumer<Throwable> {
        public static final ErrorHandler INSTANCE = new ErrorHandler();

        @Override
        public final void accept(Throwable it) {
            // Each error is wrapped in a new Exception before it is passed to ErrorLogger.
            ErrorLogger.log(new Exception(it));
        }
    }

    public static final class SourcesConsumer<T> implements Consumer {
        public final LinkCallback callback;

        public SourcesConsumer(LinkCallback linkCallback) {
            this.callback = linkCallback;
        }

        public final void accept(List<LinkPlay> it) {
            LinkCallback linkCallback = this.callback;
            // A null list throws here before the callback is reached.
            Intrinsics.checkNotNullExpressionValue(it, "it");
            linkCallback.onLinksLoaded(it);
        }

        @Override
        public void accept(Object obj) {
            // Bridges the raw Consumer interface to the typed method; the cast is unchecked.
            accept((List<LinkPlay>) obj);
        }
    }

    public static final class SourcesSubscribe<T> implements ObservableOnSubscribe {
        public final String link;
        public final String label;

        public SourcesSubscribe(String link, String label) {
            this.link = link;
            this.label = label;
        }

        @Override
        public final void subscribe(ObservableEmitter it) {
            // Any exception during the fetch or parse is logged and swallowed. Subscribers
            // therefore get either one list followed by completion, or completion alone with no
            // items and no error.
            Intrinsics.checkNotNullParameter(it, "it");
            try {
                ResponseBody body = Vidcloud9Provider.INSTANCE.getOrCreateApi().fetchSources(this.link).execute().body();
                Intrinsics.checkNotNull(body);
                // The captured array is rewritten by plain text replacement: file:, type: and
                // label: get quoted keys, and all single quotes become double quotes. For example,
                // [{file:'a.m3u8',type:'hls'}] becomes [{"file":"a.m3u8","type":"hls"}]. Matching
                // text inside values is rewritten too.
                String sourcesJson = StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(RegexUtils.findGroup(body.string(), "sources:(\\[.+\\])", 1, ""), "file:", "\"file\":", false), "type:", "\"type\":", false), "label:", "\"label\":", false), "'", "\"", false);
                ErrorLogger.log("VIDCLOUD9", sourcesJson);
                JSONArray jSONArray = new JSONArray(sourcesJson);
                ArrayList arrayList = new ArrayList();
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    // An entry without "file" throws here, and the whole list is dropped because
                    // the catch below skips onNext.
                    String string = jSONArray.getJSONObject(i).getString("file");
                    Intrinsics.checkNotNullExpressionValue(string, "src");
                    // Every link gets the caller's label, the page link and the same fixed values
                    // 720 and 0.
                    arrayList.add(new LinkPlay(string, this.label, 720, 0, this.link));
                }
                it.onNext(arrayList);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            it.onComplete();
        }
    }

    public interface Api {
        @GET
        Call<ResponseBody> fetchSources(@Url String link);
    }

    /**
     * Unlike getOrCreateApi, this never builds a client: it throws
     * UninitializedPropertyAccessException while api is null. The $this parameter is ignored.
     */
    public static final Vidcloud9Provider.Api getApi(Vidcloud9Provider $this) {
        Vidcloud9Provider.Api api2 = api;
        if (api2 != null) {
            return api2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("api");
        throw null;
    }

    public final Vidcloud9Provider.Api getOrCreateApi() {
        // Locks on this object, so concurrent first calls build the client only once.
        synchronized (this) {
            if (api == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.addInterceptor(new BaseUrlInterceptor("https://vidcloud9.com"));
                builder.addInterceptor(new UserAgentInterceptor("https://vidcloud9.com"));
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                // The logging interceptor is added with level NONE, so it logs nothing.
                httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.NONE);
                builder.addInterceptor(httpLoggingInterceptor);
                Retrofit.Builder builder2 = new Retrofit.Builder();
                builder2.baseUrl("https://vidcloud9.com");
                builder2.addConverterFactory(ClientFactory.createConverterFactory());
                builder2.client(builder.build());
                // Responses are requested as ResponseBody, and the page text is read from that
                // body.
                Object objB = builder2.build().create(Vidcloud9Provider.Api.class);
                Intrinsics.checkNotNullExpressionValue(objB, "Retrofit.Builder()\n     …).create(Api::class.java)");
                api = (Vidcloud9Provider.Api) objB;
            }
            Vidcloud9Provider.Api api2 = api;
            if (api2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("api");
                throw null;
            }
            return api2;
        }
    }

    /**
     * Replaces the shared client without taking the lock; later getOrCreateApi calls return the
     * stored value. The $this parameter is ignored.
     */
    public static final void setApi(Vidcloud9Provider $this, Vidcloud9Provider.Api api2) {
        api = api2;
    }

    public final void fetchLinks(String link, String label, LinkCallback callback) {
        // Null arguments are rejected up front. The method returns at once, and the links reach
        // the callback later on the main thread; if no list is emitted, the callback is never
        // called.
        Intrinsics.checkNotNullParameter(link, "link");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Observable.create(new Vidcloud9Provider.SourcesSubscribe(link, label)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Vidcloud9Provider.SourcesConsumer(callback), Vidcloud9Provider.ErrorHandler.INSTANCE);
    }
}
