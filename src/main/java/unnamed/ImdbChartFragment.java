/*
 * Fetches an IMDb chart page through the shared API service and parses its HTML with Jsoup into
 * Anime items tagged with the IMDB source. It also supplies the adapter, empty-state image and
 * empty-state message to the base list fragment. Subclasses give a URL through getApiUrl, and
 * onCreate uses it as the key for restoring a stored response string from UrlStore. Load-more
 * stays enabled only while that string is non-null. onBeforeLoad clears the string, and
 * onDestroyView empties the per-fragment view cache.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.movies.free.app.download.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import androidx.recyclerview.widget.ListAdapter;

import io.reactivex.Observable;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import xyz.lorvelin.gotv.model.Anime;
import xyz.lorvelin.gotv.model.AnimeSource;

public abstract class ImdbChartFragment extends BaseListFragment<Anime, ResponseBody> {
   /**
    * Created lazily on first lookup; maps a view id to the view found under the fragment root.
    */
   public HashMap _$_findViewCache;
   public String apiUrl;
   /**
    * Read back from UrlStore under the chart URL; null makes hasNoResponse true, which disables
    * load-more.
    */
   public String savedResponse;

   @Override
   public void _$_clearFindViewByIdCache() {
      if(this._$_findViewCache != null) {
         this._$_findViewCache.clear();
      }

   }

   @Override
   public View _$_findCachedViewById(int id) {
      // A found view is cached by boxed id, and a null result is cached as well. Because get also
      // returns null for that entry, the id is looked up again on the next call.
      if(this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
      if(view == null) {
         View root = this.getView();
         if(root == null) {
            // Before the fragment has a view, or after it is gone, the lookup returns null and
            // caches nothing.
            return null;
         }

         view = root.findViewById(id);
         _$_findViewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @Override
   public Observable<ResponseBody> createObservable() {
      // The request takes no argument, so apiUrl plays no part in which page is fetched.
      return ServiceHolder.instance.getApi().fetchChart();
   }

   @Override
   public boolean isLoadMoreEnabled() {
      return !this.hasNoResponse();
   }

   @Override
   public ListAdapter<Anime, ?> createAdapter() {
      return new AnimeAdapter();
   }

   @Override
   public int getEmptyImageRes() {
      return R.drawable.ic_hourglass_empty_black_48dp;
   }

   @Override
   public String getEmptyMessage() {
      Context c = this.getContext();
      // Throws if the fragment is not attached to a context.
      Intrinsics.checkNotNull(c);
      String message = c.getString(R.string.no_movie);
      Intrinsics.checkNotNullExpressionValue(message, "context!!.getString(R.string.no_movie)");
      return message;
   }

   @Override
   public void onBeforeLoad() {
      this.savedResponse = null;
   }

   @Override
   public void onRefresh() {
      String item = this.apiUrl;
      if(item == null) {
         Intrinsics.throwUninitializedPropertyAccessException("apiUrl");
      }

      this.savedResponse = this.apiUrl;
      super.onRefresh();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.apiUrl = this.getApiUrl();
      // A null URL from the subclass fails here with an uninitialized-property exception, before
      // restoreResponse uses it as a key.
      if(this.apiUrl == null) {
         Intrinsics.throwUninitializedPropertyAccessException("apiUrl");
      }

      this.restoreResponse();
   }

   public abstract String getApiUrl();

   public final void saveResponse() {
      // The key comes from a fresh getApiUrl() call, not from the apiUrl field.
      UrlStore.put(this.getApiUrl(), this.savedResponse);
   }

   public final void restoreResponse() {
      // Passes null as the default, so a missing entry leaves savedResponse null.
      this.savedResponse = UrlStore.get(this.getApiUrl(), (String)null);
   }

   public final boolean hasNoResponse() {
      return this.savedResponse == null;
   }

   @Override
   public List<Anime> mapResponse(ResponseBody responseBody) {
      try {
         // string() reads the whole body; any checked exception it throws is rethrown unchecked
         // through sneakyThrow.
         String html = responseBody.string();
         this.savedResponse = null;
         this.saveResponse();
         return this.parseChart(html);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this._$_clearFindViewByIdCache();
   }

   public final List<Anime> parseChart(String htmlString) {
      List<Anime> listOfMovie;
      try {
         Element document = Jsoup.parse(htmlString);
         ArrayList<Anime> list = new ArrayList<>();
         // Any selectFirst that finds nothing returns null, and the next call on it throws. The
         // catch below then discards every row parsed so far and returns an empty list instead of
         // a partial one.
         Elements selectedElements = document.selectFirst("section#chart-content").select("div.chart-row");
         Intrinsics.checkNotNullExpressionValue(selectedElements, "document.selectFirst(\"se\u2026).select(\"div.chart-row\")");
         Iterator<Element> iterator = selectedElements.iterator();
         while(iterator.hasNext()) {
            Element item = iterator.next();
            String url = "https://www.imdb.com" + item.selectFirst("a").attr("href");
            String imageSrc = item.selectFirst("img").attr("src");
            Intrinsics.checkNotNullExpressionValue(imageSrc, "it.selectFirst(\"img\").attr(\"src\")");
            // Request the larger poster size instead of the thumbnail
            String poster = imageSrc.replace("86,128", "202,300").replace("UX86", "UX202").replace("UY128", "UY300");
            String title = item.selectFirst("img").attr("alt");
            String score = item.selectFirst("span.imdb-rating").text();
            String heading = item.selectFirst("h4").text();
            Intrinsics.checkNotNullExpressionValue(heading, "it.selectFirst(\"h4\").text()");
            // The year comes from matching four digits against the heading text, with "" passed as
            // the fallback. For example, "Some Title (1994)" would give "1994".
            String year = RegexUtils.INSTANCE.find(heading, "\\d{4}", "");
            AnimeSource source = AnimeSource.IMDB;
            Anime anime = new Anime(url, title, poster, true, score);
            anime.setYear(year);
            anime.setAnimeSource(source);
            list.add(anime);
         }

         listOfMovie = list;
      } catch (Exception e) {
         ErrorLogger.log(e);
         // Failures are logged and yield an empty list, so callers never see a parse exception.
         listOfMovie = CollectionsKt.emptyList();
      }

      return listOfMovie;
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable is thrown unchanged. The
      // RuntimeException return type is never produced and only lets callers write "throw
      // sneakyThrow(...)".
      throw (T) thrown;
   }
}
