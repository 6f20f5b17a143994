/*
 * Posts a "download done" notification when a broadcast carries a DownloadManager id. The id is
 * used to query the system DownloadManager for that download's title and description. The channel
 * is created before each notification is built, and tapping the notification opens MainActivity
 * with a "start_tab" extra. If no download row matches the id, nothing is posted, but the cursor
 * is still closed.
 */
package xyz.lorvelin.gotv.receiver

import android.app.DownloadManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.movies.free.app.download.R

import xyz.lorvelin.gotv.view.home.MainActivity

class DownloadCompletedReceiver : BroadcastReceiver() {
    /**
     * Required for Android 8.0+
     * */
    fun createDownloadChannel(context: Context) {
        // NotificationChannel exists only from API 26; on older versions the builder's channel id
        // is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                context.getString(R.string.id_channel_download),
                context.getString(R.string.title_channel_download),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val mgr =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mgr.createNotificationChannel(notificationChannel)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        context ?: return
        // If the extra is absent the id falls back to 0 and the query filters on that value; an
        // empty cursor then skips the notification.
        val downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
        val manager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val query = DownloadManager.Query()
        query.setFilterById(downloadID)
        val cursor = manager.query(query)
        // The filter is on a single id, so at most one row is expected and only the first is read.
        if (cursor.count > 0) {
            cursor.moveToFirst()
            val title =
                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE))
            val description =
                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION))

            createDownloadChannel(context)
            val builder = NotificationCompat.Builder(
                context, context.getString(R.string.id_channel_download)
            )
            builder.setAutoCancel(true)
            builder.setColorized(true)
            builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            builder.setWhen(System.currentTimeMillis())
            builder.setSmallIcon(R.drawable.ic_done_white_24dp)

            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.setBigContentTitle(context.getString(R.string.download_done))
            // The two columns are joined with " - ", so a title "Movie" and a description "Part 1"
            // give "Movie - Part 1".
            bigTextStyle.bigText("$title - $description")
            builder.setStyle(bigTextStyle)

            // Used as both notification id and request code, so each download gets its own
            // notification and its own PendingIntent. It opens the main screen on the downloads
            // tab (position 5 of the bottom bar).
            val notificationId = downloadID.toInt()
            // toInt keeps only the low 32 bits of the id; a small id such as 42 passes through
            // unchanged. FLAG_UPDATE_CURRENT makes a reused request code replace the extras of any
            // matching PendingIntent.
            val pendingIntentStart = PendingIntent.getActivity(
                context, notificationId,
                Intent(context, MainActivity::class.java).putExtra("start_tab", 5),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            builder.setContentIntent(pendingIntentStart)

            val mgr =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mgr.notify(notificationId, builder.build())
        }
        // Runs whether or not a row was found, so the cursor is released on both paths.
        cursor.close()
    }
}
