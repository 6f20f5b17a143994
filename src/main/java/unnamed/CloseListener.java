/*
 * Callback with one method, onClose, which takes no arguments and returns nothing.
 */
package unnamed;

public interface CloseListener {
    void onClose();
}
