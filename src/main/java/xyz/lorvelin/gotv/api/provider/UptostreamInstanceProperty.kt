/*
 * A bound, mutable reference to the api property of one StreamApiProvider, named "api" with a
 * getter signature. get returns its api and set replaces it.
 */
package xyz.lorvelin.gotv.api.provider

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.StreamApiProvider

class UptostreamInstanceProperty(receiver: StreamApiProvider?) :
    MutablePropertyReference0Impl(
        receiver,
        StreamApiProvider::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/provider/Uptostream\$Api;",
        0
    ) {
    public override fun get(): Any? {
        return (receiver as StreamApiProvider?)!!.api
    }

    /**
     * The cast to the nullable StreamApi type lets null be assigned and rejects other types.
     */
    public override fun set(value: Any?) {
        (receiver as StreamApiProvider?)!!.api = value as StreamApiProvider.StreamApi?
    }
}
