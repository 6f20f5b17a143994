/*
 * A contract for objects that can export their state as a Parcelable and later take such a value
 * back.
 */
package unnamed;

import android.os.Parcelable;

public interface StateSaver {
    Parcelable saveState();

    void restoreState(Parcelable state);
}
