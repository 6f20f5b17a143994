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
 * Embed pages of file hosts that have their own reader (G05), reached through the embed router,
 * on the local site: each reader's idea of where the streams stand in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class EmbedHostsTest {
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
                    body = "var player = {sources: [{src:'" + base + "/voe/1080.mp4', size:'1080p'},{src:'" + base + "/voe/480.mp4', size:'480p'}]};";
                } else if (path.startsWith("/clipwatching/e/")) {
                    body = "jwplayer().setup({sources: [{\"src\":\"" + base + "/clip/1.mp4\"}]});";
                } else if (path.startsWith("/videobin/e/")) {
                    body = "player({sources: [\"" + base + "/bin/1.mp4\",\"" + base + "/bin/2.mp4\"]});";
                }
                return new MockResponse().setBody(body);
            }
        });
        UrlStore.getInstance(RuntimeEnvironment.getApplication()).init();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private List<LinkPlay> resolve(String path) {
        List<LinkPlay> received = new ArrayList<>();
        LinkPlay embed = new LinkPlay(base + path, "[SRC][host]", 0, 0, base + "/page", "", "", "", true, "", "", "", "");
        AnimeProvider.Companion.resolveEmbed(RuntimeEnvironment.getApplication(), embed, received::addAll);
        return received;
    }

    @Test
    public void streamtapeTakesTheQuotedGetVideoAddress() {
        List<LinkPlay> links = resolve("/streamtape/e/st1");
        assertEquals(1, links.size());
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
}
