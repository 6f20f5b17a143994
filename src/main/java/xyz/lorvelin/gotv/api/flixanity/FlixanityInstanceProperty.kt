/*
 * Exposes Flixanity's api property as a bound, writable property reference for reflective get and
 * set.
 */
package xyz.lorvelin.gotv.api.flixanity

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.Flixanity

class FlixanityInstanceProperty(receiver: Flixanity) :
    MutablePropertyReference0Impl(
        receiver,
        Flixanity::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/flixanity/Flixanity\$Api;",
        0
    ) {

  override fun get(): Any? {
    return (receiver as Flixanity).api
  }

  /**
   * The cast throws ClassCastException for anything other than a Flixanity.Api.
   */
  override fun set(value: Any?) {
    (receiver as Flixanity).api = value as Flixanity.Api
  }
}
