/*
 * Binds one VideoLinkFetcher to a writable property reference named "api" with a getter signature.
 * get reads and set assigns its api after a non-null cast of the receiver.
 */
package xyz.lorvelin.gotv.api.provider

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.VideoLinkFetcher

class StreamtapeInstanceProperty(receiver: VideoLinkFetcher?) :
    MutablePropertyReference0Impl(
        receiver,
        VideoLinkFetcher::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/provider/Streamtape\$Api;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as VideoLinkFetcher).api
    }

    /**
     * Null or any value that is not an Api2 throws at this cast.
     */
    override fun set(value: Any?) {
        (receiver as VideoLinkFetcher).api = value as VideoLinkFetcher.Api2
    }
}
