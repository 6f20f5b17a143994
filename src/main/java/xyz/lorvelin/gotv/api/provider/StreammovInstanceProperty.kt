/*
 * A bound, mutable property reference to a StreammovApiHolder's api property, named "api". get and
 * set reach that field through the stored receiver.
 */
package xyz.lorvelin.gotv.api.provider

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.StreammovApiHolder

class StreammovInstanceProperty(receiver: StreammovApiHolder?) :
    MutablePropertyReference0Impl(
        receiver,
        StreammovApiHolder::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/provider/Streammov\$Api;",
        0
    ) {
    public override fun get(): Any? {
        return (receiver as StreammovApiHolder?)!!.api
    }

    /**
     * The value is cast to a nullable Api, so null is accepted and other types throw.
     */
    public override fun set(value: Any?) {
        (receiver as StreammovApiHolder?)!!.api = value as StreammovApiHolder.Api?
    }
}
