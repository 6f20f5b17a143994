/*
 * Holds a row id and, when applied to an SQLiteDatabase, returns EventStore.applyForRowId for that
 * id; of is a factory for the same object.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class RowIdApplier implements EventStore.Function {

    public final long rowId;

    public RowIdApplier(long rowId) {
        this.rowId = rowId;
    }

    public static EventStore.Function of(long rowId) {
        return new RowIdApplier(rowId);
    }

    @Override
    public Object apply(Object obj) {
        // The cast throws ClassCastException for any argument that is not an SQLiteDatabase.
        return EventStore.applyForRowId(rowId, (SQLiteDatabase) obj);
    }
}
