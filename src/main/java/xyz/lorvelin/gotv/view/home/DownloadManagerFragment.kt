/*
 * Shows the device's download list and refreshes it once a second. onCreate gets the system
 * DownloadManager and sets a query for paused, pending, running, successful and failed downloads.
 * onViewCreated attaches the adapter and starts the poller, and each poll reads the cursor into
 * DownloadInfo items and submits them, showing the empty view when there are none. Polling stops
 * in onDestroyView. The permission callbacks show a dialog whose allow button either asks again or
 * opens the app's settings screen.
 */
package xyz.lorvelin.gotv.view.home

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.movies.free.app.download.R
import androidx.recyclerview.widget.RecyclerView
import unnamed.BaseFragment
import unnamed.DownloadInfo
import unnamed.PermissionHelper
import permissions.dispatcher.PermissionRequest
import xyz.lorvelin.gotv.view.adapter.DownloadAdapter

class DownloadManagerFragment : BaseFragment() {
    private lateinit var downloadManager:DownloadManager
    /**
     * Every poll reuses this query; its status filter is set once in onCreate, before the first
     * poll runs.
     */
    private val query = DownloadManager.Query()
    private val adapter=DownloadAdapter()
    private val handler=Handler()
    /**
     * A single instance is kept so that onDestroyView removes exactly the callback that was
     * posted.
     */
    private val pollRunnable=DownloadPoller()
    override fun getLayoutId(): Int {
        return R.layout.fragment_download_manager
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    fun onWritePermissionGranted() {

    }

    fun onDeniedWritePermission() {
        // Allowing asks for write permission again through PermissionHelper.
        showDialogAskPermission {
            PermissionHelper.requestWritePermission(this@DownloadManagerFragment)
        }
    }

    fun onNeverAskAgainWritePermission() {
        // Once the system will no longer ask, the app's settings page is the only place left to
        // grant it.
        showDialogAskPermission {
            val intent=Intent()
            intent.action=Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // the details screen needs the package to show
            intent.data=Uri.fromParts("package", it.context.packageName, null)
            startActivity(intent)

        }
    }

    /**
     * Only delegates to the request's own cancel(); this fragment holds no request of its own.
     */
    fun cancelRequest(request: PermissionRequest) {
        request.cancel()
    }
    private fun queryDownloads():List<DownloadInfo>{
        val downloadItems=ArrayList<DownloadInfo>()
        val cursor=downloadManager.query(query)
        if(cursor!=null) {
            while(cursor.moveToNext()) {
                val id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID))
                val localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                val description = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION))
                val bytesDL = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                val total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                val title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE))
                val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                // A null local URI is stored as an empty string; the other text columns are passed
                // on as read.
                downloadItems.add(DownloadInfo(id,localUri ?: "", title, description, bytesDL, total, status))
            }
            // The cursor is closed after the loop, so each poll releases its own cursor.
            cursor.close()
        }
        return downloadItems
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.list)
        list.adapter = adapter
        list.layoutManager=LinearLayoutManager(context)
        // Polling starts right away; from then on the runnable reposts itself.
        handler.post(pollRunnable)
    }
    private inner class DownloadPoller:Runnable{
        override fun run() {
            val downloads=queryDownloads()
            updateList(downloads)
            // It reschedules itself 1000 ms later, so the list refreshes about once a second until
            // the callback is removed.
            handler.postDelayed(this,1000)
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        downloadManager=context!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The status constants are bit flags, so or-ing them makes the query match a download in
        // any of the five states.
        query.setFilterByStatus(DownloadManager.STATUS_PAUSED or
                DownloadManager.STATUS_PENDING or
                DownloadManager.STATUS_RUNNING or
                DownloadManager.STATUS_SUCCESSFUL or
                DownloadManager.STATUS_FAILED)
    }
    override fun onDestroyView() {
        // The callback is removed before the view goes away, because updateList reads view!! and
        // would throw on a later tick.
        handler.removeCallbacks(pollRunnable)
        super.onDestroyView()
    }

    fun showDialogAskPermission(click:(MaterialDialog)->Unit) {
        MaterialDialog(context!!).show {
            title(R.string.title_dialog_need_permission)
            message(R.string.message_dialog_need_permission)
            positiveButton(R.string.positive_allow_permission) {
                click(it)
            }
            negativeButton(R.string.cancel) {
                it.dismiss()
            }
        }
    }
    override fun onStart() {
        super.onStart()

    }

    private fun updateList(items:List<DownloadInfo>) {
        adapter.submitList(items)
        // The noFile view shows only when the query returned no downloads.
        view!!.findViewById<View>(R.id.noFile).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }
}
