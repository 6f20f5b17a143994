package xyz.lorvelin.gotv.view.home

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.movies.free.app.download.R
import com.ncapdevi.fragnav.FragNavController
import com.roughike.bottombar.BottomBar
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.ncapdevi.fragnav.FragNavTransactionOptions
import hotchemi.android.rate.AppRate
import hotchemi.android.rate.OnClickButtonListener
import unnamed.ActivityUtils
import unnamed.AdGate
import unnamed.AppConfig
import unnamed.BaseRewardedAd
import unnamed.CollectionsFragment
import unnamed.ElevationListener
import unnamed.ErrorLogger
import unnamed.FavoritesFragment
import unnamed.PreferenceUtils
import unnamed.RankFragment
import unnamed.RewardedAdManager
import unnamed.RewardedAdsHelper
import unnamed.ViewIds
import unnamed.getActionBarHeight
import unnamed.networkAvaiable
import xyz.lorvelin.gotv.service.SyncGoogleDriveService
import xyz.lorvelin.gotv.view.BaseActivity
import xyz.lorvelin.gotv.view.DonateActivity
import xyz.lorvelin.gotv.view.SearchActivity
import xyz.lorvelin.gotv.view.UpgradeVipActivity
import xyz.lorvelin.gotv.view.widget.TextViewSmoothSwitch

/**
 * Main screen of the application. Holds the top-level [BottomBar], switches between
 * the main tabs via [FragNavController], and handles in-app updates, the ad on app
 * start, the ad on leaving the app, Google Drive sync and the rating dialog.
 */
class MainActivity : BaseActivity() {

    companion object {
        private const val APP_UPDATE_REQUEST_CODE = 1000
    }

    /** Initial tab of the bottom bar, read from the "start_tab" intent extra. */
    var startTab = 0

    /** Ad shown when leaving the app from the home tab. */
    lateinit var adEndApp: RewardedAdManager

    /**
     * Startup order matters: the user button, search button and tab visibility all read login and
     * consent state, and the launch counter is bumped only after the start-app ad check has read
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to 0 when the extra is absent; the value is passed to the bottom bar once setup
        // finishes.
        startTab = intent.getIntExtra("start_tab", 0)
        setContentView(R.layout.activity_main)

        refreshUserButton()
        setupSearchButton()
        setupBottomNavigation(savedInstanceState)
        startDriveSync()
        maybeShowInterstitialAd()
        loadEndAppAd()
        showRateDialog()
        checkForAppUpdate()

        // The go-detail rewarded helper is started only for logged-in users who accepted consent;
        // otherwise nothing is created here.
        if (AdGate.isLoaded() && AdGate.isEnabled()) {
            val config = AppConfig.instance
            val helper = RewardedAdsHelper.create(this, config.getAdConfigGoDetail())
            helper.start()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluated on every resume because network, login, consent or VIP state may have
        // changed while another screen was in front.
        refreshUserButton()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 77 is checked literally; only a successful result refreshes the button, so
        // a cancelled return leaves it as it was.
        if (requestCode == 77 && resultCode == Activity.RESULT_OK) {
            refreshUserButton()
        }
    }

    /**
     * Starts the in-app update flow if an update is available and allowed.
     * Exceptions while starting the flow are ignored.
     */
    fun checkForAppUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // The callback runs asynchronously, possibly after the activity is gone; any exception
        // from starting the flow is swallowed so startup is never interrupted.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == 2 &&
                appUpdateInfo.isUpdateTypeAllowed(1)
            ) {
                try {
                    // The result arrives in onActivityResult with APP_UPDATE_REQUEST_CODE, which
                    // nothing here handles.
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        1,
                        this,
                        APP_UPDATE_REQUEST_CODE
                    )
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Shows or hides the "user" button in the toolbar depending on login and consent state.
     * Must be also call from [onResume].
     */
    fun refreshUserButton() {
        // All three conditions must hold: network, login with consent, and payments enabled in the
        // config.
        var visible = networkAvaiable()
        visible = visible && AdGate.isLoaded() && AdGate.isEnabled()
        visible = visible && AppConfig.instance.isPayEnabled

        AdGate.setUserButtonVisible(visible)

        findViewById<FrameLayout>(ViewIds.user).visibility = if (visible) View.VISIBLE else View.GONE
        // The icon depends only on VIP state and is set even while the button is hidden.
        findViewById<ImageView>(ViewIds.iconUser).setImageResource(if (AdGate.isVip()) R.drawable.crown else R.drawable.remove_ads)
        // Re-registering the listener on each refresh replaces the previous one, so repeated calls
        // do not stack handlers.
        findViewById<FrameLayout>(ViewIds.user).setOnClickListener {
            // Lifetime purchasers go to the donate screen, since there is nothing further to
            // upgrade.
            if (AdGate.getPurchaseType().contains("lifetime")) {
                DonateActivity.start(this)
            } else {
                UpgradeVipActivity.start(this)
            }
        }
    }

    /**
     * Initializes the bottom navigation, wires [FragNavController] to it, and keeps
     * the toolbar title and scroll behaviour in sync when the selected tab changes.
     */
    fun setupBottomNavigation(savedInstanceState: Bundle?) {
        // Index order here must match the indices passed to fragNavController in the tab listener:
        // 0 home, 1 rank, 2 collections, 3 favorites, 4 settings, 5 downloads.
        val fragments = ArrayList<Fragment>()
        fragments.add(HomeFragment())
        fragments.add(RankFragment())
        fragments.add(CollectionsFragment())
        fragments.add(FavoritesFragment())
        fragments.add(SettingsFragment())
        fragments.add(DownloadManagerFragment())

        // Passing savedInstanceState lets the controller restore its fragments after recreation
        // instead of adding duplicates.
        val builder = FragNavController.newBuilder(savedInstanceState, supportFragmentManager, R.id.content)
        builder.rootFragments(fragments)
        val fragNavController = builder.build()

        val defaultTransactionOptions = FragNavTransactionOptions.newBuilder()
        defaultTransactionOptions.customAnimations(
            R.anim.fade_in_replace_fragment,
            R.anim.fade_out_replace_fragment
        )
        val fullAnimOptions = defaultTransactionOptions.build()

        findViewById<BottomBar>(ViewIds.bottomBar).setOnTabSelectListener {
            when (it) {
                R.id.tab_collection -> {
                    fragNavController.switchTab(2, fullAnimOptions)
                    findViewById<TextViewSmoothSwitch>(ViewIds.titleTab).setText(R.string.tab_collection)
                    // Rank, collection and settings use flag 0, which pins the toolbar; home and
                    // favorites let it scroll away and snap.
                    setToolbarScrollFlags(0)
                    val config = AppConfig.instance
                    // A tab-change ad is requested only when enabled in the config and the user is
                    // logged in, consented and not VIP.
                    if (config.isShowAdsOnChangeTab && AdGate.isLoaded() && AdGate.isEnabled() && !AdGate.isVip()) {
                        val handler = RewardedAdsHelper.get(this)
                        handler.show(config.timeLimitActionAds, CollectionTabCallback)
                    }
                }
                R.id.tab_favorites -> {
                    fragNavController.switchTab(3, fullAnimOptions)
                    findViewById<TextViewSmoothSwitch>(ViewIds.titleTab).setText(R.string.tab_favorite)
                    setToolbarScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP)
                    val config = AppConfig.instance
                    if (config.isShowAdsOnChangeTab && AdGate.isLoaded() && AdGate.isEnabled() && !AdGate.isVip()) {
                        val handler = RewardedAdsHelper.get(this)
                        handler.show(config.timeLimitActionAds, FavoritesTabCallback)
                    }
                }
                R.id.tab_movie -> {
                    fragNavController.switchTab(0, fullAnimOptions)
                    findViewById<TextViewSmoothSwitch>(ViewIds.titleTab).setText(R.string.tab_home)
                    setToolbarScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP)
                    val config = AppConfig.instance
                    if (config.isShowAdsOnChangeTab && AdGate.isLoaded() && AdGate.isEnabled() && !AdGate.isVip()) {
                        val handler = RewardedAdsHelper.get(this)
                        handler.show(config.timeLimitActionAds, MovieTabCallback)
                    }
                }
                R.id.tab_rank -> {
                    fragNavController.switchTab(1, fullAnimOptions)
                    findViewById<TextViewSmoothSwitch>(ViewIds.titleTab).setText(R.string.tab_rank)
                    setToolbarScrollFlags(0)
                    val config = AppConfig.instance
                    if (config.isShowAdsOnChangeTab && AdGate.isLoaded() && AdGate.isEnabled() && !AdGate.isVip()) {
                        val handler = RewardedAdsHelper.get(this)
                        handler.show(config.timeLimitActionAds, RankTabCallback)
                    }
                }
                R.id.tab_settings -> {
                    fragNavController.switchTab(4, fullAnimOptions)
                    findViewById<TextViewSmoothSwitch>(ViewIds.titleTab).setText(R.string.tab_settings)
                    setToolbarScrollFlags(0)
                    val config = AppConfig.instance
                    if (config.isShowAdsOnChangeTab && AdGate.isLoaded() && AdGate.isEnabled() && !AdGate.isVip()) {
                        val handler = RewardedAdsHelper.get(this)
                        handler.show(config.timeLimitActionAds, SettingsTabCallback)
                    }
                }
                R.id.tab_download -> {
                    fragNavController.switchTab(5, fullAnimOptions)
                    findViewById<TextViewSmoothSwitch>(ViewIds.titleTab).setText(R.string.tab_download)
                    setToolbarScrollFlags(0)
                }
            }
        }

        findViewById<AppBarLayout>(ViewIds.appBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val toolbarHeight = getActionBarHeight()
                val fragment = fragNavController.currentFrag
                if (fragment is ElevationListener) {
                    // The fragment counts as elevated unless the app bar is fully collapsed, where
                    // the offset equals minus the toolbar height (e.g. height 56 at offset -56
                    // gives false).
                    fragment.onElevationChanged(-toolbarHeight != verticalOffset)
                }
            }
        })

        // Hidden tabs stay in the bar's tab set, so startTab can still point at them.
        findViewById<BottomBar>(ViewIds.bottomBar).getTabWithId(R.id.tab_rank).visibility = if (AdGate.isLoaded() && AdGate.isEnabled()) View.VISIBLE else View.GONE
        findViewById<BottomBar>(ViewIds.bottomBar).getTabWithId(R.id.tab_collection).visibility = if (AdGate.isLoaded() && AdGate.isEnabled()) View.VISIBLE else View.GONE
        // Called last so the tab listener and offset listener already exist when the initial tab
        // is selected.
        findViewById<BottomBar>(ViewIds.bottomBar).selectTabAtPosition(startTab)
    }

    /**
     * Configures the rating dialog and shows it when its conditions are met.
     * A positive answer opens the app's Play Store page.
     */
    fun showRateDialog() {
        val ratingBuilder = AppRate.with(this)
        ratingBuilder.setInstallDays(0)
        ratingBuilder.setLaunchTimes(3)
        ratingBuilder.setRemindInterval(2)
        ratingBuilder.setShowLaterButton(true)
        ratingBuilder.setShowNeverButton(true)
        ratingBuilder.setShowTitle(false)
        ratingBuilder.setOnClickButtonListener(OnClickButtonListener {
            if (it == DialogInterface.BUTTON_POSITIVE) {
                val i = Intent(Intent.ACTION_VIEW)
                // FLAG_ACTIVITY_NEW_TASK opens the store page in its own task, separate from this
                // activity's back stack.
                i.data = Uri.parse("https://play.google.com/store/apps/details?id=" + this@MainActivity.packageName)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                this@MainActivity.startActivity(i)

                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this@MainActivity)
                mFirebaseAnalytics.logEvent("Rate", Bundle.EMPTY)
            }
        })
        // Builder values are applied to the dialog configuration before the condition check on the
        // next line decides whether to show it.
        ratingBuilder.monitor()
        AppRate.showRateDialogIfMeetsConditions(this)
    }

    /**
     * Hooks the search button in the toolbar. It is shown only to logged-in
     * users who accepted consent.
     */
    fun setupSearchButton() {
        findViewById<ImageButton>(ViewIds.search).visibility = if (AdGate.isLoaded() && AdGate.isEnabled()) View.VISIBLE else View.GONE
        findViewById<ImageButton>(ViewIds.search).setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java))
        }
    }

    /**
     * Optionally displays an ad on app start. Only fires once the launch count
     * exceeds the configured threshold, never for VIP users, and only when they
     * are logged in and consented. Always increments the launch count.
     */
    fun maybeShowInterstitialAd() {
        var count = AdGate.getLaunchCount()
        val config = AppConfig.instance

        // The count read here is the value before this launch; with a threshold of 3 the ad first
        // becomes eligible on the fifth launch, when the stored count is 4.
        if (config.isShowAdAtStartApp && count > config.showStartAdAfterNumberLaunch && !AdGate.isVip() && AdGate.isLoaded() && AdGate.isEnabled()) {
            val adManager = RewardedAdManager(this)
            adManager.setAdConfig(config.getAdConfigStartApp())
            adManager.setListener(object : BaseRewardedAd.RewardedAdListener {
                override fun onAdLoaded() {
                    // The ad may finish loading after the activity was destroyed; showing it then
                    // is skipped.
                    if (ActivityUtils.isAlive(this@MainActivity)) adManager.show()
                }

                override fun onAdDisplayed() {
                }

                override fun onAdClosed() {
                }

                override fun onAdFailed() {
                }

                override fun onAdCompleted() {
                }

                override fun onAdClicked() {

                }
            })
            adManager.load()
        }
        // Runs whether or not an ad was shown, so every launch is counted.
        count += 1
        AdGate.setLaunchCount(count)
    }

    /**
     * Updates the toolbar's scroll flags so it can hide/show during list scrolling.
     */
    fun setToolbarScrollFlags(scrollFlags: Int) {
        // Expanding first keeps a toolbar that was scrolled away from staying hidden once
        // scrolling is disabled.
        findViewById<AppBarLayout>(ViewIds.appBarLayout).setExpanded(true, true)
        val params = findViewById<RelativeLayout>(ViewIds.toolbar).layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = scrollFlags
    }

    /**
     * Starts the Google Drive sync service when a sync account is set and sync
     * is enabled in the preferences. Failures to start it are logged.
     */
    fun startDriveSync() {
        // Both an account name and the sync_drive preference are required; the preference defaults
        // to off.
        if (AdGate.getGoogleAccount().length > 0 && PreferenceUtils.getDefaultPreferences(this).getBoolean("sync_drive", false)) {
            try {
                val intent = Intent(this, SyncGoogleDriveService::class.java)
                intent.action = "xyz.wmfall.phim.action.SYNC_TO_GOOGLE_DRIVE"
                startService(intent)
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
    }

    /**
     * On back press, return to the Home tab first, then (if applicable) show the
     * exit-app ad before finishing the activity.
     */
    override fun onBackPressed() {
        // Back from any other tab returns to home rather than leaving the app.
        if (findViewById<BottomBar>(ViewIds.bottomBar).getCurrentTabId() != R.id.tab_movie) {
            findViewById<BottomBar>(ViewIds.bottomBar).selectTabWithId(R.id.tab_movie)
            // Reveals the bottom bar again in case it was scrolled out of view.
            findViewById<BottomBar>(ViewIds.bottomBar).shySettings.showBar()
        } else {
            // The exit ad is only created for non-VIP users
            if (AppConfig.instance.isShowAdAtEndApp() && ::adEndApp.isInitialized && adEndApp.isLoaded() && !AdGate.isVip()) {
                adEndApp.show()
            }
            // The activity finishes even when the ad is shown, so the ad is displayed over the
            // closing screen.
            super.onBackPressed();
        }
    }

    /**
     * Prepares the ad shown on exit. Only active for non-VIP users.
     */
    fun loadEndAppAd() {
        val config = AppConfig.instance
        if (config.isShowAdAtEndApp()) {
            if (!AdGate.isVip()) {
                // Left uninitialized otherwise; readers must check isInitialized before use.
                adEndApp = RewardedAdManager(this)
                adEndApp.setAdConfig(config.getAdConfigEndApp())
                adEndApp.load()
            }
        }
    }
}
