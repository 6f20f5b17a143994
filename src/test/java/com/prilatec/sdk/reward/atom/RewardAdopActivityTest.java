/*
 * Covers two screens of the reward ad under Robolectric. The first test starts RewardAdopActivity
 * with a RewardAdopEntry extra, marks its video prepared and seeks to 4000 ms. It then recreates
 * the activity and checks that the new instance has the same URI and position, with show fired
 * once across both instances. The second test hands RewardAdopCard an HTML end card and checks
 * that its WebView receives the markup unaltered.
 */
package com.prilatec.sdk.reward.atom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

import unnamed.RewardCallback;

@RunWith(RobolectricTestRunner.class)
public class RewardAdopActivityTest {
    /** Re-created (a configuration change, or the process brought back), the reward screen plays its ad on from where it was. */
    @Test
    public void recreatedScreenKeepsItsAdAndPosition() {
        final List<String> events = new ArrayList<>();
        // rewardCallback is a static field, so it outlives the recreated instance and gathers
        // events from both the old and the new screen.
        RewardAdopActivity.rewardCallback = new RewardCallback() {
            @Override public void onShow() { events.add("show"); }
            @Override public void onSkip() { events.add("skip"); }
            @Override public void onClose() { events.add("close"); }
            @Override public void onFail() { events.add("fail"); }
            @Override public void onEndCardClicked() { }
            @Override public void onEndCardClosed() { }
            @Override public void onAdFinished() { }
        };
        RewardAdopEntry entry = new RewardAdopEntry();
        // The URL set here is the one the screen is expected to hand its VideoView, before and
        // after recreation.
        entry.setIn("http://127.0.0.1/ad.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardAdopActivity.class).putExtra("adcode", entry);
        ActivityController<RewardAdopActivity> controller = Robolectric.buildActivity(RewardAdopActivity.class, intent).setup();
        ShadowVideoView video = shadowOf(controller.get().videoView);
        // A 30 s duration plus a hand-fired prepared callback lets the screen treat the video as
        // ready before the seek to 4000 ms.
        video.setDuration(30000);
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        controller.get().videoView.seekTo(4000);

        // recreate saves instance state, destroys the activity and builds a new one from the saved
        // Bundle, as a configuration change does.
        controller.recreate();

        RewardAdopActivity screen = controller.get();
        assertFalse(screen.isFinishing());
        assertEquals("http://127.0.0.1/ad.mp4", shadowOf(screen.videoView).getVideoURIString());
        // The 4000 ms position from before recreation is carried over to the new VideoView.
        assertEquals(4000, screen.videoView.getCurrentPosition());
        // show fired exactly once, with no second show from the new instance and no fail, skip or
        // close.
        assertEquals("[show]", events.toString());
    }

    /** An HTML end card is handed to its WebView whole, hash and percent signs included. */
    @Test
    public void htmlEndCardIsShownWhole() {
        RewardAdopEntry entry = new RewardAdopEntry();
        // With this type value, the card loads its content through loadDataWithBaseURL, the call
        // whose arguments the shadow records below.
        entry.setEty("tem");
        entry.setEt("<p style=\"color:#e33\">50% off</p>");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardAdopCard.class).putExtra("adcode", entry);
        RewardAdopCard card = Robolectric.buildActivity(RewardAdopCard.class, intent).setup().get();
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(card.webView).getLastLoadDataWithBaseURL();
        assertNotNull(page);
        // The data passed is the source string byte for byte, with the '#' and '%' characters in
        // place.
        assertEquals("<p style=\"color:#e33\">50% off</p>", page.data);
    }
}
