/*
 * Exposes Flixtoris's api property as a bound, writable property reference for reflective get and
 * set.
 */
package xyz.lorvelin.gotv.api.flixtoris

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.Flixtoris

class FlixtorisInstanceProperty(receiver: Flixtoris) :
    MutablePropertyReference0Impl(
        receiver,
        Flixtoris::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/flixtoris/Flixtoris\$Api;",
        0
    ) {

  override fun get(): Any? {
    return (receiver as Flixtoris).api
  }

  /**
   * The cast throws ClassCastException for anything other than a Flixtoris.Api.
   */
  override fun set(value: Any?) {
    (receiver as Flixtoris).api = value as Flixtoris.Api
  }
}
