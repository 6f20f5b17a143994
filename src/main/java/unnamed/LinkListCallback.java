/*
 * Passes each list of LinkPlay entries from the observable to a LinkCallback's onLinksLoaded; a
 * null list fails the not-null check before the callback is reached.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

import java.util.List;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkListCallback<T> implements Consumer<List<LinkPlay>> {
   public final LinkCallback callback;

   public LinkListCallback(LinkCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void accept(List<LinkPlay> it) {
      LinkCallback target = this.callback;
      Intrinsics.checkNotNullExpressionValue(it, "it");
      target.onLinksLoaded(it);
   }
}
