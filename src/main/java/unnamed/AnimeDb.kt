package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import xyz.lorvelin.gotv.model.Anime

/**
 * The titles the user keeps on this device: the watch list (the favourites), the series they
 * subscribed to (told of new episodes), the titles they played and the episodes they played, newest
 * last. Drive sync moves each list as JSON by anime id, in a file named for it.
 */
class AnimeDb private constructor(private val context: Context) : SQLiteOpenHelper(context, "anime.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE watchlist (anime_id TEXT PRIMARY KEY, anime TEXT NOT NULL, added_at INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE subscribed (anime_id TEXT PRIMARY KEY, anime TEXT NOT NULL, added_at INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE history (anime_id TEXT PRIMARY KEY, anime TEXT NOT NULL, added_at INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE episode_played (id INTEGER PRIMARY KEY AUTOINCREMENT, anime_id TEXT NOT NULL, episode_id TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun isInWatchlist(animeId: String): Boolean = contains("watchlist", animeId)

    fun setWatchlist(anime: Anime, inList: Boolean) = keep("watchlist", anime, inList)

    fun isSubscribed(animeId: String): Boolean = contains("subscribed", animeId)

    fun setSubscribed(anime: Anime, subscribed: Boolean) = keep("subscribed", anime, subscribed)

    /** Records [episodeId] as played; with [played] false, forgets every episode played of the title. */
    fun saveEpisodeHistory(anime: Anime, episodeId: String, played: Boolean) {
        keep("history", anime, played)
        if (played) {
            writableDatabase.insert("episode_played", null, ContentValues().apply {
                put("anime_id", anime.animeId)
                put("episode_id", episodeId)
            })
        } else {
            writableDatabase.delete("episode_played", "anime_id = ?", arrayOf(anime.animeId))
        }
    }

    /** The episode of the title played last, or "" when none was. */
    fun getLastEpisodeId(animeId: String): String {
        readableDatabase.rawQuery("SELECT episode_id FROM episode_played WHERE anime_id = ? ORDER BY id DESC LIMIT 1", arrayOf(animeId)).use {
            return if (it.moveToFirst()) it.getString(0) else ""
        }
    }

    fun hasHistory(animeId: String): Boolean = contains("history", animeId)

    /** The watch list, which the Favorites tab shows and Drive sync keeps as the favourites. */
    val favourite: String get() = titles("watchlist")

    val history: String get() = titles("history")

    val subscribe: String get() = titles("subscribed")

    /** The episodes played of each title, oldest first. */
    val episodePlayed: String
        get() {
            val played = JsonObject()
            readableDatabase.rawQuery("SELECT anime_id, episode_id FROM episode_played ORDER BY id", null).use {
                while (it.moveToNext()) {
                    val episodes = played.getAsJsonArray(it.getString(0)) ?: JsonArray().also { list -> played.add(it.getString(0), list) }
                    episodes.add(it.getString(1))
                }
            }
            return played.toString()
        }

    /** Puts the list that the Drive file [name] holds, given as JSON, in place of the local one. */
    fun replace(name: String, json: String) {
        val table = TABLES[name] ?: return
        val db = writableDatabase
        // In one transaction, so a file that fails to parse leaves the local list as it was.
        db.beginTransaction()
        try {
            db.delete(table, null, null)
            for ((animeId, value) in JsonParser.parseString(json).asJsonObject.entrySet()) {
                if (table == "episode_played") {
                    value.asJsonArray.forEach { episode ->
                        db.insert(table, null, ContentValues().apply {
                            put("anime_id", animeId)
                            put("episode_id", episode.asString)
                        })
                    }
                } else {
                    db.insert(table, null, ContentValues().apply {
                        put("anime_id", animeId)
                        put("anime", value.toString())
                        put("added_at", System.currentTimeMillis())
                    })
                }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun titles(table: String): String {
        val titles = JsonObject()
        readableDatabase.rawQuery("SELECT anime_id, anime FROM $table ORDER BY added_at", null).use {
            while (it.moveToNext()) {
                titles.add(it.getString(0), JsonParser.parseString(it.getString(1)))
            }
        }
        return titles.toString()
    }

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
        /** The table that each Drive file's list stands in. */
        private val TABLES = mapOf("favourite" to "watchlist", "history" to "history", "subscribe" to "subscribed", "episode_played" to "episode_played")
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
