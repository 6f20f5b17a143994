package xyz.lorvelin.gotv.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the store's subscriptions page, where a subscription's renewal is cancelled. */
class OpenGooglePlayReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val open = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?package=" + context.packageName))
        // A receiver has no task of its own, so the Activity must be started with
        // FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
