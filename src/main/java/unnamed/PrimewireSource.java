package unnamed;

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

/**
 * Scrapes HTML pages: every parse step that finds nothing is logged and yields empty results
 * instead of throwing.
 */
public final class PrimewireSource extends AnimeProvider {
    @Override
    public AnimeSource getSource() {
        return AnimeSource.PRIMEWIRE;
    }

    @Override
    public Anime normalizeAnime(Anime anime) {
        Intrinsics.checkNotNullParameter(anime, "anime");
        return anime;
    }

    @Override
    public void fetchLinks(Episode episode, Anime anime, ItemEmitter<List<LinkPlay>> emitter) {
        Intrinsics.checkNotNullParameter(episode, "episode");
        Intrinsics.checkNotNullParameter(anime, "anime");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        try {
            Object body = ApiHolder.instance.createApi().pageSync(episode.getId(), anime.getAnimeId()).execute().body();
            Intrinsics.checkNotNull(body);
            // Each "table.movie_version" element is one hosted version of the episode, read in
            // page order.
            Iterable versions = Jsoup.parse(((HttpBody) body).asString()).o1("table.movie_version");
            Intrinsics.checkNotNullExpressionValue(versions, "Jsoup.parse(Primewire.in…ct(\"table.movie_version\")");
            Iterator it = versions.iterator();
            while (true) {
                String anchorSelector = "a";
                if (it.hasNext()) {
                    Element element = (Element) it.next();
                    String html = element.toString();
                    Intrinsics.checkNotNullExpressionValue(html, "it.toString()");
                    ErrorLogger.log("PRIMEWIRE", html);
                    HtmlElement linkElement = element.p1("a.propper-link");
                    String link = linkElement != null ? linkElement.getAttribute("href") : null;
                    // Empty links and links containing "sponsored" or "#" are skipped, so only
                    // real version pages are fetched.
                    if (!(link == null || link.length() == 0) && !new Regex("sponsored|#").containsMatchIn(link)) {
                        Object embedBody = ApiHolder.instance.createApi().pageSync(link, episode.getId()).execute().body();
                        Intrinsics.checkNotNull(embedBody);
                        // The embed page is fetched and its first anchor's href is taken as the
                        // playable link.
                        String linkEmbed = Jsoup.parse(((HttpBody) embedBody).asString()).p1(anchorSelector).getAttribute("href");
                        Intrinsics.checkNotNullExpressionValue(linkEmbed, "linkEmbed");
                        // The label has the form "[sourceCode][host]", for example
                        // "[PW][example.com]".
                        emitter.onNext(ListUtils.listOf(new LinkPlay(linkEmbed, "[" + getSource().getAnimeSourceCode() + "][" + RegexUtils.getHostName(linkEmbed) + "]", 720, 0, "", "", "", "", true)));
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
            // A single title gets one episode whose id is the anime id and whose name is empty.
            if (anime.isSingle()) {
                String animeId = anime.getAnimeId();
                Episode episode = new Episode(animeId, "", null, null, null, 0, 0, null, 252, null);
                episodes.add(episode);
            } else {
                Object body = ApiHolder.Api.Api2Defaults.pageSync$default(ApiHolder.instance.createApi(), anime.getAnimeId(), null, 2, null).execute().body();
                Intrinsics.checkNotNull(body);
                Iterable seasons = Jsoup.parse(((HttpBody) body).asString()).o1("div.show_season");
                Intrinsics.checkNotNullExpressionValue(seasons, "document.select(\"div.show_season\")");
                Iterator it = seasons.iterator();
                while (it.hasNext()) {
                    Element element = (Element) it.next();
                    String season = element.h("data-id");
                    Iterable anchors = element.o1("a");
                    Intrinsics.checkNotNullExpressionValue(anchors, "it.select(\"a\")");
                    Iterator anchorIterator = anchors.iterator();
                    while (anchorIterator.hasNext()) {
                        Element anchor = (Element) anchorIterator.next();
                        String link = anchor.h("href");
                        String text = anchor.u1();
                        Intrinsics.checkNotNullExpressionValue(text, "it.text()");
                        String episodeNumber = RegexUtils.findGroup(text, "E(\\d+)", 1);
                        Intrinsics.checkNotNullExpressionValue(season, "season");
                        // Anchors are kept only when the season id is non-empty and the text has
                        // "E<number>"; "E7" gives episode 7.
                        boolean hasSeason = season.length() > 0;
                        boolean hasEpisode = true;
                        if (hasSeason) {
                            if (episodeNumber.length() <= 0) {
                                hasEpisode = false;
                            }
                            if (hasEpisode) {
                                Intrinsics.checkNotNullExpressionValue(link, "link");
                                // A non-numeric season id throws NumberFormatException here, which
                                // ends the whole scan and keeps earlier episodes.
                                int seasonNumber = Integer.parseInt(season);
                                int episodeIndex = Integer.parseInt(episodeNumber);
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
            // Spaces become "+" in the query, so "the office" is sent as "the+office".
            Object body = ApiHolder.Api.Api2Defaults.search$default(ApiHolder.instance.createApi(), StringsKt.replace$default(keyword, " ", "+", false, 4, null), null, 2, null).execute().body();
            Intrinsics.checkNotNull(body);
            Iterable items = Jsoup.parse(((HttpBody) body).asString()).o1("div.index_item");
            Intrinsics.checkNotNullExpressionValue(items, "Jsoup.parse(Primewire.in\u2026.select(\"div.index_item\")");
            Iterator it = items.iterator();
            while (it.hasNext()) {
                Element element = (Element) it.next();
                String link = element.p1("a").getAttribute("href");
                String title = element.p1("div.title-cutoff").getText();
                String expression = "it.selectFirst(\"a\").attr(\"title\")";
                String titleAttribute = element.p1("a").getAttribute("title");
                Intrinsics.checkNotNullExpressionValue(titleAttribute, expression);
                // The year is the first four-digit run in the anchor title, e.g. "Heat (1995)"
                // gives "1995".
                String year = RegexUtils.find(titleAttribute, "\\d{4}");
                Intrinsics.checkNotNullExpressionValue(link, "link");
                Intrinsics.checkNotNullExpressionValue(title, "title");
                // The flag passed after the title is true when the link contains "/movie/", which
                // marks the item as a film rather than a series.
                Anime anime = new Anime(link, title, "", StringsKt.G(link, "/movie/", false), "", null, 0, null, null, null, null, year, null, false, null, null, null, null, null, null, null, null, getSource(), 0L, null, null, 62912480, null);
                results.add(anime);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return results;
    }
}
