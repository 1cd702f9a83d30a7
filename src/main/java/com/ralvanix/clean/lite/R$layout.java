/*
 * Maps each layout resource name to the int id passed to setContentView or a LayoutInflater to
 * build a view tree. The class holds only public static final int constants, so javac inlines them
 * into callers, and a changed value needs those callers rebuilt. Here values and declaration order
 * agree: the fields run one per line from 2130903040 to 2130903109, in alphabetical order. That
 * gives 70 layouts with no gaps.
 */
package com.ralvanix.clean.lite;

/**
 * The class is final and has no instance members, so it serves only as a namespace for constants.
 * Each value must match the layout entry in the packaged resource table, or inflation loads the
 * wrong layout or fails to find one.
 */
public final class R$layout
{
    /**
     * The lowest layout id, 2130903040. Every later field adds one, so activity_about at
     * 2130903063 is the 24th field, counting this one as the first.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_include = 2130903048;
    public static final int abc_activity_chooser_view_list_item = 2130903049;
    public static final int abc_expanded_menu_layout = 2130903050;
    public static final int abc_list_menu_item_checkbox = 2130903051;
    public static final int abc_list_menu_item_icon = 2130903052;
    public static final int abc_list_menu_item_layout = 2130903053;
    public static final int abc_list_menu_item_radio = 2130903054;
    public static final int abc_popup_menu_item_layout = 2130903055;
    public static final int abc_screen_content_include = 2130903056;
    public static final int abc_screen_simple = 2130903057;
    public static final int abc_screen_simple_overlay_action_mode = 2130903058;
    public static final int abc_screen_toolbar = 2130903059;
    public static final int abc_search_dropdown_item_icons_2line = 2130903060;
    public static final int abc_search_view = 2130903061;
    public static final int abc_simple_dropdown_hint = 2130903062;
    public static final int activity_about = 2130903063;
    public static final int activity_change_sc = 2130903064;
    public static final int activity_cleanfinish = 2130903065;
    public static final int activity_gift = 2130903066;
    public static final int activity_junk_clear = 2130903067;
    public static final int activity_keyguard = 2130903068;
    public static final int activity_launcher = 2130903069;
    /**
     * activity_main is 2130903070, which is 30 above the first field. This follows from its
     * position, because every field in this class steps the value by exactly one.
     */
    public static final int activity_main = 2130903070;
    public static final int activity_newscontent = 2130903071;
    public static final int activity_outclean = 2130903072;
    public static final int activity_quick_boost = 2130903073;
    public static final int activity_setting = 2130903074;
    public static final int activity_springboard = 2130903075;
    public static final int activity_turn_off = 2130903076;
    public static final int activity_unlock_clean = 2130903077;
    public static final int ad_layout = 2130903078;
    public static final int ad_layout2 = 2130903079;
    public static final int dialog_unlock_clean = 2130903080;
    public static final int diolog_install = 2130903081;
    public static final int diolog_install_ad = 2130903082;
    public static final int divider_horizontal_line_10 = 2130903083;
    public static final int facebook_keyguard_native_ads = 2130903084;
    public static final int facebook_main_native_ads = 2130903085;
    public static final int facebook_native_ads = 2130903086;
    public static final int footer_clean_finish = 2130903087;
    public static final int fragment_junk_scan = 2130903088;
    public static final int header_clean_finish = 2130903089;
    public static final int item_junk_header = 2130903090;
    public static final int item_junk_second_level = 2130903091;
    public static final int item_lock_space_page = 2130903092;
    public static final int layout_viewpager = 2130903093;
    public static final int mobvista_keyguard_native_ad_view = 2130903094;
    public static final int mobvista_main_native_ad_view = 2130903095;
    public static final int mobvista_wall = 2130903096;
    public static final int mobvista_wall_click_loading = 2130903097;
    public static final int mobvista_wall_fragment_tablist = 2130903098;
    public static final int mobvista_wall_layout_handler_entry = 2130903099;
    public static final int mobvista_wall_loading = 2130903100;
    public static final int mobvista_wall_ratingbar_wall = 2130903101;
    public static final int mobvista_wall_retry = 2130903102;
    public static final int mobvista_wall_shuffle_fm_main = 2130903103;
    public static final int news_layout1 = 2130903104;
    public static final int news_layout2 = 2130903105;
    public static final int news_layout3 = 2130903106;
    public static final int news_layout4 = 2130903107;
    public static final int notification_bar = 2130903108;
    /**
     * The highest layout id, 2130903109. A layout added to the resource set between two existing
     * names would shift the values after it, which is another reason callers must be rebuilt along
     * with this class.
     */
    public static final int support_simple_spinner_dropdown_item = 2130903109;
}
