/*
 * Wraps one SQL statement as a function object whose apply casts its argument to an
 * SQLiteDatabase, passes both to a static helper and returns null.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.internal.ads.zzcpy;
import com.google.android.gms.internal.ads.zzdqj;

public final class SqlStatementApply implements zzdqj {
    public final String statement;

    public SqlStatementApply(zzcpy source, String statement) {
        this.statement = statement;
    }

    @Override
    public final Object apply(Object database) {
        zzcpy.f((SQLiteDatabase)database, this.statement);
        return null;
    }
}
