/*
 * Holder for an index, an offset and an EntryPayload; all three fields are final.
 */
package unnamed;

public final class IndexedEntry {

    public final int index;
    public final int offset;

    public final EntryPayload payload;

    public IndexedEntry(int index, int offset, EntryPayload payload) {
        this.index = index;
        this.offset = offset;
        this.payload = payload;
    }
}
