/*
 * Callback pair that receives the lists of string items that were added or removed.
 */
package unnamed;

import java.util.List;

public interface ItemListener {
    void onItemsAdded(List<String> added);

    void onItemsRemoved(List<String> removed);
}
