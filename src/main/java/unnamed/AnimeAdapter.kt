package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.movies.free.app.download.R
import xyz.lorvelin.gotv.model.Anime
import xyz.lorvelin.gotv.view.DetailAnimeActivity

class AnimeAdapter : ListAdapter<Anime, AnimeAdapter.AnimeViewHolder>(AnimeDiffCallback()) {

  private var isTv = false

  inner class AnimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val rootView: View = itemView.findViewById<LinearLayout>(ViewIds.root)
    val thumbView: ImageView = itemView.findViewById(ViewIds.thumb)
    val episodeView: TextView = itemView.findViewById(ViewIds.episode)
    val titleView: TextView = itemView.findViewById(ViewIds.title)
    val scoreView: TextView = itemView.findViewById(ViewIds.score)

  }

  override fun onBindViewHolder(holder: AnimeViewHolder, position: Int) {
    val item = getItem(position)

    ImageLoader.load(
      holder.thumbView,
      item.thumbUrl,
      R.drawable.image_error,
      R.drawable.image_error
    )

    holder.titleView.text = item.title

    if (item.score.isNotEmpty()) {
      holder.scoreView.visibility = View.VISIBLE
      holder.scoreView.text = item.score
      val bg = getScoreBackground(item.score)
      holder.scoreView.setBackgroundResource(bg)
    } else {
      holder.scoreView.visibility = View.GONE
    }

    if(item.duration.isEmpty() || item.currentEpisode == 0){
      holder.episodeView.visibility = View.GONE
    } else {
      holder.episodeView.visibility = View.VISIBLE
    }

    if (item.isSingle) {
      holder.episodeView.text = item.duration
    } else {
      if (item.totalEpisode.isNotEmpty() && item.totalEpisode != "???") {
        holder.episodeView.text = "${item.currentEpisode}/${item.totalEpisode}"
      } else {
        holder.episodeView.text = "Eps ${item.currentEpisode}"
      }
    }

    holder.rootView.setOnClickListener {
      val activity = holder.rootView.context as Activity
      val thumb = holder.thumbView

      openDetailWithAd(activity, thumb, item)
    }

    if (isTv) {
      holder.rootView.setOnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
          focusItem(v)
        } else {
          unfocusItem(v)
        }
      }
    }
  }

  fun openDetailWithAd(context: Context, thumb: View, anime: Anime) {
    val appConfig = AppConfig.instance

    if (appConfig.isShowAdsOnGoDetail &&
      AdGate.isEnabled() &&
      AdGate.isLoaded() &&
      !AdGate.isVip()
    ) {
      val ads = RewardedAdsHelper.get(context)
      if (ads.isLoaded) {
        ads.show(appConfig.timeLimitActionAds, object : RewardedAdCallback {
          override fun onAdCompleted() {
            openDetail(context, thumb, anime, false)
          }
        })
      } else {
        openDetail(context, thumb, anime)
      }
      return
    }
    openDetail(context, thumb, anime)
  }

  fun openDetail(context: Context, thumb: View, anime: Anime, transition: Boolean = true) {
    if (transition) {
      DetailAnimeActivity.start(context as Activity, anime, thumb)
      return
    }
    val intent = Intent(context, DetailAnimeActivity::class.java)
    intent.putExtra("anime", anime)
    context.startActivity(intent)
  }

  fun getScoreBackground(score: String): Int {
    try {
      val value = score.toFloat()
      return when {
        value >= 8f -> R.drawable.bg_high_score
        value >= 5f -> R.drawable.bg_medium_score
        else -> R.drawable.bg_low_score
      }
    } catch (_: Exception) {
      return R.drawable.bg_high_score
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimeViewHolder {
    isTv = parent.context.isAndroidTV()

    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.item_anime, parent, false)
    return AnimeViewHolder(view)
  }

  fun focusItem(view: View) {
    val context = view.context
    view.findViewById<LinearLayout>(ViewIds.root).setBackgroundColor(
      ContextCompat.getColor(context, R.color.anime_bg_focus)
    )
    view.findViewById<TextView>(ViewIds.title).setTextColor(
      ContextCompat.getColor(context, R.color.anime_title_focus)
    )

    view.animate()
      .scaleX(1.2f)
      .scaleY(1.2f)
      .start()
  }

  fun unfocusItem(view: View) {
    val context = view.context
    view.findViewById<LinearLayout>(ViewIds.root).setBackgroundColor(Color.TRANSPARENT)
    view.findViewById<TextView>(ViewIds.title).setTextColor(
      ContextCompat.getColor(context, R.color.anime_title_normal)
    )

    view.animate()
      .scaleX(1f)
      .scaleY(1f)
      .start()
  }
}
