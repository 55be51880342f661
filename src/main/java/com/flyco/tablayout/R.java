package com.flyco.tablayout;

public final class R {
    /**
     * Integer IDs for layout resources, one public static final int per layout name, used wherever a
     * layout is looked up by ID. Each value is a compile-time constant, so Java copies it into every
     * class that reads it when that class is compiled. Editing a number here therefore does not reach
     * callers that are already compiled. These values must be changed together with the resource table
     * they index, never one at a time.
     */
    public static final class layout {
        /**
         * The IDs rise with the field order but are not contiguous, so no ID may be computed from
         * another by adding an offset. For example, abc_tooltip is 2131427372 while the next field,
         * custom_dialog, is 2131427478, a jump of 106.
         */
        public static final int abc_action_bar_title_item = 2131427345;
        public static final int abc_action_bar_up_container = 2131427346;
        public static final int abc_action_menu_item_layout = 2131427347;
        public static final int abc_action_menu_layout = 2131427348;
        public static final int abc_action_mode_bar = 2131427349;
        public static final int abc_action_mode_close_item_material = 2131427350;
        public static final int abc_activity_chooser_view = 2131427351;
        public static final int abc_activity_chooser_view_list_item = 2131427352;
        public static final int abc_alert_dialog_button_bar_material = 2131427353;
        public static final int abc_alert_dialog_material = 2131427354;
        public static final int abc_alert_dialog_title_material = 2131427355;
        public static final int abc_cascading_menu_item_layout = 2131427356;
        public static final int abc_dialog_title_material = 2131427357;
        public static final int abc_expanded_menu_layout = 2131427358;
        public static final int abc_list_menu_item_checkbox = 2131427359;
        public static final int abc_list_menu_item_icon = 2131427360;
        public static final int abc_list_menu_item_layout = 2131427361;
        public static final int abc_list_menu_item_radio = 2131427362;
        public static final int abc_popup_menu_header_item_layout = 2131427363;
        public static final int abc_popup_menu_item_layout = 2131427364;
        public static final int abc_screen_content_include = 2131427365;
        public static final int abc_screen_simple = 2131427366;
        public static final int abc_screen_simple_overlay_action_mode = 2131427367;
        public static final int abc_screen_toolbar = 2131427368;
        public static final int abc_search_dropdown_item_icons_2line = 2131427369;
        public static final int abc_search_view = 2131427370;
        public static final int abc_select_dialog_material = 2131427371;
        public static final int abc_tooltip = 2131427372;
        /**
         * This value is not abc_tooltip plus one; any code that relies on consecutive numbering breaks
         * at this field.
         */
        public static final int custom_dialog = 2131427478;
        public static final int design_bottom_navigation_item = 2131427484;
        public static final int design_bottom_sheet_dialog = 2131427485;
        public static final int design_layout_snackbar = 2131427486;
        public static final int design_layout_snackbar_include = 2131427487;
        public static final int design_layout_tab_icon = 2131427488;
        public static final int design_layout_tab_text = 2131427489;
        public static final int design_menu_item_action_area = 2131427490;
        public static final int design_navigation_item = 2131427491;
        public static final int design_navigation_item_header = 2131427492;
        public static final int design_navigation_item_separator = 2131427493;
        public static final int design_navigation_item_subheader = 2131427494;
        public static final int design_navigation_menu = 2131427495;
        public static final int design_navigation_menu_item = 2131427496;
        public static final int design_text_input_end_icon = 2131427497;
        public static final int design_text_input_start_icon = 2131427498;
        /**
         * The six layout_tab fields run from 2131427763 to 2131427768 with no holes, but that
         * adjacency is not a rule the code depends on. Refer to each of them by name rather than as a
         * base plus an index.
         */
        public static final int layout_tab = 2131427763;
        public static final int layout_tab_bottom = 2131427764;
        public static final int layout_tab_left = 2131427765;
        public static final int layout_tab_right = 2131427766;
        public static final int layout_tab_segment = 2131427767;
        public static final int layout_tab_top = 2131427768;
        public static final int mtrl_alert_dialog = 2131427788;
        public static final int mtrl_alert_dialog_actions = 2131427789;
        public static final int mtrl_alert_dialog_title = 2131427790;
        public static final int mtrl_alert_select_dialog_item = 2131427791;
        public static final int mtrl_alert_select_dialog_multichoice = 2131427792;
        public static final int mtrl_alert_select_dialog_singlechoice = 2131427793;
        public static final int mtrl_calendar_day = 2131427794;
        public static final int mtrl_calendar_day_of_week = 2131427795;
        public static final int mtrl_calendar_days_of_week = 2131427796;
        public static final int mtrl_calendar_horizontal = 2131427797;
        public static final int mtrl_calendar_month = 2131427798;
        public static final int mtrl_calendar_month_labeled = 2131427799;
        public static final int mtrl_calendar_month_navigation = 2131427800;
        public static final int mtrl_calendar_months = 2131427801;
        public static final int mtrl_calendar_vertical = 2131427802;
        public static final int mtrl_calendar_year = 2131427803;
        public static final int mtrl_layout_snackbar = 2131427804;
        public static final int mtrl_layout_snackbar_include = 2131427805;
        /**
         * The sequence skips from 2131427805 to 2131427807 here, which is one more place where
         * counting from a neighbour gives the wrong ID.
         */
        public static final int mtrl_picker_actions = 2131427807;
        public static final int mtrl_picker_dialog = 2131427808;
        public static final int mtrl_picker_fullscreen = 2131427809;
        public static final int mtrl_picker_header_dialog = 2131427810;
        public static final int mtrl_picker_header_fullscreen = 2131427811;
        public static final int mtrl_picker_header_selection_text = 2131427812;
        public static final int mtrl_picker_header_title_text = 2131427813;
        public static final int mtrl_picker_header_toggle = 2131427814;
        public static final int mtrl_picker_text_input_date = 2131427815;
        public static final int mtrl_picker_text_input_date_range = 2131427816;
        public static final int notification_action = 2131427817;
        public static final int notification_action_tombstone = 2131427818;
        public static final int notification_media_action = 2131427819;
        public static final int notification_media_cancel_action = 2131427820;
        public static final int notification_template_big_media = 2131427821;
        public static final int notification_template_big_media_custom = 2131427822;
        public static final int notification_template_big_media_narrow = 2131427823;
        public static final int notification_template_big_media_narrow_custom = 2131427824;
        public static final int notification_template_custom_big = 2131427825;
        public static final int notification_template_icon_group = 2131427826;
        public static final int notification_template_lines_media = 2131427827;
        public static final int notification_template_media = 2131427828;
        public static final int notification_template_media_custom = 2131427829;
        public static final int notification_template_part_chronometer = 2131427830;
        public static final int notification_template_part_time = 2131427831;
        public static final int select_dialog_item_material = 2131427879;
        public static final int select_dialog_multichoice_material = 2131427880;
        public static final int select_dialog_singlechoice_material = 2131427881;
        public static final int support_simple_spinner_dropdown_item = 2131427882;
        /**
         * The test_ and text_view_ layouts get IDs from the same numbering as the rest, so they cannot
         * be removed or reordered without renumbering everything after them.
         */
        public static final int test_action_chip = 2131427883;
        public static final int test_chip_zero_corner_radius = 2131427884;
        public static final int test_design_checkbox = 2131427885;
        public static final int test_design_radiobutton = 2131427886;
        public static final int test_reflow_chipgroup = 2131427888;
        public static final int test_toolbar = 2131427889;
        public static final int test_toolbar_custom_background = 2131427890;
        public static final int test_toolbar_elevation = 2131427891;
        public static final int test_toolbar_surface = 2131427892;
        public static final int text_view_with_line_height_from_appearance = 2131427893;
        public static final int text_view_with_line_height_from_layout = 2131427894;
        public static final int text_view_with_line_height_from_style = 2131427895;
        public static final int text_view_with_theme_line_height = 2131427896;
        public static final int text_view_without_line_height = 2131427897;
    }
}
