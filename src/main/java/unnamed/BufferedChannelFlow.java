/*
 * A flow subclass whose collect method, i, always throws NullPointerException.
 */
package unnamed;

public final class BufferedChannelFlow<T> extends k16<T> {
    @Override
    public Object i(r06<? super T> collector, zq5<? super cp5> continuation) {
        throw null;
    }
}
