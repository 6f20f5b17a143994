/*
 * A bound, writable reference to an IpApiHolder's api property, passing the receiver, owner class,
 * name and getter signature to its base class. get and set forward to that receiver.
 */
package xyz.lorvelin.gotv.api.iplocation

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.IpApiHolder

class IpApiInstanceProperty(receiver: IpApiHolder?) : MutablePropertyReference0Impl(
    receiver,
    IpApiHolder::class.java,
    "api",
    "getApi()Lxyz/lorvelin/gotv/api/iplocation/IpApi\$Api;",
    0
) {
    public override fun get(): Any? {
        // !! turns a null receiver into a NullPointerException.
        return (receiver as IpApiHolder?)!!.api
    }

    public override fun set(value: Any?) {
        (receiver as IpApiHolder?)!!.api = value as IpApiHolder.Api?
    }
}
