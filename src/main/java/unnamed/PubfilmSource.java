package unnamed;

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
    public AnimeSource j() {
        return AnimeSource.PUBFILM;
    }

    @Override
    public Anime n(Anime anime) {
        Intrinsics.checkNotNullParameter(anime, "anime");
        return anime;
    }

    /**
     * Emits one single-element list per playable link found; errors stop the scan and are logged,
     * and completion is not signalled here.
     */
    @Override
    public void q(Episode episode, Anime anime, Emitter<List<LinkPlay>> emitter) {
        Intrinsics.checkNotNullParameter(episode, "episode");
        Intrinsics.checkNotNullParameter(anime, "anime");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        try {
            Iterator<Element> iterator = Jsoup.parse(PubfilmProvider.c.d().a(episode.getId(), anime.getAnimeId())
                    .execute().body().string()).o1("ul#playeroptionsul").select("li").iterator();

            List<LinkPlay> list;
            while (iterator.hasNext()) {
                Element element = iterator.next();
                final String id = element.h("id");
                Intrinsics.checkNotNullExpressionValue(id, "id");
                // Player options whose id contains "trailer" are skipped.
                if (StringsKt.G(id, "trailer", false)) {
                    continue;
                }
                // Form body for the per-option player request, built from the option's data-post,
                // data-nume and data-type attributes.
                RequestBody requestBody = RegexUtils.h("action=doo_player_ajax&post=" + element.h("data-post") + "&nume=" + element.h("data-nume") + "&type=" + element.h("data-type"));
                PubfilmProvider pubfilm = PubfilmProvider.c;
                // The iframe URL is decoded as UTF-8; an empty match means the option yields no
                // link.
                String url2 = URLDecoder.decode(RegexUtils.findGroup(pubfilm.d().c(requestBody, episode.getId()).execute().body().string(), "<iframe.+(https[^']+)", 1), "UTF-8");
                Intrinsics.checkNotNullExpressionValue(url2, "URLDecoder.decode(iframe, \"UTF-8\")");
                if (url2.length() > 0) {
                    // For vidcloud9 embeds, every server entry on that page is emitted instead of
                    // the iframe URL itself.
                    if (StringsKt.G(url2, "vidcloud9", false)) {
                        Iterator<Element> servers = Jsoup.parse(pubfilm.d().a(url2, episode.getId()).execute().body().string()).o1("li.linkserver").iterator();
                        while (servers.hasNext()) {
                            List<LinkPlay> list2;
                            String url = servers.next().h("data-video");
                            Intrinsics.checkNotNullExpressionValue(url, "link");
                            if (url.length() > 0) {

                                url = StringsKt.startsWith(url, "//", false) ? ("https:" + url) : url;

                                Intrinsics.checkNotNullExpressionValue(url, "link");
                                // Label combines the source code and a value derived from the URL,
                                // in the form "[code][value]".
                                String url3 = "[" + this.j().getAnimeSourceCode() + "][" + RegexUtils.g(url) + "]";
                                list2 = ListsKt.b(new LinkPlay(url, url3, 720, 0, "", "", "", "", true));
                                emitter.onNext(list2);
                            }
                        }
                        continue;
                    }
                    String url = url2;
                    String url3 = "[" + j().getAnimeSourceCode() + "][" + RegexUtils.g(url) + "]";
                    list = ListsKt.b(new LinkPlay(url, url3, 720, 0, "", "", "", "", true));
                    emitter.onNext(list);
                }

            }
            return;
        }
        catch (Exception ex) {
            ErrorLogger.log((Throwable)ex);
        }
    }

    @Override
    public List<Episode> s(Anime anime) {
        Intrinsics.checkNotNullParameter(anime, "anime");
        ArrayList<Episode> list = new ArrayList<Episode>();
        try {
            if (anime.isSingle()) {
                final String animeId = anime.getAnimeId();
                list.add(new Episode(animeId, "", null, null, null, 0,
                        0, null, 252, null));
            }
            else {
                Iterator<Element> iterator2 = Jsoup.parse(PubfilmProvider.Api2.DefaultImpls.a(PubfilmProvider.c.d(), anime.getAnimeId(),
                        null, 2, null).execute().body().string()).o1("div#seasons").iterator();

                while (iterator2.hasNext()) {
                    Iterator<Element> iterator3 = iterator2.next().o1("li").iterator();
                    while (iterator3.hasNext()) {
                        Element element3 = iterator3.next();
                        String url = element3.o1("div.numerando").text();
                        Intrinsics.checkNotNullExpressionValue(url, "numerando");
                        // From text like "2 - 7", group 1 is the season (2) and group 2 the
                        // episode (7); entries not matching are skipped.
                        String season = RegexUtils.findGroup(url, "(\\d+) - (\\d+)", 1);
                        String episode = RegexUtils.findGroup(url, "(\\d+) - (\\d+)", 2);
                        String link = element3.p1("a").h("href");
                        if (season.length() > 0 && episode.length() > 0) {
                            Intrinsics.checkNotNullExpressionValue(link, "link");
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
    public List<Anime> x(String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        ArrayList<Anime> list = new ArrayList<Anime>();
        try {
            // Spaces in the keyword are replaced with "+" for the search query.
            Iterator<Element> iterator = Jsoup.parse(PubfilmProvider.Api2.DefaultImpls.b(PubfilmProvider.c.d(),
                            StringsKt.replace(keyword, " ", "+", false),
                            null, 2, null).execute().body().string())
                    .o1("article")
                    .iterator();

            while (iterator.hasNext()) {
                Element element = iterator.next();
                String link = element.p1("a").h("href");
                String title = element.p1("div.title").u1();
                String year = element.p1("span.year").u1();
                // Results marked as TV shows are stored with the single flag false; everything
                // else is treated as single.
                boolean isTvShow = element.p1("span.tvshows") != null;
                Intrinsics.checkNotNullExpressionValue(link, "link");
                Intrinsics.checkNotNullExpressionValue(title, "title");
                Intrinsics.checkNotNullExpressionValue(year, "year");
                AnimeSource source = j();
                list.add(new Anime(link, title, "", !isTvShow, "", null, 0, null, null, null, null,
                        year, null, false, null, null, null,
                        null, null, null, null, null, source, 0L, null, null, 62912480, null));
            }
        }

        catch (Exception ex) {
            ErrorLogger.log((Throwable)ex);
        }
        return list;
    }

}
