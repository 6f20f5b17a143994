/*
 * Callbacks that each take a Payload plus an int, an int and a long, or a boolean, and return a
 * boolean.
 */
package unnamed;

public interface SignalHandler {
    boolean acceptInt(Payload payload, int i);

    boolean acceptIntLong(Payload payload, int i, long j);

    boolean acceptFlag(Payload payload, boolean z);

    boolean acceptToggle(Payload payload, boolean z);
}
