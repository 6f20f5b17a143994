/*
 * Shows a scrolling list of anime cards sized to the screen. The constructor computes one card
 * width, onCreateViewHolder applies it and checks whether the device is a TV, and onBindViewHolder
 * fills in the thumbnail, title, score badge and episode label. A click goes through
 * showAdThenOpen, which opens the detail screen at once or after a rewarded ad completes. On a TV,
 * focus changes enlarge and darken the card through highlight, and clearHighlight undoes this.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.movies.free.app.download.R

import xyz.lorvelin.gotv.model.Anime
import xyz.lorvelin.gotv.view.DetailAnimeActivity

class AnimeAdapter2(val context: Context, var animes: List<Anime>) : RecyclerView.Adapter<AnimeAdapter2.AnimeViewHolder>() {
    /**
     * Card width in pixels, shared by every card; it leaves one padding gap before, between and
     * after the screenNum cards.
     */
    var itemWidth = 0
    var isTv = false
    init {
        val screenWidth = context.getScreenWidth()
        val screenNum = context.resources.getInteger(R.integer.number_item_in_screen)
        val padding = context.resources.getDimensionPixelOffset(R.dimen.padding_material)
        // Example: a 1080 px screen with screenNum 3 and padding 16 gives (1080 - 4*16) / 3 = 338
        // px, and integer division drops the remainder.
        itemWidth = (screenWidth - (screenNum + 1) * padding) / screenNum
    }
    /**
     * Scores of 8 and above get the high badge, 5 up to below 8 the medium badge, and below 5 the
     * low badge. A score that does not parse as a float falls into the catch and gets the high
     * badge.
     */
    private fun scoreBadgeRes(score: String): Int = try {
        val v = score.toFloat()
        when { v >= 8f -> R.drawable.bg_high_score; v >= 5 -> R.drawable.bg_medium_score; else -> R.drawable.bg_low_score }
    } catch (e: Exception) { R.drawable.bg_high_score }
    override fun getItemCount(): Int {
        return animes.size
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimeViewHolder {
        // isTv is set again for each new holder and read during binding, so the focus listener is
        // attached only when the parent's context reports a TV.
        isTv = parent.context.isAndroidTV()
        val view = LayoutInflater.from(context).inflate(R.layout.item_anime, parent, false)
        // Replaces the inflated layout params so each card takes the computed fixed width and
        // wraps its content height.
        view.layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        return AnimeViewHolder(view)
    }
    override fun onBindViewHolder(holder: AnimeViewHolder, position: Int) {
        val anime = animes[position]
        ImageLoader.load(holder.thumb, anime.thumbUrl)
        holder.titleView.text = anime.title
        // An empty score hides the badge; otherwise the badge text and background follow
        // scoreBadgeRes.
        if (anime.score.isNotEmpty()) { holder.scoreView.visibility = View.VISIBLE; holder.scoreView.text = anime.score; holder.scoreView.setBackgroundResource(scoreBadgeRes(anime.score)) }
        else holder.scoreView.visibility = View.GONE
        // The label is hidden when duration is empty or currentEpisode is 0, but its text is still
        // set below.
        holder.episodeView.visibility = if (anime.duration.isEmpty() || anime.currentEpisode == 0) View.GONE else View.VISIBLE
        // Single titles show their duration. Series show "Episode N" when the total is empty or
        // "???", and otherwise "N/total", such as "5/12".
        if (anime.isSingle) holder.episodeView.text = anime.duration
        else if (anime.totalEpisode.isEmpty() || anime.totalEpisode == "???") holder.episodeView.text = "Episode " + anime.currentEpisode
        else holder.episodeView.text = anime.currentEpisode.toString() + "/" + anime.totalEpisode
        // Casts the root view's context to Activity, so the adapter expects to be hosted by an
        // Activity.
        holder.root.setOnClickListener({ showAdThenOpen(holder.root.context as Activity, holder.thumb, anime) })
        if (isTv) {
            // h is the new focus state: gaining focus enlarges the card and losing focus restores
            // it.
            holder.root.setOnFocusChangeListener({ v, h ->
                if (h) highlight(v)
                else clearHighlight(v)
            })
        }
    }

    /**
     * Looks up the card's views once per inflated card so that binding can reuse them.
     */
    inner class AnimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root: View
        val thumb: ImageView
        val titleView: TextView
        val scoreView: TextView
        val episodeView: TextView
        init {
            root = itemView.findViewById<LinearLayout>(ViewIds.root)
            thumb = itemView.findViewById(ViewIds.thumb)
            episodeView = itemView.findViewById(ViewIds.episode)
            titleView = itemView.findViewById(ViewIds.title)
            scoreView = itemView.findViewById(ViewIds.score)
            // Sets the title text to opaque white whatever the layout specifies.
            titleView.setTextColor(0xFFFFFFFF.toInt())
        }
    }
    /**
     * Quy·∫øt ƒë·ªãnh xem qu·∫£ng c√°o v√† m·ªü Activity chi ti·∫øt.
     */
    fun showAdThenOpen(context: Context, vi: View, anime: Anime) {
        val config = AppConfig.instance
        // Opens the detail screen directly when the detail-ad setting is off, the ad gate is
        // disabled or not loaded, or the user is VIP; only otherwise is a rewarded ad tried.
        if (!config.isShowAdsOnGoDetail || !AdGate.isEnabled() || !AdGate.isLoaded() || AdGate.isVip()) {
            openDetail(context, vi, anime)
        } else {
            val adsHelper = RewardedAdsHelper.get(context)
            if (adsHelper.isLoaded) {
                // The detail screen opens only from onAdCompleted, with showAds false, so the
                // plain Intent path is used.
                RewardedAdsHelper.get(context).show(config.timeLimitActionAds, object : RewardedAdCallback {
                    override fun onAdCompleted() {
                        openDetail(context, vi, anime, false)
                    }
                })
            } else openDetail(context, vi, anime)
        }
    }
    /**
     * When showAds is true, this goes through DetailAnimeActivity.start, passing the clicked view.
     * When it is false, it builds an Intent that carries the anime under the "anime" key and
     * starts it directly.
     */
    fun openDetail(context: Context, vi: View, anime: Anime, showAds: Boolean = true) {
        if (showAds) {
            DetailAnimeActivity.Companion.start(context as Activity, anime, vi)
        } else {
            val detailIntent = Intent(context, DetailAnimeActivity::class.java)
            detailIntent.putExtra("anime", anime)
            context.startActivity(detailIntent)
        }
    }
    fun highlight(view: View) {
        var root = view.findViewById<LinearLayout>(ViewIds.root)
        root.setBackgroundColor(0xFF000000.toInt())
        // Animates the whole card to 120 percent; clearHighlight animates it back to 1.
        view.animate().scaleX(1.2f).scaleY(1.2f).start()
    }

    /**
     * X√≥a ho·∫∑c h·ªßy hi·ªáu ·ª©ng highlight khi item kh√¥ng c√≤n ƒë∆∞·ª£c ch·ªçn.
     */
    fun clearHighlight(view: View) {
        var root = view.findViewById<LinearLayout>(ViewIds.root)
        // A transparent background undoes the black background set by highlight.
        root.setBackgroundColor(0x00000000)
        view.animate().scaleX(1f).scaleY(1f).start()
    }

}
