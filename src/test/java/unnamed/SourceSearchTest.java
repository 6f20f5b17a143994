/*
 * Runs searchObservable("dark") on thirteen sources against one local MockWebServer. Its page()
 * returns a results page shaped like each source's, chosen by path. search() takes the first
 * emitted list and checks that each result carries the source that found it; assertTitle then
 * compares id, title, single flag and year. The expected ids show, per source, whether an href is
 * made absolute with base, kept as written, or built from JSON fields. No scheduler hooks are
 * installed here because blockingFirst itself waits for the emission.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import xyz.lorvelin.gotv.model.Anime;
import xyz.lorvelin.gotv.model.AnimeSource;

/**
 * The search of every scraped source, through AnimeProvider.fromSource, against result pages shaped
 * like each site's, all served by the local site.
 */
@RunWith(RobolectricTestRunner.class)
public class SourceSearchTest {
    /**
     * Root URL of the local server; some sources are expected to prefix it to relative hrefs.
     */
    private String base;

    /**
     * Checks run top to bottom and the first match wins; prefixes let the query carry more after
     * the keyword, while the two exact paths contain no keyword and answer any request to them.
     */
    private static String page(RecordedRequest request) {
        String path = request.getPath();
        if (path.startsWith("/movie/search/dark")) {
            // "Dark - Season 2" is expected back as "Dark" and not single, "Dark City" as single;
            // neither has a year on this page.
            return "<div class='ml-item'><a href='/film/dark-season-2/'></a><h2>Dark - Season 2</h2></div>"
                    + "<div class='ml-item'><a href='/film/dark-city/'></a><h2>Dark City</h2></div>";
        }
        if (path.startsWith("/?s=dark")) {
            // One page serves three sources: GOSTREAM is expected to read the ml-item block,
            // taking 1998 from "1998 HD"; SEEHD reads the featuredItems block and PUBFILM the
            // article, so each reader must pass over the others' markup.
            return "<div class='ml-item' data-movie-id='7'><a href='/film/dark-city'></a><h2>Dark City</h2><div class='jtip-top'>1998 HD</div></div>"
                    + "<div class='featuredItems'><a href='/tvshow/dark/'></a><span class='mli-info'>Dark</span></div>"
                    + "<article><a href='/tvshows/dark/'></a><div class='title'>Dark</div><span class='year'>2017</span><span class='tvshows'>TV</span></article>";
        }
        if (path.startsWith("/search/dark.html")) {
            // Served to M4UFREE and THEM4FREE alike; both expect title "Dark" and year 2017 split
            // from "Dark (2017)", and the TV markers make it a series. M4UFREE joins the relative
            // href to base with a slash, while THEM4FREE keeps it as written.
            return "<div class='item'><a href='film/dark.html' title='Dark (2017)'></a><div class='quality'>TV</div>"
                    + "<cite>Dark (2017)</cite><ul><li class='content2'>TV</li></ul></div>";
        }
        if (path.startsWith("/search-query/dark/")) {
            // "Dark - Season 1" is expected as the series "Dark".
            return "<ul><li class='movie-item'><a href='/dark-season-1/'><h2>Dark - Season 1</h2></a></li></ul>";
        }
        if (path.startsWith("/search.php?q=dark")) {
            // The protocol-relative href is expected back with https: added; "(1998)" leaves the
            // title but is not kept as a year.
            return "<div class='movie-list'><a href='//five.example/dark-city'></a><h1>Dark City (1998)</h1></div>";
        }
        if (path.equals("/wp-admin/admin-ajax.php")) {
            // An absolute href is kept as it is.
            return "<ul><li><a class='ss-title' href='https://ft.example/dark-city'>Dark City 1998</a></li></ul>";
        }
        if (path.equals("/searching.html")) {
            // The results arrive as HTML inside the JSON html field.
            return "{\"html\":\"<li><a href='/film/dark-city/'></a><a class='ss-title'>Dark City</a></li>\"}";
        }
        if (path.startsWith("/api/v1/movies/search/")) {
            // LOOKMOVIE asks both JSON searches; expected ids are base plus /movies/view/ or
            // /shows/view/ and the slug, with movies single and shows not.
            return "{\"result\":[{\"title\":\"Dark City\",\"slug\":\"dark-city-1998\",\"year\":\"1998\"}]}";
        }
        if (path.startsWith("/api/v1/shows/search/")) {
            return "{\"result\":[{\"title\":\"Dark\",\"slug\":\"dark-2017\",\"year\":\"2017\"}]}";
        }
        if (path.startsWith("/?t=y&m=m&w=q&s=dark")) {
            return "<div class='index_item'><a href='/movie/1-dark-city' title='Dark City (1998)'></a><div class='title-cutoff'>Dark City</div></div>";
        }
        return "";
    }

    @Before
    public void serveTheSites() throws Exception {
        base = LocalSite.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(page(request));
            }
        });
        UrlStore.getInstance(RuntimeEnvironment.getApplication()).init();
        LocalSite.pointEverySourceAt(base);
    }

    /**
     * An empty list passes the loop, so a source that finds nothing still returns normally here.
     */
    private List<Anime> search(AnimeSource source) {
        List<Anime> found = AnimeProvider.Companion.fromSource(source).searchObservable("dark").blockingFirst();
        for (Anime anime : found) {
            assertEquals(source, anime.getAnimeSource());
        }
        return found;
    }

    /**
     * The single-flag message carries the title, so a failure names the result.
     */
    private static void assertTitle(Anime anime, String id, String title, boolean single, String year) {
        assertEquals(id, anime.getAnimeId());
        assertEquals(title, anime.getTitle());
        assertEquals(title + " single", single, anime.isSingle());
        assertEquals(year, anime.getYear());
    }

    @Test
    public void searchPagesOfSitesThatListPlainLinks() {
        List<Anime> putlocker = search(AnimeSource.PUTLOCKER);
        assertTitle(putlocker.get(0), base + "/film/dark-season-2/", "Dark", false, "");
        assertTitle(putlocker.get(1), base + "/film/dark-city/", "Dark City", true, "");
        assertTitle(search(AnimeSource.GOSTREAM).get(0), "/film/dark-city", "Dark City", true, "1998");
        assertTitle(search(AnimeSource.SEEHD).get(0), base + "/tvshow/dark/", "Dark", false, "");
        assertTitle(search(AnimeSource.PUBFILM).get(0), "/tvshows/dark/", "Dark", false, "2017");
        assertTitle(search(AnimeSource.HDONLINE).get(0), "/dark-season-1/", "Dark", false, "");
        assertTitle(search(AnimeSource.SITE_5MOVIES).get(0), "https://five.example/dark-city", "Dark City", true, "");
        assertTitle(search(AnimeSource.PRIMEWIRE).get(0), "/movie/1-dark-city", "Dark City", true, "1998");
    }

    @Test
    public void searchPagesOfSitesThatPostOrAnswerInJson() {
        assertTitle(search(AnimeSource.M4UFREE).get(0), base + "/film/dark.html", "Dark", false, "2017");
        assertTitle(search(AnimeSource.THEM4FREE).get(0), "film/dark.html", "Dark", false, "2017");
        assertTitle(search(AnimeSource.FLIXTOR).get(0), "https://ft.example/dark-city", "Dark City", true, "");
        assertTitle(search(AnimeSource.YESMOVIES).get(0), base + "/film/dark-city/", "Dark City", true, "");
        List<Anime> lookMovie = search(AnimeSource.LOOKMOVIE);
        assertTitle(lookMovie.get(0), base + "/movies/view/dark-city-1998", "Dark City", true, "1998");
        assertTitle(lookMovie.get(1), base + "/shows/view/dark-2017", "Dark", false, "2017");
        // The IMDB search is expected to return an empty list, not an error.
        assertEquals(0, search(AnimeSource.IMDB).size());
    }
}
