package xyz.lorvelin.gotv.view

import android.view.View
import androidx.appcompat.app.AppCompatActivity

/** The base of the app's screens. */
open class BaseActivity : AppCompatActivity() {
    // G08
    /** Dark status bar icons when [darkIcons], light ones otherwise. */
    fun setStatusBarStyle(darkIcons: Boolean) {
        val flags = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = if (darkIcons)
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    fun setStatusBarColor(color: Int) {
        window.statusBarColor = color
    }
}
