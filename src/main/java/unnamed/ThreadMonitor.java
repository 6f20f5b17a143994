/*
 * Declares a monitor with start, stop, pause and resume, thread tracking, runnable wrapping,
 * elapsed time and timed waits.
 */
package unnamed;

public interface ThreadMonitor {

    // monitor control

    void start();

    void stop();

    void trackThread(Thread thread);

    void pause();

    void resume();

    Runnable wrapRunnable(Runnable runnable);

    long getElapsedTime();

    void waitOn(Object obj, long millis);

}
