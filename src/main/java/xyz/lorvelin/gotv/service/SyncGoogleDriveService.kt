/*
 * Foreground service that syncs the app's local data with a Google Drive app folder, in either the
 * pull or the push direction. The companion starters check a stored Google account and the
 * "sync_drive" preference, then start the service with one of two actions. onStartCommand signs in
 * silently, builds the DriveResourceClient and dispatches on the action. A pull chains
 * continuations onto the app folder task. A push runs that pull first, then a cleanup step, then
 * one folder sync per local table, and all four syncs share one timestamp. The pulling and pushing
 * flags skip a request while one of the same kind is running, and the service stops itself when a
 * chain ends or sign-in fails.
 */
package xyz.lorvelin.gotv.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.preference.PreferenceManager
import androidx.core.app.NotificationCompat

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.drive.Drive
import com.google.android.gms.drive.DriveResourceClient
import com.google.android.gms.tasks.Task
import com.movies.free.app.download.R

import unnamed.AdGate
import unnamed.AnimeDb
import unnamed.DriveCleanupContinuation
import unnamed.ErrorLogger
import unnamed.FolderQueryContinuation
import unnamed.FolderSyncContinuation
import unnamed.MetadataSyncContinuation

class SyncGoogleDriveService : Service() {
    private var account: GoogleSignInAccount? = null
    /**
     * Assigned only inside the sign-in success listener, so pullFromDrive and pushToDrive must run
     * only after that assignment.
     */
    private lateinit var driveResourceClient: DriveResourceClient
    /**
     * Read and written from onStartCommand and from Task listeners; listeners added without an
     * executor run on the main thread, so these flags see no concurrent access.
     */
    private var pulling: Boolean = false
    private var pushing: Boolean = false

    /**
     * onStartCommand uses this client only for silentSignIn, which shows no UI.
     */
    fun getGoogleSignInClient(): GoogleSignInClient {
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestScopes(Drive.SCOPE_FILE)
            .requestEmail()
            .requestId()
            .requestProfile()
            .build()
        return GoogleSignIn.getClient(this, signInOptions)
    }

    /**
     * The channel is created first so that the notification is shown on API 26 and later.
     */
    fun createForegroundNotification(): Notification {
        createSyncNotificationChannel()
        val builder = NotificationCompat.Builder(this, getString(R.string.noti_channel_id_sync))
        builder.setSmallIcon(R.drawable.ic_sync_black_24dp)
        builder.setContentTitle(getString(R.string.app_name))
        builder.setContentText(getString(R.string.content_title_sync_google_drive))
        return builder.build()
    }

    fun createSyncNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW keeps the ongoing sync notification silent.
            val notificationChannel = NotificationChannel(
                getString(R.string.noti_channel_id_sync),
                getString(R.string.noti_channel_name_sync),
                NotificationManager.IMPORTANCE_LOW
            )
            val mgr =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mgr.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Each continueWithTask runs after the previous task completes and receives that task. The
     * flag is cleared on both success and failure. The chain itself is returned, so callers can
     * attach more listeners or continuations.
     */
    private fun pullFromDrive(): Task<Void> {
        ErrorLogger.log(TAG, "syncFromGoogleDrive")
        pulling = true
        return driveResourceClient.appFolder
            .continueWithTask(
                FolderQueryContinuation(
                    driveResourceClient
                )
            )
            .continueWithTask(
                MetadataSyncContinuation(
                    this,
                    driveResourceClient
                )
            )
            .addOnSuccessListener {
                pulling = false
                ErrorLogger.log(TAG, "finish pull content")
            }
            .addOnFailureListener {
                pulling = false
            }
    }

    private fun pushToDrive() {
        pushing = true
        // The four collections are read once here, before any Drive work starts.
        val signStore = AnimeDb.getInstance(this)
        val favourites = signStore.favourite
        val histories = signStore.history
        val subscribes = signStore.subscribe
        val episodeCurrents = signStore.episodePlayed
        // One value stamps every folder sync in this push. It is saved as the last sync time only
        // if the whole chain succeeds.
        val pushTimeMs = System.currentTimeMillis().toString()
        // Pushing always begins with a pull, which also sets pulling, so a pull request arriving
        // meanwhile is skipped. continueWithTask invokes each continuation even when the prior
        // task failed; each continuation decides how to handle that.
        pullFromDrive()
            .continueWithTask(
                DriveCleanupContinuation(
                    driveResourceClient
                )
            )
            .continueWithTask(
                FolderSyncContinuation(
                    driveResourceClient,
                    "favourite",
                    favourites,
                    pushTimeMs
                )
            )
            .continueWithTask(
                FolderSyncContinuation(
                    driveResourceClient,
                    "history",
                    histories,
                    pushTimeMs
                )
            )
            .continueWithTask(
                FolderSyncContinuation(
                    driveResourceClient,
                    "subscribe",
                    subscribes,
                    pushTimeMs
                )
            )
            .continueWithTask(
                FolderSyncContinuation(
                    driveResourceClient,
                    "episode_played",
                    episodeCurrents,
                    pushTimeMs
                )
            )
            .addOnSuccessListener {
                AdGate.saveLastSyncTime(pushTimeMs)
                pushing = false
                ErrorLogger.log(TAG, "syncToGoogleDrive success")
                // stopSelf runs in both outcomes, so the service ends after a single push attempt.
                stopSelf()
            }
            .addOnFailureListener {
                pushing = false
                ErrorLogger.log(it)
                stopSelf()
            }
    }

    /**
     * Returning null means the service can only be started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        ErrorLogger.log(TAG, "onDestroy")
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            val action = it.action
            // Sign-in completes asynchronously, after startForeground below has already run.
            // Inside the listener, it refers to the signed-in account, not to the intent.
            getGoogleSignInClient().silentSignIn().addOnSuccessListener {
                account = it
                // The non-null assertion holds because account was assigned from the success
                // result on the line above.
                driveResourceClient = Drive.getDriveResourceClient(applicationContext, account!!)
                when (action) {
                    ACTION_SYNC_FROM_GOOGLE_DRIVE -> {
                        if (!pulling) {
                            // On a pull failure the flag is reset and the service stops as well.
                            pullFromDrive()
                                .addOnSuccessListener {
                                    stopSelf()
                                }
                                .addOnFailureListener {
                                    stopSelf()
                                }
                        }
                    }
                    ACTION_SYNC_TO_GOOGLE_DRIVE -> {
                        if (!pushing) {
                            pushToDrive()
                        }
                    }
                }
            }
                .addOnFailureListener {
                    ErrorLogger.log(it)
                    stopSelf()
                }
            // 8746 is the foreground notification id. The notification appears as soon as a start
            // command arrives, while sign-in and sync are still in progress. A null intent skips
            // this block entirely.
            startForeground(8746, createForegroundNotification())
        }
        // START_NOT_STICKY keeps the system from recreating the service after its process is
        // killed unless start commands are still pending.
        return START_NOT_STICKY
    }

    companion object {
        private const val TAG = "SyncGoogleDriveService"
        private const val ACTION_SYNC_FROM_GOOGLE_DRIVE = "xyz.wmfall.phim.action.SYNC_FROM_GOOGLE_DRIVE"
        private const val ACTION_SYNC_TO_GOOGLE_DRIVE = "xyz.wmfall.phim.action.SYNC_TO_GOOGLE_DRIVE"

        fun startSyncFromDrive(context: Context) {
            // Both conditions are required, and the preference defaults to false, so sync stays
            // off until the user enables it.
            if (AdGate.getGoogleAccount().isNotEmpty() && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sync_drive", false)) {
                // startService can throw, for example when an app in the background starts a
                // service on API 26 and later. The exception is logged instead of propagating to
                // the caller.
                try {
                    val intent = Intent(context, SyncGoogleDriveService::class.java)
                    intent.action = ACTION_SYNC_FROM_GOOGLE_DRIVE
                    context.startService(intent)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        }

        /**
         * Same gate and error handling as startSyncFromDrive, but starts the service with the push
         * action.
         */
        fun startSyncToDrive(context: Context) {
            if (AdGate.getGoogleAccount().isNotEmpty() && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sync_drive", false)) {
                try {
                    val intent = Intent(context, SyncGoogleDriveService::class.java)
                    intent.action = ACTION_SYNC_TO_GOOGLE_DRIVE
                    context.startService(intent)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        }
    }

}
