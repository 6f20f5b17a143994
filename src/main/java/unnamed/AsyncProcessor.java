package unnamed;

public interface AsyncProcessor {
    /**
     * The result is a plain Object, so callers cast it themselves.
     */
    Object process(Object obj, Continuation2<? super Unit> continuation);

    void release(Object obj);
}
