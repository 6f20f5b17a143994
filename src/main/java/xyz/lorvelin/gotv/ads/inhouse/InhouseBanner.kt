/*
 * Builds a fixed-size in-house ad banner entirely in code and fills it with one ad from
 * InhouseAdLoader. The view starts hidden. load() fetches the ad on the io scheduler, then on the
 * main thread either reports failure or reports success, renders the ad and makes the banner
 * visible. The lazily built child views are linked by generated ids, so the button and icon ids
 * must exist before the text column's layout rules refer to them. Callbacks go to whichever
 * listener is set when a result arrives, and dispose() cancels a pending load.
 */
package xyz.lorvelin.gotv.ads.inhouse

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.ErrorLogger
import unnamed.ImageLoader
import unnamed.dpToPx
import unnamed.openUrl

import xyz.lorvelin.gotv.ads.BannerWrapper

class InhouseBanner constructor(
        context: Context,
        attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Height in pixels shared by the button, the square icon and the banner itself, so all three
     * fill one 50dp row.
     */
    private val actionButtonHeight = context.dpToPx(50f).toInt()

    /**
     * Width set on the banner in init; a parent can replace these params, as
     * InhouseBannerWrapper.show() does.
     */
    private val bannerWidth = context.dpToPx(320f).toInt()

    private val actionButton: Button by lazy {
        Button(context).apply {
            layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, actionButtonHeight).apply {
                // Pins the button to the right edge, which the text column's LEFT_OF rule measures
                // against.
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }
            setBackgroundColor(Color.parseColor("#79ae13"))
            setTextColor(Color.WHITE)
            setTypeface(null, Typeface.BOLD)
            val padding = context.dpToPx(16f).toInt()
            setPadding(padding, 0, padding, 0)
            // RelativeLayout rules refer to siblings by id, so without a generated id the LEFT_OF
            // rule in textContent would have nothing to anchor to.
            id = ViewCompat.generateViewId()
        }
    }
    private val icon: ImageView by lazy {
        ImageView(context).apply {
            // Square icon with no alignment rule, so it sits at the top-left, and its width equals
            // the banner height.
            layoutParams = LayoutParams(actionButtonHeight, actionButtonHeight)
            id = ViewCompat.generateViewId()
        }
    }
    private val title: TextView by lazy {
        TextView(context).apply {
            // These are LinearLayout params because the title sits inside the vertical textContent
            // column, not directly in this RelativeLayout.
            layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = context.dpToPx(4f).toInt()
            }
            setTextColor(Color.BLACK)
            setTypeface(null, Typeface.BOLD)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            // Long titles are cut to one line ending in an ellipsis, so the row height stays fixed
            // at 50dp.
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            id = ViewCompat.generateViewId()
        }
    }
    private val subTitle: TextView by lazy {
        TextView(context).apply {
            layoutParams =
                    LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            setTextColor(Color.BLACK)
            alpha = 0.7f
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        }
    }
    private val textContent: LinearLayout by lazy {
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams =
                    RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                            .apply {
                                // Reading actionButton.id and icon.id here forces those lazy views
                                // to be created first, so their ids are already assigned when the
                                // rules are added.
                                addRule(LEFT_OF, actionButton.id)
                                addRule(RIGHT_OF, icon.id)
                                addRule(CENTER_VERTICAL)
                            }
            val padding = context.dpToPx(8f).toInt()
            setPadding(padding, padding, padding, padding)
            addView(title)
            addView(subTitle)
        }
    }

    /**
     * Holds the subscription from the latest load() so that dispose() can cancel it. It stays null
     * until load() is first called.
     */
    private var disposable: Disposable? = null

    private var listener2: BannerWrapper.BannerListener2? = null

    init {
        // Kept hidden until renderAd() has content, so a pending or failed load leaves no empty
        // white box on screen.
        visibility = View.GONE
        layoutParams = LayoutParams(bannerWidth, actionButtonHeight)
        setBackgroundColor(Color.WHITE)
        addView(actionButton)
        addView(icon)
        addView(textContent)
    }

    fun dispose() {
        // Does nothing when load() was never called. Otherwise it stops a result that has not yet
        // arrived from reaching the listener or the views.
        disposable?.dispose()
    }

    // Loads an ad in the background and shows it on the main thread
    fun load() {
        disposable = Observable.create<List<InhouseAd>> { emitter ->
            try {
                val ad = InhouseAdLoader.loadAd(context)
                if (ad != null) {
                    emitter.onNext(listOf(ad))
                } else {
                    emitter.onNext(listOf())
                }
            } catch (e: Exception) {
                // A loader exception is logged and emitted as an empty list, so the subscriber
                // reports it as a failure.
                ErrorLogger.log(e)
                emitter.onNext(listOf())
            }
            // Each run emits exactly one list before completing, so the subscriber below runs once
            // per load.
            emitter.onComplete()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty list means either no ad or a loader exception. A non-empty list
                    // holds one ad, and only index 0 is used.
                    if (it.isEmpty()) {
                        listener2?.onBannerFailed()
                    } else {
                        // onBannerLoaded fires before rendering, so on success the listener sees
                        // loaded and then shown, both on the main thread.
                        listener2?.onBannerLoaded()
                        renderAd(it[0])
                    }
                }, {
                    // Errors that reach this handler are only logged, and the listener gets no
                    // callback.
                    ErrorLogger.log(Exception(it))
                })
    }

    private fun renderAd(ad: InhouseAd) {
        ImageLoader.load(icon, ad.imageUrl)
        actionButton.text = ad.actionText
        // Each render replaces the previous click listener, and the captured ad's clickUrl is
        // opened when the button is tapped.
        actionButton.setOnClickListener {
            val clickUrl = ad.clickUrl
            context.openUrl(clickUrl)
        }
        title.text = ad.title
        subTitle.text = ad.subtitle
        visibility = View.VISIBLE
        listener2?.onBannerShown()
    }

    /**
     * With no listener set, the null-safe calls skip all three callbacks.
     */
    fun setListener(listener: BannerWrapper.BannerListener2) {
        listener2 = listener
    }
}
