package xyz.lorvelin.gotv.view

/** One donation pack. */
data class DonatePack(val id: String, val title: String, val price: String, val icon: String)
