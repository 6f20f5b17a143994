/*
 * Wraps the WindowId of a view so tokens compare and hash by that id: two views in the same window
 * give equal tokens.
 */
package unnamed;

import android.view.View;
import android.view.WindowId;

public class WindowToken implements WindowIdentity {
    public final WindowId windowId;

    public WindowToken(View view) {
        this.windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof WindowToken) && ((WindowToken) o).windowId.equals(this.windowId);
    }

    @Override
    public int hashCode() {
        return this.windowId.hashCode();
    }
}
