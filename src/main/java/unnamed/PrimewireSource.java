package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.Regex;
import kotlin.text.StringsKt__StringsKt;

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
        NullChecks.checkParameter(anime, "anime");
        return anime;
    }

    @Override
    public void fetchLinks(Episode episode, Anime anime, ItemEmitter<List<LinkPlay>> emitter) {
        NullChecks.checkParameter(episode, "episode");
        NullChecks.checkParameter(anime, "anime");
        NullChecks.checkParameter(emitter, "emitter");
        try {
            Object body = ApiHolder.instance.createApi().pageSync(episode.getId(), anime.getAnimeId()).execute().a();
            NullChecks.checkNotNull(body);
            // Each "table.movie_version" element is one hosted version of the episode, read in
            // page order.
            Iterable versions = HtmlParser.parse(((HttpBody) body).asString()).o1("table.movie_version");
            NullChecks.checkExpression(versions, "Jsoup.parse(Primewire.in…ct(\"table.movie_version\")");
            Iterator it = versions.iterator();
            while (true) {
                String anchorSelector = "a";
                if (it.hasNext()) {
                    Element element = (Element) it.next();
                    String html = element.toString();
                    NullChecks.checkExpression(html, "it.toString()");
                    Logger2.log("PRIMEWIRE", html);
                    HtmlElement linkElement = element.p1("a.propper-link");
                    String link = linkElement != null ? linkElement.getAttribute("href") : null;
                    // Empty links and links containing "sponsored" or "#" are skipped, so only
                    // real version pages are fetched.
                    if (!(link == null || link.length() == 0) && !new Regex("sponsored|#").containsMatchIn(link)) {
                        Object embedBody = ApiHolder.instance.createApi().pageSync(link, episode.getId()).execute().a();
                        NullChecks.checkNotNull(embedBody);
                        // The embed page is fetched and its first anchor's href is taken as the
                        // playable link.
                        String linkEmbed = HtmlParser.parse(((HttpBody) embedBody).asString()).p1(anchorSelector).getAttribute("href");
                        NullChecks.checkExpression(linkEmbed, "linkEmbed");
                        // The label has the form "[sourceCode][host]", for example
                        // "[PW][example.com]".
                        emitter.onNext(ListUtils.listOf(new LinkPlay(linkEmbed, "[" + getSource().getAnimeSourceCode() + "][" + RegexUtils.getHostName(linkEmbed) + "]", 0, 0, null, null, null, null, true, null, null, null, null, 7932, null)));
                    }
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    @Override
    public List<Episode> getEpisodes(Anime anime) {
        NullChecks.checkParameter(anime, "anime");
        ArrayList episodes = new ArrayList();
        try {
            // A single title gets one episode whose id is the anime id and whose name is empty.
            if (anime.isSingle()) {
                String animeId = anime.getAnimeId();
                Episode episode = new Episode(animeId, "", null, null, null, 0, 0, null, 252, null);
                episodes.add(episode);
            } else {
                Object body = ApiHolder.Api.Api2Defaults.pageSync$default(ApiHolder.instance.createApi(), anime.getAnimeId(), null, 2, null).execute().a();
                NullChecks.checkNotNull(body);
                Iterable seasons = HtmlParser.parse(((HttpBody) body).asString()).o1("div.show_season");
                NullChecks.checkExpression(seasons, "document.select(\"div.show_season\")");
                Iterator it = seasons.iterator();
                while (it.hasNext()) {
                    Element element = (Element) it.next();
                    String season = element.h("data-id");
                    Iterable anchors = element.o1("a");
                    NullChecks.checkExpression(anchors, "it.select(\"a\")");
                    Iterator anchorIterator = anchors.iterator();
                    while (anchorIterator.hasNext()) {
                        Element anchor = (Element) anchorIterator.next();
                        String link = anchor.h("href");
                        String text = anchor.u1();
                        NullChecks.checkExpression(text, "it.text()");
                        String episodeNumber = RegexUtils.findGroup$default(text, "E(\\d+)", 1, null, 4, null);
                        NullChecks.checkExpression(season, "season");
                        // Anchors are kept only when the season id is non-empty and the text has
                        // "E<number>"; "E7" gives episode 7.
                        boolean hasSeason = season.length() > 0;
                        boolean hasEpisode = true;
                        if (hasSeason) {
                            if (episodeNumber.length() <= 0) {
                                hasEpisode = false;
                            }
                            if (hasEpisode) {
                                NullChecks.checkExpression(link, "link");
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
            Logger2.logError(e);
        }
        return episodes;
    }

    @Override
    public List<Anime> search(String keyword) {
        NullChecks.checkParameter(keyword, "keyword");
        ArrayList results = new ArrayList<Anime>();
        try {
            // Spaces become "+" in the query, so "the office" is sent as "the+office".
            Object body = ApiHolder.Api.Api2Defaults.search$default(ApiHolder.instance.createApi(), StringUtil.replace$default(keyword, " ", "+", false, 4, null), null, 2, null).execute().a();
            NullChecks.checkNotNull(body);
            Iterable items = HtmlParser.parse(((HttpBody) body).asString()).o1("div.index_item");
            NullChecks.checkExpression(items, "Jsoup.parse(Primewire.in\u2026.select(\"div.index_item\")");
            Iterator it = items.iterator();
            while (it.hasNext()) {
                Element element = (Element) it.next();
                String link = element.p1("a").getAttribute("href");
                String title = element.p1("div.title-cutoff").getText();
                String expression = "it.selectFirst(\"a\").attr(\"title\")";
                String titleAttribute = element.p1("a").getAttribute("title");
                NullChecks.checkExpression(titleAttribute, expression);
                // The year is the first four-digit run in the anchor title, e.g. "Heat (1995)"
                // gives "1995".
                String year = RegexUtils.findMatch$default(titleAttribute, "\\d{4}", null, 2, null);
                NullChecks.checkExpression(link, "link");
                NullChecks.checkExpression(title, "title");
                // The flag passed after the title is true when the link contains "/movie/", which
                // marks the item as a film rather than a series.
                Anime anime = new Anime(link, title, "", StringsKt__StringsKt.G(link, "/movie/", false, 2, null), "", null, 0, null, null, null, null, year, null, false, null, null, null, null, null, null, null, null, getSource(), 0L, null, null, 62912480, null);
                results.add(anime);
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
        return results;
    }
}
