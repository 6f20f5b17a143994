/*
 * Exposes FlixtorApi's api property as a bound, writable property reference for reflective get and
 * set.
 */
package xyz.lorvelin.gotv.api.flixtor

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.FlixtorApi

class FlixtorInstanceProperty(receiver: FlixtorApi) :
    MutablePropertyReference0Impl(
        receiver,
        FlixtorApi::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/flixtor/Flixtor\$Api;",
        0
    ) {

  override fun get(): Any? {
    return (receiver as FlixtorApi).api
  }

  /**
   * The cast throws ClassCastException for anything other than a FlixtorApi.Api.
   */
  override fun set(value: Any?) {
    (receiver as FlixtorApi).api = value as FlixtorApi.Api
  }
}
