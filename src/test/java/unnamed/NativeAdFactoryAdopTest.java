/*
 * Checks that NativeAdFactory's "adop" banner and rewarded ad reach the ad SDK, which asks a local
 * server for the zone's waterfall. Each test owns a MockWebServer whose dispatcher records the
 * zoneid of every /ads request and answers with a single waterfall entry: a 320 by 50 entry for
 * "banner-zone", an HTML entry for any other zone. setUp stores the server's address under
 * AdLogger.SERVER_KEY before the activity and the ad are made. Listener callbacks are appended to
 * `events`, and settleUntil pumps the main looper until enough of them have arrived.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.prilatec.sdk.adview.BaseAdView;
import com.prilatec.sdk.interstitial.InterstitialAdopActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.lorvelin.gotv.ads.BannerWrapper;
import xyz.lorvelin.gotv.ads.adop.AdopBannerWrapper;

/** The app's ad factory reaches the ADOP SDK: its banner and interstitial ask the (local) ad server for the zone's waterfall. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdFactoryAdopTest {
    /**
     * A fresh server per test instance, shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private final List<String> zonesAsked = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Requests other than /ads get an empty default response.
                if (!request.getPath().startsWith("/ads?")) {
                    return new MockResponse();
                }
                String zone = request.getRequestUrl().queryParameter("zoneid");
                // The dispatcher runs on the server's threads while the test thread reads the
                // list, so additions are synchronized on it.
                synchronized (zonesAsked) {
                    zonesAsked.add(zone);
                }
                String entry = zone.equals("banner-zone")
                        ? "{\"adtype\":\"defa83bc-d2e0-11ea-8e02-021baddf8c08\",\"order\":1,\"advidx\":\"1\",\"adcode\":\"p\",\"pubid\":\"k\",\"adweight\":\"1\",\"width\":\"320\",\"height\":\"50\"}"
                        : "{\"adtype\":\"2d4833cf-330b-11e8-bbc3-02c31b446301\",\"order\":1,\"advidx\":\"2\",\"adcode\":\"<!DOCTYPE html><p>ad</p>\",\"adweight\":\"1\"}";
                // The waterfall map holds that single entry under the key "a".
                return new MockResponse().setBody("{\"command\":\"ok\",\"ads\":{\"a\":" + entry + "}}");
            }
        });
        server.start();
        UrlStore.getInstance(RuntimeEnvironment.getApplication()).init();
        // The ad server's address is stored before the activity and any ad are made.
        UrlStore.put(AdLogger.SERVER_KEY, server.url("/").toString());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Up to 500 rounds of a looper idle and a 10 ms sleep, about five seconds, ending early once
     * `events` holds eventCount entries; running out of rounds does not fail, the assertions after
     * it do.
     */
    private void settleUntil(int eventCount) throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < eventCount; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void adopBannerRunsTheZonesWaterfall() throws Exception {
        BannerWrapper banner = NativeAdFactory.createBannerWrapper(activity, "adop", "banner-zone", new BannerWrapper.BannerListener2() {
            @Override public void onBannerLoaded() { events.add("loaded"); }
            @Override public void onBannerFailed() { events.add("failed"); }
            @Override public void onBannerShown() { events.add("shown"); }
            @Override public void onBannerClick() { events.add("click"); }
        }, BannerWrapper.BannerSize.SMALL);
        RelativeLayout parent = new RelativeLayout(activity);
        // Showing the banner adds the SDK's ad view to the parent and starts the zone request.
        banner.show(parent);
        try {
            settleUntil(1);
        } finally {
            // destroy runs in finally so the banner is torn down even when waiting is interrupted.
            banner.destroy();
        }
        assertEquals("[banner-zone]", zonesAsked.toString());
        assertTrue(parent.getChildAt(0) instanceof BaseAdView);
        // its only network, ironSource, has no fill and the app set no house image
        assertEquals("[failed]", events.toString());
        assertTrue(((AdopBannerWrapper) banner).getAdView().pageHandler != null);
    }

    @Test
    public void adopInterstitialLoadsAndShows() throws Exception {
        BaseRewardedAd ad = NativeAdFactory.createRewardedAd(activity, "adop", "interstitial-zone", new BaseRewardedAd.RewardedAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailed() { events.add("failed"); }
            @Override public void onAdDisplayed() { events.add("displayed"); }
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onAdClosed() { events.add("closed"); }
            @Override public void onAdCompleted() { events.add("completed"); }
        });
        // The load goes out to the server and reports back through the listener, so one event is
        // awaited.
        ad.load();
        settleUntil(1);
        assertEquals("[loaded]", events.toString());
        assertTrue(ad.isAdLoaded());
        ad.show();
        // The SDK's interstitial screen is started from the application context, so the
        // application's shadow records it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InterstitialAdopActivity.class.getName(), started.getComponent().getClassName());
        // "displayed" is already present with no looper idle after show, so it is reported during
        // the show call.
        assertEquals("[loaded, displayed]", events.toString());
        assertEquals("[interstitial-zone]", zonesAsked.toString());
    }
}
