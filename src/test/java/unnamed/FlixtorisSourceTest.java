/*
 * Runs the FLIXTORIS loader from AnimeProvider.fromSource against a MockWebServer answering
 * search, series, movie-link and playlist paths. Setup points the flixtoris URL key at the server
 * and clears the api held by the Flixtoris singleton, which teardown clears again, since each
 * test's server has its own port. Movie links arrive encoded by siteEncoded and resolve to a
 * master playlist whose variants become the links.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import xyz.lorvelin.gotv.model.Anime;
import xyz.lorvelin.gotv.model.AnimeSource;
import xyz.lorvelin.gotv.model.Episode;
import xyz.lorvelin.gotv.model.LinkPlay;

/** The FLIXTORIS source through AnimeProvider.fromSource, against pages shaped like the site's. */
@RunWith(RobolectricTestRunner.class)
public class FlixtorisSourceTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Built after the URL key and schedulers are set in start.
     */
    private AnimeProvider flixtoris;

    /** The site's answer format: ROT47, then Base64, then ROT13, which the loader undoes in turn. */
    private static String siteEncoded(String json) {
        StringBuilder rot47 = new StringBuilder();
        for (char c : json.toCharArray()) {
            // ROT47 rotates printable ASCII 33..126 by 47 places in 94: '{' (123) becomes 33 + (90
            // + 47) % 94 = 76, which is 'L'; spaces and other characters pass through.
            rot47.append(c >= 33 && c <= 126 ? (char) (33 + (c - 33 + 47) % 94) : c);
        }
        String base64 = java.util.Base64.getEncoder().encodeToString(rot47.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        StringBuilder rot13 = new StringBuilder();
        for (char c : base64.toCharArray()) {
            char a = Character.isUpperCase(c) ? 'A' : 'a';
            // ROT13 moves letters only, within their own case: 'A' becomes 'N' and 'n' becomes
            // 'a'; digits, '+', '/' and '=' of the Base64 text stay as they are.
            rot13.append(Character.isLetter(c) ? (char) (a + (c - a + 13) % 26) : c);
        }
        return rot13.toString();
    }

    @Before
    public void start() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Only the query dark matches; a search for nothing falls to the empty page and
                // yields no titles.
                if (path.startsWith("/ajax/search/dark")) {
                    return new MockResponse().setBody(
                            "<div class='link' data-href='/watch/tv/123/dark'><div class='title'>Dark</div><div class='caption'>2017 TV</div></div>"
                                    + "<div class='link' data-href='/watch/movie/456/dark-city'><div class='title'>Dark City</div><div class='caption'>1998</div></div>");
                }
                if (path.equals("/watch/tv/123/dark")) {
                    // Both rows have data-pep equal to episodeNumber, so the expected data 2
                    // cannot tell which one the loader reads; the expected id 9002 appears only in
                    // data-pid.
                    return new MockResponse().setBody("<table>"
                            + "<tr itemprop='episode' data-pid='9001' data-pes='1' data-pep='1'><th itemprop='episodeNumber'>1</th></tr>"
                            + "<tr itemprop='episode' data-pid='9002' data-pes='1' data-pep='2'><th itemprop='episodeNumber'>2</th></tr></table>");
                }
                if (path.startsWith("/ajax/v4/m/456")) {
                    // The JSON names an absolute playlist address on this server and is sent in
                    // the site's encoded form.
                    return new MockResponse().setBody(siteEncoded("{\"file\":\"" + server.url("/hls/master.m3u8") + "\"}"));
                }
                if (path.equals("/hls/master.m3u8")) {
                    // Variant addresses are bare paths and each RESOLUTION is followed by CODECS,
                    // so heights stop at the comma: 1280x720 gives 720, 1920x1080 gives 1080.
                    return new MockResponse().setBody("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1,RESOLUTION=1280x720,CODECS=\"a\"\n/hls/720.m3u8\n"
                            + "#EXT-X-STREAM-INF:BANDWIDTH=2,RESOLUTION=1920x1080,CODECS=\"a\"\n/hls/1080.m3u8\n");
                }
                return new MockResponse().setBody("<html></html>");
            }
        });
        server.start();
        UrlStore.getInstance(RuntimeEnvironment.getApplication()).init();
        UrlStore.put("flixtoris", server.url("/").toString().replaceAll("/$", ""));
        // The api is reset because the Flixtoris singleton outlives a test and the server's port
        // changes each time.
        Flixtoris.INSTANCE.setApi(null);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        flixtoris = AnimeProvider.Companion.fromSource(AnimeSource.FLIXTORIS);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
        Flixtoris.INSTANCE.setApi(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void searchTellsSeriesFromMoviesAndKeepsTheirYears() {
        List<Anime> found = flixtoris.searchObservable("dark").blockingFirst();
        assertEquals(2, found.size());
        assertTrue(found.get(0).getAnimeId().endsWith("/watch/tv/123/dark"));
        assertFalse(found.get(0).isSingle());
        assertEquals("2017", found.get(0).getYear());
        assertTrue(found.get(1).isSingle());
        assertEquals(AnimeSource.FLIXTORIS, found.get(1).getAnimeSource());
        assertEquals(0, flixtoris.searchObservable("nothing").blockingFirst().size());
    }

    @Test
    public void aSeriesListsItsEpisodeRowsAndAMovieIsOneEpisodeNamedByItsId() {
        String base = server.url("/").toString();
        // base ends in a slash, so the id is a full page address on the server.
        List<Episode> episodes = flixtoris.episodesObservable(new Anime(base + "watch/tv/123/dark", "Dark", "", false, "")).blockingFirst();
        assertEquals(2, episodes.size());
        assertEquals("9002", episodes.get(1).getId());
        assertEquals("2", episodes.get(1).getData());

        // The movie page is answered only with the empty default page; the single episode's
        // expected id 456 matches the number in its address.
        List<Episode> movie = flixtoris.episodesObservable(new Anime(base + "watch/movie/456/dark-city", "Dark City", "", true, "")).blockingFirst();
        assertEquals(1, movie.size());
        assertEquals("456", movie.get(0).getId());
    }

    @Test
    public void aMoviesPlaylistVariantsBecomeItsLinks() {
        String base = server.url("/").toString();
        Anime movie = new Anime(base + "watch/movie/456/dark-city", "Dark City", "", true, "");
        movie.setAnimeSource(AnimeSource.FLIXTORIS);
        // fetchLinks reads episode 0 of this list, whose id 456 matches the /ajax/v4/m/456 path
        // the dispatcher answers.
        movie.setEpisodes(new ArrayList<>(Arrays.asList(new Episode("456", ""))));
        List<LinkPlay> received = new ArrayList<>();

        AnimeProvider.Companion.fetchLinks(RuntimeEnvironment.getApplication(), movie, 0, received::addAll);

        assertEquals(2, received.size());
        // The bare variant path is joined to the server's address.
        assertEquals(base + "hls/720.m3u8", received.get(0).getLink());
        assertEquals(1080, received.get(1).getQuality());
        assertEquals("[FTI][HLS]", received.get(1).getLabel());
    }
}
