/*
 * FlowEmitter whose emit always throws a NullPointerException and ignores its arguments.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class NullEmitter implements FlowEmitter{
   @Override
   public Object emit(Object obj, Continuation continuation) {
      throw null;
   }
}
