/*
 * A fragment base that keeps listeners in insertion order in a set.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class ListenerFragment<S> extends Fragment {
    public final LinkedHashSet<i24<S>> listeners = new LinkedHashSet<>();

    public boolean addListener(i24<S> listener) {
        // Returns false, and changes nothing, when an equal listener is already present.
        return listeners.add(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }
}
