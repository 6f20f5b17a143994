/*
 * Exposes Fembed's api property as a bound, writable property reference for reflective get and
 * set.
 */
package xyz.lorvelin.gotv.api.fembed

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.Fembed

class FembedInstanceProperty(receiver: Fembed) :
    MutablePropertyReference0Impl(
        receiver,
        Fembed::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/fembed/Fembed\$Api;",
        0
    ) {

  override fun get(): Any? {
    return (receiver as Fembed).api
  }

  /**
   * The cast throws ClassCastException for anything other than a Fembed.Api.
   */
  override fun set(value: Any?) {
    (receiver as Fembed).api = value as Fembed.Api
  }
}
