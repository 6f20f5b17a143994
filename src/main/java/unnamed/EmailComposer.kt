/*
 * Setters collect the recipient, subject and body, each empty until set. send puts them into an
 * ACTION_SENDTO mailto intent, which only mail apps answer.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens the user's mail app with a message filled in. */
class EmailComposer private constructor(private val activity: Activity) {
    private var to = ""
    private var subject = ""
    private var text = ""

    fun setTo(to: String) {
        this.to = to
    }

    fun setSubject(subject: String) {
        this.subject = subject
    }

    fun setText(text: String) {
        this.text = text
    }

    fun send() {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, text)
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    companion object {
        @JvmStatic
        fun from(activity: Activity) = EmailComposer(activity)
    }
}
