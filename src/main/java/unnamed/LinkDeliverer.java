/*
 * Adapts a LinkCallback into an RxJava Consumer. The untyped accept casts each emitted value to a
 * List of LinkPlay, checks that it is not null and passes it to onLinksLoaded.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkDeliverer<T> implements Consumer {
  public final LinkCallback callback;

  public LinkDeliverer(LinkCallback callback) {
    this.callback = callback;
  }

  public final void accept(List<LinkPlay> list) {
    LinkCallback callback = this.callback;
    Intrinsics.checkNotNullExpressionValue(list, "it");
    callback.onLinksLoaded(list);
  }

  @Override
  public void accept(Object value) {
    // The cast checks only for List; the element types are not checked here.
    this.accept((List) value);
  }
}
