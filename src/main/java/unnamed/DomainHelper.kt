package unnamed

import android.webkit.CookieManager

/**
 * The cookies that the hosts hand out, kept per site in the system cookie store so that a later
 * request for the stream can send them back.
 */
object DomainHelper {
    /** Makes sure the store takes the site's cookies before the site is asked. */
    fun prepare(url: String) {
        CookieManager.getInstance().setAcceptCookie(true)
    }

    /** The cookies held for the site, as a Cookie header; empty when there are none. */
    @JvmStatic
    fun getCookie(url: String): String {
        return CookieManager.getInstance().getCookie(url) ?: ""
    }

    /** Stores each "name=value" pair of [cookies] for the site. */
    fun saveCookies(cookies: String, url: String) {
        val manager = CookieManager.getInstance()
        // The text is split on both ';' and spaces, so "a=1; b=2" gives "a=1", "" and "b=2".
        // Pieces without '=' are skipped.
        for (cookie in cookies.split(";", " ")) {
            if (cookie.contains("=")) manager.setCookie(url, cookie.trim())
        }
        // This writes the store to disk so the cookies outlast the process.
        manager.flush()
    }
}
