/*
 * Base fragment that fills a ViewPager from an adapter supplied by a subclass, starting at the
 * page the subclass chooses. The tab strip is shown only when there is more than one page. An
 * elevation view is toggled through ElevationListener callbacks.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.movies.free.app.download.R

abstract class ViewPagerTabFragment : BaseFragment(), ElevationListener {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ViewPager>(ViewIds.viewPager).apply {
            adapter = createAdapter()
            currentItem = getInitialPage()
            // The offscreen limit equals the page count, so every page stays alive and none is
            // destroyed when switching tabs.
            offscreenPageLimit = (requireView().findViewById<ViewPager>(ViewIds.viewPager).adapter as FragmentPagerAdapter).count
        }

        // With a single page the tab strip is set to GONE, so it takes no layout space.
        requireView().findViewById<View>(ViewIds.tableLayout).visibility =
            if (requireView().findViewById<ViewPager>(ViewIds.viewPager).adapter!!.count > 1) View.VISIBLE else View.GONE
        requireView().findViewById<TabLayout>(ViewIds.tableLayout).setupWithViewPager(requireView().findViewById(ViewIds.viewPager))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_base_viewpager_with_tablayout
    }

    abstract fun createAdapter(): FragmentPagerAdapter

    open fun getInitialPage(): Int {
        return 0
    }

    /**
     * Elevated hides the elevation view and not elevated shows it. If the fragment has no view yet
     * or any more, the call does nothing.
     */
    override fun onElevationChanged(isElevated: Boolean) {
        view?.findViewById<View>(ViewIds.elevation)?.apply {
            visibility = if (isElevated) View.GONE else View.VISIBLE
        }
    }
}
