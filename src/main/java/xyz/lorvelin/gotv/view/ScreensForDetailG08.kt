package xyz.lorvelin.gotv.view

import android.content.Context
import android.content.Intent
import xyz.lorvelin.gotv.model.Anime

// The smallest forms of three screens that the title screen opens and that other groups bring in
// (search and category lists: G07; downloads: G09). Each only takes what the title screen hands it;
// the groups' own screens take their place.

/** The download screen of a title. */
class DownloaderActivity : BaseActivity() {
    companion object Launcher {
        fun start(context: Context, anime: Anime) {
            context.startActivity(Intent(context, DownloaderActivity::class.java).putExtra("anime", anime))
        }
    }
}
