/*
 * Drives BaseMediaView through a whole ad play under Robolectric. It parses a VAST whose three
 * tracking pixels point at a MockWebServer, sets the media source, and starts playback once a
 * surface exists. It then advances the main looper's clock so the quartile and completion pixels
 * fire in turn. ShadowMediaPlayer is told the media lasts 8000 ms, which fixes when each event
 * falls. A second test checks that the control view's sound button flips the player's mute flag,
 * starting from muted.
 */
package com.kakao.adfit.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;

import com.kakao.adfit.f.VastAd;
import com.kakao.adfit.f.VastParser;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BaseMediaViewTest {
    private static final String MEDIA = "http://media.test/ad.mp4";
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        // Enough empty responses for the three tracking pixels the play test expects.
        for (int i = 0; i < 4; i++) server.enqueue(new MockResponse());
        server.start();
        // MediaInfo(8000, 0) means 8000 ms of media and no preparation delay, so the first
        // quartile falls at 2000 ms and completion at 8000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MEDIA), new ShadowMediaPlayer.MediaInfo(8000, 0));
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private String tracking(String event, String path) {
        return "<Tracking event=\"" + event + "\">" + server.url(path) + "</Tracking>";
    }

    private String nextPixel() throws InterruptedException {
        // Waits at most 5 s for the next request; if none comes, takeRequest gives null and
        // getPath throws, failing the test.
        return server.takeRequest(5, TimeUnit.SECONDS).getPath();
    }

    @Test
    public void preparesPlaysAndTracksItsMedia() throws Exception {
        // The start URL carries the macro [VX_START_TYPE], which the view must replace before
        // sending.
        VastAd ad = new VastParser("<VAST><Ad><InLine><Creatives><Creative><Linear>"
                + "<TrackingEvents>" + tracking("start", "/start?type=[VX_START_TYPE]")
                + tracking("firstQuartile", "/q1") + tracking("complete", "/done") + "</TrackingEvents>"
                + "<MediaFiles><MediaFile type=\"video/mp4\">" + MEDIA + "</MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>").getAd();
        BaseMediaView view = new BaseMediaView(RuntimeEnvironment.getApplication(), null, 0);
        view.setVastModel(ad);

        view.setDataSource(ad.mediaFiles.get(0).url);
        shadowOf(Looper.getMainLooper()).idle();
        // The view reports state 1 once the source is prepared.
        assertEquals(1, view.getPlayerState());

        // no surface yet: the start waits for it
        view.playIfReady();
        // Still state 1, so playIfReady did not start playback without a surface.
        assertEquals(1, view.getPlayerState());
        // Supplying the surface lets the waiting start run: the state becomes 2, playback begins,
        // and the start pixel goes out with the macro replaced by VIDEO_MANUAL_START.
        view.player.videoView.getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 160, 90);
        assertEquals(2, view.getPlayerState());
        assertTrue(view.isPlaying());
        assertEquals("/start?type=VIDEO_MANUAL_START", nextPixel());

        // Three seconds in, past the first quartile at 2 s, the q1 pixel has gone out. The time
        // text 00:05 equals 8 s minus the 3 s played.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("/q1", nextPixel());
        assertEquals("00:05", view.controlView.getTimeText().getText().toString());

        // Six more seconds makes 9 s played, past the 8 s end, so the view reaches state 6 and the
        // complete pixel follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(6, view.getPlayerState());
        assertEquals("/done", nextPixel());
    }

    @Test
    public void theMuteButtonTogglesTheSound() {
        BaseMediaView view = new BaseMediaView(RuntimeEnvironment.getApplication(), null, 0);
        // A newly built view's player starts muted, so the first click unmutes it.
        assertTrue(view.player.isMuted());
        view.controlView.getSoundImageView().performClick();
        assertEquals(false, view.player.isMuted());
        view.controlView.getSoundImageView().performClick();
        assertTrue(view.player.isMuted());
    }
}
