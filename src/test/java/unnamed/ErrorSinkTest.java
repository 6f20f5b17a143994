/*
 * Checks that every listed error consumer logs at error level with the stream's failure as the
 * cause of the logged throwable, and that ErrorLogger.log keeps the tag it is given. Each sink is
 * fed through a failing Observable, and lastError picks its entry out of Robolectric's captured
 * log.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Log;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ErrorSinkTest {
    @Before
    public void clearLog() {
        ShadowLog.clear();
    }

    /**
     * Keeps the last ERROR item seen, or null if none; a sink that logs nothing makes the caller
     * fail on item.throwable.
     */
    private static ShadowLog.LogItem lastError() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        ShadowLog.LogItem last = null;
        for (ShadowLog.LogItem item : logs) {
            if (item.type == Log.ERROR) last = item;
        }
        return last;
    }

    @Test
    public void everySinkHandsTheStreamErrorToTheLogAsCause() throws Exception {
        Consumer<?>[] sinks = {ErrorLogger.instance, ErrorLogger.INSTANCE, ErrorConsumer.instance,
                ErrorReporter.INSTANCE, ErrorLogConsumer.INSTANCE, LinkErrorLogger.INSTANCE,
                ThrowableLogger.instance, YourUploadErrorLogger.instance};
        for (Consumer<?> sink : sinks) {
            // Cleared per sink so lastError can only see the entry this sink wrote.
            ShadowLog.clear();
            IllegalStateException failure = new IllegalStateException("page gone");
            @SuppressWarnings("unchecked")
            Consumer<Throwable> onError = (Consumer<Throwable>) sink;
            Observable.<String>error(failure).subscribe(s -> { }, onError);
            ShadowLog.LogItem item = lastError();
            // assertSame demands the very failure instance as the cause; the class name in the
            // message names the failing sink.
            assertSame(sink.getClass().getName(), failure, item.throwable.getCause());
        }
    }

    @Test
    public void messagesKeepTheirTag() {
        ErrorLogger.log("AnimeHay", "{}");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("AnimeHay").get(0);
        assertEquals("{}", item.msg);
    }
}
