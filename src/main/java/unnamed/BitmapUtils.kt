package unnamed

import android.content.Context
import android.graphics.Bitmap

/** Picture helpers. */
object BitmapUtils {
    /** A blurred copy: the picture shrunk to a tenth and stretched back with filtering. */
    fun blur(bitmap: Bitmap, context: Context): Bitmap {
        // Each side is kept at 1 px or more, so pictures under 10 px still scale; for example,
        // 1920x1080 shrinks to 192x108 and is stretched back.
        val small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.width / 10), Math.max(1, bitmap.height / 10), true)
        return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
    }
}
