package unnamed

// Holders of site and host clients that the app names but nothing builds or calls yet (the hosts'
// embed pages are read by HostPageExtractor).

object AparatApiHolder {
    /**
     * Not assigned in this file; null until something sets it.
     */
    var api: Api? = null

    /**
     * Empty, so a client built from it would offer no calls.
     */
    interface Api
}

object CloudVideoApiHolder {
    var api: Api? = null

    interface Api
}

object JetloadApiHolder {
    var api: Api? = null

    interface Api
}

object MixdropApiHolder {
    var api: Api? = null

    interface Api
}

object MstreamApiHolder {
    var api: Api? = null

    interface Api
}

object SchoolBaleBale2ApiHolder {
    var api: Api? = null

    interface Api
}

object SupervideoApiHolder {
    var api: Api? = null

    interface Api
}

object Mp4UploadApiHolder {
    var api: Api? = null

    interface Api
}

object HydraxApiHolder {
    var api: Api? = null

    interface Api
}

object MotvApiHolder {
    var api: Api? = null

    interface Api
}

object Bflix {
    var api: Api? = null

    interface Api
}

object Flixanity {
    var api: Api? = null

    interface Api
}

object MiradetodoApiHolder {
    var api: Api? = null

    interface Api
}
