package xyz.lorvelin.gotv.api.m4ufree

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.ApiClient2

/**
 * Bound reference to the receiver's api property.
 */
class M4ufreeInstanceProperty(receiver: ApiClient2?) :
    MutablePropertyReference0Impl(
        receiver,
        ApiClient2::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/m4ufree/M4ufree\$Api;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as ApiClient2).api
    }

    /**
     * A null value or receiver fails the non-null casts and throws.
     */
    override fun set(value: Any?) {
        (receiver as ApiClient2).api = value as ApiClient2.ApiService
    }
}
