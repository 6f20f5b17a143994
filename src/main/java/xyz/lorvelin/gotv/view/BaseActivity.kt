package xyz.lorvelin.gotv.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import unnamed.AdGate

/** The base of the app's screens: each shows in the night mode chosen in the settings. */
open class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        delegate.localNightMode = AdGate.getUiMode()
        super.onCreate(savedInstanceState)
    }

    /** Paints the status bar in [statusBarColor]. */
    fun setupWindow(statusBarColor: Int) {
        window.statusBarColor = statusBarColor
    }
}
