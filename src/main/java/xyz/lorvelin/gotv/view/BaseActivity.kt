package xyz.lorvelin.gotv.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import unnamed.AdGate

/** The base of the app's screens: each shows in the night mode chosen in the settings. */
open class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The night mode is set before super.onCreate so the theme applied while the screen is
        // created already uses it.
        delegate.localNightMode = AdGate.getUiMode()
        super.onCreate(savedInstanceState)
    }

    /** Dark status bar icons when [darkIcons], light ones otherwise. */
    fun setStatusBarStyle(darkIcons: Boolean) {
        // The other system UI flags are kept; only the light-status-bar bit is set or cleared.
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
