/*
 * A writable property reference bound to a LinkRepository, named "api" with a getter signature.
 * get reads and set writes its api through a non-null cast of the receiver.
 */
package xyz.lorvelin.gotv.api.provider

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.LinkRepository

class Stream365InstanceProperty(receiver: LinkRepository?) :
    MutablePropertyReference0Impl(
        receiver,
        LinkRepository::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/provider/Stream365\$Api;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as LinkRepository).api
    }

    /**
     * Casting to the non-null StreamService makes a null or mistyped value throw before
     * assignment.
     */
    override fun set(value: Any?) {
        (receiver as LinkRepository).api = value as LinkRepository.StreamService
    }
}
