package unnamed

import android.graphics.Color
import androidx.core.graphics.ColorUtils

/** Status bar looks that follow the colour drawn behind the bar. */
object StatusBarUtils {
    /** Dark icons (true) over a light opaque colour; light icons over a dark or clear one. */
    fun styleFor(backgroundColor: Int): Boolean {
        // Example: opaque white has luminance 1.0 and gets dark icons; fully transparent white
        // gets light icons.
        return Color.alpha(backgroundColor) != 0 && ColorUtils.calculateLuminance(backgroundColor) > 0.5
    }
}
