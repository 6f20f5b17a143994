/*
 * Coroutine context element that carries a public mutable active flag. Every instance is
 * registered under the single static KEY, so a coroutine context holds at most one of them, and a
 * lookup by KEY returns that element.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.coroutines.CoroutineContext;

public final class ApiCoroutineContext extends AbstractCoroutineContextElement {
   public static final Key KEY = new Key((DefaultConstructorMarker)null);
   public boolean active;

   public ApiCoroutineContext() {
      super(KEY);
   }


   public static final class Key implements CoroutineContext.Key<ApiCoroutineContext> {
      public Key() {
      }

      /**
       * Accepts a marker argument only to delegate to the no-arg constructor; KEY is built through
       * this path with null.
       */
      public Key(DefaultConstructorMarker marker) {
         this();
      }
   }
}
