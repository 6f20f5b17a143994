/*
 * A bound mutable property reference to the api property of one DoodApiProvider, named "api". get
 * and set cast the stored receiver non-null and access its api.
 */
package xyz.lorvelin.gotv.api.provider

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.DoodApiProvider

class DoodInstanceProperty(receiver: DoodApiProvider?) :
    MutablePropertyReference0Impl(
        receiver,
        DoodApiProvider::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/provider/Dood\$Api;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as DoodApiProvider).api
    }

    /**
     * The non-null cast to Api2 throws on null or on another type before the write.
     */
    override fun set(value: Any?) {
        (receiver as DoodApiProvider).api = value as DoodApiProvider.Api2
    }
}
