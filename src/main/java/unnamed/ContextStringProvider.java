/*
 * Gives back a string worked out from an Android Context when called.
 */
package unnamed;

import android.content.Context;

public interface ContextStringProvider {
    String provide(Context context);
}
