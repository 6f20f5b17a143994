package xyz.lorvelin.gotv.view

/** One pack of the upgrade screen; [type] is "sub" for a subscription, else a one-time purchase. */
data class VipPack(
    val id: String,
    val title: String,
    val price: String,
    val discount: String,
    val type: String,
    val alert: String,
    val icon: String
)
