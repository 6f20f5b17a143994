/*
 * Runs BaseInterstitial against a MockWebServer that answers the ad-list request with two entries,
 * then follows the whole path from load to the full-screen page. UrlStore's server key is pointed
 * at the mock before the interstitial is made. load fetches the list, and the test pumps the main
 * looper until the listener reports something. show then starts InterstitialAdopActivity with the
 * HTML page as an extra, and building that activity puts the page in its WebView.
 */
package com.prilatec.sdk.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import java.util.ArrayList;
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

import unnamed.AdLogger;
import unnamed.UrlStore;

@RunWith(RobolectricTestRunner.class)
public class BaseInterstitialTest {
    private static final String PAGE = "<!DOCTYPE html><html><body>ad</body></html>";
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** After AdPie has no fill, the ADOP entry loads, and showing it opens the ADOP screen with its page. */
    @Test
    public void loadsPastANoFillAndShowsTheAdopScreen() throws Exception {
        // Only paths starting with /ads? get the list; every other request gets an empty response.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/ads?")) {
                    // Entry a (order 1) carries a slot code and pubid. Entry b (order 2) carries
                    // the whole HTML page as its adcode, with its quotes escaped for JSON.
                    return new MockResponse().setBody("{\"command\":\"ok\",\"ads\":{"
                            + "\"a\":{\"adtype\":\"c7923801-a94e-11ea-8e02-021baddf8c08\",\"order\":1,\"advidx\":\"3\",\"areaidx\":\"9\",\"adcode\":\"slot\",\"pubid\":\"media\",\"adweight\":\"1\"},"
                            + "\"b\":{\"adtype\":\"2d4833cf-330b-11e8-bbc3-02c31b446301\",\"order\":2,\"advidx\":\"4\",\"areaidx\":\"9\",\"adcode\":\"" + PAGE.replace("\"", "\\\"") + "\",\"adweight\":\"1\"}}}");
                }
                return new MockResponse();
            }
        });
        server.start();
        UrlStore.getInstance(RuntimeEnvironment.getApplication()).init();
        // Stored after init, so that the interstitial's requests go to the mock server.
        UrlStore.put(AdLogger.SERVER_KEY, server.url("/").toString());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseInterstitial interstitial = new BaseInterstitial(activity);
        final List<String> events = new ArrayList<>();
        interstitial.setInterstitialListener(new InterstitialListener() {
            @Override public void onLoadAd() { events.add("load"); }
            @Override public void onLoadFail() { events.add("fail"); }
            @Override public void onShowAd() { events.add("show"); }
            @Override public void onCloseAd() { events.add("close"); }
        });
        interstitial.setAdInfo("zone-2");
        interstitial.load();
        // Up to 500 rounds of 10 ms, about 5 s, stopping as soon as any event arrives. The sleep
        // gives background work time, while idle runs whatever has reached the main looper.
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // No fail comes before load, so the first entry's outcome stays inside the interstitial
        // and the listener hears only the final load.
        assertEquals("[load]", events.toString());
        assertTrue(interstitial.isLoaded());

        interstitial.show();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InterstitialAdopActivity.class.getName(), started.getComponent().getClassName());
        // The extra holds the page exactly as PAGE, with the JSON escapes of the response undone.
        assertEquals(PAGE, started.getStringExtra("adopAdCode"));
        assertEquals("[load, show]", events.toString());
        InterstitialAdopActivity screen = Robolectric.buildActivity(InterstitialAdopActivity.class, started).setup().get();
        // The WebView was given the page Base64-encoded; decoding it as UTF-8 gives PAGE back
        // unchanged.
        assertEquals(PAGE, new String(Base64.decode(shadowOf(screen.webView).getLastLoadData().data, Base64.DEFAULT), "UTF-8"));
    }
}
