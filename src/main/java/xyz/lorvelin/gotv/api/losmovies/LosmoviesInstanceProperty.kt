/*
 * Wraps one LosmoviesApiHolder as a bound mutable property reference named "api", so that holder's
 * api can be read and replaced through the reference's get and set.
 */
package xyz.lorvelin.gotv.api.losmovies

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.LosmoviesApiHolder

class LosmoviesInstanceProperty(receiver: LosmoviesApiHolder?) : MutablePropertyReference0Impl(
    receiver,
    LosmoviesApiHolder::class.java,
    "api",
    "getApi()Lxyz/lorvelin/gotv/api/losmovies/Losmovies\$Api;",
    0
) {
    public override fun get(): Any? {
        return (receiver as LosmoviesApiHolder?)!!.api
    }

    /**
     * Null is accepted as the new value because the cast target is nullable.
     */
    public override fun set(value: Any?) {
        (receiver as LosmoviesApiHolder?)!!.api = value as LosmoviesApiHolder.Api2?
    }
}
