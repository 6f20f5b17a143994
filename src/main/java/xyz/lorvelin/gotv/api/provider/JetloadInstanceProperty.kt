/*
 * A mutable property reference bound to one JetloadApiHolder, reporting the name "api" and a
 * getter signature. Reads and writes forward to that receiver's api.
 */
package xyz.lorvelin.gotv.api.provider

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.JetloadApiHolder

class JetloadInstanceProperty(receiver: JetloadApiHolder?) : MutablePropertyReference0Impl(
    receiver,
    JetloadApiHolder::class.java,
    "api",
    "getApi()Lxyz/lorvelin/gotv/api/provider/Jetload\$Api;",
    0
) {
    public override fun get(): Any? {
        return (receiver as JetloadApiHolder?)!!.api
    }

    /**
     * The nullable cast lets null be stored, while values of other types throw.
     */
    public override fun set(value: Any?) {
        (receiver as JetloadApiHolder?)!!.api = value as JetloadApiHolder.Api?
    }
}
