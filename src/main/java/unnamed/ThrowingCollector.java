/*
 * FlowCollector that accepts no values: collecting an empty flow with it completes normally, while
 * the first emitted value aborts collection.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ThrowingCollector implements FlowCollector {
	// Always fails with a NullPointerException.
	@Override
	public Object emit(Object value, Continuation continuation) {
		throw null;
	}
}
