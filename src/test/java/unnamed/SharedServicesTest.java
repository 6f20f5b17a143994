/*
 * Exercises the shared network and storage helpers under Robolectric against a fresh local server:
 * site clients built from BaseUrlInterceptor and UserAgentInterceptor, the stored per-source
 * addresses, the geo-IP lookup, RegexUtils, the AdGate flags kept in the url store, and
 * AppConfig's remote settings. Each test opens the url store and makes RxJava io work run on the
 * calling thread, so blockingFirst returns once the queued response is read. Queued responses are
 * served one per request in order. stop shuts the server, resets RxJava, wipes the url_store book
 * and reloads the settings so stored addresses and flags do not reach the next test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.paperdb.Paper;
import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import xyz.lorvelin.gotv.model.AnimeSource;

@RunWith(RobolectricTestRunner.class)
public class SharedServicesTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
        UrlStore.getInstance(RuntimeEnvironment.getApplication()).init();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
        RxJavaPlugins.reset();
        Paper.book("url_store").destroy();
        AppConfig.instance.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Exists only to drive the interceptors: genres adds no header of its own, page passes a
     * Referer per call.
     */
    interface SiteApi {
        @GET("genres")
        Observable<JsonObject> genres();

        @GET("page")
        Observable<JsonObject> page(@Header("Referer") String referer);
    }

    /**
     * The base-URL interceptor runs before the user-agent one, with the app's own converter and
     * call-adapter factories, as a site client would be built.
     */
    private SiteApi siteApi(String baseUrl, boolean sendReferer) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BaseUrlInterceptor(baseUrl, sendReferer))
                .addInterceptor(new UserAgentInterceptor(baseUrl))
                .build();
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(ClientFactory.createConverterFactory())
                .addCallAdapterFactory(ClientFactory.createCallAdapterFactory())
                .build().create(SiteApi.class);
    }

    @Test
    public void aSiteClientReachesTheAddressStoredForItsSourceWithBrowserHeaders() throws Exception {
        String local = server.url("/").toString();
        // The key is the source's name in lower case, the form LocalSite also writes.
        UrlStore.put("flixtoris", local);
        assertEquals(local, AnimeSource.FLIXTORIS.getUrl());
        // One queued response for each of the three calls below, served in that order.
        server.enqueue(new MockResponse().setBody("{\"genres\":[]}"));
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setBody("{}"));

        JsonObject genres = siteApi(AnimeSource.FLIXTORIS.getUrl(), true).genres().blockingFirst();
        assertTrue(genres.has("genres"));
        RecordedRequest request = server.takeRequest();
        String origin = local.substring(0, local.length() - 1);
        assertEquals("/genres", request.getPath());
        assertEquals(origin, request.getHeader("Origin"));
        assertEquals(local, request.getHeader("Referer"));
        assertEquals(UserAgentInterceptor.USER_AGENT, request.getHeader("User-Agent"));

        // A Referer passed by the caller reaches the server in place of the base address.
        siteApi(local, true).page("https://elsewhere.example/").blockingFirst();
        assertEquals("https://elsewhere.example/", server.takeRequest().getHeader("Referer"));
        // With sendReferer false no Referer is sent, while Origin still is.
        siteApi(local, false).genres().blockingFirst();
        RecordedRequest noReferer = server.takeRequest();
        assertEquals(null, noReferer.getHeader("Referer"));
        assertEquals(origin, noReferer.getHeader("Origin"));
    }

    @Test
    public void withoutAStoredAddressASourceUsesItsOwn() {
        // An empty stored value falls back to the source's built-in address.
        UrlStore.put("flixtoris", "");
        assertEquals("https://flixtor.is", AnimeSource.FLIXTORIS.getUrl());
    }

    @Test
    public void theGeoIpLookupReadsTheCountryFromTheServerUrlStoreNames() throws Exception {
        // The country address is stored and the client's api cleared, the same order
        // MainScreensTest uses.
        UrlStore.put(CountryInfoClient.URL_KEY, server.url("/").toString());
        CountryInfoClient.INSTANCE.setApi(null);
        server.enqueue(new MockResponse().setBody("{\"ip\":\"127.0.0.1\",\"country_code\":\"VN\"}"));
        // The second answer has no country_code, so parsing it gives an empty string.
        server.enqueue(new MockResponse().setBody("{\"ip\":\"127.0.0.1\"}"));

        CountryCodeParser parser = new CountryCodeParser();
        assertEquals("VN", parser.parseCountryCode(parser.fetchCountryInfo().blockingFirst()));
        assertEquals("/geoip", server.takeRequest().getPath());
        assertEquals("", parser.parseCountryCode(parser.fetchCountryInfo().blockingFirst()));
    }

    @Test
    public void regexLookupsGiveTheMatchTheGroupOrTheDefault() {
        // find returns the whole first match, "" when nothing matches, or the given default as on
        // the third line.
        assertEquals("2019", RegexUtils.find("Released: 12 May 2019", "\\d{4}"));
        assertEquals("", RegexUtils.find("no year", "\\d{4}"));
        assertEquals("480", RegexUtils.find("auto", "\\d+", "480"));
        // findGroup returns the numbered group of the first match: "Episode 7" gives "7".
        assertEquals("7", RegexUtils.findGroup("Season 2 Episode 7", "Episode\\s(\\d+)", 1));
        // "S1" matches, but the optional group 2 took no part, so the default "none" comes back.
        assertEquals("none", RegexUtils.findGroup("S1", "S(\\d+)(E\\d+)?", 2, "none"));
        assertEquals("", RegexUtils.findGroup("S1", "E(\\d+)", 1));
    }

    @Test
    public void gateFlagsSurviveARestart() {
        // A fresh store has the gate closed and not loaded, with THEMOVIEDB as the chosen source.
        assertFalse(AdGate.isEnabled());
        assertFalse(AdGate.isLoaded());
        assertEquals(AnimeSource.THEMOVIEDB, AdGate.getSelectedSource());
        AdGate.setAsiaRegion(true);
        AdGate.setChecked(true);
        AdGate.setAnimeSource(AnimeSource.ANIMEHAY);

        // Opening the store again, as a new run would, reads back the values written by the
        // setters above.
        UrlStore.getInstance(RuntimeEnvironment.getApplication()).init();
        assertTrue(AdGate.isEnabled());
        assertTrue(AdGate.isLoaded());
        assertEquals(AnimeSource.ANIMEHAY, AdGate.getSelectedSource());
    }

    @Test
    public void remoteSettingsAreFetchedAndKeptForTheNextRun() throws Exception {
        AppConfig config = AppConfig.instance;
        UrlStore.put(AppConfig.URL_KEY, server.url("/config.json").toString());
        server.enqueue(new MockResponse().setBody(
                "{\"tmdb_api_key\":\"k1\",\"excluded_sources\":[\"PUTLOCKER\",\"NOT_A_SOURCE\",\"MOTV\"]}"));
        config.initialize(RuntimeEnvironment.getApplication());
        assertEquals("/config.json", server.takeRequest().getPath());
        // The request above was made during initialize, so the key is already set when it returns.
        assertEquals("k1", config.getTmdbApiKey());

        // The next start has no settings server: the saved copy stands.
        UrlStore.put(AppConfig.URL_KEY, "");
        // With the address empty nothing is requested, and the copy saved by the first call is
        // read.
        config.initialize(RuntimeEnvironment.getApplication());
        assertEquals("k1", config.getTmdbApiKey());
        assertEquals(Arrays.asList(AnimeSource.PUTLOCKER, AnimeSource.MOTV), config.getExcludedSources());

        // A settings server that fails leaves the saved copy too.
        UrlStore.put(AppConfig.URL_KEY, server.url("/config.json").toString());
        // A 500 answer is not taken as settings, so the key read afterwards is still "k1".
        server.enqueue(new MockResponse().setResponseCode(500).setBody("oops"));
        config.initialize(RuntimeEnvironment.getApplication());
        assertEquals("k1", config.getTmdbApiKey());
    }
}
