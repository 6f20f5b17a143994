/*
 * Binds a MixdropApiHolder to a writable property reference named "api". get returns and set
 * replaces its api through the stored receiver.
 */
package xyz.lorvelin.gotv.api.provider

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.MixdropApiHolder

class MixdropInstanceProperty(receiver: MixdropApiHolder?) :
    MutablePropertyReference0Impl(
        receiver,
        MixdropApiHolder::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/provider/Mixdrop\$Api;",
        0
    ) {
    public override fun get(): Any? {
        // The nullable cast followed by !! makes a null receiver fail with a NullPointerException.
        return (receiver as MixdropApiHolder?)!!.api
    }

    public override fun set(value: Any?) {
        (receiver as MixdropApiHolder?)!!.api = value as MixdropApiHolder.Api?
    }
}
