package xyz.lorvelin.gotv.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.movies.free.app.download.R
import io.paperdb.Paper
import java.net.URL
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import unnamed.AdCloseTracker
import unnamed.AdGate
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.AppConfig
import unnamed.BaseRewardedAd
import unnamed.BillingManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import unnamed.CountryDetectListener
import unnamed.CountryDetector
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import unnamed.ErrorLogger
import unnamed.FontArgs
import unnamed.NetworkChecker
import io.reactivex.Observable
import unnamed.RegexUtils
import unnamed.RewardedAdManager
import io.reactivex.schedulers.Schedulers
import unnamed.SourceCounter
import unnamed.StreamUtils
import unnamed.UrlStore
import xyz.lorvelin.gotv.model.AnimeSource
import xyz.lorvelin.gotv.view.home.MainActivity

/**
 * Flow:
 * 1. [checkPlayStoreVersion] — compare the Play Store version, set [AdGate] flags or [detectCountry]
 * 2. [checkForUpdate] — show update dialog if needed, else [showAdOrStart]
 * 3. [showAdOrStart] — show splash ad, then [startMainActivity]
 * 4. [startMainActivity] — pick start source, launch MainActivity
 */
class Splash : BaseActivity() {
    private val disposables = CompositeDisposable()
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BillingManager.getInstance(this)
        setContentView(R.layout.splash)
        migrateLocalData()
        if (AdGate.isLoaded() && AdGate.isEnabled()) {
            checkForUpdate()
        } else {
            checkPlayStoreVersion()
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        handler.removeCallbacks(startRunnable)
        super.onDestroy()
    }

    // ==================== Migration ====================

    private fun migrateLocalData() {
        val localVer = AdGate.getLocalVersion()
        if (localVer < 3) {
            Paper.book().destroy()
            UrlStore.put("initial_local", false)
            AdGate.setLocalVersion(3)
        }
    }

    // ==================== Version Check ====================

    private fun checkPlayStoreVersion() {
        Observable.create(object : ObservableOnSubscribe<Int> {
            override fun subscribe(subscriber: ObservableEmitter<Int>) {
                try {
                    val conn = URL("https://play.google.com/store/apps/details?id=" + packageName).openConnection()
                    val content = StreamUtils.readStream(conn.getInputStream())
                    val liveVersion = RegexUtils.findGroup(content, "Current Version[^\\.]+(\\d+.\\d+)", 1, "1.02")
                    ErrorLogger.log("checkMatchCondition", "Live version: $liveVersion")
                    subscriber.onNext(RegexUtils.findGroup(liveVersion, "(\\d+)\\.(\\d+)", 1).toInt() * 100
                            + RegexUtils.findGroup(liveVersion, "(\\d+)\\.(\\d+)", 2).toInt())
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                    subscriber.onNext(RegexUtils.findGroup("1.02", "(\\d+)\\.(\\d+)", 1).toInt() * 100
                            + RegexUtils.findGroup("1.02", "(\\d+)\\.(\\d+)", 2).toInt())
                }
                subscriber.onComplete()
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Int> {
                    override fun accept(liveVersionCode: Int) {
                        val versionName = "1.02"
                        ErrorLogger.log("checkMatchCondition", "Update version: $versionName")
                        val updateVersionCode = RegexUtils.findGroup(versionName, "(\\d+)\\.(\\d+)", 1).toInt() * 100 +
                                RegexUtils.findGroup(versionName, "(\\d+)\\.(\\d+)", 2).toInt()
                        if (updateVersionCode > liveVersionCode) {
                            AdGate.setChecked(true)
                            AdGate.setAsiaRegion(false)
                            checkForUpdate()
                        } else {
                            detectCountry()
                        }
                    }
                }, SplashUpdateErrorLogger.instance)
    }

    private fun checkForUpdate() {
        val appConfig = AppConfig.instance
        val mustUpdate = 3 < appConfig.getCurrentVersion() && appConfig.isNotifyNewVersion()
        if (mustUpdate) {
            MaterialDialog(this).show {
                title(res = R.string.alert_new_version)
                message(text = appConfig.getUpdateMessage())
                cancelable(false)
                positiveButton(R.string.update_now) {
                    openPlayStore()
                    FirebaseAnalytics.getInstance(this@Splash).logEvent("Upgrade", Bundle.EMPTY)
                    finish()
                }
                negativeButton(if (isForcedUpdate()) R.string.finish_app else R.string.update_late) {
                    if (isForcedUpdate()) finish() else startMainActivity()
                }
            }
        } else {
            showAdOrStart()
        }
    }

    private fun isForcedUpdate(): Boolean {
        val appConfig = AppConfig.instance
        return appConfig.isForceUpdate() || 3 < appConfig.getMinVersionSupport()
    }

    private fun openPlayStore() {
        val pkg = AppConfig.instance.getPackageName()
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$pkg")))
        }
    }

    // ==================== Country Detection ====================

    private fun detectCountry() {
        CountryDetector(object : CountryDetectListener {
            override fun onCountryUnavailable() {
                val isAsia = isInAsiaTimeZone() && getSupportedLanguages().contains(getLanguage().toLowerCase())
                AdGate.setAsiaRegion(isAsia)
                AdGate.setChecked(true)
                FirebaseAnalytics.getInstance(this@Splash).logEvent("Login", Bundle().apply {
                    putString("Result", AdGate.isEnabled().toString())
                    putString("TimeZone", (getTimeZone().rawOffset / (3600 * 1000)).toString())
                    putString("Language", getLanguage().toLowerCase())
                })
                checkForUpdate()
            }

            override fun onCountryDetected(countryCode: String) {
                ErrorLogger.log("SPLASH", countryCode)
                AdGate.setCountryCode(countryCode)
                if (resources.getBoolean(R.bool.isBeta)) {
                    AdGate.setAsiaRegion(true)
                    AdGate.setChecked(true)
                } else {
                    if (getCountryCodes().contains(countryCode) && isInAsiaTimeZone()) {
                        AdGate.setAsiaRegion(true)
                    }
                    AdGate.setChecked(true)
                    FirebaseAnalytics.getInstance(this@Splash).logEvent("Login", Bundle().apply {
                        putString("Result", AdGate.isEnabled().toString())
                        putString("CountryCode", countryCode)
                        putString("Language", getLanguage().toLowerCase())
                    })
                }
                checkForUpdate()
            }
        }).detect()
    }

    private fun getCountryCodes(): List<String> {
        return FontArgs.instance.getStringArray(this, R.string.sp_ct).toList()
    }

    private fun getSupportedLanguages(): List<String> {
        return listOf("vi", "en", "fil", "ms", "hi")
    }

    private fun getLanguage(): String {
        return Locale.getDefault().language
    }

    private fun isInAsiaTimeZone(): Boolean {
        val tz = getTimeZone().rawOffset
        return tz == 25200000 || tz == 28800000 || tz == 32400000 || tz == 19800000
    }

    private fun getTimeZone(): TimeZone {
        return Calendar.getInstance().timeZone
    }

    // ==================== Start Source ====================

    private fun selectSource(sources: List<AnimeSource>): AnimeSource {
        return AnimeSource.THEMOVIEDB
    }

    /**
     * Builds the source list with the configured main source first,
     * picks the start source and starts [MainActivity].
     */
    private fun startMainActivity() {
        val disposable = Observable.create(object : ObservableOnSubscribe<AnimeSource?> {
            override fun subscribe(emitter: ObservableEmitter<AnimeSource?>) {
                val sources = mutableListOf<AnimeSource>()
                sources.addAll(SourceCounter.getMovieDbSourceList())
                val defaultSource = AnimeSource.valueOf(AppConfig.instance.getMainUi().toUpperCase(Locale.ROOT))
                sources.remove(defaultSource)
                sources.add(0, defaultSource)
                emitter.onNext(selectSource(sources))
                emitter.onComplete()
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<AnimeSource?> {
                    override fun accept(startSource: AnimeSource?) {
                        ErrorLogger.log("startMain", startSource!!.name)
                        AdGate.setStartSource(startSource)
                        startActivity(Intent(this@Splash, MainActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK) })
                        finish()
                    }
                }, SplashStartErrorLogger.instance)
        disposables.add(disposable)
    }

    // ==================== Ad Display ====================

    private var fallbackStarted = false

    private val startRunnable = object : Runnable { override fun run() { fallbackStarted = true; startMainActivity() } }

    private fun showAdOrStart() {
        val appConfig = AppConfig.instance
        if (appConfig.isShowSplashAd() && AdGate.isLoaded() && AdGate.isEnabled() && !AdGate.isLifetime()) {
            val interstitialAd = RewardedAdManager(this)
            interstitialAd.setAdConfig(appConfig.getSplashAdConfig())
            interstitialAd.setListener(object : BaseRewardedAd.RewardedAdListener {
                override fun onAdFailed() {
                    handler.removeCallbacks(startRunnable)
                    if (!fallbackStarted) startMainActivity()
                }
                override fun onAdLoaded() {
                    if (!fallbackStarted && NetworkChecker.isNetworkAvailable(this@Splash)) {
                        handler.removeCallbacks(startRunnable)
                        interstitialAd.show()
                    }
                }
                override fun onAdClosed() {
                    AdCloseTracker.recordAdClosed(this@Splash)
                    startMainActivity()
                }
                override fun onAdDisplayed() {}
                override fun onAdCompleted() {}
                override fun onAdClicked() {}
            })
            handler.postDelayed(startRunnable, 3688)
            interstitialAd.load()
        } else {
            startMainActivity()
        }
    }
}
