/*
 * Source whose load() never returns: throw null raises NullPointerException.
 */
package unnamed;

public final class StubSource<R>
  implements Source<R> {

  @Override public final Result2<R> load() {
    throw null;
  }
}
