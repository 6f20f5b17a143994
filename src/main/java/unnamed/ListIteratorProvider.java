package unnamed;

/**
 * Provides a list iterator over its elements.
 */
public interface ListIteratorProvider<E> extends ElementCollection<E> {

    /**
     * Returns a list iterator over the elements.
     */
    ElementListIterator<E> listIterator();
}
