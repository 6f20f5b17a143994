/*
 * Shows a Facebook native ad inside this NativeAdLayout and reports the ad's events to an
 * AdContainer. AdListener2 handles the SDK callbacks. When an ad loads, it tells the container and
 * calls bindAd. On an error, it asks the container for the next ad. bindAd builds the child layout
 * once, fills it from the NativeAd and registers the views for clicks and impressions. The lazy
 * child views are shared by the layout, the binding and the color and text setters, so those
 * setters work before or after the first bind.
 */
package xyz.lorvelin.gotv.ads.facebookwrapper

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import unnamed.AdContainer
import androidx.core.view.ViewCompat
import unnamed.AdGate
import unnamed.NativeAdWrapper
import unnamed.dpToPx
import xyz.lorvelin.gotv.view.UpgradeVipActivity
import xyz.lorvelin.gotv.view.widget.MediaViewSquare

/**
 * adUnitId is read only when nativeAds is first created. listener is public so that AdListener2
 * can reach it.
 */
class FacebookNativeAdsWrapper(context: Context, adUnitId: String, val listener: AdContainer) :
    NativeAdLayout(context), NativeAdWrapper {

    // Forwards ad events to the listener and binds the ad once it has loaded.
    class AdListener2(private val wrapper: FacebookNativeAdsWrapper) : NativeAdListener {
        override fun onAdLoaded(nativeAds: Ad?) {
            wrapper.listener.onAdLoaded()
            wrapper.bindAd()
        }

        override fun onAdClicked(nativeAds: Ad?) {
            wrapper.listener.onAdClicked()
        }

        override fun onLoggingImpression(p0: Ad?) {
            wrapper.listener.onAdImpression()
        }

        override fun onError(ad: Ad?, adError: AdError?) {
            // Every load error, whatever the AdError, hands control back to the container to try
            // another ad, and this wrapper does not retry.
            wrapper.listener.showNextAd()
        }

        override fun onMediaDownloaded(ad: Ad?) {

        }
    }

    /**
     * Computed once on first use. toInt() truncates, so a dpToPx result of 20.5 gives a 20 px
     * margin for each gap in the layout.
     */
    private val defaultMargin by lazy { context.dpToPx(8f).toInt() }

    private val nativeAds by lazy {
        NativeAd(context, adUnitId)
    }

    private val title by lazy {
        TextView(context).apply {
            // The generated id lets the RelativeLayout rules in buildLayout refer to this view,
            // and the same holds for each other view given an id.
            id = ViewCompat.generateViewId()
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTypeface(null, Typeface.BOLD)
            maxLines = 1
        }
    }

    private val description by lazy {
        TextView(context).apply {
            id = ViewCompat.generateViewId()
            setTextColor(Color.WHITE)
            alpha = 0.7f
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setTypeface(null, Typeface.NORMAL)
            maxLines = 3
        }
    }

    private val mediaView by lazy {
        MediaView(context).apply {
            id = ViewCompat.generateViewId()
        }
    }

    private val adIcon by lazy {
        MediaViewSquare(context).apply {
            id = ViewCompat.generateViewId()
        }
    }

    private val cta by lazy {
        Button(context).apply {
            id = ViewCompat.generateViewId()
            setTextColor(Color.WHITE)
            setTypeface(null, Typeface.BOLD)
            background = createRoundedBackground(Color.parseColor("#4286f4"))
        }
    }

    /**
     * Gets no id because no layout rule refers to it, since it is placed relative to cta instead.
     */
    private val removeAds by lazy {
        Button(context).apply {
            setTextColor(Color.BLACK)
            background = createRoundedBackground(Color.WHITE)
        }
    }

    /**
     * Bound to nativeAds and to this layout, so creating it also creates the NativeAd if that has
     * not happened yet.
     */
    private val adOptionsView by lazy { AdOptionsView(context, nativeAds, this) }

    /**
     * Returns a new GradientDrawable on each call, so cta and removeAds never share one drawable
     * or its color.
     */
    fun createRoundedBackground(color: Int): Drawable {
        return GradientDrawable().apply {
            cornerRadius = context.dpToPx(4f)
            setColor(color)
        }
    }

    /**
     * Media spans the top with the ad options view over its right edge. Below it, the icon sits at
     * the left with the title and description stacked to its right. cta sits at the right under
     * the description, with removeAds to its left. The finished layout is added to this wrapper,
     * which is what makes mediaView.parent non-null for later binds.
     */
    fun buildLayout(): View {
        return RelativeLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )

            mediaView.apply {
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            }.run(::addView)

            adOptionsView.apply {
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                }
            }.run(::addView)

            adIcon.apply {
                layoutParams =
                    RelativeLayout.LayoutParams(
                        context.dpToPx(48f).toInt(),
                        context.dpToPx(48f).toInt()
                    ).apply {
                        // mediaView.id already holds a generated id here, because the lazy getter
                        // set it when mediaView was created just above.
                        addRule(RelativeLayout.BELOW, mediaView.id)
                        marginStart = defaultMargin
                        marginEnd = defaultMargin
                        topMargin = defaultMargin
                    }
            }.run(::addView)

            title.apply {
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    addRule(RelativeLayout.BELOW, mediaView.id)
                    addRule(RelativeLayout.RIGHT_OF, adIcon.id)
                    topMargin = defaultMargin
                    marginEnd = defaultMargin
                    bottomMargin = defaultMargin
                }
            }.run(::addView)

            description.apply {
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    addRule(RelativeLayout.BELOW, title.id)
                    addRule(RelativeLayout.RIGHT_OF, adIcon.id)
                    marginEnd = defaultMargin
                    bottomMargin = defaultMargin
                }
            }.run(::addView)

            cta.apply {
                layoutParams =
                    RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        context.dpToPx(36f).toInt()
                    ).apply {
                        addRule(RelativeLayout.BELOW, description.id)
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        marginEnd = defaultMargin
                        bottomMargin = defaultMargin
                    }

                setPadding(defaultMargin, 0, defaultMargin, 0)
            }.run(::addView)

            removeAds.apply {
                layoutParams =
                    RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        context.dpToPx(36f).toInt()
                    ).apply {
                        addRule(RelativeLayout.BELOW, description.id)
                        // Anchored to cta rather than to the parent edge, so the two buttons sit
                        // side by side at the right.
                        addRule(RelativeLayout.LEFT_OF, cta.id)
                        marginEnd = defaultMargin
                        bottomMargin = defaultMargin
                    }

                setPadding(defaultMargin, 0, defaultMargin, 0)
            }.run(::addView)
        }.also(::addView)
    }

    fun isAdEnabled(): Boolean {
        return true
    }

    fun bindAd() {
        // The layout is built and added to this view on the first call; later calls reuse it.
        val adRoot = (mediaView.parent as? View) ?: buildLayout()

        // Drops the earlier registration before the views are bound again, so a second load does
        // not leave the old binding in place.
        nativeAds.unregisterView()
        title.text = nativeAds.advertiserName
        description.text = nativeAds.adBodyText
        // When there is no call to action, cta is GONE but is still passed to
        // registerViewForInteraction below.
        if (nativeAds.hasCallToAction()) {
            cta.visibility = View.VISIBLE
            cta.text = nativeAds.adCallToAction
        } else {
            cta.visibility = View.GONE
        }
        // The remove-ads button shows only when AdGate.isUserButtonVisible() is true, because isAdEnabled() always
        // returns true.
        removeAds.visibility = if (isAdEnabled() && AdGate.isUserButtonVisible()) View.VISIBLE else View.GONE
        // Replaces any listener set by an earlier bind, so repeated binds still leave a single
        // click handler.
        removeAds.setOnClickListener { UpgradeVipActivity.start(context) }
        // adRoot is the tracked container, mediaView shows the main media and adIcon the icon.
        // Only title and cta are clickable, and description and removeAds are left out.
        nativeAds.registerViewForInteraction(
            adRoot,
            mediaView,
            adIcon,
            listOf(
                title,
                cta
            )
        )
    }

    override fun loadAd() {

    }

    override fun setNativeBackgroundColor(color: Int) {
        // Colors this wrapper itself, so the color shows behind the inner RelativeLayout.
        setBackgroundColor(color)
    }

    override fun setPrimaryTextColor(color: Int) {
        // Calling this before bindAd creates title early, and buildLayout later reuses that same
        // view with the color already set.
        title.setTextColor(color)
    }

    override fun setSecondTextColor(color: Int) {
        description.setTextColor(color)
    }

    override fun setTextRemoveAds(text: String) {
        removeAds.text = text
    }
}
