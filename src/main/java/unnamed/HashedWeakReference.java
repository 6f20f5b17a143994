/*
 * A weak reference that records its referent's hash code at construction, so the hash stays
 * available after the referent is collected.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class HashedWeakReference<T> extends WeakReference<T> {
   public final int hash;

   public HashedWeakReference(T referent, ReferenceQueue<T> queue) {
      super(referent, queue);
      int code;
      if (referent != null) {
         code = referent.hashCode();
      } else {
         // A null referent gets hash 0.
         code = 0;
      }

      // After collection get() returns null, but hash still holds the code taken here.
      this.hash = code;
   }
}
