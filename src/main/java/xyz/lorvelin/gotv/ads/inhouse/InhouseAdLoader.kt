package xyz.lorvelin.gotv.ads.inhouse

import android.content.Context
import org.json.JSONArray
import unnamed.AppConfig

/**
 * The house ads come with the app's remote settings ([AppConfig.getInhouseAds]); each load picks one
 * of them at random.
 */
object InhouseAdLoader {
    @JvmStatic
    fun loadAd(context: Context): InhouseAd? {
        val ads = JSONArray(AppConfig.instance.getInhouseAds())
        if (ads.length() == 0) return null
        // Each ad in the list is equally likely to be picked. Missing fields become empty strings.
        val ad = ads.getJSONObject((0 until ads.length()).random())
        return InhouseAd(
                ad.optString("title"),
                ad.optString("subtitle"),
                ad.optString("image_url"),
                ad.optString("action_text"),
                ad.optString("click_url")
        )
    }
}
