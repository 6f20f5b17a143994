/*
 * Feeds the embed resolver pages served by a local dispatcher, one page shape per host path, and
 * checks the links and qualities each host reader pulls out. Every test goes through the resolve
 * helper, which wraps a local path in an embed LinkPlay and collects what
 * AnimeProvider.resolveEmbed hands its callback. Setup swaps the RxJava io and main schedulers for
 * trampoline so that the work finishes before resolve returns, and teardown restores them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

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
import xyz.lorvelin.gotv.model.LinkPlay;

/**
 * Embed pages of file hosts that have their own reader, reached through the embed router,
 * on the local site: each reader's idea of where the streams stand in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class EmbedHostsTest {
    /**
     * Filled from LocalSite.serve; the dispatcher reads it only when a request arrives, by which
     * time it is set, so pages can name their own host.
     */
    private String base;

    @Before
    public void serveTheHosts() throws Exception {
        base = LocalSite.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String body = "";
                if (path.startsWith("/streamtape/e/")) {
                    body = "<script>document.getElementById('vid').innerHTML = '" + "//" + base.substring(7)
                            + "/get_video?id=1&expires=99&token=t';</script>";
                } else if (path.startsWith("/voe/e/")) {
                    // Each src sits beside a size string such as '1080p', from which the voe test
                    // takes quality 1080 for the first entry.
                    body = "var player = {sources: [{src:'" + base + "/voe/1080.mp4', size:'1080p'},{src:'" + base + "/voe/480.mp4', size:'480p'}]};";
                } else if (path.startsWith("/clipwatching/e/")) {
                    body = "jwplayer().setup({sources: [{\"src\":\"" + base + "/clip/1.mp4\"}]});";
                } else if (path.startsWith("/vidoo/e/last")) {
                    // This branch must stay ahead of the general /vidoo/e/ branch, whose prefix
                    // also matches /vidoo/e/last.
                    body = "sources: [{file:\"" + base + "/vidoo/last.m3u8\",label:\"auto\"}]";
                } else if (path.equals("/vidoo/last.m3u8")) {
                    // RESOLUTION is the last attribute on its line here, so the height 720 runs to
                    // the line end rather than to a comma.
                    body = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1,RESOLUTION=1280x720\n" + base + "/vidoo/720.m3u8\n";
                } else if (path.startsWith("/vidoo/e/")) {
                    // A playlist entry plus a plain file labelled SD, which names no height; the
                    // test expects the playlist's variant first and 720 for the file.
                    body = "sources: [{file:\"" + base + "/vidoo/master.m3u8\",label:\"auto\"},{file:\"" + base + "/vidoo/x.mp4\",label:\"SD\"}]";
                } else if (path.equals("/vidoo/master.m3u8")) {
                    // A NAME attribute follows RESOLUTION, so the height must stop at the comma:
                    // 854x480 gives 480.
                    body = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1,RESOLUTION=854x480,NAME=a\n" + base + "/vidoo/480.m3u8\n";
                } else if (path.startsWith("/stream365/e/")) {
                    body = "var p = {sources:[{\"file\":\"" + base + "/s365/master.m3u8\"},{\"file\":\"" + base + "/s365/a.mp4\",\"label\":\"480p\"}]};";
                } else if (path.equals("/s365/master.m3u8")) {
                    // The variant address is a bare path; the test expects it joined to the local
                    // host, giving base + /s365/720.m3u8.
                    body = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1,RESOLUTION=1280x720\n/s365/720.m3u8\n";
                } else if (path.startsWith("/anonfiles/f/")) {
                    // No player here: the address is an anchor's href, and the quality comes from
                    // the file name, movie_1080p giving 1080.
                    body = "<a id='download-url' href='" + base + "/dl/movie_1080p.mp4'>Download</a>";
                } else if (path.startsWith("/dood/e/")) {
                    // Two hops: the embed page links to a download page, answered below, whose
                    // button opens the file address in its onclick.
                    body = "<div class='download-content'><a href='" + base + "/dood/download/1'>Download</a></div>";
                } else if (path.equals("/dood/download/1")) {
                    body = "<button onclick=\"window.open('" + base + "/dood/file_720p.mp4', '_self')\">Go</button>";
                } else if (path.startsWith("/videobin/e/")) {
                    // Plain strings with no label or height; the test expects 360 for the second.
                    body = "player({sources: [\"" + base + "/bin/1.mp4\",\"" + base + "/bin/2.mp4\"]});";
                }
                // Unmatched paths get an empty 200 body.
                return new MockResponse().setBody(body);
            }
        });
        UrlStore.getInstance(RuntimeEnvironment.getApplication()).init();
        // Trampoline runs io and main work inline on the test thread, so resolveEmbed has called
        // back before resolve returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        // Restores the real schedulers so the swap does not leak into other test classes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private List<LinkPlay> resolve(String path) {
        // Collects every list the callback delivers; an embed whose reader finds nothing leaves it
        // empty.
        List<LinkPlay> received = new ArrayList<>();
        LinkPlay embed = new LinkPlay(base + path, "[SRC][host]", 0, 0, base + "/page", "", "", "", true, "", "", "", "");
        AnimeProvider.Companion.resolveEmbed(RuntimeEnvironment.getApplication(), embed, received::addAll);
        return received;
    }

    @Test
    public void streamtapeTakesTheQuotedGetVideoAddress() {
        List<LinkPlay> links = resolve("/streamtape/e/st1");
        assertEquals(1, links.size());
        // base.substring(5) drops "http:", so the expected value is base with its scheme switched
        // to https.
        assertEquals("https:" + base.substring(5) + "/get_video?id=1&expires=99&token=t", links.get(0).getLink());
    }

    @Test
    public void voeReadsEachSourceWithItsSize() {
        List<LinkPlay> links = resolve("/voe/e/v1");
        assertEquals(2, links.size());
        assertEquals(1080, links.get(0).getQuality());
        assertEquals(base + "/voe/480.mp4", links.get(1).getLink());
    }

    @Test
    public void clipwatchingAndVideobinReadTheirSourcesArrays() {
        List<LinkPlay> clip = resolve("/clipwatching/e/c1");
        assertEquals(1, clip.size());
        assertEquals(base + "/clip/1.mp4", clip.get(0).getLink());
        List<LinkPlay> bin = resolve("/videobin/e/b1");
        assertEquals(2, bin.size());
        assertEquals(360, bin.get(1).getQuality());
    }

    @Test
    public void playlistsAreSplitIntoTheirVariantsAndDownloadsTakeTheirQualityFromTheirName() {
        List<LinkPlay> vidoo = resolve("/vidoo/e/d1");
        assertEquals(2, vidoo.size());
        assertEquals(base + "/vidoo/480.m3u8", vidoo.get(0).getLink());
        assertEquals(480, vidoo.get(0).getQuality());
        assertEquals(720, vidoo.get(1).getQuality());

        List<LinkPlay> stream365 = resolve("/stream365/e/s1");
        assertEquals(2, stream365.size());
        assertEquals(base + "/s365/720.m3u8", stream365.get(0).getLink());
        assertEquals(480, stream365.get(1).getQuality());

        List<LinkPlay> dood = resolve("/dood/e/o1");
        assertEquals(1, dood.size());
        assertEquals(base + "/dood/file_720p.mp4", dood.get(0).getLink());
        assertEquals(720, dood.get(0).getQuality());

        List<LinkPlay> anonfiles = resolve("/anonfiles/f/a1");
        assertEquals(1, anonfiles.size());
        assertEquals(1080, anonfiles.get(0).getQuality());
    }

    @Test
    public void aPlaylistVariantEndingInItsResolutionKeepsTheWholeHeight() {
        List<LinkPlay> vidoo = resolve("/vidoo/e/last");
        assertEquals(1, vidoo.size());
        assertEquals(720, vidoo.get(0).getQuality());
    }
}
