/*
 * A mutable property reference to one MstreamApiHolder's api, named "api" with a getter signature.
 * get reads and set assigns it through the receiver.
 */
package xyz.lorvelin.gotv.api.provider

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.MstreamApiHolder

class MstreamInstanceProperty(receiver: MstreamApiHolder?) : MutablePropertyReference0Impl(
    receiver, MstreamApiHolder::class.java, "api",
    "getApi()Lxyz/lorvelin/gotv/api/provider/Mstream\$Api;", 0
) {
    override fun get(): Any? {
        // A null receiver gets past the cast but throws at !!.
        return (receiver as MstreamApiHolder?)!!.api
    }

    override fun set(value: Any?) {
        (receiver as MstreamApiHolder?)!!.api = value as MstreamApiHolder.Api?
    }
}
