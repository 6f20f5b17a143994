/*
 * A mutable property reference bound to a ServiceHolder, exposing its api under the name "api"
 * with a getter signature. Reads and writes go straight to that receiver.
 */
package xyz.lorvelin.gotv.api.imdb

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.ServiceHolder

class ImdbInstanceProperty(receiver: ServiceHolder?) : MutablePropertyReference0Impl(
    receiver,
    ServiceHolder::class.java,
    "api",
    "getApi()Lxyz/lorvelin/gotv/api/imdb/Imdb\$Api;",
    0
) {
    public override fun get(): Any? {
        return (receiver as ServiceHolder?)!!.api
    }

    /**
     * The nullable cast lets null be written; a value of another type throws.
     */
    public override fun set(value: Any?) {
        (receiver as ServiceHolder?)!!.api = value as ServiceHolder.Api?
    }
}
