/*
 * Runs a banner under Robolectric, with a local MockWebServer for the first test. That test lets
 * the banner fetch its zone's waterfall over HTTP and records the log request sent for each
 * network it tries. The other two tests drive the house-image path and the waterfall-index path by
 * hand, with no server. The banner learns the server address only through UrlStore, so it has to
 * be stored after the server starts and before the banner starts refreshing.
 */
package com.prilatec.sdk.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import com.movies.free.app.download.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdInfo;
import unnamed.AdLogger;
import unnamed.AdViewListener;
import unnamed.UrlStore;

@RunWith(RobolectricTestRunner.class)
public class BaseAdViewTest {
    /**
     * Shut down after every test, though only the first test starts it.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The banner asks the local ad server for its zone's waterfall, tries each network in order and, as none fills, shows the house image. */
    @Test
    public void waterfallWithoutFillEndsInTheHouseImage() throws Exception {
        // Filled on the server's dispatcher threads while the test thread waits on it, so both
        // sides lock on the list.
        final List<String> networksTried = new ArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The waterfall reply lists two entries whose order fields run against their key
                // order, so the banner's first entry is the order-1 one only if it sorts by order.
                if (path.startsWith("/ads?")) {
                    // ironSource second, Mobon first, listed out of order
                    return new MockResponse().setBody("{\"command\":\"ok\",\"ads\":{"
                            + "\"a\":{\"adtype\":\"defa83bc-d2e0-11ea-8e02-021baddf8c08\",\"order\":2,\"advidx\":\"11\",\"areaidx\":\"7\",\"adcode\":\"placement\",\"pubid\":\"key\",\"adweight\":\"1\",\"width\":\"320\",\"height\":\"50\"},"
                            + "\"b\":{\"adtype\":\"259737b6-b23d-11e7-8214-02c31b446301\",\"order\":1,\"advidx\":\"12\",\"areaidx\":\"7\",\"adcode\":\"unit\",\"pubid\":\"media\",\"adweight\":\"1\",\"width\":\"320\",\"height\":\"50\"}}}");
                }
                // Each network try is reported as a req log carrying its adtype in the network
                // parameter, and counting these proves both entries were tried.
                if (path.startsWith("/log?") && path.contains("logtype=req")) {
                    synchronized (networksTried) {
                        networksTried.add(request.getRequestUrl().queryParameter("network"));
                    }
                }
                // Every other request, other log types included, gets an empty 200 reply.
                return new MockResponse();
            }
        });
        server.start();
        UrlStore.getInstance(RuntimeEnvironment.getApplication()).init();
        // Points the ad requests at the local server, so it has to follow server.start(), which
        // fixes the port.
        UrlStore.put(AdLogger.SERVER_KEY, server.url("/").toString());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAdView banner = new BaseAdView(activity);
        // An array so the anonymous listener can count loads; the test waits for the first one.
        final int[] loaded = new int[1];
        banner.setAdViewListener(new AdViewListener() {
            @Override public void onLoadAd() { loaded[0]++; }
            @Override public void onFailedAd() { }
            @Override public void onClickAd() { }
        });
        banner.setAdInfo("zone-1");
        // The image the banner falls back to once no network fills.
        banner.setHouseImg(R.drawable.icon_arrow_down);
        banner.startRefresh();
        try {
            // Up to 500 rounds of running queued main-thread work and sleeping 10 ms, about five
            // seconds in all, while the fetch and the network tries finish on other threads and
            // post back.
            for (int i = 0; i < 500 && loaded[0] == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            // Stops the refresh timer so no new round starts while the assertions run or after the
            // test ends.
            banner.refreshTimer.cancel();
        }

        assertEquals(1, loaded[0]);
        // takeRequest returns the first request the server received, so the waterfall fetch must
        // have come before any log request.
        RecordedRequest waterfall = server.takeRequest();
        assertEquals("/ads", waterfall.getRequestUrl().encodedPath());
        assertEquals("zone-1", waterfall.getRequestUrl().queryParameter("zoneid"));
        assertNotNull(banner.sponsorHandler);
        assertNotNull(banner.pageHandler);
        // The order-1 entry leads although it came second in the JSON.
        assertEquals("259737b6-b23d-11e7-8214-02c31b446301", banner.adList.get(0).getAdType());
        // The house image sits inside a wrapper that is the banner's first child.
        ViewGroup house = (ViewGroup) banner.getChildAt(0);
        assertSame(banner.houseImageView, house.getChildAt(0));
        // Log requests can land after the load callback, so this waits up to about one more second
        // for both.
        for (int i = 0; i < 100 && networksTried.size() < 2; i++) {
            Thread.sleep(10);
        }
        assertTrue(networksTried.contains("259737b6-b23d-11e7-8214-02c31b446301"));
        assertTrue(networksTried.contains("defa83bc-d2e0-11ea-8e02-021baddf8c08"));
    }

    /** The preloaded house image is shown again by load(), and gives way to the byte image when every network fails. */
    @Test
    public void aPreloadedHouseImageCanBeShownAgainAndReplaced() {
        // No server here: with preload on, load() itself shows the house image.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAdView banner = new BaseAdView(activity);
        banner.setAdInfo("zone-1");
        banner.setHouseImg(R.drawable.icon_arrow_down);
        banner.setHouseImgPreload(true);
        banner.load();
        // One child: the wrapper holding the house image.
        assertEquals(1, banner.getChildCount());
        assertSame(banner.getChildAt(0), banner.houseImageView.getParent());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 4 PNG encoded in memory gives setHouseImg the bytes of a real image.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        banner.setHouseImg(png.toByteArray());
        // A waterfall of one entry, the current ad, so a single failure exhausts it.
        banner.adList = Collections.singletonList(banner.currentAd);
        banner.tryNextAd("fail");
        // After the failure the house image hangs straight off the banner, not off the wrapper.
        assertSame(banner, banner.houseImageView.getParent());
    }

    /** A refreshed waterfall shorter than the index of the network that filled last is tried from its first entry. */
    @Test
    public void aShorterRefreshedWaterfallIsTriedFromItsStart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAdView banner = new BaseAdView(activity);
        banner.setAdInfo("zone-1");
        // As if the second network had filled last.
        banner.adIndex = 1;
        AdInfo only = new AdInfo("zone-1");
        // Calls the task's result step directly on the test thread with a one-entry list, without
        // running its background fetch.
        banner.new AdListTask("", activity, banner.currentAd).onPostExecute(Collections.singletonList(only));
        // Index 1 is past the end of a one-entry list, so the banner goes back to entry 0.
        assertSame(only, banner.currentAd);
    }
}
