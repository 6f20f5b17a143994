package xyz.lorvelin.gotv.api.provider

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.ApiProvider2

/**
 * Bound reference to the receiver's api property.
 */
class DoodInstanceProperty(receiver: ApiProvider2?) :
    MutablePropertyReference0Impl(
        receiver,
        ApiProvider2::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/provider/Dood\$Api;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as ApiProvider2).api
    }

    /**
     * A null value or receiver fails the non-null casts and throws.
     */
    override fun set(value: Any?) {
        (receiver as ApiProvider2).api = value as ApiProvider2.Api2
    }
}
