/*
 * Stateless Functions.Function singleton that casts its argument to SQLiteDatabase and returns the
 * result of Functions.mapSqliteDatabase.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class SqliteDatabaseMapper implements Functions.Function {
    public static final SqliteDatabaseMapper INSTANCE = new SqliteDatabaseMapper();

    public static Functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) {
        // An argument of any other type throws ClassCastException here.
        return Functions.mapSqliteDatabase((SQLiteDatabase) o);
    }
}
