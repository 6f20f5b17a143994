/*
 * Scrapes a streaming site through PubfilmProvider's API to search titles, list episodes and
 * collect playable links. search turns result articles into Anime entries. getEpisodes turns a
 * series page's season list into Episode entries, or a single entry when the title is single.
 * fetchLinks resolves each player option through an ajax POST into an iframe URL and emits
 * LinkPlay lists to an Rx emitter. These three methods catch any exception, log it through
 * ErrorLogger and keep whatever they had already collected or emitted.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import io.reactivex.ObservableEmitter;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.RequestBody;
import org.jsoup.Jsoup;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

import org.jsoup.nodes.Element;

import xyz.lorvelin.gotv.model.Anime;
import xyz.lorvelin.gotv.model.AnimeSource;
import xyz.lorvelin.gotv.model.Episode;
import xyz.lorvelin.gotv.model.LinkPlay;

public final class PubfilmSource extends AnimeProvider
{
    @Override
    public AnimeSource getSource() {
        return AnimeSource.PUBFILM;
    }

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
            // The page is fetched synchronously with execute(), so this must run off the main
            // thread. Each li under ul#playeroptionsul is one player option.
            Iterator<Element> iterator = Jsoup.parse(PubfilmProvider.instance.getApi().getPage(episode.getId(), anime.getAnimeId())
                    .execute().body().string()).select("ul#playeroptionsul").select("li").iterator();

            List<LinkPlay> list;
            while (iterator.hasNext()) {
                Element element = iterator.next();
                final String id = element.attr("id");
                Intrinsics.checkNotNullExpressionValue(id, "id");
                // Options whose id contains "trailer" are skipped; the match is case-sensitive
                // because ignoreCase is false.
                if (StringsKt.contains(id, "trailer", false)) {
                    continue;
                }
                // The form is built from the option's data attributes. For example, data-post 12,
                // data-nume 1 and data-type movie give
                // action=doo_player_ajax&post=12&nume=1&type=movie.
                RequestBody requestBody = RegexUtils.formBody("action=doo_player_ajax&post=" + element.attr("data-post") + "&nume=" + element.attr("data-nume") + "&type=" + element.attr("data-type"));
                PubfilmProvider pubfilm = PubfilmProvider.instance;
                // Group 1 is the https URL inside an iframe in the ajax reply, ending before a
                // single quote. It is URL-decoded as UTF-8, and an option whose decoded URL is
                // empty is skipped below.
                String iframeUrl = URLDecoder.decode(RegexUtils.findGroup(pubfilm.getApi().postAjax(requestBody, episode.getId()).execute().body().string(), "<iframe.+(https[^']+)", 1), "UTF-8");
                Intrinsics.checkNotNullExpressionValue(iframeUrl, "URLDecoder.decode(iframe, \"UTF-8\")");
                if (iframeUrl.length() > 0) {
                    // A vidcloud9 iframe is not emitted itself. Its page is fetched instead, and
                    // the data-video of each li.linkserver becomes its own link.
                    if (StringsKt.contains(iframeUrl, "vidcloud9", false)) {
                        Iterator<Element> servers = Jsoup.parse(pubfilm.getApi().getPage(iframeUrl, episode.getId()).execute().body().string()).select("li.linkserver").iterator();
                        while (servers.hasNext()) {
                            List<LinkPlay> list2;
                            String url = servers.next().attr("data-video");
                            Intrinsics.checkNotNullExpressionValue(url, "link");
                            if (url.length() > 0) {

                                url = StringsKt.startsWith(url, "//", false) ? ("https:" + url) : url;

                                Intrinsics.checkNotNullExpressionValue(url, "link");
                                String label = "[" + getSource().getAnimeSourceCode() + "][" + RegexUtils.getHost(url) + "]";
                                // Each server link is emitted at once as its own one-item list, so
                                // subscribers receive links one by one rather than as a single
                                // final list.
                                list2 = CollectionsKt.listOf(new LinkPlay(url, label, 720, 0, "", "", "", "", true));
                                emitter.onNext(list2);
                            }
                        }
                        // Skips the generic iframe emission below, which applies only to iframes
                        // that are not vidcloud9.
                        continue;
                    }
                    // Labels take the form [sourceCode][host], built from this source's code and
                    // the iframe's host.
                    String label = "[" + getSource().getAnimeSourceCode() + "][" + RegexUtils.getHost(iframeUrl) + "]";
                    list = CollectionsKt.listOf(new LinkPlay(iframeUrl, label, 720, 0, "", "", "", "", true));
                    emitter.onNext(list);
                }

            }
            // After a failure, the remaining options are not processed, but links emitted earlier
            // have already reached subscribers. This method calls neither onComplete nor onError
            // on the emitter.
            return;
        }
        catch (Exception ex) {
            ErrorLogger.log((Throwable)ex);
        }
    }

    @Override
    public List<Episode> getEpisodes(Anime anime) {
        Intrinsics.checkNotNullParameter(anime, "anime");
        ArrayList<Episode> list = new ArrayList<Episode>();
        try {
            // A single title gets one Episode whose id is the anime id itself. fetchLinks later
            // loads that page directly.
            if (anime.isSingle()) {
                final String animeId = anime.getAnimeId();
                list.add(new Episode(animeId, "", null, null, null, 0,
                        0, null, 252, null));
            }
            else {
                // The series page is fetched with the base URL as the second argument. Each
                // div#seasons block holds li entries, one per episode.
                Iterator<Element> iterator2 = Jsoup.parse(PubfilmProvider.instance.getApi().getPage(anime.getAnimeId(), PubfilmProvider.instance.getBaseUrl()).execute().body().string()).select("div#seasons").iterator();

                while (iterator2.hasNext()) {
                    Iterator<Element> iterator3 = iterator2.next().select("li").iterator();
                    while (iterator3.hasNext()) {
                        Element element3 = iterator3.next();
                        String url = element3.select("div.numerando").text();
                        Intrinsics.checkNotNullExpressionValue(url, "numerando");
                        // Numerando text such as "2 - 5" yields season "2" and episode "5". An
                        // entry where either group comes back empty is skipped by the length
                        // check.
                        String season = RegexUtils.findGroup(url, "(\\d+) - (\\d+)", 1);
                        String episode = RegexUtils.findGroup(url, "(\\d+) - (\\d+)", 2);
                        // An li without an anchor makes selectFirst return null. The resulting
                        // exception ends the whole loop, and the episodes gathered so far are
                        // returned.
                        String link = element3.selectFirst("a").attr("href");
                        if (season.length() > 0 && episode.length() > 0) {
                            Intrinsics.checkNotNullExpressionValue(link, "link");
                            // The groups hold only digits, but an overlong number still throws
                            // NumberFormatException, which the catch below logs.
                            int season_number = Integer.parseInt(season);
                            int episode_number = Integer.parseInt(episode);
                            list.add(new Episode(link, episode, null, null, null, season_number, episode_number, null, 156, null));
                        }

                    }
                }
            }
        }
        catch (Exception ex) {
            ErrorLogger.log((Throwable)ex);
        }
        return list;
    }

    @Override
    public List<Anime> search(String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        ArrayList<Anime> list = new ArrayList<Anime>();
        try {
            // Spaces in the keyword become plus signs, so "iron man" is sent as "iron+man".
            Iterator<Element> iterator = Jsoup.parse(PubfilmProvider.instance.getApi().search(StringsKt.replace(keyword, " ", "+", false), PubfilmProvider.instance.getBaseUrl()).execute().body().string())
                    .select("article")
                    .iterator();

            while (iterator.hasNext()) {
                Element element = iterator.next();
                // Each article must contain an a, a div.title and a span.year. If any of them is
                // missing, selectFirst returns null and the exception stops the loop, so earlier
                // results are kept.
                String link = element.selectFirst("a").attr("href");
                String title = element.selectFirst("div.title").text();
                String year = element.selectFirst("span.year").text();
                // A result counts as a TV show only when a span.tvshows is present. The negated
                // flag is passed into the Anime.
                boolean isTvShow = element.selectFirst("span.tvshows") != null;
                Intrinsics.checkNotNullExpressionValue(link, "link");
                Intrinsics.checkNotNullExpressionValue(title, "title");
                Intrinsics.checkNotNullExpressionValue(year, "year");
                AnimeSource source = getSource();
                list.add(new Anime(link, title, "", !isTvShow, "", "", 0, "", "", "", "", year, "", true, "", "", "", new ArrayList<>(), new ArrayList<>(), "", new ArrayList<>(), new ArrayList<>(), source));
            }
        }

        catch (Exception ex) {
            ErrorLogger.log((Throwable)ex);
        }
        return list;
    }

}
