package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/** Puts a loaded bitmap into its view and hands it to [onBitmap]; a failed load hands null. */
open class ImageViewTarget(view: ImageView) : CustomViewTarget<ImageView, Bitmap>(view) {
    /**
     * Overrides that still want the view filled must call super. Null leaves the current image in
     * place.
     */
    open fun onBitmap(bitmap: Bitmap?) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap)
        }
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        onBitmap(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        onBitmap(null)
    }

    /**
     * Left empty, so a cleared request leaves the view unchanged.
     */
    override fun onResourceCleared(placeholder: Drawable?) {
    }
}
