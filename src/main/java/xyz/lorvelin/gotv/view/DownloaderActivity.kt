/*
 * Finds playable links for one episode of an anime and downloads the one the user picks. Choosing
 * an episode in the side drawer fetches links through AnimeProvider, which calls back
 * onLinksLoaded. There each batch has its file sizes fetched on an io thread, then is merged with
 * the links already shown, filtered, sorted and listed. Clicking a link goes through the
 * permission helper, which can end in startDownload. Pending Rx work for the current episode is
 * held in one CompositeDisposable that is replaced on each episode change and disposed in
 * onDestroy.
 */
package xyz.lorvelin.gotv.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.movies.free.app.download.R
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import permissions.dispatcher.PermissionRequest
import unnamed.AnimeProvider
import unnamed.DownloadPermissionHelper
import unnamed.ErrorLogger
import unnamed.LinkCallback
import unnamed.LinkPlayAdapter
import unnamed.OnLinkPlayClickListener
import unnamed.RequestHelper
import xyz.lorvelin.gotv.downloadmanager.DownloadManager
import xyz.lorvelin.gotv.model.Anime
import xyz.lorvelin.gotv.model.LinkPlay
import xyz.lorvelin.gotv.view.fragment.ChooseEpisodeFragment
import xyz.lorvelin.gotv.view.widget.AllowChildInterceptTouchEventDrawerLayout

class DownloaderActivity : BaseActivity(), ChooseEpisodeFragment.OnEpisodeSelectedListener, LinkCallback, OnLinkPlayClickListener {

    /**
     * Logs stream errors wrapped in an Exception, so a failed size lookup does not reach RxJava's
     * default error handler.
     */
    private class ErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            ErrorLogger.log(Exception(throwable))
        }

    }

    private val episodeAdapter: LinkPlayAdapter = LinkPlayAdapter()
    /**
     * Links currently shown for the selected episode. onLinksLoaded merges each new batch into it,
     * and loadStreams clears it when the episode changes.
     */
    private val linkPlays: MutableList<LinkPlay> = mutableListOf()
    /**
     * A var because loadStreams disposes it and swaps in the container returned by the new fetch;
     * a disposed CompositeDisposable would immediately dispose anything added afterwards.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()
    private val requestHelper = RequestHelper()
    private var episodeIndex = 0
    lateinit var anime: Anime
    private lateinit var downloadManager: DownloadManager
    private val drawer by lazy { findViewById<AllowChildInterceptTouchEventDrawerLayout>(R.id.drawer) }
    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    private val list by lazy { findViewById<RecyclerView>(R.id.list) }
    private val progressBar by lazy { findViewById<ProgressBar>(R.id.progressBar) }

    // Orders links from the largest value to the smallest.
    private class LinkPriorityComparator : Comparator<LinkPlay> {
        override fun compare(o1: LinkPlay, o2: LinkPlay): Int {
            // The arguments are swapped so a larger fileSize sorts first. For example, sizes 300,
            // 800 and 500 end up as 800, 500, 300.
            return kotlin.comparisons.compareValues(o2.fileSize, o1.fileSize)
        }
    }

    private fun closeDrawer() {
        drawer.closeDrawer(Gravity.END)
    }

    private fun isDrawerOpen(): Boolean {
        return drawer.isDrawerOpen(Gravity.END)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        DownloadPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun onPermissionDenied() {
    }

    override fun onLinkPlayClick(linkPlay: LinkPlay) {
        DownloadPermissionHelper.requestDownload(this, linkPlay)
    }

    fun handlePermissionRequest(permissionRequest: PermissionRequest) {
        permissionRequest.proceed()
    }

    fun showPermissionDialog() {
        MaterialDialog(this).apply {
            message(R.string.alert_need_permissions)
            positiveButton(R.string.allow)
        }.show()

    }

    /**
     * Only non-empty link fields become headers, so a link with just a referer sends a single
     * Referer header. The download is filed under the currently selected episode.
     */
    fun startDownload(linkPlay: LinkPlay) {
        val extraHeaders = hashMapOf<String, String>()
        if (linkPlay.cookie.isNotEmpty()) {
            extraHeaders["Cookie"] = linkPlay.cookie
        }
        if (linkPlay.referer.isNotEmpty()) {
            extraHeaders["Referer"] = linkPlay.referer
        }
        if (linkPlay.origin.isNotEmpty()) {
            extraHeaders["Origin"] = linkPlay.origin
        }
        if (linkPlay.range.isNotEmpty()) {
            extraHeaders["Range"] = linkPlay.range
        }
        downloadManager.download(linkPlay, anime, anime.episodes[episodeIndex], extraHeaders)
    }

    /**
     * Falls back to 0, the first episode, when no episode has the given id.
     */
    private fun indexOfEpisode(episodeId: String): Int {
        anime.episodes.forEachIndexed { index, eps ->
            if (eps.id == episodeId) {
                return index
            }
        }
        return 0
    }

    private fun setupDrawer() {
        drawer.setInterceptTouchEventChildId(R.id.seasonsView)
        supportFragmentManager.beginTransaction()
                .replace(R.id.navigation, ChooseEpisodeFragment.newInstance(anime))
                .commit()
        // For a single the drawer is locked open; onPrepareOptionsMenu hides the episodes menu
        // item in the same case.
        if (anime.isSingle) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
        }
    }

    private fun setupList() {
        episodeAdapter.setOnLinkPlayClickListener(this)
        list.adapter = episodeAdapter
        list.layoutManager = LinearLayoutManager(this)
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun loadStreams() {
        // Dispose first so callbacks from an earlier episode's fetch are cancelled before the list
        // is emptied. The progress bar then stays visible until a batch arrives in onLinksLoaded.
        disposables.dispose()

        progressBar.visibility = View.VISIBLE

        linkPlays.clear()
        episodeAdapter.setItems(emptyList())

        disposables = AnimeProvider.fetchLinks(this,
                anime,
                episodeIndex,
                this)
    }

    private fun openDrawer() {
        drawer.openDrawer(Gravity.END)
    }

    private fun updateSubtitle() {
        supportActionBar!!.title = anime.title
        if (!anime.isSingle) {
            val episode = anime.episodes[episodeIndex]
            // For example, season 2, episode 5 gives "S2E5"; a single gets no subtitle.
            toolbar.subtitle = "S" + episode.seasonNumber + "E" + episode.episodeNumber
        }
    }


    /**
     * Also runs once from onCreate for the first episode. requestHelper is reset before the new
     * fetch, and onLinksLoaded calls update on it for each batch.
     */
    override fun onEpisodeSelected(epsId: String) {
        episodeIndex = indexOfEpisode(epsId)
        updateSubtitle()
        requestHelper.reset()
        loadStreams()
        closeDrawer()
    }

    override fun onBackPressed() {
        if (isDrawerOpen()) {
            closeDrawer()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        anime = (intent.getParcelableExtra("anime") as Anime)
        setContentView(R.layout.activity_downloader)
        setupToolbar()
        setupList()
        setupDrawer()
        // setupToolbar must run before this call, because updateSubtitle dereferences
        // supportActionBar with !!. downloadManager is needed only by startDownload.
        onEpisodeSelected(anime.episodes.first().id)
        downloadManager = DownloadManager(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_downloader, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.episodes -> openDrawer()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.episodes)
        item.isVisible = !anime.isSingle
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Fetches each link's file size so the sort has values to compare. An exception skips the
     * remaining links, but the stream still emits true and completes, so the batch is still shown.
     */
    private class LinkPrefetcher(val links: List<LinkPlay>) : ObservableOnSubscribe<Boolean> {
        override fun subscribe(emitter: ObservableEmitter<Boolean>) {
            try {
                links.forEach { it.updateFileSize() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            emitter.onNext(true)
            emitter.onComplete()
        }
    }

    /**
     * Each batch is added to what is already listed, so if this fires more than once for an
     * episode, batches accumulate. Links with quality 0 or less are dropped. Example: shown sizes
     * [500] plus new [800 at quality 720, 300 at quality 0] give [800, 500].
     */
    override fun onLinksLoaded(links: List<LinkPlay>) {
        val disposable = Observable.create(LinkPrefetcher(links))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Boolean> {
                    requestHelper.update()
                    val result = mutableListOf<LinkPlay>()
                    result += linkPlays
                    result += links.filter { it.quality > 0 }
                    result.sortWith(LinkPriorityComparator())
                    episodeAdapter.setItems(result)
                    linkPlays.clear()
                    linkPlays.addAll(result)
                    progressBar.visibility = View.GONE
                }, ErrorConsumer())
        // Added to the container returned by the current fetch, so switching episodes or
        // destroying the activity also cancels pending size lookups.
        disposables.add(disposable)
    }

    companion object Launcher {
        fun start(context: Context, anime: Anime) {
            context.startActivity(Intent(context, DownloaderActivity::class.java).apply {
                putExtra("anime", anime)
            })
        }
    }
}
