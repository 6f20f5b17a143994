/*
 * Exposes Bflix's api property as a bound, writable property reference for reflective get and set.
 */
package xyz.lorvelin.gotv.api.bflix

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.Bflix

class BflixInstanceProperty(receiver: Bflix) :
    MutablePropertyReference0Impl(
        receiver,
        Bflix::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/bflix/Bflix\$Api;",
        0
    ) {

  override fun get(): Any? {
    return (receiver as Bflix).api
  }

  /**
   * The cast throws ClassCastException for anything other than a Bflix.Api.
   */
  override fun set(value: Any?) {
    (receiver as Bflix).api = value as Bflix.Api
  }
}
