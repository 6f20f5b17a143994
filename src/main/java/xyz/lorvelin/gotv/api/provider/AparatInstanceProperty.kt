/*
 * A mutable property reference bound to an AparatApiHolder, exposing its api under the name "api".
 * get reads and set assigns it through the stored receiver.
 */
package xyz.lorvelin.gotv.api.provider

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.AparatApiHolder

class AparatInstanceProperty(receiver: AparatApiHolder?) : MutablePropertyReference0Impl(
    receiver,
    AparatApiHolder::class.java,
    "api",
    "getApi()Lxyz/lorvelin/gotv/api/provider/Aparat\$Api;",
    0
) {
    public override fun get(): Any? {
        return (receiver as AparatApiHolder?)!!.api
    }

    /**
     * The nullable cast lets null be assigned; any other type throws.
     */
    public override fun set(value: Any?) {
        (receiver as AparatApiHolder?)!!.api = value as AparatApiHolder.Api?
    }
}
