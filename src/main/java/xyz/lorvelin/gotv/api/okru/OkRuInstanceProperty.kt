/*
 * A bound mutable property reference to one OkVideoRepository's api property, named "api". get and
 * set forward through a non-null cast of the stored receiver.
 */
package xyz.lorvelin.gotv.api.okru

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.OkVideoRepository

class OkRuInstanceProperty(receiver: OkVideoRepository?) :
    MutablePropertyReference0Impl(
        receiver,
        OkVideoRepository::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/okru/OkRu\$Api;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as OkVideoRepository).api
    }

    /**
     * Casting to the non-null Api2 makes a null or wrongly typed value throw before the field
     * changes.
     */
    override fun set(value: Any?) {
        (receiver as OkVideoRepository).api = value as OkVideoRepository.Api2
    }
}
