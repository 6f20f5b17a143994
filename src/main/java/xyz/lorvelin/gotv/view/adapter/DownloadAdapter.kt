/*
 * Renders a list of DownloadInfo records as rows showing the title, the file name, a progress
 * percentage and a coloured state label derived from DownloadManager status codes. ListAdapter
 * diffs each submitted list through DownloadDiffCallback. onBindViewHolder fills a ViewHolder
 * whose views are looked up once, when the holder is created. Each row's overflow button opens a
 * popup. For a finished file it can play the file through a FileProvider content URI. For any row
 * it can, after a confirmation dialog, remove the download and its notification.
 */
package xyz.lorvelin.gotv.view.adapter

import android.app.DownloadManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.movies.free.app.download.R
import java.io.File
import unnamed.DownloadDiffCallback
import unnamed.DownloadInfo
import unnamed.DownloadPaths
import unnamed.ViewIds

class DownloadAdapter : ListAdapter<DownloadInfo, DownloadAdapter.ViewHolder>(DownloadDiffCallback()) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val downloadInfo = getItem(position)
        holder.title.text = downloadInfo.title
        holder.description.text = downloadInfo.fileName
        // The percentage appears only while a download is running or paused. Finished, pending and
        // failed rows use GONE, so the view takes no space.
        if (downloadInfo.state == DownloadManager.STATUS_RUNNING ||
                downloadInfo.state == DownloadManager.STATUS_PAUSED) {
            val downloaded = downloadInfo.downloaded
            val total = downloadInfo.total
            // The total > 0 guard covers a download whose size is not yet known, which shows 0%.
            // For example, 512 of 2048 bytes gives 100 * 512 / 2048 = 25.
            val percent = if (total > 0) (100 * downloaded / total).toInt() else 0
            holder.percent.text = percent.toString() + "%"
            holder.percent.visibility = View.VISIBLE
        } else {
            holder.percent.visibility = View.GONE
        }
        val stateTextResId: Int
        // Unrecognised status values fall back to the pending label, and the colour table below
        // falls back the same way, so a row always gets some text and colour.
        stateTextResId = when (downloadInfo.state) {
            DownloadManager.STATUS_SUCCESSFUL -> R.string.state_download_successful
            DownloadManager.STATUS_PAUSED -> R.string.state_download_paused
            DownloadManager.STATUS_PENDING -> R.string.state_download_pending
            DownloadManager.STATUS_RUNNING -> R.string.state_download_running
            DownloadManager.STATUS_FAILED -> R.string.state_download_fail
            else -> R.string.state_download_pending
        }
        val stateColorResId: Int
        stateColorResId = when (downloadInfo.state) {
            DownloadManager.STATUS_SUCCESSFUL -> R.color.colorPrimary
            DownloadManager.STATUS_PAUSED -> R.color.low_score
            DownloadManager.STATUS_PENDING -> R.color.anime_title_normal
            DownloadManager.STATUS_RUNNING -> R.color.high_score
            DownloadManager.STATUS_FAILED -> R.color.low_score
            else -> R.color.anime_title_normal
        }
        // The colour is resolved against the view's own context, so it follows that context's
        // theme and configuration.
        holder.state.setTextColor(ContextCompat.getColor(holder.state.context, stateColorResId))
        holder.state.setText(stateTextResId)
        // The listener is set on every bind because holders are recycled. The lambda captures this
        // bind's downloadInfo, so the menu acts on the row currently shown, not on an earlier
        // item.
        holder.menu.setOnClickListener { v ->
            val popupMenu = PopupMenu(holder.menu.context, holder.menu)
            popupMenu.inflate(R.menu.popup_menu_download_info)
            val playMenuItem = popupMenu.menu.findItem(R.id.play)
            // Play is offered only once the download has finished successfully.
            playMenuItem.isVisible = downloadInfo.state == DownloadManager.STATUS_SUCCESSFUL
            popupMenu.setOnMenuItemClickListener { itemMenu ->
                if (itemMenu.itemId == R.id.play) {
                    openVideoFile(holder.menu.context, downloadInfo.title, downloadInfo.fileName)
                } else if (itemMenu.itemId == R.id.remove) {
                    showDialogConfirmRemove(holder.menu.context, downloadInfo.id)
                }
                // Returning true marks the click as handled for Play, Remove and any other menu
                // entry.
                true
            }
            popupMenu.show()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_download_info, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(ViewIds.title)
        val description: TextView = itemView.findViewById(ViewIds.description)
        val percent: TextView = itemView.findViewById(ViewIds.percent)
        val state: TextView = itemView.findViewById(ViewIds.state)
        val menu: ImageButton = itemView.findViewById(ViewIds.menu)
    }

    /**
     * The caller passes the title as folder, so the file is looked up at the download path, then a
     * sub-folder named after the title, then fileName.
     */
    private fun openVideoFile(context: Context, folder: String, fileName: String) {
        try {
            val videoFile = File(DownloadPaths.getDownloadPath(context) + "/" + folder, fileName)
            // The authority is the package name plus ".fileProvider" and must match a FileProvider
            // declared in the manifest. Otherwise getUriForFile throws IllegalArgumentException,
            // which the catch below only logs.
            val uri = FileProvider.getUriForFile(context,
                    context.packageName + ".fileProvider",
                    videoFile)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, "video/*")
            // NEW_TASK lets the intent start from a non-activity context. The read grant lets the
            // receiving player open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showDialogConfirmRemove(context: Context, id: Long) {
        val dialog = MaterialDialog(context)
        dialog.message(R.string.confirm_remove_file_download)
                .cancelable(true)
                .positiveButton(R.string.remove_download) {
                    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    // DownloadManager.remove stops the download if it is still running and deletes
                    // both its record and its file.
                    downloadManager.remove(id)
                    val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // The Long download id is narrowed to Int, so only a notification posted under
                    // that same Int value is cleared.
                    nm.cancel(id.toInt())
                }
                .negativeButton(R.string.cancel) {
                    it.dismiss()
                }
                .show()
    }
}
