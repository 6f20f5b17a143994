/*
 * Wraps a JawCloudSource as a writable property reference named "api" with a getter signature. get
 * reads and set assigns that receiver's api field.
 */
package xyz.lorvelin.gotv.api.provider

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.JawCloudSource

class JawcloudInstanceProperty(receiver: JawCloudSource?) :
    MutablePropertyReference0Impl(
        receiver,
        JawCloudSource::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/provider/Jawcloud\$Api;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as JawCloudSource).api
    }

    /**
     * Only a non-null JawCloudApi passes this cast; anything else throws.
     */
    override fun set(value: Any?) {
        (receiver as JawCloudSource).api = value as JawCloudSource.JawCloudApi
    }
}
