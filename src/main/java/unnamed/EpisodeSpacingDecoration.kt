package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even gaps of [space] px between the cells of a grid of [columns] columns. */
class EpisodeSpacingDecoration(private val columns: Int, private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % columns
        // Neighbouring shares always add up to space. For example, with 3 columns and space 30,
        // the left/right pairs are 0/20, 10/10 and 20/0, so every gap is 30.
        outRect.left = space * column / columns
        outRect.right = space - space * (column + 1) / columns
        // Only rows after the first get a top gap, so the grid starts flush with the list.
        if (position >= columns) outRect.top = space
    }
}
