package unnamed

import android.content.Context

/** Whether the device has a connection now. */
object NetworkChecker {
    /**
     * JvmStatic lets Java call this without going through INSTANCE.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = context.networkAvaiable()
}
