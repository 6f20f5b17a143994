/*
 * Captures an h11, an lz0 and an int, and passes all three to the static h11.d whenever execute()
 * runs. The call is therefore deferred until execute is invoked and is repeated on each
 * invocation.
 */
package unnamed;

public final class DeferredExecution implements x21.a {
   public final h11 source;
   public final lz0 input;
   public final int position;

   public DeferredExecution(h11 source, lz0 input, int position) {
      this.source = source;
      this.input = input;
      this.position = position;
   }

   public static x21.a create(h11 source, lz0 input, int position) {
      return new DeferredExecution(source, input, position);
   }

   @Override
   public Object execute() {
      return h11.d(this.source, this.input, this.position);
   }
}
