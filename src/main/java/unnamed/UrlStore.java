package unnamed;

import android.content.Context;

import io.paperdb.Book;
import io.paperdb.Paper;

/**
 * The app's own stored values, kept in a Paper book: the base URL of each site (under the site's
 * lowercased source name, or the name its client gives), cached pages and one-off flags.
 */
public final class UrlStore {
    private static final String BOOK = "url_store";
    private static UrlStore instance;

    private final Context context;

    private UrlStore(Context context) {
        // The application context is kept, so the singleton holds on to no Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller builds the store, and the contexts passed in later calls are not used.
     */
    public static synchronized UrlStore getInstance(Context context) {
        if (instance == null) {
            instance = new UrlStore(context);
        }
        return instance;
    }

    /** Opens the store; the values saved by an earlier run are there at once. */
    public void init() {
        Paper.init(context);
    }

    private static Book book() {
        return Paper.book(BOOK);
    }

    /** Stores the value under the key; null forgets the key. */
    public static <T> void put(String key, T value) {
        if (value == null) {
            book().delete(key);
        } else {
            book().write(key, value);
        }
    }

    /**
     * Returns defaultValue when nothing is stored under the key.
     */
    public static <T> T get(String key, T defaultValue) {
        return book().read(key, defaultValue);
    }
}
