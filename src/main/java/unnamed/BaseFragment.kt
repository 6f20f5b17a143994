package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** A screen part whose view is its layout. */
abstract class BaseFragment : Fragment() {
    abstract fun getLayoutId(): Int

    /** How many pages on each side a pager of this screen keeps alive. */
    open fun getPagerLimit(): Int = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false)
    }
}
