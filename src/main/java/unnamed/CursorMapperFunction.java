/*
 * Adapts Functions.readFromCursor to the Functions.Function interface. The source, item list and
 * mapper are captured at creation. Each apply call passes them, together with its argument cast to
 * a Cursor, to readFromCursor.
 */
package unnamed;

import android.database.Cursor;

import java.util.List;

/**
 * Lambda implementation of {@link Functions.Function}.
 */
public final class CursorMapperFunction implements Functions.Function {
    public final List items;
    public final RequestConfig mapper;
    public final Functions source;

    public static Functions.Function create(Functions source, List items,
                                             RequestConfig mapper) {
        return new CursorMapperFunction(source, items, mapper);
    }

    public CursorMapperFunction(Functions source, List items,
                                 RequestConfig mapper) {
        this.source = source;
        this.items = items;
        this.mapper = mapper;
    }

    /**
     * An argument that is not a Cursor throws ClassCastException.
     */
    @Override public Object apply(Object cursor) {
        return Functions.readFromCursor(source, items, mapper, (Cursor) cursor);
    }
}
