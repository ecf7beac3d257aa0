package com.solsavio;

/**
 * Generated resource ids for views and other id-type resources; each value is 0x7f (app package),
 * then 0x0c (the id type), then a 16-bit entry index. The build tool rewrites this file, so hand
 * edits are lost. Renaming a constant here does not rename the matching resource in XML.
 */
public final class R$id {
  /**
   * Worked split: 0x7f0c013e is package 0x7f, type 0x0c, entry 0x013e, which is 318. Every
   * constant in this class shares the 0x7f0c prefix, so only the low 16 bits tell two ids apart.
   */
  public static final int action0 = 0x7f0c013e;
  public static final int action_bar = 0x7f0c004b;
  /**
   * Entries run without gaps from 0x0000 here to 0x0182 on webview. That is 387 indices for 387
   * constants, so each index is used exactly once and no two names share a value.
   */
  public static final int action_bar_activity_content = 0x7f0c0000;
  public static final int action_bar_container = 0x7f0c004a;
  public static final int action_bar_root = 0x7f0c0046;
  public static final int action_bar_spinner = 0x7f0c0001;
  public static final int action_bar_subtitle = 0x7f0c002f;
  public static final int action_bar_title = 0x7f0c002e;
  public static final int action_context_bar = 0x7f0c004c;
  public static final int action_divider = 0x7f0c0142;
  public static final int action_menu_divider = 0x7f0c0002;
  public static final int action_menu_presenter = 0x7f0c0003;
  public static final int action_mode_bar = 0x7f0c0048;
  public static final int action_mode_bar_stub = 0x7f0c0047;
  public static final int action_mode_close_button = 0x7f0c0030;
  /**
   * Because these are static final ints, javac copies the number into every class that reads it. A
   * caller compiled against an older copy of this file keeps the old number until it is rebuilt.
   */
  public static final int actionbarLayoutId = 0x7f0c00df;
  public static final int active_app_finish_img = 0x7f0c005c;
  public static final int active_app_icon_fl = 0x7f0c005a;
  public static final int active_app_icon_img = 0x7f0c005b;
  public static final int active_app_state_tv = 0x7f0c005d;
  public static final int active_item_finish_img = 0x7f0c00d2;
  public static final int activity_app_ll = 0x7f0c00ce;
  public static final int activity_chooser_view_content = 0x7f0c0031;
  public static final int activity_text_gomarket = 0x7f0c00d1;
  public static final int activity_text_limit_time = 0x7f0c00d0;
  public static final int activity_text_reward = 0x7f0c00cf;
  public static final int activity_text_subhead = 0x7f0c00cc;
  public static final int activity_text_theme = 0x7f0c00cd;
  public static final int activity_text_title = 0x7f0c00cb;
  public static final int alertTitle = 0x7f0c003b;
  /**
   * Names such as always, never, ifRoom, withText and collapseActionView are values of the
   * action-bar showAsAction attribute, which aapt also emits as ids. They share the id space with
   * view ids but are not views, so findViewById with them finds nothing in a normal layout.
   */
  public static final int always = 0x7f0c001b;
  public static final int app_item_active_ll = 0x7f0c006c;
  public static final int app_item_active_tv = 0x7f0c006d;
  public static final int app_item_desc_tv = 0x7f0c0061;
  public static final int app_item_dl_env_btn = 0x7f0c0069;
  public static final int app_item_dl_fr = 0x7f0c0063;
  public static final int app_item_dl_free_btn = 0x7f0c0068;
  public static final int app_item_dl_info_tv = 0x7f0c0066;
  public static final int app_item_dl_ll = 0x7f0c0067;
  public static final int app_item_download_btn = 0x7f0c0065;
  public static final int app_item_download_ll = 0x7f0c0062;
  public static final int app_item_free_ll = 0x7f0c006a;
  public static final int app_item_free_tv = 0x7f0c006b;
  public static final int app_item_logo_img = 0x7f0c005e;
  public static final int app_item_movie_img = 0x7f0c0060;
  public static final int app_item_name_tv = 0x7f0c005f;
  public static final int app_item_progress_pb = 0x7f0c0064;
  public static final int banner_img_search = 0x7f0c0128;
  public static final int banner_webview = 0x7f0c0129;
  public static final int beginning = 0x7f0c0018;
  public static final int both = 0x7f0c0022;
  /**
   * Ids from different screens live in one flat space. A view id is unique by value, but the same
   * id may appear in several layouts, and each lookup is scoped to the hierarchy it is called on.
   */
  public static final int btn_search_back = 0x7f0c0169;
  public static final int buttonPanel = 0x7f0c0041;
  public static final int cancel_action = 0x7f0c013f;
  public static final int checkbox = 0x7f0c0043;
  public static final int choice = 0x7f0c0025;
  public static final int chronometer = 0x7f0c0145;
  public static final int circle = 0x7f0c000a;
  public static final int collapseActionView = 0x7f0c001c;
  public static final int comment_ctx_tv = 0x7f0c006f;
  public static final int comment_head_img = 0x7f0c006e;
  public static final int contentPanel = 0x7f0c003c;
  public static final int custom = 0x7f0c0040;
  public static final int customPanel = 0x7f0c003f;
  public static final int day_download_btn = 0x7f0c0077;
  public static final int day_reco_root = 0x7f0c0070;
  public static final int day_reco_scrollview = 0x7f0c014b;
  public static final int day_refuse_btn = 0x7f0c0076;
  public static final int decor_content_parent = 0x7f0c0049;
  public static final int default_activity_button = 0x7f0c0034;
  public static final int default_hint_tv = 0x7f0c0133;
  public static final int desktop_big_close_img = 0x7f0c007a;
  public static final int desktop_big_name_tv = 0x7f0c0079;
  public static final int desktop_big_progress_tv = 0x7f0c007b;
  public static final int desktop_big_rate_ll = 0x7f0c007f;
  public static final int desktop_big_root = 0x7f0c0078;
  public static final int desktop_big_start_btn = 0x7f0c0080;
  public static final int desktop_big_velocity_tv = 0x7f0c007d;
  public static final int desktop_small_progress_tv = 0x7f0c0082;
  public static final int desktop_small_rate_ll = 0x7f0c0083;
  public static final int desktop_small_root = 0x7f0c0081;
  public static final int detail_air_tab = 0x7f0c00ed;
  public static final int detail_air_tab_ll = 0x7f0c00ec;
  public static final int detail_back_btn = 0x7f0c00ee;
  public static final int detail_context_tv = 0x7f0c00e7;
  public static final int detail_dl_tv = 0x7f0c00f2;
  public static final int detail_free_dl_tv = 0x7f0c00f1;
  public static final int detail_img_hs = 0x7f0c00e8;
  public static final int detail_info_tv = 0x7f0c0075;
  public static final int detail_loading_video_pb = 0x7f0c00e6;
  public static final int detail_logo_img = 0x7f0c0073;
  public static final int detail_name_tv = 0x7f0c0074;
  public static final int detail_page_tab = 0x7f0c00eb;
  public static final int detail_progress_pb = 0x7f0c00f0;
  public static final int detail_pvm_ll = 0x7f0c00e9;
  public static final int detail_root = 0x7f0c00e3;
  public static final int detail_share_btn = 0x7f0c00ef;
  public static final int detail_tab_ll = 0x7f0c00ea;
  public static final int detail_tab_parent = 0x7f0c0085;
  public static final int detail_tab_rl = 0x7f0c0084;
  public static final int detail_title_rl = 0x7f0c0071;
  public static final int detail_top_img = 0x7f0c0072;
  /**
   * The name dialog_loading (next line) also exists in R$layout with a different number,
   * 0x7f030022. Both are plain ints, so passing the id where a layout is expected compiles but
   * inflates or finds the wrong resource.
   */
  public static final int dialog = 0x7f0c0020;
  public static final int dialog_loading = 0x7f0c008a;
  public static final int dialog_sign_btn = 0x7f0c0090;
  public static final int disableHome = 0x7f0c000f;
  public static final int dismiss = 0x7f0c0026;
  public static final int dl_env_3g_btn = 0x7f0c0151;
  public static final int dl_env_wifi_btn = 0x7f0c014e;
  public static final int dl_guide_close = 0x7f0c017b;
  public static final int dl_item_check_state_tv = 0x7f0c00a0;
  public static final int dl_item_desc_tv = 0x7f0c009d;
  public static final int dl_item_logo_img = 0x7f0c0096;
  public static final int dl_item_name_tv = 0x7f0c0098;
  public static final int dl_item_progress_pb = 0x7f0c009e;
  public static final int dl_item_progress_tv = 0x7f0c00a1;
  public static final int dl_item_size_ll = 0x7f0c009f;
  public static final int dl_item_state_tv = 0x7f0c009c;
  public static final int dl_item_tag1 = 0x7f0c0099;
  public static final int dl_item_tag2 = 0x7f0c009a;
  public static final int dl_item_tag3 = 0x7f0c009b;
  public static final int dl_item_top_ll = 0x7f0c0097;
  public static final int download_listview = 0x7f0c00a2;
  public static final int download_menu_delete_tv = 0x7f0c0094;
  public static final int download_menu_env_tv = 0x7f0c0093;
  public static final int download_swipe = 0x7f0c0091;
  public static final int dropdown = 0x7f0c0021;
  public static final int edit_btn_logout = 0x7f0c0101;
  public static final int edit_edt_birth = 0x7f0c00fe;
  public static final int edit_edt_location = 0x7f0c0100;
  public static final int edit_edt_nickname = 0x7f0c00f8;
  public static final int edit_edt_phone = 0x7f0c00f6;
  public static final int edit_edt_sex = 0x7f0c00fb;
  public static final int edit_img_finish = 0x7f0c00f5;
  public static final int edit_query = 0x7f0c004d;
  public static final int edit_text_birth = 0x7f0c00fd;
  public static final int edit_text_location = 0x7f0c00ff;
  public static final int edit_text_nickname = 0x7f0c00f7;
  public static final int edit_text_sex = 0x7f0c00fa;
  public static final int edit_view_birth = 0x7f0c00fc;
  public static final int edit_view_sex = 0x7f0c00f9;
  public static final int end = 0x7f0c0019;
  public static final int end_padder = 0x7f0c014a;
  public static final int env_3g_select_img = 0x7f0c0153;
  public static final int env_3g_tv = 0x7f0c0152;
  public static final int env_wifi_select_img = 0x7f0c0150;
  public static final int env_wifi_tv = 0x7f0c014f;
  public static final int expand_activities_button = 0x7f0c0032;
  public static final int expanded_menu = 0x7f0c0042;
  /**
   * The id gridview is separate from sign_gridview. Each is only useful against a layout that
   * declares that exact name, and findViewById returns null when the inflated tree lacks it.
   */
  public static final int gridview = 0x7f0c0181;
  public static final int guide1_desc_img = 0x7f0c0179;
  public static final int guide1_dl_img = 0x7f0c0177;
  public static final int guide1_rl = 0x7f0c0176;
  public static final int guide1_sure_btn = 0x7f0c017a;
  public static final int guide2_desc_img = 0x7f0c017f;
  public static final int guide2_dl_img = 0x7f0c017e;
  public static final int guide2_rl = 0x7f0c017d;
  public static final int guide2_sure_btn = 0x7f0c0180;
  public static final int guide_enter_img = 0x7f0c0126;
  public static final int guide_pic_fr = 0x7f0c0178;
  public static final int home = 0x7f0c0004;
  public static final int homeAsUp = 0x7f0c0010;
  public static final int horizontal = 0x7f0c0016;
  public static final int icon = 0x7f0c0036;
  public static final int ifRoom = 0x7f0c001d;
  public static final int ig_text_gprs_return = 0x7f0c00d7;
  public static final int ig_text_gprs_use = 0x7f0c00d4;
  public static final int ig_text_return = 0x7f0c00d6;
  public static final int ig_text_use = 0x7f0c00d5;
  public static final int ihead_img = 0x7f0c00d8;
  public static final int image = 0x7f0c0033;
  public static final int imgRichpushBtnBack = 0x7f0c00e0;
  public static final int imgView = 0x7f0c00e1;
  public static final int info = 0x7f0c0149;
  public static final int item_gprs_rl = 0x7f0c00d3;
  public static final int item_touch_helper_previous_elevation = 0x7f0c0005;
  public static final int left = 0x7f0c0023;
  public static final int line1 = 0x7f0c0143;
  public static final int line3 = 0x7f0c0147;
  public static final int listMode = 0x7f0c000c;
  public static final int list_item = 0x7f0c0035;
  /**
   * Both R$id.listview (0x7f0c012f) and R$layout.listview (0x7f03003c) exist. The id names a view
   * inside a hierarchy, while the layout names a whole file to inflate, and they cannot be
   * swapped.
   */
  public static final int listview = 0x7f0c012f;
  public static final int ll_action = 0x7f0c0092;
  public static final int ll_content = 0x7f0c0095;
  public static final int loading_hint_tv = 0x7f0c008b;
  /**
   * The name loading_listview also exists as a layout, 0x7f03003e, alongside this id. The same
   * name in two types never implies the same number.
   */
  public static final int loading_listview = 0x7f0c0132;
  public static final int login_btn_confirm = 0x7f0c0106;
  public static final int login_btn_getcode = 0x7f0c0105;
  public static final int login_edt_code = 0x7f0c0104;
  public static final int login_edt_phone = 0x7f0c0102;
  public static final int login_view_code = 0x7f0c0103;
  public static final int lp_text_login = 0x7f0c011c;
  public static final int lp_view_login = 0x7f0c011b;
  public static final int lp_view_num = 0x7f0c0112;
  public static final int main_hint_tv = 0x7f0c010c;
  public static final int main_market_tv = 0x7f0c0109;
  public static final int main_me_tv = 0x7f0c010b;
  public static final int main_root = 0x7f0c0107;
  public static final int main_sign_tv = 0x7f0c010a;
  public static final int main_tab_img = 0x7f0c0108;
  public static final int market_ad_viewpager = 0x7f0c00a7;
  public static final int market_point_ll = 0x7f0c00a8;
  public static final int me_dl_count_tv = 0x7f0c00b0;
  public static final int me_dl_list_tv = 0x7f0c00b8;
  public static final int me_dl_title_ll = 0x7f0c00af;
  public static final int me_head_big = 0x7f0c0110;
  public static final int me_img_edit = 0x7f0c010e;
  public static final int me_img_head = 0x7f0c00ad;
  public static final int me_img_tab = 0x7f0c011f;
  public static final int me_install_tv = 0x7f0c00b7;
  public static final int me_name_tv = 0x7f0c00ae;
  public static final int me_recommend_close_img = 0x7f0c00a5;
  public static final int me_recommend_icon_img = 0x7f0c0134;
  public static final int me_recommend_ll = 0x7f0c00a4;
  public static final int me_recommend_sv = 0x7f0c00a3;
  public static final int me_setting_title_rl = 0x7f0c00b6;
  public static final int me_setting_tv = 0x7f0c00b9;
  public static final int me_tab_img = 0x7f0c00ba;
  public static final int me_text1 = 0x7f0c0114;
  public static final int me_text2 = 0x7f0c0117;
  public static final int me_text3 = 0x7f0c0119;
  public static final int me_text_activity = 0x7f0c011e;
  public static final int me_text_installtimes = 0x7f0c0118;
  public static final int me_text_login = 0x7f0c00b3;
  public static final int me_text_logintimes = 0x7f0c0115;
  public static final int me_text_msg = 0x7f0c00b5;
  public static final int me_text_reward = 0x7f0c011d;
  public static final int me_text_username = 0x7f0c0111;
  public static final int me_text_usetime = 0x7f0c011a;
  public static final int me_view_godownload = 0x7f0c00b1;
  public static final int me_view_head = 0x7f0c010f;
  public static final int me_view_installtimes = 0x7f0c0116;
  public static final int me_view_login = 0x7f0c00b2;
  public static final int me_view_logintimes = 0x7f0c0113;
  public static final int me_view_message = 0x7f0c00b4;
  public static final int me_view_toperson = 0x7f0c00ac;
  public static final int media_actions = 0x7f0c0141;
  public static final int member_root = 0x7f0c00f3;
  public static final int middle = 0x7f0c001a;
  public static final int month_above_img = 0x7f0c008d;
  public static final int month_current_tv = 0x7f0c008c;
  public static final int month_next_img = 0x7f0c008e;
  public static final int month_week_ll = 0x7f0c008f;
  public static final int multiply = 0x7f0c0029;
  public static final int never = 0x7f0c001e;
  public static final int news_item_tag_tv = 0x7f0c013c;
  public static final int news_item_title_tv = 0x7f0c013d;
  public static final int news_listview = 0x7f0c013b;
  public static final int news_pic_desc_tv = 0x7f0c013a;
  public static final int news_pic_fr = 0x7f0c0138;
  public static final int news_pic_img = 0x7f0c0139;
  public static final int news_tag_line = 0x7f0c0136;
  public static final int news_title_tv = 0x7f0c0137;
  public static final int news_top_view = 0x7f0c0135;
  public static final int none = 0x7f0c0011;
  public static final int normal = 0x7f0c000d;
  public static final int pagerStrip = 0x7f0c00ab;
  public static final int parentPanel = 0x7f0c0038;
  public static final int pop_btn_cancel = 0x7f0c0157;
  public static final int pop_btn_done = 0x7f0c0158;
  public static final int pop_img = 0x7f0c0156;
  public static final int pop_mask_ll = 0x7f0c014c;
  public static final int popup_dl_env_root = 0x7f0c014d;
  public static final int popup_goto_download_btn = 0x7f0c0155;
  public static final int popup_wifi_download_btn = 0x7f0c0154;
  public static final int preview_download_img = 0x7f0c0121;
  public static final int preview_pic_img = 0x7f0c0120;
  public static final int progress_circular = 0x7f0c0006;
  public static final int progress_horizontal = 0x7f0c0007;
  public static final int progress_img = 0x7f0c007c;
  public static final int pull_to_refresh_load_progress = 0x7f0c0130;
  public static final int pull_to_refresh_loadmore_text = 0x7f0c0131;
  public static final int pull_to_refresh_root = 0x7f0c015e;
  public static final int radio = 0x7f0c0045;
  public static final int reco_banner1_img = 0x7f0c0161;
  public static final int reco_banner1_ll = 0x7f0c015f;
  public static final int reco_banner1_tv = 0x7f0c0160;
  public static final int reco_banner2_img = 0x7f0c0165;
  public static final int reco_banner2_ll = 0x7f0c0163;
  public static final int reco_banner2_tv = 0x7f0c0164;
  public static final int reco_banner3_img = 0x7f0c0168;
  public static final int reco_banner3_ll = 0x7f0c0166;
  public static final int reco_banner3_tv = 0x7f0c0167;
  public static final int reco_banner_right_ll = 0x7f0c0162;
  public static final int recommend_listview = 0x7f0c0122;
  public static final int reveal = 0x7f0c0027;
  public static final int reward_btn = 0x7f0c00de;
  public static final int reward_desc_tv = 0x7f0c00db;
  public static final int reward_limit_time = 0x7f0c00dc;
  public static final int reward_state_img = 0x7f0c00dd;
  public static final int reward_text_name = 0x7f0c00da;
  public static final int reward_text_num = 0x7f0c00d9;
  public static final int right = 0x7f0c0024;
  public static final int round = 0x7f0c000b;
  public static final int screen = 0x7f0c002a;
  public static final int scrollView = 0x7f0c003d;
  public static final int scrollViewContainer = 0x7f0c00e4;
  public static final int scrollableLayout = 0x7f0c00a6;
  public static final int search_badge = 0x7f0c004f;
  /**
   * search_bar is both this id and layout 0x7f030053. The view and the file are different
   * resources even though the names match.
   */
  public static final int search_bar = 0x7f0c004e;
  public static final int search_button = 0x7f0c0050;
  public static final int search_close_btn = 0x7f0c0055;
  public static final int search_edit_frame = 0x7f0c0051;
  public static final int search_edt = 0x7f0c00a9;
  public static final int search_go_btn = 0x7f0c0057;
  public static final int search_his_download_btn = 0x7f0c0170;
  public static final int search_his_icon_img = 0x7f0c016d;
  public static final int search_his_info_tv = 0x7f0c016f;
  public static final int search_his_name_tv = 0x7f0c016e;
  public static final int search_history_ll = 0x7f0c0123;
  public static final int search_icon_img = 0x7f0c00aa;
  public static final int search_item_icon_img = 0x7f0c016b;
  public static final int search_item_name_tv = 0x7f0c016c;
  public static final int search_item_view = 0x7f0c016a;
  public static final int search_mag_icon = 0x7f0c0052;
  public static final int search_plate = 0x7f0c0053;
  public static final int search_rec_item_tv = 0x7f0c0171;
  public static final int search_src_text = 0x7f0c0054;
  public static final int search_view_noitem = 0x7f0c0124;
  public static final int search_voice_btn = 0x7f0c0058;
  public static final int select_dialog_listview = 0x7f0c0059;
  /**
   * This name must match the android:id in XML character for character, including its spelling.
   * Changing only one side leaves findViewById returning null for the other.
   */
  public static final int serarch_text_appname = 0x7f0c0125;
  public static final int setting_check_slip = 0x7f0c00bf;
  public static final int setting_check_version = 0x7f0c00c1;
  public static final int setting_count_tv = 0x7f0c00bd;
  public static final int setting_env_slip = 0x7f0c00bc;
  public static final int setting_icon_wifi = 0x7f0c00bb;
  public static final int setting_speed_slip = 0x7f0c00be;
  public static final int setting_version_slip = 0x7f0c00c2;
  public static final int setting_widget_slip = 0x7f0c00c0;
  public static final int sex_cancel_tv = 0x7f0c015b;
  public static final int sex_man_tv = 0x7f0c0159;
  public static final int sex_woman_tv = 0x7f0c015a;
  public static final int share_wx_btn = 0x7f0c015c;
  public static final int share_wx_circle_btn = 0x7f0c015d;
  public static final int shortcut = 0x7f0c0044;
  public static final int showCustom = 0x7f0c0012;
  public static final int showHome = 0x7f0c0013;
  public static final int showTitle = 0x7f0c0014;
  public static final int sign_date_tv = 0x7f0c00c5;
  public static final int sign_gridview = 0x7f0c00c9;
  public static final int sign_icon_img = 0x7f0c00c6;
  public static final int sign_item_flow_tv = 0x7f0c0175;
  public static final int sign_item_sign_tv = 0x7f0c0174;
  public static final int sign_item_week_tv = 0x7f0c0173;
  public static final int sign_month_tv = 0x7f0c00c8;
  public static final int sign_reward_tv = 0x7f0c00ca;
  public static final int sign_scrollview = 0x7f0c00c3;
  public static final int sign_title_tv = 0x7f0c00c4;
  public static final int sign_top_ll = 0x7f0c00c7;
  public static final int speed_img = 0x7f0c007e;
  public static final int split_action_bar = 0x7f0c0008;
  public static final int src_atop = 0x7f0c002b;
  public static final int src_in = 0x7f0c002c;
  public static final int src_over = 0x7f0c002d;
  /**
   * Notification templates reference this id from a RemoteViews layout. Changing it without
   * rebuilding the referring layouts breaks setTextViewText-style updates against that view.
   */
  public static final int status_bar_latest_event_content = 0x7f0c0140;
  public static final int submit_area = 0x7f0c0056;
  public static final int tabMode = 0x7f0c000e;
  public static final int tab_comment_tv = 0x7f0c0087;
  public static final int tab_detail_tv = 0x7f0c0088;
  public static final int tab_recommend_tv = 0x7f0c0086;
  public static final int tagview = 0x7f0c0172;
  public static final int temp_fr = 0x7f0c017c;
  public static final int text = 0x7f0c0148;
  public static final int text2 = 0x7f0c0146;
  public static final int textSpacerNoButtons = 0x7f0c003e;
  public static final int time = 0x7f0c0144;
  public static final int title = 0x7f0c0037;
  public static final int title_template = 0x7f0c003a;
  public static final int topPanel = 0x7f0c0039;
  public static final int tvRichpushTitle = 0x7f0c00e2;
  public static final int up = 0x7f0c0009;
  public static final int useLogo = 0x7f0c0015;
  public static final int user_guide_point_ll = 0x7f0c0127;
  public static final int user_root = 0x7f0c010d;
  public static final int vertical = 0x7f0c0017;
  /**
   * Spelled as in the layout it was generated from; lookups must use this exact name.
   */
  public static final int videpview = 0x7f0c00e5;
  public static final int view_title = 0x7f0c00f4;
  /**
   * The name viewpager also exists as layout 0x7f030062. Passing this id to an inflater instead of
   * the layout constant yields a resource-not-found failure, not a compile error.
   */
  public static final int viewpager = 0x7f0c0089;
  /**
   * This is the highest id entry (0x0182 = 386). The type can hold at most 0x10000 entries, so
   * there is ample room before the 16-bit index overflows. The layout webview is 0x7f030063, a
   * different resource.
   */
  public static final int webview = 0x7f0c0182;
  public static final int withText = 0x7f0c001f;
  public static final int wrap_content = 0x7f0c0028;
  public static final int yidian_down_time_tv = 0x7f0c012e;
  public static final int yidian_pb_tv = 0x7f0c012a;
  public static final int yidian_progress_pb = 0x7f0c012b;
  public static final int yidian_reupdate_ll = 0x7f0c012d;
  public static final int yidian_update_hint_tv = 0x7f0c012c;
}
