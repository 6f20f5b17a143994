package xyz.lorvelin.gotv.api.provider

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.ClipApiHolder

/**
 * Binds one ClipApiHolder to a writable property reference named "api" with a getter signature.
 * get returns its api and set replaces it via the stored receiver.
 */
class ClipwatchingInstanceProperty(receiver: ClipApiHolder?) :
    MutablePropertyReference0Impl(
        receiver,
        ClipApiHolder::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/provider/Clipwatching\$Api;",
        0
    ) {
    public override fun get(): Any? {
        return (receiver as ClipApiHolder?)!!.api
    }

    /**
     * The value is cast to the nullable ClipApi type, so null is accepted and other types throw.
     */
    public override fun set(value: Any?) {
        (receiver as ClipApiHolder?)!!.api = value as ClipApiHolder.ClipApi?
    }
}
