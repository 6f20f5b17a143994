/*
 * Supplies the three home tabs. getItem and getPageTitle map the same positions: 0 is popular, 1
 * is trending, and any other position is the THEMOVIEDB categories list.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.movies.free.app.download.R
import xyz.lorvelin.gotv.model.AnimeSource

/** The home pages when the remote settings configure none: popular, trending, and the categories. */
class HomeFragmentPagerAdapter(private val fragment: Fragment, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * With the resume-only-current behaviour, only the page on screen reaches the resumed state.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> TmdbPopularMovieFragment()
        1 -> TmdbTrendingMovieFragment()
        else -> CategoryListFragment.newInstance(AnimeSource.THEMOVIEDB)
    }

    /**
     * Any count above 2 sends the extra positions to the else branches, so they become more
     * categories pages.
     */
    override fun getCount(): Int = 3

    override fun getPageTitle(position: Int): CharSequence = fragment.getString(
        when (position) {
            0 -> R.string.popular
            1 -> R.string.trending
            else -> R.string.categories
        }
    )
}
