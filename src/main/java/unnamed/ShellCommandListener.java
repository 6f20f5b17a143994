/*
 * Receives string messages for start, stop, pause, resume and error events; the two failure
 * callbacks also carry an ErrorResult.
 */
package unnamed;

public interface ShellCommandListener {

    void onError(String message);

    void onStart(String message);

    void onStop(String message);

    void onPause(String message);

    void onResume(String message);

    void onFailure(String message, ErrorResult errorResult);

    void onRequestFailed(String message, ErrorResult errorResult);
}
