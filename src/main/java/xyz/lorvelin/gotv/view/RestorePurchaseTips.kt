package xyz.lorvelin.gotv.view

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.movies.free.app.download.R
import unnamed.BillingManager

/**
 * Tells how purchases come back on a new device and, on request, checks again what the store says
 * the user owns.
 */
fun showRestorePurchaseTips(activity: Activity) {
    // The store is asked again only from the positive button; cancel just closes the dialog.
    AlertDialog.Builder(activity)
        .setTitle(R.string.restore_purchase)
        .setMessage(R.string.restore_purchase_tips)
        .setPositiveButton(R.string.restore_purchase) { _, _ ->
            BillingManager.getInstance(activity).onPurchaseHistoryRestored()
        }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}
