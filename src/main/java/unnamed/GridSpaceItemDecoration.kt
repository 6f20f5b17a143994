package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even gaps of [space] px between the cells of a grid of [columns] columns, none at its edges. */
class GridSpaceItemDecoration(private val columns: Int, private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % columns
        // With 3 columns and space 30, columns get left/right 0/20, 10/10 and 20/0. Each gap sums
        // to 30 and the edges get 0.
        outRect.left = column * space / columns
        outRect.right = space - (column + 1) * space / columns
        // Only rows after the first get a top gap.
        if (position >= columns) {
            outRect.top = space
        }
    }
}
