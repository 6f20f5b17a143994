/*
 * Wraps an AnonFilesExtractor as a bound, writable property reference named "api" with a getter
 * signature. get and set reach its api through a non-null cast of the receiver.
 */
package xyz.lorvelin.gotv.api.provider

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.AnonFilesExtractor

class AnonfilesInstanceProperty(receiver: AnonFilesExtractor?) :
    MutablePropertyReference0Impl(
        receiver,
        AnonFilesExtractor::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/provider/Anonfiles\$Api;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as AnonFilesExtractor).api
    }

    /**
     * A null or non-Api2 value throws a cast exception here instead of being stored.
     */
    override fun set(value: Any?) {
        (receiver as AnonFilesExtractor).api = value as AnonFilesExtractor.Api2
    }
}
