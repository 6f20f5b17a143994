package unnamed

/**
 * Holder of the IpApi geo-IP client; nothing in the app builds or calls it yet.
 */
object IpApiHolder {
    /**
     * Null until set; the empty Api declares no calls.
     */
    var api: Api? = null

    interface Api
}
