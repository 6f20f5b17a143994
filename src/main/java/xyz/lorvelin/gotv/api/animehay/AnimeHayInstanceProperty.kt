/*
 * Exposes AnimeHay's api property as a bound, writable property reference for reflective get and
 * set.
 */
package xyz.lorvelin.gotv.api.animehay

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.AnimeHay

class AnimeHayInstanceProperty(receiver: AnimeHay) :
    MutablePropertyReference0Impl(
        receiver,
        AnimeHay::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/animehay/AnimeHay\$Api;",
        0
    ) {

  override fun get(): Any? {
    return (receiver as AnimeHay).api
  }

  /**
   * The cast throws ClassCastException if the value is not an AnimeHay.Api.
   */
  override fun set(value: Any?) {
    (receiver as AnimeHay).api = value as AnimeHay.Api
  }
}
