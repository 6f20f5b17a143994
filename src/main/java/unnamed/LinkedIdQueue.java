package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps ids in insertion order; a touched id moves to the end.
 */
public class LinkedIdQueue extends BaseIdQueue {
    public Set<Integer> ids;

    public LinkedIdQueue(IdStorage storage, IdSerializer serializer) {
        super(storage, serializer);
        this.ids = new LinkedHashSet<>();
    }

    @Override
    public void touch(int key) {
        // Removing first moves an existing id to the end. A plain add would keep its old place.
        this.ids.remove(key);
        this.ids.add(key);
    }

    @Override
    public void replaceAll(ArrayList<Integer> values) {
        // If values holds duplicates, only the first occurrence keeps a position.
        this.ids.clear();
        this.ids.addAll(values);
    }

}
