package unnamed

import android.app.Activity

object ActivityUtils {
    /** Whether the activity can still show something: neither finishing nor destroyed. */
    @JvmStatic
    fun isAlive(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed
}
