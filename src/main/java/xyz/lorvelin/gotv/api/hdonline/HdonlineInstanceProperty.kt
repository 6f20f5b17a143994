/*
 * A bound, writable property reference to the api property of one AnimeApiProvider receiver,
 * reporting the name "api" and a getter signature. get and set cast the receiver and forward.
 */
package xyz.lorvelin.gotv.api.hdonline

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.AnimeApiProvider

class HdonlineInstanceProperty(receiver: AnimeApiProvider?) :
    MutablePropertyReference0Impl(
        receiver,
        AnimeApiProvider::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/hdonline/Hdonline\$Api;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as AnimeApiProvider).api
    }

    /**
     * The value is cast to the non-null AnimeService type, so a null or a different type throws a
     * cast exception before anything is written.
     */
    override fun set(value: Any?) {
        (receiver as AnimeApiProvider).api = value as AnimeApiProvider.AnimeService
    }
}
