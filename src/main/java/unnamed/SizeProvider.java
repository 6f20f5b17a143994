/*
 * Supplies a width and height plus whether they are ready.
 */
package unnamed;

public interface SizeProvider {
    boolean isReady();

    int getWidth();

    int getHeight();
}
