/*
 * Holds integer resource identifiers for dimension values as public static final fields, and none
 * of them changes after the class is initialized. Most are constant expressions, while the two
 * browser action fields are blank finals assigned in the static initializer.
 */
package unnamed;

public final class Dimens2 {

    /**
     * Not a constant expression, so other classes read this field at runtime instead of copying
     * its value when they are compiled.
     */
    public static final int browser_actions_context_menu_max_width;

    public static final int browser_actions_context_menu_min_padding;

    /**
     * Constant expression: compilers copy this value into the classes that use it, so a change
     * only reaches them after they are recompiled.
     */
    public static final int compat_button_inset_horizontal_material = 2131165956;

    public static final int compat_button_inset_vertical_material = 2131165957;

    public static final int compat_button_padding_horizontal_material = 2131165958;

    public static final int compat_button_padding_vertical_material = 2131165959;

    public static final int compat_control_corner_material = 2131165960;

    public static final int compat_notification_large_icon_max_height = 2131165961;

    public static final int compat_notification_large_icon_max_width = 2131165962;

    public static final int notification_action_icon_size = 2131166323;

    public static final int notification_action_text_size = 2131166324;

    public static final int notification_big_circle_margin = 2131166325;

    public static final int notification_content_margin_start = 2131166326;

    public static final int notification_large_icon_height = 2131166327;

    public static final int notification_large_icon_width = 2131166328;

    public static final int notification_main_column_padding_top = 2131166329;

    public static final int notification_media_narrow_margin = 2131166330;

    public static final int notification_right_icon_size = 2131166331;

    public static final int notification_right_side_padding_top = 2131166332;

    public static final int notification_small_icon_background_padding = 2131166333;

    public static final int notification_small_icon_size_as_large = 2131166334;

    public static final int notification_subtext_size = 2131166335;

    public static final int notification_top_pad = 2131166336;

    public static final int notification_top_pad_large_text = 2131166337;

    static {
        // Each blank final must be assigned exactly once here, or the class will not compile.
        browser_actions_context_menu_max_width = 2131165948;

        browser_actions_context_menu_min_padding = 2131165949;

    }
}
