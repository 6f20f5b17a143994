/*
 * Single-method test that answers true or false for one value.
 */
package unnamed;

public interface Predicate<T> {
    boolean test(T t);
}
