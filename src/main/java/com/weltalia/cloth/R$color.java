/*
 * Maps each color resource name of the com.weltalia.cloth package to a fixed 32-bit ID, so code
 * can name a color by a field such as R$color.white rather than by a raw number. Nothing runs
 * here: the class holds only static final int constants and a private constructor. There is no
 * state that changes, no method, and no call order to keep. Data flows one way, outward, as
 * callers read the numbers for Android resource lookups. Each value is a compile-time constant, so
 * every one is distinct and fixed once the class is compiled.
 */
package com.weltalia.cloth;

/**
 * Holds the integer ID of every color resource in the com.weltalia.cloth package, one static final
 * int per name. Each value uses the Android resource ID layout 0xPPTTEEEE. The top byte 0x7F is
 * the package slot for the app's own resources. The next byte 0x06 is the type slot, and every
 * entry here shares it. The low 16 bits are the entry index. For example, 0x7F06000A splits into
 * package 0x7F, type 0x06 and entry 10. The entry indexes run without a gap from 0x0000 to 0x0437,
 * and index n belongs to the nth field in the order written.
 */
public final class R$color {
  /**
   * __picker_black_40 has entry index 0, so its ID equals the bare package-and-type prefix
   * 0x7F060000, which is 2131099648 in decimal. The top byte 0x7F is below 0x80, so the sign bit
   * stays clear and every ID in the class is a positive int. Adding the highest index, 1079, gives
   * 2131100727, still well under Integer.MAX_VALUE.
   */
  public static final int __picker_black_40 = 0x7F060000;

  /**
   * The __picker_ fields at indexes 0 through 6 come before the _xpopup_ fields at 7 through 13,
   * and both come before abc_ at 14. This matches character-code order: the underscore, code 0x5F,
   * sorts before the lowercase letters, which start at 0x61, so names that begin with underscores
   * lead the table.
   */
  public static final int __picker_common_primary = 0x7F060001;

  /**
   * Each field is a constant variable under the Java language rules, so a class that reads this
   * field compiles 0x7F060002 straight into its own code. If a number here changes, classes
   * compiled against the old table keep the old number until they are recompiled as well.
   */
  public static final int __picker_item_photo_border_n = 0x7F060002;

  /**
   * An ID can be split back into its parts with shifts and masks. For 0x7F060003, (id >>> 24)
   * gives 0x7F, (id >>> 16) & 0xFF gives the type 0x06, and id & 0xFFFF gives entry 3. The
   * neighbouring border_n field gives entry 2 by the same steps.
   */
  public static final int __picker_item_photo_border_selected = 0x7F060003;

  public static final int __picker_pager_bg = 0x7F060004;

  public static final int __picker_text_40 = 0x7F060005;

  /**
   * __picker_text_40 and __picker_text_80 hold entries 5 and 6. The digits in a name play no part
   * in the ID, which comes only from the field's place in the sequence, so 40 and 80 here bear no
   * relation to 0x0005 and 0x0006.
   */
  public static final int __picker_text_80 = 0x7F060006;

  /**
   * _xpopup_content_color opens a run of seven _xpopup_ IDs, from 0x07 to 0x0D. The count follows
   * from 13 minus 7 plus 1, which is 7, and the run ends at _xpopup_white_color.
   */
  public static final int _xpopup_content_color = 0x7F060007;

  public static final int _xpopup_dark_color = 0x7F060008;

  public static final int _xpopup_light_color = 0x7F060009;

  public static final int _xpopup_list_dark_divider = 0x7F06000A;

  public static final int _xpopup_list_divider = 0x7F06000B;

  public static final int _xpopup_title_color = 0x7F06000C;

  public static final int _xpopup_white_color = 0x7F06000D;

  /**
   * abc_ entries fill 0x0E through 0x26, so 0x26 (38) minus 0x0E (14) plus 1 gives 25 IDs. Within
   * the run, matching dark and light names sit next to each other, as with this _dark field at
   * 0x0E and its _light partner at 0x0F.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7F06000E;

  public static final int abc_background_cache_hint_selector_material_light = 0x7F06000F;

  public static final int abc_btn_colored_borderless_text_material = 0x7F060010;

  public static final int abc_btn_colored_text_material = 0x7F060011;

  public static final int abc_color_highlight_material = 0x7F060012;

  public static final int abc_decor_view_status_guard = 0x7F060013;

  public static final int abc_decor_view_status_guard_light = 0x7F060014;

  public static final int abc_hint_foreground_material_dark = 0x7F060015;

  public static final int abc_hint_foreground_material_light = 0x7F060016;

  public static final int abc_primary_text_disable_only_material_dark = 0x7F060017;

  public static final int abc_primary_text_disable_only_material_light = 0x7F060018;

  public static final int abc_primary_text_material_dark = 0x7F060019;

  public static final int abc_primary_text_material_light = 0x7F06001A;

  /**
   * abc_search_url_text at 0x1B is followed by its _normal, _pressed and _selected variants at
   * 0x1C through 0x1E. The bare name comes first because a name sorts ahead of any longer name
   * that begins with it.
   */
  public static final int abc_search_url_text = 0x7F06001B;

  public static final int abc_search_url_text_normal = 0x7F06001C;

  public static final int abc_search_url_text_pressed = 0x7F06001D;

  public static final int abc_search_url_text_selected = 0x7F06001E;

  public static final int abc_secondary_text_material_dark = 0x7F06001F;

  public static final int abc_secondary_text_material_light = 0x7F060020;

  /**
   * The abc_tint_ run holds six IDs, from 0x21 (33) to 0x26 (38), and closes the abc_ block. The
   * next field, about_phone_section_bg, therefore takes 0x27, index 39.
   */
  public static final int abc_tint_btn_checkable = 0x7F060021;

  public static final int abc_tint_default = 0x7F060022;

  public static final int abc_tint_edittext = 0x7F060023;

  public static final int abc_tint_seek_thumb = 0x7F060024;

  public static final int abc_tint_spinner = 0x7F060025;

  public static final int abc_tint_switch_track = 0x7F060026;

  /**
   * about_phone_section_bg at 0x27 falls after every abc_ name because its third character, 'o'
   * (0x6F), follows 'c' (0x63). It falls before accent_ at 0x28 because its second character, 'b',
   * comes before 'c'.
   */
  public static final int about_phone_section_bg = 0x7F060027;

  public static final int accent_material_dark = 0x7F060028;

  public static final int accent_material_light = 0x7F060029;

  /**
   * The two androidx_core_ IDs are 0x2A (42) and 0x2B (43). The _ripple_ name takes the lower
   * number because 'r' sorts before 's'.
   */
  public static final int androidx_core_ripple_material_light = 0x7F06002A;

  public static final int androidx_core_secondary_text_default_material_light = 0x7F06002B;

  /**
   * app_dialog_ fields span 0x2C through 0x31, six IDs. The _button_color_selector name comes
   * before _button_normal_color and _button_pressed_color because 'c' precedes 'n' and 'p', and
   * its entry index, read with id & 0xFFFF, is 44.
   */
  public static final int app_dialog_button_color_selector = 0x7F06002C;

  public static final int app_dialog_button_normal_color = 0x7F06002D;

  public static final int app_dialog_button_pressed_color = 0x7F06002E;

  public static final int app_dialog_content_color = 0x7F06002F;

  public static final int app_dialog_line_color = 0x7F060030;

  public static final int app_dialog_title_color = 0x7F060031;

  /**
   * The four background_ IDs run from 0x32 (50) to 0x35 (53). The floating pair comes first
   * because 'f' sorts before 'm', and each pair lists dark before light.
   */
  public static final int background_floating_material_dark = 0x7F060032;

  public static final int background_floating_material_light = 0x7F060033;

  public static final int background_material_dark = 0x7F060034;

  public static final int background_material_light = 0x7F060035;

  /**
   * bg_ entries take 0x36 through 0x3B, six IDs from 54 to 59. They sort after background_ because
   * their second character, 'g', follows 'a'.
   */
  public static final int bg_blue = 0x7F060036;

  public static final int bg_cash = 0x7F060037;

  public static final int bg_cash_light = 0x7F060038;

  public static final int bg_green_light = 0x7F060039;

  public static final int bg_segment_selected = 0x7F06003A;

  public static final int bg_white = 0x7F06003B;

  /**
   * black at 0x3C comes before blue at 0x3D. The two names share 'bl', and then 'a' sorts before
   * 'u'.
   */
  public static final int black = 0x7F06003C;

  /**
   * The bare name blue at 0x3D leads five blue IDs that end with blue_text at 0x41 (65). A longer
   * name that extends the bare one always sorts after it.
   */
  public static final int blue = 0x7F06003D;

  public static final int blue_green_main = 0x7F06003E;

  public static final int blue_light = 0x7F06003F;

  public static final int blue_new = 0x7F060040;

  public static final int blue_text = 0x7F060041;

  /**
   * bright_foreground_ has six IDs, from 0x42 (66) to 0x47 (71), in three dark and light pairs:
   * _disabled_, _inverse_ and the plain pair.
   */
  public static final int bright_foreground_disabled_material_dark = 0x7F060042;

  public static final int bright_foreground_disabled_material_light = 0x7F060043;

  public static final int bright_foreground_inverse_material_dark = 0x7F060044;

  public static final int bright_foreground_inverse_material_light = 0x7F060045;

  public static final int bright_foreground_material_dark = 0x7F060046;

  public static final int bright_foreground_material_light = 0x7F060047;

  /**
   * Three btn_filled_blue_bg_ states, three btn_ghost_blue_border_ states and three
   * btn_ghost_blue_text_ states fill 0x48 through 0x50, nine IDs in all. In each trio here the
   * order is disabled, normal, pressed, so the normal ID is the trio's first ID plus 1. For
   * example, 0x4B plus 1 gives 0x4C.
   */
  public static final int btn_filled_blue_bg_disabled = 0x7F060048;

  public static final int btn_filled_blue_bg_normal = 0x7F060049;

  public static final int btn_filled_blue_bg_pressed = 0x7F06004A;

  public static final int btn_ghost_blue_border_disabled = 0x7F06004B;

  public static final int btn_ghost_blue_border_normal = 0x7F06004C;

  public static final int btn_ghost_blue_border_pressed = 0x7F06004D;

  public static final int btn_ghost_blue_text_disabled = 0x7F06004E;

  public static final int btn_ghost_blue_text_normal = 0x7F06004F;

  public static final int btn_ghost_blue_text_pressed = 0x7F060050;

  public static final int btn_gray_main = 0x7F060051;

  public static final int btn_green_noraml = 0x7F060052;

  /**
   * button_material_dark and button_material_light take 0x53 and 0x54. They sort after every btn_
   * name because 'u' follows 't' in the second character.
   */
  public static final int button_material_dark = 0x7F060053;

  public static final int button_material_light = 0x7F060054;

  /**
   * The call_notification_ pair uses 0x55 for _answer_ and 0x56 for _decline_, because 'a' sorts
   * before 'd'.
   */
  public static final int call_notification_answer_color = 0x7F060055;

  public static final int call_notification_decline_color = 0x7F060056;

  /**
   * The cardview_ fields take four IDs from 0x57 (87) to 0x5A (90). The shadow pair lists _end_
   * before _start_, so these numbers follow letter order rather than position.
   */
  public static final int cardview_dark_background = 0x7F060057;

  public static final int cardview_light_background = 0x7F060058;

  public static final int cardview_shadow_end_color = 0x7F060059;

  public static final int cardview_shadow_start_color = 0x7F06005A;

  /**
   * colorAccent at 0x5B comes before color_999999 at 0x60, although both begin with "color". The
   * capital 'A' (0x41) and the other capitals sort ahead of the underscore (0x5F), so the five
   * camel-case names take 0x5B through 0x5F and the underscore names follow.
   */
  public static final int colorAccent = 0x7F06005B;

  public static final int colorDarkTransparentGray = 0x7F06005C;

  /**
   * colorPrimary at 0x5D and colorPrimaryDark at 0x5E differ by one. Since no two fields share a
   * value, code may list any of these constants as separate case labels in one switch without a
   * duplicate-label error.
   */
  public static final int colorPrimary = 0x7F06005D;

  public static final int colorPrimaryDark = 0x7F06005E;

  public static final int colorTransparentGray = 0x7F06005F;

  /**
   * color_999999 takes entry 0x60, which is 96. The digits in its name are only part of the name
   * and do not feed into the ID.
   */
  public static final int color_999999 = 0x7F060060;

  public static final int color_a_default = 0x7F060061;

  public static final int color_b_default = 0x7F060062;

  public static final int color_f4f4f4 = 0x7F060063;

  /**
   * cutNo_firstflag at 0x64 comes before cutNo_nofirstflag at 0x65 because 'f' sorts before 'n'.
   * Both come after the color names because 'u' follows 'o'.
   */
  public static final int cutNo_firstflag = 0x7F060064;

  public static final int cutNo_nofirstflag = 0x7F060065;

  /**
   * The two czxing_ IDs are 0x66 for _normal and 0x67 for _press. The next field, dark_blue, takes
   * 0x68 (104).
   */
  public static final int czxing_background_touch_normal = 0x7F060066;

  public static final int czxing_background_touch_press = 0x7F060067;

  public static final int dark_blue = 0x7F060068;

  /**
   * design_ entries run from 0x69 to 0x8E. Since 0x8E is 142 and 0x69 is 105, the count is 142
   * minus 105 plus 1, or 38 IDs.
   */
  public static final int design_bottom_navigation_shadow_color = 0x7F060069;

  public static final int design_box_stroke_color = 0x7F06006A;

  /**
   * design_dark_default_color_ holds 13 IDs, from 0x6B to 0x77. design_default_color_ holds the
   * same 13 suffixes from 0x78 to 0x84, so each dark entry sits exactly 13 below its plain
   * partner; background goes from 0x6B to 0x78.
   */
  public static final int design_dark_default_color_background = 0x7F06006B;

  public static final int design_dark_default_color_error = 0x7F06006C;

  public static final int design_dark_default_color_on_background = 0x7F06006D;

  public static final int design_dark_default_color_on_error = 0x7F06006E;

  public static final int design_dark_default_color_on_primary = 0x7F06006F;

  public static final int design_dark_default_color_on_secondary = 0x7F060070;

  public static final int design_dark_default_color_on_surface = 0x7F060071;

  public static final int design_dark_default_color_primary = 0x7F060072;

  public static final int design_dark_default_color_primary_dark = 0x7F060073;

  public static final int design_dark_default_color_primary_variant = 0x7F060074;

  public static final int design_dark_default_color_secondary = 0x7F060075;

  public static final int design_dark_default_color_secondary_variant = 0x7F060076;

  public static final int design_dark_default_color_surface = 0x7F060077;

  /**
   * design_default_color_background is entry 0x78, which is 120. With 13 entries in each set, the
   * dark partner of design_default_color_surface at 0x84 is found at 0x84 minus 13, which is 0x77.
   */
  public static final int design_default_color_background = 0x7F060078;

  public static final int design_default_color_error = 0x7F060079;

  public static final int design_default_color_on_background = 0x7F06007A;

  public static final int design_default_color_on_error = 0x7F06007B;

  public static final int design_default_color_on_primary = 0x7F06007C;

  public static final int design_default_color_on_secondary = 0x7F06007D;

  public static final int design_default_color_on_surface = 0x7F06007E;

  public static final int design_default_color_primary = 0x7F06007F;

  public static final int design_default_color_primary_dark = 0x7F060080;

  public static final int design_default_color_primary_variant = 0x7F060081;

  public static final int design_default_color_secondary = 0x7F060082;

  public static final int design_default_color_secondary_variant = 0x7F060083;

  public static final int design_default_color_surface = 0x7F060084;

  public static final int design_error = 0x7F060085;

  /**
   * design_fab_ uses seven IDs, from 0x86 to 0x8C. The shadow trio is ordered end, mid, start at
   * 0x86, 0x87 and 0x88, which is letter order, not the order the words suggest.
   */
  public static final int design_fab_shadow_end_color = 0x7F060086;

  public static final int design_fab_shadow_mid_color = 0x7F060087;

  public static final int design_fab_shadow_start_color = 0x7F060088;

  public static final int design_fab_stroke_end_inner_color = 0x7F060089;

  public static final int design_fab_stroke_end_outer_color = 0x7F06008A;

  public static final int design_fab_stroke_top_inner_color = 0x7F06008B;

  public static final int design_fab_stroke_top_outer_color = 0x7F06008C;

  public static final int design_icon_tint = 0x7F06008D;

  /**
   * design_snackbar_background_color at 0x8E (142) closes the 38-entry design_ block, and
   * dim_foreground_ starts at 0x8F.
   */
  public static final int design_snackbar_background_color = 0x7F06008E;

  /**
   * dim_foreground_ holds four IDs, from 0x8F (143) to 0x92 (146): first the disabled dark and
   * light pair, then the plain pair.
   */
  public static final int dim_foreground_disabled_material_dark = 0x7F06008F;

  public static final int dim_foreground_disabled_material_light = 0x7F060090;

  public static final int dim_foreground_material_dark = 0x7F060091;

  public static final int dim_foreground_material_light = 0x7F060092;

  public static final int editer_bottom = 0x7F060093;

  /**
   * error_color_material_dark and error_color_material_light take 0x94 and 0x95 (148 and 149).
   */
  public static final int error_color_material_dark = 0x7F060094;

  public static final int error_color_material_light = 0x7F060095;

  public static final int extreme_light_gray = 0x7F060096;

  /**
   * flow_make_ fields take 0x97 through 0xB1, so 177 minus 151 plus 1 gives 27 IDs. Adding a field
   * inside this run while keeping the indexes gap-free would shift every later value, through
   * 0x437, up by one, and every caller would need recompiling.
   */
  public static final int flow_make_arrow = 0x7F060097;

  public static final int flow_make_border = 0x7F060098;

  public static final int flow_make_btn_danger = 0x7F060099;

  public static final int flow_make_btn_danger_line = 0x7F06009A;

  public static final int flow_make_btn_danger_soft = 0x7F06009B;

  public static final int flow_make_btn_line = 0x7F06009C;

  public static final int flow_make_btn_line_off = 0x7F06009D;

  public static final int flow_make_btn_primary_pressed = 0x7F06009E;

  public static final int flow_make_btn_soft = 0x7F06009F;

  public static final int flow_make_btn_text = 0x7F0600A0;

  public static final int flow_make_card_label = 0x7F0600A1;

  public static final int flow_make_card_line = 0x7F0600A2;

  public static final int flow_make_card_value = 0x7F0600A3;

  /**
   * flow_make_error_bg is entry 0xA4, which is 164, the fourteenth flow_make_ ID. It follows the
   * card_ names because 'e' sorts after 'c'.
   */
  public static final int flow_make_error_bg = 0x7F0600A4;

  public static final int flow_make_expand_bg = 0x7F0600A5;

  public static final int flow_make_hint = 0x7F0600A6;

  public static final int flow_make_page_bg = 0x7F0600A7;

  public static final int flow_make_primary = 0x7F0600A8;

  public static final int flow_make_selected_bg = 0x7F0600A9;

  public static final int flow_make_success_bg = 0x7F0600AA;

  public static final int flow_make_success_icon = 0x7F0600AB;

  public static final int flow_make_success_line = 0x7F0600AC;

  public static final int flow_make_success_text = 0x7F0600AD;

  public static final int flow_make_text_main = 0x7F0600AE;

  public static final int flow_make_text_sub = 0x7F0600AF;

  public static final int flow_make_tpl_list_bg = 0x7F0600B0;

  public static final int flow_make_tpl_title_bg = 0x7F0600B1;

  /**
   * flow_stat_ comes after flow_make_ because 'm' precedes 's'. Its ten IDs run from 0xB2 (178) to
   * 0xBB (187).
   */
  public static final int flow_stat_amount = 0x7F0600B2;

  public static final int flow_stat_done = 0x7F0600B3;

  public static final int flow_stat_hint = 0x7F0600B4;

  public static final int flow_stat_label = 0x7F0600B5;

  public static final int flow_stat_qty = 0x7F0600B6;

  public static final int flow_stat_range_border = 0x7F0600B7;

  public static final int flow_stat_success = 0x7F0600B8;

  public static final int flow_stat_total = 0x7F0600B9;

  public static final int flow_stat_value = 0x7F0600BA;

  /**
   * flow_stat_zero_text at 0xBB ends the flow_stat_ run, since 'z' sorts after every other
   * starting letter used there.
   */
  public static final int flow_stat_zero_text = 0x7F0600BB;

  /**
   * foreground_material_dark and foreground_material_light take 0xBC and 0xBD (188 and 189).
   */
  public static final int foreground_material_dark = 0x7F0600BC;

  public static final int foreground_material_light = 0x7F0600BD;

  public static final int google_gray_light = 0x7F0600BE;

  public static final int google_green = 0x7F0600BF;

  public static final int google_green_light = 0x7F0600C0;

  public static final int google_red = 0x7F0600C1;

  /**
   * gray at 0xC2 (194) comes just before gray_text at 0xC3. The bare name sorts ahead of the one
   * that extends it.
   */
  public static final int gray = 0x7F0600C2;

  public static final int gray_text = 0x7F0600C3;

  /**
   * green is at 0xC4, green_light at 0xC5 and greendark at 0xC6. The underscore (0x5F) sorts
   * before 'd' (0x64), so green_light comes ahead of greendark.
   */
  public static final int green = 0x7F0600C4;

  public static final int green_light = 0x7F0600C5;

  public static final int greendark = 0x7F0600C6;

  public static final int halfalphawhite = 0x7F0600C7;

  /**
   * highlighted_text_material_dark and highlighted_text_material_light take 0xC8 and 0xC9 (200 and
   * 201).
   */
  public static final int highlighted_text_material_dark = 0x7F0600C8;

  public static final int highlighted_text_material_light = 0x7F0600C9;

  /**
   * hp_manager_ holds six IDs, from 0xCA to 0xCF. hp_manager_blue_middle at 0xCB comes before
   * _middle2 at 0xCC and _middle3 at 0xCD, with the bare name first.
   */
  public static final int hp_manager_blue_light = 0x7F0600CA;

  public static final int hp_manager_blue_middle = 0x7F0600CB;

  public static final int hp_manager_blue_middle2 = 0x7F0600CC;

  public static final int hp_manager_blue_middle3 = 0x7F0600CD;

  public static final int hp_manager_red_dark = 0x7F0600CE;

  public static final int hp_manager_redjuse = 0x7F0600CF;

  /**
   * ic_default_bg_color is entry 0xD0, which is 208. Its low byte, 0xD0, makes this the 209th
   * field counting from 0.
   */
  public static final int ic_default_bg_color = 0x7F0600D0;

  /**
   * input_header_ has five IDs, from 0xD1 to 0xD5. In letter order, green_light_normal comes
   * before green_normal because 'l' sorts before 'n'.
   */
  public static final int input_header_green_light_normal = 0x7F0600D1;

  public static final int input_header_green_normal = 0x7F0600D2;

  public static final int input_header_red_light_normal = 0x7F0600D3;

  public static final int input_header_red_normal = 0x7F0600D4;

  public static final int input_header_yellow_normal = 0x7F0600D5;

  public static final int juse_light = 0x7F0600D6;

  public static final int juse_middle = 0x7F0600D7;

  /**
   * light_ has four IDs, from 0xD8 (216) to 0xDB (219). light_gray_edittext_color comes before
   * light_gray_edittext_txt_color because 'c' precedes 't'.
   */
  public static final int light_blue = 0x7F0600D8;

  public static final int light_gray = 0x7F0600D9;

  public static final int light_gray_edittext_color = 0x7F0600DA;

  public static final int light_gray_edittext_txt_color = 0x7F0600DB;

  /**
   * The five log_upload_ IDs run from 0xDC (220) to 0xE0 (224), in the order disabled, normal,
   * pressed, stroke, text.
   */
  public static final int log_upload_disabled = 0x7F0600DC;

  public static final int log_upload_normal = 0x7F0600DD;

  public static final int log_upload_pressed = 0x7F0600DE;

  public static final int log_upload_stroke = 0x7F0600DF;

  public static final int log_upload_text = 0x7F0600E0;

  /**
   * m3_ is the largest prefix here. It runs from 0xE1 (225) to 0x293 (659), which gives 435 IDs,
   * about two fifths of the 1080 IDs from 0 to 0x437.
   */
  public static final int m3_appbar_overlay_color = 0x7F0600E1;

  public static final int m3_assist_chip_icon_tint_color = 0x7F0600E2;

  public static final int m3_assist_chip_stroke_color = 0x7F0600E3;

  public static final int m3_bottom_sheet_drag_handle_color = 0x7F0600E4;

  public static final int m3_button_background_color_selector = 0x7F0600E5;

  public static final int m3_button_foreground_color_selector = 0x7F0600E6;

  public static final int m3_button_outline_color_selector = 0x7F0600E7;

  public static final int m3_button_ripple_color = 0x7F0600E8;

  public static final int m3_button_ripple_color_selector = 0x7F0600E9;

  public static final int m3_calendar_item_disabled_text = 0x7F0600EA;

  public static final int m3_calendar_item_stroke_color = 0x7F0600EB;

  public static final int m3_card_foreground_color = 0x7F0600EC;

  public static final int m3_card_ripple_color = 0x7F0600ED;

  public static final int m3_card_stroke_color = 0x7F0600EE;

  public static final int m3_checkbox_button_icon_tint = 0x7F0600EF;

  public static final int m3_checkbox_button_tint = 0x7F0600F0;

  public static final int m3_chip_assist_text_color = 0x7F0600F1;

  public static final int m3_chip_background_color = 0x7F0600F2;

  public static final int m3_chip_ripple_color = 0x7F0600F3;

  public static final int m3_chip_stroke_color = 0x7F0600F4;

  public static final int m3_chip_text_color = 0x7F0600F5;

  /**
   * m3_dark_ has five IDs, from 0xF6 to 0xFA. m3_default_color_ follows at 0xFB and 0xFC, and then
   * m3_dynamic_dark_ starts at 0xFD.
   */
  public static final int m3_dark_default_color_primary_text = 0x7F0600F6;

  public static final int m3_dark_default_color_secondary_text = 0x7F0600F7;

  public static final int m3_dark_highlighted_text = 0x7F0600F8;

  public static final int m3_dark_hint_foreground = 0x7F0600F9;

  public static final int m3_dark_primary_text_disable_only = 0x7F0600FA;

  public static final int m3_default_color_primary_text = 0x7F0600FB;

  public static final int m3_default_color_secondary_text = 0x7F0600FC;

  public static final int m3_dynamic_dark_default_color_primary_text = 0x7F0600FD;

  public static final int m3_dynamic_dark_default_color_secondary_text = 0x7F0600FE;

  public static final int m3_dynamic_dark_highlighted_text = 0x7F0600FF;

  /**
   * Moving from 0xFF (m3_dynamic_dark_highlighted_text) to 0x100 here only carries into the upper
   * byte of the 16-bit entry field. The type byte stays 0x06, because the entry field holds values
   * up to 0xFFFF.
   */
  public static final int m3_dynamic_dark_hint_foreground = 0x7F060100;

  public static final int m3_dynamic_dark_primary_text_disable_only = 0x7F060101;

  public static final int m3_dynamic_default_color_primary_text = 0x7F060102;

  public static final int m3_dynamic_default_color_secondary_text = 0x7F060103;

  public static final int m3_dynamic_highlighted_text = 0x7F060104;

  public static final int m3_dynamic_hint_foreground = 0x7F060105;

  public static final int m3_dynamic_primary_text_disable_only = 0x7F060106;

  public static final int m3_efab_ripple_color_selector = 0x7F060107;

  public static final int m3_elevated_chip_background_color = 0x7F060108;

  public static final int m3_fab_efab_background_color_selector = 0x7F060109;

  public static final int m3_fab_efab_foreground_color_selector = 0x7F06010A;

  public static final int m3_fab_ripple_color_selector = 0x7F06010B;

  public static final int m3_filled_icon_button_container_color_selector = 0x7F06010C;

  public static final int m3_highlighted_text = 0x7F06010D;

  public static final int m3_hint_foreground = 0x7F06010E;

  public static final int m3_icon_button_icon_color_selector = 0x7F06010F;

  public static final int m3_navigation_bar_item_with_indicator_icon_tint = 0x7F060110;

  public static final int m3_navigation_bar_item_with_indicator_label_tint = 0x7F060111;

  public static final int m3_navigation_bar_ripple_color_selector = 0x7F060112;

  public static final int m3_navigation_item_background_color = 0x7F060113;

  public static final int m3_navigation_item_icon_tint = 0x7F060114;

  public static final int m3_navigation_item_ripple_color = 0x7F060115;

  public static final int m3_navigation_item_text_color = 0x7F060116;

  public static final int m3_navigation_rail_item_with_indicator_icon_tint = 0x7F060117;

  public static final int m3_navigation_rail_item_with_indicator_label_tint = 0x7F060118;

  public static final int m3_navigation_rail_ripple_color_selector = 0x7F060119;

  public static final int m3_popupmenu_overlay_color = 0x7F06011A;

  public static final int m3_primary_text_disable_only = 0x7F06011B;

  public static final int m3_radiobutton_button_tint = 0x7F06011C;

  public static final int m3_radiobutton_ripple_tint = 0x7F06011D;

  /**
   * m3_ref_palette_ runs from black at 0x11E (286) to white at 0x1CF (463), which gives 178 IDs.
   * Between those two, the palettes come in letter order: the dynamic_ ones first, then error,
   * neutral, neutral_variant, primary, secondary and tertiary.
   */
  public static final int m3_ref_palette_black = 0x7F06011E;

  /**
   * Suffix digits sort as text, not as numbers. dynamic_neutral0 is at 0x11F, neutral10 at 0x120,
   * neutral100 at 0x121 and neutral12 at 0x122, and neutral4 only comes at 0x128, after neutral30
   * at 0x127.
   */
  public static final int m3_ref_palette_dynamic_neutral0 = 0x7F06011F;

  public static final int m3_ref_palette_dynamic_neutral10 = 0x7F060120;

  public static final int m3_ref_palette_dynamic_neutral100 = 0x7F060121;

  public static final int m3_ref_palette_dynamic_neutral12 = 0x7F060122;

  public static final int m3_ref_palette_dynamic_neutral17 = 0x7F060123;

  public static final int m3_ref_palette_dynamic_neutral20 = 0x7F060124;

  public static final int m3_ref_palette_dynamic_neutral22 = 0x7F060125;

  public static final int m3_ref_palette_dynamic_neutral24 = 0x7F060126;

  public static final int m3_ref_palette_dynamic_neutral30 = 0x7F060127;

  public static final int m3_ref_palette_dynamic_neutral4 = 0x7F060128;

  public static final int m3_ref_palette_dynamic_neutral40 = 0x7F060129;

  public static final int m3_ref_palette_dynamic_neutral50 = 0x7F06012A;

  public static final int m3_ref_palette_dynamic_neutral6 = 0x7F06012B;

  public static final int m3_ref_palette_dynamic_neutral60 = 0x7F06012C;

  public static final int m3_ref_palette_dynamic_neutral70 = 0x7F06012D;

  public static final int m3_ref_palette_dynamic_neutral80 = 0x7F06012E;

  public static final int m3_ref_palette_dynamic_neutral87 = 0x7F06012F;

  public static final int m3_ref_palette_dynamic_neutral90 = 0x7F060130;

  public static final int m3_ref_palette_dynamic_neutral92 = 0x7F060131;

  public static final int m3_ref_palette_dynamic_neutral94 = 0x7F060132;

  public static final int m3_ref_palette_dynamic_neutral95 = 0x7F060133;

  public static final int m3_ref_palette_dynamic_neutral96 = 0x7F060134;

  public static final int m3_ref_palette_dynamic_neutral98 = 0x7F060135;

  public static final int m3_ref_palette_dynamic_neutral99 = 0x7F060136;

  /**
   * m3_ref_palette_dynamic_neutral_variant repeats the 24 suffixes of dynamic_neutral, from 0x137
   * to 0x14E. The offset is 24, so neutral_variant99 at 0x14E is neutral99 at 0x136 plus 0x18.
   */
  public static final int m3_ref_palette_dynamic_neutral_variant0 = 0x7F060137;

  public static final int m3_ref_palette_dynamic_neutral_variant10 = 0x7F060138;

  public static final int m3_ref_palette_dynamic_neutral_variant100 = 0x7F060139;

  public static final int m3_ref_palette_dynamic_neutral_variant12 = 0x7F06013A;

  public static final int m3_ref_palette_dynamic_neutral_variant17 = 0x7F06013B;

  public static final int m3_ref_palette_dynamic_neutral_variant20 = 0x7F06013C;

  public static final int m3_ref_palette_dynamic_neutral_variant22 = 0x7F06013D;

  public static final int m3_ref_palette_dynamic_neutral_variant24 = 0x7F06013E;

  public static final int m3_ref_palette_dynamic_neutral_variant30 = 0x7F06013F;

  public static final int m3_ref_palette_dynamic_neutral_variant4 = 0x7F060140;

  public static final int m3_ref_palette_dynamic_neutral_variant40 = 0x7F060141;

  public static final int m3_ref_palette_dynamic_neutral_variant50 = 0x7F060142;

  public static final int m3_ref_palette_dynamic_neutral_variant6 = 0x7F060143;

  public static final int m3_ref_palette_dynamic_neutral_variant60 = 0x7F060144;

  public static final int m3_ref_palette_dynamic_neutral_variant70 = 0x7F060145;

  public static final int m3_ref_palette_dynamic_neutral_variant80 = 0x7F060146;

  public static final int m3_ref_palette_dynamic_neutral_variant87 = 0x7F060147;

  public static final int m3_ref_palette_dynamic_neutral_variant90 = 0x7F060148;

  public static final int m3_ref_palette_dynamic_neutral_variant92 = 0x7F060149;

  public static final int m3_ref_palette_dynamic_neutral_variant94 = 0x7F06014A;

  public static final int m3_ref_palette_dynamic_neutral_variant95 = 0x7F06014B;

  public static final int m3_ref_palette_dynamic_neutral_variant96 = 0x7F06014C;

  public static final int m3_ref_palette_dynamic_neutral_variant98 = 0x7F06014D;

  public static final int m3_ref_palette_dynamic_neutral_variant99 = 0x7F06014E;

  /**
   * m3_ref_palette_dynamic_primary has 13 entries, from 0x14F to 0x15B. Its suffixes are only 0,
   * 10, 100, then 20 through 90 in tens, then 95 and 99; that is 3 plus 8 plus 2.
   */
  public static final int m3_ref_palette_dynamic_primary0 = 0x7F06014F;

  public static final int m3_ref_palette_dynamic_primary10 = 0x7F060150;

  public static final int m3_ref_palette_dynamic_primary100 = 0x7F060151;

  public static final int m3_ref_palette_dynamic_primary20 = 0x7F060152;

  public static final int m3_ref_palette_dynamic_primary30 = 0x7F060153;

  public static final int m3_ref_palette_dynamic_primary40 = 0x7F060154;

  public static final int m3_ref_palette_dynamic_primary50 = 0x7F060155;

  public static final int m3_ref_palette_dynamic_primary60 = 0x7F060156;

  public static final int m3_ref_palette_dynamic_primary70 = 0x7F060157;

  public static final int m3_ref_palette_dynamic_primary80 = 0x7F060158;

  public static final int m3_ref_palette_dynamic_primary90 = 0x7F060159;

  public static final int m3_ref_palette_dynamic_primary95 = 0x7F06015A;

  public static final int m3_ref_palette_dynamic_primary99 = 0x7F06015B;

  /**
   * dynamic_secondary uses the same 13 suffixes as dynamic_primary and sits 13 above it, from
   * 0x15C to 0x168. For example, primary0 at 0x14F plus 13 gives secondary0 at 0x15C.
   */
  public static final int m3_ref_palette_dynamic_secondary0 = 0x7F06015C;

  public static final int m3_ref_palette_dynamic_secondary10 = 0x7F06015D;

  public static final int m3_ref_palette_dynamic_secondary100 = 0x7F06015E;

  public static final int m3_ref_palette_dynamic_secondary20 = 0x7F06015F;

  public static final int m3_ref_palette_dynamic_secondary30 = 0x7F060160;

  public static final int m3_ref_palette_dynamic_secondary40 = 0x7F060161;

  public static final int m3_ref_palette_dynamic_secondary50 = 0x7F060162;

  public static final int m3_ref_palette_dynamic_secondary60 = 0x7F060163;

  public static final int m3_ref_palette_dynamic_secondary70 = 0x7F060164;

  public static final int m3_ref_palette_dynamic_secondary80 = 0x7F060165;

  public static final int m3_ref_palette_dynamic_secondary90 = 0x7F060166;

  public static final int m3_ref_palette_dynamic_secondary95 = 0x7F060167;

  public static final int m3_ref_palette_dynamic_secondary99 = 0x7F060168;

  /**
   * dynamic_tertiary takes 0x169 through 0x175, another 13-entry block. It is the last dynamic_
   * palette before error at 0x176.
   */
  public static final int m3_ref_palette_dynamic_tertiary0 = 0x7F060169;

  public static final int m3_ref_palette_dynamic_tertiary10 = 0x7F06016A;

  public static final int m3_ref_palette_dynamic_tertiary100 = 0x7F06016B;

  public static final int m3_ref_palette_dynamic_tertiary20 = 0x7F06016C;

  public static final int m3_ref_palette_dynamic_tertiary30 = 0x7F06016D;

  public static final int m3_ref_palette_dynamic_tertiary40 = 0x7F06016E;

  public static final int m3_ref_palette_dynamic_tertiary50 = 0x7F06016F;

  public static final int m3_ref_palette_dynamic_tertiary60 = 0x7F060170;

  public static final int m3_ref_palette_dynamic_tertiary70 = 0x7F060171;

  public static final int m3_ref_palette_dynamic_tertiary80 = 0x7F060172;

  public static final int m3_ref_palette_dynamic_tertiary90 = 0x7F060173;

  public static final int m3_ref_palette_dynamic_tertiary95 = 0x7F060174;

  public static final int m3_ref_palette_dynamic_tertiary99 = 0x7F060175;

  /**
   * m3_ref_palette_error has 13 IDs, from 0x176 (374) to 0x182 (386), with the same suffix order,
   * 0, 10, 100, 20, and so on, as the primary palette.
   */
  public static final int m3_ref_palette_error0 = 0x7F060176;

  public static final int m3_ref_palette_error10 = 0x7F060177;

  public static final int m3_ref_palette_error100 = 0x7F060178;

  public static final int m3_ref_palette_error20 = 0x7F060179;

  public static final int m3_ref_palette_error30 = 0x7F06017A;

  public static final int m3_ref_palette_error40 = 0x7F06017B;

  public static final int m3_ref_palette_error50 = 0x7F06017C;

  public static final int m3_ref_palette_error60 = 0x7F06017D;

  public static final int m3_ref_palette_error70 = 0x7F06017E;

  public static final int m3_ref_palette_error80 = 0x7F06017F;

  public static final int m3_ref_palette_error90 = 0x7F060180;

  public static final int m3_ref_palette_error95 = 0x7F060181;

  public static final int m3_ref_palette_error99 = 0x7F060182;

  /**
   * m3_ref_palette_neutral repeats the 24 suffixes of dynamic_neutral, from 0x183 to 0x19A. Each
   * neutralN therefore sits 0x64 (100) above dynamic_neutralN; for example, 0x136 plus 0x64 gives
   * 0x19A for 99.
   */
  public static final int m3_ref_palette_neutral0 = 0x7F060183;

  public static final int m3_ref_palette_neutral10 = 0x7F060184;

  public static final int m3_ref_palette_neutral100 = 0x7F060185;

  public static final int m3_ref_palette_neutral12 = 0x7F060186;

  public static final int m3_ref_palette_neutral17 = 0x7F060187;

  public static final int m3_ref_palette_neutral20 = 0x7F060188;

  public static final int m3_ref_palette_neutral22 = 0x7F060189;

  public static final int m3_ref_palette_neutral24 = 0x7F06018A;

  public static final int m3_ref_palette_neutral30 = 0x7F06018B;

  public static final int m3_ref_palette_neutral4 = 0x7F06018C;

  public static final int m3_ref_palette_neutral40 = 0x7F06018D;

  public static final int m3_ref_palette_neutral50 = 0x7F06018E;

  public static final int m3_ref_palette_neutral6 = 0x7F06018F;

  public static final int m3_ref_palette_neutral60 = 0x7F060190;

  public static final int m3_ref_palette_neutral70 = 0x7F060191;

  public static final int m3_ref_palette_neutral80 = 0x7F060192;

  public static final int m3_ref_palette_neutral87 = 0x7F060193;

  public static final int m3_ref_palette_neutral90 = 0x7F060194;

  public static final int m3_ref_palette_neutral92 = 0x7F060195;

  public static final int m3_ref_palette_neutral94 = 0x7F060196;

  public static final int m3_ref_palette_neutral95 = 0x7F060197;

  public static final int m3_ref_palette_neutral96 = 0x7F060198;

  public static final int m3_ref_palette_neutral98 = 0x7F060199;

  public static final int m3_ref_palette_neutral99 = 0x7F06019A;

  /**
   * Here m3_ref_palette_neutral_variant has 13 entries, from 0x19B to 0x1A7, while the dynamic
   * form has 24. So the distance between matching names is not the same across the two
   * neutral_variant sets.
   */
  public static final int m3_ref_palette_neutral_variant0 = 0x7F06019B;

  public static final int m3_ref_palette_neutral_variant10 = 0x7F06019C;

  public static final int m3_ref_palette_neutral_variant100 = 0x7F06019D;

  public static final int m3_ref_palette_neutral_variant20 = 0x7F06019E;

  public static final int m3_ref_palette_neutral_variant30 = 0x7F06019F;

  public static final int m3_ref_palette_neutral_variant40 = 0x7F0601A0;

  public static final int m3_ref_palette_neutral_variant50 = 0x7F0601A1;

  public static final int m3_ref_palette_neutral_variant60 = 0x7F0601A2;

  public static final int m3_ref_palette_neutral_variant70 = 0x7F0601A3;

  public static final int m3_ref_palette_neutral_variant80 = 0x7F0601A4;

  public static final int m3_ref_palette_neutral_variant90 = 0x7F0601A5;

  public static final int m3_ref_palette_neutral_variant95 = 0x7F0601A6;

  public static final int m3_ref_palette_neutral_variant99 = 0x7F0601A7;

  /**
   * m3_ref_palette_primary takes 0x1A8 through 0x1B4. It is the first of three 13-entry blocks in
   * a row, each 13 above the one before.
   */
  public static final int m3_ref_palette_primary0 = 0x7F0601A8;

  public static final int m3_ref_palette_primary10 = 0x7F0601A9;

  public static final int m3_ref_palette_primary100 = 0x7F0601AA;

  public static final int m3_ref_palette_primary20 = 0x7F0601AB;

  public static final int m3_ref_palette_primary30 = 0x7F0601AC;

  public static final int m3_ref_palette_primary40 = 0x7F0601AD;

  public static final int m3_ref_palette_primary50 = 0x7F0601AE;

  public static final int m3_ref_palette_primary60 = 0x7F0601AF;

  public static final int m3_ref_palette_primary70 = 0x7F0601B0;

  public static final int m3_ref_palette_primary80 = 0x7F0601B1;

  public static final int m3_ref_palette_primary90 = 0x7F0601B2;

  public static final int m3_ref_palette_primary95 = 0x7F0601B3;

  public static final int m3_ref_palette_primary99 = 0x7F0601B4;

  /**
   * m3_ref_palette_secondary takes 0x1B5 through 0x1C1. That is primary's 0x1A8 plus 13, as the
   * pattern of back-to-back 13-entry blocks requires.
   */
  public static final int m3_ref_palette_secondary0 = 0x7F0601B5;

  public static final int m3_ref_palette_secondary10 = 0x7F0601B6;

  public static final int m3_ref_palette_secondary100 = 0x7F0601B7;

  public static final int m3_ref_palette_secondary20 = 0x7F0601B8;

  public static final int m3_ref_palette_secondary30 = 0x7F0601B9;

  public static final int m3_ref_palette_secondary40 = 0x7F0601BA;

  public static final int m3_ref_palette_secondary50 = 0x7F0601BB;

  public static final int m3_ref_palette_secondary60 = 0x7F0601BC;

  public static final int m3_ref_palette_secondary70 = 0x7F0601BD;

  public static final int m3_ref_palette_secondary80 = 0x7F0601BE;

  public static final int m3_ref_palette_secondary90 = 0x7F0601BF;

  public static final int m3_ref_palette_secondary95 = 0x7F0601C0;

  public static final int m3_ref_palette_secondary99 = 0x7F0601C1;

  /**
   * m3_ref_palette_tertiary takes 0x1C2 through 0x1CE. It leaves 0x1CF for m3_ref_palette_white,
   * which closes m3_ref_palette_.
   */
  public static final int m3_ref_palette_tertiary0 = 0x7F0601C2;

  public static final int m3_ref_palette_tertiary10 = 0x7F0601C3;

  public static final int m3_ref_palette_tertiary100 = 0x7F0601C4;

  public static final int m3_ref_palette_tertiary20 = 0x7F0601C5;

  public static final int m3_ref_palette_tertiary30 = 0x7F0601C6;

  public static final int m3_ref_palette_tertiary40 = 0x7F0601C7;

  public static final int m3_ref_palette_tertiary50 = 0x7F0601C8;

  public static final int m3_ref_palette_tertiary60 = 0x7F0601C9;

  public static final int m3_ref_palette_tertiary70 = 0x7F0601CA;

  public static final int m3_ref_palette_tertiary80 = 0x7F0601CB;

  public static final int m3_ref_palette_tertiary90 = 0x7F0601CC;

  public static final int m3_ref_palette_tertiary95 = 0x7F0601CD;

  public static final int m3_ref_palette_tertiary99 = 0x7F0601CE;

  public static final int m3_ref_palette_white = 0x7F0601CF;

  public static final int m3_selection_control_ripple_color_selector = 0x7F0601D0;

  public static final int m3_simple_item_ripple_color = 0x7F0601D1;

  /**
   * m3_slider_ holds seven IDs, from 0x1D2 to 0x1D8. Each _legacy name here directly follows its
   * plain partner where one exists, as at 0x1D2 and 0x1D3. halo has only the _legacy form, at
   * 0x1D4.
   */
  public static final int m3_slider_active_track_color = 0x7F0601D2;

  public static final int m3_slider_active_track_color_legacy = 0x7F0601D3;

  public static final int m3_slider_halo_color_legacy = 0x7F0601D4;

  public static final int m3_slider_inactive_track_color = 0x7F0601D5;

  public static final int m3_slider_inactive_track_color_legacy = 0x7F0601D6;

  public static final int m3_slider_thumb_color = 0x7F0601D7;

  public static final int m3_slider_thumb_color_legacy = 0x7F0601D8;

  public static final int m3_switch_thumb_tint = 0x7F0601D9;

  public static final int m3_switch_track_tint = 0x7F0601DA;

  /**
   * m3_sys_color_ spans 0x1DB to 0x27A, which gives 160 IDs. The dark set has 34 entries, from
   * 0x1DB to 0x1FC, beginning with background and ending with tertiary_container.
   */
  public static final int m3_sys_color_dark_background = 0x7F0601DB;

  public static final int m3_sys_color_dark_error = 0x7F0601DC;

  public static final int m3_sys_color_dark_error_container = 0x7F0601DD;

  public static final int m3_sys_color_dark_inverse_on_surface = 0x7F0601DE;

  public static final int m3_sys_color_dark_inverse_primary = 0x7F0601DF;

  public static final int m3_sys_color_dark_inverse_surface = 0x7F0601E0;

  public static final int m3_sys_color_dark_on_background = 0x7F0601E1;

  public static final int m3_sys_color_dark_on_error = 0x7F0601E2;

  public static final int m3_sys_color_dark_on_error_container = 0x7F0601E3;

  public static final int m3_sys_color_dark_on_primary = 0x7F0601E4;

  public static final int m3_sys_color_dark_on_primary_container = 0x7F0601E5;

  public static final int m3_sys_color_dark_on_secondary = 0x7F0601E6;

  public static final int m3_sys_color_dark_on_secondary_container = 0x7F0601E7;

  public static final int m3_sys_color_dark_on_surface = 0x7F0601E8;

  public static final int m3_sys_color_dark_on_surface_variant = 0x7F0601E9;

  public static final int m3_sys_color_dark_on_tertiary = 0x7F0601EA;

  public static final int m3_sys_color_dark_on_tertiary_container = 0x7F0601EB;

  public static final int m3_sys_color_dark_outline = 0x7F0601EC;

  public static final int m3_sys_color_dark_outline_variant = 0x7F0601ED;

  public static final int m3_sys_color_dark_primary = 0x7F0601EE;

  public static final int m3_sys_color_dark_primary_container = 0x7F0601EF;

  public static final int m3_sys_color_dark_secondary = 0x7F0601F0;

  public static final int m3_sys_color_dark_secondary_container = 0x7F0601F1;

  public static final int m3_sys_color_dark_surface = 0x7F0601F2;

  public static final int m3_sys_color_dark_surface_bright = 0x7F0601F3;

  public static final int m3_sys_color_dark_surface_container = 0x7F0601F4;

  public static final int m3_sys_color_dark_surface_container_high = 0x7F0601F5;

  public static final int m3_sys_color_dark_surface_container_highest = 0x7F0601F6;

  public static final int m3_sys_color_dark_surface_container_low = 0x7F0601F7;

  public static final int m3_sys_color_dark_surface_container_lowest = 0x7F0601F8;

  public static final int m3_sys_color_dark_surface_dim = 0x7F0601F9;

  public static final int m3_sys_color_dark_surface_variant = 0x7F0601FA;

  public static final int m3_sys_color_dark_tertiary = 0x7F0601FB;

  public static final int m3_sys_color_dark_tertiary_container = 0x7F0601FC;

  /**
   * m3_sys_color_dynamic_dark_ repeats the 34 dark suffixes from 0x1FD to 0x21E. Each one is 0x22
   * (34) above its dark partner: background moves from 0x1DB to 0x1FD.
   */
  public static final int m3_sys_color_dynamic_dark_background = 0x7F0601FD;

  public static final int m3_sys_color_dynamic_dark_error = 0x7F0601FE;

  public static final int m3_sys_color_dynamic_dark_error_container = 0x7F0601FF;

  public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 0x7F060200;

  public static final int m3_sys_color_dynamic_dark_inverse_primary = 0x7F060201;

  public static final int m3_sys_color_dynamic_dark_inverse_surface = 0x7F060202;

  public static final int m3_sys_color_dynamic_dark_on_background = 0x7F060203;

  public static final int m3_sys_color_dynamic_dark_on_error = 0x7F060204;

  public static final int m3_sys_color_dynamic_dark_on_error_container = 0x7F060205;

  public static final int m3_sys_color_dynamic_dark_on_primary = 0x7F060206;

  public static final int m3_sys_color_dynamic_dark_on_primary_container = 0x7F060207;

  public static final int m3_sys_color_dynamic_dark_on_secondary = 0x7F060208;

  public static final int m3_sys_color_dynamic_dark_on_secondary_container = 0x7F060209;

  public static final int m3_sys_color_dynamic_dark_on_surface = 0x7F06020A;

  public static final int m3_sys_color_dynamic_dark_on_surface_variant = 0x7F06020B;

  public static final int m3_sys_color_dynamic_dark_on_tertiary = 0x7F06020C;

  public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 0x7F06020D;

  public static final int m3_sys_color_dynamic_dark_outline = 0x7F06020E;

  public static final int m3_sys_color_dynamic_dark_outline_variant = 0x7F06020F;

  public static final int m3_sys_color_dynamic_dark_primary = 0x7F060210;

  public static final int m3_sys_color_dynamic_dark_primary_container = 0x7F060211;

  public static final int m3_sys_color_dynamic_dark_secondary = 0x7F060212;

  public static final int m3_sys_color_dynamic_dark_secondary_container = 0x7F060213;

  public static final int m3_sys_color_dynamic_dark_surface = 0x7F060214;

  public static final int m3_sys_color_dynamic_dark_surface_bright = 0x7F060215;

  public static final int m3_sys_color_dynamic_dark_surface_container = 0x7F060216;

  public static final int m3_sys_color_dynamic_dark_surface_container_high = 0x7F060217;

  public static final int m3_sys_color_dynamic_dark_surface_container_highest = 0x7F060218;

  public static final int m3_sys_color_dynamic_dark_surface_container_low = 0x7F060219;

  public static final int m3_sys_color_dynamic_dark_surface_container_lowest = 0x7F06021A;

  public static final int m3_sys_color_dynamic_dark_surface_dim = 0x7F06021B;

  public static final int m3_sys_color_dynamic_dark_surface_variant = 0x7F06021C;

  public static final int m3_sys_color_dynamic_dark_tertiary = 0x7F06021D;

  public static final int m3_sys_color_dynamic_dark_tertiary_container = 0x7F06021E;

  /**
   * m3_sys_color_dynamic_light_ holds 34 IDs, from 0x21F to 0x240, again 34 above the matching
   * dynamic_dark_ entry; for example, 0x1FD plus 34 gives 0x21F.
   */
  public static final int m3_sys_color_dynamic_light_background = 0x7F06021F;

  public static final int m3_sys_color_dynamic_light_error = 0x7F060220;

  public static final int m3_sys_color_dynamic_light_error_container = 0x7F060221;

  public static final int m3_sys_color_dynamic_light_inverse_on_surface = 0x7F060222;

  public static final int m3_sys_color_dynamic_light_inverse_primary = 0x7F060223;

  public static final int m3_sys_color_dynamic_light_inverse_surface = 0x7F060224;

  public static final int m3_sys_color_dynamic_light_on_background = 0x7F060225;

  public static final int m3_sys_color_dynamic_light_on_error = 0x7F060226;

  public static final int m3_sys_color_dynamic_light_on_error_container = 0x7F060227;

  public static final int m3_sys_color_dynamic_light_on_primary = 0x7F060228;

  public static final int m3_sys_color_dynamic_light_on_primary_container = 0x7F060229;

  public static final int m3_sys_color_dynamic_light_on_secondary = 0x7F06022A;

  public static final int m3_sys_color_dynamic_light_on_secondary_container = 0x7F06022B;

  public static final int m3_sys_color_dynamic_light_on_surface = 0x7F06022C;

  public static final int m3_sys_color_dynamic_light_on_surface_variant = 0x7F06022D;

  public static final int m3_sys_color_dynamic_light_on_tertiary = 0x7F06022E;

  public static final int m3_sys_color_dynamic_light_on_tertiary_container = 0x7F06022F;

  public static final int m3_sys_color_dynamic_light_outline = 0x7F060230;

  public static final int m3_sys_color_dynamic_light_outline_variant = 0x7F060231;

  public static final int m3_sys_color_dynamic_light_primary = 0x7F060232;

  public static final int m3_sys_color_dynamic_light_primary_container = 0x7F060233;

  public static final int m3_sys_color_dynamic_light_secondary = 0x7F060234;

  public static final int m3_sys_color_dynamic_light_secondary_container = 0x7F060235;

  public static final int m3_sys_color_dynamic_light_surface = 0x7F060236;

  public static final int m3_sys_color_dynamic_light_surface_bright = 0x7F060237;

  public static final int m3_sys_color_dynamic_light_surface_container = 0x7F060238;

  public static final int m3_sys_color_dynamic_light_surface_container_high = 0x7F060239;

  public static final int m3_sys_color_dynamic_light_surface_container_highest = 0x7F06023A;

  public static final int m3_sys_color_dynamic_light_surface_container_low = 0x7F06023B;

  public static final int m3_sys_color_dynamic_light_surface_container_lowest = 0x7F06023C;

  public static final int m3_sys_color_dynamic_light_surface_dim = 0x7F06023D;

  public static final int m3_sys_color_dynamic_light_surface_variant = 0x7F06023E;

  public static final int m3_sys_color_dynamic_light_tertiary = 0x7F06023F;

  public static final int m3_sys_color_dynamic_light_tertiary_container = 0x7F060240;

  /**
   * The dynamic fixed names hold twelve IDs, from 0x241 to 0x24C. They come after dynamic_light_
   * because "o" and "p" sort after "l".
   */
  public static final int m3_sys_color_dynamic_on_primary_fixed = 0x7F060241;

  public static final int m3_sys_color_dynamic_on_primary_fixed_variant = 0x7F060242;

  public static final int m3_sys_color_dynamic_on_secondary_fixed = 0x7F060243;

  public static final int m3_sys_color_dynamic_on_secondary_fixed_variant = 0x7F060244;

  public static final int m3_sys_color_dynamic_on_tertiary_fixed = 0x7F060245;

  public static final int m3_sys_color_dynamic_on_tertiary_fixed_variant = 0x7F060246;

  public static final int m3_sys_color_dynamic_primary_fixed = 0x7F060247;

  public static final int m3_sys_color_dynamic_primary_fixed_dim = 0x7F060248;

  public static final int m3_sys_color_dynamic_secondary_fixed = 0x7F060249;

  public static final int m3_sys_color_dynamic_secondary_fixed_dim = 0x7F06024A;

  public static final int m3_sys_color_dynamic_tertiary_fixed = 0x7F06024B;

  public static final int m3_sys_color_dynamic_tertiary_fixed_dim = 0x7F06024C;

  /**
   * m3_sys_color_light_ takes 0x24D through 0x26E. Its distance from dynamic_light_ is 46 rather
   * than 34, because the 12 dynamic fixed IDs sit in between; for example, 0x21F plus 46 gives
   * 0x24D.
   */
  public static final int m3_sys_color_light_background = 0x7F06024D;

  public static final int m3_sys_color_light_error = 0x7F06024E;

  public static final int m3_sys_color_light_error_container = 0x7F06024F;

  public static final int m3_sys_color_light_inverse_on_surface = 0x7F060250;

  public static final int m3_sys_color_light_inverse_primary = 0x7F060251;

  public static final int m3_sys_color_light_inverse_surface = 0x7F060252;

  public static final int m3_sys_color_light_on_background = 0x7F060253;

  public static final int m3_sys_color_light_on_error = 0x7F060254;

  public static final int m3_sys_color_light_on_error_container = 0x7F060255;

  public static final int m3_sys_color_light_on_primary = 0x7F060256;

  public static final int m3_sys_color_light_on_primary_container = 0x7F060257;

  public static final int m3_sys_color_light_on_secondary = 0x7F060258;

  public static final int m3_sys_color_light_on_secondary_container = 0x7F060259;

  public static final int m3_sys_color_light_on_surface = 0x7F06025A;

  public static final int m3_sys_color_light_on_surface_variant = 0x7F06025B;

  public static final int m3_sys_color_light_on_tertiary = 0x7F06025C;

  public static final int m3_sys_color_light_on_tertiary_container = 0x7F06025D;

  public static final int m3_sys_color_light_outline = 0x7F06025E;

  public static final int m3_sys_color_light_outline_variant = 0x7F06025F;

  public static final int m3_sys_color_light_primary = 0x7F060260;

  public static final int m3_sys_color_light_primary_container = 0x7F060261;

  public static final int m3_sys_color_light_secondary = 0x7F060262;

  public static final int m3_sys_color_light_secondary_container = 0x7F060263;

  public static final int m3_sys_color_light_surface = 0x7F060264;

  public static final int m3_sys_color_light_surface_bright = 0x7F060265;

  public static final int m3_sys_color_light_surface_container = 0x7F060266;

  public static final int m3_sys_color_light_surface_container_high = 0x7F060267;

  public static final int m3_sys_color_light_surface_container_highest = 0x7F060268;

  public static final int m3_sys_color_light_surface_container_low = 0x7F060269;

  public static final int m3_sys_color_light_surface_container_lowest = 0x7F06026A;

  public static final int m3_sys_color_light_surface_dim = 0x7F06026B;

  public static final int m3_sys_color_light_surface_variant = 0x7F06026C;

  public static final int m3_sys_color_light_tertiary = 0x7F06026D;

  public static final int m3_sys_color_light_tertiary_container = 0x7F06026E;

  /**
   * The last twelve m3_sys_color_ IDs, from 0x26F to 0x27A, hold the plain fixed names. They
   * mirror the twelve dynamic fixed IDs, 0x2E (46) further on.
   */
  public static final int m3_sys_color_on_primary_fixed = 0x7F06026F;

  public static final int m3_sys_color_on_primary_fixed_variant = 0x7F060270;

  public static final int m3_sys_color_on_secondary_fixed = 0x7F060271;

  public static final int m3_sys_color_on_secondary_fixed_variant = 0x7F060272;

  public static final int m3_sys_color_on_tertiary_fixed = 0x7F060273;

  public static final int m3_sys_color_on_tertiary_fixed_variant = 0x7F060274;

  public static final int m3_sys_color_primary_fixed = 0x7F060275;

  public static final int m3_sys_color_primary_fixed_dim = 0x7F060276;

  public static final int m3_sys_color_secondary_fixed = 0x7F060277;

  public static final int m3_sys_color_secondary_fixed_dim = 0x7F060278;

  public static final int m3_sys_color_tertiary_fixed = 0x7F060279;

  public static final int m3_sys_color_tertiary_fixed_dim = 0x7F06027A;

  /**
   * m3_tabs_ has six IDs, from 0x27B (635) to 0x280 (640). Each plain name is followed directly by
   * its _secondary form.
   */
  public static final int m3_tabs_icon_color = 0x7F06027B;

  public static final int m3_tabs_icon_color_secondary = 0x7F06027C;

  public static final int m3_tabs_ripple_color = 0x7F06027D;

  public static final int m3_tabs_ripple_color_secondary = 0x7F06027E;

  public static final int m3_tabs_text_color = 0x7F06027F;

  public static final int m3_tabs_text_color_secondary = 0x7F060280;

  public static final int m3_text_button_background_color_selector = 0x7F060281;

  public static final int m3_text_button_foreground_color_selector = 0x7F060282;

  public static final int m3_text_button_ripple_color_selector = 0x7F060283;

  /**
   * m3_textfield_ holds five IDs, from 0x284 to 0x288, and m3_timepicker_ follows with ten, from
   * 0x289 to 0x292.
   */
  public static final int m3_textfield_filled_background_color = 0x7F060284;

  public static final int m3_textfield_indicator_text_color = 0x7F060285;

  public static final int m3_textfield_input_text_color = 0x7F060286;

  public static final int m3_textfield_label_color = 0x7F060287;

  public static final int m3_textfield_stroke_color = 0x7F060288;

  public static final int m3_timepicker_button_background_color = 0x7F060289;

  public static final int m3_timepicker_button_ripple_color = 0x7F06028A;

  public static final int m3_timepicker_button_text_color = 0x7F06028B;

  public static final int m3_timepicker_clock_text_color = 0x7F06028C;

  public static final int m3_timepicker_display_background_color = 0x7F06028D;

  public static final int m3_timepicker_display_ripple_color = 0x7F06028E;

  public static final int m3_timepicker_display_text_color = 0x7F06028F;

  public static final int m3_timepicker_secondary_text_button_ripple_color = 0x7F060290;

  public static final int m3_timepicker_secondary_text_button_text_color = 0x7F060291;

  public static final int m3_timepicker_time_input_stroke_color = 0x7F060292;

  /**
   * m3_tonal_button_ripple_color_selector at 0x293 (659) is the last m3_ ID. The next field,
   * manage_line, takes 0x294 (660).
   */
  public static final int m3_tonal_button_ripple_color_selector = 0x7F060293;

  public static final int manage_line = 0x7F060294;

  /**
   * material_ covers 0x295 through 0x338, which gives 164 IDs. The blue_grey_ trio is ordered 800,
   * 900, 950, where text order and number order happen to agree.
   */
  public static final int material_blue_grey_800 = 0x7F060295;

  public static final int material_blue_grey_900 = 0x7F060296;

  public static final int material_blue_grey_950 = 0x7F060297;

  public static final int material_cursor_color = 0x7F060298;

  public static final int material_deep_teal_200 = 0x7F060299;

  public static final int material_deep_teal_500 = 0x7F06029A;

  public static final int material_divider_color = 0x7F06029B;

  /**
   * material_dynamic_color_ has eight IDs, from 0x29C to 0x2A3: four dark names, then four light
   * names, each group in the order error, error_container, on_error, on_error_container.
   */
  public static final int material_dynamic_color_dark_error = 0x7F06029C;

  public static final int material_dynamic_color_dark_error_container = 0x7F06029D;

  public static final int material_dynamic_color_dark_on_error = 0x7F06029E;

  public static final int material_dynamic_color_dark_on_error_container = 0x7F06029F;

  public static final int material_dynamic_color_light_error = 0x7F0602A0;

  public static final int material_dynamic_color_light_error_container = 0x7F0602A1;

  public static final int material_dynamic_color_light_on_error = 0x7F0602A2;

  public static final int material_dynamic_color_light_on_error_container = 0x7F0602A3;

  /**
   * The material_dynamic_ palettes are five 13-entry blocks, from 0x2A4 to 0x2E4, which gives 65
   * IDs. Each block uses the suffixes 0, 10, 100, 20 through 90, 95 and 99, so matching names are
   * 13 apart.
   */
  public static final int material_dynamic_neutral0 = 0x7F0602A4;

  public static final int material_dynamic_neutral10 = 0x7F0602A5;

  public static final int material_dynamic_neutral100 = 0x7F0602A6;

  public static final int material_dynamic_neutral20 = 0x7F0602A7;

  public static final int material_dynamic_neutral30 = 0x7F0602A8;

  public static final int material_dynamic_neutral40 = 0x7F0602A9;

  public static final int material_dynamic_neutral50 = 0x7F0602AA;

  public static final int material_dynamic_neutral60 = 0x7F0602AB;

  public static final int material_dynamic_neutral70 = 0x7F0602AC;

  public static final int material_dynamic_neutral80 = 0x7F0602AD;

  public static final int material_dynamic_neutral90 = 0x7F0602AE;

  public static final int material_dynamic_neutral95 = 0x7F0602AF;

  public static final int material_dynamic_neutral99 = 0x7F0602B0;

  public static final int material_dynamic_neutral_variant0 = 0x7F0602B1;

  public static final int material_dynamic_neutral_variant10 = 0x7F0602B2;

  public static final int material_dynamic_neutral_variant100 = 0x7F0602B3;

  public static final int material_dynamic_neutral_variant20 = 0x7F0602B4;

  public static final int material_dynamic_neutral_variant30 = 0x7F0602B5;

  public static final int material_dynamic_neutral_variant40 = 0x7F0602B6;

  public static final int material_dynamic_neutral_variant50 = 0x7F0602B7;

  public static final int material_dynamic_neutral_variant60 = 0x7F0602B8;

  public static final int material_dynamic_neutral_variant70 = 0x7F0602B9;

  public static final int material_dynamic_neutral_variant80 = 0x7F0602BA;

  public static final int material_dynamic_neutral_variant90 = 0x7F0602BB;

  public static final int material_dynamic_neutral_variant95 = 0x7F0602BC;

  public static final int material_dynamic_neutral_variant99 = 0x7F0602BD;

  public static final int material_dynamic_primary0 = 0x7F0602BE;

  public static final int material_dynamic_primary10 = 0x7F0602BF;

  public static final int material_dynamic_primary100 = 0x7F0602C0;

  public static final int material_dynamic_primary20 = 0x7F0602C1;

  public static final int material_dynamic_primary30 = 0x7F0602C2;

  public static final int material_dynamic_primary40 = 0x7F0602C3;

  public static final int material_dynamic_primary50 = 0x7F0602C4;

  public static final int material_dynamic_primary60 = 0x7F0602C5;

  public static final int material_dynamic_primary70 = 0x7F0602C6;

  public static final int material_dynamic_primary80 = 0x7F0602C7;

  public static final int material_dynamic_primary90 = 0x7F0602C8;

  public static final int material_dynamic_primary95 = 0x7F0602C9;

  public static final int material_dynamic_primary99 = 0x7F0602CA;

  public static final int material_dynamic_secondary0 = 0x7F0602CB;

  public static final int material_dynamic_secondary10 = 0x7F0602CC;

  public static final int material_dynamic_secondary100 = 0x7F0602CD;

  public static final int material_dynamic_secondary20 = 0x7F0602CE;

  public static final int material_dynamic_secondary30 = 0x7F0602CF;

  public static final int material_dynamic_secondary40 = 0x7F0602D0;

  public static final int material_dynamic_secondary50 = 0x7F0602D1;

  public static final int material_dynamic_secondary60 = 0x7F0602D2;

  public static final int material_dynamic_secondary70 = 0x7F0602D3;

  public static final int material_dynamic_secondary80 = 0x7F0602D4;

  public static final int material_dynamic_secondary90 = 0x7F0602D5;

  public static final int material_dynamic_secondary95 = 0x7F0602D6;

  public static final int material_dynamic_secondary99 = 0x7F0602D7;

  public static final int material_dynamic_tertiary0 = 0x7F0602D8;

  public static final int material_dynamic_tertiary10 = 0x7F0602D9;

  public static final int material_dynamic_tertiary100 = 0x7F0602DA;

  public static final int material_dynamic_tertiary20 = 0x7F0602DB;

  public static final int material_dynamic_tertiary30 = 0x7F0602DC;

  public static final int material_dynamic_tertiary40 = 0x7F0602DD;

  public static final int material_dynamic_tertiary50 = 0x7F0602DE;

  public static final int material_dynamic_tertiary60 = 0x7F0602DF;

  public static final int material_dynamic_tertiary70 = 0x7F0602E0;

  public static final int material_dynamic_tertiary80 = 0x7F0602E1;

  public static final int material_dynamic_tertiary90 = 0x7F0602E2;

  public static final int material_dynamic_tertiary95 = 0x7F0602E3;

  public static final int material_dynamic_tertiary99 = 0x7F0602E4;

  /**
   * material_grey_ holds seven IDs, from 0x2E5 to 0x2EB, in text order: 100 at 0x2E5, 300 at
   * 0x2E6, then 50 at 0x2E7, because '5' sorts after '3'.
   */
  public static final int material_grey_100 = 0x7F0602E5;

  public static final int material_grey_300 = 0x7F0602E6;

  public static final int material_grey_50 = 0x7F0602E7;

  public static final int material_grey_600 = 0x7F0602E8;

  public static final int material_grey_800 = 0x7F0602E9;

  public static final int material_grey_850 = 0x7F0602EA;

  public static final int material_grey_900 = 0x7F0602EB;

  /**
   * material_harmonized_color_ takes four IDs, from 0x2EC to 0x2EF. Then material_on_ holds ten
   * more, from 0x2F0 to 0x2F9.
   */
  public static final int material_harmonized_color_error = 0x7F0602EC;

  public static final int material_harmonized_color_error_container = 0x7F0602ED;

  public static final int material_harmonized_color_on_error = 0x7F0602EE;

  public static final int material_harmonized_color_on_error_container = 0x7F0602EF;

  public static final int material_on_background_disabled = 0x7F0602F0;

  public static final int material_on_background_emphasis_high_type = 0x7F0602F1;

  public static final int material_on_background_emphasis_medium = 0x7F0602F2;

  public static final int material_on_primary_disabled = 0x7F0602F3;

  public static final int material_on_primary_emphasis_high_type = 0x7F0602F4;

  public static final int material_on_primary_emphasis_medium = 0x7F0602F5;

  public static final int material_on_surface_disabled = 0x7F0602F6;

  public static final int material_on_surface_emphasis_high_type = 0x7F0602F7;

  public static final int material_on_surface_emphasis_medium = 0x7F0602F8;

  public static final int material_on_surface_stroke = 0x7F0602F9;

  /**
   * material_personalized_ runs from 0x2FA to 0x32D, which gives 52 IDs. The name with a double
   * underscore comes first because the second '_' (0x5F) sorts before the 'c' of color.
   */
  public static final int material_personalized__highlighted_text = 0x7F0602FA;

  public static final int material_personalized__highlighted_text_inverse = 0x7F0602FB;

  public static final int material_personalized_color_background = 0x7F0602FC;

  public static final int material_personalized_color_control_activated = 0x7F0602FD;

  public static final int material_personalized_color_control_highlight = 0x7F0602FE;

  public static final int material_personalized_color_control_normal = 0x7F0602FF;

  public static final int material_personalized_color_error = 0x7F060300;

  public static final int material_personalized_color_error_container = 0x7F060301;

  public static final int material_personalized_color_on_background = 0x7F060302;

  public static final int material_personalized_color_on_error = 0x7F060303;

  public static final int material_personalized_color_on_error_container = 0x7F060304;

  public static final int material_personalized_color_on_primary = 0x7F060305;

  public static final int material_personalized_color_on_primary_container = 0x7F060306;

  public static final int material_personalized_color_on_secondary = 0x7F060307;

  public static final int material_personalized_color_on_secondary_container = 0x7F060308;

  public static final int material_personalized_color_on_surface = 0x7F060309;

  public static final int material_personalized_color_on_surface_inverse = 0x7F06030A;

  public static final int material_personalized_color_on_surface_variant = 0x7F06030B;

  public static final int material_personalized_color_on_tertiary = 0x7F06030C;

  public static final int material_personalized_color_on_tertiary_container = 0x7F06030D;

  public static final int material_personalized_color_outline = 0x7F06030E;

  public static final int material_personalized_color_outline_variant = 0x7F06030F;

  public static final int material_personalized_color_primary = 0x7F060310;

  public static final int material_personalized_color_primary_container = 0x7F060311;

  public static final int material_personalized_color_primary_inverse = 0x7F060312;

  public static final int material_personalized_color_primary_text = 0x7F060313;

  public static final int material_personalized_color_primary_text_inverse = 0x7F060314;

  public static final int material_personalized_color_secondary = 0x7F060315;

  public static final int material_personalized_color_secondary_container = 0x7F060316;

  public static final int material_personalized_color_secondary_text = 0x7F060317;

  public static final int material_personalized_color_secondary_text_inverse = 0x7F060318;

  public static final int material_personalized_color_surface = 0x7F060319;

  public static final int material_personalized_color_surface_bright = 0x7F06031A;

  public static final int material_personalized_color_surface_container = 0x7F06031B;

  public static final int material_personalized_color_surface_container_high = 0x7F06031C;

  public static final int material_personalized_color_surface_container_highest = 0x7F06031D;

  public static final int material_personalized_color_surface_container_low = 0x7F06031E;

  public static final int material_personalized_color_surface_container_lowest = 0x7F06031F;

  public static final int material_personalized_color_surface_dim = 0x7F060320;

  public static final int material_personalized_color_surface_inverse = 0x7F060321;

  public static final int material_personalized_color_surface_variant = 0x7F060322;

  public static final int material_personalized_color_tertiary = 0x7F060323;

  public static final int material_personalized_color_tertiary_container = 0x7F060324;

  public static final int material_personalized_color_text_hint_foreground_inverse = 0x7F060325;

  public static final int material_personalized_color_text_primary_inverse = 0x7F060326;

  public static final int material_personalized_color_text_primary_inverse_disable_only = 0x7F060327;

  public static final int material_personalized_color_text_secondary_and_tertiary_inverse = 0x7F060328;

  public static final int material_personalized_color_text_secondary_and_tertiary_inverse_disabled = 0x7F060329;

  public static final int material_personalized_hint_foreground = 0x7F06032A;

  public static final int material_personalized_hint_foreground_inverse = 0x7F06032B;

  public static final int material_personalized_primary_inverse_text_disable_only = 0x7F06032C;

  public static final int material_personalized_primary_text_disable_only = 0x7F06032D;

  /**
   * material_slider_ has six IDs, from 0x32E to 0x333. material_timepicker_ follows with five,
   * from 0x334 to 0x338; 0x338 is 824, the last material_ ID.
   */
  public static final int material_slider_active_tick_marks_color = 0x7F06032E;

  public static final int material_slider_active_track_color = 0x7F06032F;

  public static final int material_slider_halo_color = 0x7F060330;

  public static final int material_slider_inactive_tick_marks_color = 0x7F060331;

  public static final int material_slider_inactive_track_color = 0x7F060332;

  public static final int material_slider_thumb_color = 0x7F060333;

  public static final int material_timepicker_button_background = 0x7F060334;

  public static final int material_timepicker_button_stroke = 0x7F060335;

  public static final int material_timepicker_clock_text_color = 0x7F060336;

  public static final int material_timepicker_clockface = 0x7F060337;

  public static final int material_timepicker_modebutton_tint = 0x7F060338;

  /**
   * md_ has six IDs, from 0x339 to 0x33E. md_btn_selected comes before md_btn_selected_dark
   * because the shorter name sorts first.
   */
  public static final int md_btn_selected = 0x7F060339;

  public static final int md_btn_selected_dark = 0x7F06033A;

  public static final int md_divider_black = 0x7F06033B;

  public static final int md_divider_white = 0x7F06033C;

  public static final int md_edittext_error = 0x7F06033D;

  public static final int md_material_blue_600 = 0x7F06033E;

  public static final int middle_blue = 0x7F06033F;

  /**
   * mtrl_ spans 0x340 (832) to 0x376 (886), which gives 55 IDs, and it follows middle_blue at
   * 0x33F.
   */
  public static final int mtrl_btn_bg_color_selector = 0x7F060340;

  public static final int mtrl_btn_ripple_color = 0x7F060341;

  public static final int mtrl_btn_stroke_color_selector = 0x7F060342;

  public static final int mtrl_btn_text_btn_bg_color_selector = 0x7F060343;

  public static final int mtrl_btn_text_btn_ripple_color = 0x7F060344;

  public static final int mtrl_btn_text_color_disabled = 0x7F060345;

  public static final int mtrl_btn_text_color_selector = 0x7F060346;

  public static final int mtrl_btn_transparent_bg_color = 0x7F060347;

  public static final int mtrl_calendar_item_stroke_color = 0x7F060348;

  public static final int mtrl_calendar_selected_range = 0x7F060349;

  public static final int mtrl_card_view_foreground = 0x7F06034A;

  public static final int mtrl_card_view_ripple = 0x7F06034B;

  public static final int mtrl_chip_background_color = 0x7F06034C;

  public static final int mtrl_chip_close_icon_tint = 0x7F06034D;

  public static final int mtrl_chip_surface_color = 0x7F06034E;

  public static final int mtrl_chip_text_color = 0x7F06034F;

  public static final int mtrl_choice_chip_background_color = 0x7F060350;

  public static final int mtrl_choice_chip_ripple_color = 0x7F060351;

  public static final int mtrl_choice_chip_text_color = 0x7F060352;

  public static final int mtrl_error = 0x7F060353;

  public static final int mtrl_fab_bg_color_selector = 0x7F060354;

  public static final int mtrl_fab_icon_text_color_selector = 0x7F060355;

  public static final int mtrl_fab_ripple_color = 0x7F060356;

  public static final int mtrl_filled_background_color = 0x7F060357;

  public static final int mtrl_filled_icon_tint = 0x7F060358;

  public static final int mtrl_filled_stroke_color = 0x7F060359;

  public static final int mtrl_indicator_text_color = 0x7F06035A;

  public static final int mtrl_navigation_bar_colored_item_tint = 0x7F06035B;

  public static final int mtrl_navigation_bar_colored_ripple_color = 0x7F06035C;

  public static final int mtrl_navigation_bar_item_tint = 0x7F06035D;

  public static final int mtrl_navigation_bar_ripple_color = 0x7F06035E;

  public static final int mtrl_navigation_item_background_color = 0x7F06035F;

  public static final int mtrl_navigation_item_icon_tint = 0x7F060360;

  public static final int mtrl_navigation_item_text_color = 0x7F060361;

  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7F060362;

  public static final int mtrl_on_surface_ripple_color = 0x7F060363;

  public static final int mtrl_outlined_icon_tint = 0x7F060364;

  public static final int mtrl_outlined_stroke_color = 0x7F060365;

  public static final int mtrl_popupmenu_overlay_color = 0x7F060366;

  public static final int mtrl_scrim_color = 0x7F060367;

  public static final int mtrl_switch_thumb_icon_tint = 0x7F060368;

  public static final int mtrl_switch_thumb_tint = 0x7F060369;

  public static final int mtrl_switch_track_decoration_tint = 0x7F06036A;

  public static final int mtrl_switch_track_tint = 0x7F06036B;

  public static final int mtrl_tabs_colored_ripple_color = 0x7F06036C;

  public static final int mtrl_tabs_icon_color_selector = 0x7F06036D;

  public static final int mtrl_tabs_icon_color_selector_colored = 0x7F06036E;

  public static final int mtrl_tabs_legacy_text_color_selector = 0x7F06036F;

  public static final int mtrl_tabs_ripple_color = 0x7F060370;

  public static final int mtrl_text_btn_text_color_selector = 0x7F060371;

  public static final int mtrl_textinput_default_box_stroke_color = 0x7F060372;

  public static final int mtrl_textinput_disabled_color = 0x7F060373;

  public static final int mtrl_textinput_filled_box_default_background_color = 0x7F060374;

  public static final int mtrl_textinput_focused_box_stroke_color = 0x7F060375;

  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7F060376;

  /**
   * The three notification_ IDs run from 0x377 to 0x379. orange and orange_light follow at 0x37A
   * and 0x37B.
   */
  public static final int notification_action_color_filter = 0x7F060377;

  public static final int notification_icon_bg_color = 0x7F060378;

  public static final int notification_material_background_media_default_color = 0x7F060379;

  public static final int orange = 0x7F06037A;

  public static final int orange_light = 0x7F06037B;

  public static final int powerspinner_scrollbar = 0x7F06037C;

  public static final int preference_fallback_accent_color = 0x7F06037D;

  /**
   * primary_ holds eight IDs, from 0x37E to 0x385, in four dark and light pairs. Those starting
   * primary_dark_ come before primary_material_ because 'd' sorts before 'm'.
   */
  public static final int primary_dark_material_dark = 0x7F06037E;

  public static final int primary_dark_material_light = 0x7F06037F;

  public static final int primary_material_dark = 0x7F060380;

  public static final int primary_material_light = 0x7F060381;

  public static final int primary_text_default_material_dark = 0x7F060382;

  public static final int primary_text_default_material_light = 0x7F060383;

  public static final int primary_text_disabled_material_dark = 0x7F060384;

  public static final int primary_text_disabled_material_light = 0x7F060385;

  /**
   * ps_color_ covers 0x386 through 0x3B1, which gives 44 IDs. Digit suffixes sort first, then
   * capitals, then lowercase: ps_color_9b at 0x395 comes just before ps_color_E4E4E4 at 0x396, and
   * lowercase names follow.
   */
  public static final int ps_color_0077F6 = 0x7F060386;

  public static final int ps_color_20 = 0x7F060387;

  public static final int ps_color_20c064 = 0x7F060388;

  public static final int ps_color_33 = 0x7F060389;

  public static final int ps_color_394a3e = 0x7F06038A;

  public static final int ps_color_4d = 0x7F06038B;

  public static final int ps_color_4e4d4e = 0x7F06038C;

  public static final int ps_color_529BeA = 0x7F06038D;

  public static final int ps_color_53575e = 0x7F06038E;

  public static final int ps_color_66 = 0x7F06038F;

  public static final int ps_color_70 = 0x7F060390;

  public static final int ps_color_80 = 0x7F060391;

  public static final int ps_color_80_white = 0x7F060392;

  public static final int ps_color_8D57FC = 0x7F060393;

  public static final int ps_color_99_black = 0x7F060394;

  public static final int ps_color_9b = 0x7F060395;

  public static final int ps_color_E4E4E4 = 0x7F060396;

  public static final int ps_color_a83 = 0x7F060397;

  public static final int ps_color_aab2bd = 0x7F060398;

  public static final int ps_color_ba3 = 0x7F060399;

  public static final int ps_color_bd = 0x7F06039A;

  public static final int ps_color_bfe85d = 0x7F06039B;

  public static final int ps_color_black = 0x7F06039C;

  public static final int ps_color_blue = 0x7F06039D;

  public static final int ps_color_e = 0x7F06039E;

  public static final int ps_color_e0ff6100 = 0x7F06039F;

  public static final int ps_color_eb = 0x7F0603A0;

  public static final int ps_color_ec = 0x7F0603A1;

  public static final int ps_color_f0 = 0x7F0603A2;

  public static final int ps_color_f2 = 0x7F0603A3;

  public static final int ps_color_fa = 0x7F0603A4;

  public static final int ps_color_fa632d = 0x7F0603A5;

  public static final int ps_color_ff572e = 0x7F0603A6;

  public static final int ps_color_ffd042 = 0x7F0603A7;

  public static final int ps_color_ffe85d = 0x7F0603A8;

  public static final int ps_color_grey = 0x7F0603A9;

  public static final int ps_color_grey_3e = 0x7F0603AA;

  public static final int ps_color_half_grey = 0x7F0603AB;

  public static final int ps_color_half_white = 0x7F0603AC;

  public static final int ps_color_light_grey = 0x7F0603AD;

  public static final int ps_color_transparent = 0x7F0603AE;

  public static final int ps_color_transparent_e0db = 0x7F0603AF;

  public static final int ps_color_transparent_white = 0x7F0603B0;

  public static final int ps_color_white = 0x7F0603B1;

  public static final int purple = 0x7F0603B2;

  public static final int purpledark = 0x7F0603B3;

  /**
   * qmui_ runs from 0x3B4 (948) to 0x3E0 (992), which gives 45 IDs. Three btn names come first,
   * then qmui_config_color_ from 0x3B7 to 0x3D9, which is 35 IDs.
   */
  public static final int qmui_btn_blue_bg = 0x7F0603B4;

  public static final int qmui_btn_blue_border = 0x7F0603B5;

  public static final int qmui_btn_blue_text = 0x7F0603B6;

  /**
   * Within qmui_config_color_, the 14 names that begin with a number fill 0x3B7 through 0x3C4
   * before any name that begins with a letter, since digits (0x30 to 0x39) sort before lowercase
   * letters.
   */
  public static final int qmui_config_color_10_blue = 0x7F0603B7;

  public static final int qmui_config_color_10_pure_black = 0x7F0603B8;

  public static final int qmui_config_color_10_white = 0x7F0603B9;

  public static final int qmui_config_color_15_blue = 0x7F0603BA;

  public static final int qmui_config_color_15_pure_black = 0x7F0603BB;

  public static final int qmui_config_color_15_white = 0x7F0603BC;

  public static final int qmui_config_color_25_pure_black = 0x7F0603BD;

  public static final int qmui_config_color_25_white = 0x7F0603BE;

  public static final int qmui_config_color_50_blue = 0x7F0603BF;

  public static final int qmui_config_color_50_pure_black = 0x7F0603C0;

  public static final int qmui_config_color_50_white = 0x7F0603C1;

  public static final int qmui_config_color_60_pure_black = 0x7F0603C2;

  public static final int qmui_config_color_75_pure_black = 0x7F0603C3;

  public static final int qmui_config_color_75_white = 0x7F0603C4;

  public static final int qmui_config_color_background = 0x7F0603C5;

  public static final int qmui_config_color_background_pressed = 0x7F0603C6;

  public static final int qmui_config_color_black = 0x7F0603C7;

  public static final int qmui_config_color_blue = 0x7F0603C8;

  /**
   * qmui_config_color_gray_1 through gray_9 take 0x3C9 through 0x3D1. The suffixes are single
   * digits, so text order and number order agree, and gray_n has entry 0x3C8 plus n.
   */
  public static final int qmui_config_color_gray_1 = 0x7F0603C9;

  public static final int qmui_config_color_gray_2 = 0x7F0603CA;

  public static final int qmui_config_color_gray_3 = 0x7F0603CB;

  public static final int qmui_config_color_gray_4 = 0x7F0603CC;

  public static final int qmui_config_color_gray_5 = 0x7F0603CD;

  public static final int qmui_config_color_gray_6 = 0x7F0603CE;

  public static final int qmui_config_color_gray_7 = 0x7F0603CF;

  public static final int qmui_config_color_gray_8 = 0x7F0603D0;

  public static final int qmui_config_color_gray_9 = 0x7F0603D1;

  public static final int qmui_config_color_link = 0x7F0603D2;

  public static final int qmui_config_color_pressed = 0x7F0603D3;

  public static final int qmui_config_color_pure_black = 0x7F0603D4;

  public static final int qmui_config_color_red = 0x7F0603D5;

  public static final int qmui_config_color_separator = 0x7F0603D6;

  public static final int qmui_config_color_separator_darken = 0x7F0603D7;

  public static final int qmui_config_color_transparent = 0x7F0603D8;

  public static final int qmui_config_color_white = 0x7F0603D9;

  public static final int qmui_drawable_color_list_pressed = 0x7F0603DA;

  public static final int qmui_drawable_color_list_separator = 0x7F0603DB;

  public static final int qmui_s_link_color = 0x7F0603DC;

  public static final int qmui_s_list_item_text_color = 0x7F0603DD;

  public static final int qmui_s_switch_text_color = 0x7F0603DE;

  public static final int qmui_s_transparent = 0x7F0603DF;

  public static final int qmui_topbar_text_color = 0x7F0603E0;

  public static final int radio_button_selected_color = 0x7F0603E1;

  public static final int radio_button_unselected_color = 0x7F0603E2;

  public static final int ran_green_light = 0x7F0603E3;

  public static final int rb_cb_textcolor = 0x7F0603E4;

  /**
   * red at 0x3E5 (997) and red_new at 0x3E6 come before ripple_material_ at 0x3E7 and 0x3E8,
   * because 'e' sorts before 'i'.
   */
  public static final int red = 0x7F0603E5;

  public static final int red_new = 0x7F0603E6;

  public static final int ripple_material_dark = 0x7F0603E7;

  public static final int ripple_material_light = 0x7F0603E8;

  /**
   * scankit_ holds eight IDs, from 0x3E9 (1001) to 0x3F0 (1008). All but scankit_mask begin with
   * scankit_viewfinder_.
   */
  public static final int scankit_mask = 0x7F0603E9;

  public static final int scankit_viewfinder_corner = 0x7F0603EA;

  public static final int scankit_viewfinder_frame = 0x7F0603EB;

  public static final int scankit_viewfinder_lasers = 0x7F0603EC;

  public static final int scankit_viewfinder_mask = 0x7F0603ED;

  public static final int scankit_viewfinder_result_point_color = 0x7F0603EE;

  public static final int scankit_viewfinder_text_color = 0x7F0603EF;

  public static final int scankit_viewfinder_translant = 0x7F0603F0;

  /**
   * se_ spans 0x3F1 (1009) to 0x413 (1043), which gives 35 IDs. Names that share a leading part,
   * as with se_juse, se_juse_light and se_juse_super_light at 0x408 through 0x40A, list the
   * shortest first.
   */
  public static final int se_a = 0x7F0603F1;

  public static final int se_b = 0x7F0603F2;

  public static final int se_bai = 0x7F0603F3;

  public static final int se_bg = 0x7F0603F4;

  public static final int se_bga = 0x7F0603F5;

  public static final int se_blue = 0x7F0603F6;

  public static final int se_blue_craftsubmit = 0x7F0603F7;

  public static final int se_btn_j = 0x7F0603F8;

  public static final int se_btn_y = 0x7F0603F9;

  public static final int se_c = 0x7F0603FA;

  public static final int se_d = 0x7F0603FB;

  public static final int se_e = 0x7F0603FC;

  public static final int se_f = 0x7F0603FD;

  public static final int se_g = 0x7F0603FE;

  public static final int se_gray = 0x7F0603FF;

  public static final int se_graydark = 0x7F060400;

  public static final int se_graylight = 0x7F060401;

  public static final int se_graymiddle = 0x7F060402;

  public static final int se_green_orange = 0x7F060403;

  public static final int se_h = 0x7F060404;

  public static final int se_hei = 0x7F060405;

  public static final int se_hui = 0x7F060406;

  public static final int se_i = 0x7F060407;

  public static final int se_juse = 0x7F060408;

  public static final int se_juse_light = 0x7F060409;

  public static final int se_juse_super_light = 0x7F06040A;

  public static final int se_orange = 0x7F06040B;

  public static final int se_purple_craftsubmit = 0x7F06040C;

  public static final int se_qianhui = 0x7F06040D;

  public static final int se_shenhui = 0x7F06040E;

  public static final int se_super_blue_light_ext = 0x7F06040F;

  public static final int se_white = 0x7F060410;

  public static final int se_y = 0x7F060411;

  public static final int se_z = 0x7F060412;

  public static final int se_zhonghui = 0x7F060413;

  /**
   * secondary_text_ takes 0x414 through 0x417. It comes after every se_ name because the third
   * character, '_' (0x5F), sorts before 'c' (0x63).
   */
  public static final int secondary_text_default_material_dark = 0x7F060414;

  public static final int secondary_text_default_material_light = 0x7F060415;

  public static final int secondary_text_disabled_material_dark = 0x7F060416;

  public static final int secondary_text_disabled_material_light = 0x7F060417;

  /**
   * sectioncontrol_ is at 0x418 and 0x419, and selector_flow_ is at 0x41A and 0x41B. "sect" sorts
   * before "sele" because 'c' comes before 'l'.
   */
  public static final int sectioncontrol_backgroundcolors = 0x7F060418;

  public static final int sectioncontrol_textcolors = 0x7F060419;

  public static final int selector_flow_make_tpl_option_text = 0x7F06041A;

  public static final int selector_flow_stat_segment_text = 0x7F06041B;

  public static final int slt_txt_black_juse = 0x7F06041C;

  public static final int slt_txt_white_juse = 0x7F06041D;

  public static final int super_blue_light = 0x7F06041E;

  public static final int super_light_blue = 0x7F06041F;

  public static final int super_light_gray = 0x7F060420;

  /**
   * switch_ has twelve IDs, from 0x421 (1057) to 0x42C (1068). Within switch_thumb_, the bare
   * _color name comes first, and then _off and _on come after all the _material_ names.
   */
  public static final int switch_thumb_color = 0x7F060421;

  public static final int switch_thumb_disabled_material_dark = 0x7F060422;

  public static final int switch_thumb_disabled_material_light = 0x7F060423;

  public static final int switch_thumb_material_dark = 0x7F060424;

  public static final int switch_thumb_material_light = 0x7F060425;

  public static final int switch_thumb_normal_material_dark = 0x7F060426;

  public static final int switch_thumb_normal_material_light = 0x7F060427;

  public static final int switch_thumb_off = 0x7F060428;

  public static final int switch_thumb_on = 0x7F060429;

  public static final int switch_track_color = 0x7F06042A;

  public static final int switch_track_off = 0x7F06042B;

  public static final int switch_track_on = 0x7F06042C;

  /**
   * timepicker_ holds 0x42D through 0x42F. timetimepicker_default_text_color follows at 0x430
   * because 'p' sorts before 't' at the fifth character.
   */
  public static final int timepicker_dialog_bg = 0x7F06042D;

  public static final int timepicker_line = 0x7F06042E;

  public static final int timepicker_toolbar_bg = 0x7F06042F;

  public static final int timetimepicker_default_text_color = 0x7F060430;

  /**
   * tooltip_background_dark and tooltip_background_light take 0x431 and 0x432, and transparent
   * follows at 0x433 (1075).
   */
  public static final int tooltip_background_dark = 0x7F060431;

  public static final int tooltip_background_light = 0x7F060432;

  public static final int transparent = 0x7F060433;

  public static final int txt_white = 0x7F060434;

  public static final int violet = 0x7F060435;

  /**
   * white at 0x436 is a different ID from the other names that end in white, such as
   * m3_ref_palette_white at 0x1CF, ps_color_white at 0x3B1, qmui_config_color_white at 0x3D9 and
   * se_white at 0x410. Each field name gets its own entry.
   */
  public static final int white = 0x7F060436;

  /**
   * yellow holds the top index, 0x437, which is 1079, so the table has 1080 IDs. A name that sorts
   * after it would take 0x438, and the type byte stays 0x06 until the index passes 0xFFFF.
   */
  public static final int yellow = 0x7F060437;

  /**
   * The only constructor is private and the class is final, so no outside code can create an
   * instance or subclass it. Since every field is static, an instance would carry no data of its
   * own.
   */
  private R$color() {}
}
