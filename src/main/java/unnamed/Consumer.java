/*
 * Callback interface with one method that receives a single result of type T.
 */
package unnamed;

public interface Consumer<T> {
  void onResult(T result);
}
