/*
 * Creates action modes from callbacks and registers or unregisters active modes.
 */
package unnamed;

import android.view.ActionMode;

public interface Dispatcher {
    ActionMode create(ActionMode.Callback callback);

    void register(ActionMode mode);

    void unregister(ActionMode mode);
}
