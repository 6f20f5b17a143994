/*
 * Exposes Gostream's api property as a bound, writable property reference for reflective get and
 * set.
 */
package xyz.lorvelin.gotv.api.gostream

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.Gostream

class GostreamInstanceProperty(receiver: Gostream) :
    MutablePropertyReference0Impl(
        receiver,
        Gostream::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/gostream/Gostream\$Api;",
        0
    ) {

  override fun get(): Any? {
    return (receiver as Gostream).api
  }

  /**
   * The cast throws ClassCastException for anything other than a Gostream.Api.
   */
  override fun set(value: Any?) {
    (receiver as Gostream).api = value as Gostream.Api
  }
}
