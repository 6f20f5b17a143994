/*
 * Callbacks for start, stop, completion, failure and ready events.
 */
package unnamed;

public interface EventListener {
    void notifyStarted();

    void notifyStopped();

    void notifyCompleted();

    void notifyFailed();

    void notifyReady();
}
