/*
 * Collector whose collect always throws a NullPointerException through throw null.
 */
package unnamed;

public final class NullCollector implements Collector {
   public Block delegate;

   @Override
   public Object collect(FlowEmitter flow, Continuation2 continuation) {
      throw null;
   }
}
