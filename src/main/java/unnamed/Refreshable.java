/*
 * A single-method contract: implementers supply one no-argument refresh call.
 */
package unnamed;

public interface Refreshable {

    void refresh();
}
