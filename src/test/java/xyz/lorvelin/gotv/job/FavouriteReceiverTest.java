package xyz.lorvelin.gotv.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AnimeDb;
import unnamed.UrlStore;
import xyz.lorvelin.gotv.model.Anime;

/**
 * The Favourite action of the new-title notification: its broadcast, as the notification builds it,
 * reaches the receiver the manifest names, which adds the title to the favourites (the watch list).
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteReceiverTest {
    @Test
    public void theFavouriteActionAddsTheTitleToFavourites() {
        Application app = RuntimeEnvironment.getApplication();
        UrlStore.getInstance(app).init();
        Anime anime = new Anime("https://site/phim/op", "One Piece", "https://site/op.jpg", false, "9");

        Intent intentF = new Intent();
        // The explicit class makes the broadcast reach the receiver directly, and idling the main
        // looper runs onReceive before the check.
        intentF.setClass(app, FavouriteReceiver.class);
        intentF.putExtra("anime", anime);
        app.sendBroadcast(intentF);
        shadowOf(Looper.getMainLooper()).idle();

        // Favourites are stored as a JSON object keyed by anime id.
        Map<?, ?> favourites = new Gson().fromJson(AnimeDb.getInstance(app).getFavourite(), Map.class);
        assertEquals(1, favourites.size());
        assertTrue(favourites.containsKey(anime.getAnimeId()));
    }
}
