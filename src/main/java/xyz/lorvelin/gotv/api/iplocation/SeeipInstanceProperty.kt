/*
 * A mutable property reference to the api property of one CountryInfoClient, named "api" with a
 * getter signature. get and set forward to that receiver after casting it.
 */
package xyz.lorvelin.gotv.api.iplocation

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.CountryInfoClient

class SeeipInstanceProperty(receiver: CountryInfoClient?) : MutablePropertyReference0Impl(
    receiver,
    CountryInfoClient::class.java,
    "api",
    "getApi()Lxyz/lorvelin/gotv/api/iplocation/Seeip\$Api;",
    0
) {
    public override fun get(): Any? {
        return (receiver as CountryInfoClient?)!!.api
    }

    /**
     * The nullable cast lets null be stored; any other type throws a cast exception first.
     */
    public override fun set(value: Any?) {
        (receiver as CountryInfoClient?)!!.api = value as CountryInfoClient.Api?
    }
}
