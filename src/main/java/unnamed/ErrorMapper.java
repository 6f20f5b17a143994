/*
 * A singleton function that hands a Throwable to p21.w.
 */
package unnamed;

public final class ErrorMapper implements p21.b {
    public static final ErrorMapper INSTANCE = new ErrorMapper();

    public static p21.b getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        // The cast fails if the argument isn't a Throwable; when p21.w returns, the method then
        // throws NullPointerException.
        p21.w((Throwable) obj);
        throw null;
    }
}
