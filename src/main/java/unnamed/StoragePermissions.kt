/*
 * Gets write-storage access before SettingsFragment opens its download-folder dialog. If access is
 * held, the dialog opens at once. If a rationale is due, the fragment gets a WriteRequest through
 * proceedPermissionRequest, which it can proceed or cancel. Otherwise the system is asked
 * directly. The fragment must pass the system's answer to onPermissionResult, which opens the
 * dialog on a grant or reports never-ask-again or a plain denial.
 */
package unnamed

import android.Manifest
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import xyz.lorvelin.gotv.view.home.SettingsFragment
import java.lang.ref.WeakReference

/**
 * The storage permission that choosing a download folder in the settings needs, in
 * PermissionsDispatcher's form (like [DownloadPermissionHelper] for the download screen).
 */
object StoragePermissions {
    private const val REQUEST_WRITE = 11
    private val PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun requestWritePermission(fragment: SettingsFragment) {
        val activity = fragment.requireActivity()
        if (PermissionUtils.hasSelfPermissions(activity, *PERMISSIONS)) {
            fragment.showDialogChoosePathDownload()
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, *PERMISSIONS)) {
            fragment.proceedPermissionRequest(WriteRequest(fragment))
        } else {
            fragment.requestPermissions(PERMISSIONS, REQUEST_WRITE)
        }
    }

    fun onPermissionResult(fragment: SettingsFragment, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_WRITE) return
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            fragment.showDialogChoosePathDownload()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, *PERMISSIONS)) {
            fragment.onNeverAskAgainWrite()
        } else {
            fragment.onDeniedWrite()
        }
    }

    private class WriteRequest(fragment: SettingsFragment) : PermissionRequest {
        /**
         * Held weakly, so a request still pending after the fragment is gone does nothing when
         * proceeded or cancelled, and does not keep the fragment alive.
         */
        private val fragmentRef = WeakReference(fragment)

        override fun proceed() {
            fragmentRef.get()?.requestPermissions(PERMISSIONS, REQUEST_WRITE)
        }

        override fun cancel() {
            fragmentRef.get()?.onDeniedWrite()
        }
    }
}
