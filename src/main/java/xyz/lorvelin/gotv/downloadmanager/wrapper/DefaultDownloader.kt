/*
 * Each call builds one system download request and enqueues it, after which the system runs the
 * download. Every given header is copied onto the request. The folder becomes the request's title
 * and the name its description. Both settings are read anew on each call and default to false.
 */
package xyz.lorvelin.gotv.downloadmanager.wrapper

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import java.io.File
import unnamed.DownloadPaths

/**
 * Hands a download to the system DownloadManager, saved as <download path>/<folder>/<name>; the
 * settings "only_download_over_wifi" and "require_charging_when_download" apply to it.
 */
class DefaultDownloader(context: Context) : Downloader(context) {

    override fun startDownload(url: String, folder: String, name: String, headers: Map<String, String>) {
        val request = DownloadManager.Request(Uri.parse(url))
        for ((key, value) in headers) {
            request.addRequestHeader(key, value)
        }
        request.setTitle(folder)
        request.setDescription(name)
        // For example, folder "Show" and name "ep1.mp4" save to the download path's "Show" folder
        // as "ep1.mp4".
        request.setDestinationUri(Uri.fromFile(File(File(DownloadPaths.getDownloadPath(context), folder), name)))
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // When the setting is off, no network restriction is set.
        if (preferences.getBoolean("only_download_over_wifi", false)) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI)
        }
        // setRequiresCharging needs API 24, so on older devices the charging setting has no
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request.setRequiresCharging(preferences.getBoolean("require_charging_when_download", false))
        }
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.enqueue(request)
    }
}
