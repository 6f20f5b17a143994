package unnamed;

import java.io.IOException;
import java.util.Locale;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockWebServer;
import xyz.lorvelin.gotv.model.AnimeSource;

/**
 * One local server for the whole run, standing in for every site. Several site clients read their
 * base URL once per run, so every test that reaches them must see the same address.
 */
public final class LocalSite {
    private static MockWebServer server;

    private LocalSite() {
    }

    /** The server's address, without a trailing slash, answering with the given dispatcher from now on. */
    public static synchronized String serve(Dispatcher dispatcher) throws IOException {
        // Started once and never shut down, so the address stays the same for every test in the
        // run.
        if (server == null) {
            server = new MockWebServer();
            server.start();
        }
        // The latest dispatcher replaces the one before, so each test answers with its own.
        server.setDispatcher(dispatcher);
        return server.url("/").toString().replaceAll("/$", "");
    }

    /** Stores the server's address as the base URL of every source (UrlStore must be open). */
    public static void pointEverySourceAt(String base) {
        for (AnimeSource source : AnimeSource.values()) {
            // Each source's key is its enum name in lower case, using the default locale.
            UrlStore.put(source.name().toLowerCase(Locale.getDefault()), base);
        }
    }
}
