package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson
import xyz.lorvelin.gotv.model.Anime

/**
 * The titles the user keeps on this device: the watch list, the series they subscribed to (told of
 * new episodes) and the episodes they played, newest last.
 */
class AnimeDb private constructor(private val context: Context) : SQLiteOpenHelper(context, "anime.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE watchlist (anime_id TEXT PRIMARY KEY, anime TEXT NOT NULL, added_at INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE subscribed (anime_id TEXT PRIMARY KEY, anime TEXT NOT NULL, added_at INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, anime_id TEXT NOT NULL, episode_id TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun isInWatchlist(animeId: String): Boolean = contains("watchlist", animeId)

    fun setWatchlist(anime: Anime, inList: Boolean) = keep("watchlist", anime, inList)

    fun isSubscribed(animeId: String): Boolean = contains("subscribed", animeId)

    fun setSubscribed(anime: Anime, subscribed: Boolean) = keep("subscribed", anime, subscribed)

    /** Records [episodeId] as played; with [played] false, forgets every episode played of the title. */
    fun saveEpisodeHistory(anime: Anime, episodeId: String, played: Boolean) {
        if (played) {
            writableDatabase.insert("history", null, ContentValues().apply {
                put("anime_id", anime.animeId)
                put("episode_id", episodeId)
            })
        } else {
            writableDatabase.delete("history", "anime_id = ?", arrayOf(anime.animeId))
        }
    }

    /** The episode of the title played last, or "" when none was. */
    fun getLastEpisodeId(animeId: String): String {
        readableDatabase.rawQuery("SELECT episode_id FROM history WHERE anime_id = ? ORDER BY id DESC LIMIT 1", arrayOf(animeId)).use {
            return if (it.moveToFirst()) it.getString(0) else ""
        }
    }

    fun hasHistory(animeId: String): Boolean = contains("history", animeId)

    private fun contains(table: String, animeId: String): Boolean {
        readableDatabase.rawQuery("SELECT 1 FROM $table WHERE anime_id = ? LIMIT 1", arrayOf(animeId)).use {
            return it.moveToFirst()
        }
    }

    private fun keep(table: String, anime: Anime, kept: Boolean) {
        if (kept) {
            writableDatabase.insertWithOnConflict(table, null, ContentValues().apply {
                put("anime_id", anime.animeId)
                put("anime", Gson().toJson(anime))
                put("added_at", System.currentTimeMillis())
            }, SQLiteDatabase.CONFLICT_REPLACE)
        } else {
            writableDatabase.delete(table, "anime_id = ?", arrayOf(anime.animeId))
        }
    }

    companion object {
        private var instance: AnimeDb? = null

        @JvmStatic
        fun getInstance(context: Context): AnimeDb {
            val app = context.applicationContext
            synchronized(this) {
                // One helper per application: a new application (a new process) opens its own.
                return instance?.takeIf { it.context === app } ?: AnimeDb(app).also { instance = it }
            }
        }
    }
}
