/*
 * Rx success consumer that passes each loaded list of LinkPlay items straight to its LinkCallback.
 */
package unnamed;

import java.util.List;

import io.reactivex.functions.Consumer;
import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkPlayConsumer implements Consumer<List<LinkPlay>> {
   public final LinkCallback callback;

   @Override
   public final void accept(List<LinkPlay> it) {
      this.callback.onLinksLoaded(it);
   }

   public LinkPlayConsumer(LinkCallback callback) {
      this.callback = callback;
   }
}
