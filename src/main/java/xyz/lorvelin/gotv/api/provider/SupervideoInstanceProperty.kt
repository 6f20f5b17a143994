/*
 * A writable property reference bound to a SupervideoApiHolder, reporting the name "api" and a
 * getter signature. get and set forward to that receiver's api.
 */
package xyz.lorvelin.gotv.api.provider

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.SupervideoApiHolder

class SupervideoInstanceProperty(receiver: SupervideoApiHolder?) :
    MutablePropertyReference0Impl(
        receiver,
        SupervideoApiHolder::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/provider/Supervideo\$Api;",
        0
    ) {
    public override fun get(): Any? {
        return (receiver as SupervideoApiHolder?)!!.api
    }

    /**
     * The nullable cast allows null to be stored; any other type throws.
     */
    public override fun set(value: Any?) {
        (receiver as SupervideoApiHolder?)!!.api = value as SupervideoApiHolder.Api?
    }
}
