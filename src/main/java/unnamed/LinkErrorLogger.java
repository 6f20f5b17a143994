/*
 * Error consumer that wraps each throwable in a new Exception and passes it to ErrorLogger.log;
 * the shared INSTANCE is what UserloadProvider uses for link-fetch errors.
 */
package unnamed;

import io.reactivex.functions.Consumer;

public final class LinkErrorLogger<T>
implements Consumer<Throwable> {

    public static final LinkErrorLogger INSTANCE = new LinkErrorLogger();

    public LinkErrorLogger() {
    }

    @Override
    public final void accept(Throwable it) {
        ErrorLogger.log(new Exception(it));
    }
}
