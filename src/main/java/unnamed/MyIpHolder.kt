package unnamed

/**
 * Holder of the MyIp geo-IP client; nothing in the app builds or calls it yet.
 */
object MyIpHolder {
    /**
     * Stays null until assigned; nothing here builds a default client.
     */
    var api: Api? = null

    interface Api
}
