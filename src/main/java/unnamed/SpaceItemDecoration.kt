package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Puts [space] pixels between the items of a list laid out in [orientation] (RecyclerView's constants). */
class SpaceItemDecoration(private val orientation: Int, private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The first item gets no offset, so space falls only between items.
        if (parent.getChildAdapterPosition(view) == 0) return
        // Horizontal lists use the left edge.
        if (orientation == RecyclerView.VERTICAL) outRect.top = space else outRect.left = space
    }
}
