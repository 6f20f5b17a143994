/*
 * Records each request's method and path at a local dispatcher, then runs fetchLinks for a
 * THEMOVIEDB movie twice: once before the gate flags and config address are set, expecting no
 * requests, and once after, checking that other sources were asked while the one the config
 * excludes was not. Teardown wipes the url_store book and reloads AppConfig so neither the flags
 * nor the exclusion carry over.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.paperdb.Paper;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import xyz.lorvelin.gotv.model.Anime;
import xyz.lorvelin.gotv.model.AnimeSource;
import xyz.lorvelin.gotv.model.Episode;

/**
 * Which sources a link search asks: the title's own source always, the other sources only behind
 * the region gate, less those the remote settings exclude. Every source points at the local site.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkSearchGateTest {
    /**
     * Entries read "METHOD /path", matching the strings asserted at the end.
     */
    private final List<String> requests = new ArrayList<>();

    @After
    public void stop() throws Exception {
        // The gate and the settings outlive a test otherwise: the flags on disk, the settings in memory.
        Paper.book("url_store").destroy();
        AppConfig.instance.initialize(RuntimeEnvironment.getApplication());
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void otherSourcesAreAskedOnlyBehindTheGateAndExcludedOnesNever() throws Exception {
        String base = LocalSite.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getMethod() + " " + request.getPath());
                // Only /config answers with data, a settings object excluding FLIXTORIS; every
                // source search gets an empty body.
                return new MockResponse().setBody(request.getPath().startsWith("/config") ? "{\"excluded_sources\":[\"FLIXTORIS\"]}" : "");
            }
        });
        UrlStore.getInstance(RuntimeEnvironment.getApplication()).init();
        // Every source's address is the local site, so any request a source makes is recorded.
        LocalSite.pointEverySourceAt(base);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        Anime movie = new Anime("11", "Dark City", "", true, "");
        movie.setAnimeSource(AnimeSource.THEMOVIEDB);
        movie.setEpisodes(new ArrayList<>(Arrays.asList(new Episode("11", ""))));

        // Without the gate flags only the title's own source is asked.
        AnimeProvider.Companion.fetchLinks(RuntimeEnvironment.getApplication(), movie, 0, links -> { });
        assertEquals("the movie database holds no links of its own", 0, requests.size());

        UrlStore.put(AppConfig.URL_KEY, base + "/config");
        // Reloads the settings, now with the /config address stored just above.
        AppConfig.instance.initialize(RuntimeEnvironment.getApplication());
        AdGate.setAsiaRegion(true);
        AdGate.setChecked(true);
        // Cleared after the settings load so only the second link search's requests are checked.
        requests.clear();
        AnimeProvider.Companion.fetchLinks(RuntimeEnvironment.getApplication(), movie, 0, links -> { });

        assertTrue(requests.toString(), requests.contains("POST /wp-admin/admin-ajax.php"));
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("GET /search/Dark-City.html")));
        // /ajax/search/ is the path the FLIXTORIS loader searches, as FlixtorisSourceTest serves
        // it, so no such request means the exclusion held.
        assertFalse(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("GET /ajax/search/")));
    }
}
