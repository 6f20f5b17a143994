package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

public class ItemStore {
    /**
     * This is a lazily created singleton. Only getInstance is synchronized, and the list itself
     * has no locking.
     */
    public static ItemStore instance;
    public ArrayList<AdsItem> items = new ArrayList<>();

    public ItemStore() {
    }

    public static synchronized ItemStore getInstance() {
        if (instance == null) {
            instance = new ItemStore();
        }
        return instance;
    }

    public void add(AdsItem item) {
        // Null items are ignored. Duplicate names are not checked, so contains and getOrCreate
        // return the first match.
        if (item != null) {
            this.items.add(item);
        }
    }

    public boolean contains(String str) {
        for (AdsItem item : this.items) {
            // A null argument never matches. An item with a null name throws NullPointerException.
            if (item.getName().equals(str)) {
                return true;
            }
        }
        return false;
    }

    public void mergeDuplicates() {
        // getOrCreate can add to the list whenever a linked name is missing, so this loop
        // iterates over a copy of the list.
        for (AdsItem item : new ArrayList<>(this.items)) {
            // combine the data of a linked item with the item it refers to
            if (item.isLinked() && !TextUtils.isEmpty(item.getLinkedName())) {
                AdsItem linked = getOrCreate(item.getLinkedName());
                // The item's own data is passed first and the linked item's data second for each
                // of the three fields.
                item.setPrimaryData(XMLErrorDef.merge(item.getPrimaryData(), linked.getPrimaryData()));
                item.setSecondaryData(XMLErrorDef.merge(item.getSecondaryData(), linked.getSecondaryData()));
                item.setExtraData(XMLErrorDef.merge(item.getExtraData(), linked.getExtraData()));
            }
        }
    }

    public AdsItem getOrCreate(String str) {
        for (AdsItem item : this.items) {
            if (item.getName().equals(str)) {
                return item;
            }
        }
        // Creates and registers an item when no name matches, so later lookups return this same
        // instance.
        AdsItem newItem = new AdsItem(str);
        add(newItem);
        return newItem;
    }
}
