/*
 * Passes uncaught thread exceptions to LogManager under the NATIVE tag, with the thread's name in
 * the message.
 */
package unnamed;

import com.ironsource.mediationsdk.logger.IronSourceLogger;

public class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        LogManager.getInstance().logException(IronSourceLogger.IronSourceTag.NATIVE, "Thread name =" + thread.getName(), e);
    }
}
