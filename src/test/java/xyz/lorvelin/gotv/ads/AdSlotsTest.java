/*
 * Drives the banner, native, full-screen and rewarded ad slots under Robolectric, with settings
 * written into the URL store, and checks where each slot ends up when no outside network fills.
 * setUp readies the store, makes RxJava's io and main-thread schedulers run work at once on the
 * calling thread, and builds a bare activity to host the views. tearDown undoes the schedulers,
 * wipes the store's book and reloads AppConfig, so one test's settings do not reach the next. Each
 * test writes its settings, then builds its slot, then loads it, then idles the main looper before
 * asserting.
 */
package xyz.lorvelin.gotv.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.paperdb.Paper;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import unnamed.AppConfig;
import unnamed.BaseRewardedAd;
import unnamed.RewardedAdManager;
import unnamed.RewardedAdsHelper;
import unnamed.UrlStore;
import xyz.lorvelin.gotv.ads.facebookwrapper.FacebookNativeAdsWrapper;
import xyz.lorvelin.gotv.ads.inhouse.InhouseBanner;

/** The app's ad slots as the screens use them; every outside network answers no fill here. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {
    /**
     * Host for every slot view; built fresh for each test so no view carries over.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // The store is initialised first because useSettings writes into it and AppConfig reads
        // from it.
        UrlStore.getInstance(RuntimeEnvironment.getApplication()).init();
        // Trampoline runs each task on the current thread as soon as it is scheduled, so loads
        // finish before the next line and the asserts need no waiting.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // setup() takes the activity through create, start and resume, so the views get a live
        // context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Plugin handlers are global to the JVM; resetting them keeps the trampoline out of other
        // test classes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        // Destroying the book drops the app_config entry useSettings wrote, and the next line
        // makes AppConfig read the emptied store, so the next test starts from defaults.
        Paper.book("url_store").destroy();
        AppConfig.instance.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Stores the JSON under app_config and makes AppConfig read it again; each test calls it
     * before building its slot.
     */
    static void useSettings(String json) {
        UrlStore.put("app_config", json);
        AppConfig.instance.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void bannerFallsThroughTheNetworksToTheHouseBanner() {
        // One house ad with an empty image_url; its title and action text are the strings later
        // found in the house banner's views.
        useSettings("{\"inhouse_ads\":[{\"title\":\"Our other app\",\"subtitle\":\"Try it\",\"image_url\":\"\","
                + "\"action_text\":\"Install\",\"click_url\":\"https://example.org/app\"}]}");
        XyzBanner banner = new XyzBanner(activity, Robolectric.buildAttributeSet().build());
        // Three entries at indexes 0, 1 and 2; the house entry is last, so it is reached only
        // after both outside networks fail.
        banner.loadBanners("[{\"network\":\"unity\",\"id\":\"u1\"},{\"network\":\"appnext\",\"id\":\"a1\"},"
                + "{\"network\":\"inhouse\",\"id\":\"h1\"}]");
        banner.showCurrentBanner();
        // Idling runs the callbacks posted to the main thread, including the first network's
        // no-fill, which moves the index from 0 to 1.
        shadowOf(Looper.getMainLooper()).idle();

        // Unity reports no fill, Appnext never loads, the house banner shows its ad.
        assertEquals(1, banner.currentIndex);
        // The second network never reports on its own here, so its failure is raised by hand,
        // moving the index from 1 to 2.
        banner.onBannerFailed();
        assertEquals(2, banner.currentIndex);
        // The current network's view is the slot's first child.
        InhouseBanner house = (InhouseBanner) banner.getChildAt(0);
        assertEquals(View.VISIBLE, house.getVisibility());
        assertTrue(texts(house).contains("Our other app"));
        assertTrue(texts(house).contains("Install"));
    }

    @Test
    public void houseBannerWithNoAdStaysHiddenAndLastFailureStops() {
        // An empty object has no inhouse_ads, so the house banner has nothing to show.
        useSettings("{}");
        XyzBanner banner = new XyzBanner(activity, Robolectric.buildAttributeSet().build());
        banner.loadBanners("[{\"network\":\"inhouse\",\"id\":\"h1\"}]");
        banner.showCurrentBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getChildAt(0).getVisibility());
        // With a single entry there is no next network, so the index stays at 0 rather than
        // running past the end.
        assertEquals(0, banner.currentIndex);
    }

    @Test
    public void nativeSlotShowsItsAdWithTheSlotsStyle() {
        // native_ads lists one network, so the slot's ad view comes from that entry.
        useSettings("{\"native_ads\":[{\"network\":\"facebook\",\"id\":\"f1\"}]}");
        XyzNativeAds slot = new XyzNativeAds(activity, Robolectric.buildAttributeSet().build());
        // Set before loading; the assert checks the colour reached the loaded ad view's
        // background.
        slot.setNativeAdsBackgroundColor(Color.BLUE);
        slot.loadCurrentAd();

        View ad = slot.getChildAt(0);
        assertTrue(ad instanceof FacebookNativeAdsWrapper);
        assertEquals(Color.BLUE, ((ColorDrawable) ad.getBackground()).getColor());
    }

    @Test
    public void fullScreenAdEndsInFailedAfterEveryNetwork() {
        RewardedAdManager manager = new RewardedAdManager(activity);
        // Two entries, both failing; the expected events hold a single failed, raised only once
        // the last entry has failed, not one per entry.
        manager.setAdConfig("[{\"network\":\"unity\",\"id\":\"u1\"},{\"network\":\"unity\",\"id\":\"u2\"}]");
        List<String> events = new ArrayList<>();
        manager.setListener(new RecordingListener(events));
        manager.load();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("failed"), events);
        assertFalse(manager.isLoaded());
    }

    @Test
    public void actionGoesOnAtOnceWhenNoRewardedAdIsLoaded() {
        // No network loads here, so show runs the action straight away rather than waiting for an
        // ad to close.
        RewardedAdsHelper helper = RewardedAdsHelper.create(activity, "[{\"network\":\"unity\",\"id\":\"u1\"}]");
        helper.start();
        shadowOf(Looper.getMainLooper()).idle();
        boolean[] completed = {false};
        // A one-element array lets the lambda set the flag, since a local captured by a lambda
        // must be effectively final.
        helper.show(0, () -> completed[0] = true);
        assertTrue(completed[0]);
    }

    /**
     * Depth-first walk joining every TextView's text, one per line, so contains() finds a label
     * anywhere in the view tree.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Records each callback by name in call order, so one assert can compare the whole sequence.
     */
    static final class RecordingListener implements BaseRewardedAd.RewardedAdListener {
        private final List<String> events;

        RecordingListener(List<String> events) {
            this.events = events;
        }

        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdFailed() { events.add("failed"); }
        @Override public void onAdDisplayed() { events.add("displayed"); }
        @Override public void onAdClicked() { events.add("clicked"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onAdCompleted() { events.add("completed"); }
    }
}
