package unnamed

import android.content.Context

/**
 * Reads the app's list resources, kept as one comma-separated string each. It reads them as they are
 * stored: nothing is decoded here.
 */
class FontArgs private constructor() {
    fun getStringArray(context: Context, resId: Int): Array<String> {
        // Blank entries are dropped, so "a, ,b," gives ["a", "b"].
        return context.getString(resId).split(",").map { it.trim() }.filter { it.isNotEmpty() }.toTypedArray()
    }

    companion object {
        @JvmField
        val instance = FontArgs()
    }
}
