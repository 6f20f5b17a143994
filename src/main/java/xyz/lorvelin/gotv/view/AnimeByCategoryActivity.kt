/*
 * Opened through start with a Category extra. Shows the category's title in the toolbar, whose
 * navigation button goes back, and hosts a TmdbMovieByCatFragment for the category id in
 * R.id.content.
 */
package xyz.lorvelin.gotv.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.movies.free.app.download.R
import unnamed.ViewIds
import xyz.lorvelin.gotv.model.Category
import xyz.lorvelin.gotv.view.fragment.tmdb.TmdbMovieByCatFragment

/** The titles of one category. */
class AnimeByCategoryActivity : BaseActivity() {
    /**
     * Read on first access. A missing "category" extra throws here through !!, so the screen must
     * be opened with that extra, as start does.
     */
    private val category: Category by lazy { intent.getParcelableExtra<Category>("category")!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_by_collection)
        findViewById<Toolbar>(ViewIds.toolbar).apply {
            title = category.title
            setNavigationOnClickListener { onBackPressed() }
        }
        // Only on first creation. After recreation the fragment manager restores the fragment, and
        // replacing it would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, TmdbMovieByCatFragment.newInstance(category.id))
                .commit()
        }
    }

    companion object {
        fun start(context: Context, category: Category) {
            context.startActivity(Intent(context, AnimeByCategoryActivity::class.java).putExtra("category", category))
        }
    }
}
