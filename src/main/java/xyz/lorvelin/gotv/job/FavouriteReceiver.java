/*
 * Broadcast receiver that puts the Anime carried in the intent's "anime" extra on the watchlist by
 * calling AnimeDb.setWatchlist with true.
 */
package xyz.lorvelin.gotv.job;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AnimeDb;

import xyz.lorvelin.gotv.model.Anime;

public final class FavouriteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // If the intent or the context is null, or the extra is absent, the broadcast ends without
        // any database write.
        if (intent == null) return;
        if (context == null) return;
        Anime anime = (Anime) intent.getParcelableExtra("anime");
        if (anime != null) {
            AnimeDb.getInstance(context).setWatchlist(anime, true);
        }
    }
}
