/*
 * Chooses the home pager's adapter. When AdGate reports both tabs and categories enabled,
 * HomePagerAdapter builds its pages from the animeSources JSON in AppConfig: a category list at
 * page 0, then one page for each entry of its tabs array. Otherwise HomeFragmentPagerAdapter is
 * used.
 */
package xyz.lorvelin.gotv.view.home

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import unnamed.AdGate
import androidx.fragment.app.FragmentPagerAdapter
import unnamed.CategoryListFragment
import unnamed.AppConfig
import unnamed.DefaultSourceFragment
import unnamed.HomeFragmentPagerAdapter
import unnamed.ErrorLogger
import unnamed.TmdbDiscoverMovieFragment
import unnamed.TmdbPopularMovieFragment
import unnamed.TmdbTrendingMovieFragment
import unnamed.ViewPagerTabFragment
import xyz.lorvelin.gotv.model.AnimeSource
import com.movies.free.app.download.R

/**
 * Shows the configured tabs when both tabs and categories are enabled,
 * otherwise falls back to the default pager adapter.
 */
class HomeFragment : ViewPagerTabFragment() {
    override fun getPagerLimit() = 2

    override fun createAdapter(): FragmentPagerAdapter {
        return if (AdGate.isTabsEnabled() && AdGate.isCategoryEnabled()) {
            HomePagerAdapter(requireContext(), childFragmentManager)
        } else {
            HomeFragmentPagerAdapter(this, childFragmentManager)
        }
    }

    class HomePagerAdapter(private val context: Context, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        /**
         * The config is fetched on first use; the logging in init forces that at construction.
         */
        val config by lazy { AppConfig.instance.animeSources }

        init {
            ErrorLogger.log("CONFIG", config.toString())
        }

        override fun getItem(position: Int): Fragment {
            if (position == 0) {
                //category
                return CategoryListFragment.newInstance(AnimeSource.valueOf(config.getString("cat")))
            } else {
                //computing tab pos
                val tabConfig = config.getJSONArray("tabs").getJSONObject(position - 1)
                // Tab entries sit one index below their page, so page 1 reads tabs[0] and page 3
                // reads tabs[2]. valueOf throws if the source string names no AnimeSource
                // constant.
                val source = AnimeSource.valueOf((tabConfig.getString("source")))
                val type = tabConfig.getString("type")
                // Any type other than "trending" or "movie" falls through to the default page.
                return if (type == "trending") {
                    createTrendingFragment(source)
                } else if (type == "movie") {
                    createMovieFragment(source)
                } else
                    createDefaultFragment(source)
            }
        }

        /**
         * It returns a DefaultSourceFragment for every source.
         */
        fun createDefaultFragment(source: AnimeSource): Fragment {
            return when (source) {
                else ->
                    DefaultSourceFragment()
            }
        }

        fun createTrendingFragment(source: AnimeSource): Fragment {
            // THEMOVIEDB gets the trending list; every other source gets the popular list.
            return when (source) {

                AnimeSource.THEMOVIEDB -> TmdbTrendingMovieFragment()
                else -> TmdbPopularMovieFragment()
            }
        }

        fun createMovieFragment(source: AnimeSource): Fragment {
            return when (source) {
                // Here THEMOVIEDB maps to the popular list, and other sources map to discover.
                AnimeSource.THEMOVIEDB -> TmdbPopularMovieFragment()
                else -> TmdbDiscoverMovieFragment()
            }
        }

        override fun getCount(): Int {
            // The count is one category page plus one page per tab entry, so a tabs array of 3
            // gives 4 pages.
            return 1 + config.getJSONArray("tabs").length()
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return if (position == 0) {
                context.getString(R.string.categories)
            } else {
                // Titles use the same position - 1 offset as getItem, so each page stays paired
                // with its title.
                config.getJSONArray("tabs").getJSONObject(position - 1)
                        .getString("title")
            }
        }

    }

}
