/*
 * Contract for running a task right away or after a delay given in milliseconds.
 */
package unnamed;

public interface DelayedTaskRunner {
    void post(Runnable task);

    void postDelayed(long delayMillis, Runnable task);
}
