/*
 * Maps each drawable resource name to the fixed int ID that stands for it in the app's compiled
 * Android resources, as one flat table of public static final constants with no behavior. Every
 * value has the form 0x7f02NNNN: package byte 0x7f, type byte 0x02 shared by all entries, and a
 * 16-bit entry index. The entries are consecutive, so each value equals 2130837504 plus the
 * entry's position in the list, from 0 for the first to 515 for the last. That gives 516 distinct
 * IDs, and nothing here is computed at run time.
 */
package com.ralralia.clean;

/**
 * A top-level final class whose name contains '$', so Java code names it R$drawable rather than
 * R.drawable. It holds only static constants, so no instance is needed to read them. Because each
 * field is a compile-time constant, javac copies its value into every class that reads it. If an
 * ID here changes, a class compiled against the old value keeps that old number until it is
 * recompiled, and the old number may then resolve to another drawable or to none.
 */
public final class R$drawable
{
    /**
     * Entry index 0: 2130837504 = 0x7f000000 (2130706432) + 0x00020000 (131072). The top byte 0x7f
     * is below 0x80, so every value here stays positive as a signed 32-bit int. The largest,
     * 2130838019, is well under Integer.MAX_VALUE (2147483647). The numbers are only meaningful
     * when they match the entries of the resource table packaged with the same build.
     */
    public final static int a_btn_black_selector = 2130837504;
    public final static int a_btn_blue_selector = 2130837505;
    public final static int a_btn_text_selector = 2130837506;
    public final static int a_desk_set = 2130837507;
    public final static int a_drawable_progress = 2130837508;
    public final static int a_fb_contact = 2130837509;
    public final static int a_guide_appmgr_selector = 2130837510;
    public final static int a_guide_boost_selector = 2130837511;
    public final static int a_guide_junk_selector = 2130837512;
    public final static int a_guide_private_selector = 2130837513;
    public final static int a_iv_commit = 2130837514;
    public final static int a_iv_trans = 2130837515;
    public final static int a_pop_menu_text_selector = 2130837516;
    public final static int a_process_bar = 2130837517;
    public final static int a_title_more_selector = 2130837518;
    public final static int a_title_sort = 2130837519;
    public final static int a_title_sort_press = 2130837520;
    public final static int a_title_sort_selector = 2130837521;
    /**
     * Names mostly follow character-code order, which is why every a_ entry comes before about. At
     * the second character, '_' (95) sorts before 'b' (98), so a_title_sort_selector takes
     * 2130837521 and about takes 2130837522.
     */
    public final static int about = 2130837522;
    public final static int about_btn_blue_d = 2130837523;
    public final static int about_btn_blue_u = 2130837524;
    public final static int about_btn_green = 2130837525;
    public final static int about_btn_green_d = 2130837526;
    public final static int about_btn_green_u = 2130837527;
    public final static int about_btn_white = 2130837528;
    public final static int about_btn_white_d = 2130837529;
    public final static int about_btn_white_u = 2130837530;
    public final static int about_dialog_bg = 2130837531;
    public final static int about_line_img = 2130837532;
    public final static int about_load_bar = 2130837533;
    public final static int abs__list_divider_holo_light = 2130837534;
    public final static int action_item_btn = 2130837535;
    public final static int action_item_selected = 2130837536;
    /**
     * A name that is a prefix of another sorts first. So anisy (2130837537) precedes anisy_press
     * (2130837538) and anisy_selector (2130837539), and "_press" precedes "_selector" because 'p'
     * sorts before 's'.
     */
    public final static int anisy = 2130837537;
    public final static int anisy_press = 2130837538;
    public final static int anisy_selector = 2130837539;
    public final static int app_img_pkg = 2130837540;
    public final static int app_img_sd = 2130837541;
    public final static int app_img_sys = 2130837542;
    public final static int app_img_user = 2130837543;
    public final static int app_user = 2130837544;
    public final static int apps = 2130837545;
    public final static int arrow_up = 2130837546;
    public final static int auto_start = 2130837547;
    public final static int back = 2130837548;
    public final static int back_pre = 2130837549;
    public final static int background_tab = 2130837550;
    public final static int backup = 2130837551;
    /**
     * The same prefix rule puts base_checkbox_selector (2130837554) directly before
     * base_checkbox_selector2 (2130837555). A lone digit suffix therefore does not start a
     * separate numbered run.
     */
    public final static int base_checkbox_checked = 2130837552;
    public final static int base_checkbox_selectany = 2130837553;
    public final static int base_checkbox_selector = 2130837554;
    public final static int base_checkbox_selector2 = 2130837555;
    public final static int base_checkbox_unchecked = 2130837556;
    public final static int base_default_icon = 2130837557;
    public final static int base_horizontal_separator2 = 2130837558;
    public final static int base_list_selector = 2130837559;
    public final static int base_list_selector2 = 2130837560;
    public final static int base_pressed_holo_light = 2130837561;
    public final static int base_radio_selectany = 2130837562;
    public final static int base_radio_unchecked = 2130837563;
    public final static int base_titlebar_action_selector = 2130837564;
    public final static int bg_app_listview_item = 2130837565;
    public final static int bg_btn_back = 2130837566;
    public final static int bg_btn_catalogue = 2130837567;
    public final static int bg_btn_catalogue_action = 2130837568;
    public final static int bg_btn_del = 2130837569;
    public final static int bg_btn_up = 2130837570;
    public final static int bg_check_box = 2130837571;
    public final static int bg_corner_black = 2130837572;
    public final static int bg_corner_grey = 2130837573;
    public final static int bg_dialog = 2130837574;
    public final static int bg_gridview_item = 2130837575;
    public final static int bg_listview_item = 2130837576;
    public final static int bg_stroage_use = 2130837577;
    public final static int bg_white_bt = 2130837578;
    public final static int bigfiles = 2130837579;
    public final static int bj_tip = 2130837580;
    /**
     * black_btn_d and black_btn_u are adjacent at 2130837581 and 2130837582, so here the _u ID is
     * the _d ID plus 1.
     */
    public final static int black_btn_d = 2130837581;
    public final static int black_btn_u = 2130837582;
    public final static int blue_arr = 2130837583;
    /**
     * The _d/_u pairs are not always adjacent. blue_btn_d is 2130837584, but blue_btn_u is
     * 2130837586, because blue_btn_selector sorts between them ('s' falls between 'd' and 'u').
     * Code must not derive one ID of a pair from the other.
     */
    public final static int blue_btn_d = 2130837584;
    public final static int blue_btn_selector = 2130837585;
    public final static int blue_btn_u = 2130837586;
    public final static int browse = 2130837587;
    public final static int btn_back = 2130837588;
    public final static int btn_blue_image = 2130837589;
    public final static int btn_blue_normal = 2130837590;
    public final static int btn_blue_press = 2130837591;
    public final static int btn_check_off_holo_light = 2130837592;
    public final static int btn_check_on_holo_light = 2130837593;
    public final static int btn_floating_window_bluetooth = 2130837594;
    /**
     * bright100 follows bright10 because bright10 is its prefix, and it comes before bright50
     * because '1' (49) sorts before '5' (53). The IDs 2130837595, 2130837596 and 2130837597
     * therefore do not rise with the level written in the name.
     */
    public final static int btn_floating_window_bright10 = 2130837595;
    public final static int btn_floating_window_bright100 = 2130837596;
    public final static int btn_floating_window_bright50 = 2130837597;
    public final static int btn_floating_window_brightauto = 2130837598;
    public final static int btn_floating_window_flight_mode = 2130837599;
    public final static int btn_floating_window_flow = 2130837600;
    public final static int btn_floating_window_gprs = 2130837601;
    public final static int btn_floating_window_gps = 2130837602;
    public final static int btn_floating_window_ring = 2130837603;
    public final static int btn_floating_window_switch_screens = 2130837604;
    public final static int btn_floating_window_sync = 2130837605;
    public final static int btn_floating_window_vibrate = 2130837606;
    public final static int btn_floating_window_wifi = 2130837607;
    public final static int btn_square = 2130837608;
    public final static int btn_square_normal = 2130837609;
    public final static int btn_temp_selector = 2130837610;
    public final static int btn_user = 2130837611;
    public final static int calculator = 2130837612;
    public final static int calculator_press = 2130837613;
    public final static int call_black = 2130837614;
    public final static int call_white = 2130837615;
    public final static int calllog = 2130837616;
    public final static int cam = 2130837617;
    public final static int cam_black = 2130837618;
    public final static int cam_press = 2130837619;
    public final static int cam_white = 2130837620;
    public final static int cancel_btn = 2130837621;
    /**
     * Each of these triples runs base name, then _press, then _selector: 2130837621, 2130837622
     * and 2130837623 here, and the same pattern holds for close, ok_btn and red_btn further down.
     */
    public final static int cancel_btn_press = 2130837622;
    public final static int cancel_btn_selector = 2130837623;
    public final static int category_bar_apk = 2130837624;
    public final static int category_bar_document = 2130837625;
    public final static int category_bar_empty = 2130837626;
    public final static int category_bar_mask = 2130837627;
    public final static int category_bar_music = 2130837628;
    public final static int category_bar_other = 2130837629;
    public final static int category_bar_picture = 2130837630;
    public final static int category_bar_theme = 2130837631;
    public final static int category_bar_video = 2130837632;
    public final static int category_bar_zip = 2130837633;
    public final static int cb_check = 2130837634;
    public final static int cb_uncheck = 2130837635;
    public final static int center_white = 2130837636;
    public final static int center_white_pre = 2130837637;
    public final static int clean_cache_back_btn_image = 2130837638;
    public final static int clean_cache_back_btn_normal = 2130837639;
    public final static int clean_cache_back_btn_press = 2130837640;
    public final static int clean_done = 2130837641;
    public final static int cleaner_input_bg = 2130837642;
    public final static int cleaner_left = 2130837643;
    public final static int cleaner_right = 2130837644;
    public final static int close = 2130837645;
    public final static int close_press = 2130837646;
    public final static int close_selector = 2130837647;
    public final static int contactlog = 2130837648;
    public final static int corner_bg = 2130837649;
    public final static int corner_btn = 2130837650;
    public final static int corner_dialog_bg = 2130837651;
    public final static int dailog_back = 2130837652;
    public final static int dailog_back_review = 2130837653;
    public final static int darkgray = 2130837654;
    public final static int data = 2130837655;
    public final static int desk_drawable = 2130837656;
    public final static int desk_fan_bg = 2130837657;
    public final static int desk_float_bg = 2130837658;
    public final static int desk_set_d = 2130837659;
    public final static int desk_set_u = 2130837660;
    public final static int docs = 2130837661;
    public final static int duihao = 2130837662;
    public final static int dust = 2130837663;
    /**
     * en_dis_btn (2130837664) precedes en_dis_btn1 (2130837665) under the prefix rule, the same
     * way base_checkbox_selector precedes base_checkbox_selector2.
     */
    public final static int en_dis_btn = 2130837664;
    public final static int en_dis_btn1 = 2130837665;
    public final static int error_logo = 2130837666;
    public final static int facebook_icon = 2130837667;
    public final static int fan = 2130837668;
    public final static int fast_clean_fresh_white = 2130837669;
    public final static int fb_contact_p = 2130837670;
    public final static int fb_contact_u = 2130837671;
    public final static int feedback = 2130837672;
    public final static int feedback_corner_bg = 2130837673;
    public final static int file_icon_default = 2130837674;
    public final static int file_icon_mid = 2130837675;
    public final static int file_icon_mp3 = 2130837676;
    public final static int file_icon_office = 2130837677;
    public final static int file_icon_pdf = 2130837678;
    public final static int file_icon_picture = 2130837679;
    public final static int file_icon_rar = 2130837680;
    public final static int file_icon_theme = 2130837681;
    public final static int file_icon_txt = 2130837682;
    public final static int file_icon_video = 2130837683;
    public final static int file_icon_wav = 2130837684;
    public final static int file_icon_wma = 2130837685;
    public final static int file_icon_zip = 2130837686;
    public final static int flash_dark = 2130837687;
    public final static int flash_light = 2130837688;
    /**
     * Short and long forms interleave: float_bg_l 2130837689, float_bg_left 2130837690, float_bg_r
     * 2130837691, float_bg_right 2130837692. This happens because each short name is a prefix of
     * the long one, and 'l' sorts before 'r'.
     */
    public final static int float_bg_l = 2130837689;
    public final static int float_bg_left = 2130837690;
    public final static int float_bg_r = 2130837691;
    public final static int float_bg_right = 2130837692;
    public final static int float_d_star = 2130837693;
    public final static int float_icon_del = 2130837694;
    public final static int floatbj = 2130837695;
    public final static int floating_window_alert = 2130837696;
    /**
     * In every on/off pair of this floating_window run, "off" sorts before "on" ('f' 102 is less
     * than 'n' 110). So the _on ID is the _off ID plus 1, for example bluetooth 2130837697 and
     * 2130837698, and wifi 2130837722 and 2130837723.
     */
    public final static int floating_window_bluetooth_off = 2130837697;
    public final static int floating_window_bluetooth_on = 2130837698;
    /**
     * bright100on (2130837699) precedes bright10on (2130837700). At the first differing character,
     * '0' (48) sorts before 'o' (111), which puts 100 first here, unlike the
     * btn_floating_window_bright entries above, where 10 comes first.
     */
    public final static int floating_window_bright100on = 2130837699;
    public final static int floating_window_bright10on = 2130837700;
    public final static int floating_window_bright50on = 2130837701;
    public final static int floating_window_brightautoon = 2130837702;
    public final static int floating_window_calc = 2130837703;
    public final static int floating_window_camera = 2130837704;
    public final static int floating_window_flight_mode_off = 2130837705;
    public final static int floating_window_flight_mode_on = 2130837706;
    public final static int floating_window_flow_off = 2130837707;
    public final static int floating_window_flow_on = 2130837708;
    public final static int floating_window_gprs_off = 2130837709;
    public final static int floating_window_gprs_on = 2130837710;
    public final static int floating_window_gps_off = 2130837711;
    public final static int floating_window_gps_on = 2130837712;
    public final static int floating_window_record = 2130837713;
    public final static int floating_window_ring_off = 2130837714;
    public final static int floating_window_ring_on = 2130837715;
    public final static int floating_window_switch_screens_off = 2130837716;
    public final static int floating_window_switch_screens_on = 2130837717;
    public final static int floating_window_sync_off = 2130837718;
    public final static int floating_window_sync_on = 2130837719;
    public final static int floating_window_vibrate_off = 2130837720;
    public final static int floating_window_vibrate_on = 2130837721;
    public final static int floating_window_wifi_off = 2130837722;
    public final static int floating_window_wifi_on = 2130837723;
    /**
     * folder, folder_p and folder_u take 2130837724, 2130837725 and 2130837726. The matching
     * up_folder_p and up_folder_u pair sits much later, at 2130837998 and 2130837999.
     */
    public final static int folder = 2130837724;
    public final static int folder_p = 2130837725;
    public final static int folder_u = 2130837726;
    public final static int follow = 2130837727;
    public final static int football = 2130837728;
    public final static int football_icon = 2130837729;
    public final static int format_apk = 2130837730;
    public final static int format_excel = 2130837731;
    public final static int format_flash = 2130837732;
    public final static int format_folder = 2130837733;
    public final static int format_lock = 2130837734;
    public final static int format_media = 2130837735;
    public final static int format_music = 2130837736;
    public final static int format_pdf = 2130837737;
    public final static int format_picture = 2130837738;
    public final static int format_ppt = 2130837739;
    public final static int format_text = 2130837740;
    public final static int format_unkown = 2130837741;
    public final static int format_word = 2130837742;
    public final static int format_zip = 2130837743;
    public final static int game_del = 2130837744;
    public final static int gantan = 2130837745;
    public final static int gb_scan = 2130837746;
    public final static int gb_scan_fg = 2130837747;
    public final static int google = 2130837748;
    public final static int gray_arr = 2130837749;
    public final static int group_down = 2130837750;
    public final static int group_right = 2130837751;
    /**
     * Each guide pair is _d then _u, but guide_percent (2130837758) sorts inside the run. That
     * pushes guide_private_d and guide_private_u to 2130837759 and 2130837760, while the pairs
     * before it sit at 752–757.
     */
    public final static int guide_appmgr_d = 2130837752;
    public final static int guide_appmgr_u = 2130837753;
    public final static int guide_boost_d = 2130837754;
    public final static int guide_boost_u = 2130837755;
    public final static int guide_junk_d = 2130837756;
    public final static int guide_junk_u = 2130837757;
    public final static int guide_percent = 2130837758;
    public final static int guide_private_d = 2130837759;
    public final static int guide_private_u = 2130837760;
    public final static int guide_rocket = 2130837761;
    public final static int history_browser = 2130837762;
    public final static int history_clipboard = 2130837763;
    public final static int history_local = 2130837764;
    public final static int history_sdcard = 2130837765;
    public final static int home_black = 2130837766;
    public final static int home_white = 2130837767;
    public final static int ic_action = 2130837768;
    public final static int ic_add_game = 2130837769;
    public final static int ic_apps = 2130837770;
    public final static int ic_checkbox_checked = 2130837771;
    public final static int ic_checkbox_unchecked = 2130837772;
    public final static int ic_game = 2130837773;
    public final static int ic_lanuch = 2130837774;
    public final static int ic_launcher_folder = 2130837775;
    public final static int ic_more = 2130837776;
    public final static int ic_share = 2130837777;
    public final static int ic_skin = 2130837778;
    public final static int ico_logo = 2130837779;
    public final static int icon_bigfile = 2130837780;
    public final static int icon_clean = 2130837781;
    public final static int icon_file = 2130837782;
    public final static int icon_menu_refresh = 2130837783;
    public final static int icon_wifi = 2130837784;
    public final static int images = 2130837785;
    public final static int imsi = 2130837786;
    public final static int info = 2130837787;
    public final static int input_close = 2130837788;
    public final static int iphone_head_tip_bg = 2130837789;
    public final static int item_select_selector = 2130837790;
    public final static int iv_trans_d = 2130837791;
    public final static int iv_trans_u = 2130837792;
    public final static int jisuan = 2130837793;
    public final static int leba_shape_line = 2130837794;
    /**
     * light, light_100, light_50 and light_auto take 2130837795 to 2130837798. '1' sorts before
     * '5' and both sort before 'a', the same order the tm_light entries keep at 2130837952 to
     * 2130837955.
     */
    public final static int light = 2130837795;
    public final static int light_100 = 2130837796;
    public final static int light_50 = 2130837797;
    public final static int light_auto = 2130837798;
    public final static int like = 2130837799;
    public final static int ling = 2130837800;
    public final static int list_bg = 2130837801;
    public final static int list_bg_d = 2130837802;
    public final static int list_bg_u = 2130837803;
    public final static int list_item_background_selector = 2130837804;
    public final static int list_pressed_holo_light = 2130837805;
    public final static int list_selector = 2130837806;
    public final static int list_title_bg = 2130837807;
    public final static int load_circle = 2130837808;
    public final static int loading = 2130837809;
    public final static int loading_blue = 2130837810;
    public final static int loading_gray = 2130837811;
    public final static int loading_grey = 2130837812;
    public final static int location = 2130837813;
    public final static int lock_icon = 2130837814;
    public final static int logo_gray = 2130837815;
    public final static int main_title = 2130837816;
    public final static int main_titlebar_setting = 2130837817;
    public final static int menu_about = 2130837818;
    public final static int menu_chat = 2130837819;
    public final static int menu_content = 2130837820;
    public final static int menu_follow = 2130837821;
    public final static int menu_set = 2130837822;
    public final static int menu_title = 2130837823;
    public final static int menu_update = 2130837824;
    public final static int mic = 2130837825;
    public final static int msgbox_bg = 2130837826;
    public final static int msgbox_icon = 2130837827;
    public final static int msgbox_ring = 2130837828;
    public final static int near_black = 2130837829;
    public final static int near_white = 2130837830;
    public final static int network = 2130837831;
    public final static int notice_logo = 2130837832;
    public final static int notify_black_selector = 2130837833;
    public final static int notify_white_selector = 2130837834;
    /**
     * number_0 through number_9 take consecutive IDs 2130837835 to 2130837844, so number_0 + d
     * equals the ID for digit d when d is in 0..9. For example, number_0 + 7 = 2130837842 =
     * number_7. Any entry placed between two of them would break that arithmetic for every later
     * digit.
     */
    public final static int number_0 = 2130837835;
    public final static int number_1 = 2130837836;
    public final static int number_2 = 2130837837;
    public final static int number_3 = 2130837838;
    public final static int number_4 = 2130837839;
    public final static int number_5 = 2130837840;
    public final static int number_6 = 2130837841;
    public final static int number_7 = 2130837842;
    public final static int number_8 = 2130837843;
    public final static int number_9 = 2130837844;
    /**
     * number_r0 comes right after number_9 because '9' (57) sorts before 'r' (114). The r and y
     * series each span ten consecutive IDs, 2130837845–2130837854 and 2130837855–2130837864, so
     * number_r0 + d and number_y0 + d work the same way as number_0 + d.
     */
    public final static int number_r0 = 2130837845;
    public final static int number_r1 = 2130837846;
    public final static int number_r2 = 2130837847;
    public final static int number_r3 = 2130837848;
    public final static int number_r4 = 2130837849;
    public final static int number_r5 = 2130837850;
    public final static int number_r6 = 2130837851;
    public final static int number_r7 = 2130837852;
    public final static int number_r8 = 2130837853;
    public final static int number_r9 = 2130837854;
    public final static int number_y0 = 2130837855;
    public final static int number_y1 = 2130837856;
    public final static int number_y2 = 2130837857;
    public final static int number_y3 = 2130837858;
    public final static int number_y4 = 2130837859;
    public final static int number_y5 = 2130837860;
    public final static int number_y6 = 2130837861;
    public final static int number_y7 = 2130837862;
    public final static int number_y8 = 2130837863;
    public final static int number_y9 = 2130837864;
    public final static int ok_btn = 2130837865;
    public final static int ok_btn_press = 2130837866;
    public final static int ok_btn_selector = 2130837867;
    public final static int one_app = 2130837868;
    public final static int one_clean = 2130837869;
    public final static int others = 2130837870;
    public final static int pic_diet = 2130837871;
    public final static int picture = 2130837872;
    public final static int pill_bg = 2130837873;
    public final static int point = 2130837874;
    public final static int pop_bg_b = 2130837875;
    public final static int pop_bg_l = 2130837876;
    public final static int pop_bg_r = 2130837877;
    public final static int popup_window_bkg = 2130837878;
    public final static int progress_drawable = 2130837879;
    public final static int progress_large = 2130837880;
    public final static int progressbar = 2130837881;
    public final static int progressbar_indeterminte_drawable = 2130837882;
    public final static int rabbit_ready = 2130837883;
    public final static int rabbit_sleep = 2130837884;
    public final static int red_btn = 2130837885;
    public final static int red_btn_press = 2130837886;
    public final static int red_btn_selector = 2130837887;
    public final static int res_acache = 2130837888;
    public final static int res_app = 2130837889;
    public final static int res_big = 2130837890;
    public final static int res_dir = 2130837891;
    public final static int res_left = 2130837892;
    /**
     * The bare res_loading_bg is 2130837893 and its eight numbered forms follow it. That gives
     * res_loading_bg_0k = res_loading_bg + k for k from 1 to 8; for example, _05 is 2130837893 + 5
     * = 2130837898.
     */
    public final static int res_loading_bg = 2130837893;
    public final static int res_loading_bg_01 = 2130837894;
    public final static int res_loading_bg_02 = 2130837895;
    public final static int res_loading_bg_03 = 2130837896;
    public final static int res_loading_bg_04 = 2130837897;
    public final static int res_loading_bg_05 = 2130837898;
    public final static int res_loading_bg_06 = 2130837899;
    public final static int res_loading_bg_07 = 2130837900;
    public final static int res_loading_bg_08 = 2130837901;
    public final static int res_loading_list = 2130837902;
    public final static int res_napk = 2130837903;
    public final static int res_pic1 = 2130837904;
    public final static int res_pic2 = 2130837905;
    public final static int res_scache = 2130837906;
    public final static int result_oknew = 2130837907;
    public final static int rightdown_arrow = 2130837908;
    public final static int rightdown_arrow_none = 2130837909;
    public final static int rocket = 2130837910;
    public final static int rocket_dust = 2130837911;
    public final static int rotate_pic = 2130837912;
    public final static int round_logo = 2130837913;
    public final static int scan_done = 2130837914;
    public final static int search = 2130837915;
    public final static int selector_imageview_background = 2130837916;
    public final static int selector_item_background = 2130837917;
    public final static int ser_countbg_green = 2130837918;
    public final static int ser_countbg_grey = 2130837919;
    public final static int ser_countbg_red = 2130837920;
    public final static int ser_dis_icon = 2130837921;
    public final static int ser_refresh_d = 2130837922;
    public final static int ser_refresh_u = 2130837923;
    public final static int set = 2130837924;
    public final static int setting_apk = 2130837925;
    public final static int setting_item_clean = 2130837926;
    public final static int setting_item_language = 2130837927;
    public final static int setting_item_sound = 2130837928;
    public final static int setting_item_tooltips = 2130837929;
    public final static int setting_next = 2130837930;
    /**
     * setting_off (2130837931) and setting_on (2130837932) follow the same off-before-on order as
     * the floating_window pairs, so on is off plus 1.
     */
    public final static int setting_off = 2130837931;
    public final static int setting_on = 2130837932;
    public final static int single_select_selector = 2130837933;
    public final static int skin = 2130837934;
    public final static int sms = 2130837935;
    public final static int sms_black = 2130837936;
    public final static int sms_white = 2130837937;
    public final static int smslog = 2130837938;
    public final static int sounds = 2130837939;
    public final static int splash_logo = 2130837940;
    public final static int tan = 2130837941;
    public final static int temp = 2130837942;
    public final static int temp_press = 2130837943;
    public final static int tip_point = 2130837944;
    public final static int title_more_d = 2130837945;
    public final static int title_more_u = 2130837946;
    public final static int title_num_bj = 2130837947;
    public final static int tm_cam = 2130837948;
    public final static int tm_clock = 2130837949;
    public final static int tm_data = 2130837950;
    public final static int tm_jisuan = 2130837951;
    public final static int tm_light = 2130837952;
    public final static int tm_light_100 = 2130837953;
    public final static int tm_light_50 = 2130837954;
    public final static int tm_light_auto = 2130837955;
    public final static int tm_ling = 2130837956;
    public final static int tm_mic = 2130837957;
    public final static int tm_wifi = 2130837958;
    public final static int tongzhi = 2130837959;
    public final static int toolbar_cancel = 2130837960;
    public final static int toolbar_edit_copy = 2130837961;
    public final static int toolbar_edit_cut = 2130837962;
    public final static int toolbar_edit_decrypt = 2130837963;
    public final static int toolbar_edit_delete = 2130837964;
    public final static int toolbar_edit_encrypt = 2130837965;
    public final static int toolbar_edit_rename = 2130837966;
    public final static int toolbar_menu_collapse = 2130837967;
    public final static int toolbar_menu_expand = 2130837968;
    public final static int toolbar_paste = 2130837969;
    /**
     * These three entries break name order. They follow toolbar_paste (2130837969) instead of
     * sitting among the other r names near rabbit_ready (2130837883). Because IDs follow list
     * position, not name, they take entries 466 to 468, 0x7f0201d2 to 0x7f0201d4.
     */
    public final static int ralralia_black = 2130837970;
    public final static int ralralia_small = 2130837971;
    public final static int ralralia_white = 2130837972;
    /**
     * Name order resumes here, with "tr" following the "to" names, so trans_commit_d at 2130837973
     * is entry 469.
     */
    public final static int trans_commit_d = 2130837973;
    public final static int trans_commit_u = 2130837974;
    /**
     * This run of 23 entries sharing one name prefix is contiguous, spanning 2130837975 to
     * 2130837997, entries 471 to 493.
     */
    public final static int umeng_common_gradient_green = 2130837975;
    public final static int umeng_common_gradient_orange = 2130837976;
    public final static int umeng_common_gradient_red = 2130837977;
    public final static int umeng_fb_arrow_right = 2130837978;
    public final static int umeng_fb_back_normal = 2130837979;
    public final static int umeng_fb_bar_bg = 2130837980;
    public final static int umeng_fb_conversation_bg = 2130837981;
    public final static int umeng_fb_gradient_green = 2130837982;
    public final static int umeng_fb_gradient_orange = 2130837983;
    public final static int umeng_fb_gray_frame = 2130837984;
    public final static int umeng_fb_list_item = 2130837985;
    public final static int umeng_fb_list_item_pressed = 2130837986;
    public final static int umeng_fb_list_item_selector = 2130837987;
    public final static int umeng_fb_point_new = 2130837988;
    public final static int umeng_fb_point_normal = 2130837989;
    public final static int umeng_fb_reply_left_bg = 2130837990;
    public final static int umeng_fb_reply_right_bg = 2130837991;
    public final static int umeng_fb_statusbar_icon = 2130837992;
    public final static int umeng_fb_submit_selector = 2130837993;
    public final static int umeng_fb_top_banner = 2130837994;
    public final static int umeng_fb_user_bubble = 2130837995;
    public final static int umeng_strock_bg_1 = 2130837996;
    public final static int umeng_strock_bg_high_light = 2130837997;
    public final static int up_folder_p = 2130837998;
    public final static int up_folder_u = 2130837999;
    public final static int update = 2130838000;
    public final static int user = 2130838001;
    public final static int user_pre = 2130838002;
    public final static int video = 2130838003;
    public final static int videos = 2130838004;
    public final static int white = 2130838005;
    public final static int white_corner_bg = 2130838006;
    public final static int white_list = 2130838007;
    public final static int white_list_press = 2130838008;
    public final static int whiteadd = 2130838009;
    public final static int whiteadd_press = 2130838010;
    public final static int wifi = 2130838011;
    public final static int yuzhuang = 2130838012;
    /**
     * zoom is the last name in character order, at 2130838013 = 0x7f0201fd, entry 509. Everything
     * after it lies outside the sorted sequence.
     */
    public final static int zoom = 2130838013;
    /**
     * The last six entries also break name order. In each pair the _pressed form comes first, so
     * its ID is one below the _normal form: main_btn_bg 2130838014 and 2130838015, menu_delete
     * 2130838016 and 2130838017, and menu_recover 2130838018 and 2130838019.
     */
    public final static int main_btn_bg_pressed = 2130838014;
    public final static int main_btn_bg_normal = 2130838015;
    public final static int menu_delete_pressed = 2130838016;
    public final static int menu_delete_normal = 2130838017;
    public final static int menu_recover_pressed = 2130838018;
    /**
     * Final entry, index 515 = 0x203, value 0x7f020203. The 16-bit entry field allows indices up
     * to 0xffff, so the table fills 516 of the 65536 slots available under type 0x02.
     */
    public final static int menu_recover_normal = 2130838019;
}
