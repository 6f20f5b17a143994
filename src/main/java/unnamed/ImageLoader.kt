package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads pictures from the web into views, through Glide. */
object ImageLoader {
    @JvmStatic
    fun load(view: ImageView, url: String?) {
        Glide.with(view).load(url).into(view)
    }
}
