/*
 * A mutable property reference bound to a MiradetodoApiHolder and exposing its api under the name
 * "api" with a getter signature. Reads and writes forward to that one receiver.
 */
package xyz.lorvelin.gotv.api.miradetodo

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.MiradetodoApiHolder

class MiradetodoInstanceProperty(receiver: MiradetodoApiHolder?) :
    MutablePropertyReference0Impl(
        receiver,
        MiradetodoApiHolder::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/miradetodo/Miradetodo\$Api;",
        0
    ) {
    public override fun get(): Any? {
        // The receiver is cast to a nullable type and then !!, so a null receiver fails here with
        // a NullPointerException.
        return (receiver as MiradetodoApiHolder?)!!.api
    }

    public override fun set(value: Any?) {
        (receiver as MiradetodoApiHolder?)!!.api = value as MiradetodoApiHolder.Api?
    }
}
