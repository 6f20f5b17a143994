package unnamed

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import xyz.lorvelin.gotv.model.LinkPlay
import xyz.lorvelin.gotv.view.DownloaderActivity
import java.lang.ref.WeakReference

/**
 * Starts a download of the downloader screen once the storage permission is held: asks for it
 * (through the screen's rationale handler when the system wants one), and on the answer starts the
 * pending download, or tells the screen it was denied or is never to be asked again.
 */
object DownloadPermissionHelper {
    private const val REQUEST_DOWNLOAD = 10
    private val PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * Only one download can be pending. A second request before the answer replaces the first.
     */
    private var pending: LinkPlay? = null

    fun requestDownload(activity: DownloaderActivity, linkPlay: LinkPlay) {
        if (PermissionUtils.hasSelfPermissions(activity, *PERMISSIONS)) {
            activity.startDownload(linkPlay)
            return
        }
        // The download is stored before asking so the result callback can start it.
        pending = linkPlay
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, *PERMISSIONS)) {
            activity.handlePermissionRequest(DownloadRequest(activity))
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_DOWNLOAD)
        }
    }

    fun onRequestPermissionsResult(activity: DownloaderActivity, requestCode: Int, grantResults: IntArray) {
        // Other request codes belong to the activity, and pending is left untouched for them.
        if (requestCode != REQUEST_DOWNLOAD) return
        val linkPlay = pending
        // Pending is cleared before the outcome is checked, so a denied request can never start
        // later.
        pending = null
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            if (linkPlay != null) activity.startDownload(linkPlay)
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, *PERMISSIONS)) {
            activity.showPermissionDialog()
        } else {
            activity.onPermissionDenied()
        }
    }

    private class DownloadRequest(activity: DownloaderActivity) : PermissionRequest {
        /**
         * A weak reference keeps a waiting rationale from holding a finished activity. If the
         * activity is gone, proceed and cancel do nothing.
         */
        private val activityRef = WeakReference(activity)

        override fun proceed() {
            val activity = activityRef.get() ?: return
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_DOWNLOAD)
        }

        override fun cancel() {
            activityRef.get()?.onPermissionDenied()
        }
    }
}
