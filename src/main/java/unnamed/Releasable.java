/*
 * Interface with one release method, whose two type parameters it never uses.
 */
package unnamed;

public interface Releasable<IT, SL> {
    void release();
}
