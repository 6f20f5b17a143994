package unnamed

// Holders of the host clients that the app names; the hosts' embed pages are read by HostPageExtractor,
// so nothing builds or calls these clients yet.

object AparatApiHolder {
    var api: Api? = null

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
