/*
 * Declares an item with a settable timestamp, a duration, an expiry check and a change-listener
 * type.
 */
package unnamed;

public interface Timestamped {
    public interface Listener<T extends Timestamped> {
        void onChanged(T item);
    }

    boolean isExpired(long timestamp);

    long getTimestamp();

    long getDuration();

    void setTimestamp(long timestamp);
}
