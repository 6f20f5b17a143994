/*
 * Runs the write-storage request for DownloadManagerFragment. requestWritePermission answers at
 * once when the permission is already held, and otherwise asks the system. The fragment must pass
 * the system's answer to onRequestPermissionsResult, which picks the granted, never-ask-again or
 * denied handler.
 */
package unnamed

import android.Manifest
import permissions.dispatcher.PermissionUtils
import xyz.lorvelin.gotv.view.home.DownloadManagerFragment

/**
 * The storage permission of the downloads screen: granted, denied, or never to be asked again,
 * each answered by the screen's own handler.
 */
object PermissionHelper {
    private const val REQUEST_WRITE = 11
    private val PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun requestWritePermission(fragment: DownloadManagerFragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireContext(), *PERMISSIONS)) {
            fragment.onWritePermissionGranted()
        } else {
            fragment.requestPermissions(PERMISSIONS, REQUEST_WRITE)
        }
    }

    fun onRequestPermissionsResult(fragment: DownloadManagerFragment, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_WRITE) return
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            fragment.onWritePermissionGranted()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, *PERMISSIONS)) {
            fragment.onNeverAskAgainWritePermission()
        } else {
            fragment.onDeniedWritePermission()
        }
    }
}
