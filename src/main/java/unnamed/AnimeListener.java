/*
 * Declares id-keyed hooks for adding, setting and removing ErrorResult listeners and for start,
 * cancel and stop signals.
 */
package unnamed;

public interface AnimeListener {
    void addListener(String id, ErrorResult listener);
    void removeListener(String id);
    void onStart(String id);
    void setListener(String id, ErrorResult listener);
    void onCancel(String id);
    void onStop(String id);
}
