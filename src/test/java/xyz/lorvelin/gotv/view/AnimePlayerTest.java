/*
 * Launches AnimePlayer for the first of two episodes through its launch helper, against a local
 * server where /tap-1 holds a script tag and /player.js a source object naming two video URLs. The
 * tests check how many links the player lists, that it plays the first, that a playback error
 * moves it to the next, that picking a row plays that row's link, and that a link arriving after
 * every listed one failed is played at once. Each test depends on setUp having pointed the sources
 * at the server and made the schedulers run tasks inline.
 */
package xyz.lorvelin.gotv.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.LocalSite;
import unnamed.UrlStore;
import unnamed.ViewIds;
import xyz.lorvelin.gotv.model.Anime;
import xyz.lorvelin.gotv.model.Episode;
import xyz.lorvelin.gotv.model.LinkPlay;

/** The player, started for an episode of a title on the local site (its pages shaped like AnimeHay's). */
@RunWith(RobolectricTestRunner.class)
public class AnimePlayerTest {
    /**
     * Set once the server starts and read inside the dispatcher to build absolute URLs.
     */
    private String base;

    @Before
    public void serveTheSite() throws Exception {
        base = LocalSite.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The episode page only points at the script; the player must follow it to reach
                // the links.
                if (request.getPath().equals("/tap-1")) {
                    return new MockResponse().setBody("<script rel='nofollow' src='" + base + "/player.js'></script>");
                }
                if (request.getPath().equals("/player.js")) {
                    // Two keys give two links, 360 before 720, the order the asserts expect.
                    return new MockResponse().setBody("var source = {\"z360\":\"" + base + "/v360.mp4\",\"z720\":\"" + base + "/v720.mp4\"};");
                }
                // Every other path, /tap-2 included, answers 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        UrlStore.getInstance(RuntimeEnvironment.getApplication()).init();
        // Directs the app's sources at the server's base URL.
        LocalSite.pointEverySourceAt(base);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private AnimePlayer playFirstEpisode() {
        Anime anime = new Anime(base + "/phim/op", "One Piece", "", false, "");
        anime.setEpisodes(new ArrayList<>(Arrays.asList(new Episode(base + "/tap-1", "1"), new Episode(base + "/tap-2", "2"))));
        Activity caller = Robolectric.setupActivity(Activity.class);
        // launch only starts an intent from the caller; that intent is taken back and used to
        // build the player, so the extras are exactly what launch wrote.
        AnimePlayer.Companion.launch(caller, anime, 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        AnimePlayer player = Robolectric.buildActivity(AnimePlayer.class, intent).setup().get();
        // Idling lets the page and script fetches and their callbacks finish before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    @Test
    public void anEpisodeFetchesItsLinksAndPlaysTheFirstThatTheDeviceCanOpen() {
        AnimePlayer player = playFirstEpisode();

        assertEquals(2, ((RecyclerView) player.findViewById(ViewIds.list)).getAdapter().getItemCount());
        VideoView video = player.findViewById(ViewIds.videoView);
        ShadowVideoView screen = shadowOf(video);
        assertEquals(base + "/v360.mp4", screen.getVideoURIString());
        // START shows the player asked the video view to play, not only set its URI.
        assertEquals(ShadowVideoView.START, screen.getCurrentVideoState());

        // The device cannot open the first link: the next one is played.
        screen.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(base + "/v720.mp4", screen.getVideoURIString());

        // A link picked from the list is played.
        ((RecyclerView) player.findViewById(ViewIds.list)).getChildAt(0).performClick();
        assertEquals(base + "/v360.mp4", screen.getVideoURIString());
    }

    @Test
    public void aLinkArrivingAfterEveryListedLinkFailedIsPlayed() {
        AnimePlayer player = playFirstEpisode();
        ShadowVideoView screen = shadowOf((VideoView) player.findViewById(ViewIds.videoView));
        // Two errors use up both listed links.
        screen.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        screen.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);

        // Another source answers after both links failed.
        player.onLinksLoaded(Collections.singletonList(new LinkPlay(base + "/late.mp4", "[LATE]")));

        // The late link is added as a third row and, with nothing else left to try, is played at
        // once.
        assertEquals(3, ((RecyclerView) player.findViewById(ViewIds.list)).getAdapter().getItemCount());
        assertEquals(base + "/late.mp4", screen.getVideoURIString());
    }
}
