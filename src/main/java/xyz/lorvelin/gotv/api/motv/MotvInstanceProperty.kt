/*
 * Binds a MotvApiHolder to a writable property reference named "api" with a getter signature. get
 * returns and set replaces that holder's api.
 */
package xyz.lorvelin.gotv.api.motv

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.MotvApiHolder

class MotvInstanceProperty(receiver: MotvApiHolder?) : MutablePropertyReference0Impl(
    receiver,
    MotvApiHolder::class.java,
    "api",
    "getApi()Lxyz/lorvelin/gotv/api/motv/Motv\$Api;",
    0
) {
    public override fun get(): Any? {
        return (receiver as MotvApiHolder?)!!.api
    }

    /**
     * The nullable cast means null can be written; other types throw.
     */
    public override fun set(value: Any?) {
        (receiver as MotvApiHolder?)!!.api = value as MotvApiHolder.Api?
    }
}
