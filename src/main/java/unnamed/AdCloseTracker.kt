package unnamed

import android.content.Context

/** Remembers when the last full-screen ad was closed, so that action ads keep their distance. */
object AdCloseTracker {
    private const val PREFS = "ad_close_tracker"
    private const val LAST_CLOSED = "last_closed"

    @JvmStatic
    fun recordAdClosed(context: Context) {
        prefs(context).edit().putLong(LAST_CLOSED, System.currentTimeMillis()).apply()
    }

    /** Seconds since the last ad was closed (very large when none was). */
    @JvmStatic
    fun secondsSinceLastAd(context: Context): Long {
        return (System.currentTimeMillis() - prefs(context).getLong(LAST_CLOSED, 0L)) / 1000
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
