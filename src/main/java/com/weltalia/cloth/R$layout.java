/*
 * Maps each layout name to a fixed int id whose top two bytes are always 0x7f0c and whose low 16
 * bits are an entry index, so code can name a layout through a checked Java field instead of a
 * bare number. The 886 fields run from 0x7f0c0000 to 0x7f0c0375 with no gaps. Each value is
 * exactly one above the one before it, and the names ascend in character-code order, with '_' and
 * digits sorting before lowercase letters. No code in this class reads or writes any field; all
 * are compile-time constants, so there is no shared runtime state and no call order to respect.
 */
package com.weltalia.cloth;

/**
 * Declared final with a private constructor, so the type is never subclassed or instantiated and
 * serves only as a namespace for constants. Every field is a static final int set from a literal,
 * which makes each one a constant variable in the Java sense: a reference compiles to the literal
 * itself, and reading one does not even trigger initialisation of this class. A changed value
 * therefore reaches a caller only after that caller is recompiled.
 */
public final class R$layout {
  /**
   * Each id splits into three parts, read from the high bits down: 0x7f0c0000 gives the package
   * byte 0x7f, the type byte 0x0c and the entry index 0x0000. Every field in this class keeps 0x7f
   * and 0x0c, so only the low 16 bits vary. This first entry is index 0, and as a signed Java int
   * the whole value is 2131492864, the decimal form that log output usually prints.
   */
  public static final int __picker_activity_photo_pager = 0x7f0c0000;

  /**
   * Indices climb by exactly one per field in declaration order, so this second entry is 0x0001
   * and its decimal value is 2131492864 + 1 = 2131492865. That one-step pattern holds through the
   * last field. To find a layout from a decimal id in a log, subtract 2131492864 and count that
   * many fields down from the top.
   */
  public static final int __picker_activity_photo_picker = 0x7f0c0001;

  /**
   * No value here is 0, which Android reserves as the null resource id (Resources.ID_NULL). Even
   * index 0 carries the package and type bytes, and the package byte 0x7f leaves the sign bit
   * clear, so every field is a nonzero, positive int.
   */
  public static final int __picker_fragment_photo_picker = 0x7f0c0002;

  public static final int __picker_item_directory = 0x7f0c0003;

  public static final int __picker_item_photo = 0x7f0c0004;

  public static final int __picker_picker_fragment_image_pager = 0x7f0c0005;

  public static final int __picker_picker_item_pager = 0x7f0c0006;

  /**
   * Closes the run of eight names that begin with two underscores, indices 0x00 to 0x07. They sort
   * ahead of everything else because '_' (0x5F) precedes every lowercase letter (0x61 and up).
   * Within the underscore names, the second '_' of __picker outranks the 'x' of _xpopup, which
   * puts __picker first.
   */
  public static final int __picker_toolbar = 0x7f0c0007;

  /**
   * The _xpopup_ names start here at index 0x08 and run for 17 entries to 0x18. Because every
   * later field is exactly one above its predecessor, a range test such as id >= 0x7f0c0008 && id
   * <= 0x7f0c0018 picks out exactly this group as the class stands.
   */
  public static final int _xpopup_adapter_text = 0x7f0c0008;

  public static final int _xpopup_adapter_text_match = 0x7f0c0009;

  public static final int _xpopup_attach_impl_list = 0x7f0c000a;

  public static final int _xpopup_attach_popup_view = 0x7f0c000b;

  public static final int _xpopup_bottom_impl_list = 0x7f0c000c;

  public static final int _xpopup_bottom_popup_view = 0x7f0c000d;

  /**
   * Android resolves an id only against the resource table packaged with the app. If a value here
   * matched no layout entry in that table, a lookup through Resources or an inflate call would
   * throw Resources.NotFoundException rather than return null.
   */
  public static final int _xpopup_bubble_attach_popup_view = 0x7f0c000e;

  public static final int _xpopup_center_impl_confirm = 0x7f0c000f;

  public static final int _xpopup_center_impl_list = 0x7f0c0010;

  public static final int _xpopup_center_impl_loading = 0x7f0c0011;

  public static final int _xpopup_center_popup_view = 0x7f0c0012;

  public static final int _xpopup_divider = 0x7f0c0013;

  public static final int _xpopup_drawer_popup_view = 0x7f0c0014;

  public static final int _xpopup_fullscreen_popup_view = 0x7f0c0015;

  public static final int _xpopup_image_viewer_popup_view = 0x7f0c0016;

  public static final int _xpopup_partshadow_popup_view = 0x7f0c0017;

  public static final int _xpopup_position_popup_view = 0x7f0c0018;

  /**
   * abc_ names occupy 0x19 to 0x34, 28 consecutive entries; 0x19 is decimal 25, so this is the
   * 26th field. Inside the group, a name that is a prefix of another sorts first, which is why
   * abc_screen_simple (0x2e) precedes abc_screen_simple_overlay_action_mode (0x2f).
   */
  public static final int abc_action_bar_title_item = 0x7f0c0019;

  public static final int abc_action_bar_up_container = 0x7f0c001a;

  public static final int abc_action_menu_item_layout = 0x7f0c001b;

  public static final int abc_action_menu_layout = 0x7f0c001c;

  public static final int abc_action_mode_bar = 0x7f0c001d;

  public static final int abc_action_mode_close_item_material = 0x7f0c001e;

  public static final int abc_activity_chooser_view = 0x7f0c001f;

  public static final int abc_activity_chooser_view_list_item = 0x7f0c0020;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0c0021;

  public static final int abc_alert_dialog_material = 0x7f0c0022;

  public static final int abc_alert_dialog_title_material = 0x7f0c0023;

  public static final int abc_cascading_menu_item_layout = 0x7f0c0024;

  public static final int abc_dialog_title_material = 0x7f0c0025;

  public static final int abc_expanded_menu_layout = 0x7f0c0026;

  public static final int abc_list_menu_item_checkbox = 0x7f0c0027;

  public static final int abc_list_menu_item_icon = 0x7f0c0028;

  public static final int abc_list_menu_item_layout = 0x7f0c0029;

  public static final int abc_list_menu_item_radio = 0x7f0c002a;

  public static final int abc_popup_menu_header_item_layout = 0x7f0c002b;

  public static final int abc_popup_menu_item_layout = 0x7f0c002c;

  public static final int abc_screen_content_include = 0x7f0c002d;

  public static final int abc_screen_simple = 0x7f0c002e;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0c002f;

  public static final int abc_screen_toolbar = 0x7f0c0030;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0031;

  public static final int abc_search_view = 0x7f0c0032;

  public static final int abc_select_dialog_material = 0x7f0c0033;

  public static final int abc_tooltip = 0x7f0c0034;

  /**
   * The ac_ group (0x35 to 0x3a, six entries) is followed directly by act_ at 0x3b, because after
   * the shared 'ac' the underscore outranks 't'. The same rule places activity_ after act_:
   * comparing "act_" with "acti", '_' (0x5F) sorts before 'i' (0x69).
   */
  public static final int ac_askfactoryuser = 0x7f0c0035;

  public static final int ac_asknewfactoryuser = 0x7f0c0036;

  public static final int ac_factorymanage = 0x7f0c0037;

  public static final int ac_login = 0x7f0c0038;

  public static final int ac_newsuser_register = 0x7f0c0039;

  public static final int ac_register = 0x7f0c003a;

  public static final int act_ffb_buy_list = 0x7f0c003b;

  public static final int act_ffb_buy_summary = 0x7f0c003c;

  public static final int act_ffr_roll_detail = 0x7f0c003d;

  public static final int act_ffr_use_day_detail = 0x7f0c003e;

  /**
   * activity_ names cover 0x3f through 0x46, eight entries. An int of this form is what
   * Activity.setContentView(int) and LayoutInflater.inflate accept as a layout id. A field from a
   * sibling resource class would carry a different type byte, so it would name a resource of
   * another type even though it is also a plain int.
   */
  public static final int activity_boss_page = 0x7f0c003f;

  public static final int activity_main = 0x7f0c0040;

  public static final int activity_player = 0x7f0c0041;

  public static final int activity_video_cut = 0x7f0c0042;

  public static final int activity_video_editer = 0x7f0c0043;

  public static final int activity_video_picker = 0x7f0c0044;

  public static final int activity_video_publisher = 0x7f0c0045;

  public static final int activity_video_record = 0x7f0c0046;

  /**
   * app_dialog, app_dialog_line_h and app_dialog_line_v take 0x47 to 0x49. The bare name sorts
   * first because it is a prefix of the other two, and _h comes before _v because 'h' < 'v'.
   */
  public static final int app_dialog = 0x7f0c0047;

  public static final int app_dialog_line_h = 0x7f0c0048;

  public static final int app_dialog_line_v = 0x7f0c0049;

  /**
   * block_drawer (0x4a) and brvah_quick_view_load_more (0x4b) are single entries between two
   * larger groups; "bl" sorts before "br" because 'l' precedes 'r'.
   */
  public static final int block_drawer = 0x7f0c004a;

  public static final int brvah_quick_view_load_more = 0x7f0c004b;

  /**
   * cell_ names span 0x4c to 0x55, ten entries. The last is decimal 85, giving 2131492864 + 85 =
   * 2131492949 as its full value.
   */
  public static final int cell_button_text_horizontal = 0x7f0c004c;

  public static final int cell_button_text_vertical = 0x7f0c004d;

  public static final int cell_departed_function_choose = 0x7f0c004e;

  public static final int cell_departed_function_choose_sub = 0x7f0c004f;

  public static final int cell_function_choose_new = 0x7f0c0050;

  public static final int cell_function_choose_old = 0x7f0c0051;

  public static final int cell_function_permission = 0x7f0c0052;

  public static final int cell_title_framelize = 0x7f0c0053;

  public static final int cell_title_framelize_horizontal = 0x7f0c0054;

  public static final int cell_workbench_search_result = 0x7f0c0055;

  /**
   * custom_dialog sits alone at 0x56, between the cell_ group and the d_ group: "cu" outranks
   * "ce", and 'd' follows 'c'.
   */
  public static final int custom_dialog = 0x7f0c0056;

  /**
   * Seven d_ entries run 0x57 to 0x5d. This one-letter prefix still sorts ahead of design_,
   * device_ and dialog_, because its underscore is compared with the 'e' or 'i' at the same
   * position.
   */
  public static final int d_changecraft = 0x7f0c0057;

  public static final int d_craftaddnew = 0x7f0c0058;

  public static final int d_edit_approvecraftprice = 0x7f0c0059;

  public static final int d_flow_edit_craft = 0x7f0c005a;

  public static final int d_flow_make_orders = 0x7f0c005b;

  public static final int d_flow_save_craft_temp = 0x7f0c005c;

  public static final int d_gendan_barcode = 0x7f0c005d;

  /**
   * design_ takes 15 entries, 0x5e to 0x6c. Each id is unique across all 886 fields, so two names
   * never alias the same layout. A switch over a layout id can therefore use these fields as case
   * labels without a duplicate-label compile error.
   */
  public static final int design_bottom_navigation_item = 0x7f0c005e;

  public static final int design_bottom_sheet_dialog = 0x7f0c005f;

  public static final int design_layout_snackbar = 0x7f0c0060;

  public static final int design_layout_snackbar_include = 0x7f0c0061;

  public static final int design_layout_tab_icon = 0x7f0c0062;

  public static final int design_layout_tab_text = 0x7f0c0063;

  public static final int design_menu_item_action_area = 0x7f0c0064;

  public static final int design_navigation_item = 0x7f0c0065;

  public static final int design_navigation_item_header = 0x7f0c0066;

  public static final int design_navigation_item_separator = 0x7f0c0067;

  public static final int design_navigation_item_subheader = 0x7f0c0068;

  public static final int design_navigation_menu = 0x7f0c0069;

  public static final int design_navigation_menu_item = 0x7f0c006a;

  public static final int design_text_input_end_icon = 0x7f0c006b;

  public static final int design_text_input_start_icon = 0x7f0c006c;

  /**
   * device_list (0x6d) and device_name (0x6e) come next; 'l' precedes 'n', which matches their
   * one-step difference.
   */
  public static final int device_list = 0x7f0c006d;

  public static final int device_name = 0x7f0c006e;

  /**
   * dialog_ entries fill 0x6f to 0x74, six in all. dialog_ratioinput (0x72) precedes
   * dialog_ratioinput_new (0x73) by the prefix rule.
   */
  public static final int dialog_input_factorycode = 0x7f0c006f;

  public static final int dialog_input_layout = 0x7f0c0070;

  public static final int dialog_progress = 0x7f0c0071;

  public static final int dialog_ratioinput = 0x7f0c0072;

  public static final int dialog_ratioinput_new = 0x7f0c0073;

  public static final int dialog_short_video = 0x7f0c0074;

  /**
   * From here a run of five single names, drawer_chemicalusage through fragment_bulk_new, takes
   * 0x75 to 0x79, one index each, before the frg_ group begins.
   */
  public static final int drawer_chemicalusage = 0x7f0c0075;

  public static final int ease_widget_switch_button = 0x7f0c0076;

  public static final int expand_button = 0x7f0c0077;

  public static final int filechooser_layout = 0x7f0c0078;

  public static final int fragment_bulk_new = 0x7f0c0079;

  /**
   * frg_ is the second largest group: 92 entries from 0x7a (decimal 122) to 0xd5 (decimal 213),
   * since 213 - 122 + 1 = 92. It comes after fragment_bulk_new because, at the third character,
   * 'a' sorts before 'g'.
   */
  public static final int frg_archives = 0x7f0c007a;

  public static final int frg_archives_warn = 0x7f0c007b;

  public static final int frg_auditprice_doing = 0x7f0c007c;

  public static final int frg_auditprice_todo = 0x7f0c007d;

  public static final int frg_create_danlist = 0x7f0c007e;

  public static final int frg_createfloworder_done = 0x7f0c007f;

  public static final int frg_createfloworder_newadd = 0x7f0c0080;

  public static final int frg_createfloworder_noverify = 0x7f0c0081;

  public static final int frg_createfloworder_verified = 0x7f0c0082;

  public static final int frg_createfloworder_waitcut = 0x7f0c0083;

  public static final int frg_cut_cutting = 0x7f0c0084;

  public static final int frg_cut_done = 0x7f0c0085;

  public static final int frg_cut_tocut = 0x7f0c0086;

  public static final int frg_cut_tocut_impl = 0x7f0c0087;

  public static final int frg_danlist_callfabric = 0x7f0c0088;

  public static final int frg_danlist_inputfabric = 0x7f0c0089;

  public static final int frg_danlist_instore = 0x7f0c008a;

  public static final int frg_danlist_notfinished_pm = 0x7f0c008b;

  public static final int frg_danlist_notinstore = 0x7f0c008c;

  public static final int frg_danlist_outstore = 0x7f0c008d;

  public static final int frg_danlist_savefabric = 0x7f0c008e;

  public static final int frg_danlist_sew = 0x7f0c008f;

  public static final int frg_danlist_washopttype = 0x7f0c0090;

  public static final int frg_danlist_washover = 0x7f0c0091;

  public static final int frg_developing = 0x7f0c0092;

  public static final int frg_estock_details = 0x7f0c0093;

  public static final int frg_estock_inventory = 0x7f0c0094;

  public static final int frg_exci_done = 0x7f0c0095;

  public static final int frg_exci_report = 0x7f0c0096;

  public static final int frg_exci_todo = 0x7f0c0097;

  public static final int frg_fabric_avail = 0x7f0c0098;

  public static final int frg_fabric_notavail = 0x7f0c0099;

  public static final int frg_ffb_buy_list = 0x7f0c009a;

  public static final int frg_flow_fstock_details = 0x7f0c009b;

  public static final int frg_flow_fstock_inventory = 0x7f0c009c;

  public static final int frg_fpo_impl = 0x7f0c009d;

  public static final int frg_freport_usage = 0x7f0c009e;

  public static final int frg_fstock_details = 0x7f0c009f;

  public static final int frg_fstock_inventory = 0x7f0c00a0;

  public static final int frg_fstock_toverify_trans = 0x7f0c00a1;

  public static final int frg_home = 0x7f0c00a2;

  /**
   * frg_inventory_in is 0xa3, decimal 163; 163 - 122 = 41, so it is the 42nd frg_ entry. The three
   * frg_inventory_ names in, out and transfer sit at 0xa3, 0xa4 and 0xa5, in letter order.
   */
  public static final int frg_inventory_in = 0x7f0c00a3;

  public static final int frg_inventory_out = 0x7f0c00a4;

  public static final int frg_inventory_transfer = 0x7f0c00a5;

  public static final int frg_inventorydetaillist = 0x7f0c00a6;

  public static final int frg_inventorylist = 0x7f0c00a7;

  public static final int frg_managepiece_byren = 0x7f0c00a8;

  public static final int frg_manager_flowhome = 0x7f0c00a9;

  public static final int frg_manager_flowhome_impl = 0x7f0c00aa;

  public static final int frg_manager_home = 0x7f0c00ab;

  public static final int frg_marker_done = 0x7f0c00ac;

  public static final int frg_marker_done_impl = 0x7f0c00ad;

  public static final int frg_marker_todo = 0x7f0c00ae;

  public static final int frg_marker_todo_impl = 0x7f0c00af;

  public static final int frg_pack_backreport = 0x7f0c00b0;

  public static final int frg_pack_boss_report = 0x7f0c00b1;

  public static final int frg_pack_packed = 0x7f0c00b2;

  public static final int frg_pack_packed_impl = 0x7f0c00b3;

  public static final int frg_pack_packing = 0x7f0c00b4;

  public static final int frg_pack_packing_withfactory = 0x7f0c00b5;

  public static final int frg_pack_report = 0x7f0c00b6;

  public static final int frg_pattern_done = 0x7f0c00b7;

  public static final int frg_pattern_tocut = 0x7f0c00b8;

  public static final int frg_plate_done = 0x7f0c00b9;

  public static final int frg_plate_todo = 0x7f0c00ba;

  public static final int frg_progressalter_cut = 0x7f0c00bb;

  public static final int frg_progressalter_pack = 0x7f0c00bc;

  public static final int frg_progressalter_plate = 0x7f0c00bd;

  public static final int frg_progressalter_sew = 0x7f0c00be;

  public static final int frg_progressalter_wash = 0x7f0c00bf;

  public static final int frg_qc_done = 0x7f0c00c0;

  public static final int frg_qc_todo = 0x7f0c00c1;

  /**
   * frg_setting at 0xc2 comes before the frg_sew names because "set" sorts before "sew" ('t' <
   * 'w'). frg_sew_ (0xc3 to 0xc6) then comes before frg_sewout_ (0xc7 to 0xc9), because '_'
   * precedes 'o'.
   */
  public static final int frg_setting = 0x7f0c00c2;

  public static final int frg_sew_done = 0x7f0c00c3;

  public static final int frg_sew_report = 0x7f0c00c4;

  public static final int frg_sew_sewing = 0x7f0c00c5;

  public static final int frg_sew_tosew = 0x7f0c00c6;

  public static final int frg_sewout_done = 0x7f0c00c7;

  public static final int frg_sewout_report = 0x7f0c00c8;

  public static final int frg_sewout_tosend = 0x7f0c00c9;

  public static final int frg_sewspec_inniedone_flow = 0x7f0c00ca;

  public static final int frg_sewspec_outtiedown_flow = 0x7f0c00cb;

  public static final int frg_sewspec_todo_flow = 0x7f0c00cc;

  public static final int frg_shrink_done = 0x7f0c00cd;

  public static final int frg_shrink_todo = 0x7f0c00ce;

  public static final int frg_simple_placeholdert = 0x7f0c00cf;

  public static final int frg_uploadimg = 0x7f0c00d0;

  public static final int frg_wash_report = 0x7f0c00d1;

  public static final int frg_wash_sended = 0x7f0c00d2;

  public static final int frg_wash_tocut = 0x7f0c00d3;

  public static final int frg_wash_tosend = 0x7f0c00d4;

  /**
   * frg_workbench closes the frg_ group at 0xd5; the next index, 0xd6, belongs to fullscreen_web.
   */
  public static final int frg_workbench = 0x7f0c00d5;

  public static final int fullscreen_web = 0x7f0c00d6;

  public static final int image_frame = 0x7f0c00d7;

  /**
   * ime_base_split_test_activity (0xd8) and ime_secondary_split_test_activity (0xd9) are ordered
   * by 'b' before 's'. image_frame (0xd7) precedes both because "ima" sorts before "ime".
   */
  public static final int ime_base_split_test_activity = 0x7f0c00d8;

  public static final int ime_secondary_split_test_activity = 0x7f0c00d9;

  /**
   * item_ is by far the largest group: 289 entries from 0xda (decimal 218) to 0x1fa (decimal 506),
   * since 506 - 218 + 1 = 289, roughly a third of the 886 fields. It is also the first group whose
   * indices pass 0xff.
   */
  public static final int item_approvedpricecraft = 0x7f0c00da;

  public static final int item_archivelist = 0x7f0c00db;

  public static final int item_auditprice = 0x7f0c00dc;

  public static final int item_backwash_packarea = 0x7f0c00dd;

  public static final int item_barchart = 0x7f0c00de;

  public static final int item_bulk_changetitles = 0x7f0c00df;

  public static final int item_bulk_dan = 0x7f0c00e0;

  public static final int item_bulk_dantitle = 0x7f0c00e1;

  public static final int item_bulkview = 0x7f0c00e2;

  public static final int item_bulkview_new = 0x7f0c00e3;

  public static final int item_cash = 0x7f0c00e4;

  public static final int item_cash_fixedheight = 0x7f0c00e5;

  public static final int item_cash_simply_morecolumn = 0x7f0c00e6;

  public static final int item_cash_super_simple_wrap = 0x7f0c00e7;

  public static final int item_cash_super_simply = 0x7f0c00e8;

  public static final int item_cash_super_simply_min30 = 0x7f0c00e9;

  public static final int item_cash_tablize = 0x7f0c00ea;

  public static final int item_cash_tablize_wrap_morecolumn = 0x7f0c00eb;

  public static final int item_cash_vertical = 0x7f0c00ec;

  public static final int item_cash_vertical_cut_header = 0x7f0c00ed;

  public static final int item_cash_vertical_cut_input = 0x7f0c00ee;

  public static final int item_cash_vertical_finishedproduct = 0x7f0c00ef;

  public static final int item_cash_vertical_pack_input = 0x7f0c00f0;

  public static final int item_cash_wrap_3column_without_picbtn = 0x7f0c00f1;

  public static final int item_cash_wrap_simply = 0x7f0c00f2;

  public static final int item_cash_wrap_simply_min23 = 0x7f0c00f3;

  public static final int item_cash_wrap_simply_min23_choosable = 0x7f0c00f4;

  public static final int item_cash_wrap_simply_min23_linetoheader = 0x7f0c00f5;

  public static final int item_cash_wrap_simply_min23_padding0 = 0x7f0c00f6;

  public static final int item_cash_wrap_simply_new = 0x7f0c00f7;

  public static final int item_cash_wrap_with_picbtn = 0x7f0c00f8;

  public static final int item_cash_wraptext = 0x7f0c00f9;

  public static final int item_changeprice = 0x7f0c00fa;

  public static final int item_checkable_checkbox_wrapwidth = 0x7f0c00fb;

  public static final int item_chooose_one_register = 0x7f0c00fc;

  public static final int item_chooose_three_showbarcode = 0x7f0c00fd;

  public static final int item_chooose_two_hardware = 0x7f0c00fe;

  public static final int item_chooselist = 0x7f0c00ff;

  /**
   * item_chooselist is index 0xff (255) and item_chooselist_raw is 0x100 (256). The carry moves
   * from 0x7f0c00ff to 0x7f0c0100 without touching the type byte, because the entry index has 16
   * bits, room for 65536 entries per type against the 886 used here.
   */
  public static final int item_chooselist_raw = 0x7f0c0100;

  public static final int item_classtagpicker_add = 0x7f0c0101;

  public static final int item_client_danmaker_order_input_bottom = 0x7f0c0102;

  public static final int item_client_danmaker_uploadarea = 0x7f0c0103;

  public static final int item_clientimeidelete = 0x7f0c0104;

  public static final int item_confirm_fabric = 0x7f0c0105;

  public static final int item_createflow_dynamic = 0x7f0c0106;

  public static final int item_createflow_exci = 0x7f0c0107;

  public static final int item_createflow_exci_body = 0x7f0c0108;

  public static final int item_createflow_exci_danhao = 0x7f0c0109;

  public static final int item_createflow_exci_desc = 0x7f0c010a;

  public static final int item_createflow_exci_flowtype = 0x7f0c010b;

  public static final int item_createflow_exci_header = 0x7f0c010c;

  public static final int item_createflow_exci_image = 0x7f0c010d;

  public static final int item_createflow_exci_submit = 0x7f0c010e;

  public static final int item_createtaskdetail_danheader = 0x7f0c010f;

  public static final int item_createtaskdetail_fabricinfo = 0x7f0c0110;

  public static final int item_createtaskdetail_operationbtns = 0x7f0c0111;

  public static final int item_createtaskdetail_picarea = 0x7f0c0112;

  public static final int item_createtaskdetail_wrapheight_rcv = 0x7f0c0113;

  public static final int item_cut_updatecraft = 0x7f0c0114;

  /**
   * item_dan at 0x115 (277) heads the item_dan_ family, which runs to item_dan_with_wrapinfo at
   * 0x120. The item_danmaker_ names follow at 0x121, because "item_dan_" sorts before "item_danm".
   */
  public static final int item_dan = 0x7f0c0115;

  public static final int item_dan_fstock = 0x7f0c0116;

  public static final int item_dan_fstock_4col = 0x7f0c0117;

  public static final int item_dan_packmanager = 0x7f0c0118;

  public static final int item_dan_packmanager_flow_bed = 0x7f0c0119;

  public static final int item_dan_packmanager_new = 0x7f0c011a;

  public static final int item_dan_packmanager_pack = 0x7f0c011b;

  public static final int item_dan_packmanager_sew_with_ucb = 0x7f0c011c;

  public static final int item_dan_packmanager_sew_without_ucb = 0x7f0c011d;

  public static final int item_dan_sewmanager = 0x7f0c011e;

  public static final int item_dan_smallpic = 0x7f0c011f;

  public static final int item_dan_with_wrapinfo = 0x7f0c0120;

  public static final int item_danmaker_exci = 0x7f0c0121;

  public static final int item_danmaker_exci_blank = 0x7f0c0122;

  public static final int item_danmaker_exci_desc = 0x7f0c0123;

  public static final int item_danmaker_exci_header = 0x7f0c0124;

  public static final int item_danmaker_info = 0x7f0c0125;

  public static final int item_danmaker_order_input_bottom = 0x7f0c0126;

  public static final int item_danmaker_order_input_fabric = 0x7f0c0127;

  public static final int item_danmaker_order_input_finishtime = 0x7f0c0128;

  public static final int item_danmaker_order_input_header = 0x7f0c0129;

  public static final int item_danmaker_order_peima = 0x7f0c012a;

  public static final int item_danmaker_submit = 0x7f0c012b;

  public static final int item_danmaker_uploadarea = 0x7f0c012c;

  public static final int item_dansplit_submit = 0x7f0c012d;

  public static final int item_deparment = 0x7f0c012e;

  public static final int item_design_infoitemtitle = 0x7f0c012f;

  public static final int item_design_input_head = 0x7f0c0130;

  public static final int item_design_otherinput = 0x7f0c0131;

  public static final int item_design_qc_img = 0x7f0c0132;

  public static final int item_designprocess_view = 0x7f0c0133;

  public static final int item_developversion_detail = 0x7f0c0134;

  public static final int item_developversion_item = 0x7f0c0135;

  public static final int item_document_type1 = 0x7f0c0136;

  public static final int item_document_type2 = 0x7f0c0137;

  public static final int item_empsubmitbycraft_batch = 0x7f0c0138;

  public static final int item_exci = 0x7f0c0139;

  public static final int item_exci_alldone_input = 0x7f0c013a;

  public static final int item_exci_alldone_preview = 0x7f0c013b;

  public static final int item_exci_flowchoose = 0x7f0c013c;

  public static final int item_exci_header = 0x7f0c013d;

  public static final int item_exci_header_input = 0x7f0c013e;

  public static final int item_exci_headerreal_input = 0x7f0c013f;

  public static final int item_exci_item_confirm_impl = 0x7f0c0140;

  public static final int item_exci_item_input = 0x7f0c0141;

  public static final int item_exci_item_input_impl = 0x7f0c0142;

  public static final int item_exci_salary = 0x7f0c0143;

  public static final int item_excipientwarnview = 0x7f0c0144;

  public static final int item_factorymanage = 0x7f0c0145;

  public static final int item_factoryselect = 0x7f0c0146;

  public static final int item_flex_table_row = 0x7f0c0147;

  public static final int item_flow_bed_chips = 0x7f0c0148;

  public static final int item_flow_branch = 0x7f0c0149;

  public static final int item_flow_clienttask_input_headerother = 0x7f0c014a;

  public static final int item_flow_clienttask_preview_header = 0x7f0c014b;

  public static final int item_flow_craft_header = 0x7f0c014c;

  public static final int item_flow_custom_craft_temp = 0x7f0c014d;

  public static final int item_flow_cut_craft = 0x7f0c014e;

  public static final int item_flow_cut_craft_hero = 0x7f0c014f;

  public static final int item_flow_cut_fabric = 0x7f0c0150;

  public static final int item_flow_cut_input_bottom = 0x7f0c0151;

  public static final int item_flow_cut_input_craft = 0x7f0c0152;

  public static final int item_flow_cut_input_header = 0x7f0c0153;

  public static final int item_flow_cut_input_peima = 0x7f0c0154;

  public static final int item_flow_cut_usefabric_input_bottom = 0x7f0c0155;

  public static final int item_flow_group = 0x7f0c0156;

  public static final int item_flow_group_single = 0x7f0c0157;

  public static final int item_flow_infinitetable = 0x7f0c0158;

  public static final int item_flow_make_craft_row = 0x7f0c0159;

  public static final int item_flow_make_order_card = 0x7f0c015a;

  public static final int item_flow_make_system_template = 0x7f0c015b;

  public static final int item_flow_operationbtns = 0x7f0c015c;

  public static final int item_flow_pack_input_peima = 0x7f0c015d;

  public static final int item_flow_preview_craft = 0x7f0c015e;

  public static final int item_flow_product_statistics_bed = 0x7f0c015f;

  public static final int item_flow_product_statistics_summary = 0x7f0c0160;

  public static final int item_flow_productcraftsubmit = 0x7f0c0161;

  public static final int item_flow_sew_history_bed = 0x7f0c0162;

  public static final int item_flow_stat_chip = 0x7f0c0163;

  public static final int item_flow_stat_summary_line = 0x7f0c0164;

  public static final int item_flow_template = 0x7f0c0165;

  public static final int item_flow_videos = 0x7f0c0166;

  public static final int item_flow_washback_packfactory = 0x7f0c0167;

  public static final int item_flowdetail_indicator = 0x7f0c0168;

  public static final int item_flowdetail_peima = 0x7f0c0169;

  public static final int item_flowsewcraft_change = 0x7f0c016a;

  public static final int item_home_opts_change = 0x7f0c016b;

  public static final int item_input_daninfo = 0x7f0c016c;

  public static final int item_input_dynamic = 0x7f0c016d;

  public static final int item_input_excipient_check = 0x7f0c016e;

  public static final int item_input_excipient_ingood = 0x7f0c016f;

  public static final int item_input_fabric = 0x7f0c0170;

  public static final int item_input_ingood = 0x7f0c0171;

  public static final int item_input_listdesc = 0x7f0c0172;

  public static final int item_input_listdesc_nobold = 0x7f0c0173;

  public static final int item_input_pack = 0x7f0c0174;

  public static final int item_input_salarywash = 0x7f0c0175;

  public static final int item_input_sew = 0x7f0c0176;

  public static final int item_input_stockcheck = 0x7f0c0177;

  public static final int item_input_submit = 0x7f0c0178;

  public static final int item_input_suminfo = 0x7f0c0179;

  public static final int item_input_wash = 0x7f0c017a;

  public static final int item_input_washback = 0x7f0c017b;

  public static final int item_input_washback_bottom = 0x7f0c017c;

  public static final int item_input_washback_header = 0x7f0c017d;

  public static final int item_input_washback_nosubmit = 0x7f0c017e;

  public static final int item_input_washbackdft_bottom = 0x7f0c017f;

  public static final int item_input_washbackdft_header = 0x7f0c0180;

  public static final int item_input_washreturn_header = 0x7f0c0181;

  public static final int item_inputpattern_bottom = 0x7f0c0182;

  public static final int item_inputpattern_bottom_withtime = 0x7f0c0183;

  public static final int item_inputpattern_daninfo = 0x7f0c0184;

  public static final int item_inputpattern_head = 0x7f0c0185;

  public static final int item_inputpattern_head_withtime = 0x7f0c0186;

  public static final int item_inputpattern_otherinput = 0x7f0c0187;

  public static final int item_inputpattern_otherpreview = 0x7f0c0188;

  public static final int item_inputpattern_submit = 0x7f0c0189;

  public static final int item_inputpattern_submit_onlyclose = 0x7f0c018a;

  public static final int item_inputplatecar_otherinput = 0x7f0c018b;

  public static final int item_inputqc_head = 0x7f0c018c;

  public static final int item_inputshrinkwash_withimg = 0x7f0c018d;

  public static final int item_inputwash_head = 0x7f0c018e;

  public static final int item_inputwash_image = 0x7f0c018f;

  public static final int item_inputwash_image_simple = 0x7f0c0190;

  /**
   * The eleven item_inventory_ names take 0x191 to 0x19b. item_inventory_header_nobtn leads
   * because 'h' < 'i'. For in, input and transfer, the bare name comes first, then its _footer
   * variant, then its _header variant, because 'f' sorts before 'h'.
   */
  public static final int item_inventory_header_nobtn = 0x7f0c0191;

  public static final int item_inventory_in = 0x7f0c0192;

  public static final int item_inventory_in_footer = 0x7f0c0193;

  public static final int item_inventory_in_header = 0x7f0c0194;

  public static final int item_inventory_input = 0x7f0c0195;

  public static final int item_inventory_input_footer = 0x7f0c0196;

  public static final int item_inventory_input_header = 0x7f0c0197;

  public static final int item_inventory_out = 0x7f0c0198;

  public static final int item_inventory_transfer = 0x7f0c0199;

  public static final int item_inventory_transfer_footer = 0x7f0c019a;

  public static final int item_inventory_transfer_header = 0x7f0c019b;

  public static final int item_make_process = 0x7f0c019c;

  public static final int item_makeprocess_nextlist = 0x7f0c019d;

  public static final int item_maker_danheader = 0x7f0c019e;

  public static final int item_manageoiece_byren_list = 0x7f0c019f;

  public static final int item_managepiecebyren_header = 0x7f0c01a0;

  public static final int item_managgepiececbyren = 0x7f0c01a1;

  public static final int item_materialbuy = 0x7f0c01a2;

  public static final int item_materialplan = 0x7f0c01a3;

  public static final int item_materialpreview = 0x7f0c01a4;

  public static final int item_mpchart_multiline = 0x7f0c01a5;

  public static final int item_multi_column_option = 0x7f0c01a6;

  public static final int item_multicolumn_text = 0x7f0c01a7;

  public static final int item_outstore_input = 0x7f0c01a8;

  public static final int item_outstore_input_footer = 0x7f0c01a9;

  public static final int item_outstore_input_header = 0x7f0c01aa;

  public static final int item_peima = 0x7f0c01ab;

  public static final int item_peima_vertical = 0x7f0c01ac;

  public static final int item_peimamaster = 0x7f0c01ad;

  public static final int item_peimamaster_header = 0x7f0c01ae;

  public static final int item_peimamaster_header_othermap = 0x7f0c01af;

  public static final int item_peimamaster_othermap = 0x7f0c01b0;

  public static final int item_peimasize = 0x7f0c01b1;

  public static final int item_plate_input_buyhead = 0x7f0c01b2;

  public static final int item_plate_input_designhead = 0x7f0c01b3;

  public static final int item_plate_input_patternhead = 0x7f0c01b4;

  public static final int item_processwarn_edit = 0x7f0c01b5;

  public static final int item_processwarn_header = 0x7f0c01b6;

  public static final int item_productcraft_30dp = 0x7f0c01b7;

  public static final int item_productcraft_change = 0x7f0c01b8;

  public static final int item_productcraft_preview = 0x7f0c01b9;

  public static final int item_productcraftdone = 0x7f0c01ba;

  public static final int item_productcraftsubmit = 0x7f0c01bb;

  public static final int item_productcraftsubmit_bycraft = 0x7f0c01bc;

  public static final int item_productiondandetail_progress = 0x7f0c01bd;

  public static final int item_productionorder_header = 0x7f0c01be;

  public static final int item_productionsubmit_head = 0x7f0c01bf;

  public static final int item_productionsubmit_head_without_minwidth = 0x7f0c01c0;

  public static final int item_progress_addwash = 0x7f0c01c1;

  public static final int item_progress_header = 0x7f0c01c2;

  public static final int item_progress_header_in = 0x7f0c01c3;

  public static final int item_progress_header_out_new = 0x7f0c01c4;

  public static final int item_progress_preview = 0x7f0c01c5;

  public static final int item_progress_preview_new = 0x7f0c01c6;

  public static final int item_radiobutton_new = 0x7f0c01c7;

  /**
   * Thirteen item_salary_clienttask_ names fill 0x1c8 to 0x1d4.
   * item_salary_clienttaskrec_input_header follows at 0x1d5, because after the shared "clienttask"
   * the underscore sorts before 'r'.
   */
  public static final int item_salary_clienttask_exci_buttonarea = 0x7f0c01c8;

  public static final int item_salary_clienttask_exci_header = 0x7f0c01c9;

  public static final int item_salary_clienttask_exci_item = 0x7f0c01ca;

  public static final int item_salary_clienttask_exci_placeholder = 0x7f0c01cb;

  public static final int item_salary_clienttask_input_header = 0x7f0c01cc;

  public static final int item_salary_clienttask_input_headerdan = 0x7f0c01cd;

  public static final int item_salary_clienttask_input_headerother = 0x7f0c01ce;

  public static final int item_salary_clienttask_input_headerothermore = 0x7f0c01cf;

  public static final int item_salary_clienttask_input_headerpm = 0x7f0c01d0;

  public static final int item_salary_clienttask_input_img = 0x7f0c01d1;

  public static final int item_salary_clienttask_input_warn = 0x7f0c01d2;

  public static final int item_salary_clienttask_preview_header = 0x7f0c01d3;

  public static final int item_salary_clienttask_preview_warn = 0x7f0c01d4;

  public static final int item_salary_clienttaskrec_input_header = 0x7f0c01d5;

  public static final int item_schedulesum = 0x7f0c01d6;

  public static final int item_sewmanager_emptyview = 0x7f0c01d7;

  public static final int item_sewmanager_header_nobtn = 0x7f0c01d8;

  public static final int item_sewmanager_header_nobtn_4col = 0x7f0c01d9;

  public static final int item_sewmanager_header_tostart = 0x7f0c01da;

  public static final int item_showpic = 0x7f0c01db;

  /**
   * item_showpic40 (0x1dc) comes right after item_showpic and before every item_showpic_ variant,
   * because the digit '4' (0x34) has a lower code than '_' (0x5F). The same rule puts
   * item_showvideo90 (0x1e2) ahead of item_showvideo_half (0x1e3).
   */
  public static final int item_showpic40 = 0x7f0c01dc;

  public static final int item_showpic_halfwhite = 0x7f0c01dd;

  public static final int item_showpic_halfwidth = 0x7f0c01de;

  public static final int item_showpic_heightwrap = 0x7f0c01df;

  public static final int item_showpic_sixty = 0x7f0c01e0;

  public static final int item_showvideo = 0x7f0c01e1;

  public static final int item_showvideo90 = 0x7f0c01e2;

  public static final int item_showvideo_half = 0x7f0c01e3;

  public static final int item_simpletext = 0x7f0c01e4;

  public static final int item_simpletext_wrap = 0x7f0c01e5;

  public static final int item_tab_main = 0x7f0c01e6;

  public static final int item_tab_main_circle = 0x7f0c01e7;

  public static final int item_table = 0x7f0c01e8;

  public static final int item_tablized_multicolumn_text = 0x7f0c01e9;

  public static final int item_text = 0x7f0c01ea;

  public static final int item_text_composepiece = 0x7f0c01eb;

  public static final int item_text_simple = 0x7f0c01ec;

  public static final int item_text_simple_wrap = 0x7f0c01ed;

  public static final int item_text_wrap = 0x7f0c01ee;

  public static final int item_text_wrapwidth = 0x7f0c01ef;

  public static final int item_threedaymore = 0x7f0c01f0;

  public static final int item_update_pack = 0x7f0c01f1;

  public static final int item_user = 0x7f0c01f2;

  public static final int item_viewprocess_header = 0x7f0c01f3;

  public static final int item_wash_batch_send_bed = 0x7f0c01f4;

  public static final int item_wash_tosend_bed = 0x7f0c01f5;

  public static final int item_wash_tosend_header = 0x7f0c01f6;

  public static final int item_washrecord_send = 0x7f0c01f7;

  public static final int item_washrecord_send_header = 0x7f0c01f8;

  public static final int item_washwarnview = 0x7f0c01f9;

  /**
   * item_wrap_nopadding_simple_6 closes the item_ group at 0x1fa; layout_tab takes the next index,
   * 0x1fb.
   */
  public static final int item_wrap_nopadding_simple_6 = 0x7f0c01fa;

  /**
   * layout_ has seven entries, 0x1fb to 0x201. layout_tab precedes its _tab_ variants by the
   * prefix rule, and layout_toast_custom at 0x201 comes last because "to" outranks "ta".
   */
  public static final int layout_tab = 0x7f0c01fb;

  public static final int layout_tab_bottom = 0x7f0c01fc;

  public static final int layout_tab_left = 0x7f0c01fd;

  public static final int layout_tab_right = 0x7f0c01fe;

  public static final int layout_tab_segment = 0x7f0c01ff;

  public static final int layout_tab_top = 0x7f0c0200;

  public static final int layout_toast_custom = 0x7f0c0201;

  /**
   * m3_ names (0x202 to 0x206, five entries) come before material_ because the digit '3' has a
   * lower code than any letter. Both groups precede md_ and mtrl_, since at the second character
   * 'a' < 'd' < 't'.
   */
  public static final int m3_alert_dialog = 0x7f0c0202;

  public static final int m3_alert_dialog_actions = 0x7f0c0203;

  public static final int m3_alert_dialog_title = 0x7f0c0204;

  public static final int m3_auto_complete_simple_item = 0x7f0c0205;

  public static final int m3_side_sheet_dialog = 0x7f0c0206;

  /**
   * material_ covers 14 entries, 0x207 (decimal 519) to 0x214 (decimal 532).
   */
  public static final int material_chip_input_combo = 0x7f0c0207;

  public static final int material_clock_display = 0x7f0c0208;

  public static final int material_clock_display_divider = 0x7f0c0209;

  public static final int material_clock_period_toggle = 0x7f0c020a;

  public static final int material_clock_period_toggle_land = 0x7f0c020b;

  public static final int material_clockface_textview = 0x7f0c020c;

  public static final int material_clockface_view = 0x7f0c020d;

  public static final int material_radial_view_group = 0x7f0c020e;

  public static final int material_textinput_timepicker = 0x7f0c020f;

  public static final int material_time_chip = 0x7f0c0210;

  public static final int material_time_input = 0x7f0c0211;

  public static final int material_timepicker = 0x7f0c0212;

  public static final int material_timepicker_dialog = 0x7f0c0213;

  public static final int material_timepicker_textinput_display = 0x7f0c0214;

  /**
   * md_ takes 19 entries, 0x215 to 0x227. They fall into three runs, md_dialog_, then md_listitem,
   * then md_stub_, ordered by 'd' < 'l' < 's'.
   */
  public static final int md_dialog_basic = 0x7f0c0215;

  public static final int md_dialog_basic_check = 0x7f0c0216;

  public static final int md_dialog_custom = 0x7f0c0217;

  public static final int md_dialog_input = 0x7f0c0218;

  public static final int md_dialog_input_check = 0x7f0c0219;

  public static final int md_dialog_list = 0x7f0c021a;

  public static final int md_dialog_list_check = 0x7f0c021b;

  public static final int md_dialog_progress = 0x7f0c021c;

  public static final int md_dialog_progress_indeterminate = 0x7f0c021d;

  public static final int md_dialog_progress_indeterminate_horizontal = 0x7f0c021e;

  public static final int md_listitem = 0x7f0c021f;

  public static final int md_listitem_multichoice = 0x7f0c0220;

  public static final int md_listitem_singlechoice = 0x7f0c0221;

  public static final int md_stub_actionbuttons = 0x7f0c0222;

  public static final int md_stub_progress = 0x7f0c0223;

  public static final int md_stub_progress_indeterminate = 0x7f0c0224;

  public static final int md_stub_progress_indeterminate_horizontal = 0x7f0c0225;

  public static final int md_stub_titleframe = 0x7f0c0226;

  public static final int md_stub_titleframe_lesspadding = 0x7f0c0227;

  /**
   * mtrl_ holds 32 entries, from 0x228 (decimal 552) to 0x247 (decimal 583), since 583 - 552 + 1 =
   * 32.
   */
  public static final int mtrl_alert_dialog = 0x7f0c0228;

  public static final int mtrl_alert_dialog_actions = 0x7f0c0229;

  public static final int mtrl_alert_dialog_title = 0x7f0c022a;

  public static final int mtrl_alert_select_dialog_item = 0x7f0c022b;

  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c022c;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c022d;

  public static final int mtrl_auto_complete_simple_item = 0x7f0c022e;

  public static final int mtrl_calendar_day = 0x7f0c022f;

  public static final int mtrl_calendar_day_of_week = 0x7f0c0230;

  public static final int mtrl_calendar_days_of_week = 0x7f0c0231;

  public static final int mtrl_calendar_horizontal = 0x7f0c0232;

  public static final int mtrl_calendar_month = 0x7f0c0233;

  public static final int mtrl_calendar_month_labeled = 0x7f0c0234;

  public static final int mtrl_calendar_month_navigation = 0x7f0c0235;

  public static final int mtrl_calendar_months = 0x7f0c0236;

  public static final int mtrl_calendar_vertical = 0x7f0c0237;

  public static final int mtrl_calendar_year = 0x7f0c0238;

  public static final int mtrl_layout_snackbar = 0x7f0c0239;

  public static final int mtrl_layout_snackbar_include = 0x7f0c023a;

  public static final int mtrl_navigation_rail_item = 0x7f0c023b;

  public static final int mtrl_picker_actions = 0x7f0c023c;

  public static final int mtrl_picker_dialog = 0x7f0c023d;

  public static final int mtrl_picker_fullscreen = 0x7f0c023e;

  public static final int mtrl_picker_header_dialog = 0x7f0c023f;

  public static final int mtrl_picker_header_fullscreen = 0x7f0c0240;

  public static final int mtrl_picker_header_selection_text = 0x7f0c0241;

  public static final int mtrl_picker_header_title_text = 0x7f0c0242;

  public static final int mtrl_picker_header_toggle = 0x7f0c0243;

  public static final int mtrl_picker_text_input_date = 0x7f0c0244;

  public static final int mtrl_picker_text_input_date_range = 0x7f0c0245;

  public static final int mtrl_search_bar = 0x7f0c0246;

  public static final int mtrl_search_view = 0x7f0c0247;

  /**
   * notification_ has 15 entries, 0x248 to 0x256. The notification_template_ names sit at the end
   * because 't' follows 'a' and 'm' in the words after the prefix.
   */
  public static final int notification_action = 0x7f0c0248;

  public static final int notification_action_tombstone = 0x7f0c0249;

  public static final int notification_media_action = 0x7f0c024a;

  public static final int notification_media_cancel_action = 0x7f0c024b;

  public static final int notification_template_big_media = 0x7f0c024c;

  public static final int notification_template_big_media_custom = 0x7f0c024d;

  public static final int notification_template_big_media_narrow = 0x7f0c024e;

  public static final int notification_template_big_media_narrow_custom = 0x7f0c024f;

  public static final int notification_template_custom_big = 0x7f0c0250;

  public static final int notification_template_icon_group = 0x7f0c0251;

  public static final int notification_template_lines_media = 0x7f0c0252;

  public static final int notification_template_media = 0x7f0c0253;

  public static final int notification_template_media_custom = 0x7f0c0254;

  public static final int notification_template_part_chronometer = 0x7f0c0255;

  public static final int notification_template_part_time = 0x7f0c0256;

  /**
   * page_ holds 118 entries, 0x257 (599) to 0x2cc (716), since 716 - 599 + 1 = 118; it is the
   * third largest group after item_ and frg_. Its first id in decimal is 2131492864 + 599 =
   * 2131493463.
   */
  public static final int page_approvecraftinfo = 0x7f0c0257;

  public static final int page_approvecraftinfo_new = 0x7f0c0258;

  public static final int page_archivedetail = 0x7f0c0259;

  public static final int page_archivedetail_exci = 0x7f0c025a;

  public static final int page_archiveedit = 0x7f0c025b;

  public static final int page_archivemanagement = 0x7f0c025c;

  public static final int page_archivepreview = 0x7f0c025d;

  public static final int page_bulkview = 0x7f0c025e;

  public static final int page_bulkview_host = 0x7f0c025f;

  public static final int page_callfabricimpl = 0x7f0c0260;

  public static final int page_checkpermission = 0x7f0c0261;

  public static final int page_checkpermission_item = 0x7f0c0262;

  public static final int page_client_createtask_finishtime = 0x7f0c0263;

  public static final int page_client_schedule_rvitem = 0x7f0c0264;

  public static final int page_client_warningday = 0x7f0c0265;

  public static final int page_client_warningday_rvitem = 0x7f0c0266;

  public static final int page_clientcreatetask_processviewwarn = 0x7f0c0267;

  public static final int page_createflow_dynamicfinishtime = 0x7f0c0268;

  public static final int page_createflow_exci = 0x7f0c0269;

  public static final int page_createflow_finishtime = 0x7f0c026a;

  public static final int page_createflow_message = 0x7f0c026b;

  public static final int page_createflow_preview = 0x7f0c026c;

  public static final int page_createfloworder_frag_impl = 0x7f0c026d;

  public static final int page_createfloworder_impl = 0x7f0c026e;

  public static final int page_createtask_exci = 0x7f0c026f;

  public static final int page_customcraftlist = 0x7f0c0270;

  public static final int page_customcraftlist_redan = 0x7f0c0271;

  public static final int page_customcraftlist_redan_flow = 0x7f0c0272;

  public static final int page_cut_updatecraft = 0x7f0c0273;

  public static final int page_cut_updatecut = 0x7f0c0274;

  /**
   * page_danlist (0x275) precedes page_danlist_frgment_container (0x276) and
   * page_danlist_frgment_twotopbutton (0x277). Those two precede page_danlist_sewspecify (0x278),
   * because 'f' < 's'.
   */
  public static final int page_danlist = 0x7f0c0275;

  public static final int page_danlist_frgment_container = 0x7f0c0276;

  public static final int page_danlist_frgment_twotopbutton = 0x7f0c0277;

  public static final int page_danlist_sewspecify = 0x7f0c0278;

  public static final int page_danlist_submitlistment = 0x7f0c0279;

  public static final int page_danmaker = 0x7f0c027a;

  public static final int page_danmaker_createflow = 0x7f0c027b;

  public static final int page_danmaker_createtask = 0x7f0c027c;

  public static final int page_danmaker_endpack = 0x7f0c027d;

  public static final int page_danmaker_previewcut = 0x7f0c027e;

  public static final int page_danmaker_updatecut = 0x7f0c027f;

  public static final int page_danmaker_updatecut_new = 0x7f0c0280;

  public static final int page_danmaker_updatepack = 0x7f0c0281;

  public static final int page_danmaker_updatepack_changeprice = 0x7f0c0282;

  public static final int page_danmaker_updatesew = 0x7f0c0283;

  public static final int page_design_subdetail = 0x7f0c0284;

  public static final int page_designhome = 0x7f0c0285;

  public static final int page_designhometabimpl = 0x7f0c0286;

  public static final int page_designprogress = 0x7f0c0287;

  public static final int page_exci_flow_addorupdate = 0x7f0c0288;

  public static final int page_exci_flow_confirm = 0x7f0c0289;

  public static final int page_exci_input_or_preview = 0x7f0c028a;

  public static final int page_exci_item_edit = 0x7f0c028b;

  public static final int page_exci_item_edit_flow = 0x7f0c028c;

  public static final int page_excipientwarnview = 0x7f0c028d;

  public static final int page_factoryschedule_rvitem = 0x7f0c028e;

  public static final int page_flow_approvecraftinfo = 0x7f0c028f;

  public static final int page_flow_auditprice_impl = 0x7f0c0290;

  public static final int page_flow_clientcreatetask_input = 0x7f0c0291;

  public static final int page_flow_cut_craft_detail = 0x7f0c0292;

  public static final int page_flow_make_process_price = 0x7f0c0293;

  public static final int page_flow_previewcraft = 0x7f0c0294;

  public static final int page_flow_product_statistics = 0x7f0c0295;

  public static final int page_flow_updatesew = 0x7f0c0296;

  public static final int page_flow_washsend_update = 0x7f0c0297;

  public static final int page_fstock_dynamic_detail_container = 0x7f0c0298;

  public static final int page_fullscreen_input = 0x7f0c0299;

  public static final int page_input_complex = 0x7f0c029a;

  public static final int page_input_cut_update = 0x7f0c029b;

  public static final int page_input_design = 0x7f0c029c;

  public static final int page_input_fabric_update = 0x7f0c029d;

  public static final int page_input_onlyrcv = 0x7f0c029e;

  public static final int page_input_pack_update = 0x7f0c029f;

  public static final int page_input_sew_update = 0x7f0c02a0;

  public static final int page_input_washback_update = 0x7f0c02a1;

  public static final int page_input_washsend_update = 0x7f0c02a2;

  public static final int page_inputclientcreatetask = 0x7f0c02a3;

  public static final int page_inputfabric = 0x7f0c02a4;

  public static final int page_inputfabricmanage = 0x7f0c02a5;

  public static final int page_inputmarker = 0x7f0c02a6;

  public static final int page_inputpattern = 0x7f0c02a7;

  public static final int page_inputpatterncode = 0x7f0c02a8;

  public static final int page_inputplatecar = 0x7f0c02a9;

  public static final int page_inputqc = 0x7f0c02aa;

  public static final int page_inputshrinkmanage = 0x7f0c02ab;

  public static final int page_inputshrinkwash = 0x7f0c02ac;

  public static final int page_instore = 0x7f0c02ad;

  public static final int page_inventory_inconfirm = 0x7f0c02ae;

  public static final int page_inventory_inout_allowoutgap = 0x7f0c02af;

  public static final int page_inventory_inoutimpl = 0x7f0c02b0;

  public static final int page_inventory_outconfirm = 0x7f0c02b1;

  public static final int page_managerpieceprocess = 0x7f0c02b2;

  public static final int page_managerpieceprocess_new = 0x7f0c02b3;

  public static final int page_managerpieceprocess_with_scanbtn = 0x7f0c02b4;

  public static final int page_materialplan = 0x7f0c02b5;

  public static final int page_materialplanpreview = 0x7f0c02b6;

  public static final int page_one_button_rvitem = 0x7f0c02b7;

  public static final int page_one_segment_rvitem = 0x7f0c02b8;

  public static final int page_orderprocessstatistics = 0x7f0c02b9;

  public static final int page_outstore = 0x7f0c02ba;

  public static final int page_pack_warn = 0x7f0c02bb;

  public static final int page_packdetail = 0x7f0c02bc;

  public static final int page_processview = 0x7f0c02bd;

  public static final int page_processviewsetwarn = 0x7f0c02be;

  public static final int page_processviewwarn = 0x7f0c02bf;

  public static final int page_productionordersubmitquery = 0x7f0c02c0;

  public static final int page_productionprogress = 0x7f0c02c1;

  public static final int page_progress_dynamic_input = 0x7f0c02c2;

  public static final int page_progressdan_createdan = 0x7f0c02c3;

  public static final int page_progressdan_impl = 0x7f0c02c4;

  public static final int page_progressdan_preview = 0x7f0c02c5;

  public static final int page_progresswashunfinished_preview = 0x7f0c02c6;

  public static final int page_queryorder = 0x7f0c02c7;

  public static final int page_savefabric = 0x7f0c02c8;

  public static final int page_segment_rcv_impl = 0x7f0c02c9;

  public static final int page_selectplatecar = 0x7f0c02ca;

  public static final int page_testreport = 0x7f0c02cb;

  public static final int page_washwarnview = 0x7f0c02cc;

  /**
   * permission_description_popup is the single entry 0x2cd. It sorts after every page_ name and
   * before pg_, because at the second character 'a' < 'e' < 'g'.
   */
  public static final int permission_description_popup = 0x7f0c02cd;

  /**
   * pg_ takes 74 entries, 0x2ce (718) to 0x317 (791), since 791 - 718 + 1 = 74.
   */
  public static final int pg_approvedcraftpricedetail = 0x7f0c02ce;

  public static final int pg_archive_progress_add = 0x7f0c02cf;

  public static final int pg_archive_progress_detail = 0x7f0c02d0;

  public static final int pg_blank = 0x7f0c02d1;

  public static final int pg_borrowlist = 0x7f0c02d2;

  public static final int pg_boss_control = 0x7f0c02d3;

  public static final int pg_brick = 0x7f0c02d4;

  public static final int pg_changecraft = 0x7f0c02d5;

  public static final int pg_changeprice = 0x7f0c02d6;

  public static final int pg_changetemplate_multi = 0x7f0c02d7;

  public static final int pg_choosedept_in_empchoose = 0x7f0c02d8;

  public static final int pg_client = 0x7f0c02d9;

  public static final int pg_client_emp = 0x7f0c02da;

  public static final int pg_client_mymembersent = 0x7f0c02db;

  public static final int pg_commitproductdan = 0x7f0c02dc;

  public static final int pg_commitproductdanbycraft = 0x7f0c02dd;

  public static final int pg_commitproductdanbyemp = 0x7f0c02de;

  public static final int pg_commitproductdanbyemp_chooseemp = 0x7f0c02df;

  public static final int pg_commitproductdanbyemp_reverse = 0x7f0c02e0;

  public static final int pg_createtaskdetail_in_productionprogress = 0x7f0c02e1;

  public static final int pg_createtaskdetail_new = 0x7f0c02e2;

  public static final int pg_createtaskdetail_receivedetail = 0x7f0c02e3;

  public static final int pg_customdan_multi = 0x7f0c02e4;

  public static final int pg_customdan_single = 0x7f0c02e5;

  public static final int pg_definecraft = 0x7f0c02e6;

  public static final int pg_department_select = 0x7f0c02e7;

  public static final int pg_departmentscan = 0x7f0c02e8;

  public static final int pg_drawer = 0x7f0c02e9;

  public static final int pg_duty_authenl = 0x7f0c02ea;

  public static final int pg_duty_authorization = 0x7f0c02eb;

  public static final int pg_emp_edit = 0x7f0c02ec;

  public static final int pg_emp_edit_mymembers = 0x7f0c02ed;

  public static final int pg_excipientclass_alter = 0x7f0c02ee;

  public static final int pg_excipientspec_alter = 0x7f0c02ef;

  public static final int pg_fabric_detail = 0x7f0c02f0;

  public static final int pg_fabricno_power_alter = 0x7f0c02f1;

  public static final int pg_fabricnoalter = 0x7f0c02f2;

  public static final int pg_flow_classfied_stringidtag_picker = 0x7f0c02f3;

  public static final int pg_flow_factory_group_picker = 0x7f0c02f4;

  public static final int pg_flow_factory_group_picker_single = 0x7f0c02f5;

  public static final int pg_flow_sewfactory_group_alter = 0x7f0c02f6;

  public static final int pg_flow_template_picker = 0x7f0c02f7;

  public static final int pg_flow_threedaymore = 0x7f0c02f8;

  public static final int pg_fpo_detail_impl = 0x7f0c02f9;

  public static final int pg_gendan_barcode = 0x7f0c02fa;

  public static final int pg_gendan_barcode_mymebers = 0x7f0c02fb;

  public static final int pg_instore_detail = 0x7f0c02fc;

  public static final int pg_inventorydetail = 0x7f0c02fd;

  public static final int pg_loginclientauthen = 0x7f0c02fe;

  public static final int pg_loginclientauthen_manageremp = 0x7f0c02ff;

  public static final int pg_makecraft = 0x7f0c0300;

  public static final int pg_managepiece_batchcancel = 0x7f0c0301;

  public static final int pg_managepiece_batchinput = 0x7f0c0302;

  /**
   * pg_newhome (0x303) is followed by pg_newhome_fullday_subcontainer (0x304) and
   * pg_newhome_subcontainer (0x305), ordered by the prefix rule and then by 'f' < 's'.
   */
  public static final int pg_newhome = 0x7f0c0303;

  public static final int pg_newhome_fullday_subcontainer = 0x7f0c0304;

  public static final int pg_newhome_subcontainer = 0x7f0c0305;

  public static final int pg_outstore_detail = 0x7f0c0306;

  public static final int pg_peimaconfig = 0x7f0c0307;

  public static final int pg_peimaconfigmaster = 0x7f0c0308;

  public static final int pg_peimapreview = 0x7f0c0309;

  public static final int pg_permission_authenl = 0x7f0c030a;

  public static final int pg_permission_verify_do_new = 0x7f0c030b;

  public static final int pg_printpage = 0x7f0c030c;

  public static final int pg_productdandeletecraft = 0x7f0c030d;

  public static final int pg_productdandetail = 0x7f0c030e;

  public static final int pg_productdanprintpreview = 0x7f0c030f;

  public static final int pg_progress_detail = 0x7f0c0310;

  public static final int pg_scan = 0x7f0c0311;

  public static final int pg_sizeconfig = 0x7f0c0312;

  public static final int pg_splash = 0x7f0c0313;

  public static final int pg_style = 0x7f0c0314;

  public static final int pg_wash_batch_send_confirm = 0x7f0c0315;

  public static final int pg_washdetail = 0x7f0c0316;

  public static final int pg_washsend = 0x7f0c0317;

  /**
   * popupwindow is 0x318, the first index after pg_, because at the second character 'g' precedes
   * 'o'.
   */
  public static final int popupwindow = 0x7f0c0318;

  /**
   * The three powerspinner_ names take 0x319 to 0x31b.
   */
  public static final int powerspinner_item_default_power = 0x7f0c0319;

  public static final int powerspinner_layout_body = 0x7f0c031a;

  public static final int powerspinner_layout_preference = 0x7f0c031b;

  /**
   * preference (0x31c) and fifteen preference_ names run to 0x32b, 16 entries in all; the bare
   * name comes first because it is a prefix of the rest.
   */
  public static final int preference = 0x7f0c031c;

  public static final int preference_category = 0x7f0c031d;

  public static final int preference_category_material = 0x7f0c031e;

  public static final int preference_dialog_edittext = 0x7f0c031f;

  public static final int preference_dropdown = 0x7f0c0320;

  public static final int preference_dropdown_material = 0x7f0c0321;

  public static final int preference_information = 0x7f0c0322;

  public static final int preference_information_material = 0x7f0c0323;

  public static final int preference_list_fragment = 0x7f0c0324;

  public static final int preference_material = 0x7f0c0325;

  public static final int preference_recyclerview = 0x7f0c0326;

  public static final int preference_widget_checkbox = 0x7f0c0327;

  public static final int preference_widget_seekbar = 0x7f0c0328;

  public static final int preference_widget_seekbar_material = 0x7f0c0329;

  public static final int preference_widget_switch = 0x7f0c032a;

  public static final int preference_widget_switch_compat = 0x7f0c032b;

  /**
   * ps_ has 24 entries, 0x32c (812) to 0x343 (835).
   */
  public static final int ps_activity_container = 0x7f0c032c;

  public static final int ps_album_folder_item = 0x7f0c032d;

  public static final int ps_alert_dialog = 0x7f0c032e;

  public static final int ps_audio_controller = 0x7f0c032f;

  public static final int ps_bottom_nav_bar = 0x7f0c0330;

  public static final int ps_common_dialog = 0x7f0c0331;

  public static final int ps_complete_selected_layout = 0x7f0c0332;

  public static final int ps_custom_preview_image = 0x7f0c0333;

  public static final int ps_dialog_camera_selected = 0x7f0c0334;

  public static final int ps_empty = 0x7f0c0335;

  public static final int ps_fragment_preview = 0x7f0c0336;

  public static final int ps_fragment_selector = 0x7f0c0337;

  public static final int ps_item_grid_audio = 0x7f0c0338;

  public static final int ps_item_grid_camera = 0x7f0c0339;

  public static final int ps_item_grid_image = 0x7f0c033a;

  public static final int ps_item_grid_video = 0x7f0c033b;

  public static final int ps_preview_audio = 0x7f0c033c;

  public static final int ps_preview_gallery_item = 0x7f0c033d;

  public static final int ps_preview_image = 0x7f0c033e;

  public static final int ps_preview_video = 0x7f0c033f;

  public static final int ps_remind_dialog = 0x7f0c0340;

  public static final int ps_title_bar = 0x7f0c0341;

  public static final int ps_video_controller = 0x7f0c0342;

  public static final int ps_window_folder = 0x7f0c0343;

  /**
   * The four qmui_ names fill 0x344 to 0x347.
   */
  public static final int qmui_bottom_sheet_dialog = 0x7f0c0344;

  public static final int qmui_common_list_item = 0x7f0c0345;

  public static final int qmui_empty_view = 0x7f0c0346;

  public static final int qmui_group_list_section_layout = 0x7f0c0347;

  /**
   * ranbrowser_page (0x348) and rl_layout_loading (0x349) are single entries ordered by 'a' < 'l'.
   */
  public static final int ranbrowser_page = 0x7f0c0348;

  public static final int rl_layout_loading = 0x7f0c0349;

  /**
   * scankit_ takes seven entries, 0x34a to 0x350. scankit_zxl_capture precedes its _customed and
   * _new variants by the prefix rule, and those two follow 'c' < 'n'.
   */
  public static final int scankit_dialog_custom = 0x7f0c034a;

  public static final int scankit_dialog_layout = 0x7f0c034b;

  public static final int scankit_layout = 0x7f0c034c;

  public static final int scankit_title_landscape = 0x7f0c034d;

  public static final int scankit_zxl_capture = 0x7f0c034e;

  public static final int scankit_zxl_capture_customed = 0x7f0c034f;

  public static final int scankit_zxl_capture_new = 0x7f0c0350;

  /**
   * The three select_dialog_ names occupy 0x351 to 0x353.
   */
  public static final int select_dialog_item_material = 0x7f0c0351;

  public static final int select_dialog_multichoice_material = 0x7f0c0352;

  public static final int select_dialog_singlechoice_material = 0x7f0c0353;

  /**
   * sheet_flow_craft_source, spinner_list_item and support_simple_spinner_dropdown_item take 0x354
   * to 0x356, ordered by 'h' < 'p' < 'u' at the second character.
   */
  public static final int sheet_flow_craft_source = 0x7f0c0354;

  public static final int spinner_list_item = 0x7f0c0355;

  public static final int support_simple_spinner_dropdown_item = 0x7f0c0356;

  /**
   * swipe_ holds 16 entries, 0x357 to 0x366.
   */
  public static final int swipe_approvedpricecraft = 0x7f0c0357;

  public static final int swipe_flow_auditprice = 0x7f0c0358;

  public static final int swipe_item_cash_wrap_simple = 0x7f0c0359;

  public static final int swipe_item_cash_wraptext = 0x7f0c035a;

  public static final int swipe_item_inventoryinout = 0x7f0c035b;

  public static final int swipe_item_inventorytrasnfer = 0x7f0c035c;

  public static final int swipe_item_materialplan = 0x7f0c035d;

  public static final int swipe_item_peima = 0x7f0c035e;

  public static final int swipe_item_peimamaster = 0x7f0c035f;

  public static final int swipe_item_peimamaster_othermap = 0x7f0c0360;

  public static final int swipe_item_progress_addwash = 0x7f0c0361;

  public static final int swipe_item_updatecraft = 0x7f0c0362;

  public static final int swipe_item_updatecut = 0x7f0c0363;

  public static final int swipe_item_updateflowsew = 0x7f0c0364;

  public static final int swipe_item_updatesew = 0x7f0c0365;

  public static final int swipe_item_wash_batch_send_bed = 0x7f0c0366;

  /**
   * The three timepicker_ names take 0x367 to 0x369.
   */
  public static final int timepicker_layout = 0x7f0c0367;

  public static final int timepicker_line = 0x7f0c0368;

  public static final int timepicker_toolbar = 0x7f0c0369;

  /**
   * utils_toast_view is the single entry 0x36a.
   */
  public static final int utils_toast_view = 0x7f0c036a;

  /**
   * view_ covers the last 11 indices, 0x36b to 0x375.
   */
  public static final int view_flow_craft_header = 0x7f0c036b;

  public static final int view_flow_make_actions = 0x7f0c036c;

  public static final int view_flow_make_status = 0x7f0c036d;

  public static final int view_flow_make_system_template = 0x7f0c036e;

  public static final int view_flow_make_table_header = 0x7f0c036f;

  public static final int view_flow_product_statistics_filter = 0x7f0c0370;

  public static final int view_flow_stat_chips = 0x7f0c0371;

  public static final int view_flow_stat_empty = 0x7f0c0372;

  public static final int view_multi_column_dropdown = 0x7f0c0373;

  public static final int view_player_content = 0x7f0c0374;

  /**
   * Last field: entry 0x375, decimal 885, so the class declares 886 layout ids. Its full value is
   * 2131492864 + 885 = 2131493749.
   */
  public static final int view_workbench_search = 0x7f0c0375;

  /**
   * With the class final, this private no-argument constructor means no code outside the class can
   * create an instance, and no code here creates one.
   */
  private R$layout() {}
}
