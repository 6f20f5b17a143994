/*
 * Hands downloads to the external ADM app by launching its editor activity with the URL, a title
 * and the app's download path, and offers a Play Store install when ADM is missing.
 */
package xyz.lorvelin.gotv.downloadmanager.wrapper

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.afollestad.materialdialogs.MaterialDialog
import com.movies.free.app.download.R
import unnamed.DownloadPaths

class ADM(context: Context) : Downloader(context) {

    override fun startDownload(
        url: String,
        folder: String,
        name: String,
        headers: Map<String, String>
    ) {
        // Rechecked here because the base class may call this later from the mobile-data dialog;
        // the title joins folder and name with an underscore, e.g. "Show_Ep1_700MB_720p.mp4".
        if (isInstalled()) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setClassName("com.dv.adm", "com.dv.adm.AEditor")
            intent.data = Uri.parse(url)
            intent.putExtra("title", "${folder}_${name}")
            intent.putExtra("path", DownloadPaths.getDownloadPath(context))
            context.startActivity(intent)
        } else {
            showInstallDialog()
        }
    }

    override fun isAvailable() = isInstalled()

    override fun onUnavailable() = showInstallDialog()

    /**
     * getApplicationInfo throws NameNotFoundException when the package is not installed, which
     * maps to false.
     */
    fun isInstalled(): Boolean {
        return try {
            context.packageManager.getApplicationInfo("com.dv.adm", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun showInstallDialog() {
        MaterialDialog(context).show {
            title(R.string.title_dialog_error_adm)
            message(R.string.message_dialog_install_adm)
            positiveButton(R.string.install) {
                openAdmStore()
                it.dismiss()
            }
            negativeButton(R.string.cancel) { it.dismiss() }
        }
    }

    /**
     * Tries the Play Store app first; if no activity handles the market scheme, opens the store
     * web page instead.
     */
    private fun openAdmStore() {
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.dv.adm")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.dv.adm")
                )
            )
        }

    }
}
