/*
 * A writable property reference bound to one ApiHolder, reporting the name "api" and a getter
 * signature. get reads and set writes that receiver's api.
 */
package xyz.lorvelin.gotv.api.primewire

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.ApiHolder

class PrimewireInstanceProperty(receiver: ApiHolder?) :
    MutablePropertyReference0Impl(
        receiver,
        ApiHolder::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/primewire/Primewire\$Api;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as ApiHolder).api
    }

    /**
     * The non-null cast rejects null as well as any value that is not an Api2.
     */
    override fun set(value: Any?) {
        (receiver as ApiHolder).api = value as ApiHolder.Api2
    }
}
