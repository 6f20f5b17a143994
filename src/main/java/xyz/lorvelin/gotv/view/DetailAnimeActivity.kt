/*
 * Shows the details of one Anime taken from the launching intent: title, poster, info labels,
 * categories, rating, action buttons, episodes, videos and suggestions. Loading runs through the
 * AnimeProvider chosen by the anime; each request is an RxJava stream that works off the main
 * thread, delivers on it, and is added to one CompositeDisposable that onDestroy disposes. A
 * successful details load replaces the anime field and then starts the video, episode and
 * suggestion fetches. Watchlist, subscription and play history are read from and written to
 * AnimeDb, and EventBus events received between onResume and onPause refresh the episode list.
 * Many sections appear only when AdGate reports both loaded and enabled.
 */
package xyz.lorvelin.gotv.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.movies.free.app.download.R
import com.ms.square.android.expandabletextview.ExpandableTextView
import unnamed.AdGate
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.AnimeAdapter2
import unnamed.AnimeDb
import unnamed.AnimeProvider
import androidx.core.view.ViewCompat
import unnamed.AppConfig
import unnamed.BitmapUtils
import org.greenrobot.eventbus.EventBus
import io.reactivex.disposables.CompositeDisposable
import androidx.core.content.ContextCompat
import unnamed.EpisodeAdapter
import unnamed.ImageLoader
import unnamed.ImageViewTarget
import unnamed.ErrorLogger
import io.reactivex.schedulers.Schedulers
import unnamed.SeasonAdapter
import org.greenrobot.eventbus.Subscribe
import unnamed.ThemeUtils
import androidx.core.app.ActivityOptionsCompat
import unnamed.VideoAdapter
import unnamed.ViewIds
import unnamed.StatusBarUtils
import unnamed.GridSpaceItemDecoration
import xyz.lorvelin.gotv.ads.BannerWrapper
import xyz.lorvelin.gotv.ads.XyzBanner
import xyz.lorvelin.gotv.ads.XyzNativeAds
import xyz.lorvelin.gotv.bus.BusEvent
import xyz.lorvelin.gotv.model.Anime
import xyz.lorvelin.gotv.model.AnimeSource
import xyz.lorvelin.gotv.model.Category
import xyz.lorvelin.gotv.model.Episode
import xyz.lorvelin.gotv.model.Video
import xyz.lorvelin.gotv.view.widget.ImageViewRatio
import xyz.lorvelin.gotv.view.widget.MovieGridLayoutManager

class DetailAnimeActivity : BaseActivity() {
    /**
     * Set in onCreate from anime.getSourceInfo(); it supplies every Observable the fetch methods
     * subscribe to, so it must be assigned before fetchAnime runs.
     */
    private lateinit var loader: AnimeProvider
    /**
     * Starts as the parcel from the intent and is replaced by the detailsObservable result; later
     * fetches overwrite its episodes and suggestions lists on that same object.
     */
    private lateinit var anime: Anime
    /**
     * Set by swipe-to-refresh so that isRefreshRequired returns true even when episodes are
     * already loaded; cleared only after a successful details load.
     */
    private var forceRefresh: Boolean = false
    /**
     * Updated on every global layout pass; until the first pass it is 0, so any scroll position
     * counts as past the poster.
     */
    private var posterHeight: Int = 0
    private lateinit var animeDb: AnimeDb
    /**
     * Cache for trailer videos; fetchVideos requests them only while this is empty, so a refresh
     * reuses what was loaded before.
     */
    private val videos: ArrayList<Video> = ArrayList()
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Season whose episodes fill the episode grid; renderEpisodes resets it from play history on
     * each call.
     */
    private var selectedSeason = 1

    fun bindRating() {
        // The rating line is hidden when rate is empty, e.g. rate "8.1" and rateCount 120 display
        // as "<rate label> :  8.1 ( 120 )".
        findViewById<TextView>(ViewIds.rateCount).visibility = if (anime.rate.isEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(ViewIds.rateCount).text = getString(R.string.rate) + " :  " +
                anime.rate + " ( " + anime.rateCount + " )"
    }

    fun openSearch() {
        startActivity(Intent(this, SearchActivity::class.java))
    }

    /**
     * Shown only when there are suggestions and AdGate is loaded and enabled; a new adapter and
     * layout manager are built on every call, because fetchSuggestions calls this again with fresh
     * data.
     */
    fun renderSuggestions() {
        if (this.anime.suggestions.isNotEmpty() && AdGate.isLoaded() && AdGate.isEnabled()) {
            findViewById<LinearLayout>(ViewIds.suggestionContainer).visibility = View.VISIBLE
            val adapter = AnimeAdapter2(this, anime.suggestions)
            val manager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(ViewIds.suggestion).adapter = adapter
            findViewById<RecyclerView>(ViewIds.suggestion).layoutManager = manager
            // Removes the decoration added by a previous call, otherwise each call would stack
            // another offset and widen the gaps.
            if (findViewById<RecyclerView>(ViewIds.suggestion).itemDecorationCount > 0) {
                findViewById<RecyclerView>(ViewIds.suggestion).removeItemDecorationAt(0)
            }
            findViewById<RecyclerView>(ViewIds.suggestion).addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Each item gets half the grid space on both sides, so two neighbours end up
                    // one full space apart.
                    val space = resources.getDimensionPixelOffset(R.dimen.item_anime_grid_space) / 2
                    outRect.left = space
                    outRect.right = space
                }
            })
        } else {
            findViewById<LinearLayout>(ViewIds.suggestionContainer).visibility = View.GONE
        }
    }

    fun bindInfoLabels() {
        findViewById<TextView>(ViewIds.yearInfo).visibility = if (anime.year.isEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(ViewIds.yearInfo).text = anime.year
        // Series show "current / total", e.g. "5 / 12", and hide duration; single titles show
        // duration only when it is non-empty.
        if (!anime.isSingle) {
            findViewById<TextView>(ViewIds.episodeInfo).text = anime.currentEpisode.toString() + " / " + anime.totalEpisode
            findViewById<TextView>(ViewIds.episodeInfo).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.durationInfo).visibility = View.GONE
        } else {
            findViewById<TextView>(ViewIds.durationInfo).text = anime.duration
            findViewById<TextView>(ViewIds.episodeInfo).visibility = View.GONE
            findViewById<TextView>(ViewIds.durationInfo).visibility = if (anime.duration.length > 0) View.VISIBLE else View.GONE
        }
        // Runs last, so THEMOVIEDB titles never show the episode label, whatever the branch above
        // set.
        if (anime.animeSource == AnimeSource.THEMOVIEDB) {
            findViewById<TextView>(ViewIds.episodeInfo).visibility = View.GONE
        }
    }

    fun renderVideos(videos: List<Video>) {
        // An empty list leaves the container's visibility as it is; only a non-empty list shows it
        // and rebuilds the adapter.
        if (videos.isNotEmpty()) {
            findViewById<LinearLayout>(ViewIds.videosContainer).visibility = View.VISIBLE
            val adapter = VideoAdapter(videos)
            val manager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(ViewIds.videosView).adapter = adapter
            findViewById<RecyclerView>(ViewIds.videosView).layoutManager = manager
            if (findViewById<RecyclerView>(ViewIds.videosView).itemDecorationCount > 0) {
                findViewById<RecyclerView>(ViewIds.videosView).removeItemDecorationAt(0)
            }
            findViewById<RecyclerView>(ViewIds.videosView).addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val space = resources.getDimensionPixelOffset(R.dimen.item_anime_grid_space) / 2
                    outRect.left = space
                    outRect.right = space
                }
            })
        }
    }

    fun refreshEpisodeList() {
        // Makes onPrepareOptionsMenu run again, so the delete-history item follows the current
        // history state.
        invalidateOptionsMenu()
        if (!anime.isSingle) {
            // The episode grid is re-rendered only once it already has an adapter, which
            // renderEpisodes' season callback sets.
            if (findViewById<RecyclerView>(ViewIds.episodesView).adapter != null) {
                renderEpisodes()
            }
        }
    }

    fun confirmDeleteHistory() {
        val dialog = MaterialDialog(this)
        dialog.title(R.string.alert_delete_history)
        dialog.message(R.string.alert_message_delete_history)
        // The positive action saves through saveEpisodeHistory and then calls refreshEpisodeList,
        // so both the menu and the episode grid show the new history state.
        dialog.positiveButton(R.string.delete_history) {
                dialog.dismiss()
                animeDb.saveEpisodeHistory(anime, "", false)
                refreshEpisodeList()
                Toast.makeText(this, R.string.delete_history_success, Toast.LENGTH_SHORT).show()
            }

        dialog.negativeButton(R.string.cancel) {
                dialog.dismiss()
            }

        dialog.show()
    }

    /**
     * Returns the season of the episode whose id matches the last episode AnimeDb recorded for
     * this anime; with no match it falls back to the first season in list order. For example,
     * seasons [1,1,2,2] with the last id in season 2 give 2, and no history gives 1. Requires a
     * non-empty episode list, or get(0) throws.
     */
    fun getCurrentSeason(): Int {
        val animeDb = AnimeDb.getInstance(this)
        val lastEpisode = animeDb.getLastEpisodeId(anime.animeId)
        for (episode in anime.episodes) {
            if (episode.id != lastEpisode) {
                continue
            }
            return episode.seasonNumber
        }
        return getSeasons().get(0)
    }

    /**
     * Keeps list order; a season with no episodes yields an empty list.
     */
    fun getSeasonEpisodes(): List<Episode> {
        val episodes = ArrayList<Episode>()
        for (episode in anime.episodes) {
            if (episode.seasonNumber == selectedSeason) {
                episodes.add(episode)
            }
        }
        return episodes
    }

    /**
     * The position is in the full episode list across all seasons, not in the season's filtered
     * list; an unknown id maps to 0, the first episode.
     */
    fun indexOfEpisode(id: String): Int {
        for (position in anime.episodes.indices) {
            if (anime.episodes[position].id == id) {
                return position
            }
        }
        return 0
    }

    /**
     * Distinct season numbers in first-seen order, not sorted: seasons 2, 1, 2 give [2, 1].
     */
    fun getSeasons(): List<Int> {
        val seasons = ArrayList<Int>()
        for (episode in anime.episodes) {
            if (!seasons.contains(episode.seasonNumber)) {
                seasons.add(episode.seasonNumber)
            }
        }
        return seasons
    }

    /**
     * Each button's icon and background are read back from AnimeDb, so this must run after every
     * toggle for the UI to match the stored state.
     */
    fun updateActionButtons() {
        findViewById<ImageButton>(ViewIds.addWatchlist).setImageResource(if (animeDb.isInWatchlist(anime.animeId))
            R.drawable.ic_check_white_24dp
        else
            R.drawable.ic_add_white_24dp)
        findViewById<ImageButton>(ViewIds.addWatchlist).setBackgroundResource(if (animeDb.isInWatchlist(anime.animeId))
            R.drawable.bg_circle_action_btn_selected
        else
            R.drawable.bg_circle_action_btn)
        findViewById<ImageButton>(ViewIds.notification).setImageResource(if (animeDb.isSubscribed(anime.animeId))
            R.drawable.ic_notifications_active_white_24dp
        else
            R.drawable.ic_notifications_off_white_24dp)
        findViewById<ImageButton>(ViewIds.notification).setBackgroundResource(if (!animeDb.isSubscribed(anime.animeId))
            R.drawable.bg_circle_action_btn
        else
            R.drawable.bg_circle_action_btn_selected)
    }

    fun setupClickListeners() {
        findViewById<ImageButton>(ViewIds.addWatchlist).setOnClickListener {
                // The button is disabled while the database toggle runs and re-enabled afterwards.
                findViewById<ImageButton>(ViewIds.addWatchlist).isEnabled = false
                val isWatchListed = animeDb.isInWatchlist(anime.animeId)
                animeDb.setWatchlist(anime, !isWatchListed)
                updateActionButtons()
                findViewById<ImageButton>(ViewIds.addWatchlist).isEnabled = true
            }

        // The !! relies on populateDetails showing this button only when trailer is non-null and
        // non-empty.
        findViewById<ImageButton>(ViewIds.trailer).setOnClickListener { TrailerActivity.launch(this, anime.trailer!!) }
        findViewById<ImageButton>(ViewIds.download).setOnClickListener { DownloaderActivity.start(this, anime) }
        findViewById<ImageButton>(ViewIds.notification).setOnClickListener {
                val isSubscribed = animeDb.isSubscribed(anime.animeId)
                // The message is chosen from the state before the toggle: a subscribed title shows
                // the unsubscribe message.
                Toast.makeText(this, if (isSubscribed) R.string.unsubscribe_success else R.string.subscribe_success, Toast.LENGTH_SHORT).show()
                animeDb.setSubscribed(anime, !isSubscribed)
                updateActionButtons()
            }

        // Plays the first episode in the list; bindPlayButton is the only place that makes this
        // button visible, and it does so only when episodes exist.
        findViewById<ImageButton>(ViewIds.play).setOnClickListener { startPlayback(anime.episodes[0].id) }
    }

    fun setupPosterListener() {
        findViewById<ImageViewRatio>(ViewIds.poster).viewTreeObserver.addOnGlobalLayoutListener {
                // Re-read on every layout so the scroll threshold follows the poster's actual
                // measured height.
                posterHeight = findViewById<ImageViewRatio>(ViewIds.poster).height
            }
    }

    fun setupScrollListener() {
        findViewById<NestedScrollView>(ViewIds.scrollView).setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
                val startColoring = scrollY >= posterHeight
                val backgroundColor = if (startColoring) Color.parseColor("#666768") else Color.TRANSPARENT
                findViewById<Toolbar>(ViewIds.toolbar).setBackgroundColor(backgroundColor)
                setStatusBarStyle(StatusBarUtils.styleFor(backgroundColor))
                findViewById<Toolbar>(ViewIds.toolbar).title = if (backgroundColor == Color.TRANSPARENT) "" else anime.title
            }
    }

    fun setupSwipeRefresh() {
        val swipeRefresh = findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh)
        swipeRefresh.setColorSchemeColors(ThemeUtils.getThemeAttrColor(this, R.attr.colorPrimary))
        swipeRefresh.setOnRefreshListener {
                // Without this flag, fetchAnime would skip reloading whenever episodes were
                // already present.
                forceRefresh = true
                fetchAnime()
            }
    }

    fun setupToolbar() {
        findViewById<Toolbar>(ViewIds.toolbar).title = ""
        findViewById<Toolbar>(ViewIds.toolbar).setTitleTextColor(Color.WHITE)
        findViewById<Toolbar>(ViewIds.toolbar).navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun isRefreshRequired(): Boolean {
        // True when no episodes are loaded yet or a refresh was forced.
        return anime.isEpisodeListEmpty() || forceRefresh
    }

    fun fetchAnime() {
        // When no refresh is needed nothing happens, and the spinner is never started.
        if (isRefreshRequired()) {
            findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh).isRefreshing = true
            disposables.add(loader.detailsObservable(anime)
                .retry(7)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    anime = it
                    forceRefresh = false
                    // The spinner keeps running on success; fetchEpisodes stops it when the
                    // episodes arrive or fail.
                    populateDetails()
                    fetchVideos()
                    fetchEpisodes()
                    fetchSuggestions()
                }, {
                    ErrorLogger.log(Exception(it))
                    findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh).isRefreshing = false
                }))
        }
    }

    fun fetchEpisodes() {
        // No retry here; doOnError stops the spinner before EpisodeErrorLogger logs the failure.
        disposables.add(loader.episodesObservable(anime).subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh).isRefreshing = false }
            .subscribe({
                ErrorLogger.log("loadListEpisode", it.toString())
                // Replaces the episode list wholesale, then renders in order: the grid, the play
                // and download buttons, and the bottom banner, which checks isSingle and the
                // AdGate flags.
                anime.episodes = it.toMutableList()
                findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh).isRefreshing = false
                renderEpisodes()
                bindPlayButton()
                setupBottomBanner()
            }, EpisodeErrorLogger))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the layout draw under a transparent status bar on Lollipop and later.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }
        // The "anime" extra is required; without it !! throws and the activity fails to start.
        anime = intent.getParcelableExtra("anime")!!
        intent.getBooleanExtra("from_news", false)
        loader = anime.getSourceInfo()
        animeDb = AnimeDb.getInstance(this)
        // Must come before any findViewById below; animeDb and loader are set first because
        // updateActionButtons and fetchAnime use them.
        setContentView(R.layout.activity_detail_anime)
        // Matches the shared-element name passed in start, so the poster animates from the
        // launching view.
        ViewCompat.setTransitionName(findViewById<ImageViewRatio>(ViewIds.poster), "poster")
        setupToolbar()
        setupSwipeRefresh()
        setupPosterListener()
        updateActionButtons()
        setupScrollListener()
        setupClickListeners()
        // Renders the intent's data right away, so the screen is filled while fetchAnime loads
        // full details.
        populateDetails()
        fetchAnime()
        setupBanner()
        setupNativeAds()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_detail_anime, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Disposing first stops pending subscribers from touching views of a destroyed activity.
        disposables.dispose()
        findViewById<XyzBanner>(ViewIds.banner).destroyBanners()
        findViewById<XyzBanner>(ViewIds.bannerBottom).destroyBanners()
        ErrorLogger.log("DetailAnimeActivity", "onDestroy")
        super.onDestroy()
    }

    @Subscribe
    fun onEvent(event: BusEvent) {
        // Compared by identity; every other BusEvent is ignored.
        if (event === BusEvent.UPDATE_PROGRESS_PLAY_EPISODES) {
            refreshEpisodeList()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.delete_history_play -> confirmDeleteHistory()
            R.id.search -> openSearch()
        }
        // Handled items still fall through to super, whose return value is used.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        try {
            // Paired with the register call in onResume; any exception is printed and swallowed so
            // the lifecycle continues.
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Search is shown only when AdGate is loaded and enabled; delete-history is shown only
        // when AnimeDb has history for this anime.
        menu?.findItem(R.id.search)?.isVisible = AdGate.isLoaded() && AdGate.isEnabled()
        menu?.findItem(R.id.delete_history_play)?.isVisible = animeDb.hasHistory(anime.animeId)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        try {
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Refreshes on every resume so progress made in the player shows when the user returns.
        refreshEpisodeList()
    }

    /**
     * Called in onCreate with the intent's anime and again after each successful details load, so
     * every step here must tolerate running twice.
     */
    fun populateDetails() {
        findViewById<TextView>(ViewIds.titleAnime).text = anime.title
        bindInfoLabels()
        ImageLoader.load(findViewById<ImageViewRatio>(ViewIds.poster), anime.thumbUrl, object : ImageViewTarget(findViewById<ImageViewRatio>(ViewIds.poster)) {
                override fun onBitmap(bitmap: Bitmap?) {
                    super.onBitmap(bitmap)
                    // The root background becomes a blurred copy of the poster; a null bitmap
                    // gives a drawable with no bitmap.
                    val blurredBitmap = if (bitmap != null) BitmapUtils.blur(bitmap, this@DetailAnimeActivity) else null
                    findViewById<FrameLayout>(ViewIds.root).background = BitmapDrawable(resources, blurredBitmap)
                }
            })
        // An empty description leaves the text already set untouched.
        if (anime.description.isNotEmpty()) {
            findViewById<ExpandableTextView>(ViewIds.detailExpand).setText(anime.description)
        }
        findViewById<ImageButton>(ViewIds.notification).visibility = if (anime.isSingle) View.GONE else View.VISIBLE
        findViewById<ImageButton>(ViewIds.trailer).visibility = if (anime.trailer != null && anime.trailer!!.isNotEmpty() && AdGate.isLoaded() && AdGate.isEnabled()) View.VISIBLE else View.GONE
        bindCategories()
        bindRating()
        renderEpisodes()
        // Renders from the cached videos list; fetchVideos fills it afterwards.
        renderVideos(videos)
        renderSuggestions()
        bindPlayButton()
    }

    fun startPlayback(id: String) {
        // Passes the episode's index in the full list, as computed by indexOfEpisode, and logs a
        // "Play" analytics event with no parameters.
        AnimePlayer.launch(this, anime, indexOfEpisode(id))
        FirebaseAnalytics.getInstance(this).logEvent("Play", Bundle.EMPTY)
    }

    fun setupBanner() {
        val appConfig = AppConfig.instance
        // Requires the config flag, AdGate enabled and a non-VIP user; unlike other sections it
        // does not check isLoaded.
        if (appConfig.isShowBannerInDetail && AdGate.isEnabled() && !AdGate.isVip()) {
            findViewById<XyzBanner>(ViewIds.banner).setSize(BannerWrapper.BannerSize.LARGE)
            findViewById<XyzBanner>(ViewIds.banner).loadBanners(appConfig.bannerConfigDetail)
            findViewById<XyzBanner>(ViewIds.banner).showCurrentBanner()
        } else {
            findViewById<RelativeLayout>(ViewIds.banner).visibility = View.GONE
        }
    }

    fun setupBottomBanner() {
        val appConfig = AppConfig.instance
        // The bottom banner is shown only for series, so it runs after episodes load; any failed
        // condition hides it.
        if (appConfig.isShowBannerInBottomEpisodes) {
            if (!anime.isSingle && AdGate.isEnabled() && !AdGate.isVip()) {
                findViewById<XyzBanner>(ViewIds.bannerBottom).setSize(BannerWrapper.BannerSize.LARGE)
                findViewById<XyzBanner>(ViewIds.bannerBottom).loadBanners(appConfig.bannerConfigDetail)
                findViewById<XyzBanner>(ViewIds.bannerBottom).showCurrentBanner()
                return
            }
        }
        findViewById<RelativeLayout>(ViewIds.bannerBottom).visibility = View.GONE
    }

    fun bindCategories() {
        // Requires categories and AdGate loaded and enabled.
        if (anime.categories.isNotEmpty() && AdGate.isLoaded() && AdGate.isEnabled()) {
            findViewById<TextView>(ViewIds.categories).visibility = View.VISIBLE
            val sb = StringBuilder()
            for (category in anime.categories) {
                sb.append(category.title + ", ")
            }
            // drop the trailing separator
            val trimmed = sb.toString().trim()
            // "Action, Drama, " trims to "Action, Drama," and dropping the last character gives
            // "Action, Drama".
            val categories = trimmed.substring(0, trimmed.length - 1)
            val text = this.getString(R.string.anime_categories) + " " + categories
            val content = SpannableString(text)
            for (category in anime.categories) {
                val categoryText = category.title
                // Each span is placed on the first occurrence of the title anywhere in the full
                // text, label included.
                val pos = text.indexOf(categoryText)
                if (pos >= 0) {
                    // The click span opens that category; the foreground span colors the title
                    // with the category's bgColor.
                    content.setSpan(CategorySpan(this, category), pos, pos + categoryText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    content.setSpan(ForegroundColorSpan(category.color.bgColor), pos, pos + categoryText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            findViewById<TextView>(ViewIds.categories).setText(content)
            // Without a movement method the TextView does not route taps to the ClickableSpans.
            findViewById<TextView>(ViewIds.categories).movementMethod = LinkMovementMethod()
        } else {
            findViewById<TextView>(ViewIds.categories).visibility = View.GONE
        }
    }

    fun updateDownloadButton() {
        // When AdGate is not loaded or not enabled, the button's visibility is left unchanged.
        if (AdGate.isLoaded() && AdGate.isEnabled()) {
            findViewById<ImageButton>(ViewIds.download).visibility = if (anime.episodes.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    fun renderEpisodes() {
        // Single titles and an inactive AdGate hide the whole episode section.
        if (anime.isSingle || !AdGate.isLoaded() || !AdGate.isEnabled()) {
            findViewById<LinearLayout>(ViewIds.episodesContainer).visibility = View.GONE
            return
        }
        if (anime.episodes.isNotEmpty()) {
            findViewById<LinearLayout>(ViewIds.episodesContainer).visibility = View.VISIBLE
            ErrorLogger.log("EPISODE", anime.episodes.toString())
            ErrorLogger.log("SEASON", getSeasons().toString())
            // Jumps to the season of the last watched episode on each render, which discards a
            // season the user picked by hand.
            selectedSeason = getCurrentSeason()
            val listSeason = getSeasons()
            val adapter = SeasonAdapter(listSeason, selectedSeason)
            // The episode grid itself is built only inside this callback, with the selected
            // season's episodes; a click plays the episode by id.
            adapter.onSeasonChange = { season ->
                selectedSeason = season
                findViewById<RecyclerView>(ViewIds.episodesView).adapter = EpisodeAdapter(this, anime.animeId, getSeasonEpisodes()) { episodeId -> startPlayback(episodeId) }
                val columnCount = resources.getInteger(R.integer.number_column_episode)
                val manager = MovieGridLayoutManager(this, columnCount)
                findViewById<RecyclerView>(ViewIds.episodesView).layoutManager = manager
                if (findViewById<RecyclerView>(ViewIds.episodesView).itemDecorationCount > 0) {
                    // Removes the previous spacing decoration so repeated season changes do not
                    // stack offsets.
                    findViewById<RecyclerView>(ViewIds.episodesView).removeItemDecorationAt(0)
                }
                findViewById<RecyclerView>(ViewIds.episodesView).addItemDecoration(GridSpaceItemDecoration(resources.getInteger(R.integer.number_column_episode), resources.getDimensionPixelOffset(R.dimen.item_episode_space)))
                findViewById<RecyclerView>(ViewIds.episodesView).setHasFixedSize(false)
            }
            findViewById<RecyclerView>(ViewIds.seasonsView).adapter = adapter
            findViewById<RecyclerView>(ViewIds.seasonsView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            // The season strip is hidden when there is only one season.
            findViewById<ViewGroup>(ViewIds.seasonsView).visibility = if (listSeason.size > 1) View.VISIBLE else View.GONE
        } else {
            findViewById<LinearLayout>(ViewIds.episodesContainer).visibility = View.GONE
        }
    }

    fun setupNativeAds() {
        val appConfig = AppConfig.instance
        // Requires the config flag, AdGate enabled and loaded, and a non-VIP user; otherwise the
        // slot is hidden.
        if (appConfig.isShowNativeInDetail && AdGate.isEnabled() && AdGate.isLoaded() && !AdGate.isVip()) {
            findViewById<XyzNativeAds>(ViewIds.nativeAds).setTextRemoveAds(getString(R.string.remove_ads))
            findViewById<XyzNativeAds>(ViewIds.nativeAds).loadCurrentAd()
        } else {
            findViewById<FrameLayout>(ViewIds.nativeAds).visibility = View.GONE
        }
    }

    fun bindPlayButton() {
        // Never hides the button, so an empty list leaves it as it was; also refreshes the
        // download button.
        if (anime.episodes.isNotEmpty()) {
            findViewById<ImageButton>(ViewIds.play).visibility = View.VISIBLE
            updateDownloadButton()
        }
    }

    fun fetchVideos() {
        // Requests videos only once per activity; later calls reuse the cache. There is no retry,
        // and an empty result changes nothing.
        if (videos.isEmpty()) {
            disposables.add(loader.videosObservable(anime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isNotEmpty()) {
                        videos.addAll(it)
                        renderVideos(videos)
                    }
                }, VideoErrorLogger))
        } else {
            renderVideos(videos)
        }
    }

    fun fetchSuggestions() {
        // Retried up to seven times like details; the result replaces anime.suggestions before
        // rendering.
        disposables.add(loader.recommendationsObservable(anime)
            .retry(7)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                anime.suggestions = it.toMutableList()
                ErrorLogger.log("TMDB", it.toString())
                renderSuggestions()
            }, SuggestionErrorLogger))
    }

    /**
     * A click opens the category's listing; the drawn state drops the underline and sets the link
     * color, while the text color comes from the separate ForegroundColorSpan.
     */
    class CategorySpan(private val context: Context, private val category: Category) : ClickableSpan() {
        override fun onClick(widget: View) {
            AnimeByCategoryActivity.start(context, category)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
            ds.linkColor = ContextCompat.getColor(context, R.color.colorPrimary)
        }
    }

    companion object {
        /**
         * from_news is true when the title is empty; with a shareView the poster runs a
         * shared-element transition named "poster", otherwise the activity starts plainly.
         */
        fun start(activity: Activity, anime: Anime, shareView: View?) {
            val intent = Intent(activity, DetailAnimeActivity::class.java)
            intent.putExtra("anime", anime)
            intent.putExtra("from_news", anime.title.isEmpty())
            if (shareView != null) {
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, shareView, "poster")
                ContextCompat.startActivity(activity, intent, options.toBundle())
            } else {
                activity.startActivity(intent)
            }
        }
    }
}
