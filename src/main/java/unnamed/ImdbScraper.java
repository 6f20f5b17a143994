/*
 * Supplies an anime provider for the IMDB source that only fills in details: search and getLinks
 * return empty lists. getDetails downloads the title page through ServiceHolder's API, parses it
 * with Jsoup and writes year, description, one episode, suggestions, cover and rating into the
 * given Anime, in that order. getEpisodes returns whatever episode list the Anime already holds,
 * which getDetails sets to a single entry.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.ResponseBody;
import org.jsoup.Jsoup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.nodes.Element;

import xyz.lorvelin.gotv.model.Anime;
import xyz.lorvelin.gotv.model.AnimeSource;
import xyz.lorvelin.gotv.model.Episode;
import xyz.lorvelin.gotv.model.LinkPlay;

public final class ImdbScraper extends AnimeProvider {
    @Override
    public AnimeSource getSource() {
        return AnimeSource.IMDB;
    }

    @Override
    public List<Anime> search(String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        return CollectionsKt.emptyList();
    }

    @Override
    public Anime getDetails(Anime anime) {
        Intrinsics.checkNotNullParameter(anime, "anime");
        // Any failure is logged, including a missing element that makes selectFirst return null,
        // and the Anime is returned with only the fields set before the failure.
        try {
            String url;
            ResponseBody body = ServiceHolder.instance.getApi().getPage(anime.getAnimeId()).execute().body();
            Intrinsics.checkNotNull(body);
            Element document = Jsoup.parse(body.string());
            String subHeader = document.selectFirst("small.sub-header").text();
            Intrinsics.checkNotNullExpressionValue(subHeader, "document.selectFirst(\"small.sub-header\").text()");
            // The year is the match of a four-digit run in the sub-header text.
            anime.setYear(RegexUtils.find(subHeader, "\\d{4}"));

            String description = document.selectFirst("p.plot-description").text();
            Intrinsics.checkNotNullExpressionValue(description, "document.selectFirst(\"p.plot-description\").text()");
            anime.setDescription(description);
            // Creates one episode whose id is the anime id itself.
            anime.setEpisodes(CollectionsKt.listOf(new Episode(anime.getAnimeId(), "", null, null, null, 0, 0, null, 252, null)));
            ArrayList arrayList = new ArrayList();
            Iterable elements = document.select("div.uc-add-wl-widget-container");
            Intrinsics.checkNotNullExpressionValue(elements, "document.select(\"div.uc-add-wl-widget-container\")");
            Iterator it = elements.iterator();
            while (it.hasNext()) {
                Element item = (Element) it.next();
                // Relative hrefs become absolute URLs by prefixing the site origin.
                url = "https://www.imdb.com" + item.selectFirst("a").attr("href");
                String title = item.text();
                String image = item.selectFirst("img").attr("src");
                Intrinsics.checkNotNullExpressionValue(image, "it.selectFirst(\"img\").attr(\"src\")");
                // Swaps small size tokens for larger ones to get a bigger thumbnail, e.g. "UX89"
                // becomes "UX202" and "89,132" becomes "202,300".
                String thumbnail = StringsKt.replace(StringsKt.replace(StringsKt.replace(image, "89,132", "202,300", false), "UX89", "UX202", false), "UY132", "UY300", false);
                Intrinsics.checkNotNullExpressionValue(title, "title");
                AnimeSource animeSource = AnimeSource.IMDB;
                arrayList.add(new Anime(url, title, thumbnail, true, "", "", 0, "", "", "", "", "", "", true, "", "", "", new ArrayList<>(), new ArrayList<>(), "", new ArrayList<>(), new ArrayList<>(), animeSource));
            }
            anime.setSuggestions(arrayList);
            // The cover reuses the thumbnail URL the Anime already had.
            anime.setCover(anime.getThumbUrl());
            String ratings = document.selectFirst("div#ratings-bar").toString();
            Intrinsics.checkNotNullExpressionValue(ratings, "document.selectFirst(\"div#ratings-bar\").toString()");
            // The rating is the text that follows a <br> tag in the ratings bar's HTML, up to the
            // next tag.
            anime.setRate(RegexUtils.find(ratings, "(?<=\\<br\\>)[^\\<]+"));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return anime;
    }

    @Override
    public List<Episode> getEpisodes(Anime anime) {
        Intrinsics.checkNotNullParameter(anime, "anime");
        return anime.getEpisodes();
    }

    @Override
    public List<LinkPlay> getLinks(Episode episode, Anime anime) {
        Intrinsics.checkNotNullParameter(episode, "episode");
        return CollectionsKt.emptyList();
    }
}
