package xyz.lorvelin.gotv.api.losmovies

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.ApiHolder3

/**
 * Bound reference to the receiver's api property.
 */
class LosmoviesInstanceProperty(receiver: ApiHolder3?) : MutablePropertyReference0Impl(
    receiver,
    ApiHolder3::class.java,
    "api",
    "getApi()Lxyz/lorvelin/gotv/api/losmovies/Losmovies\$Api;",
    0
) {
    public override fun get(): Any? {
        return (receiver as ApiHolder3?)!!.api
    }

    /**
     * A null receiver throws at "!!", but a null value is stored.
     */
    public override fun set(value: Any?) {
        (receiver as ApiHolder3?)!!.api = value as ApiHolder3.Api2?
    }
}
