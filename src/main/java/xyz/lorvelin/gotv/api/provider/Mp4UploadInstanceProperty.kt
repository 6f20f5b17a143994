/*
 * A bound, writable reference to the api property of one Mp4UploadApiHolder, with the name "api"
 * and a getter signature. get and set forward to that receiver.
 */
package xyz.lorvelin.gotv.api.provider

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.Mp4UploadApiHolder

class Mp4UploadInstanceProperty(receiver: Mp4UploadApiHolder?) :
    MutablePropertyReference0Impl(
        receiver,
        Mp4UploadApiHolder::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/provider/Mp4Upload\$Api;",
        0
    ) {
    public override fun get(): Any? {
        return (receiver as Mp4UploadApiHolder?)!!.api
    }

    /**
     * Because the cast target is nullable, null can be written; any other type throws.
     */
    public override fun set(value: Any?) {
        (receiver as Mp4UploadApiHolder?)!!.api = value as Mp4UploadApiHolder.Api?
    }
}
