package xyz.lorvelin.gotv.api.flixtor

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unnamed.Flixtor

class FlixtorInstanceProperty(receiver: Flixtor) :
    MutablePropertyReference0Impl(
        receiver,
        Flixtor::class.java,
        "api",
        "getApi()Lxyz/lorvelin/gotv/api/flixtor/Flixtor\$Api;",
        0
    ) {

  override fun get(): Any? {
    return (receiver as Flixtor).api
  }

  override fun set(value: Any?) {
    (receiver as Flixtor).api = value as Flixtor.Api
  }
}
