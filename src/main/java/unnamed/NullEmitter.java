package unnamed;

public final class NullEmitter implements FlowEmitter{
   @Override
   public Object emit(Object obj, Continuation2 continuation) {
      // Throws NullPointerException on every call, so this emitter never emits.
      throw null;
   }
}
