/*
 * Wraps one HydraxApiHolder as a writable property reference named "api". get reads and set writes
 * that holder's api field through the stored receiver.
 */
package xyz.lorvelin.gotv.api.hydrax

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.HydraxApiHolder

class HydraxInstanceProperty(receiver: HydraxApiHolder?) : MutablePropertyReference0Impl(
    receiver, HydraxApiHolder::class.java, "api",
    "getApi()Lxyz/lorvelin/gotv/api/hydrax/Hydrax\$Api;", 0
) {
    public override fun get(): Any? {
        // A null receiver passes the nullable cast but fails at the !! with a
        // NullPointerException.
        return (receiver as HydraxApiHolder?)!!.api
    }

    public override fun set(value: Any?) {
        (receiver as HydraxApiHolder?)!!.api = value as HydraxApiHolder.Api?
    }
}
