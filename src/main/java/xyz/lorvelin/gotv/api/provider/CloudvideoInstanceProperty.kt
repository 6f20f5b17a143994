package xyz.lorvelin.gotv.api.provider

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.CloudVideoApiHolder

/**
 * A bound, writable reference to a CloudVideoApiHolder's api property, passing its name and getter
 * signature to the base class. get and set forward to that receiver.
 */
class CloudvideoInstanceProperty(receiver: CloudVideoApiHolder?) :
    MutablePropertyReference0Impl(
        receiver,
        CloudVideoApiHolder::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/provider/Cloudvideo\$Api;",
        0
    ) {
    public override fun get(): Any? {
        return (receiver as CloudVideoApiHolder?)!!.api
    }

    /**
     * Null is allowed as the new value because the cast is to a nullable type.
     */
    public override fun set(value: Any?) {
        (receiver as CloudVideoApiHolder?)!!.api = value as CloudVideoApiHolder.Api?
    }
}
