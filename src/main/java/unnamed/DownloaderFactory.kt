/*
 * Picks the download back-end from the provider that AdGate reports, so callers get a Downloader
 * without knowing which one is in use.
 */
package unnamed

import android.content.Context
import xyz.lorvelin.gotv.downloadmanager.wrapper.ADM
import xyz.lorvelin.gotv.downloadmanager.wrapper.DefaultDownloader
import xyz.lorvelin.gotv.downloadmanager.wrapper.DownloadProvider
import xyz.lorvelin.gotv.downloadmanager.wrapper.Downloader

/** Builds the downloader of the back-end chosen in the settings. */
object DownloaderFactory {
    /**
     * Every provider value except ADM falls to the default downloader.
     */
    fun create(context: Context): Downloader = when (AdGate.getDownloadProvider()) {
        DownloadProvider.ADM -> ADM(context)
        else -> DefaultDownloader(context)
    }
}
