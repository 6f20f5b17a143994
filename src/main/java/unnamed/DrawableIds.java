package unnamed;

/**
 * Drawable resource ids for the collapse and expand icons, held as compile-time int constants.
 */
public final class DrawableIds {
    public static final int ic_collapse_holo_light = 2131231095;
    public static final int ic_collapse_large_holo_light = 2131231096;
    public static final int ic_collapse_small_holo_light = 2131231097;
    public static final int ic_expand_holo_light = 2131231104;
    public static final int ic_expand_large_holo_light = 2131231105;
    public static final int ic_expand_small_holo_light = 2131231106;
}
