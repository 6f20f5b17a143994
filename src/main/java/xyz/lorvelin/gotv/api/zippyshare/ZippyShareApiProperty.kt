/*
 * Wraps a ZippyShareProvider's api property as a Kotlin property reference; get and set cast the
 * receiver the superclass stores and act on its api.
 */
package xyz.lorvelin.gotv.api.zippyshare

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.ZippyShareProvider

/**
 * Bound mutable reference to the api property of a ZippyShareProvider.
 */
class ZippyShareApiProperty : MutablePropertyReference0Impl {
    constructor(receiver: ZippyShareProvider) : super(
        receiver,
        ZippyShareProvider::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/zippyshare/ZippyShare\$Api;",
        0
    )

    override fun get(): Any? {
        return (receiver as ZippyShareProvider).api
    }

    /**
     * Any value other than a ZippyShareProvider.Api fails the cast before assignment.
     */
    override fun set(value: Any?) {
        (receiver as ZippyShareProvider).api = value as ZippyShareProvider.Api
    }
}
