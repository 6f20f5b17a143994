/*
 * Single shared Database.Callback whose onCreate hands the new SQLiteDatabase to
 * Database.createTables; getInstance returns that one instance.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class SingletonDatabaseCallback implements Database.Callback {
    public static final SingletonDatabaseCallback instance;

    static {
        instance = new SingletonDatabaseCallback();
    }

    public static Database.Callback getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        Database.createTables(database);
    }
}
