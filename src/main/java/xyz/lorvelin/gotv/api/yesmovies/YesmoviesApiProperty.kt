/*
 * Wraps a YesmoviesProvider's api property as a Kotlin property reference whose get and set act on
 * the bound provider the superclass stores.
 */
package xyz.lorvelin.gotv.api.yesmovies

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.YesmoviesProvider

/**
 * Bound mutable reference to the api property of a YesmoviesProvider.
 */
class YesmoviesApiProperty : MutablePropertyReference0Impl {
    /**
     * The getter signature lets reflection resolve the JVM accessor for api.
     */
    constructor(receiver: YesmoviesProvider) : super(
        receiver,
        YesmoviesProvider::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/yesmovies/Yesmovies\$Api;",
        0
    )

    override fun get(): Any? {
        return (receiver as YesmoviesProvider).api
    }

    override fun set(value: Any?) {
        (receiver as YesmoviesProvider).api = value as YesmoviesProvider.Api
    }
}
