/*
 * Base for download back ends: download asks for confirmation on mobile data before calling the
 * subclass's startDownload, and isAvailable and onUnavailable let callers check readiness first.
 */
package xyz.lorvelin.gotv.downloadmanager.wrapper

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.movies.free.app.download.R
import unnamed.mobileAvaiable

abstract class Downloader(val context: Context) {
    abstract fun startDownload(
        url: String,
        folder: String,
        name: String,
        headers: Map<String, String>
    )

    open fun isAvailable(): Boolean {
        return true
    }

    open fun onUnavailable() = Unit

    /**
     * On mobile data, startDownload runs only if the user taps Download; cancelling drops the
     * request.
     */
    fun download(url: String, folder: String, name: String, headers: Map<String, String>) {
        if (isMobileDataConnection()) {
            notifyUseMobileData {
                startDownload(url, folder, name, headers)
                it.dismiss()
            }
        } else {
            startDownload(url, folder, name, headers)
        }
    }

    fun isMobileDataConnection(): Boolean {
        return context.mobileAvaiable()
    }

    /**
     * The positive button does not dismiss by itself, so clickDownload must; download's callback
     * does.
     */
    fun notifyUseMobileData(clickDownload: (MaterialDialog) -> Unit) {
        MaterialDialog(context).show {
            title(R.string.title_dialog_alert_use_mobile_data)
            message(R.string.message_dialog_alert_use_mobile_data)
            positiveButton(R.string.download) {
                clickDownload(it)
            }
            negativeButton(R.string.cancel) { it.dismiss() }
        }
    }
}
