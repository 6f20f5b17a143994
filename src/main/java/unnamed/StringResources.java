/*
 * Holds integer resource identifiers as public static final int fields, grouped by name prefix and
 * listed so that values rise as names advance. Most fields are initialized inline and are
 * compile-time constants, while three are assigned in the static block at the end, and that
 * changes how code that reads them sees their values.
 */
package unnamed;

public final class StringResources {

    /**
     * The abc_ entries run one apart with no gaps, from 2131886094 to 2131886120. Inline constant
     * values like these are copied into any class that reads them when that class is compiled, so
     * a changed value reaches that code only after it is recompiled too.
     */
    public static final int abc_action_bar_home_description = 2131886094;

    public static final int abc_action_bar_up_description = 2131886095;

    public static final int abc_action_menu_overflow_description = 2131886096;

    public static final int abc_action_mode_done = 2131886097;

    public static final int abc_activity_chooser_view_see_all = 2131886098;

    public static final int abc_activitychooserview_choose_application = 2131886099;

    public static final int abc_capital_off = 2131886100;

    public static final int abc_capital_on = 2131886101;

    public static final int abc_menu_alt_shortcut_label = 2131886102;

    public static final int abc_menu_ctrl_shortcut_label = 2131886103;

    public static final int abc_menu_delete_shortcut_label = 2131886104;

    public static final int abc_menu_enter_shortcut_label = 2131886105;

    public static final int abc_menu_function_shortcut_label = 2131886106;

    public static final int abc_menu_meta_shortcut_label = 2131886107;

    public static final int abc_menu_shift_shortcut_label = 2131886108;

    public static final int abc_menu_space_shortcut_label = 2131886109;

    public static final int abc_menu_sym_shortcut_label = 2131886110;

    public static final int abc_prepend_shortcut_label = 2131886111;

    public static final int abc_search_hint = 2131886112;

    public static final int abc_searchview_description_clear = 2131886113;

    public static final int abc_searchview_description_query = 2131886114;

    public static final int abc_searchview_description_search = 2131886115;

    public static final int abc_searchview_description_submit = 2131886116;

    public static final int abc_searchview_description_voice = 2131886117;

    public static final int abc_shareactionprovider_share_with = 2131886118;

    public static final int abc_shareactionprovider_share_with_application = 2131886119;

    public static final int abc_toolbar_collapse_description = 2131886120;

    /**
     * After the abc_ run the values jump ahead with gaps, for example from 2131886120 to
     * 2131886156, so neighbouring fields need not be consecutive.
     */
    public static final int appbar_scrolling_view_behavior = 2131886156;

    public static final int bottom_sheet_behavior = 2131886163;

    public static final int character_counter_content_description = 2131886178;

    public static final int character_counter_overflowed_content_description = 2131886179;

    public static final int character_counter_pattern = 2131886180;

    public static final int chip_text = 2131886181;

    public static final int clear_text_end_icon_content_description = 2131886186;

    public static final int error_icon_content_description = 2131886231;

    public static final int exposed_dropdown_menu_content_description = 2131886274;

    public static final int fab_transformation_scrim_behavior = 2131886275;

    public static final int fab_transformation_sheet_behavior = 2131886276;

    /**
     * Declared as a blank final with no initializer, so Java requires each of the three fields to
     * be assigned exactly once in the static block below, or the class does not compile.
     */
    public static final int files_default_empty_text;

    public static final int files_new_folder;

    public static final int files_new_folder_hint;

    /**
     * Inline values resume here, and 2131886291 still lies above the 2131886280 to 2131886282
     * assigned to the three blank finals, so ascending order holds across them.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131886291;

    public static final int icon_content_description = 2131886293;

    public static final int mtrl_badge_numberless_content_description = 2131886362;

    public static final int mtrl_chip_close_icon_content_description = 2131886363;

    /**
     * 2131886364 is skipped between this entry and the one above, so the mtrl_ values are not
     * fully consecutive.
     */
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886365;

    /**
     * The mtrl_picker_ entries that follow run one apart, from 2131886366 to 2131886396, with no
     * gaps.
     */
    public static final int mtrl_picker_a11y_next_month = 2131886366;

    public static final int mtrl_picker_a11y_prev_month = 2131886367;

    public static final int mtrl_picker_announce_current_selection = 2131886368;

    public static final int mtrl_picker_cancel = 2131886369;

    public static final int mtrl_picker_confirm = 2131886370;

    public static final int mtrl_picker_date_header_selected = 2131886371;

    public static final int mtrl_picker_date_header_title = 2131886372;

    public static final int mtrl_picker_date_header_unselected = 2131886373;

    public static final int mtrl_picker_day_of_week_column_header = 2131886374;

    public static final int mtrl_picker_invalid_format = 2131886375;

    public static final int mtrl_picker_invalid_format_example = 2131886376;

    public static final int mtrl_picker_invalid_format_use = 2131886377;

    public static final int mtrl_picker_invalid_range = 2131886378;

    public static final int mtrl_picker_navigate_to_year_description = 2131886379;

    public static final int mtrl_picker_out_of_range = 2131886380;

    public static final int mtrl_picker_range_header_only_end_selected = 2131886381;

    public static final int mtrl_picker_range_header_only_start_selected = 2131886382;

    public static final int mtrl_picker_range_header_selected = 2131886383;

    public static final int mtrl_picker_range_header_title = 2131886384;

    public static final int mtrl_picker_range_header_unselected = 2131886385;

    public static final int mtrl_picker_save = 2131886386;

    public static final int mtrl_picker_text_input_date_hint = 2131886387;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886388;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886389;

    public static final int mtrl_picker_text_input_day_abbr = 2131886390;

    public static final int mtrl_picker_text_input_month_abbr = 2131886391;

    public static final int mtrl_picker_text_input_year_abbr = 2131886392;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886393;

    public static final int mtrl_picker_toggle_to_day_selection = 2131886394;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886395;

    public static final int mtrl_picker_toggle_to_year_selection = 2131886396;

    /**
     * This entry and the four path_password entries below occupy 2131886425 to 2131886429
     * consecutively.
     */
    public static final int password_toggle_content_description = 2131886425;

    public static final int path_password_eye = 2131886426;

    public static final int path_password_eye_mask_strike_through = 2131886427;

    public static final int path_password_eye_mask_visible = 2131886428;

    public static final int path_password_strike_through = 2131886429;

    public static final int search_menu_title = 2131886473;

    /**
     * This is the largest value in the class, and it follows search_menu_title at 2131886473 after
     * another gap.
     */
    public static final int status_bar_notification_info_overflow = 2131886504;

    static {
        // These assignments run when the class is initialized, so reads of the three fields are
        // real field accesses at run time rather than inlined constants, and the fields cannot
        // serve as switch case labels.
        files_default_empty_text = 2131886280;
        files_new_folder = 2131886281;
        files_new_folder_hint = 2131886282;
    }
}
