/*
 * Serves host-shaped pages from a MockWebServer and drives AnimeProvider's routing: resolveEmbed
 * on a single embed link, LinksConsumer on a mixed batch, and fromSource over every AnimeSource
 * value. Trampoline schedulers make each call complete before the assertions run, so the callback
 * lists are full when read. The embed tests also pin that a link already resolved yields nothing
 * the second time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import xyz.lorvelin.gotv.model.Anime;
import xyz.lorvelin.gotv.model.AnimeSource;
import xyz.lorvelin.gotv.model.LinkPlay;

/**
 * The routers of the source base: a source to its loader, and an embed link to the reader of its host,
 * whose streams reach the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class EmbedRouterTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own server and port.
     */
    private final MockWebServer server = new MockWebServer();
    private String base;

    @Before
    public void start() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/mixdrop/e/")) {
                    // A player script packed the usual way: each word is an index into the word list.
                    return new MockResponse().setBody("<script>eval(function(p,a,c,k,e,d){return p}("
                            + "'0 1={2:[{3:\"" + base + "/v720.mp4\",4:\"720p\"}]}',36,5,'var|player|sources|file|label'.split('|'),0,{}))</script>");
                }
                // The src is scheme-less (//host:port/...) and the height sits in a res attribute;
                // there is no sources list for the packed-script reader to find.
                if (path.startsWith("/vidoza/e/")) {
                    return new MockResponse().setBody("<video><source src='//" + base.substring(7) + "/v480.mp4' res='480'></video>");
                }
                // Every other path, including /unknown/e/1, gets an empty page.
                return new MockResponse().setBody("<html></html>");
            }
        });
        // Port 0 lets the system pick a free port; base can only be built after start, and the
        // dispatcher reads it at request time.
        server.start(InetAddress.getByName("localhost"), 0);
        base = "http://localhost:" + server.getPort();
        UrlStore.getInstance(RuntimeEnvironment.getApplication()).init();
        // Inline schedulers keep resolveEmbed and LinksConsumer synchronous on the test thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void stop() throws Exception {
        // Shuts this test's server and hands the schedulers back to RxJava's defaults.
        server.shutdown();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private List<LinkPlay> resolve(String path) {
        // A fresh list per call, so a second resolve of the same link shows only what that call
        // delivered.
        List<LinkPlay> received = new ArrayList<>();
        LinkPlay embed = new LinkPlay(base + path, "[PW][host]", 0, 0, "", "", "", "sub.vtt", true, "", "", "", "");
        AnimeProvider.Companion.resolveEmbed(RuntimeEnvironment.getApplication(), embed, received::addAll);
        return received;
    }

    @Test
    public void aPackedPlayerScriptGivesItsSourcesWithTheirQuality() {
        List<LinkPlay> links = resolve("/mixdrop/e/abc");
        assertEquals(1, links.size());
        assertEquals(base + "/v720.mp4", links.get(0).getLink());
        assertEquals(720, links.get(0).getQuality());
        // The stream carries the embed page's own address as its referer.
        assertEquals(base + "/mixdrop/e/abc", links.get(0).getReferer());
        // The same embed link is resolved once only.
        assertEquals(0, resolve("/mixdrop/e/abc").size());
    }

    @Test
    public void aVideoTagIsReadWhenThePageHasNoSourcesListAndUnknownHostsAreDropped() {
        List<LinkPlay> links = resolve("/vidoza/e/xyz");
        assertEquals(1, links.size());
        // "https:" plus base minus its "http:" prefix: the scheme-less src gains https.
        assertEquals("https:" + base.substring(5) + "/v480.mp4", links.get(0).getLink());
        assertEquals(480, links.get(0).getQuality());
        assertEquals(0, resolve("/unknown/e/1").size());
    }

    @Test
    public void aBatchWithADirectLinkBeforeItsEmbedDeliversTheDirectLinkAndTheEmbedsStreams() {
        List<LinkPlay> received = new ArrayList<>();
        LinkPlay direct = new LinkPlay(base + "/direct.mp4", "[PW][DR]", 480, 0, "", "", "", "", false, "", "", "", "");
        LinkPlay embed = new LinkPlay(base + "/mixdrop/e/batch", "[PW][host]", 0, 0, "", "", "", "", true, "", "", "", "");
        // LinksConsumer takes the whole batch at once: the direct link goes straight through and
        // the embed is resolved, both landing in received.
        new AnimeProvider.Companion.LinksConsumer(RuntimeEnvironment.getApplication(), new Anime("a", "A", "", true, ""), 0,
                received::addAll, new CompositeDisposable()).accept(java.util.Arrays.asList(direct, embed));
        List<String> links = new ArrayList<>();
        for (LinkPlay link : received) links.add(link.getLink());
        // Sorted before comparing because the test does not pin the order in which the direct link
        // and the embed's stream arrive.
        java.util.Collections.sort(links);
        assertEquals(java.util.Arrays.asList(base + "/direct.mp4", base + "/v720.mp4"), links);
    }

    @Test
    public void everySourceWithALoaderGetsOneThatAnswersForIt() {
        // Sources without a loader of their own fall back to the first one.
        List<AnimeSource> withoutLoader = java.util.Arrays.asList(AnimeSource.SITE_123MOVIESFREE, AnimeSource.SITE_0123MOVIE,
                AnimeSource.MOVIES123, AnimeSource.CMOVIES, AnimeSource.LOSMOVIES, AnimeSource.BFLIX, AnimeSource.MIRADETODO);
        // source.name() is the assertion message, so a failure names the source that got the wrong
        // loader.
        for (AnimeSource source : AnimeSource.values()) {
            AnimeSource expected = withoutLoader.contains(source) ? AnimeSource.ANIMEHAY : source;
            assertEquals(source.name(), expected, AnimeProvider.Companion.fromSource(source).getSource());
        }
    }
}
