/*
 * Declares one cancel operation whose boolean result each implementer defines.
 */
package unnamed;

public interface Cancelable {
    public boolean cancel();
}
