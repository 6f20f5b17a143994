/*
 * Stateless p21.b adapter that casts its argument to Cursor and passes it to p21.G; one shared
 * INSTANCE is reused.
 */
package unnamed;

import android.database.Cursor;

public final class CursorMapperFunction2 implements p21.b {
    public static final CursorMapperFunction2 INSTANCE =
            new CursorMapperFunction2();

    public static p21.b getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object cursor) {
        return p21.G((Cursor) cursor);
    }
}
