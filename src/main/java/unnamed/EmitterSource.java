/*
 * Callback whose single method is handed an Emitter and may throw.
 */
package unnamed;

public
interface EmitterSource<T> {
    void run( Emitter<T> emitter) throws Exception;
}
