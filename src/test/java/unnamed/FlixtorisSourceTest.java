package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import xyz.lorvelin.gotv.model.Anime;
import xyz.lorvelin.gotv.model.AnimeSource;
import xyz.lorvelin.gotv.model.Episode;

/** The FLIXTORIS source through AnimeProvider.fromSource, against pages shaped like the site's. */
@RunWith(RobolectricTestRunner.class)
public class FlixtorisSourceTest {
    private final MockWebServer server = new MockWebServer();
    private AnimeProvider flixtoris;

    @Before
    public void start() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/ajax/search/dark")) {
                    return new MockResponse().setBody(
                            "<div class='link' data-href='/watch/tv/123/dark'><div class='title'>Dark</div><div class='caption'>2017 TV</div></div>"
                                    + "<div class='link' data-href='/watch/movie/456/dark-city'><div class='title'>Dark City</div><div class='caption'>1998</div></div>");
                }
                if (path.equals("/watch/tv/123/dark")) {
                    return new MockResponse().setBody("<table>"
                            + "<tr itemprop='episode' data-pid='9001' data-pes='1' data-pep='1'><th itemprop='episodeNumber'>1</th></tr>"
                            + "<tr itemprop='episode' data-pid='9002' data-pes='1' data-pep='2'><th itemprop='episodeNumber'>2</th></tr></table>");
                }
                return new MockResponse().setBody("<html></html>");
            }
        });
        server.start();
        UrlStore.getInstance(RuntimeEnvironment.getApplication()).init();
        UrlStore.put("flixtoris", server.url("/").toString().replaceAll("/$", ""));
        Flixtoris.INSTANCE.setApi(null);
        flixtoris = AnimeProvider.Companion.fromSource(AnimeSource.FLIXTORIS);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
        Flixtoris.INSTANCE.setApi(null);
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
        List<Episode> episodes = flixtoris.episodesObservable(new Anime(base + "watch/tv/123/dark", "Dark", "", false, "")).blockingFirst();
        assertEquals(2, episodes.size());
        assertEquals("9002", episodes.get(1).getId());
        assertEquals("2", episodes.get(1).getData());

        List<Episode> movie = flixtoris.episodesObservable(new Anime(base + "watch/movie/456/dark-city", "Dark City", "", true, "")).blockingFirst();
        assertEquals(1, movie.size());
        assertEquals("456", movie.get(0).getId());
    }
}
