package unnamed

import android.content.Context
import android.os.Environment
import androidx.core.app.NotificationManagerCompat
import java.io.File

/**
 * Where downloads are saved: the folder the user chose in the settings, else GoTV in the public
 * Downloads folder.
 */
object DownloadPaths {
    private const val KEY_PATH = "download_path"

    /**
     * The path is built on every call, and nothing is created on disk here.
     */
    fun getDefaultPath(context: Context): String =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GoTV").path

    fun setDownloadPath(context: Context, path: String) {
        UrlStore.put(KEY_PATH, path)
    }

    /**
     * The default is not stored, so it is recomputed on each read until setDownloadPath is called.
     */
    fun getDownloadPath(context: Context): String = UrlStore.get(KEY_PATH, getDefaultPath(context))

    /** Whether the app may tell the user of new titles: its notifications are allowed. */
    @JvmStatic
    fun isEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
