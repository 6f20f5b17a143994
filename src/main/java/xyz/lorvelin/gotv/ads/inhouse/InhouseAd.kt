package xyz.lorvelin.gotv.ads.inhouse

/** One of the app's own house ads, as the remote settings list them. */
data class InhouseAd(
        val title: String,
        val subtitle: String,
        val imageUrl: String,
        val actionText: String,
        val clickUrl: String
)
