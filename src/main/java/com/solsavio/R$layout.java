package com.solsavio;

/**
 * Layout resources, type byte 0x03. Entries run 0x00 to 0x63, which is 100 files for 100 constants
 * in alphabetical order, so adding a layout shifts the numbers of every later name on the next
 * build.
 */
public final class R$layout {
  /**
   * Worked split: 0x7f030000 is package 0x7f, type 0x03, entry 0. Pass these to setContentView or
   * an inflater, never to findViewById; the 0x03 type byte is what separates them from the 0x7f0c
   * ids.
   */
  public static final int abc_action_bar_title_item = 0x7f030000;
  public static final int abc_action_bar_up_container = 0x7f030001;
  public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
  public static final int abc_action_menu_item_layout = 0x7f030003;
  public static final int abc_action_menu_layout = 0x7f030004;
  public static final int abc_action_mode_bar = 0x7f030005;
  public static final int abc_action_mode_close_item_material = 0x7f030006;
  public static final int abc_activity_chooser_view = 0x7f030007;
  public static final int abc_activity_chooser_view_list_item = 0x7f030008;
  public static final int abc_alert_dialog_material = 0x7f030009;
  public static final int abc_dialog_title_material = 0x7f03000a;
  public static final int abc_expanded_menu_layout = 0x7f03000b;
  public static final int abc_list_menu_item_checkbox = 0x7f03000c;
  public static final int abc_list_menu_item_icon = 0x7f03000d;
  public static final int abc_list_menu_item_layout = 0x7f03000e;
  public static final int abc_list_menu_item_radio = 0x7f03000f;
  public static final int abc_popup_menu_item_layout = 0x7f030010;
  public static final int abc_screen_content_include = 0x7f030011;
  public static final int abc_screen_simple = 0x7f030012;
  public static final int abc_screen_simple_overlay_action_mode = 0x7f030013;
  public static final int abc_screen_toolbar = 0x7f030014;
  public static final int abc_search_dropdown_item_icons_2line = 0x7f030015;
  public static final int abc_search_view = 0x7f030016;
  public static final int abc_select_dialog_material = 0x7f030017;
  public static final int abc_simple_dropdown_hint = 0x7f030018;
  public static final int active_app_item = 0x7f030019;
  public static final int app_list_item = 0x7f03001a;
  /**
   * The left and right comment layouts (next line) are separate files with separate numbers. Code
   * that picks one per row must keep its choice consistent with any view-type count used by an
   * adapter.
   */
  public static final int comment_item_left = 0x7f03001b;
  public static final int comment_item_right = 0x7f03001c;
  public static final int day_recommand = 0x7f03001d;
  public static final int desktop_big_window = 0x7f03001e;
  public static final int desktop_small_window = 0x7f03001f;
  public static final int detail_tab = 0x7f030020;
  public static final int detail_tab_page = 0x7f030021;
  public static final int dialog_loading = 0x7f030022;
  public static final int dialog_month_sign = 0x7f030023;
  public static final int dialog_sign_warn = 0x7f030024;
  public static final int download_item = 0x7f030025;
  public static final int fragment_download_list = 0x7f030026;
  public static final int fragment_market = 0x7f030027;
  public static final int fragment_me = 0x7f030028;
  public static final int fragment_reward = 0x7f030029;
  public static final int fragment_setting = 0x7f03002a;
  public static final int fragment_sign = 0x7f03002b;
  public static final int item_activity = 0x7f03002c;
  public static final int item_gprs = 0x7f03002d;
  public static final int item_head = 0x7f03002e;
  public static final int item_reward = 0x7f03002f;
  public static final int jpush_richpush_actionbar_layout = 0x7f030030;
  public static final int layout_app_detail = 0x7f030031;
  public static final int layout_edit_member_info = 0x7f030032;
  public static final int layout_login = 0x7f030033;
  public static final int layout_main = 0x7f030034;
  public static final int layout_person = 0x7f030035;
  public static final int layout_preview_pic = 0x7f030036;
  public static final int layout_search = 0x7f030037;
  public static final int layout_user_guide = 0x7f030038;
  public static final int layout_web_banner = 0x7f030039;
  public static final int layout_welcome = 0x7f03003a;
  public static final int layout_yidian_update = 0x7f03003b;
  /**
   * This layout shares its name with R$id.listview, whose value is 0x7f0c012f. Only the type byte
   * in the middle distinguishes them.
   */
  public static final int listview = 0x7f03003c;
  public static final int listview_footer = 0x7f03003d;
  public static final int loading_listview = 0x7f03003e;
  public static final int me_recommend_item = 0x7f03003f;
  public static final int news_banner_layout = 0x7f030040;
  public static final int news_item = 0x7f030041;
  public static final int notification_media_action = 0x7f030042;
  public static final int notification_media_cancel_action = 0x7f030043;
  public static final int notification_template_big_media = 0x7f030044;
  public static final int notification_template_big_media_narrow = 0x7f030045;
  public static final int notification_template_lines = 0x7f030046;
  public static final int notification_template_media = 0x7f030047;
  public static final int notification_template_part_chronometer = 0x7f030048;
  public static final int notification_template_part_time = 0x7f030049;
  public static final int popup_day_reco = 0x7f03004a;
  public static final int popup_day_recommand_dl = 0x7f03004b;
  public static final int popup_download_env = 0x7f03004c;
  public static final int popup_download_tip = 0x7f03004d;
  public static final int popup_exchange_warn = 0x7f03004e;
  public static final int popup_sex_select = 0x7f03004f;
  public static final int popup_share = 0x7f030050;
  public static final int pull_to_refresh_listview = 0x7f030051;
  public static final int reco_banner_layout = 0x7f030052;
  public static final int search_bar = 0x7f030053;
  public static final int search_grid_item = 0x7f030054;
  /**
   * Names are kept exactly as the XML file names, spelling included. Renaming the file regenerates
   * this constant under the new name, and old references then fail to compile.
   */
  public static final int search_histroy_list_item = 0x7f030055;
  public static final int search_recommend_item = 0x7f030056;
  public static final int select_dialog_item_material = 0x7f030057;
  public static final int select_dialog_multichoice_material = 0x7f030058;
  public static final int select_dialog_singlechoice_material = 0x7f030059;
  public static final int sign_gridview_item = 0x7f03005a;
  public static final int support_simple_spinner_dropdown_item = 0x7f03005b;
  public static final int tag = 0x7f03005c;
  public static final int user_dl_guide = 0x7f03005d;
  public static final int user_guide = 0x7f03005e;
  public static final int view_back_search = 0x7f03005f;
  public static final int view_default_head = 0x7f030060;
  public static final int view_title_back = 0x7f030061;
  public static final int viewpager = 0x7f030062;
  /**
   * This is the last layout entry (0x63 = 99). It differs from R$id.webview, 0x7f0c0182, despite
   * the shared name.
   */
  public static final int webview = 0x7f030063;
}
