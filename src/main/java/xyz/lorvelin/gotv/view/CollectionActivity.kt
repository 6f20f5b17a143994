/*
 * Shows the movies of one collection: start() packs a Collection into the intent, and onCreate
 * titles the toolbar with its name and puts a MovieByCollectionFragment built from it into the
 * content container.
 */
package xyz.lorvelin.gotv.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.movies.free.app.download.R
import androidx.appcompat.widget.Toolbar
import unnamed.ViewIds
import xyz.lorvelin.gotv.model.Collection
import xyz.lorvelin.gotv.view.fragment.tmdb.MovieByCollectionFragment

class CollectionActivity : BaseActivity() {

    /**
     * Read lazily from the intent extra under the same key that start() writes. The !! throws if
     * the activity was started without that extra, so launch it through start().
     */
    private val collection: Collection by lazy { intent.getParcelableExtra<Collection>("collection")!! }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        toolbar.title = collection.name
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(-1)
        setContentView(R.layout.activity_movie_by_collection)
        setupToolbar()
        supportFragmentManager.beginTransaction()
                .replace(R.id.content, MovieByCollectionFragment.newInstance(collection))
                .commit()
    }

    companion object Launcher {
        fun start(context: Context, collection: Collection) {
            context.startActivity(Intent(context, CollectionActivity::class.java).apply {
                putExtra("collection", collection)
            })
        }
    }
}
