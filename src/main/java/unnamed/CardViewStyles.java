/*
 * Holds the integer style resource identifiers for the base, default, dark and light card view
 * styles.
 */
package unnamed;

public final class CardViewStyles {
    public static final int Base_CardView = 2131951640;
    public static final int CardView;
    public static final int CardView_Dark = 2131951860;
    public static final int CardView_Light = 2131951861;

    static {
        CardView = 2131951859;
    }
}
