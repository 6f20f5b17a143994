/*
 * Runs SyncGoogleDriveService under Robolectric against AnimeDb. The tests fill the local lists,
 * start the service with the push or pull action, change the lists, and check what a pull puts
 * back. The last test calls AnimeDb.replace directly to check its rollback.
 */
package xyz.lorvelin.gotv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.AnimeDb;
import unnamed.UrlStore;
import xyz.lorvelin.gotv.model.Anime;

/**
 * A push to the Drive app folder and a pull back, as the main screen and the settings screen start
 * them, bring back the watch list, the subscriptions and the played episodes that the title screen
 * and the player wrote and that were lost in between.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncGoogleDriveServiceTest {
    private Application app;
    private AnimeDb store;

    @Before
    public void openStore() {
        app = RuntimeEnvironment.getApplication();
        UrlStore.getInstance(app).init();
        // getInstance keeps a helper only for the same application, and Robolectric gives each
        // test a new application, so each test opens its own helper.
        store = AnimeDb.getInstance(app);
    }

    /**
     * Starts the service with the given action as startId 1, then runs the main looper until idle,
     * so work the service posted there finishes before the caller checks.
     */
    private ServiceController<SyncGoogleDriveService> sync(String action) {
        Intent intent = new Intent(app, SyncGoogleDriveService.class).setAction(action);
        ServiceController<SyncGoogleDriveService> service =
                Robolectric.buildService(SyncGoogleDriveService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    @Test
    public void aPushAndAPullBringBackTheWatchListSubscriptionsAndPlayedEpisodes() {
        Anime liked = new Anime("https://site/phim/op", "One Piece", "https://site/op.jpg", false, "9");
        Anime watched = new Anime("https://site/phim/show", "Show", "https://site/s.jpg", false, "7");
        store.setWatchlist(liked, true);
        store.setSubscribed(watched, true);
        store.saveEpisodeHistory(watched, "https://site/tap-3", true);
        store.saveEpisodeHistory(watched, "https://site/tap-4", true);

        ServiceController<SyncGoogleDriveService> push = sync("xyz.wmfall.phim.action.SYNC_TO_GOOGLE_DRIVE");
        // The push stops the service itself once done.
        assertTrue(shadowOf(push.get()).isStoppedBySelf());

        store.setWatchlist(liked, false);
        store.setSubscribed(watched, false);
        // An empty episode id with played false deletes the history row and every played episode
        // of the title.
        store.saveEpisodeHistory(watched, "", false);
        // titles() yields {} for an empty table.
        assertEquals("{}", store.getFavourite());

        sync("xyz.wmfall.phim.action.SYNC_FROM_GOOGLE_DRIVE");

        assertTrue(store.isInWatchlist(liked.getAnimeId()));
        Map<?, ?> favourites = new Gson().fromJson(store.getFavourite(), Map.class);
        assertEquals("One Piece", ((Map<?, ?>) favourites.get(liked.getAnimeId())).get("b"));
        assertTrue(store.isSubscribed(watched.getAnimeId()));
        assertTrue(store.hasHistory(watched.getAnimeId()));
        // tap-4 was inserted after tap-3, and replace reinserts episodes in the oldest-first order
        // episodePlayed wrote them, so tap-4 again has the higher id that getLastEpisodeId picks.
        assertEquals("https://site/tap-4", store.getLastEpisodeId(watched.getAnimeId()));
    }

    @Test
    public void aPullOfContentAlreadyPulledLeavesTheLocalListsAlone() {
        Anime liked = new Anime("https://site/phim/op", "One Piece", "https://site/op.jpg", false, "9");
        store.setWatchlist(liked, true);
        sync("xyz.wmfall.phim.action.SYNC_TO_GOOGLE_DRIVE");
        // This second pull meets content it has already pulled.
        sync("xyz.wmfall.phim.action.SYNC_FROM_GOOGLE_DRIVE");

        store.setWatchlist(liked, false);
        sync("xyz.wmfall.phim.action.SYNC_FROM_GOOGLE_DRIVE");

        // Had the last pull rewritten the list, the title would be back.
        assertEquals("{}", store.getFavourite());
    }

    @Test
    public void aTruncatedDriveFileLeavesTheLocalListAsItWas() {
        Anime liked = new Anime("https://site/phim/op", "One Piece", "https://site/op.jpg", false, "9");
        store.setWatchlist(liked, true);
        try {
            // The JSON stops mid-object, so parsing throws after replace has already deleted the
            // table's rows inside its transaction.
            store.replace("favourite", "{\"https://site/phim/show\":");
            fail();
        } catch (RuntimeException expected) {
        }
        // The transaction was never marked successful, so the delete rolled back.
        assertTrue(store.isInWatchlist(liked.getAnimeId()));
    }
}
