/*
 * Runs AnimeProvider's details, episode and link steps for three scraped sources against a local
 * MockWebServer. Its dispatcher answers every request with the canned body that page() picks by
 * path. Each test builds an Anime from its page URL and fills it with detailsObservable. It then
 * takes episodesObservable's first list, stores that list on the Anime with setEpisodes, and only
 * then asks linksOf for playable links. The @Before hook swaps RxJava's io scheduler and Android's
 * main-thread scheduler for trampoline so all of this runs on the test thread, and @After restores
 * them. POST requests are logged in posts so a test can check the form a provider sent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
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
import okhttp3.mockwebserver.RecordedRequest;
import xyz.lorvelin.gotv.model.Anime;
import xyz.lorvelin.gotv.model.AnimeSource;
import xyz.lorvelin.gotv.model.Episode;
import xyz.lorvelin.gotv.model.LinkPlay;

/**
 * A title's details, episodes and playable links on scraped sources, from AnimeProvider as the
 * screens call it, against pages shaped like each site's on the local site.
 */
@RunWith(RobolectricTestRunner.class)
public class SourceLinksTest {
    /**
     * Root URL of the local server, set before each test; the canned pages embed it so every link
     * a provider follows leads back to the same server.
     */
    private String base;
    /**
     * One "path body" entry per POST, in arrival order; JUnit builds a new instance for each test,
     * so the list starts empty every time.
     */
    private final List<String> posts = new ArrayList<>();

    /**
     * Unknown paths, including the embed of episode 102, get an empty 200 body; linksOf only asks
     * for the first episode, so embed 101 is the one served.
     */
    private String page(RecordedRequest request) {
        String path = request.getPath();
        // Logged before the switch, so a POST to any path is recorded; its body is form-encoded,
        // e.g. m4u=m1&_token=tok.
        if ("POST".equals(request.getMethod())) {
            posts.add(path + " " + request.getBody().readUtf8());
        }
        switch (path) {
            case "/film/dark-2/":
                // The test expects the year from the mvic-info text and the load-episode URL from
                // the link inside mv-info.
                return "<div class='mvic-info'>Released: 2017</div><div id='mv-info'><a href='" + base + "/watch/dark-2'>Watch</a></div>";
            case "/ajax/movie_episodes/2":
                // Three anchors, but the test expects two episodes: the one with data-id 0 is
                // dropped and "Episode 2" becomes the title "2".
                return "{\"html\":\"<a data-id='101'>Episode 1</a><a data-id='102'>Episode 2</a><a data-id='0'>Trailer</a>\"}";
            case "/ajax/movie_embed/101":
                // The src is taken as the link itself; the test expects its referer to be the
                // watch URL plus ?ep=101.
                return "{\"src\":\"" + base + "/hls/dark-1.m3u8\"}";
            case "/film/dark-city.html":
                // The page gives the csrf token "tok" and one server "m1"; the provider is
                // expected to POST both to /ajax.
                return "<meta name='csrf-token' content='tok'><span class='singlemv' data='m1'>Server 1</span>";
            case "/ajax":
                // The link is read from the file field of the player's sources list.
                return "<script>player.setup({sources: [{file:\"" + base + "/m/dark-city.mp4\",type:\"mp4\",label:\"HD\"}]});</script>";
            case "/film/heat/":
                // The test expects the slug 555 from btn-favorite's data-movie and the year from
                // the mvici-right text.
                return "<a class='bwac-btn' href='" + base + "/film/heat/watching.html'>Watch</a><div class='mvici-right'>Year: 1995</div>"
                        + "<a class='btn-favorite' data-movie='555'>Fav</a>";
            case "/movie_episodes/555":
                // The embed path below joins the slug 555, the episode id e1 and its data-server
                // 14.
                return "{\"html\":\"<ul><li class='ep-item' data-id='e1' data-server='14'>Episode 1</li></ul>\"}";
            case "/movie_embed/555/e1/14":
                // This src is not a media file; it is fetched in turn, and the source tag on that
                // host page gives the link.
                return "{\"src\":\"" + base + "/vidoza/e/heat\"}";
            case "/vidoza/e/heat":
                // The res attribute 720 is expected back as the link's quality.
                return "<video><source src='" + base + "/v/heat-720.mp4' res='720'></video>";
            default:
                return "";
        }
    }

    @Before
    public void serveTheSites() throws Exception {
        base = LocalSite.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every response is a 200 carrying whatever page returns, possibly an empty body.
                return new MockResponse().setBody(page(request));
            }
        });
        UrlStore.getInstance(RuntimeEnvironment.getApplication()).init();
        LocalSite.pointEverySourceAt(base);
        // Trampoline makes blockingFirst and the fetchLinks callback run synchronously; otherwise
        // linksOf could return its list before received::addAll had run.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * The 0 selects the first episode, as the ep=101 referer in the Putlocker test shows; every
     * batch handed to the callback is appended, so the result holds all links found.
     */
    private static List<LinkPlay> linksOf(Anime anime) {
        List<LinkPlay> received = new ArrayList<>();
        AnimeProvider.Companion.fetchLinks(RuntimeEnvironment.getApplication(), anime, 0, received::addAll);
        return received;
    }

    @Test
    public void putlockerDetailsEpisodesAndTheStreamOfAnEpisode() {
        AnimeProvider putlocker = AnimeProvider.Companion.fromSource(AnimeSource.PUTLOCKER);
        Anime show = new Anime(base + "/film/dark-2/", "Dark", "", false, "");
        show.setAnimeSource(AnimeSource.PUTLOCKER);
        // Details are written into show itself; the emitted value is not used.
        putlocker.detailsObservable(show).blockingFirst();
        assertEquals("2017", show.getYear());
        assertEquals(base + "/watch/dark-2", show.getUrlLoadEpisode());

        List<Episode> episodes = putlocker.episodesObservable(show).blockingFirst();
        assertEquals(2, episodes.size());
        assertEquals("102", episodes.get(1).getId());
        assertEquals("2", episodes.get(1).getTitle());

        show.setEpisodes(new ArrayList<>(episodes));
        List<LinkPlay> links = linksOf(show);
        assertEquals(1, links.size());
        assertEquals(base + "/hls/dark-1.m3u8", links.get(0).getLink());
        assertEquals(base + "/watch/dark-2?ep=101", links.get(0).getReferer());
    }

    @Test
    public void m4uFreePostsEachServerWithThePageTokenAndReadsItsSources() {
        Anime movie = new Anime(base + "/film/dark-city.html", "Dark City", "", true, "");
        movie.setAnimeSource(AnimeSource.M4UFREE);
        // No details call here: the episodes are read straight from the film page's server spans.
        movie.setEpisodes(new ArrayList<>(AnimeProvider.Companion.fromSource(AnimeSource.M4UFREE).episodesObservable(movie).blockingFirst()));

        List<LinkPlay> links = linksOf(movie);

        assertEquals(1, links.size());
        assertEquals(base + "/m/dark-city.mp4", links.get(0).getLink());
        assertEquals("[M4U][DR]", links.get(0).getLabel());
        // posts.toString() is the failure message, so a mismatch shows every POST that did arrive.
        assertTrue(posts.toString(), posts.contains("/ajax m4u=m1&_token=tok"));
    }

    @Test
    public void yesMoviesEmbedIsResolvedByItsHostReader() {
        AnimeProvider yes = AnimeProvider.Companion.fromSource(AnimeSource.YESMOVIES);
        Anime movie = new Anime(base + "/film/heat/", "Heat", "", true, "");
        movie.setAnimeSource(AnimeSource.YESMOVIES);
        yes.detailsObservable(movie).blockingFirst();
        assertEquals("555", movie.getSlug());
        assertEquals("1995", movie.getYear());
        movie.setEpisodes(new ArrayList<>(yes.episodesObservable(movie).blockingFirst()));
        // "Episode 1" is expected to be shortened to "1".
        assertEquals("1", movie.getEpisodes().get(0).getTitle());

        List<LinkPlay> links = linksOf(movie);

        assertEquals(1, links.size());
        assertEquals(base + "/v/heat-720.mp4", links.get(0).getLink());
        assertEquals(720, links.get(0).getQuality());
    }

    @Test
    public void aLaterSearchOfTheSameTitleResolvesItsEmbedAgain() {
        AnimeProvider yes = AnimeProvider.Companion.fromSource(AnimeSource.YESMOVIES);
        Anime movie = new Anime(base + "/film/heat/", "Heat", "", true, "");
        movie.setAnimeSource(AnimeSource.YESMOVIES);
        yes.detailsObservable(movie).blockingFirst();
        movie.setEpisodes(new ArrayList<>(yes.episodesObservable(movie).blockingFirst()));
        // The links from the first fetch are dropped; the second call on the same Anime must still
        // reach the host page and return the same single link.
        linksOf(movie);

        // Played once, then opened on the download screen.
        List<LinkPlay> links = linksOf(movie);

        assertEquals(1, links.size());
        assertEquals(base + "/v/heat-720.mp4", links.get(0).getLink());
    }
}
