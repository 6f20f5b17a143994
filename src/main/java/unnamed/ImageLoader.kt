package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads pictures from the web into views, through Glide. */
object ImageLoader {
    @JvmStatic
    fun load(view: ImageView, url: String?) {
        // Glide.with(view) ties the load to the lifecycle of the view's host.
        Glide.with(view).load(url).into(view)
    }

    /** Shows [placeholder] while loading and [error] when the picture cannot be had. */
    @JvmStatic
    fun load(view: ImageView, url: String?, placeholder: Int, error: Int) {
        Glide.with(view).load(url).placeholder(placeholder).error(error).into(view)
    }

    /** Loads the picture as a bitmap into [target]. */
    @JvmStatic
    fun load(view: ImageView, url: String?, target: ImageViewTarget) {
        // The bitmap goes to target; view only scopes the request.
        Glide.with(view).asBitmap().load(url).into(target)
    }
}
