/*
 * Immutable holder for an index with x and y float offsets.
 */
package unnamed;

public class ScrollPosition {
    public final int index;
    public final float offsetX;
    public final float offsetY;

    public ScrollPosition(int index, float x, float y) {
        this.index = index;
        this.offsetX = x;
        this.offsetY = y;
    }
}
