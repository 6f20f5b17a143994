/*
 * Extends BaseListener with callbacks for a View being attached to and detached from the window.
 */
package unnamed;

import android.view.View;

public interface ViewListener extends BaseListener {
    void onViewAttached(View view);

    void onViewDetached(View view);
}
