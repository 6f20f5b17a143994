/*
 * Opens DetailAnimeActivity with a title in its intent, against a local server that answers the
 * movie database's details and videos calls for show 77 and gives 404 to everything else. setUp
 * also clears TmdbApiProvider's api, makes the io, computation and main-thread schedulers run
 * inline, and marks the region check done with the Asia region on. reset ends the opened activity
 * through pause, stop and destroy, then undoes those settings. Tests on show() read the server's
 * answers; tests on loadedShow() carry their own episodes and exercise the watch-list button, the
 * bell and the play history.
 */
package xyz.lorvelin.gotv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.movies.free.app.download.R;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.AdGate;
import unnamed.AnimeDb;
import unnamed.LocalSite;
import unnamed.TmdbApiProvider;
import unnamed.UrlStore;
import unnamed.ViewIds;
import xyz.lorvelin.gotv.model.Anime;
import xyz.lorvelin.gotv.model.AnimeSource;
import xyz.lorvelin.gotv.model.Episode;

/** The title screen, opened as the title lists open it, against the movie database's answers on the local site. */
@RunWith(RobolectricTestRunner.class)
public class DetailAnimeActivityTest {
    /**
     * Kept so reset can end the activity; null until open runs.
     */
    private ActivityController<DetailAnimeActivity> controller;

    private static MockResponse page(String path) {
        // Videos for show 77, with one entry whose key the trailer test expects to reach the
        // player.
        if (path.startsWith("/3/tv/77/videos")) {
            return new MockResponse().setBody("{\"results\":[{\"site\":\"YouTube\",\"key\":\"trailer0001\",\"name\":\"Trailer\"}]}");
        }
        // The ? keeps this check from matching the videos path.
        if (path.startsWith("/3/tv/77?")) {
            // Two seasons of 3 and 2 episodes: the first test expects 3 rows at first and 2 after
            // choosing the second season.
            return new MockResponse().setBody("{\"overview\":\"A city.\",\"genres\":[{\"id\":18,\"name\":\"Drama\"}],"
                    + "\"seasons\":[{\"season_number\":1,\"episode_count\":3,\"air_date\":\"2019-02-01\"},"
                    + "{\"season_number\":2,\"episode_count\":2,\"air_date\":\"2020-03-01\"}]}");
        }
        return new MockResponse().setResponseCode(404);
    }

    @Before
    public void serveTheSite() throws Exception {
        String base = LocalSite.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return page(request.getPath());
            }
        });
        UrlStore.getInstance(RuntimeEnvironment.getApplication()).init();
        LocalSite.pointEverySourceAt(base);
        // Set to null here and again in reset, so no api object held by the provider carries over
        // between tests.
        TmdbApiProvider.setApi(TmdbApiProvider.instance, null);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The computation scheduler also runs inline; the history test undoes this before building
        // the player.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The region check has run and found the region where episodes, trailers and genres are offered.
        AdGate.setChecked(true);
        AdGate.setAsiaRegion(true);
    }

    @After
    public void reset() {
        if (controller != null) {
            // After setup the activity is resumed, so it is walked down in lifecycle order.
            controller.pause().stop().destroy();
        }
        TmdbApiProvider.setApi(TmdbApiProvider.instance, null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private DetailAnimeActivity open(Anime anime) {
        // The title travels in the anime extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailAnimeActivity.class).putExtra("anime", anime);
        controller = Robolectric.buildActivity(DetailAnimeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static Anime show() {
        Anime show = new Anime("77", "City", "", false, "");
        show.setAnimeSource(AnimeSource.THEMOVIEDB);
        return show;
    }

    /** A title whose episodes are already known, so the screen asks the site for nothing. */
    private static Anime loadedShow() {
        Anime show = new Anime("88", "Loaded", "", false, "");
        // Episode ids 88_1 and 88_2; the history test picks the second.
        show.setEpisodes(new ArrayList<>(Arrays.asList(new Episode("88_1"), new Episode("88_2"))));
        return show;
    }

    @Test
    public void aTitleOpensWithItsDetailsSeasonsAndEpisodes() {
        DetailAnimeActivity activity = open(show());

        assertEquals("City", ((TextView) activity.findViewById(ViewIds.titleAnime)).getText().toString());
        assertEquals("A city.", ((ExpandableTextView) activity.findViewById(ViewIds.detailExpand)).getText().toString());
        // The genre name follows a prefix in the text, so only the ending is checked.
        assertTrue(((TextView) activity.findViewById(ViewIds.categories)).getText().toString().endsWith(" Drama"));
        RecyclerView seasons = activity.findViewById(ViewIds.seasonsView);
        assertEquals(View.VISIBLE, seasons.getVisibility());
        assertEquals(2, seasons.getAdapter().getItemCount());
        // Nothing was played yet, so the first season's episodes are shown.
        assertEquals(3, ((RecyclerView) activity.findViewById(ViewIds.episodesView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.play).getVisibility());

        // Choosing the second season row swaps the episode grid to that season's two episodes.
        seasons.getChildAt(1).performClick();
        assertEquals(2, ((RecyclerView) activity.findViewById(ViewIds.episodesView)).getAdapter().getItemCount());
    }

    @Test
    public void theTrailerListOpensATrailer() {
        DetailAnimeActivity activity = open(show());
        RecyclerView trailers = activity.findViewById(ViewIds.videosView);
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.videosContainer).getVisibility());

        trailers.getChildAt(0).performClick();
        // Clicking a trailer row starts TrailerActivity, checked by the class name in the started
        // intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrailerActivity.class.getName(), started.getComponent().getClassName());

        TrailerActivity trailer = Robolectric.buildActivity(TrailerActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The player (the stand-in shows what it was given) was handed the video id found in the link.
        TextView player = (TextView) trailer.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        assertEquals("trailer0001", player.getText().toString());
    }

    @Test
    public void theWatchListButtonAddsAndRemovesTheTitle() {
        DetailAnimeActivity activity = open(loadedShow());
        AnimeDb db = AnimeDb.getInstance(activity);
        ImageButton button = activity.findViewById(ViewIds.addWatchlist);

        // The first click adds the title and swaps the icon to the check mark; the second removes
        // it and restores the add icon.
        button.performClick();
        assertTrue(db.isInWatchlist("88"));
        assertEquals(R.drawable.ic_check_white_24dp, shadowOf(button.getDrawable()).getCreatedFromResId());

        button.performClick();
        assertFalse(db.isInWatchlist("88"));
        assertEquals(R.drawable.ic_add_white_24dp, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theBellSubscribesAndUnsubscribes() {
        DetailAnimeActivity activity = open(loadedShow());
        AnimeDb db = AnimeDb.getInstance(activity);
        ImageButton bell = activity.findViewById(ViewIds.notification);

        // Each click flips the subscription and shows the matching toast.
        bell.performClick();
        assertTrue(db.isSubscribed("88"));
        assertEquals(activity.getString(R.string.subscribe_success), ShadowToast.getTextOfLatestToast());

        bell.performClick();
        assertFalse(db.isSubscribed("88"));
        assertEquals(activity.getString(R.string.unsubscribe_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingAnEpisodeRecordsItAndDeletingTheHistoryForgetsIt() {
        DetailAnimeActivity activity = open(loadedShow());
        AnimeDb db = AnimeDb.getInstance(activity);
        // Fresh title, so no play history exists before the click.
        assertFalse(db.hasHistory("88"));

        ((RecyclerView) activity.findViewById(ViewIds.episodesView)).getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnimePlayer.class.getName(), started.getComponent().getClassName());
        // The second row passes index 1 to the player.
        assertEquals(1, started.getIntExtra("episode_index", -1));
        // The player's link search keeps its time limit on the computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        // Building the player records the episode, so afterwards the last played id is the second
        // one, 88_2.
        Robolectric.buildActivity(AnimePlayer.class, started).setup();
        assertEquals("88_2", db.getLastEpisodeId("88"));
        // The player told the title screen, whose grid now marks the episode played last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(((RecyclerView) activity.findViewById(ViewIds.episodesView)).getChildAt(1).isSelected());

        // Handled by passing the menu item id straight to onOptionsItemSelected, with no menu
        // inflated.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.delete_history_play));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog clears the history and shows the success toast.
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        assertFalse(db.hasHistory("88"));
        assertEquals(activity.getString(R.string.delete_history_success), ShadowToast.getTextOfLatestToast());
    }
}
