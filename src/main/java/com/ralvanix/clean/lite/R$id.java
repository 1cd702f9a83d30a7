/*
 * Maps the app's view and id resource names to the int constants that Android's findViewById and
 * layout lookups accept, so callers never write the raw numbers. The class has only public static
 * final int fields, with no methods or state, and every value lies between 2131427328 and
 * 2131427630. Each field is a compile-time constant, so javac copies the number into every class
 * that reads it. Changing a value here without rebuilding those classes leaves them holding the
 * old id.
 */
package com.ralvanix.clean.lite;

/**
 * The class is final and holds only static constants, so it is never subclassed or instantiated.
 * Its numbers must match the resource table packaged with the app, because the framework resolves
 * ids against that table. A number that does not match finds no view, and findViewById then
 * returns null, or it finds a different view.
 */
public final class R$id
{
    /**
     * Declared ahead of FILL and STROKE, yet its value 2131427508 falls between jiasu2 at
     * 2131427507 and quick_img_view at 2131427509. The order of declaration therefore tells
     * nothing about the order of values.
     */
    public static final int Linear_layoutq = 2131427508;
    /**
     * FILL and STROKE take the consecutive values 2131427363 and 2131427364, right after
     * adjust_height at 2131427361 and adjust_width at 2131427362. They share one plain int space
     * with the view ids, so no type check stops one of them from being passed where a view id is
     * expected.
     */
    public static final int FILL = 2131427363;
    public static final int STROKE = 2131427364;
    /**
     * action_bar is 2131427408, while the field declared next, action_bar_activity_content, is
     * 2131427331. Values are not sorted with the names, so code must never reach the next field by
     * adding one to an id.
     */
    public static final int action_bar = 2131427408;
    public static final int action_bar_activity_content = 2131427331;
    public static final int action_bar_container = 2131427407;
    public static final int action_bar_root = 2131427403;
    public static final int action_bar_spinner = 2131427330;
    public static final int action_bar_subtitle = 2131427390;
    public static final int action_bar_title = 2131427389;
    public static final int action_context_bar = 2131427409;
    public static final int action_menu_divider = 2131427333;
    public static final int action_menu_presenter = 2131427334;
    public static final int action_mode_bar = 2131427405;
    public static final int action_mode_bar_stub = 2131427404;
    public static final int action_mode_close_button = 2131427391;
    public static final int activity_chooser_view_content = 2131427392;
    public static final int adUnit = 2131427551;
    public static final int ad_container = 2131427545;
    public static final int ad_divider = 2131427492;
    public static final int ad_files_size = 2131427573;
    public static final int adjust_height = 2131427361;
    public static final int adjust_width = 2131427362;
    public static final int advertisement = 2131427452;
    /**
     * always, collapseActionView, ifRoom, never and withText form the consecutive block 2131427349
     * to 2131427353, in alphabetical order. They should still be matched by exact equality, since
     * nothing here ties their meaning to that order.
     */
    public static final int always = 2131427349;
    public static final int app_logo = 2131427467;
    public static final int app_name = 2131427471;
    public static final int app_store = 2131427464;
    public static final int arrow_icon = 2131427558;
    public static final int automatic = 2131427381;
    public static final int background = 2131427448;
    public static final int battery = 2131427461;
    public static final int battery_tips = 2131427496;
    public static final int beginning = 2131427356;
    public static final int bg = 2131427427;
    public static final int bg_rect = 2131427472;
    public static final int both = 2131427365;
    public static final int bottom = 2131427377;
    public static final int box_count = 2131427374;
    public static final int brush = 2131427474;
    public static final int brush_shadow = 2131427473;
    public static final int btn_ad_download = 2131427587;
    public static final int button = 2131427375;
    public static final int cache_size = 2131427561;
    public static final int cancel_button = 2131427431;
    public static final int cancel_quick = 2131427511;
    public static final int center = 2131427380;
    public static final int center_line = 2131427470;
    public static final int charge = 2131427462;
    public static final int check = 2131427580;
    public static final int checkbox = 2131427400;
    public static final int choice = 2131427368;
    public static final int clamp = 2131427386;
    public static final int clean = 2131427460;
    public static final int clean_progress = 2131427445;
    public static final int clearview = 2131427440;
    public static final int collapseActionView = 2131427350;
    public static final int container = 2131427581;
    public static final int content = 2131427447;
    public static final int content_label = 2131427503;
    public static final int cpu_img = 2131427493;
    public static final int cpu_img_2 = 2131427498;
    public static final int cpu_tips = 2131427494;
    public static final int decor_content_parent = 2131427406;
    public static final int default_activity_button = 2131427395;
    public static final int desc = 2131427429;
    public static final int dialog = 2131427354;
    public static final int dialog_container = 2131427468;
    public static final int dianliang_values = 2131427624;
    public static final int disableHome = 2131427342;
    public static final int dismiss = 2131427369;
    public static final int display_always = 2131427382;
    public static final int dropdown = 2131427355;
    public static final int edit_query = 2131427410;
    public static final int end = 2131427357;
    public static final int expand_activities_button = 2131427393;
    public static final int expanded_menu = 2131427399;
    public static final int f1_img_off_on = 2131427531;
    public static final int fl_admob = 2131427457;
    public static final int fl_admob2 = 2131427458;
    public static final int fl_layout = 2131427542;
    public static final int fl_switch = 2131427530;
    public static final int hiding_action = 2131427463;
    /**
     * home holds the lowest value in the class, 2131427328, and up holds the next one, 2131427329.
     * Every other field sits above these two.
     */
    public static final int home = 2131427328;
    public static final int homeAsUp = 2131427343;
    public static final int hour_minute = 2131427449;
    public static final int icon = 2131427397;
    /**
     * icon1, name1, spare_apk_size and scan_apk_progress hold the run 2131427563 to 2131427566, in
     * that order. icon2, icon5 and icon3 each begin a later run of four in the same pattern. Note
     * that icon5 at 2131427571 comes before icon3 at 2131427575, so the digit in a name does not
     * predict its value.
     */
    public static final int icon1 = 2131427563;
    public static final int icon2 = 2131427567;
    public static final int icon3 = 2131427575;
    public static final int icon5 = 2131427571;
    public static final int ifRoom = 2131427351;
    public static final int image = 2131427394;
    public static final int image1 = 2131427428;
    public static final int imageView = 2131427621;
    public static final int image_dianliang = 2131427623;
    public static final int image_wendu = 2131427625;
    public static final int imgReturn = 2131427433;
    public static final int imgReturn_clean = 2131427437;
    public static final int img_appwall_red = 2131427465;
    public static final int img_notification_off_on = 2131427534;
    public static final int img_off_on = 2131427525;
    public static final int img_red = 2131427483;
    public static final int img_setting = 2131427481;
    public static final int img_short_off_on = 2131427522;
    public static final int img_unlock_off_on = 2131427528;
    public static final int inline = 2131427378;
    public static final int inner = 2131427489;
    public static final int item_img = 2131427610;
    /**
     * item_img1, item_img2 and item_img3 are 2131427615 to 2131427617, but item_img0 is
     * 2131427618. Indexing from item_img0 by adding i would, for example, turn i = 1 into
     * 2131427619, which is liner_main and not item_img1.
     */
    public static final int item_img0 = 2131427618;
    public static final int item_img1 = 2131427615;
    public static final int item_img2 = 2131427616;
    public static final int item_img3 = 2131427617;
    public static final int item_source = 2131427612;
    public static final int item_subtitle = 2131427614;
    public static final int item_time = 2131427613;
    public static final int item_title = 2131427611;
    public static final int iv_big_image = 2131427583;
    public static final int iv_campaign_big = 2131427602;
    public static final int iv_campaign_icon = 2131427604;
    public static final int iv_cleanbackground = 2131427543;
    public static final int iv_cleanfresh = 2131427544;
    public static final int iv_close = 2131427603;
    public static final int iv_garbage_collection = 2131427491;
    public static final int iv_icom_back = 2131427423;
    public static final int iv_little_image = 2131427584;
    /**
     * jiasu1, jiasu12 and jiasu2 hold 2131427505, 2131427506 and 2131427507. Their values follow
     * the string order of the names, not the numeric suffixes, so jiasu12 lies between jiasu1 and
     * jiasu2.
     */
    public static final int jiasu1 = 2131427505;
    public static final int jiasu12 = 2131427506;
    public static final int jiasu2 = 2131427507;
    public static final int jiasu_ad = 2131427512;
    public static final int junk_progress_hint = 2131427446;
    public static final int junk_size_text = 2131427442;
    public static final int large = 2131427384;
    public static final int layout_fb_image = 2131427556;
    public static final int layout_mainactivity = 2131427479;
    public static final int layout_mobvistaad = 2131427582;
    public static final int left = 2131427366;
    /**
     * liner_main at 2131427619 sits directly after item_img0 at 2131427618 and before toolbar_icon
     * at 2131427620. Values are close together but belong to unrelated names, so an off-by-one id
     * silently selects another view.
     */
    public static final int liner_main = 2131427619;
    public static final int liner_rubbish_clean = 2131427627;
    public static final int listMode = 2131427339;
    public static final int list_item = 2131427396;
    public static final int ll_applovinad = 2131427454;
    public static final int ll_content = 2131427600;
    public static final int ll_fb_ads = 2131427453;
    public static final int ll_fb_ads2 = 2131427456;
    public static final int ll_level = 2131427606;
    public static final int ll_mobvistaad = 2131427455;
    public static final int ll_not_now = 2131427541;
    public static final int ll_title = 2131427422;
    public static final int ll_title_finish = 2131427432;
    public static final int ll_top = 2131427424;
    public static final int mem_boost_cache_size = 2131427577;
    public static final int menu = 2131427459;
    public static final int middle = 2131427358;
    public static final int mirror = 2131427387;
    public static final int mobista_wall_ratingbar = 2131427596;
    public static final int mobvista_btn_wall_retry = 2131427598;
    public static final int mobvista_handle_imageview = 2131427593;
    public static final int mobvista_handle_layout = 2131427592;
    public static final int mobvista_handle_newtip_area = 2131427594;
    public static final int mobvista_handle_newtip_iv = 2131427595;
    public static final int mobvista_indicator = 2131427589;
    public static final int mobvista_retry_desc = 2131427597;
    public static final int mobvista_rlayout_title = 2131427588;
    public static final int mobvista_underline_indicator = 2131427590;
    public static final int mobvista_wall_pager = 2131427591;
    public static final int multipleChoice = 2131427359;
    /**
     * progress, name, cache_size and scan_cache_progress run from 2131427559 to 2131427562. This
     * is one more group of four consecutive values, like the icon and name groups that follow it.
     */
    public static final int name = 2131427560;
    public static final int name1 = 2131427564;
    public static final int name2 = 2131427568;
    public static final int name3 = 2131427576;
    public static final int name5 = 2131427572;
    public static final int nativeAdBody = 2131427555;
    public static final int nativeAdCallToAction = 2131427553;
    public static final int nativeAdIcon = 2131427552;
    public static final int nativeAdMedia = 2131427557;
    public static final int nativeAdTitle = 2131427554;
    public static final int net_download = 2131427500;
    public static final int net_upload = 2131427499;
    public static final int never = 2131427352;
    public static final int never_display = 2131427383;
    public static final int news_list = 2131427435;
    public static final int none = 2131427344;
    public static final int normal = 2131427340;
    public static final int notification_rubbish_clean = 2131427628;
    public static final int notify = 2131427490;
    /**
     * ok_button is 2131427430 and cancel_button is 2131427431. These adjacent values are distinct
     * ints, so a click handler can tell them apart with a switch on the id, which is allowed
     * because both are compile-time constants.
     */
    public static final int ok_button = 2131427430;
    public static final int open_graph = 2131427371;
    public static final int optimize_number = 2131427629;
    public static final int optimize_text = 2131427630;
    public static final int outter = 2131427487;
    public static final int page = 2131427372;
    public static final int pb = 2131427502;
    public static final int progress = 2131427559;
    public static final int progress_circular = 2131427335;
    public static final int progress_horizontal = 2131427336;
    public static final int progress_pane = 2131427444;
    public static final int protect_enter = 2131427622;
    public static final int quick_clean_finish1 = 2131427504;
    public static final int quick_clean_finish2 = 2131427513;
    public static final int quick_img_view = 2131427509;
    public static final int quick_junk_names = 2131427510;
    public static final int radar = 2131427441;
    public static final int radio = 2131427402;
    public static final int repeat = 2131427388;
    public static final int residual_files_size = 2131427569;
    public static final int reveal = 2131427370;
    public static final int right = 2131427367;
    public static final int rl_MainRlayout = 2131427599;
    public static final int rl_about = 2131427518;
    public static final int rl_appwall = 2131427484;
    public static final int rl_body = 2131427515;
    public static final int rl_boost_charge_on_off = 2131427523;
    public static final int rl_feedback = 2131427517;
    public static final int rl_floating_charge_on_off = 2131427529;
    public static final int rl_gift = 2131427482;
    public static final int rl_main_plate = 2131427486;
    public static final int rl_mark = 2131427516;
    public static final int rl_notification_on_off = 2131427532;
    public static final int rl_notification_switch = 2131427533;
    public static final int rl_privacy = 2131427519;
    public static final int rl_refurbish = 2131427609;
    /**
     * The switch rows come in consecutive triples. For example, rl_short_cut_on_off,
     * rl_short_switch and img_short_off_on hold 2131427520 to 2131427522, and
     * rl_notification_on_off, rl_notification_switch and img_notification_off_on hold 2131427532
     * to 2131427534. rl_floating_charge_on_off, fl_switch and f1_img_off_on fill 2131427529 to
     * 2131427531 in the same way.
     */
    public static final int rl_short_cut_on_off = 2131427520;
    public static final int rl_short_switch = 2131427521;
    public static final int rl_smart_off_on = 2131427537;
    public static final int rl_switch = 2131427524;
    public static final int rl_title = 2131427480;
    public static final int rl_top_big = 2131427601;
    public static final int rl_unlock_on_off = 2131427526;
    public static final int rl_unlock_switch = 2131427527;
    public static final int rl_version_name = 2131427535;
    /**
     * The five scan progress ids are not consecutive: cache is 2131427562, apk 2131427566,
     * residual 2131427570, ad 2131427574 and mem cache 2131427578. Each one sits four values after
     * the previous one because it ends a group of four.
     */
    public static final int scan_ad_progress = 2131427574;
    public static final int scan_apk_progress = 2131427566;
    public static final int scan_cache_progress = 2131427562;
    public static final int scan_mem_cache_progress = 2131427578;
    public static final int scan_residual_progress = 2131427570;
    public static final int scanner = 2131427488;
    public static final int search_badge = 2131427412;
    public static final int search_bar = 2131427411;
    public static final int search_button = 2131427413;
    public static final int search_close_btn = 2131427418;
    public static final int search_edit_frame = 2131427414;
    public static final int search_go_btn = 2131427420;
    public static final int search_mag_icon = 2131427415;
    public static final int search_plate = 2131427416;
    public static final int search_src_text = 2131427417;
    public static final int search_voice_btn = 2131427421;
    public static final int shape_bacground = 2131427337;
    public static final int shortcut = 2131427401;
    public static final int showCustom = 2131427345;
    public static final int showHome = 2131427346;
    public static final int showTitle = 2131427347;
    public static final int singleChoice = 2131427360;
    public static final int size = 2131427579;
    public static final int slide = 2131427451;
    public static final int small = 2131427385;
    public static final int spare_apk_size = 2131427565;
    public static final int split_action_bar = 2131427332;
    public static final int standard = 2131427376;
    /**
     * The star fields do not follow their suffixes: star_4 is 2131427475, star_1 is 2131427476,
     * star_3 is 2131427477 and star_2 is 2131427478. A loop that computes star_1 + i would reach
     * star_3 at i = 1.
     */
    public static final int star_1 = 2131427476;
    public static final int star_2 = 2131427478;
    public static final int star_3 = 2131427477;
    public static final int star_4 = 2131427475;
    public static final int submit_area = 2131427419;
    public static final int sv_body = 2131427514;
    public static final int tabMode = 2131427341;
    public static final int title = 2131427398;
    public static final int title_line = 2131427485;
    public static final int toolbar_icon = 2131427620;
    public static final int top = 2131427379;
    public static final int total_size = 2131427439;
    public static final int translate_animate_layout = 2131427436;
    public static final int turn_off_warnning_dialog = 2131427469;
    public static final int tv_ad_desc = 2131427586;
    public static final int tv_ad_title = 2131427585;
    public static final int tv_app_desc = 2131427425;
    public static final int tv_app_name = 2131427605;
    /**
     * cpu_img, cpu_tips, tv_cpu_temperature, battery_tips, tv_battery_temperature and cpu_img_2
     * hold 2131427493 to 2131427498 in that order. So tv_battery_temperature at 2131427497 is two
     * above tv_cpu_temperature.
     */
    public static final int tv_battery_temperature = 2131427497;
    public static final int tv_below = 2131427548;
    public static final int tv_cancle = 2131427549;
    public static final int tv_clean = 2131427550;
    public static final int tv_cpu_temperature = 2131427495;
    public static final int tv_dest = 2131427607;
    public static final int tv_disable = 2131427540;
    public static final int tv_install = 2131427608;
    public static final int tv_name = 2131427546;
    public static final int tv_top = 2131427547;
    public static final int tv_turnoff = 2131427466;
    public static final int tv_turnoff_desc = 2131427539;
    /**
     * tv_turnoff_title at 2131427538 and tv_turnoff_desc at 2131427539 are consecutive, but the
     * shorter tv_turnoff is 2131427466. Names that share a prefix may sit far apart in value.
     */
    public static final int tv_turnoff_title = 2131427538;
    public static final int tv_version = 2131427536;
    public static final int tv_version_name = 2131427426;
    /**
     * txtTitle is 2131427434 and txtTitle_clean is 2131427438, matching imgReturn at 2131427433
     * and imgReturn_clean at 2131427437. Each title id sits one above its return-button id.
     */
    public static final int txtTitle = 2131427434;
    public static final int txtTitle_clean = 2131427438;
    public static final int unit = 2131427443;
    public static final int unknown = 2131427373;
    public static final int up = 2131427329;
    public static final int useLogo = 2131427348;
    public static final int webView = 2131427501;
    public static final int week_monthday = 2131427450;
    public static final int wendu_values = 2131427626;
    public static final int withText = 2131427353;
    /**
     * wrap_content is declared last but holds 2131427338, only ten above home. The last field
     * declared is not the largest value.
     */
    public static final int wrap_content = 2131427338;
}
