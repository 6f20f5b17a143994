/*
 * Calls each ad-network adapter directly with test subclasses of BaseAdView and BaseInterstitial,
 * and checks the single outcome each adapter reports. Those subclasses replace the SDK's
 * move-to-next and loaded calls with appends to outcomes, so each test reads its result as a list
 * such as [nofill]. setUp builds a fresh activity, both ads and one AdInfo for every test. settle
 * pumps the main looper so that answers which reach it get delivered. The two MoPub tests wait for
 * no network answer: one polls until the adapter has built its interstitial, the other drives the
 * banner listener by hand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mopub.mobileads.MoPubErrorCode;
import com.prilatec.sdk.adview.BaseAdView;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.interstitial.BaseInterstitial;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each network adapter of the ADOP SDK, called as BaseAdView or BaseInterstitial calls it, ends by
 * telling its ad that it loaded or why it did not (no fill or failure).
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworkAdaptersTest {
    /**
     * These fields are rebuilt in setUp, so outcomes never carry over from one test to another.
     */
    private Activity activity;
    private Banner banner;
    private Interstitial interstitial;
    private AdInfo entry;

    static class Banner extends BaseAdView {
        final List<String> outcomes = new ArrayList<>();

        Banner(Activity activity) {
            super(activity);
        }

        /**
         * Records the log type the adapter passes, for example nofill or fail, instead of trying
         * another network.
         */
        @Override
        public void tryNextAd(String logType) {
            outcomes.add(logType);
        }

        /**
         * Records success as loaded instead of loading anything.
         */
        @Override
        public void load() {
            outcomes.add("loaded");
        }
    }

    /**
     * Mirrors Banner for interstitials: loadNextAd records the failure kind and markLoaded records
     * loaded.
     */
    static class Interstitial extends BaseInterstitial {
        final List<String> outcomes = new ArrayList<>();

        Interstitial(Activity activity) {
            super(activity);
        }

        @Override
        public void loadNextAd(String logType) {
            outcomes.add(logType);
        }

        @Override
        public void markLoaded() {
            outcomes.add("loaded");
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        banner = new Banner(activity);
        interstitial = new Interstitial(activity);
        // The fields set here are what the adapters receive: an ad code, a pub id, and a 320x50
        // size given both as a string and as width and height.
        entry = new AdInfo("");
        entry.setAdCode("unit-1");
        entry.setPubId("app-1");
        entry.setScreenSize("320x50");
        entry.setWidth("320");
        entry.setHeight("50");
    }

    /**
     * 20 rounds of idle plus 5 ms, about 100 ms in all, letting main-looper callbacks run between
     * short waits.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void ironSourceBannerAndInterstitialEndInNoFill() throws Exception {
        // Both adapters run before a single settle, and each ad's list must then hold exactly one
        // nofill.
        new SectionAdHandler().loadAdView(banner, entry, new ARPMEntry());
        new IronSourceInterstitialLoader().loadInterstitial(interstitial, entry, new AdSettings(), new ARPMEntry());
        settle();
        assertEquals("[nofill]", banner.outcomes.toString());
        assertEquals("[nofill]", interstitial.outcomes.toString());
    }

    @Test
    public void hyBidInterstitialEndsInFailure() throws Exception {
        // This adapter reports its outcome as fail rather than nofill.
        new InterstitialManager().loadInterstitial(interstitial, entry, new AdSettings(), new ARPMEntry());
        settle();
        assertEquals("[fail]", interstitial.outcomes.toString());
    }

    @Test
    public void mobonBannerEndsInNoFill() throws Exception {
        new VungleAdHandler().loadAdView(banner, entry, new ARPMEntry());
        settle();
        assertEquals("[nofill]", banner.outcomes.toString());
    }

    @Test
    public void adColonyBannerEndsInNoFill() throws Exception {
        new FlexAdHandler().loadAdView(banner, entry, new ARPMEntry());
        settle();
        assertEquals("[nofill]", banner.outcomes.toString());
    }

    @Test
    public void adPieInterstitialEndsInNoFill() throws Exception {
        new AdPieInterstitialLoader().load(interstitial, entry, new AdSettings(), new ARPMEntry());
        settle();
        assertEquals("[nofill]", interstitial.outcomes.toString());
    }

    /** Unity's no-fill error is told apart from other failures (it once compared a String with the error kind). */
    @Test
    public void unityBannerEndsInNoFill() throws Exception {
        new RichAdHandler().loadBanner(banner, entry, new ARPMEntry());
        settle();
        assertEquals("[nofill]", banner.outcomes.toString());
    }

    /** Cauly's answer reaches the banner, which moves on to its next network. */
    @Test
    public void caulyBannerEndsInNoFill() throws Exception {
        // Unlike in the other tests, this banner is attached to the activity's window before the
        // adapter loads into it.
        activity.setContentView(banner);
        new NativeAdHandler().loadAdView(banner, entry, new ARPMEntry());
        settle();
        assertEquals("[nofill]", banner.outcomes.toString());
    }

    /** MoPub's SDK starts (its volley is on the class path) and the interstitial is made; the load call was patched out, so no answer follows. */
    @Test
    public void moPubInterstitialStartsItsSdk() throws Exception {
        MoPubInterstitialAdapter adapter = new MoPubInterstitialAdapter();
        adapter.load(interstitial, entry, new AdSettings(), new ARPMEntry());
        // Polls for up to 100 settles, about 10 s, until the adapter has made its interstitial.
        for (int i = 0; i < 100 && adapter.mopubInterstitial == null; i++) {
            settle();
        }
        assertNotNull(adapter.mopubInterstitial);
        // The outcomes stay empty: the adapter reported neither loaded nor a failure kind.
        assertEquals("[]", interstitial.outcomes.toString());
    }

    /** MoPub's load call was patched out; its listener still tells no fill from other errors. */
    @Test
    public void moPubBannerFailuresAreToldApart() {
        MediationAdHandler handler = new MediationAdHandler();
        // Setting adView directly lets the listener report to banner without any load having run.
        handler.adView = banner;
        // NO_FILL maps to nofill and SERVER_ERROR to fail, recorded in call order.
        handler.bannerListener.onBannerFailed(null, MoPubErrorCode.NO_FILL);
        handler.bannerListener.onBannerFailed(null, MoPubErrorCode.SERVER_ERROR);
        assertEquals("[nofill, fail]", banner.outcomes.toString());
    }
}
