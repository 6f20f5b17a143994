/*
 * Scrapes a movie and TV site through SeehdProvider's API to build search results, episode lists
 * and playable links. search turns result cards into Anime entries, and getDetails fills in
 * episodes and year from the title page. fetchLinks posts a form to the episode page and follows
 * each listed source. It emits an iframe link directly, or passes the page to extractSourceLinks,
 * which can hand HLS playlists to parseHlsPlaylist. Each method catches every exception and logs
 * it through ErrorLogger, so a failure yields partial or unchanged results.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import io.reactivex.ObservableEmitter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import org.jsoup.Jsoup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import xyz.lorvelin.gotv.model.Anime;
import xyz.lorvelin.gotv.model.AnimeSource;
import xyz.lorvelin.gotv.model.Episode;
import xyz.lorvelin.gotv.model.LinkPlay;

public final class SeehdScraper extends AnimeProvider {

    @Override
    public AnimeSource getSource() {
        return AnimeSource.SEEHD;
    }

    @Override
    public Anime getDetails(Anime anime) {
        try {
            // The title page is fetched once and its parsed document is reused for both the
            // episode list and the year.
            ResponseBody body = SeehdProvider.instance.getApi().getPage(anime.getAnimeId(), SeehdProvider.instance.getBaseUrl()).execute().body();

            Element document = Jsoup.parse(body.string());

            List<Episode> episodes = new ArrayList<>();

            // A movie gets one Episode whose id is the first iframe's src. If the page has no
            // iframe, selectFirst returns null and the resulting exception is caught below, so no
            // episodes are set.
            if (anime.isSingle()) {
                // Movie: single iframe
                String src = document.selectFirst("iframe").attr("src");
                episodes.add(new Episode(src, "", null, null, null, 0, 0, null, 252, null));
            } else {
                // TV: list of links in div#myDIV
                Elements links = document.select("div#myDIV").select("a");
                // Each anchor in div#myDIV is a candidate episode.
                for (Element card : links) {
                    String text = card.text();
                    String onclick = card.attr("onclick");
                    // The URL is the first run of non-quote characters that starts with http
                    // inside the onclick handler.
                    String linkUrl = RegexUtils.find(onclick, "http[^']+");
                    // Example: text "S01 E05 2019" gives season "01", episode "05" and year
                    // "2019", which parse to 1 and 5. The length check skips any anchor where one
                    // of the three lookups came back empty.
                    String seasonNumber = RegexUtils.findGroup(text, "S\\s?(\\d+)\\s?E\\s?(\\d+)", 1);
                    String episodeNumber = RegexUtils.findGroup(text, "S\\s?(\\d+)\\s?E\\s?(\\d+)", 2);
                    String year = RegexUtils.find(text, "\\d{4}");
                    if (seasonNumber.length() > 0 && episodeNumber.length() > 0 && year.length() > 0) {
                        int season = Integer.parseInt(seasonNumber);
                        int episode = Integer.parseInt(episodeNumber);
                        // The episode's name keeps the unparsed text, such as "05", while the
                        // numeric fields hold the parsed values.
                        episodes.add(new Episode(linkUrl, episodeNumber, null, null, null, season, episode, year, 28, null));
                    }
                }
            }

            // Episodes are stored before the year is worked out, so a failure in the year step
            // still keeps them.
            anime.setEpisodes(episodes);

            String year;
            if (anime.isSingle()) {
                // The movie year is the four digits in parentheses in the description heading; for
                // example, "Title (2015)" gives "2015".
                String desc = document.selectFirst("div.topdescriptiondesctop").selectFirst("h2").text();
                year = RegexUtils.findGroup(desc, "\\((\\d{4})\\)", 1);
            } else {
                // The TV year is the earliest episode year. An empty list throws
                // NoSuchElementException, which is caught below, so the year is left unchanged.
                Iterator<Episode> it = anime.getEpisodes().iterator();
                if (!it.hasNext()) throw new java.util.NoSuchElementException();
                int minYear = Integer.parseInt(it.next().getYear());
                while (it.hasNext()) {
                    int y = Integer.parseInt(it.next().getYear());
                    if (minYear > y) minYear = y;
                }
                year = String.valueOf(minYear);
            }
            anime.setYear(year);

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return anime;
    }

    @Override
    public void fetchLinks(Episode episode, Anime anime,
                         ObservableEmitter<List<LinkPlay>> emitter) {
        try {
            SeehdProvider provider = SeehdProvider.instance;
            // Keeps the URL of the request that produced the response, which is the final address
            // after redirects. It is then used as both the post target and the referer.
            String pageUrl = provider.getApi()
                .getPage(episode.getId(), anime.getAnimeId())
                .execute().raw().request().url().url().toString();

            String data = "domain_r=seehd.nl&play=417gq4N4RqLIZDnWPDofW29iamVjdCBNb3VzZUV2ZW50XSoxODUqMTk5dwIBMQO5Jcov124";
            RequestBody body = RegexUtils.formBody(data);

            ResponseBody apiBody = provider.getApi()
                .postSource(pageUrl, body, pageUrl)
                .execute().body();

            // Each div.source element's data-id is appended to the page origin to form the address
            // of a source page.
            Elements sources = Jsoup.parse(apiBody.string()).select("div.source");
            for (Element sourceEl : sources) {
                String dataId = sourceEl.attr("data-id");
                String origin = RegexUtils.baseUrl(pageUrl);
                String sourceUrl = origin + dataId;

                ResponseBody srcBody = SeehdProvider.instance.getApi()
                    .getPage(sourceUrl, pageUrl).execute().body();
                String html = srcBody.string();

                // Captures an iframe src. Because .+ is greedy, a line with several iframes yields
                // the last src on that line.
                String iframe = RegexUtils.findGroup(html, "<iframe.+src=\"([^\"]+)", 1);
                if (iframe.length() > 0) {
                    String host = RegexUtils.getHost(iframe);
                    // The label combines the source code and the iframe host, for example
                    // "[code][host]", and the quality is fixed at 720.
                    String label = "[" + getSource().getAnimeSourceCode() + "][" + host + "]";
                    emitter.onNext(CollectionsKt.listOf(
                        new LinkPlay(iframe, label, 720, 0, "", "", "", "", true)
                    ));
                } else {
                    // Without an iframe, the page is searched for a packed player script instead.
                    extractSourceLinks(html, pageUrl, emitter);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public List<Episode> getEpisodes(Anime anime) {
        // No request is made here; this returns whatever list getDetails stored on the anime.
        return anime.getEpisodes();
    }

    @Override
    public List<Anime> search(String q) {
        List<Anime> animes = new ArrayList<>();
        try {
            // Spaces in the query become '+' before the search request.
            ResponseBody body = SeehdProvider.instance.getApi().search(StringsKt.replace(q, " ", "+", false), SeehdProvider.instance.getBaseUrl()).execute().body();

            Elements cards = Jsoup.parse(body.string()).select("div.featuredItems");
            for (Element card : cards) {
                Element link = card.selectFirst("a");
                // The href is appended directly to the base URL.
                String url = SeehdProvider.instance.getBaseUrl() + link.attr("href");
                String title = card.selectFirst("span.mli-info").text();
                // A result is a movie (isSingle true) unless its URL contains "tvshow", matched
                // case-sensitively.
                boolean isTv = StringsKt.contains(url, "tvshow", false);
                animes.add(new Anime(url, title, "", !isTv, "", "", 0, "", "", "", "", "", "", true, "", "", "", new ArrayList<>(), new ArrayList<>(), "", new ArrayList<>(), new ArrayList<>(), getSource()));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return animes;
    }

    public final void extractSourceLinks(String response, String referer,
                                         ObservableEmitter<List<LinkPlay>> emitter) {
        try {
            // Only the first line matching eval(function( is used. Without one, nothing is
            // emitted.
            String evalData = RegexUtils.find(response, "eval\\(function\\(.+");
            if (evalData.length() <= 0) return;

            // The script is unpacked twice, peeling two nested packed layers before the sources
            // array is searched.
            String unpacked1 = new JsUnpacker(evalData).unpack();
            String unpacked2 = new JsUnpacker(unpacked1).unpack();
            String cleaned = unpacked2;

            String rawSources = RegexUtils.findGroup(cleaned, "sources:(\\[[^\\[]+\\])", 1);
            String fixed = StringsKt.replace(rawSources, "\\", "", false);
            fixed = StringsKt.replace(fixed, "'", "\"", false);
            fixed = StringsKt.replace(fixed, "file:", "\"file\":", false);
            fixed = StringsKt.replace(fixed, "type:", "\"type\":", false);
            fixed = StringsKt.replace(fixed, "label:", "\"label\":", false);
            fixed = StringsKt.replace(fixed, ",}]", "}]", false);

            JSONArray arr = new JSONArray(fixed);
            for (int i = 0, size = arr.length(); i < size; i++) {
                JSONObject obj = arr.getJSONObject(i);
                String file = obj.getString("file");
                // Only absolute http(s) files are used. An entry without "file" makes getString
                // throw, which ends the whole loop in the catch.
                if (!StringsKt.startsWith(file, "http", false)) continue;

                // HLS playlists are expanded into variants. Any other file is emitted as a single
                // direct link labelled DR.
                if (StringsKt.contains(file, "m3u8", false)) {
                    parseHlsPlaylist(file, referer, emitter);
                } else {
                    String label = "[" + getSource().getAnimeSourceCode() + "][DR]";
                    emitter.onNext(CollectionsKt.listOf(
                        new LinkPlay(file, label)
                    ));
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public final void parseHlsPlaylist(String url, String referer, ObservableEmitter<List<LinkPlay>> emitter) {
        try {
            ResponseBody body = SeehdProvider.instance.getApi()
                .getPage(url, referer).execute().body();
            String playlist = body.string();

            // Each #EXT-X-STREAM-INF line with a RESOLUTION supplies the height as quality and the
            // following line as the file. Example: RESOLUTION=1280x720 followed by 720.m3u8 gives
            // quality 720 and file 720.m3u8, left unresolved.
            Matcher m = Pattern.compile("#EXT-X-STREAM-INF.+RESOLUTION=\\d+x(\\d+).*\\n(.+)")
                .matcher(playlist);
            List<LinkPlay> links = new ArrayList<>();
            while (m.find()) {
                String file = m.group(2);
                int quality = Integer.parseInt(m.group(1));
                String label = "[" + getSource().getAnimeSourceCode() + "][HLS]";
                links.add(new LinkPlay(file, label, quality, 0, referer));
            }
            // All variants go out as one list, which is empty when no line matches.
            emitter.onNext(links);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
