/*
 * Serves the movie-database API from a local MockWebServer and reaches it only through the
 * THEMOVIEDB provider. start() installs a dispatcher that logs each path and answers /3/ requests
 * by prefix with small JSON bodies, sending a 404 for the rest. It then puts the server URL into
 * UrlStore under "themoviedb" and sets TmdbApiProvider's api to null before the provider is
 * fetched. stop() shuts the server, nulls the api again and destroys the url_store Paper book, so
 * the next test begins without this server's URL.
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

import io.paperdb.Paper;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import xyz.lorvelin.gotv.model.Anime;
import xyz.lorvelin.gotv.model.AnimeSource;
import xyz.lorvelin.gotv.model.CategorySection;
import xyz.lorvelin.gotv.model.Episode;
import xyz.lorvelin.gotv.model.Video;

/** The movie database catalogue, as the screens ask for it through AnimeProvider.fromSource. */
@RunWith(RobolectricTestRunner.class)
public class TmdbSourceTest {
    /**
     * A new server per test, since JUnit builds a new instance for each test.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Every request path in arrival order; the search test reads the last one.
     */
    private final List<String> paths = new ArrayList<>();
    private AnimeProvider tmdb;

    /**
     * original_title holds the plain title and title carries " (local)", so the two fields can be
     * told apart; the poster path is /p<id>.jpg.
     */
    private static String item(int id, String title, String date, String lang, double vote, int genre) {
        return "{\"id\":" + id + ",\"original_title\":\"" + title + "\",\"title\":\"" + title + " (local)\","
                + "\"release_date\":\"" + date + "\",\"poster_path\":\"/p" + id + ".jpg\",\"vote_average\":" + vote
                + ",\"original_language\":\"" + lang + "\",\"overview\":\"o\",\"genre_ids\":[" + genre + "]}";
    }

    /**
     * Heat and Amelie are the two that the filtering tests expect to keep; Cartoon, Kaiju
     * (language ja), Unrated (vote 0.0) and Tomorrow (released 2999) are each expected to be
     * dropped.
     */
    private static final String LIST = "{\"results\":["
            + item(1, "Heat (1995)", "1995-12-15", "en", 7.9, 80) + ","
            + item(2, "Cartoon", "2001-01-01", "en", 7.0, 16) + ","
            + item(3, "Kaiju", "2001-01-01", "ja", 7.0, 28) + ","
            + item(4, "Unrated", "2001-01-01", "en", 0.0, 28) + ","
            + item(5, "Tomorrow", "2999-01-01", "en", 7.0, 28) + ","
            + item(6, "Amelie", "2001-04-25", "fr", 8.0, 35) + "]}";

    @Before
    public void start() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                // Two genres, so two category sections in this order.
                if (path.startsWith("/3/genre/movie/list")) {
                    return new MockResponse().setBody("{\"genres\":[{\"id\":28,\"name\":\"Action\"},{\"id\":35,\"name\":\"Comedy\"}]}");
                }
                // Of the two videos, only the one whose site is YouTube is expected back.
                if (path.startsWith("/3/tv/77/videos")) {
                    return new MockResponse().setBody("{\"results\":[{\"site\":\"YouTube\",\"key\":\"yt1\",\"name\":\"Trailer\"},"
                            + "{\"site\":\"Vimeo\",\"key\":\"v1\",\"name\":\"Teaser\"}]}");
                }
                // Must come before the generic search/multi branch below, which would otherwise
                // answer the crew query with LIST.
                if (path.startsWith("/3/search/multi") && path.contains("query=crew")) {
                    return new MockResponse().setBody("{\"results\":[{\"id\":9,\"original_name\":\"Crew\",\"name\":\"Crew\",\"profile_path\":\"/c.jpg\"},"
                            + item(1, "Heat", "1995-12-15", "en", 7.9, 80) + "]}");
                }
                // Recommendations and every other search share the six-item LIST, so search
                // results are expected to be filtered the same way, down to two.
                if (path.startsWith("/3/tv/77/recommendations") || path.startsWith("/3/search/multi")) {
                    return new MockResponse().setBody(LIST);
                }
                // The ? limits this branch to the show itself, not its sub-paths.
                if (path.startsWith("/3/tv/77?")) {
                    return new MockResponse().setBody("{\"overview\":\"A city.\",\"genres\":[{\"id\":18,\"name\":\"Drama\"}],"
                            + "\"seasons\":[{\"season_number\":0,\"episode_count\":4,\"air_date\":\"2018-01-01\"},"
                            + "{\"season_number\":1,\"episode_count\":3,\"air_date\":\"2019-02-01\"},"
                            + "{\"season_number\":2,\"episode_count\":5,\"air_date\":\"2020-03-01\"}],"
                            + "\"next_episode_to_air\":{\"season_number\":2,\"episode_number\":2}}");
                }
                // runtime 121 and the vote fields are expected back as the strings "121 minutes",
                // "8.2" and "900".
                if (path.startsWith("/3/movie/11?")) {
                    return new MockResponse().setBody("{\"overview\":\"Space.\",\"genres\":[],\"runtime\":121,"
                            + "\"vote_count\":900,\"vote_average\":8.2}");
                }
                // Any other path gets a 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        UrlStore.getInstance(RuntimeEnvironment.getApplication()).init();
        // Set after init, pointing the movie-database source at this server.
        UrlStore.put("themoviedb", server.url("/").toString());
        TmdbApiProvider.setApi(TmdbApiProvider.instance, null);
        tmdb = AnimeProvider.Companion.fromSource(AnimeSource.THEMOVIEDB);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
        TmdbApiProvider.setApi(TmdbApiProvider.instance, null);
        Paper.book("url_store").destroy();
    }

    @Test
    public void genresBecomeCategoriesOfTheMovieDatabase() {
        List<CategorySection> sections = tmdb.categoriesObservable().blockingFirst();
        assertEquals(2, sections.size());
        // Genre ids become category ids as strings: 28 gives "28".
        assertEquals("28", sections.get(0).t.getId());
        assertEquals("Comedy", sections.get(1).t.getTitle());
        assertEquals(AnimeSource.THEMOVIEDB, sections.get(1).t.getAnimeSource());
    }

    @Test
    public void aShowsDetailsListItsAiredEpisodesSeasonBySeason() {
        // single false routes the request to the show endpoint /3/tv/77.
        Anime show = new Anime("77", "City", "", false, "");
        Anime detailed = tmdb.detailsObservable(show).blockingFirst();
        assertEquals("A city.", detailed.getDescription());
        assertEquals("Drama", detailed.getCategories().get(0).getTitle());

        // The four are season 1's three episodes plus season 2's first.
        List<Episode> episodes = tmdb.episodesObservable(detailed).blockingFirst();
        // Season 0 is skipped; season 2 stops before the episode that has not aired.
        assertEquals(4, episodes.size());
        // Episode ids join the show id, season and episode with underscores; the year comes from
        // season 1's air_date, 2019.
        assertEquals("77_1_1", episodes.get(0).getId());
        assertEquals("2019", episodes.get(0).getYear());
        assertEquals(2, episodes.get(3).getSeasonNumber());
        assertEquals(1, episodes.get(3).getEpisodeNumber());
    }

    @Test
    public void aMovieIsItsOwnEpisodeWithRuntimeAndVotes() {
        // single true routes the request to /3/movie/11; the movie's one episode carries the movie
        // id.
        Anime movie = tmdb.detailsObservable(new Anime("11", "Space", "", true, "")).blockingFirst();
        assertEquals("121 minutes", movie.getDuration());
        assertEquals("8.2", movie.getRate());
        assertEquals("900", movie.getRateCount());
        assertEquals(1, movie.getEpisodes().size());
        assertEquals("11", movie.getEpisodes().get(0).getId());
    }

    @Test
    public void recommendationsKeepOnlyReleasedRatedNonAnimatedTitlesInAllowedLanguages() {
        List<Anime> list = tmdb.recommendationsObservable(new Anime("77", "City", "", false, "")).blockingFirst();
        assertEquals(2, list.size());
        assertEquals("Heat", list.get(0).getTitle());
        assertEquals("1995", list.get(0).getYear());
        // The thumbnail is a fixed image base joined to poster_path /p1.jpg, and the year is cut
        // from release_date 1995-12-15.
        assertEquals("https://image.tmdb.org/t/p/w300_and_h450_bestv2/p1.jpg", list.get(0).getThumbUrl());
        // A non-English original takes the localized title; recommendations take the show's kind.
        assertEquals("Amelie", list.get(1).getTitle());
        assertEquals(false, list.get(1).isSingle());
    }

    @Test
    public void videosKeepOnlyYouTubeEntries() {
        List<Video> videos = tmdb.videosObservable(new Anime("77", "City", "", false, "")).blockingFirst();
        assertEquals(1, videos.size());
        assertEquals("yt1", videos.get(0).getId());
    }

    @Test
    public void searchAsksTheServerWithTheKeywordAndAnEmptyAnswerGivesNoTitles() throws Exception {
        List<Anime> found = tmdb.searchObservable("heat wave").blockingFirst();
        assertEquals(2, found.size());
        // The space in the keyword travels as %20 in the query.
        assertTrue(paths.get(paths.size() - 1).contains("query=heat%20wave"));
        assertTrue(found.get(0).isSingle());

        // With the server down the search is expected to emit an empty list; an error would make
        // blockingFirst throw.
        server.shutdown();
        assertEquals(0, tmdb.searchObservable("heat").blockingFirst().size());
    }

    @Test
    public void aPersonAmongSearchResultsIsSkippedAndTheTitlesAfterItAreKept() {
        // The first result has a name and a profile_path but no title, and is skipped; Heat after
        // it is kept.
        List<Anime> found = tmdb.searchObservable("crew").blockingFirst();
        assertEquals(1, found.size());
        assertEquals("Heat", found.get(0).getTitle());
    }
}
