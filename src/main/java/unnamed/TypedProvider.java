package unnamed;

import javax.inject.Provider;

/**
 * Marker interface that adds nothing to Provider.
 */
public interface TypedProvider<T> extends Provider<T> {
}
