/*
 * Declares a membership test, an observable count and clearing on top of ItemSource2 and
 * FlowEmitter.
 */
package unnamed;

public interface SelectionStore<T> extends ItemSource2<T>, FlowEmitter<T> {

	boolean contains(T item);

	Observable2<Integer> observeCount();

	void clear();
}
