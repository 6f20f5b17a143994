/*
 * Reports one of three outcomes: completion, dismissal, or an error with a message.
 */
package unnamed;

public interface ResultCallback {
    void onComplete();

    void onDismiss();

    void onError(String msg);
}
