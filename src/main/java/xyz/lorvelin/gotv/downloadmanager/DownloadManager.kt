/*
 * Saves an episode's video, and a subtitle when one is linked, into a per-title folder under the
 * public Downloads directory through the Downloader that DownloaderFactory returns. A rewarded ad
 * is loaded on construction and may be shown just before a download, then replaced by a new one.
 * The companion dialog stores the user's DownloadProvider choice in AdGate.
 */
package xyz.lorvelin.gotv.downloadmanager

import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.google.firebase.analytics.FirebaseAnalytics
import com.movies.free.app.download.R
import java.io.File
import unnamed.AdGate
import unnamed.AppConfig
import unnamed.DownloaderFactory
import unnamed.ErrorLogger
import unnamed.RewardedAdManager
import xyz.lorvelin.gotv.downloadmanager.wrapper.DownloadProvider
import xyz.lorvelin.gotv.model.Anime
import xyz.lorvelin.gotv.model.Episode
import xyz.lorvelin.gotv.model.LinkPlay

class DownloadManager(private val context: Context) {

    /**
     * Built on first access, so the GoTV folder is only created once something reads it; per-title
     * subfolders are made in download.
     */
    val folderDownloaded: File by lazy {
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GoTV")
        folder.mkdir()
        folder
    }
    private lateinit var rewarded: RewardedAdManager

    init {
        initRewardedAd()
    }

    fun download(
        linkPlay: LinkPlay,
        anime: Anime,
        episode: Episode,
        headers: Map<String, String>
    ) {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            Toast.makeText(context, R.string.error_external_not_mounted, Toast.LENGTH_SHORT).show()
            return
        }
        ErrorLogger.log("DownloadManager", "START")
        // Strips ?, _, !, : and - but keeps spaces, so "Re:Zero - Part 2" becomes "ReZero  Part
        // 2"; this name is both the subfolder and the folder argument passed to the downloader.
        val animeTitle = anime.title.replace("[?_!:\\-]".toRegex(), "").trim()
        val folder = File(folderDownloaded, animeTitle)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        val downloader = DownloaderFactory.create(context)
        // Matches mkv anywhere in the URL, including a query string; everything else is saved as
        // mp4.
        val fileType = if (linkPlay.link.contains("mkv")) {
            "mkv"
        } else {
            "mp4"
        }
        // Same name as the one passed to the downloader below, so the check finds an earlier
        // download of the same episode, size and label.
        val fileDownloaded =
            File(folder, "${episode.title}_${linkPlay.fileSize}_${linkPlay.label}.$fileType")
        if (fileDownloaded.exists()) {
            MaterialDialog(context).show {
                message(R.string.alert_file_exists)
                positiveButton(R.string.ok)
            }
        } else {
            if (downloader.isAvailable()) {
                ErrorLogger.log("DownloadManager", "DOWNLOAD")
                // The ad is shown only when it has loaded, AppConfig and AdGate allow it and the
                // user is not ad-free; the download starts right after show returns, not after the
                // ad closes.
                if (rewarded.isLoaded()
                    && AppConfig.instance.isShowAdWhenDownload
                    && !AdGate.isAdFree()
                    && AdGate.isAdEnabled() && AdGate.isRewardedAdEnabled()
                ) {
                    rewarded.show()
                    initRewardedAd()
                }
                downloader.download(
                    linkPlay.link,
                    animeTitle,
                    "${episode.title}_${linkPlay.fileSize}_${linkPlay.label}.${fileType}",
                    headers
                )
                // Only subtitle URLs containing srt or vtt are fetched, and a URL containing both
                // is saved as srt.
                if (linkPlay.subtitle.isNotEmpty() && linkPlay.subtitle.contains("srt|vtt".toRegex())) {
                    val subType = if (linkPlay.subtitle.contains("srt")) {
                        "srt"
                    } else {
                        "vtt"
                    }
                    downloader.download(
                        linkPlay.subtitle,
                        animeTitle,
                        "${episode.title}_${linkPlay.fileSize}_${linkPlay.label}.${subType}",
                        headers
                    )
                }
                logDownloadEvent()
                ErrorLogger.log("DownloadManager", "END")
            } else {
                // Left to the downloader: the base class does nothing, while ADM offers to install
                // its app.
                downloader.onUnavailable()
            }
        }
    }

    fun initRewardedAd() {
        rewarded = RewardedAdManager(context)
        rewarded.setAdConfig(AppConfig.instance.adConfigDownload)
        rewarded.load()
    }

    fun logDownloadEvent() {
        FirebaseAnalytics.getInstance(context).logEvent("Download", Bundle.EMPTY)
    }

    companion object {
        /**
         * Preselects the stored provider (indexOf gives -1 if it is absent, so nothing is checked)
         * and, since waitForPositiveButton is false, saves a tap at once and calls
         * onChangeDownloader.
         */
        fun showDialogChooseDownloadProvider(context: Context, onChangeDownloader: () -> Unit) {
            val downloadProvider = AdGate.getDownloadProvider()
            val downloaders = DownloadProvider.values()
            val initialSelection = downloaders.indexOf(downloadProvider)
            val titles = downloaders.map { it.toString() }
            MaterialDialog(context).show {
                title(R.string.title_dialog_choose_downloader)
                listItemsSingleChoice(
                    items = titles,
                    initialSelection = initialSelection,
                    waitForPositiveButton = false
                ) { _, index, _ ->
                    AdGate.setDownloadProvider(downloaders[index])
                    onChangeDownloader()
                }
            }
        }
    }
}
