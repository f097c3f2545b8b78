/*
 * Maps each drawable resource name of the app to a fixed int id, so Java code can pass a checked
 * name wherever a resource lookup expects a number. Every value follows the Android resource id
 * layout 0xPPTTEEEE. The package byte is 0x7f and the type byte is 0x08 for all 629 constants, and
 * only the 16-bit entry index changes. The entry indexes run from 0x0028 to 0x029c with no gap and
 * no repeat, rising by one per constant in the byte-wise order of the names. There are no methods
 * and no mutable state: callers read the static fields directly, and the class can neither be
 * subclassed nor instantiated.
 */
package com.weltalia.cloth;

/**
 * Together, the final modifier and the private constructor at the end leave static field access as
 * the only way to use the class. Each field is static final with a constant initializer, so the
 * Java compiler copies its value into every class that reads it. Editing a value here therefore
 * changes nothing in another class until that class is compiled again. The same rule lets these
 * names serve as case labels in a switch over an int id.
 */
public final class R$drawable {
  /**
   * The first value, 0x7f080028, splits into package byte 0x7f, type byte 0x08 and entry index
   * 0x0028, which is 40. In decimal it is 2130706432 + 524288 + 40 = 2131230760. The high byte
   * 0x7f is below 0x80, so the sign bit is clear and every id in this class is a positive int. No
   * constant here uses an entry index below 0x0028.
   */
  public static final int __picker_bg_material_item = 0x7f080028;

  /**
   * Each following constant is exactly one more than the one before it, so this one is 0x28 + 1 =
   * 0x29. The thirteen names that begin with two underscores take entries 0x28 through 0x34. They
   * sort ahead of every other name because '_' (0x5F) is lower than any lowercase letter or digit
   * used after it in the names.
   */
  public static final int __picker_camera = 0x7f080029;

  public static final int __picker_checkbox_bg = 0x7f08002a;

  public static final int __picker_checkbox_marked = 0x7f08002b;

  public static final int __picker_checkbox_n = 0x7f08002c;

  public static final int __picker_delete = 0x7f08002d;

  /**
   * This entry at 0x2e falls between __picker_delete (0x2d) and __picker_ic_camera_n (0x2f). The
   * order is decided character by character: 'd' is below 'i', and within the ic_ names 'b' is
   * below 'c'.
   */
  public static final int __picker_ic_broken_image_black_48dp = 0x7f08002e;

  public static final int __picker_ic_camera_n = 0x7f08002f;

  public static final int __picker_ic_camera_p = 0x7f080030;

  public static final int __picker_ic_delete_n = 0x7f080031;

  public static final int __picker_ic_delete_p = 0x7f080032;

  public static final int __picker_ic_photo_black_48dp = 0x7f080033;

  public static final int __picker_photo_bg = 0x7f080034;

  /**
   * Names beginning with abc_ run from this entry, 0x35 (53), to abc_vector_test at 0x83 (131),
   * which is 131 - 53 + 1 = 79 consecutive ids, the second-longest run sharing one prefix in this
   * class.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080035;

  public static final int abc_action_bar_item_background_material = 0x7f080036;

  public static final int abc_btn_borderless_material = 0x7f080037;

  public static final int abc_btn_check_material = 0x7f080038;

  public static final int abc_btn_check_material_anim = 0x7f080039;

  /**
   * The suffixes 000 and 015 are compared as text. Because both are zero-padded to three digits,
   * text order and numeric order agree, giving 0x3a and then 0x3b.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08003a;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08003b;

  public static final int abc_btn_colored_material = 0x7f08003c;

  public static final int abc_btn_default_mtrl_shape = 0x7f08003d;

  public static final int abc_btn_radio_material = 0x7f08003e;

  public static final int abc_btn_radio_material_anim = 0x7f08003f;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080040;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080041;

  /**
   * The same holds for the five-digit suffixes 00001 and 00012, at 0x42 and 0x43. Without the
   * padding, a suffix such as 12 would sort before 2.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080042;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080043;

  public static final int abc_cab_background_internal_bg = 0x7f080044;

  public static final int abc_cab_background_top_material = 0x7f080045;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080046;

  public static final int abc_control_background_material = 0x7f080047;

  public static final int abc_dialog_material_background = 0x7f080048;

  public static final int abc_edit_text_material = 0x7f080049;

  public static final int abc_ic_ab_back_material = 0x7f08004a;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08004b;

  public static final int abc_ic_clear_material = 0x7f08004c;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08004d;

  public static final int abc_ic_go_search_api_material = 0x7f08004e;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08004f;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080050;

  public static final int abc_ic_menu_overflow_material = 0x7f080051;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080052;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080053;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080054;

  public static final int abc_ic_search_api_material = 0x7f080055;

  public static final int abc_ic_voice_search_api_material = 0x7f080056;

  /**
   * The holo_dark and holo_light pairs alternate throughout the list names that follow, with dark
   * at the lower id each time, because 'd' sorts before 'l'. Here that gives 0x57 and then 0x58.
   */
  public static final int abc_item_background_holo_dark = 0x7f080057;

  public static final int abc_item_background_holo_light = 0x7f080058;

  public static final int abc_list_divider_material = 0x7f080059;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08005a;

  public static final int abc_list_focused_holo = 0x7f08005b;

  public static final int abc_list_longpressed_holo = 0x7f08005c;

  public static final int abc_list_pressed_holo_dark = 0x7f08005d;

  public static final int abc_list_pressed_holo_light = 0x7f08005e;

  /**
   * The step from 0x5f to 0x60 carries into the next hex digit like any integer addition, so no
   * entry is skipped at a boundary ending in f.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08005f;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080060;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080061;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080062;

  public static final int abc_list_selector_holo_dark = 0x7f080063;

  public static final int abc_list_selector_holo_light = 0x7f080064;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080065;

  public static final int abc_popup_background_mtrl_mult = 0x7f080066;

  public static final int abc_ratingbar_indicator_material = 0x7f080067;

  public static final int abc_ratingbar_material = 0x7f080068;

  public static final int abc_ratingbar_small_material = 0x7f080069;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08006a;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08006b;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08006c;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08006d;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f08006e;

  public static final int abc_seekbar_thumb_material = 0x7f08006f;

  public static final int abc_seekbar_tick_mark_material = 0x7f080070;

  public static final int abc_seekbar_track_material = 0x7f080071;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080072;

  public static final int abc_spinner_textfield_background_material = 0x7f080073;

  public static final int abc_star_black_48dp = 0x7f080074;

  public static final int abc_star_half_black_48dp = 0x7f080075;

  public static final int abc_switch_thumb_material = 0x7f080076;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080077;

  public static final int abc_tab_indicator_material = 0x7f080078;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080079;

  public static final int abc_text_cursor_material = 0x7f08007a;

  public static final int abc_text_select_handle_left_mtrl = 0x7f08007b;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f08007c;

  public static final int abc_text_select_handle_right_mtrl = 0x7f08007d;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f08007e;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f08007f;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080080;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080081;

  public static final int abc_textfield_search_material = 0x7f080082;

  /**
   * This is the last abc_ name, at 0x83. The next constant, add_pic, takes 0x84, so the run ends
   * with no spare index between the groups.
   */
  public static final int abc_vector_test = 0x7f080083;

  /**
   * add_pic (0x84) and add_red (0x85) come before addfactory (0x86) and addpic (0x87) because '_'
   * sorts below both 'f' and 'p'. Adding or removing an underscore in a name therefore moves it to
   * a different place in this order.
   */
  public static final int add_pic = 0x7f080084;

  public static final int add_red = 0x7f080085;

  public static final int addfactory = 0x7f080086;

  public static final int addpic = 0x7f080087;

  public static final int album_icon = 0x7f080088;

  public static final int app_dialog_bg = 0x7f080089;

  public static final int arrow = 0x7f08008a;

  public static final int arrow_left = 0x7f08008b;

  public static final int arrow_right = 0x7f08008c;

  public static final int attachment = 0x7f08008d;

  public static final int attention = 0x7f08008e;

  public static final int authnotok = 0x7f08008f;

  public static final int authok = 0x7f080090;

  public static final int avd_hide_password = 0x7f080091;

  public static final int avd_show_password = 0x7f080092;

  public static final int background_touch_view = 0x7f080093;

  /**
   * The twelve bg_flow_make_ names take 0x94 to 0x9f. The seven bg_flow_stat_ names follow
   * directly at 0xa0 to 0xa6, since 'm' sorts before 's'.
   */
  public static final int bg_flow_make_card = 0x7f080094;

  public static final int bg_flow_make_dialog = 0x7f080095;

  public static final int bg_flow_make_error = 0x7f080096;

  public static final int bg_flow_make_expand = 0x7f080097;

  public static final int bg_flow_make_field = 0x7f080098;

  public static final int bg_flow_make_order_label = 0x7f080099;

  public static final int bg_flow_make_price_input = 0x7f08009a;

  public static final int bg_flow_make_row = 0x7f08009b;

  public static final int bg_flow_make_sheet = 0x7f08009c;

  public static final int bg_flow_make_sheet_handle = 0x7f08009d;

  public static final int bg_flow_make_success = 0x7f08009e;

  public static final int bg_flow_make_tpl_title = 0x7f08009f;

  public static final int bg_flow_stat_badge = 0x7f0800a0;

  public static final int bg_flow_stat_chip = 0x7f0800a1;

  /**
   * The three bg_flow_stat_dot_ names are ordered doing, done, total (0xa2, 0xa3, 0xa4). 'doi'
   * sorts before 'don' because 'i' is below 'n'.
   */
  public static final int bg_flow_stat_dot_doing = 0x7f0800a2;

  public static final int bg_flow_stat_dot_done = 0x7f0800a3;

  public static final int bg_flow_stat_dot_total = 0x7f0800a4;

  public static final int bg_flow_stat_dropdown = 0x7f0800a5;

  public static final int bg_flow_stat_thumb = 0x7f0800a6;

  /**
   * bg_roundrect_foncol at 0xa7 comes before its longer variants, because a name that is a prefix
   * of another sorts first; the same happens with btn_back, icon, minus and plus. The '_' in
   * bg_roundrect_foncol_bg_white (0xa8) also sorts before the 'b' that follows foncol in
   * bg_roundrect_foncol_bgblue (0xa9).
   */
  public static final int bg_roundrect_foncol = 0x7f0800a7;

  public static final int bg_roundrect_foncol_bg_white = 0x7f0800a8;

  public static final int bg_roundrect_foncol_bgblue = 0x7f0800a9;

  public static final int bg_roundrect_foncol_blue = 0x7f0800aa;

  public static final int bg_roundrect_foncol_darkpurple = 0x7f0800ab;

  public static final int bg_roundrect_foncol_gray = 0x7f0800ac;

  public static final int bg_roundrect_foncol_green = 0x7f0800ad;

  public static final int bg_roundrect_foncol_greenreal = 0x7f0800ae;

  public static final int bg_roundrect_foncol_juse = 0x7f0800af;

  public static final int bg_roundrect_foncol_juse_bg_green = 0x7f0800b0;

  public static final int bg_roundrect_foncol_red = 0x7f0800b1;

  public static final int bg_roundrect_foncol_tv = 0x7f0800b2;

  /**
   * The gray_with_border and gray_without_border pair sits at 0xb3 and 0xb4. The two names match
   * up to "with", and then '_' is below 'o'.
   */
  public static final int bg_roundrect_gray_with_border = 0x7f0800b3;

  public static final int bg_roundrect_gray_without_border = 0x7f0800b4;

  public static final int bg_workbench_search_fab = 0x7f0800b5;

  public static final int bg_workbench_search_panel = 0x7f0800b6;

  public static final int brvah_sample_footer_loading = 0x7f0800b7;

  public static final int brvah_sample_footer_loading_progress = 0x7f0800b8;

  /**
   * btn_back at 0xb9 heads five names that share its prefix, ending with btn_back_shaddowed at
   * 0xbd. The btn_checkbox_ names then start at 0xbe, because after the shared "btn_" the letter
   * 'c' follows 'b'.
   */
  public static final int btn_back = 0x7f0800b9;

  public static final int btn_back_no_shaddow = 0x7f0800ba;

  public static final int btn_back_normal = 0x7f0800bb;

  public static final int btn_back_press = 0x7f0800bc;

  public static final int btn_back_shaddowed = 0x7f0800bd;

  /**
   * The four btn_checkbox_ and four btn_radio_ names fill 0xbe to 0xc5. In each group the name
   * ending _animation follows the matching state name it extends.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0800be;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800bf;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800c0;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800c1;

  public static final int btn_radio_off_mtrl = 0x7f0800c2;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800c3;

  public static final int btn_radio_on_mtrl = 0x7f0800c4;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800c5;

  public static final int button_text_color = 0x7f0800c6;

  public static final int camera_icon = 0x7f0800c7;

  public static final int check = 0x7f0800c8;

  public static final int checkbox_selected = 0x7f0800c9;

  public static final int checkbox_style = 0x7f0800ca;

  public static final int checkbox_unselected = 0x7f0800cb;

  public static final int color_progressbar = 0x7f0800cc;

  public static final int cons_noselect = 0x7f0800cd;

  public static final int cons_select = 0x7f0800ce;

  public static final int delete = 0x7f0800cf;

  /**
   * The five design_ names occupy 0xd0 to 0xd4 in a single run. The ids have no grouping field of
   * their own, so such runs exist only because names share a prefix.
   */
  public static final int design_fab_background = 0x7f0800d0;

  public static final int design_ic_visibility = 0x7f0800d1;

  public static final int design_ic_visibility_off = 0x7f0800d2;

  public static final int design_password_eye = 0x7f0800d3;

  public static final int design_snackbar_background = 0x7f0800d4;

  public static final int divider = 0x7f0800d5;

  public static final int drawable_ugc_close = 0x7f0800d6;

  public static final int drawable_ugc_editer = 0x7f0800d7;

  public static final int drawable_ugc_record = 0x7f0800d8;

  public static final int drop_down_shadow = 0x7f0800d9;

  public static final int ease_close_icon = 0x7f0800da;

  public static final int ease_open_icon = 0x7f0800db;

  public static final int edit_red = 0x7f0800dc;

  public static final int editapprove = 0x7f0800dd;

  public static final int edt_login = 0x7f0800de;

  public static final int et_delete = 0x7f0800df;

  public static final int export_to_excel = 0x7f0800e0;

  public static final int green_true = 0x7f0800e1;

  public static final int guanbi = 0x7f0800e2;

  public static final int homepage_noselect = 0x7f0800e3;

  public static final int homepage_select = 0x7f0800e4;

  public static final int ic_arrow_back_black_24 = 0x7f0800e5;

  public static final int ic_arrow_down_24dp = 0x7f0800e6;

  public static final int ic_arrow_drop_down_black_24dp = 0x7f0800e7;

  public static final int ic_baseline_arrow_back = 0x7f0800e8;

  public static final int ic_baseline_arrow_forward = 0x7f0800e9;

  /**
   * The six ic_call_ ids, 0xea to 0xef, alternate between a base name and the same name ending
   * _low. Appending a suffix to a name places it right after the bare name when no other name
   * sorts between them.
   */
  public static final int ic_call_answer = 0x7f0800ea;

  public static final int ic_call_answer_low = 0x7f0800eb;

  public static final int ic_call_answer_video = 0x7f0800ec;

  public static final int ic_call_answer_video_low = 0x7f0800ed;

  public static final int ic_call_decline = 0x7f0800ee;

  public static final int ic_call_decline_low = 0x7f0800ef;

  public static final int ic_clear_black_24 = 0x7f0800f0;

  public static final int ic_clear_input = 0x7f0800f1;

  public static final int ic_clock_black_24dp = 0x7f0800f2;

  public static final int ic_default_color = 0x7f0800f3;

  /**
   * The three ic_flow_make_ names take 0xf4 to 0xf6, and the four ic_flow_stat_ names follow at
   * 0xf7 to 0xfa.
   */
  public static final int ic_flow_make_check_circle = 0x7f0800f4;

  public static final int ic_flow_make_chevron_right = 0x7f0800f5;

  public static final int ic_flow_make_close = 0x7f0800f6;

  public static final int ic_flow_stat_chevron_down = 0x7f0800f7;

  public static final int ic_flow_stat_clear = 0x7f0800f8;

  public static final int ic_flow_stat_filter = 0x7f0800f9;

  public static final int ic_flow_stat_shirt = 0x7f0800fa;

  public static final int ic_keyboard_black_24dp = 0x7f0800fb;

  public static final int ic_m3_chip_check = 0x7f0800fc;

  public static final int ic_m3_chip_checked_circle = 0x7f0800fd;

  public static final int ic_m3_chip_close = 0x7f0800fe;

  public static final int ic_mtrl_checked_circle = 0x7f0800ff;

  public static final int ic_mtrl_chip_checked_black = 0x7f080100;

  public static final int ic_mtrl_chip_checked_circle = 0x7f080101;

  public static final int ic_mtrl_chip_close_circle = 0x7f080102;

  public static final int ic_search_black_24 = 0x7f080103;

  public static final int ic_ugc_editer_normal = 0x7f080104;

  public static final int ic_ugc_editer_pressed = 0x7f080105;

  public static final int ic_ugc_record_normal = 0x7f080106;

  public static final int ic_ugc_record_press = 0x7f080107;

  public static final int ic_workbench_search = 0x7f080108;

  /**
   * icon at 0x109 comes before icon_1 at 0x10a. The icon_ names are compared as text, not as
   * numbers. So icon_1, icon_10, icon_11 and icon_13 take 0x10a to 0x10d, and icon_2 arrives only
   * at 0x114, after icon_19 at 0x113.
   */
  public static final int icon = 0x7f080109;

  public static final int icon_1 = 0x7f08010a;

  public static final int icon_10 = 0x7f08010b;

  public static final int icon_11 = 0x7f08010c;

  public static final int icon_13 = 0x7f08010d;

  public static final int icon_14 = 0x7f08010e;

  public static final int icon_15 = 0x7f08010f;

  public static final int icon_16 = 0x7f080110;

  public static final int icon_17 = 0x7f080111;

  public static final int icon_18 = 0x7f080112;

  public static final int icon_19 = 0x7f080113;

  public static final int icon_2 = 0x7f080114;

  public static final int icon_20 = 0x7f080115;

  public static final int icon_21 = 0x7f080116;

  public static final int icon_22 = 0x7f080117;

  public static final int icon_23 = 0x7f080118;

  public static final int icon_24 = 0x7f080119;

  public static final int icon_25 = 0x7f08011a;

  public static final int icon_26 = 0x7f08011b;

  public static final int icon_27 = 0x7f08011c;

  public static final int icon_28 = 0x7f08011d;

  public static final int icon_29 = 0x7f08011e;

  /**
   * icon_3 at 0x11f follows icon_29 at 0x11e. The run from icon_1 at 0x10a to icon_9 at 0x15a
   * holds 0x15a - 0x10a + 1 = 81 ids, the longest run under one prefix in this class.
   */
  public static final int icon_3 = 0x7f08011f;

  public static final int icon_30 = 0x7f080120;

  public static final int icon_31 = 0x7f080121;

  public static final int icon_32 = 0x7f080122;

  public static final int icon_33 = 0x7f080123;

  public static final int icon_34 = 0x7f080124;

  public static final int icon_35 = 0x7f080125;

  public static final int icon_36 = 0x7f080126;

  public static final int icon_37 = 0x7f080127;

  public static final int icon_38 = 0x7f080128;

  public static final int icon_39 = 0x7f080129;

  public static final int icon_4 = 0x7f08012a;

  public static final int icon_40 = 0x7f08012b;

  public static final int icon_41 = 0x7f08012c;

  public static final int icon_42 = 0x7f08012d;

  public static final int icon_43 = 0x7f08012e;

  public static final int icon_44 = 0x7f08012f;

  public static final int icon_45 = 0x7f080130;

  public static final int icon_46 = 0x7f080131;

  public static final int icon_47 = 0x7f080132;

  public static final int icon_48 = 0x7f080133;

  public static final int icon_49 = 0x7f080134;

  public static final int icon_5 = 0x7f080135;

  public static final int icon_50 = 0x7f080136;

  public static final int icon_51 = 0x7f080137;

  public static final int icon_52 = 0x7f080138;

  public static final int icon_53 = 0x7f080139;

  public static final int icon_54 = 0x7f08013a;

  public static final int icon_55 = 0x7f08013b;

  public static final int icon_56 = 0x7f08013c;

  public static final int icon_57 = 0x7f08013d;

  public static final int icon_58 = 0x7f08013e;

  public static final int icon_59 = 0x7f08013f;

  public static final int icon_6 = 0x7f080140;

  public static final int icon_60 = 0x7f080141;

  public static final int icon_61 = 0x7f080142;

  public static final int icon_62 = 0x7f080143;

  public static final int icon_63 = 0x7f080144;

  public static final int icon_64 = 0x7f080145;

  public static final int icon_65 = 0x7f080146;

  public static final int icon_66 = 0x7f080147;

  public static final int icon_67 = 0x7f080148;

  public static final int icon_68 = 0x7f080149;

  public static final int icon_69 = 0x7f08014a;

  public static final int icon_7 = 0x7f08014b;

  public static final int icon_70 = 0x7f08014c;

  public static final int icon_71 = 0x7f08014d;

  public static final int icon_72 = 0x7f08014e;

  public static final int icon_73 = 0x7f08014f;

  public static final int icon_74 = 0x7f080150;

  public static final int icon_75 = 0x7f080151;

  public static final int icon_76 = 0x7f080152;

  public static final int icon_77 = 0x7f080153;

  public static final int icon_78 = 0x7f080154;

  public static final int icon_79 = 0x7f080155;

  public static final int icon_8 = 0x7f080156;

  public static final int icon_80 = 0x7f080157;

  public static final int icon_81 = 0x7f080158;

  public static final int icon_82 = 0x7f080159;

  /**
   * icon_9 closes the icon_ run at 0x15a, after icon_82 at 0x159, because '9' is above '8'.
   * iconimg follows at 0x15b because '_' sorts before 'i'.
   */
  public static final int icon_9 = 0x7f08015a;

  public static final int iconimg = 0x7f08015b;

  public static final int indeterminate_static = 0x7f08015c;

  public static final int input = 0x7f08015d;

  public static final int input_focus = 0x7f08015e;

  public static final int item_seleted = 0x7f08015f;

  public static final int item_unselected = 0x7f080160;

  public static final int iv_minus = 0x7f080161;

  public static final int line_divider = 0x7f080162;

  public static final int log_icon = 0x7f080163;

  public static final int ls_notok = 0x7f080164;

  public static final int ls_ok = 0x7f080165;

  public static final int m = 0x7f080166;

  /**
   * The eleven m3_ names fill 0x167 to 0x171. They precede material_ because the digit '3' sorts
   * below every letter.
   */
  public static final int m3_avd_hide_password = 0x7f080167;

  public static final int m3_avd_show_password = 0x7f080168;

  public static final int m3_bottom_sheet_drag_handle = 0x7f080169;

  public static final int m3_password_eye = 0x7f08016a;

  public static final int m3_popupmenu_background_overlay = 0x7f08016b;

  public static final int m3_radiobutton_ripple = 0x7f08016c;

  public static final int m3_selection_control_ripple = 0x7f08016d;

  public static final int m3_tabs_background = 0x7f08016e;

  public static final int m3_tabs_line_indicator = 0x7f08016f;

  public static final int m3_tabs_rounded_line_indicator = 0x7f080170;

  public static final int m3_tabs_transparent_background = 0x7f080171;

  public static final int marker = 0x7f080172;

  /**
   * The ten material_ names take 0x173 to 0x17c, and the thirteen md_ names take 0x17d to 0x189.
   * 'a' before 'd' in the second character orders the two groups.
   */
  public static final int material_cursor_drawable = 0x7f080173;

  public static final int material_ic_calendar_black_24dp = 0x7f080174;

  public static final int material_ic_clear_black_24dp = 0x7f080175;

  public static final int material_ic_edit_black_24dp = 0x7f080176;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080177;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080178;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080179;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08017a;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08017b;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08017c;

  public static final int md_btn_selected = 0x7f08017d;

  public static final int md_btn_selected_dark = 0x7f08017e;

  public static final int md_btn_selector = 0x7f08017f;

  public static final int md_btn_selector_dark = 0x7f080180;

  public static final int md_btn_selector_ripple = 0x7f080181;

  public static final int md_btn_selector_ripple_dark = 0x7f080182;

  public static final int md_btn_shape = 0x7f080183;

  public static final int md_item_selected = 0x7f080184;

  public static final int md_item_selected_dark = 0x7f080185;

  public static final int md_nav_back = 0x7f080186;

  public static final int md_selector = 0x7f080187;

  public static final int md_selector_dark = 0x7f080188;

  public static final int md_transparent = 0x7f080189;

  /**
   * minus, minus_normal and minus_selected hold 0x18a, 0x18b and 0x18c, with the bare name first
   * and the suffixes in text order.
   */
  public static final int minus = 0x7f08018a;

  public static final int minus_normal = 0x7f08018b;

  public static final int minus_selected = 0x7f08018c;

  public static final int moments_icon = 0x7f08018d;

  public static final int montain = 0x7f08018e;

  /**
   * The mtrl_ names run from this entry, 0x18f, to mtrl_tabs_default_indicator at 0x1b3, which is
   * 0x24 + 1 = 37 ids.
   */
  public static final int mtrl_bottomsheet_drag_handle = 0x7f08018f;

  public static final int mtrl_checkbox_button = 0x7f080190;

  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f080191;

  public static final int mtrl_checkbox_button_icon = 0x7f080192;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f080193;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f080194;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080195;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f080196;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f080197;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f080198;

  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f080199;

  public static final int mtrl_dialog_background = 0x7f08019a;

  public static final int mtrl_dropdown_arrow = 0x7f08019b;

  public static final int mtrl_ic_arrow_drop_down = 0x7f08019c;

  public static final int mtrl_ic_arrow_drop_up = 0x7f08019d;

  public static final int mtrl_ic_cancel = 0x7f08019e;

  public static final int mtrl_ic_check_mark = 0x7f08019f;

  public static final int mtrl_ic_checkbox_checked = 0x7f0801a0;

  public static final int mtrl_ic_checkbox_unchecked = 0x7f0801a1;

  public static final int mtrl_ic_error = 0x7f0801a2;

  public static final int mtrl_ic_indeterminate = 0x7f0801a3;

  public static final int mtrl_navigation_bar_item_background = 0x7f0801a4;

  public static final int mtrl_popupmenu_background = 0x7f0801a5;

  public static final int mtrl_popupmenu_background_overlay = 0x7f0801a6;

  /**
   * The ten mtrl_switch_thumb names take 0x1a7 to 0x1b0. Each two-word state name sorts right
   * after the one-word state it starts with: for example, checked is followed by checked_pressed
   * and checked_unchecked.
   */
  public static final int mtrl_switch_thumb = 0x7f0801a7;

  public static final int mtrl_switch_thumb_checked = 0x7f0801a8;

  public static final int mtrl_switch_thumb_checked_pressed = 0x7f0801a9;

  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f0801aa;

  public static final int mtrl_switch_thumb_pressed = 0x7f0801ab;

  public static final int mtrl_switch_thumb_pressed_checked = 0x7f0801ac;

  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f0801ad;

  public static final int mtrl_switch_thumb_unchecked = 0x7f0801ae;

  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f0801af;

  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f0801b0;

  public static final int mtrl_switch_track = 0x7f0801b1;

  public static final int mtrl_switch_track_decoration = 0x7f0801b2;

  public static final int mtrl_tabs_default_indicator = 0x7f0801b3;

  public static final int navigation_empty_icon = 0x7f0801b4;

  public static final int notfinished = 0x7f0801b5;

  /**
   * The twelve notification_ names take 0x1b6 to 0x1c1. notify_panel_notification_icon_bg comes
   * next at 0x1c2, because "notifi" sorts before "notify" ('i' below 'y').
   */
  public static final int notification_action_background = 0x7f0801b6;

  public static final int notification_bg = 0x7f0801b7;

  public static final int notification_bg_low = 0x7f0801b8;

  public static final int notification_bg_low_normal = 0x7f0801b9;

  public static final int notification_bg_low_pressed = 0x7f0801ba;

  public static final int notification_bg_normal = 0x7f0801bb;

  public static final int notification_bg_normal_pressed = 0x7f0801bc;

  public static final int notification_icon_background = 0x7f0801bd;

  public static final int notification_oversize_large_icon_bg = 0x7f0801be;

  public static final int notification_template_icon_bg = 0x7f0801bf;

  public static final int notification_template_icon_low_bg = 0x7f0801c0;

  public static final int notification_tile_bg = 0x7f0801c1;

  public static final int notify_panel_notification_icon_bg = 0x7f0801c2;

  public static final int password_none = 0x7f0801c3;

  public static final int password_selected = 0x7f0801c4;

  public static final int permission_description_popup_bg = 0x7f0801c5;

  public static final int picker_ic_camera_focus = 0x7f0801c6;

  public static final int placeholder = 0x7f0801c7;

  public static final int playvideo = 0x7f0801c8;

  public static final int playvideo_green = 0x7f0801c9;

  public static final int playvideo_hei = 0x7f0801ca;

  /**
   * plus and its two variants hold 0x1cb to 0x1cd, and the pm_ names follow at 0x1ce and 0x1cf
   * ('l' below 'm').
   */
  public static final int plus = 0x7f0801cb;

  public static final int plus_normal = 0x7f0801cc;

  public static final int plus_selected = 0x7f0801cd;

  public static final int pm_minus_selected = 0x7f0801ce;

  public static final int pm_plus_selected = 0x7f0801cf;

  public static final int powerspinner_arrow = 0x7f0801d0;

  public static final int powerspinner_arrow_vector = 0x7f0801d1;

  public static final int powerspinner_scrollbar = 0x7f0801d2;

  public static final int preference_list_divider_material = 0x7f0801d3;

  /**
   * The ps_ names run from this entry, 0x1d4, to ps_view_press at 0x215, which is 0x41 + 1 = 66
   * ids, the third-longest prefix run after icon_ and abc_.
   */
  public static final int ps_album_bg = 0x7f0801d4;

  public static final int ps_anim_progress = 0x7f0801d5;

  public static final int ps_audio_placeholder = 0x7f0801d6;

  public static final int ps_btn_left_bottom_selector = 0x7f0801d7;

  public static final int ps_btn_left_normal = 0x7f0801d8;

  public static final int ps_btn_left_select = 0x7f0801d9;

  public static final int ps_btn_right_bottom_selector = 0x7f0801da;

  public static final int ps_btn_right_normal = 0x7f0801db;

  public static final int ps_btn_right_select = 0x7f0801dc;

  public static final int ps_btn_selector = 0x7f0801dd;

  public static final int ps_cancel_default_bg = 0x7f0801de;

  public static final int ps_checkbox_selector = 0x7f0801df;

  public static final int ps_default_num_oval_normal = 0x7f0801e0;

  public static final int ps_default_num_oval_selected = 0x7f0801e1;

  public static final int ps_default_num_selector = 0x7f0801e2;

  public static final int ps_dialog_loading_bg = 0x7f0801e3;

  public static final int ps_dialog_shadow = 0x7f0801e4;

  public static final int ps_gif_tag = 0x7f0801e5;

  public static final int ps_ic_action_pause = 0x7f0801e6;

  public static final int ps_ic_action_play = 0x7f0801e7;

  public static final int ps_ic_audio = 0x7f0801e8;

  public static final int ps_ic_audio_placeholder = 0x7f0801e9;

  public static final int ps_ic_audio_play = 0x7f0801ea;

  public static final int ps_ic_audio_play_cover = 0x7f0801eb;

  public static final int ps_ic_audio_stop = 0x7f0801ec;

  public static final int ps_ic_back = 0x7f0801ed;

  public static final int ps_ic_black_back = 0x7f0801ee;

  public static final int ps_ic_camera = 0x7f0801ef;

  public static final int ps_ic_default_arrow = 0x7f0801f0;

  public static final int ps_ic_delete = 0x7f0801f1;

  public static final int ps_ic_editor = 0x7f0801f2;

  public static final int ps_ic_fast_play = 0x7f0801f3;

  public static final int ps_ic_grey_arrow = 0x7f0801f4;

  public static final int ps_ic_no_data = 0x7f0801f5;

  public static final int ps_ic_normal = 0x7f0801f6;

  public static final int ps_ic_normal_back = 0x7f0801f7;

  public static final int ps_ic_placeholder = 0x7f0801f8;

  public static final int ps_ic_preview_selected = 0x7f0801f9;

  public static final int ps_ic_progress = 0x7f0801fa;

  public static final int ps_ic_seek_bar_thumb = 0x7f0801fb;

  public static final int ps_ic_selected = 0x7f0801fc;

  public static final int ps_ic_shadow_bg = 0x7f0801fd;

  public static final int ps_ic_slow_audio = 0x7f0801fe;

  /**
   * ps_ic_trans_1px at 0x1ff and ps_ic_video at 0x200 show the index carrying into its third hex
   * digit. The type byte 0x08 is unaffected, because the entry index has 16 bits and stays well
   * below 0xffff here.
   */
  public static final int ps_ic_trans_1px = 0x7f0801ff;

  public static final int ps_ic_video = 0x7f080200;

  public static final int ps_ic_video_play = 0x7f080201;

  public static final int ps_image_placeholder = 0x7f080202;

  public static final int ps_item_select_bg = 0x7f080203;

  public static final int ps_layer_audio_progress = 0x7f080204;

  public static final int ps_layer_progress = 0x7f080205;

  public static final int ps_num_oval = 0x7f080206;

  public static final int ps_orange_oval = 0x7f080207;

  public static final int ps_original_checkbox = 0x7f080208;

  public static final int ps_original_wechat_normal = 0x7f080209;

  public static final int ps_original_wechat_selected = 0x7f08020a;

  public static final int ps_preview_checkbox_selector = 0x7f08020b;

  public static final int ps_preview_gallery_bg = 0x7f08020c;

  public static final int ps_preview_gallery_frame = 0x7f08020d;

  public static final int ps_seek_bar_thumb_normal = 0x7f08020e;

  public static final int ps_seek_bar_thumb_pressed = 0x7f08020f;

  public static final int ps_select_complete_bg = 0x7f080210;

  public static final int ps_select_complete_normal_bg = 0x7f080211;

  public static final int ps_transparent_space = 0x7f080212;

  public static final int ps_video_controller_bg = 0x7f080213;

  public static final int ps_view_normal = 0x7f080214;

  public static final int ps_view_press = 0x7f080215;

  public static final int publisher_close_normal = 0x7f080216;

  public static final int publisher_close_press = 0x7f080217;

  /**
   * The qmui_ names fill 0x218 to 0x238, which is 0x20 + 1 = 33 ids. Within them, qmui_icon_ comes
   * before qmui_popup_, and qmui_popup_ before qmui_s_.
   */
  public static final int qmui_divider = 0x7f080218;

  public static final int qmui_divider_bottom_bitmap = 0x7f080219;

  public static final int qmui_divider_top_bitmap = 0x7f08021a;

  public static final int qmui_icon_checkbox_checked = 0x7f08021b;

  public static final int qmui_icon_checkbox_normal = 0x7f08021c;

  public static final int qmui_icon_checkmark = 0x7f08021d;

  public static final int qmui_icon_chevron = 0x7f08021e;

  public static final int qmui_icon_notify_done = 0x7f08021f;

  public static final int qmui_icon_notify_error = 0x7f080220;

  public static final int qmui_icon_notify_info = 0x7f080221;

  public static final int qmui_icon_popup_close = 0x7f080222;

  public static final int qmui_icon_popup_close_with_bg = 0x7f080223;

  public static final int qmui_icon_pull_down = 0x7f080224;

  public static final int qmui_icon_quick_action_more_arrow_left = 0x7f080225;

  public static final int qmui_icon_quick_action_more_arrow_right = 0x7f080226;

  public static final int qmui_icon_scroll_bar = 0x7f080227;

  public static final int qmui_icon_switch_checked = 0x7f080228;

  public static final int qmui_icon_switch_normal = 0x7f080229;

  public static final int qmui_icon_tip_new = 0x7f08022a;

  public static final int qmui_icon_topbar_back = 0x7f08022b;

  public static final int qmui_popup_arrow_down = 0x7f08022c;

  public static final int qmui_popup_bg = 0x7f08022d;

  public static final int qmui_s_checkbox = 0x7f08022e;

  public static final int qmui_s_icon_switch = 0x7f08022f;

  public static final int qmui_s_list_item_bg_1 = 0x7f080230;

  public static final int qmui_s_list_item_bg_2 = 0x7f080231;

  public static final int qmui_s_switch_thumb = 0x7f080232;

  public static final int qmui_s_switch_track = 0x7f080233;

  public static final int qmui_switch_thumb = 0x7f080234;

  public static final int qmui_switch_thumb_checked = 0x7f080235;

  public static final int qmui_switch_track = 0x7f080236;

  public static final int qmui_switch_track_checked = 0x7f080237;

  public static final int qmui_tips_point = 0x7f080238;

  public static final int radio_button_style = 0x7f080239;

  public static final int radio_checked = 0x7f08023a;

  public static final int radio_unchecked = 0x7f08023b;

  public static final int radiobtn_checked_style = 0x7f08023c;

  public static final int radiobtn_unchecked_style = 0x7f08023d;

  public static final int red_false = 0x7f08023e;

  public static final int rounded = 0x7f08023f;

  public static final int save_icon = 0x7f080240;

  public static final int scan_code_icon = 0x7f080241;

  public static final int scan_green = 0x7f080242;

  public static final int scancode = 0x7f080243;

  /**
   * The scankit_ names take 0x244 to 0x257, which is 0x13 + 1 = 20 ids. Within them, flash_ names
   * come before flashlight_ names, because '_' sorts below 'l'.
   */
  public static final int scankit_appbar_pressed_selected = 0x7f080244;

  public static final int scankit_appbar_pressed_shape = 0x7f080245;

  public static final int scankit_back = 0x7f080246;

  public static final int scankit_dialog_bg = 0x7f080247;

  public static final int scankit_divider_h = 0x7f080248;

  public static final int scankit_flash_selected_selector2 = 0x7f080249;

  public static final int scankit_flash_selector = 0x7f08024a;

  public static final int scankit_flashlight_layer_off = 0x7f08024b;

  public static final int scankit_flashlight_layer_on = 0x7f08024c;

  public static final int scankit_flashlight_off = 0x7f08024d;

  public static final int scankit_flashlight_on = 0x7f08024e;

  public static final int scankit_hivision_light = 0x7f08024f;

  public static final int scankit_ic_back = 0x7f080250;

  public static final int scankit_ic_back_mirroring = 0x7f080251;

  public static final int scankit_ic_light_off = 0x7f080252;

  public static final int scankit_ic_light_on = 0x7f080253;

  public static final int scankit_ic_photo = 0x7f080254;

  public static final int scankit_photo = 0x7f080255;

  public static final int scankit_scan_light = 0x7f080256;

  public static final int scankit_scan_tail = 0x7f080257;

  /**
   * search (0x258) and selector (0x259) come before the selector_btn_ group. The bare selector,
   * being a prefix, takes the lower id.
   */
  public static final int search = 0x7f080258;

  public static final int selector = 0x7f080259;

  /**
   * The eighteen selector_btn_ names take 0x25a to 0x26b, followed by the seven selector_flow_
   * names at 0x26c to 0x272 and then selector_pattern_otherinput at 0x273.
   */
  public static final int selector_btn_blue = 0x7f08025a;

  public static final int selector_btn_blue_lightdark = 0x7f08025b;

  public static final int selector_btn_google_green = 0x7f08025c;

  public static final int selector_btn_graymain = 0x7f08025d;

  public static final int selector_btn_green = 0x7f08025e;

  public static final int selector_btn_green_real = 0x7f08025f;

  public static final int selector_btn_greenmain = 0x7f080260;

  public static final int selector_btn_lightblue = 0x7f080261;

  public static final int selector_btn_nocolor = 0x7f080262;

  public static final int selector_btn_normal_blue_checked_orange = 0x7f080263;

  public static final int selector_btn_orange = 0x7f080264;

  public static final int selector_btn_orange_lightjuse = 0x7f080265;

  public static final int selector_btn_orangelight = 0x7f080266;

  public static final int selector_btn_purple = 0x7f080267;

  public static final int selector_btn_purpledark = 0x7f080268;

  public static final int selector_btn_red = 0x7f080269;

  public static final int selector_btn_update_check = 0x7f08026a;

  public static final int selector_btn_violet = 0x7f08026b;

  public static final int selector_flow_make_btn_danger_ghost = 0x7f08026c;

  public static final int selector_flow_make_btn_primary = 0x7f08026d;

  public static final int selector_flow_make_btn_secondary = 0x7f08026e;

  public static final int selector_flow_make_tpl_option = 0x7f08026f;

  public static final int selector_flow_stat_group = 0x7f080270;

  public static final int selector_flow_stat_option = 0x7f080271;

  public static final int selector_flow_stat_segment = 0x7f080272;

  public static final int selector_pattern_otherinput = 0x7f080273;

  public static final int self_icon = 0x7f080274;

  public static final int setting_cons = 0x7f080275;

  public static final int setting_nocons = 0x7f080276;

  public static final int showbarcode = 0x7f080277;

  public static final int shut_down_icon = 0x7f080278;

  public static final int slogon = 0x7f080279;

  /**
   * The six slt_ names take 0x27a to 0x27f. They follow slogon (0x279) because 'o' sorts below
   * 't'.
   */
  public static final int slt_et_bg = 0x7f08027a;

  public static final int slt_input = 0x7f08027b;

  public static final int slt_minus = 0x7f08027c;

  public static final int slt_mp = 0x7f08027d;

  public static final int slt_plus = 0x7f08027e;

  public static final int slt_rcv_item_bg = 0x7f08027f;

  public static final int spinner_drawable = 0x7f080280;

  public static final int star = 0x7f080281;

  public static final int system_share_icon = 0x7f080282;

  public static final int test_level_drawable = 0x7f080283;

  /**
   * The ten theme_ names take 0x284 to 0x28d. Their trailing digits are part of the name text, and
   * the order is still set by the letters that come before them.
   */
  public static final int theme_adrbar_btn_refresh_normal0 = 0x7f080284;

  public static final int theme_menu_btn_quit_fg_normal0 = 0x7f080285;

  public static final int theme_toolbar_btn_back_fg_normal0 = 0x7f080286;

  public static final int theme_toolbar_btn_cleardata_normal0 = 0x7f080287;

  public static final int theme_toolbar_btn_forward_fg_normal0 = 0x7f080288;

  public static final int theme_toolbar_btn_home_fg_normal2 = 0x7f080289;

  public static final int theme_toolbar_btn_menu_fg_normal = 0x7f08028a;

  public static final int theme_toolbar_btn_openfile_normal0 = 0x7f08028b;

  public static final int theme_toolbar_btn_testprocesses_fg_normal0 = 0x7f08028c;

  public static final int theme_toolbar_btn_testwebviews_fg_normal0 = 0x7f08028d;

  public static final int timepicker_divider_line = 0x7f08028e;

  public static final int timepicker_sel_text_item = 0x7f08028f;

  public static final int tm = 0x7f080290;

  public static final int toauth = 0x7f080291;

  public static final int tooltip_frame_dark = 0x7f080292;

  public static final int tooltip_frame_light = 0x7f080293;

  public static final int tv_icon = 0x7f080294;

  public static final int upgrade_icon = 0x7f080295;

  public static final int utils_toast_bg = 0x7f080296;

  public static final int wechat_icon = 0x7f080297;

  public static final int wheel_bg = 0x7f080298;

  public static final int wheel_val = 0x7f080299;

  public static final int wrap_down = 0x7f08029a;

  public static final int wrap_left = 0x7f08029b;

  /**
   * This last value is 0x7f08029c, which in decimal is 2131230720 + 668 = 2131231388. With the
   * first entry at 40, that gives 668 - 40 + 1 = 629 constants, one index per field, and no two
   * names share a value. A value added by hand that repeats an index in 0x7f080028 to 0x7f08029c
   * would make two names resolve to the same entry.
   */
  public static final int yincang_xiala = 0x7f08029c;

  /**
   * The constructor is private and empty, so no code outside the class can create an instance, and
   * an instance would carry no data since every field is static.
   */
  private R$drawable() {}
}
