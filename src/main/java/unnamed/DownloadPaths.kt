package unnamed

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Where downloads are saved: the folder the user chose in the settings, else GoTV in the public
 * Downloads folder.
 */
object DownloadPaths {
    private const val KEY_PATH = "download_path"

    fun getDefaultPath(context: Context): String =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GoTV").path

    fun setDownloadPath(context: Context, path: String) {
        UrlStore.put(KEY_PATH, path)
    }

    fun getDownloadPath(context: Context): String = UrlStore.get(KEY_PATH, getDefaultPath(context))
}
