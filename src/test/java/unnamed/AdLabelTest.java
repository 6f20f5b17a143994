/*
 * Checks the ad label path under Robolectric. AdFetcher turns a server response into an ARPMEntry
 * and attaches a label handle to a banner. A tap on that handle starts ARPMActivity with the
 * entry, and the screen's views then show figures taken from the response. The second test builds
 * the screen straight from an entry marked as admin and checks one row's text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.movies.free.app.download.R;
import com.prilatec.sdk.adview.BaseAdView;
import com.prilatec.sdk.arpm.ARPMActivity;
import com.prilatec.sdk.arpm.model.ARPMEntry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdLabelTest {
    /** A tap on the label handle of a banner whose server turned the label on opens the label screen with the zone's figures. */
    @Test
    public void handleOpensTheLabelScreen() throws Exception {
        // label_service has both flags set to t; ecpm_rev_info and change_info supply the figures
        // the screen shows; area_info describes the zone with one network in its order.
        JSONObject response = new JSONObject("{\"command\":\"ok\","
                + "\"label_service\":{\"isL\":\"t\",\"isA\":\"t\"},"
                + "\"ecpm_rev_info\":{\"ecpm\":\"7days eCPM $1.25\",\"rev\":\"12.01~12.07 $40\"},"
                + "\"change_info\":{\"imp\":\"5\",\"impValue\":\"1200\",\"ecpm\":\"-\",\"ecpmValue\":\"-\",\"rev\":\"-2\",\"revValue\":\"38\",\"region\":\"KR\"},"
                + "\"area_info\":{\"area_idx\":\"77\",\"area_nm\":\"main\",\"type\":\"banner\",\"ci_tier\":\"1\",\"ci_site_nm\":\"s\",\"site_nm\":\"s\",\"op_type\":\"1\","
                + "\"ad_order\":[\"defa83bc-d2e0-11ea-8e02-021baddf8c08\"],\"ad_ecpm\":[\"1.2\"],\"ad_fill\":[\"80\"]},"
                + "\"ads\":{\"a\":{\"adtype\":\"defa83bc-d2e0-11ea-8e02-021baddf8c08\",\"advidx\":\"1\",\"adweight\":\"1\"}}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAdView banner = new BaseAdView(activity);
        AdFetcher parser = new AdFetcher();
        ARPMEntry entry = parser.parseLabelInfo(response);
        // Adds the handle to the banner for the one network the response lists.
        parser.labelInBanner(entry, banner, "defa83bc-d2e0-11ea-8e02-021baddf8c08");

        View handle = banner.findViewById(R.id.iv_adop_handler);
        long now = SystemClock.uptimeMillis();
        // A press and a release 50 ms apart, moving one pixel, which the handle takes as a tap.
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 6, 5, 0));

        // Robolectric records started activities instead of launching them, so the intent is read
        // back and the screen is built from it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ARPMActivity.class.getName(), started.getComponent().getClassName());
        ARPMActivity screen = Robolectric.buildActivity(ARPMActivity.class, started).setup().get();
        // The entry travels in the intent as a Serializable extra named mEntry.
        assertEquals("Ironsource", ((ARPMEntry) started.getSerializableExtra("mEntry")).getCurrNetNm());
        // The screen shows only the dollar amount at the end of the ecpm text.
        assertEquals("$1.25", ((TextView) screen.findViewById(R.id.tv_desc_1_1)).getText().toString());
        // The imp change of 5 is shown as a percentage.
        assertEquals("5%", ((TextView) screen.findViewById(R.id.impPercent)).getText().toString());
        // The screen closes by its button, which shows its word.
        ImageView close = screen.findViewById(R.id.adopARPMCloseBtn);
        // A positive intrinsic width means the button has a drawable set.
        assertTrue(close.getDrawable().getIntrinsicWidth() > 0);
        close.performClick();
        assertTrue(screen.isFinishing());
    }

    /** For an admin the screen names the zone's inventory type; the no-frame waterfall is a waterfall. */
    @Test
    public void adminRowsNameTheNoFrameWaterfall() throws Exception {
        // A minimal response with only area_info is enough to parse: type NW, op_type M, and empty
        // order, eCPM and fill arrays.
        ARPMEntry entry = new AdFetcher().parseLabelInfo(new JSONObject("{\"command\":\"ok\","
                + "\"area_info\":{\"area_idx\":\"77\",\"area_nm\":\"main\",\"type\":\"NW\",\"ci_tier\":\"1\",\"ci_site_nm\":\"s\",\"site_nm\":\"s\",\"op_type\":\"M\","
                + "\"ad_order\":[],\"ad_ecpm\":[],\"ad_fill\":[]}}"));
        // The inventory type row is checked here in the admin view.
        entry.setAdmin(true);
        ARPMActivity screen = Robolectric.buildActivity(ARPMActivity.class, new Intent().putExtra("mEntry", entry)).setup().get();
        assertEquals("Waterfall (NoFrame)", ((TextView) screen.findViewById(R.id.inventoryTypeDesc)).getText().toString());
    }
}
