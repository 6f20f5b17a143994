/*
 * Mutable holder for one index, which starts at -1 until a value is assigned.
 */
package unnamed;

public class SelectionState {
    public int index = -1;

    public SelectionState() {
    }
}
