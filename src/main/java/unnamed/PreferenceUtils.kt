package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * Static accessors, so Java callers need no INSTANCE.
 */
object PreferenceUtils {
    /** The preferences that the settings screen writes. */
    @JvmStatic
    fun getDefaultPreferences(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
