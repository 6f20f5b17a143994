/*
 * A bound, writable reference to the api property of one M4uFreeApiClient, named "api". get and
 * set cast the stored receiver and access its api directly.
 */
package xyz.lorvelin.gotv.api.m4ufree

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.M4uFreeApiClient

class M4ufreeInstanceProperty(receiver: M4uFreeApiClient?) :
    MutablePropertyReference0Impl(
        receiver,
        M4uFreeApiClient::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/m4ufree/M4ufree\$Api;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as M4uFreeApiClient).api
    }

    /**
     * The non-null cast to ApiService throws on null or on any other type before the assignment.
     */
    override fun set(value: Any?) {
        (receiver as M4uFreeApiClient).api = value as M4uFreeApiClient.ApiService
    }
}
