/*
 * A writable property reference bound to a LookMovieApiHolder, reporting the name "api" and a
 * getter signature. get reads and set assigns that holder's api field.
 */
package xyz.lorvelin.gotv.api.lookmovie

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.LookMovieApiHolder

class LookmovieInstanceProperty(receiver: LookMovieApiHolder?) :
    MutablePropertyReference0Impl(
        receiver,
        LookMovieApiHolder::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/lookmovie/Lookmovie\$Api;",
        0
    ) {
    public override fun get(): Any? {
        return (receiver as LookMovieApiHolder?)!!.api
    }

    /**
     * The value must be an Api2 or null; the nullable cast rejects only other types.
     */
    public override fun set(value: Any?) {
        (receiver as LookMovieApiHolder?)!!.api = value as LookMovieApiHolder.Api2?
    }
}
