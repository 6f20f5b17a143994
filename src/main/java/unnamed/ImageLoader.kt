package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads pictures from the web into views, through Glide. */
object ImageLoader {
    @JvmStatic
    fun load(view: ImageView, url: String?) {
        Glide.with(view).load(url).into(view)
    }

    /** With a picture to show while loading and one for a failed load. */
    @JvmStatic
    fun load(view: ImageView, url: String?, placeholder: Int, error: Int) {
        Glide.with(view).load(url).placeholder(placeholder).error(error).into(view)
    }
}
