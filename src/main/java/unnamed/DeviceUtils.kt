/*
 * Extension helpers on Context that read theme attributes, convert units, and query system
 * services for the keyboard, UI mode, connectivity and screen size. Others start view intents.
 * Each function queries the theme or system at call time. networkAvaiable is the only one built
 * from the others, combining the Wi-Fi and mobile checks.
 */
package unnamed

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.util.TypedValue
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Resolves the theme's action bar size and converts that complex dimension to pixels with the
 * current display metrics. Returns 0 when the theme does not define the attribute.
 */
fun Context.getActionBarHeight(): Int {
    val tv = TypedValue()
    return if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
        TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
    } else 0
}

/**
 * The window background is often a drawable reference rather than a color, so its data is used
 * only when the resolved type falls in the color-int range. Otherwise the appcompat colorPrimary
 * is returned.
 */
fun Context.getBackgroundColor(): Int {
    val tv = TypedValue()
    theme.resolveAttribute(android.R.attr.windowBackground, tv, true)
    return if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT)
        tv.data
    else
        fetchColor(R.attr.colorPrimary)
}

/**
 * Multiplies by display density, so 16 dp on a density-2.0 screen gives 32 px.
 */
fun Context.dpToPx(dp: Float): Float {
    return dp * resources.displayMetrics.density
}

/**
 * Reads one attribute through a styled-attribute array, defaulting to 0 when it cannot be
 * resolved. The array is recycled before returning, since it must not be used after that.
 */
fun Context.fetchColor(attr: Int): Int {
    val array = obtainStyledAttributes(TypedValue().data, intArrayOf(attr))
    val color = array.getColor(0, 0)
    array.recycle()
    return color
}

fun Context.hideSoftKeyboard() {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
        0, InputMethodManager.HIDE_IMPLICIT_ONLY)
}

fun Context.isAndroidTV(): Boolean {
    return (getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
}

/**
 * Returns `true` if the application with the given package name is installed.
 */
fun Context.isPackageInstalled(packageName: String): Boolean {
    return try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun Context.isPlayServiceAvailability(): Boolean {
    return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
}

/**
 * True only when the mobile network info exists and reports connected. A null info, or any
 * exception from the service lookup, yields false.
 */
fun Context.mobileAvaiable(): Boolean {
    try {
        val connectivityManager = applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        if (networkInfo?.isConnected == true) {
            return true
        }
    } catch (e: Exception) {
    }
    return false
}

/**
 * Get nav bar height
 */
fun Context.getNavigationBarHeight(): Int {
    // getIdentifier returns 0 when the platform dimen is absent, and that case is reported as
    // height 0.
    val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (id > 0) {
        resources.getDimensionPixelSize(id)
    } else 0
}

/**
 * Wi-Fi counts when its radio is enabled, and the mobile check runs only when it is not.
 */
fun Context.networkAvaiable(): Boolean {
    return wifiAvaiable() || mobileAvaiable()
}

/**
 * Open the app's Google Play page
 */
fun Context.openUrl(url: String) {
    try {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. A failure, such as
        // no app handling the URI, is logged instead of thrown.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: Exception) {
        ErrorLogger.log(e)
    }
}

fun Context.openAppInGp(packageName: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        }
        startActivity(intent)
    } catch (e: Exception) {
        ErrorLogger.log(e)
    }
}

fun Context.getScreenWidth(): Int {
    val wm = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    // From API 17, getRealSize gives the full display size including system decorations; older
    // versions use width. Both follow the current orientation.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        val size = Point()
        display.getRealSize(size)
        size.x
    } else display.width
}

fun Context.showSoftKeyboard() {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
        InputMethodManager.SHOW_IMPLICIT, 0)
}

/**
 * Get status bar height
 */
fun Context.getStatusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) {
        resources.getDimensionPixelSize(id)
    } else 0
}

fun Context.wifiAvaiable(): Boolean {
    val wifi = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    // Reports whether the Wi-Fi radio is enabled, not whether it has a connection.
    return wifi.isWifiEnabled
}
