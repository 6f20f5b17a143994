/*
 * Opens the VIP upgrade, lifetime-offer and donation screens on a fixed app_config, then checks
 * their lists, titles and countdown, and what a purchase does to the VIP state read through
 * AdGate. Setup must write SETTINGS into UrlStore before AppConfig reads it. Teardown drops the
 * BillingManager singleton, wipes the stored values and reloads the config, so no test sees
 * another's purchase or settings. Purchases go straight into BillingManager.onProductPurchased
 * with a receipt built here, since no billing service answers.
 */
package xyz.lorvelin.gotv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;

import io.paperdb.Paper;
import unnamed.AdGate;
import unnamed.AppConfig;
import unnamed.BillingManager;
import unnamed.UrlStore;
import unnamed.ViewIds;

/** The VIP, lifetime-offer and donation screens, with no store on this machine. */
@RunWith(RobolectricTestRunner.class)
public class VipScreensTest {
    /**
     * Two VIP packs (a monthly sub and a lifetime), a lifetime offer at $4 after 50% off $9, and
     * one donation pack, so the upgrade list has 2 rows and the donation list 1.
     */
    private static final String SETTINGS = "{"
            + "\"package_vip\":[{\"id\":\"sub_month\",\"title\":\"Month\",\"price\":\"$1\",\"type\":\"sub\",\"icon\":\"\"},"
            + "{\"id\":\"lifetime\",\"title\":\"Lifetime\",\"price\":\"$9\",\"discount\":\"-50%\",\"type\":\"lifetime\",\"icon\":\"\"}],"
            + "\"all_pack_vip\":[{\"id\":\"sub_month\",\"type\":\"sub\"},{\"id\":\"lifetime\",\"type\":\"lifetime\"}],"
            + "\"pack_discount\":{\"id\":\"lifetime_discount\",\"discount\":\"50%\",\"price\":\"$9\",\"price_discount\":\"$4\"},"
            + "\"packs_donate\":[{\"id\":\"donate_coffee\",\"title\":\"Coffee\",\"price\":\"$2\",\"icon\":\"\"}]}";

    @Before
    public void setUp() {
        UrlStore.getInstance(RuntimeEnvironment.getApplication()).init();
        UrlStore.put("app_config", SETTINGS);
        AppConfig.instance.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        BillingManager.instance = null;
        // Destroying the url_store book wipes what setUp stored, and AppConfig is then re-read
        // from the emptied store.
        Paper.book("url_store").destroy();
        AppConfig.instance.initialize(RuntimeEnvironment.getApplication());
    }

    /** What the store would hand back for a purchase: the test's own result, as no store runs here. */
    private static TransactionDetails receipt(String productId) {
        // A purchase record for the given product id, with purchase state 0 and an empty
        // signature; only the product id varies between callers.
        return new TransactionDetails(new PurchaseInfo("{\"orderId\":\"1\",\"packageName\":\"app\",\"productId\":\"" + productId
                + "\",\"purchaseTime\":0,\"purchaseState\":0,\"developerPayload\":\"\",\"purchaseToken\":\"t\",\"autoRenewing\":false}", ""));
    }

    @Test
    public void upgradeScreenListsItsPacksAndBuyingWithoutAStoreLeavesTheUserFree() {
        UpgradeVipActivity activity = Robolectric.buildActivity(UpgradeVipActivity.class).setup().get();
        RecyclerView packs = activity.findViewById(ViewIds.packagesView);
        // findViewHolderForAdapterPosition finds only holders that have been laid out, so the list
        // is measured and given a 1000 by 2000 box first.
        packs.measure(0, 0);
        packs.layout(0, 0, 1000, 2000);
        assertEquals(2, packs.getAdapter().getItemCount());

        // Position 1 is the lifetime pack; with no store to buy from, the user stays free and the
        // screen stays open.
        packs.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdGate.isVip());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void upgradeAndDonationToolbarsShowTheirTitles() {
        Toolbar upgrade = Robolectric.buildActivity(UpgradeVipActivity.class).setup().get().findViewById(ViewIds.toolbar);
        Toolbar donate = Robolectric.buildActivity(DonateActivity.class).setup().get().findViewById(ViewIds.toolbar);
        assertEquals("Upgrade to VIP", String.valueOf(upgrade.getTitle()));
        assertEquals("Donate", String.valueOf(donate.getTitle()));
    }

    @Test
    public void restoreFindsNothingAndTakesVipAway() throws Exception {
        AdGate.setPremium(true);
        UpgradeVipActivity activity = Robolectric.buildActivity(UpgradeVipActivity.class).setup().get();
        RestorePurchaseTipsKt.showRestorePurchaseTips(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        long until = System.currentTimeMillis() + 5000;
        // Restore ends off the main thread, so the test polls every 20 ms for up to 5 seconds
        // until VIP is cleared, and the assertion fails after that.
        while (AdGate.isVip() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        assertFalse(AdGate.isVip());
    }

    @Test
    public void purchaseResultMakesTheUserVipAndClosesTheScreen() throws Exception {
        ActivityController<UpgradeVipActivity> controller = Robolectric.buildActivity(UpgradeVipActivity.class).setup();
        // The billing library's start may rebuild the VIP state from what is owned, on a thread of its own.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for that thread to finish before the purchase below, so a late rebuild cannot undo
        // it.
        Thread.sleep(300);
        // A lifetime receipt turns on both VIP and lifetime, and the upgrade screen finishes
        // itself.
        BillingManager.getInstance(controller.get()).onProductPurchased("lifetime", receipt("lifetime"));
        assertTrue(AdGate.isVip());
        assertTrue(AdGate.isLifetime());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void donationIsNoPurchaseOfVip() {
        DonateActivity activity = Robolectric.buildActivity(DonateActivity.class).setup().get();
        RecyclerView packs = activity.findViewById(ViewIds.packagesView);
        assertEquals(1, packs.getAdapter().getItemCount());
        // donate_coffee appears only under packs_donate, not all_pack_vip, and buying it leaves
        // VIP off.
        BillingManager.getInstance(activity).onProductPurchased("donate_coffee", receipt("donate_coffee"));
        assertFalse(AdGate.isVip());
    }

    @Test
    public void lifetimeOfferCountsDownAndCloses() {
        ActivityController<OneTimeUpgradeLifetimeActivity> controller =
                Robolectric.buildActivity(OneTimeUpgradeLifetimeActivity.class).setup();
        OneTimeUpgradeLifetimeActivity activity = controller.get();
        // descDiscount shows pack_discount's price_discount, $4.
        assertTrue(((TextView) activity.findViewById(ViewIds.descDiscount)).getText().toString().contains("$4"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        // After 25 seconds the remaining time must read anything from 01 : 30 to 01 : 39. Another
        // 100 seconds, 125 in all, must end the count and finish the activity.
        assertTrue(((TextView) activity.findViewById(ViewIds.countdown)).getText().toString().matches("01 : 3\\d"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromTheUpgradeScreenOffersTheLifetimeDeal() {
        UpgradeVipActivity activity = Robolectric.buildActivity(UpgradeVipActivity.class).setup().get();
        // Pressing back on the upgrade screen starts the lifetime offer screen.
        activity.onBackPressed();
        assertEquals(OneTimeUpgradeLifetimeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
