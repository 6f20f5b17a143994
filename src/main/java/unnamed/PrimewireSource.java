/*
 * Scrapes a Primewire-style site through ApiHolder's pageSync and search calls and parses the
 * returned HTML with Jsoup. search turns listing items into Anime whose movie flag comes from the
 * link path. getEpisodes either wraps a single title's id as one Episode or walks season blocks
 * for episode anchors. fetchLinks loads an episode page, follows each version link to an embed
 * page and emits a LinkPlay per embed. Every scraping method catches and logs exceptions through
 * ErrorLogger, so a failure leaves whatever was gathered so far.
 */
package unnamed;

import okhttp3.ResponseBody;

import io.reactivex.ObservableEmitter;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import org.jsoup.Jsoup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.jsoup.nodes.Element;

import xyz.lorvelin.gotv.model.Anime;
import xyz.lorvelin.gotv.model.AnimeSource;
import xyz.lorvelin.gotv.model.Episode;
import xyz.lorvelin.gotv.model.LinkPlay;

public final class PrimewireSource extends AnimeProvider {
    @Override
    public AnimeSource getSource() {
        return AnimeSource.PRIMEWIRE;
    }

    /**
     * No page is fetched here; the Anime built by search is returned as it is.
     */
    @Override
    public Anime getDetails(Anime anime) {
        Intrinsics.checkNotNullParameter(anime, "anime");
        return anime;
    }

    @Override
    public void fetchLinks(Episode episode, Anime anime, ObservableEmitter<List<LinkPlay>> emitter) {
        Intrinsics.checkNotNullParameter(episode, "episode");
        Intrinsics.checkNotNullParameter(anime, "anime");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        try {
            // A null body fails checkNotNull, which the outer catch logs, so nothing is emitted.
            Object body = ApiHolder.instance.createApi().pageSync(episode.getId(), anime.getAnimeId()).execute().body();
            Intrinsics.checkNotNull(body);
            // Each table.movie_version block is handled as one hosting version of the episode.
            Iterable versions = Jsoup.parse(((ResponseBody) body).string()).select("table.movie_version");
            Intrinsics.checkNotNullExpressionValue(versions, "Jsoup.parse(Primewire.in…ct(\"table.movie_version\")");
            Iterator it = versions.iterator();
            while (true) {
                String anchorSelector = "a";
                // The only normal exit from this loop is the return once the versions are used up.
                if (it.hasNext()) {
                    Element element = (Element) it.next();
                    String html = element.toString();
                    Intrinsics.checkNotNullExpressionValue(html, "it.toString()");
                    ErrorLogger.log("PRIMEWIRE", html);
                    Element linkElement = element.selectFirst("a.propper-link");
                    String link = linkElement != null ? linkElement.attr("href") : null;
                    // Versions are skipped when they have no a.propper-link, an empty href, or an
                    // href containing "sponsored" or "#", so "/go?sponsored=1" is dropped.
                    if (!(link == null || link.length() == 0) && !new Regex("sponsored|#").containsMatchIn(link)) {
                        // The inner try keeps one failing embed page from stopping the remaining
                        // versions.
                        try {
                        Object embedBody = ApiHolder.instance.createApi().pageSync(link, episode.getId()).execute().body();
                        Intrinsics.checkNotNull(embedBody);
                        // The first anchor's href on the embed page is taken as the playable link;
                        // a page with no anchor makes selectFirst return null and the resulting
                        // exception is logged by the inner catch.
                        String linkEmbed = Jsoup.parse(((ResponseBody) embedBody).string()).selectFirst(anchorSelector).attr("href");
                        Intrinsics.checkNotNullExpressionValue(linkEmbed, "linkEmbed");
                        // Each link is emitted as its own one-element list; a source code X and
                        // host h give the label "[X][h]", with 720 as the quality value.
                        emitter.onNext(CollectionsKt.listOf(new LinkPlay(linkEmbed, "[" + getSource().getAnimeSourceCode() + "][" + RegexUtils.getHost(linkEmbed) + "]", 720, 0, "", "", "", "", true)));
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    }
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public List<Episode> getEpisodes(Anime anime) {
        Intrinsics.checkNotNullParameter(anime, "anime");
        ArrayList episodes = new ArrayList();
        try {
            // A single title yields exactly one Episode whose id is the anime id and whose number
            // is empty.
            if (anime.isSingle()) {
                String animeId = anime.getAnimeId();
                Episode episode = new Episode(animeId, "", null, null, null, 0, 0, null, 252, null);
                episodes.add(episode);
            } else {
                // The series page is fetched with only the anime id.
                Object body = ApiHolder.Api.DefaultImpls.pageSync(ApiHolder.instance.createApi(), anime.getAnimeId(), null, 2, null).execute().body();
                Intrinsics.checkNotNull(body);
                // Each div.show_season holds its season number in data-id and its episodes as
                // anchors.
                Iterable seasons = Jsoup.parse(((ResponseBody) body).string()).select("div.show_season");
                Intrinsics.checkNotNullExpressionValue(seasons, "document.select(\"div.show_season\")");
                Iterator it = seasons.iterator();
                while (it.hasNext()) {
                    Element element = (Element) it.next();
                    String season = element.attr("data-id");
                    Iterable anchors = element.select("a");
                    Intrinsics.checkNotNullExpressionValue(anchors, "it.select(\"a\")");
                    Iterator anchorIterator = anchors.iterator();
                    while (anchorIterator.hasNext()) {
                        Element anchor = (Element) anchorIterator.next();
                        String link = anchor.attr("href");
                        String text = anchor.text();
                        Intrinsics.checkNotNullExpressionValue(text, "it.text()");
                        // The episode number is group 1 of "E(\d+)" in the anchor text, so "E12
                        // Pilot" gives "12".
                        String episodeNumber = RegexUtils.findGroup(text, "E(\\d+)", 1);
                        Intrinsics.checkNotNullExpressionValue(season, "season");
                        boolean hasSeason = season.length() > 0;
                        boolean hasEpisode = true;
                        // Anchors are kept only when both the season id and the episode number are
                        // non-empty.
                        if (hasSeason) {
                            if (episodeNumber.length() <= 0) {
                                hasEpisode = false;
                            }
                            if (hasEpisode) {
                                Intrinsics.checkNotNullExpressionValue(link, "link");
                                // A non-numeric data-id throws NumberFormatException, which ends
                                // the scan in the outer catch but still returns the episodes added
                                // so far.
                                int seasonNumber = Integer.parseInt(season);
                                int episodeIndex = Integer.parseInt(episodeNumber);
                                // The anchor href becomes the episode id; season "2" with text
                                // "E5" gives number "5", season 2 and episode 5.
                                Episode episode = new Episode(link, episodeNumber, null, null, null, seasonNumber, episodeIndex, null, 156, null);
                                episodes.add(episode);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return episodes;
    }

    @Override
    public List<Anime> search(String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        ArrayList results = new ArrayList<Anime>();
        try {
            // Spaces become "+" for the query, so "one piece" is sent as "one+piece".
            Object body = ApiHolder.Api.DefaultImpls.search(ApiHolder.instance.createApi(), StringsKt.replace(keyword, " ", "+", false), null, 2, null).execute().body();
            Intrinsics.checkNotNull(body);
            Iterable items = Jsoup.parse(((ResponseBody) body).string()).select("div.index_item");
            Intrinsics.checkNotNullExpressionValue(items, "Jsoup.parse(Primewire.in\u2026.select(\"div.index_item\")");
            Iterator it = items.iterator();
            while (it.hasNext()) {
                Element element = (Element) it.next();
                // An item without an anchor or a div.title-cutoff throws here and ends the whole
                // scan in the outer catch.
                String link = element.selectFirst("a").attr("href");
                String title = element.selectFirst("div.title-cutoff").text();
                String expression = "it.selectFirst(\"a\").attr(\"title\")";
                String titleAttribute = element.selectFirst("a").attr("title");
                Intrinsics.checkNotNullExpressionValue(titleAttribute, expression);
                // The year is taken by matching \d{4} against the anchor's title attribute.
                String year = RegexUtils.find(titleAttribute, "\\d{4}");
                Intrinsics.checkNotNullExpressionValue(link, "link");
                Intrinsics.checkNotNullExpressionValue(title, "title");
                // The movie flag is true when the link contains "/movie/", the list fields start
                // empty, and the source is PRIMEWIRE.
                Anime anime = new Anime(link, title, "", StringsKt.contains(link, "/movie/", false), "", "", 0, "", "", "", "", year, "", true, "", "", "", new ArrayList<>(), new ArrayList<>(), "", new ArrayList<>(), new ArrayList<>(), getSource());
                results.add(anime);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return results;
    }
}
