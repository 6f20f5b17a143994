/*
 * Wraps one SchoolBaleBale2ApiHolder as a bound, writable property reference named "api". get
 * returns that holder's api and set replaces it, both after casting the stored receiver.
 */
package xyz.lorvelin.gotv.api.provider

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.SchoolBaleBale2ApiHolder

class Schoolbalebale2InstanceProperty(receiver: SchoolBaleBale2ApiHolder?) :
    MutablePropertyReference0Impl(
        receiver,
        SchoolBaleBale2ApiHolder::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/provider/Schoolbalebale2\$Api;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as SchoolBaleBale2ApiHolder?)!!.api
    }

    override fun set(value: Any?) {
        (receiver as SchoolBaleBale2ApiHolder?)!!.api = value as SchoolBaleBale2ApiHolder.Api?
    }
}
