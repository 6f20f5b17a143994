/*
 * Binds one MyIpHolder to a writable property reference named "api". get returns its api and set
 * replaces it, both through the stored receiver.
 */
package xyz.lorvelin.gotv.api.iplocation

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.MyIpHolder

class MyIpInstanceProperty(receiver: MyIpHolder?) : MutablePropertyReference0Impl(
    receiver,
    MyIpHolder::class.java,
    "api",
    "getApi()Lxyz/lorvelin/gotv/api/iplocation/MyIp\$Api;",
    0
) {
    public override fun get(): Any? {
        return (receiver as MyIpHolder?)!!.api
    }

    /**
     * The cast to the nullable Api type lets null through as the new value.
     */
    public override fun set(value: Any?) {
        (receiver as MyIpHolder?)!!.api = value as MyIpHolder.Api?
    }
}
