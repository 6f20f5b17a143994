/*
 * Runs the ANIMEHAY source's search, details, episode, category, latest, recommendation and link
 * calls against a local site whose pages copy the site's markup, and checks what each call parses
 * out. The server starts once for the class, and its dispatcher picks a page by path. Unknown
 * paths get a page lacking the expected nodes, and every connection is dropped while siteDown is
 * set. Before each test, UrlStore points the source's key at the server, and RxJava's io and
 * main-thread schedulers are swapped for trampoline, so work runs on the calling thread and
 * blockingFirst returns without a looper. reset restores both schedulers after each test.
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
import org.junit.BeforeClass;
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
import okhttp3.mockwebserver.SocketPolicy;
import xyz.lorvelin.gotv.model.Anime;
import xyz.lorvelin.gotv.model.AnimeSource;
import xyz.lorvelin.gotv.model.Category;
import xyz.lorvelin.gotv.model.CategorySection;
import xyz.lorvelin.gotv.model.ColorCategory;
import xyz.lorvelin.gotv.model.Episode;
import xyz.lorvelin.gotv.model.LinkPlay;

/**
 * The AnimeHay source, through AnimeProvider.fromSource as the screens use it, against pages shaped
 * like the site's, served by the local site.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimeHaySourceTest {
    private static String base;
    /**
     * volatile because the dispatcher reads it on the server's thread while a test sets and clears
     * it.
     */
    private static volatile boolean siteDown;
    private AnimeProvider animeHay;

    /**
     * Two list cards: a series labelled Tập 12/24 with a rating of 9, and a single whose label is
     * a running time, 100 phút. %1$s is the base URL.
     */
    private static final String LIST = "<div class='ah-col-film'><a href='%1$s/phim/op'><img src='%1$s/op.jpg'></a>"
            + "<span class='name-film'>One Piece</span><span class='number-ep-film'>Tập 12/24</span><span class='rate-point'>9</span></div>"
            + "<div class='ah-col-film'><a href='%1$s/phim/film'><img src='%1$s/f.jpg'></a>"
            + "<span class='name-film'>Film</span><span class='number-ep-film'>100 phút</span></div>";

    /**
     * The detail page holds the title in a title attribute, the year inside Năm 2019, the total
     * inside 24 Tập and the rating count after the dash in - 320. It also has an episode-list link
     * on the button and a relative related-season link, op-2.
     */
    private static final String DETAIL = "<div class='ah-pif-fname'><a title='One Piece (TV)'>x</a></div>"
            + "<div class='ah-pif-fthumbnail'><img src='%1$s/op.jpg'></div><div class='ah-pif-fcontent'><p>Pirates.</p></div>"
            + "<div class='ah-pif-fcover'><img src='%1$s/cover.jpg'></div>"
            + "<div class='ah-pif-fdetails'><ul><li><a>12</a></li><li>Năm 2019</li>"
            + "<li><span><a href='%1$s/the-loai/action'>Action</a></span></li><li><strong>Số tập</strong> 24 Tập</li></ul></div>"
            + "<div class='ah-rate-film'><span>9.1</span><span>- 320</span></div>"
            + "<a class='button-one' href='%1$s/phim/op/tap-list'>Xem</a>"
            + "<div class='ah-pif-relation'><a href='op-2' class='active'>Season 2</a></div>";

    @BeforeClass
    public static void startServer() throws Exception {
        // base is assigned from serve's return value, and the dispatcher reads it only when a
        // request arrives, which happens after that assignment.
        base = LocalSite.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String body;
                if (siteDown) {
                    // DISCONNECT_AT_START drops the connection before any response, so the client
                    // gets an I/O error rather than a page.
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
                } else if (path.startsWith("/tim-kiem?q=one%20piece") || path.startsWith("/tim-kiem?q=one+piece")
                        || path.startsWith("/the-loai/action") || path.startsWith("/phim-moi-cap-nhap")) {
                    // Search (with either encoding of the space), the action category and the
                    // latest page all share the list. The list is followed by a nav menu whose Thể
                    // loại header heads the Action and Drama links.
                    body = String.format(LIST, base)
                            + "<ul class='nav'><ul class='ah-ulsm'><a class='non-routed'>Thể loại</a>"
                            + "<ul class='ah-ulsm'><a href='" + base + "/the-loai/action'>Action</a>"
                            + "<a href='" + base + "/the-loai/drama'>Drama</a></ul></ul></ul>";
                } else if (path.equals("/phim/op")) {
                    body = String.format(DETAIL, base);
                } else if (path.equals("/phim/op/tap-list")) {
                    body = "<div class='ah-wf-le'><ul><li><a href='" + base + "/tap-1'>1</a></li>"
                            + "<li><a href='" + base + "/tap-2'>2</a></li></ul></div>";
                } else if (path.equals("/tap-1")) {
                    body = "<script rel='nofollow' src='" + base + "/player.js'></script>";
                } else if (path.equals("/player.js")) {
                    // The player script maps z360, z480 and z720 to URLs, with z480 left empty.
                    body = "var source = {\"z360\":\"" + base + "/v360.mp4\",\"z480\":\"\",\"z720\":\"" + base + "/v720.mp4\"};";
                } else {
                    // Any other path, such as /gone or an unmatched search, gets a page with none
                    // of the expected nodes.
                    body = "<html><body>nothing here</body></html>";
                }
                return new MockResponse().setBody(body);
            }
        });
    }

    @Before
    public void pointTheSourceAtTheServer() {
        UrlStore.getInstance(RuntimeEnvironment.getApplication()).init();
        UrlStore.put("animehay", base);
        animeHay = AnimeProvider.Companion.fromSource(AnimeSource.ANIMEHAY);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void searchListsSeriesWithTheirEpisodeCountsAndSinglesWithTheirDuration() {
        List<Anime> found = animeHay.searchObservable("one piece").blockingFirst();
        assertEquals(2, found.size());
        Anime series = found.get(0);
        assertEquals(base + "/phim/op", series.getAnimeId());
        assertFalse(series.isSingle());
        // 12 comes from the number before the slash in Tập 12/24 and 24 from after it. The second
        // card has no such pair, so it is a single, and its label becomes its duration.
        assertEquals(12, series.getCurrentEpisode());
        assertEquals("24", series.getTotalEpisode());
        assertEquals("9", series.getScore());
        assertTrue(found.get(1).isSingle());
        assertEquals("100 phút", found.get(1).getDuration());

        // An unmatched search gets the bare page and yields an empty list rather than an error.
        assertEquals(0, animeHay.searchObservable("nothing").blockingFirst().size());
    }

    @Test
    public void detailsFillTheTitlePageAndEpisodesComeFromItsEpisodeList() {
        Anime anime = new Anime(base + "/phim/op", "One Piece", "", false, "");
        Anime detailed = animeHay.detailsObservable(anime).blockingFirst();
        assertEquals("One Piece (TV)", detailed.getTitle());
        assertEquals("Pirates.", detailed.getDescription());
        // The year is 2019 without the Năm prefix, and the rate count is 320 without the leading
        // dash.
        assertEquals("2019", detailed.getYear());
        assertEquals("320", detailed.getRateCount());
        assertEquals("24", detailed.getTotalEpisode());
        assertEquals("Action", detailed.getCategories().get(0).getTitle());
        // The relative op-2 resolves against base/phim/op, giving base/phim/op-2.
        assertEquals(base + "/phim/op-2", detailed.getSeasonsReleated().get(0).getAnimeId());

        // Episodes come from the page behind the button link, base/phim/op/tap-list, in page
        // order.
        List<Episode> episodes = animeHay.episodesObservable(detailed).blockingFirst();
        assertEquals(Arrays.asList(base + "/tap-1", base + "/tap-2"),
                Arrays.asList(episodes.get(0).getId(), episodes.get(1).getId()));
    }

    @Test
    public void aPageWithoutTheExpectedNodesLeavesTheTitleAndFallsBackToNumberedEpisodes() {
        // /gone hits the fallback page, so details find no nodes to parse.
        Anime anime = new Anime(base + "/gone", "Kept", "", false, "");
        anime.setUrlLoadEpisode(base + "/gone");
        anime.setTotalEpisode("3");
        // The title passed in survives a page that has no title node.
        assertEquals("Kept", animeHay.detailsObservable(anime).blockingFirst().getTitle());
        List<Episode> episodes = animeHay.episodesObservable(anime).blockingFirst();
        // With no episode links found, a total of 3 gives three numbered episodes, the last titled
        // 3.
        assertEquals(3, episodes.size());
        assertEquals("3", episodes.get(2).getTitle());
    }

    @Test
    public void categoriesLatestAndRelatedTitlesComeFromTheSitesLists() {
        List<CategorySection> sections = animeHay.categoriesObservable().blockingFirst();
        // Section 0 is the header, section 1 is Action and section 2 is Drama, following the order
        // of the nav links.
        assertTrue(sections.get(0).isHeader);
        assertEquals("Thể loại", sections.get(0).header);
        assertEquals(base + "/the-loai/drama", sections.get(2).t.getId());

        // The latest page's first card, One Piece, comes out as the latest title.
        assertEquals("One Piece", animeHay.animeObservable().blockingFirst().getTitle());

        Anime anime = new Anime(base + "/phim/op", "One Piece", "", false, "");
        anime.setCategories(new ArrayList<>(Arrays.asList(new Category(base + "/the-loai/action", "Action", new ColorCategory(0, 0)))));
        // Recommendations come from the anime's category page, /the-loai/action, which serves the
        // two-card list.
        assertEquals(2, animeHay.recommendationsObservable(anime).blockingFirst().size());
    }

    @Test
    public void aFailedCategoryPageIsAnErrorAndNoEmptyList() {
        siteDown = true;
        try {
            // With the connection dropped, the observable ends in an error without emitting any
            // value, and in particular no empty list.
            animeHay.categoriesObservable().test().assertNoValues().assertError(Exception.class);
        } finally {
            // siteDown is static and shared by the whole class, so it is cleared even if the
            // assertion fails.
            siteDown = false;
        }
    }

    @Test
    public void theLinksOfAnEpisodeReachTheCallbackInQualityOrder() {
        Anime anime = new Anime(base + "/phim/op", "One Piece", "", false, "");
        anime.setEpisodes(new ArrayList<>(Arrays.asList(new Episode(base + "/tap-1", "1"), new Episode(base + "/tap-2", "2"))));
        List<LinkPlay> received = new ArrayList<>();

        // For episode index 0, fetchLinks loads tap-1, follows its script tag to player.js and
        // reads the source map there. The callback has run by the time the call returns, as the
        // assertions right after need.
        AnimeProvider.Companion.fetchLinks(RuntimeEnvironment.getApplication(), anime, 0, received::addAll);

        // Two links: the empty z480 entry is dropped, leaving 360 and then 720, both labelled
        // [AH].
        assertEquals(2, received.size());
        assertEquals(base + "/v360.mp4", received.get(0).getLink());
        assertEquals(360, received.get(0).getQuality());
        assertEquals(720, received.get(1).getQuality());
        assertEquals("[AH]", received.get(1).getLabel());
    }
}
