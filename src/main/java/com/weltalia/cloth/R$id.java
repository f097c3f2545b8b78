/*
 * Declares a table of 2033 named int constants that act as distinct identifiers. Nothing here runs
 * logic or holds changing state. Each field is a static final int set from a literal, so it is a
 * compile-time constant that Java copies into every class reading it, and a changed value reaches
 * those classes only when they are rebuilt. Values run without gaps from 0x7f090000 up to
 * 0x7f0907f0, rising by one per field in declaration order, so no two fields share a value.
 * Callers only read fields; there are no methods and no instances.
 */
package com.weltalia.cloth;

/**
 * Final, with only a private constructor, so it can be neither subclassed nor instantiated. Every
 * use is a static read such as R$id.ALT, which the compiler replaces with the literal value at the
 * reading site.
 */
public final class R$id {
  /**
   * Empty and private. No instance is needed because every member is static, and keeping the
   * constructor private stops code outside the class from creating one.
   */
  private R$id() {}

  /**
   * ALT has the lowest value in the table. Any other field's value minus ALT gives its position,
   * counting ALT as position 0: BLOCK at position 1 is 0x7f090001, and year at position 2032 is
   * 0x7f0907f0. All values lie below 0x7fffffff, so each is a positive int, and the difference
   * between any two fits in an int with room to spare.
   */
  public static final int ALT = 0x7f090000;

  /**
   * BLOCK is separate from blocking at 0x7f090098. Names that share a stem are still independent
   * constants, so a reference must use the exact spelling intended.
   */
  public static final int BLOCK = 0x7f090001;

  /**
   * BL_TR, BR_TL, TL_BR and TR_BL are four separate constants at 0x7f090002, 0x7f090008,
   * 0x7f09002c and 0x7f090032. Reversing the letter pairs gives a different field with a different
   * value, so the spellings are not interchangeable.
   */
  public static final int BL_TR = 0x7f090002;

  /**
   * BOTH at 0x7f090003 is separate from bounceBoth at 0x7f0900a0. The shared word in the names has
   * no numeric link.
   */
  public static final int BOTH = 0x7f090003;

  /**
   * Java names are case-sensitive, so BOTTOM here (0x7f090004) and lowercase bottom (0x7f09009a)
   * are separate constants. Code that uses one where the other was meant still compiles and
   * silently gets the other value.
   */
  public static final int BOTTOM = 0x7f090004;

  /**
   * BOTTOM_END and BOTTOM_START sit at 0x7f090005 and 0x7f090006. They differ from BOTTOM only by
   * suffix, yet each has its own value; none can be derived from BOTTOM by arithmetic you could
   * rely on.
   */
  public static final int BOTTOM_END = 0x7f090005;

  public static final int BOTTOM_START = 0x7f090006;

  /**
   * BOTTOM_TOP at 0x7f090007 and TOP_BOTTOM at 0x7f09002e are distinct. Word order inside the name
   * picks a different constant, the same as with the diagonal pairs above.
   */
  public static final int BOTTOM_TOP = 0x7f090007;

  public static final int BR_TL = 0x7f090008;

  /**
   * The four fields that start with BaseQuickAdapter_ sit next to each other, 0x7f090009 through
   * 0x7f09000c. Because their values differ, all four can be case labels in one switch without a
   * duplicate-label compile error.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f090009;

  public static final int BaseQuickAdapter_dragging_support = 0x7f09000a;

  public static final int BaseQuickAdapter_swiping_support = 0x7f09000b;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f09000c;

  /**
   * CTRL, META, SHIFT, SYM, ALT and FUNCTION are spread through the table: 0x7f09000d, 0x7f090019,
   * 0x7f090026, 0x7f09002b, 0x7f090000 and 0x7f090014. They do not form one numeric range, so
   * testing membership in this group needs an explicit list.
   */
  public static final int CTRL = 0x7f09000d;

  /**
   * ChasingDots and the other capitalised names around it (CubeGrid, DoubleBounce, FadingCircle,
   * FoldingCube, MultiplePulse, Pulse, RotatingCircle, ThreeBounce, Wave and more) are mixed in
   * with unrelated fields such as FILL and LEFT. No range of values holds just this family.
   */
  public static final int ChasingDots = 0x7f09000e;

  /**
   * Circle at 0x7f09000f is a different constant from lowercase circle at 0x7f090126, and from
   * circle_center and circular. The case of the first letter alone picks which value a reference
   * gets.
   */
  public static final int Circle = 0x7f09000f;

  public static final int CubeGrid = 0x7f090010;

  public static final int DoubleBounce = 0x7f090011;

  /**
   * FILL (0x7f090012) and lowercase fill (0x7f09024a) are separate. FILL_AND_STROKE at 0x7f090013
   * and STROKE at 0x7f09002a are further distinct values, not bit combinations of FILL and STROKE:
   * 0x7f090012 | 0x7f09002a does not equal 0x7f090013.
   */
  public static final int FILL = 0x7f090012;

  public static final int FILL_AND_STROKE = 0x7f090013;

  /**
   * FUNCTION at 0x7f090014 is a plain constant like the rest. Its name has no link to any method
   * or callable in this class.
   */
  public static final int FUNCTION = 0x7f090014;

  public static final int FadingCircle = 0x7f090015;

  public static final int FoldingCube = 0x7f090016;

  /**
   * LEFT (0x7f090017) and lowercase left (0x7f0902f0) are two constants, and left_center,
   * leftToRight and LEFT_RIGHT each add another value. Matching on one of them never matches the
   * others.
   */
  public static final int LEFT = 0x7f090017;

  /**
   * LEFT_RIGHT at 0x7f090018 and RIGHT_LEFT at 0x7f090022 are not linked numerically. The gap of
   * ten between them comes only from where each is declared.
   */
  public static final int LEFT_RIGHT = 0x7f090018;

  public static final int META = 0x7f090019;

  public static final int MultiplePulse = 0x7f09001a;

  public static final int MultiplePulseRing = 0x7f09001b;

  /**
   * NONE (0x7f09001c) and lowercase none (0x7f0903ff) are distinct, so code comparing against one
   * will not accept the other.
   */
  public static final int NONE = 0x7f09001c;

  /**
   * NORMAL at 0x7f09001d is a different constant from lowercase normal at 0x7f090400. The two lie
   * 0x3e3 apart, which is 995 positions.
   */
  public static final int NORMAL = 0x7f09001d;

  /**
   * NO_DEBUG at 0x7f09001e is an ordinary int constant. Reading it has no effect on any behaviour.
   */
  public static final int NO_DEBUG = 0x7f09001e;

  public static final int Pulse = 0x7f09001f;

  public static final int PulseRing = 0x7f090020;

  /**
   * RIGHT (0x7f090021) and lowercase right (0x7f0904c6) are separate, and so are right_icon and
   * right_side next to the lowercase one.
   */
  public static final int RIGHT = 0x7f090021;

  public static final int RIGHT_LEFT = 0x7f090022;

  public static final int RotatingCircle = 0x7f090023;

  public static final int RotatingPlane = 0x7f090024;

  /**
   * SELECT at 0x7f090025 is distinct from selected at 0x7f09050c and selection_type at 0x7f09050d.
   * Sharing a stem has no numeric meaning.
   */
  public static final int SELECT = 0x7f090025;

  public static final int SHIFT = 0x7f090026;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS run in a row, 0x7f090027 to 0x7f090029. Being next to
   * each other follows from declaration order and does not mark them as a group the code treats as
   * one.
   */
  public static final int SHOW_ALL = 0x7f090027;

  public static final int SHOW_PATH = 0x7f090028;

  public static final int SHOW_PROGRESS = 0x7f090029;

  public static final int STROKE = 0x7f09002a;

  public static final int SYM = 0x7f09002b;

  public static final int TL_BR = 0x7f09002c;

  /**
   * TOP (0x7f09002d) and lowercase top (0x7f090579) are different constants. TOP_END and
   * TOP_START, at 0x7f09002f and 0x7f090030, are two more separate values.
   */
  public static final int TOP = 0x7f09002d;

  public static final int TOP_BOTTOM = 0x7f09002e;

  public static final int TOP_END = 0x7f09002f;

  public static final int TOP_START = 0x7f090030;

  /**
   * TRIANGLE at 0x7f090031 and lowercase triangle at 0x7f09058b are separate. The same holds for
   * Wave against wrap and for other pairs whose names differ only in letter case.
   */
  public static final int TRIANGLE = 0x7f090031;

  public static final int TR_BL = 0x7f090032;

  public static final int ThreeBounce = 0x7f090033;

  /**
   * WanderingCubes at 0x7f090034 and Wave at 0x7f090035 end the capitalised names. The next field
   * starts with an underscore and takes the next value, 0x7f090036, with no gap between the two
   * naming styles.
   */
  public static final int WanderingCubes = 0x7f090034;

  public static final int Wave = 0x7f090035;

  public static final int _fl = 0x7f090036;

  /**
   * A leading underscore makes a separate Java identifier, so _llTop (0x7f090037) is a different
   * constant from llTop (0x7f090377) and from ll_top (0x7f090389). All three spellings are valid
   * and independent.
   */
  public static final int _llTop = 0x7f090037;

  /**
   * _ll_temp at 0x7f090038 shares no value with any name that lacks the leading underscore. A
   * reference must keep both the underscore prefix and the inner underscore exactly.
   */
  public static final int _ll_temp = 0x7f090038;

  public static final int _tv1 = 0x7f090039;

  public static final int _tv2 = 0x7f09003a;

  public static final int _tv3 = 0x7f09003b;

  public static final int _tv4 = 0x7f09003c;

  public static final int _tv5 = 0x7f09003d;

  public static final int _tv6 = 0x7f09003e;

  /**
   * _ucb at 0x7f09003f and _ucbTwo at 0x7f090040 differ from ucb at 0x7f090789 and ucbTwo at
   * 0x7f0907af. Dropping the underscore gives a field about 1870 positions later.
   */
  public static final int _ucb = 0x7f09003f;

  public static final int _ucbTwo = 0x7f090040;

  /**
   * accelerate at 0x7f090041 is the first field with a lowercase name after the underscore group.
   * Lowercase names take the remaining values up to the end of the table.
   */
  public static final int accelerate = 0x7f090041;

  public static final int accessibility_action_clickable_span = 0x7f090042;

  /**
   * accessibility_custom_action_0 through _31 are 32 fields, but they are declared in text order
   * of their suffixes: _0, _1, _10 to _19, _2, _20 to _29, _3, _30, _31, then _4 to _9. So the
   * value for suffix n is not action_0 plus n. Suffix 0 is 0x7f090043, but suffix 2 is 0x7f09004f,
   * twelve higher, and suffix 9 is 0x7f090062. A table indexed by suffix has to name each field.
   */
  public static final int accessibility_custom_action_0 = 0x7f090043;

  public static final int accessibility_custom_action_1 = 0x7f090044;

  /**
   * accessibility_custom_action_10 at 0x7f090045 comes straight after suffix 1 at 0x7f090044, not
   * after suffix 9. This is the text ordering at work: the id for suffix 10 is below the id for
   * suffix 2.
   */
  public static final int accessibility_custom_action_10 = 0x7f090045;

  public static final int accessibility_custom_action_11 = 0x7f090046;

  public static final int accessibility_custom_action_12 = 0x7f090047;

  public static final int accessibility_custom_action_13 = 0x7f090048;

  public static final int accessibility_custom_action_14 = 0x7f090049;

  public static final int accessibility_custom_action_15 = 0x7f09004a;

  public static final int accessibility_custom_action_16 = 0x7f09004b;

  public static final int accessibility_custom_action_17 = 0x7f09004c;

  public static final int accessibility_custom_action_18 = 0x7f09004d;

  public static final int accessibility_custom_action_19 = 0x7f09004e;

  /**
   * accessibility_custom_action_2 follows _19 (0x7f09004e) at 0x7f09004f. The values grow by one
   * per declaration even where the numeric suffix jumps back from 19 to 2.
   */
  public static final int accessibility_custom_action_2 = 0x7f09004f;

  public static final int accessibility_custom_action_20 = 0x7f090050;

  public static final int accessibility_custom_action_21 = 0x7f090051;

  public static final int accessibility_custom_action_22 = 0x7f090052;

  public static final int accessibility_custom_action_23 = 0x7f090053;

  public static final int accessibility_custom_action_24 = 0x7f090054;

  public static final int accessibility_custom_action_25 = 0x7f090055;

  public static final int accessibility_custom_action_26 = 0x7f090056;

  public static final int accessibility_custom_action_27 = 0x7f090057;

  public static final int accessibility_custom_action_28 = 0x7f090058;

  public static final int accessibility_custom_action_29 = 0x7f090059;

  /**
   * accessibility_custom_action_3 is 0x7f09005a, then _30 and _31 at 0x7f09005b and 0x7f09005c.
   * Only then does _4 follow at 0x7f09005d, so suffixes 3 and 4 are three values apart, not one.
   */
  public static final int accessibility_custom_action_3 = 0x7f09005a;

  public static final int accessibility_custom_action_30 = 0x7f09005b;

  public static final int accessibility_custom_action_31 = 0x7f09005c;

  public static final int accessibility_custom_action_4 = 0x7f09005d;

  public static final int accessibility_custom_action_5 = 0x7f09005e;

  public static final int accessibility_custom_action_6 = 0x7f09005f;

  public static final int accessibility_custom_action_7 = 0x7f090060;

  public static final int accessibility_custom_action_8 = 0x7f090061;

  /**
   * accessibility_custom_action_9 at 0x7f090062 holds the highest value of the 32 custom-action
   * fields, although 31 is the largest suffix. Suffix 31 sits at 0x7f09005c.
   */
  public static final int accessibility_custom_action_9 = 0x7f090062;

  /**
   * action0 at 0x7f090063 is a separate constant from every action_ field and from
   * accessibility_custom_action_0. Having no underscore before the digit makes a different
   * identifier.
   */
  public static final int action0 = 0x7f090063;

  /**
   * actionDown, actionDownUp and actionUp are three distinct values, 0x7f090064 to 0x7f090066.
   * actionDownUp is not actionDown combined with actionUp by any arithmetic.
   */
  public static final int actionDown = 0x7f090064;

  public static final int actionDownUp = 0x7f090065;

  public static final int actionUp = 0x7f090066;

  /**
   * action_bar at 0x7f090067 is the first of several fields sharing its prefix:
   * action_bar_activity_content, action_bar_container, action_bar_root, action_bar_spinner,
   * action_bar_subtitle and action_bar_title. They run to 0x7f09006d, each a separate constant.
   */
  public static final int action_bar = 0x7f090067;

  public static final int action_bar_activity_content = 0x7f090068;

  public static final int action_bar_container = 0x7f090069;

  public static final int action_bar_root = 0x7f09006a;

  public static final int action_bar_spinner = 0x7f09006b;

  public static final int action_bar_subtitle = 0x7f09006c;

  public static final int action_bar_title = 0x7f09006d;

  public static final int action_container = 0x7f09006e;

  public static final int action_context_bar = 0x7f09006f;

  public static final int action_divider = 0x7f090070;

  public static final int action_image = 0x7f090071;

  public static final int action_menu_divider = 0x7f090072;

  public static final int action_menu_presenter = 0x7f090073;

  public static final int action_mode_bar = 0x7f090074;

  public static final int action_mode_bar_stub = 0x7f090075;

  public static final int action_mode_close_button = 0x7f090076;

  public static final int action_text = 0x7f090077;

  /**
   * actions at 0x7f090078 is separate from media_actions at 0x7f0903c6, llActions at 0x7f090304
   * and date_picker_actions at 0x7f09014c. The plural name alone selects a different value.
   */
  public static final int actions = 0x7f090078;

  public static final int activity_chooser_view_content = 0x7f090079;

  public static final int add = 0x7f09007a;

  public static final int alertTitle = 0x7f09007b;

  public static final int aligned = 0x7f09007c;

  /**
   * all (0x7f09007d) and allStates (0x7f09007e) sit next to each other. They are unrelated to
   * SHOW_ALL or rbRangeAll, which lie elsewhere in the table.
   */
  public static final int all = 0x7f09007d;

  public static final int allStates = 0x7f09007e;

  /**
   * always at 0x7f09007f and never at 0x7f0903fa are independent constants. Neither is the inverse
   * or complement of the other.
   */
  public static final int always = 0x7f09007f;

  /**
   * androidx_window_activity_scope is stored as an ordinary int at 0x7f090080. Nothing here reads
   * it or changes any state.
   */
  public static final int androidx_window_activity_scope = 0x7f090080;

  public static final int animateToEnd = 0x7f090081;

  public static final int animateToStart = 0x7f090082;

  public static final int antiClockwise = 0x7f090083;

  public static final int anticipate = 0x7f090084;

  public static final int arc = 0x7f090085;

  public static final int asConfigured = 0x7f090086;

  public static final int async = 0x7f090087;

  public static final int attachPopupContainer = 0x7f090088;

  public static final int auto = 0x7f090089;

  public static final int autoComplete = 0x7f09008a;

  public static final int autoCompleteToEnd = 0x7f09008b;

  public static final int autoCompleteToStart = 0x7f09008c;

  public static final int auto_focus = 0x7f09008d;

  /**
   * back_img_in at 0x7f09008e is separate from scankit_back_img_in_land at 0x7f0904ea. A suffix or
   * prefix on a shared stem gives a different value.
   */
  public static final int back_img_in = 0x7f09008e;

  /**
   * back_layout (0x7f09008f) and back_layout_landscape (0x7f090090) are consecutive but separate.
   * Choosing between them is done by naming one, not by adding 1.
   */
  public static final int back_layout = 0x7f09008f;

  public static final int back_layout_landscape = 0x7f090090;

  public static final int barrier = 0x7f090091;

  public static final int baseline = 0x7f090092;

  public static final int bcSummary = 0x7f090093;

  public static final int beginOnFirstDraw = 0x7f090094;

  public static final int beginning = 0x7f090095;

  public static final int bestChoice = 0x7f090096;

  public static final int bianma = 0x7f090097;

  public static final int blocking = 0x7f090098;

  public static final int body = 0x7f090099;

  /**
   * bottom (0x7f09009a) is the lowercase counterpart of BOTTOM (0x7f090004). bottom_line,
   * bottom_nar_bar and bottom_sheet that follow each carry their own value.
   */
  public static final int bottom = 0x7f09009a;

  public static final int bottomPopupContainer = 0x7f09009b;

  public static final int bottom_line = 0x7f09009c;

  public static final int bottom_nar_bar = 0x7f09009d;

  /**
   * bottom_sheet at 0x7f09009e and design_bottom_sheet at 0x7f090159 are different constants. So
   * are bottomPopupContainer and m3_side_sheet.
   */
  public static final int bottom_sheet = 0x7f09009e;

  /**
   * bounce, bounceBoth, bounceEnd and bounceStart run 0x7f09009f to 0x7f0900a2. They are four
   * plain values, not a base with added flags.
   */
  public static final int bounce = 0x7f09009f;

  public static final int bounceBoth = 0x7f0900a0;

  public static final int bounceEnd = 0x7f0900a1;

  public static final int bounceStart = 0x7f0900a2;

  public static final int brick = 0x7f0900a3;

  public static final int brr = 0x7f0900a4;

  /**
   * bt_filechooser_back, bt_filechooser_flush and bt_filechooser_home (0x7f0900a5 to 0x7f0900a7)
   * are separate from btnBack1 and btnHome1 further on. The shortened prefix makes a distinct
   * identifier.
   */
  public static final int bt_filechooser_back = 0x7f0900a5;

  public static final int bt_filechooser_flush = 0x7f0900a6;

  public static final int bt_filechooser_home = 0x7f0900a7;

  /**
   * The btn fields run from btnAction at 0x7f0900a8 to btnWarn at 0x7f0900fe, followed by the btn_
   * fields from btn_cancel at 0x7f0900ff. CamelCase and underscore spellings of one word are
   * different constants.
   */
  public static final int btnAction = 0x7f0900a8;

  public static final int btnAddCraft = 0x7f0900a9;

  public static final int btnAddExci = 0x7f0900aa;

  public static final int btnAddSize = 0x7f0900ab;

  public static final int btnAllOut = 0x7f0900ac;

  /**
   * btnBack1, btnExit1, btnForward1, btnGo1, btnHome1, btnRefresh1, btnTestProcesses1 and
   * btnTestWebviews1 each end in 1, but no field of the same name without the digit exists. The
   * suffix is part of the name, so references must include it.
   */
  public static final int btnBack1 = 0x7f0900ad;

  public static final int btnBatchSave = 0x7f0900ae;

  public static final int btnCallFabric = 0x7f0900af;

  /**
   * btnCancel (0x7f0900b0), btn_cancel (0x7f0900ff), cancel_button (0x7f09010d), btnDialogCancel
   * (0x7f0900c2) and tv_cancel (0x7f090742) are five independent constants. Matching one does not
   * match the others.
   */
  public static final int btnCancel = 0x7f0900b0;

  public static final int btnChangeCraft = 0x7f0900b1;

  public static final int btnCheck = 0x7f0900b2;

  public static final int btnChooseCraft = 0x7f0900b3;

  public static final int btnChooseProgress = 0x7f0900b4;

  public static final int btnChooseSize = 0x7f0900b5;

  public static final int btnChooseSource = 0x7f0900b6;

  public static final int btnClearAll = 0x7f0900b7;

  public static final int btnClearData = 0x7f0900b8;

  /**
   * btnClose at 0x7f0900b9, btn_close at 0x7f090100 and plain close at 0x7f09012f are separate. A
   * switch that lists one of them ignores the other two.
   */
  public static final int btnClose = 0x7f0900b9;

  public static final int btnColor = 0x7f0900ba;

  /**
   * btnConfirm at 0x7f0900bb is separate from confirm_button at 0x7f09013d, btnDialogConfirm at
   * 0x7f0900c3 and tv_confirm at 0x7f090743.
   */
  public static final int btnConfirm = 0x7f0900bb;

  public static final int btnContinueInput = 0x7f0900bc;

  /**
   * btnCopy and btnCopy1 are consecutive, 0x7f0900bd and 0x7f0900be. The trailing digit gives a
   * different field; it does not index into a series.
   */
  public static final int btnCopy = 0x7f0900bd;

  public static final int btnCopy1 = 0x7f0900be;

  /**
   * btnDel, btnDelete and btnDeleteThis (0x7f0900bf to 0x7f0900c1) are three separate constants,
   * and lowercase delete at 0x7f090155 is a fourth.
   */
  public static final int btnDel = 0x7f0900bf;

  public static final int btnDelete = 0x7f0900c0;

  public static final int btnDeleteThis = 0x7f0900c1;

  public static final int btnDialogCancel = 0x7f0900c2;

  public static final int btnDialogConfirm = 0x7f0900c3;

  public static final int btnEmptyAction = 0x7f0900c4;

  /**
   * btnEndInput at 0x7f0900c5 and btnEndInputContinue at 0x7f0900c6 are distinct values. The same
   * holds for btnMakerDan and btnMakerDanContinue, and btnSure and btnSureContinue.
   */
  public static final int btnEndInput = 0x7f0900c5;

  public static final int btnEndInputContinue = 0x7f0900c6;

  public static final int btnEndSplit = 0x7f0900c7;

  public static final int btnExit1 = 0x7f0900c8;

  public static final int btnFilterClose = 0x7f0900c9;

  public static final int btnFilterConfirm = 0x7f0900ca;

  public static final int btnFinishTime = 0x7f0900cb;

  public static final int btnForward1 = 0x7f0900cc;

  public static final int btnGo1 = 0x7f0900cd;

  public static final int btnHome1 = 0x7f0900ce;

  public static final int btnImage = 0x7f0900cf;

  public static final int btnImageUploaded = 0x7f0900d0;

  public static final int btnInsert = 0x7f0900d1;

  public static final int btnKeep = 0x7f0900d2;

  public static final int btnLogout = 0x7f0900d3;

  /**
   * btnMakerDan, btnMakerDanContinue, btnMakerStart and btnMakerStartCut run 0x7f0900d4 to
   * 0x7f0900d7. They are separate from btnStartCut at 0x7f0900ec and btnStartDan at 0x7f0900ed.
   */
  public static final int btnMakerDan = 0x7f0900d4;

  public static final int btnMakerDanContinue = 0x7f0900d5;

  public static final int btnMakerStart = 0x7f0900d6;

  public static final int btnMakerStartCut = 0x7f0900d7;

  public static final int btnMore = 0x7f0900d8;

  public static final int btnMoreSplit = 0x7f0900d9;

  public static final int btnMoveDown = 0x7f0900da;

  public static final int btnMoveUp = 0x7f0900db;

  public static final int btnOk = 0x7f0900dc;

  public static final int btnOpenFile = 0x7f0900dd;

  public static final int btnOperate = 0x7f0900de;

  public static final int btnOperate2 = 0x7f0900df;

  public static final int btnPeima = 0x7f0900e0;

  public static final int btnPermission = 0x7f0900e1;

  public static final int btnPic = 0x7f0900e2;

  public static final int btnPrint = 0x7f0900e3;

  /**
   * btnQuery at 0x7f0900e4 and btn_query at 0x7f090105 are distinct, as are llQuery at 0x7f090355
   * and et_query at 0x7f090228.
   */
  public static final int btnQuery = 0x7f0900e4;

  public static final int btnRefresh1 = 0x7f0900e5;

  public static final int btnReset = 0x7f0900e6;

  public static final int btnSave = 0x7f0900e7;

  public static final int btnSaveTemplate = 0x7f0900e8;

  /**
   * btnScan at 0x7f0900e9 and btn_scan at 0x7f090106 are two constants, one position apart from
   * their neighbours in each block.
   */
  public static final int btnScan = 0x7f0900e9;

  public static final int btnShowPeima = 0x7f0900ea;

  public static final int btnSize = 0x7f0900eb;

  public static final int btnStartCut = 0x7f0900ec;

  public static final int btnStartDan = 0x7f0900ed;

  public static final int btnStore = 0x7f0900ee;

  /**
   * btnSubmit at 0x7f0900ef and btnSumbit at 0x7f0900f0 are two different fields with two values.
   * Each name must be used exactly as declared to get its value.
   */
  public static final int btnSubmit = 0x7f0900ef;

  public static final int btnSumbit = 0x7f0900f0;

  /**
   * btnSure, btnSure1 and btnSure2 sit at 0x7f0900f1 to 0x7f0900f3, then btnSureContinue,
   * btnSureIn, btnSureOut and btnSureToChange follow to 0x7f0900f7. Each is independent; none is
   * btnSure plus a fixed offset you could rely on.
   */
  public static final int btnSure = 0x7f0900f1;

  public static final int btnSure1 = 0x7f0900f2;

  public static final int btnSure2 = 0x7f0900f3;

  public static final int btnSureContinue = 0x7f0900f4;

  public static final int btnSureIn = 0x7f0900f5;

  public static final int btnSureOut = 0x7f0900f6;

  public static final int btnSureToChange = 0x7f0900f7;

  public static final int btnTestProcesses1 = 0x7f0900f8;

  public static final int btnTestWebviews1 = 0x7f0900f9;

  public static final int btnUpload = 0x7f0900fa;

  public static final int btnUploadLog = 0x7f0900fb;

  public static final int btnVerify = 0x7f0900fc;

  public static final int btnViewWarn = 0x7f0900fd;

  public static final int btnWarn = 0x7f0900fe;

  /**
   * btn_cancel begins the underscore-style buttons, which run to btn_scan at 0x7f090106.
   * btn_commit, btn_input, btn_login and btn_next have no camelCase twins in this table.
   */
  public static final int btn_cancel = 0x7f0900ff;

  public static final int btn_close = 0x7f090100;

  public static final int btn_commit = 0x7f090101;

  public static final int btn_input = 0x7f090102;

  public static final int btn_login = 0x7f090103;

  public static final int btn_next = 0x7f090104;

  public static final int btn_query = 0x7f090105;

  public static final int btn_scan = 0x7f090106;

  /**
   * bubbleContainer at 0x7f090107 is one of several container names (container, flContainer,
   * support_container, drawerContentContainer). Each has its own value.
   */
  public static final int bubbleContainer = 0x7f090107;

  public static final int button = 0x7f090108;

  public static final int buttonPanel = 0x7f090109;

  public static final int cache_measures = 0x7f09010a;

  public static final int callMeasure = 0x7f09010b;

  public static final int cancel_action = 0x7f09010c;

  public static final int cancel_button = 0x7f09010d;

  public static final int carryVelocity = 0x7f09010e;

  public static final int cb = 0x7f09010f;

  /**
   * cbAll at 0x7f090110 and cbSelectAll at 0x7f090112 are separate constants, and both differ from
   * rbRangeAll and SHOW_ALL.
   */
  public static final int cbAll = 0x7f090110;

  public static final int cbMinusPlusStatus = 0x7f090111;

  public static final int cbSelectAll = 0x7f090112;

  public static final int cbState = 0x7f090113;

  public static final int cb_original = 0x7f090114;

  public static final int cbpass = 0x7f090115;

  /**
   * center, centerCrop, centerInside, centerPopupContainer, center_horizontal and center_vertical
   * fill 0x7f090116 to 0x7f09011b. circle_center, left_center and llCenter lie elsewhere.
   */
  public static final int center = 0x7f090116;

  public static final int centerCrop = 0x7f090117;

  public static final int centerInside = 0x7f090118;

  public static final int centerPopupContainer = 0x7f090119;

  public static final int center_horizontal = 0x7f09011a;

  public static final int center_vertical = 0x7f09011b;

  public static final int chain = 0x7f09011c;

  public static final int chain2 = 0x7f09011d;

  public static final int chains = 0x7f09011e;

  /**
   * chart1 at 0x7f09011f has no chart or chart0 companion. chartWrapper at 0x7f090120 is a
   * separate constant.
   */
  public static final int chart1 = 0x7f09011f;

  public static final int chartWrapper = 0x7f090120;

  public static final int check_view = 0x7f090121;

  public static final int checkbox = 0x7f090122;

  /**
   * checked at 0x7f090123 and unchecked at 0x7f0907b3 are independent values. One is not derived
   * from the other.
   */
  public static final int checked = 0x7f090123;

  public static final int chevron = 0x7f090124;

  public static final int chronometer = 0x7f090125;

  /**
   * circle at 0x7f090126 is the lowercase twin of Circle at 0x7f09000f. type_circle and
   * type_fill_circle further on are two more separate constants.
   */
  public static final int circle = 0x7f090126;

  public static final int circle_center = 0x7f090127;

  public static final int circular = 0x7f090128;

  public static final int ckeckDone = 0x7f090129;

  public static final int classname = 0x7f09012a;

  public static final int clear_text = 0x7f09012b;

  public static final int clip_horizontal = 0x7f09012c;

  public static final int clip_vertical = 0x7f09012d;

  /**
   * clockwise at 0x7f09012e, counterclockwise at 0x7f090143, antiClockwise at 0x7f090083,
   * dragClockwise at 0x7f090171 and dragAnticlockwise at 0x7f090170 are five distinct values.
   */
  public static final int clockwise = 0x7f09012e;

  /**
   * close at 0x7f09012f is separate from btnClose, btn_close, ivClose, iv_close and tvClose. Each
   * spelling maps to its own value.
   */
  public static final int close = 0x7f09012f;

  public static final int closest = 0x7f090130;

  public static final int clv = 0x7f090131;

  public static final int collapseActionView = 0x7f090132;

  public static final int column = 0x7f090133;

  public static final int column_reverse = 0x7f090134;

  /**
   * common_toast_ll (0x7f090135) and common_toast_tv (0x7f090136) are consecutive fields, each
   * with its own value.
   */
  public static final int common_toast_ll = 0x7f090135;

  public static final int common_toast_tv = 0x7f090136;

  public static final int compress = 0x7f090137;

  public static final int confirm_button = 0x7f090138;

  public static final int constraint = 0x7f090139;

  /**
   * container at 0x7f09013a is separate from fragment_container at 0x7f09026d, flContainer at
   * 0x7f090258 and support_container at 0x7f09053c.
   */
  public static final int container = 0x7f09013a;

  /**
   * content (0x7f09013b), contentPanel (0x7f09013c), content_frame (0x7f09013d) and content_main
   * (0x7f09013e) are four constants in a row. llContent at 0x7f090317 and tv_content at 0x7f090744
   * are more.
   */
  public static final int content = 0x7f09013b;

  public static final int contentPanel = 0x7f09013c;

  public static final int content_frame = 0x7f09013d;

  public static final int content_main = 0x7f09013e;

  public static final int contiguous = 0x7f09013f;

  public static final int continuousVelocity = 0x7f090140;

  public static final int coordinator = 0x7f090141;

  public static final int cos = 0x7f090142;

  public static final int counterclockwise = 0x7f090143;

  public static final int cradle = 0x7f090144;

  public static final int ctb = 0x7f090145;

  public static final int ctbTitle = 0x7f090146;

  public static final int currentState = 0x7f090147;

  public static final int custom = 0x7f090148;

  public static final int customPanel = 0x7f090149;

  public static final int cut = 0x7f09014a;

  public static final int cv = 0x7f09014b;

  public static final int date_picker_actions = 0x7f09014c;

  /**
   * datumAuto, datumHeight and datumWidth take 0x7f09014d to 0x7f09014f. They are plain distinct
   * ints that cannot be combined as flags.
   */
  public static final int datumAuto = 0x7f09014d;

  public static final int datumHeight = 0x7f09014e;

  public static final int datumWidth = 0x7f09014f;

  public static final int day = 0x7f090150;

  public static final int decelerate = 0x7f090151;

  public static final int decelerateAndComplete = 0x7f090152;

  public static final int decor_content_parent = 0x7f090153;

  public static final int default_activity_button = 0x7f090154;

  /**
   * delete at 0x7f090155 shares only a word with btnDelete and tvDelete. Each has its own value.
   */
  public static final int delete = 0x7f090155;

  public static final int deltaRelative = 0x7f090156;

  /**
   * depart at 0x7f090157 is distinct from tvDepart at 0x7f090609, tvDepartCode at 0x7f09060a and
   * tvSubDepart at 0x7f0906fd.
   */
  public static final int depart = 0x7f090157;

  public static final int dependency_ordering = 0x7f090158;

  public static final int design_bottom_sheet = 0x7f090159;

  public static final int design_menu_item_action_area = 0x7f09015a;

  public static final int design_menu_item_action_area_stub = 0x7f09015b;

  public static final int design_menu_item_text = 0x7f09015c;

  public static final int design_navigation_view = 0x7f09015d;

  /**
   * dialog_button, dialog_input_content, dialog_message, dialog_negative, dialog_positive and
   * dialog_sure_btn run 0x7f09015e to 0x7f090163. Then come dialog_tilte and dialog_title.
   */
  public static final int dialog_button = 0x7f09015e;

  public static final int dialog_input_content = 0x7f09015f;

  public static final int dialog_message = 0x7f090160;

  public static final int dialog_negative = 0x7f090161;

  public static final int dialog_positive = 0x7f090162;

  public static final int dialog_sure_btn = 0x7f090163;

  /**
   * dialog_tilte at 0x7f090164 and dialog_title at 0x7f090165 are two separate constants, one
   * apart. A reference picks one of them by its exact spelling.
   */
  public static final int dialog_tilte = 0x7f090164;

  public static final int dialog_title = 0x7f090165;

  public static final int dimensions = 0x7f090166;

  public static final int direct = 0x7f090167;

  public static final int disableHome = 0x7f090168;

  public static final int disableIntraAutoTransition = 0x7f090169;

  public static final int disablePostScroll = 0x7f09016a;

  public static final int disableScroll = 0x7f09016b;

  public static final int disjoint = 0x7f09016c;

  public static final int disposable = 0x7f09016d;

  public static final int divider = 0x7f09016e;

  public static final int done = 0x7f09016f;

  /**
   * The eight drag fields from dragAnticlockwise to dragUp fill 0x7f090170 to 0x7f090177. dragDown
   * and dragUp are five apart, so direction cannot be flipped by adding or subtracting a fixed
   * amount.
   */
  public static final int dragAnticlockwise = 0x7f090170;

  public static final int dragClockwise = 0x7f090171;

  public static final int dragDown = 0x7f090172;

  public static final int dragEnd = 0x7f090173;

  public static final int dragLeft = 0x7f090174;

  public static final int dragRight = 0x7f090175;

  public static final int dragStart = 0x7f090176;

  public static final int dragUp = 0x7f090177;

  public static final int drawable = 0x7f090178;

  public static final int drawerContentContainer = 0x7f090179;

  /**
   * drawerLayout at 0x7f09017a and drawer_layout at 0x7f09017d are separate fields three positions
   * apart. drawerLefts and drawerRight lie between them.
   */
  public static final int drawerLayout = 0x7f09017a;

  public static final int drawerLefts = 0x7f09017b;

  public static final int drawerRight = 0x7f09017c;

  public static final int drawer_layout = 0x7f09017d;

  public static final int dropdown = 0x7f09017e;

  public static final int dropdown_menu = 0x7f09017f;

  /**
   * easeIn, easeInOut and easeOut are consecutive (0x7f090180 to 0x7f090182). easeInOut is its own
   * value, not a mix of the other two.
   */
  public static final int easeIn = 0x7f090180;

  public static final int easeInOut = 0x7f090181;

  public static final int easeOut = 0x7f090182;

  /**
   * east at 0x7f090183 pairs by name only with north (0x7f090401), south (0x7f09051c) and west
   * (0x7f0907e2). The four are far apart in value.
   */
  public static final int east = 0x7f090183;

  public static final int edge = 0x7f090184;

  public static final int editUrl1 = 0x7f090185;

  public static final int edit_query = 0x7f090186;

  public static final int edit_text_id = 0x7f090187;

  public static final int elastic = 0x7f090188;

  public static final int embed = 0x7f090189;

  public static final int empty_view_button = 0x7f09018a;

  public static final int empty_view_detail = 0x7f09018b;

  public static final int empty_view_loading = 0x7f09018c;

  public static final int empty_view_title = 0x7f09018d;

  public static final int end = 0x7f09018e;

  public static final int endToStart = 0x7f09018f;

  public static final int end_padder = 0x7f090190;

  public static final int enterAlways = 0x7f090191;

  public static final int enterAlwaysCollapsed = 0x7f090192;

  public static final int escape = 0x7f090193;

  public static final int et = 0x7f090194;

  /**
   * The et fields run from etAllowQty at 0x7f090195 through the et_ group to etwashErrQtyRemark at
   * 0x7f090244. Both camelCase and lowercase-initial spellings occur, and each spelling is its own
   * constant.
   */
  public static final int etAllowQty = 0x7f090195;

  public static final int etBackNum = 0x7f090196;

  public static final int etBagCloth = 0x7f090197;

  public static final int etBuyNum = 0x7f090198;

  public static final int etCJCp = 0x7f090199;

  public static final int etCaiNumber = 0x7f09019a;

  /**
   * etCaiQuanity at 0x7f09019b and etCaiQuanityReal at 0x7f09019c are separate from etQuantity at
   * 0x7f0901ee. A reference needs the exact declared name.
   */
  public static final int etCaiQuanity = 0x7f09019b;

  public static final int etCaiQuanityReal = 0x7f09019c;

  public static final int etCbNum = 0x7f09019d;

  public static final int etClass = 0x7f09019e;

  public static final int etClassName = 0x7f09019f;

  public static final int etClientNo = 0x7f0901a0;

  public static final int etCloth = 0x7f0901a1;

  public static final int etClothCp = 0x7f0901a2;

  public static final int etCode = 0x7f0901a3;

  public static final int etColorVersion = 0x7f0901a4;

  public static final int etContent = 0x7f0901a5;

  public static final int etContent2 = 0x7f0901a6;

  public static final int etCraft = 0x7f0901a7;

  public static final int etCraftDesc = 0x7f0901a8;

  public static final int etCraftName = 0x7f0901a9;

  public static final int etCutAsk = 0x7f0901aa;

  public static final int etCutDesc = 0x7f0901ab;

  public static final int etCutNo = 0x7f0901ac;

  /**
   * etCutQty at 0x7f0901ad and etCutQuantity at 0x7f0901ae are two neighbouring constants. The
   * short and long forms of the word do not share a value.
   */
  public static final int etCutQty = 0x7f0901ad;

  public static final int etCutQuantity = 0x7f0901ae;

  /**
   * etCutSingleNum at 0x7f0901af and etSingleNum at 0x7f090205 are different values, as is
   * tvsingleNum at 0x7f090781.
   */
  public static final int etCutSingleNum = 0x7f0901af;

  public static final int etDanQuantity = 0x7f0901b0;

  public static final int etDanhaoManual = 0x7f0901b1;

  public static final int etDesc = 0x7f0901b2;

  public static final int etDescReal = 0x7f0901b3;

  public static final int etDesignFabricContent = 0x7f0901b4;

  public static final int etDesignFabricCover = 0x7f0901b5;

  public static final int etDesignFabricGramWeight = 0x7f0901b6;

  public static final int etDesignFabricShrinkRate = 0x7f0901b7;

  public static final int etDropdownSearch = 0x7f0901b8;

  public static final int etDuty = 0x7f0901b9;

  public static final int etExcipientSpecs = 0x7f0901ba;

  public static final int etFabric = 0x7f0901bb;

  public static final int etFabricNum = 0x7f0901bc;

  public static final int etFabricPrice = 0x7f0901bd;

  public static final int etFactoryCode = 0x7f0901be;

  public static final int etFilter = 0x7f0901bf;

  public static final int etFilterStyle = 0x7f0901c0;

  public static final int etFinishQuantity = 0x7f0901c1;

  public static final int etFollowModelQty = 0x7f0901c2;

  public static final int etGy = 0x7f0901c3;

  public static final int etGyCost = 0x7f0901c4;

  public static final int etGyDay = 0x7f0901c5;

  public static final int etGyEtTime = 0x7f0901c6;

  public static final int etGyNum = 0x7f0901c7;

  public static final int etGyReTime = 0x7f0901c8;

  public static final int etHz = 0x7f0901c9;

  public static final int etInGoodNo = 0x7f0901ca;

  public static final int etInput = 0x7f0901cb;

  public static final int etInputStockFabricNum = 0x7f0901cc;

  public static final int etInputStockRollNum = 0x7f0901cd;

  public static final int etKeyword = 0x7f0901ce;

  public static final int etLalian = 0x7f0901cf;

  public static final int etLineColor = 0x7f0901d0;

  public static final int etManageFee = 0x7f0901d1;

  public static final int etManager = 0x7f0901d2;

  public static final int etMarkerFabricWidth = 0x7f0901d3;

  /**
   * etMarkerUseNum at 0x7f0901d4 differs from etmarkerUseNum at 0x7f090234. Only the case of one
   * letter separates them, and that is enough for Java to treat them as two fields.
   */
  public static final int etMarkerUseNum = 0x7f0901d4;

  public static final int etMobile = 0x7f0901d5;

  public static final int etName = 0x7f0901d6;

  /**
   * etNo and etNum are consecutive at 0x7f0901d7 and 0x7f0901d8. They are unrelated to etOrderNo
   * or etStyleNo.
   */
  public static final int etNo = 0x7f0901d7;

  public static final int etNum = 0x7f0901d8;

  public static final int etOrderNo = 0x7f0901d9;

  public static final int etOrderQty = 0x7f0901da;

  public static final int etOthers = 0x7f0901db;

  public static final int etOthersCp = 0x7f0901dc;

  public static final int etPackAsk = 0x7f0901dd;

  public static final int etPackCost = 0x7f0901de;

  public static final int etPackDesc = 0x7f0901df;

  public static final int etPackErrQty = 0x7f0901e0;

  /**
   * etPackQty at 0x7f0901e1 and etpackQty at 0x7f090239 are separate. The lowercase-p form sits
   * among the later lowercase-initial et fields.
   */
  public static final int etPackQty = 0x7f0901e1;

  /**
   * etPassword (0x7f0901e2), et_password (0x7f090227) and etRepeatPassword (0x7f0901f5) are three
   * independent constants.
   */
  public static final int etPassword = 0x7f0901e2;

  /**
   * etPatterNo at 0x7f0901e3 and etPatternNo at 0x7f0901e4 are consecutive but distinct fields.
   * etPlatePatternNo at 0x7f0901e8 is a third value.
   */
  public static final int etPatterNo = 0x7f0901e3;

  public static final int etPatternNo = 0x7f0901e4;

  public static final int etPhone = 0x7f0901e5;

  public static final int etPlateAsk = 0x7f0901e6;

  public static final int etPlateDesc = 0x7f0901e7;

  public static final int etPlatePatternNo = 0x7f0901e8;

  public static final int etPlateShrinkRate = 0x7f0901e9;

  /**
   * etPrice at 0x7f0901ea and etprice at 0x7f09023c are two constants that differ by letter case.
   * etPriceDest, etFabricPrice and etUnitPrice are more separate values.
   */
  public static final int etPrice = 0x7f0901ea;

  public static final int etPriceDest = 0x7f0901eb;

  public static final int etProgress = 0x7f0901ec;

  public static final int etQty = 0x7f0901ed;

  /**
   * etQuantity, etQuantityEnd and etQuantityStart (0x7f0901ee to 0x7f0901f0) are declared with End
   * before Start. Their values follow that order, so Start is the higher of the pair.
   */
  public static final int etQuantity = 0x7f0901ee;

  public static final int etQuantityEnd = 0x7f0901ef;

  public static final int etQuantityStart = 0x7f0901f0;

  public static final int etQuickSearch = 0x7f0901f1;

  public static final int etReceiveQty = 0x7f0901f2;

  /**
   * etRemark at 0x7f0901f3 and etRemarks at 0x7f0901f4 are separate fields. A trailing s is enough
   * to make a new identifier.
   */
  public static final int etRemark = 0x7f0901f3;

  public static final int etRemarks = 0x7f0901f4;

  public static final int etRepeatPassword = 0x7f0901f5;

  public static final int etRoll = 0x7f0901f6;

  public static final int etRollNum = 0x7f0901f7;

  public static final int etSdDay = 0x7f0901f8;

  public static final int etSearch = 0x7f0901f9;

  public static final int etSendNum = 0x7f0901fa;

  public static final int etSendQty = 0x7f0901fb;

  public static final int etSewAsk = 0x7f0901fc;

  public static final int etSewDesc = 0x7f0901fd;

  public static final int etSewQty = 0x7f0901fe;

  public static final int etSewQuantity = 0x7f0901ff;

  public static final int etShipQty = 0x7f090200;

  public static final int etShortWash = 0x7f090201;

  public static final int etShortWashRemark = 0x7f090202;

  public static final int etShrinkRate = 0x7f090203;

  public static final int etSingleFabricUsage = 0x7f090204;

  public static final int etSingleNum = 0x7f090205;

  public static final int etSingleProfit = 0x7f090206;

  public static final int etSizeName = 0x7f090207;

  public static final int etSizeQuantity = 0x7f090208;

  public static final int etSpeed = 0x7f090209;

  public static final int etStockLoc = 0x7f09020a;

  /**
   * etStyleNo at 0x7f09020b and etstyleNo at 0x7f09023f are distinct constants, and so are
   * tvStyleNo and tvStyleNumber later on.
   */
  public static final int etStyleNo = 0x7f09020b;

  public static final int etTaskNo = 0x7f09020c;

  public static final int etTaxAmount = 0x7f09020d;

  public static final int etTaxRate = 0x7f09020e;

  public static final int etTel = 0x7f09020f;

  public static final int etTempName = 0x7f090210;

  public static final int etTime = 0x7f090211;

  public static final int etTransferDesc = 0x7f090212;

  public static final int etUnitPrice = 0x7f090213;

  public static final int etWarnDay = 0x7f090214;

  public static final int etWashAsk = 0x7f090215;

  public static final int etWashBackQty = 0x7f090216;

  public static final int etWashCost = 0x7f090217;

  public static final int etWashDesc = 0x7f090218;

  public static final int etWashFactory = 0x7f090219;

  public static final int etWashQty = 0x7f09021a;

  public static final int etWashReturnQty = 0x7f09021b;

  public static final int etWashSendQty = 0x7f09021c;

  public static final int etXs = 0x7f09021d;

  public static final int etXsCp = 0x7f09021e;

  public static final int etXsDay = 0x7f09021f;

  public static final int etXsEtTime = 0x7f090220;

  public static final int etXsReTime = 0x7f090221;

  public static final int etYlxx = 0x7f090222;

  /**
   * et_excname, et_factory, et_hardware_number, et_input, et_password, et_query and et_user
   * (0x7f090223 to 0x7f090229) make up the underscore-style et group. etInput at 0x7f0901cb is
   * separate from et_input at 0x7f090226.
   */
  public static final int et_excname = 0x7f090223;

  public static final int et_factory = 0x7f090224;

  public static final int et_hardware_number = 0x7f090225;

  public static final int et_input = 0x7f090226;

  public static final int et_password = 0x7f090227;

  public static final int et_query = 0x7f090228;

  public static final int et_user = 0x7f090229;

  /**
   * etbanQty and etbanQtyRemark begin the lowercase-initial et fields at 0x7f09022a. Those run to
   * 0x7f090244 and are separate from any camelCase look-alike.
   */
  public static final int etbanQty = 0x7f09022a;

  public static final int etbanQtyRemark = 0x7f09022b;

  public static final int etcheckPrice = 0x7f09022c;

  public static final int etcutUseFabricNum = 0x7f09022d;

  public static final int etdesignClothBagColor = 0x7f09022e;

  public static final int etdesignFabricNo = 0x7f09022f;

  public static final int etdesignQty = 0x7f090230;

  public static final int etfabricErrQty = 0x7f090231;

  public static final int etfabricErrQtyRemark = 0x7f090232;

  /**
   * etfabricNo at 0x7f090233 differs from etdesignFabricNo at 0x7f09022f, tvfabricNo at 0x7f09077c
   * and tvFabricNo at 0x7f090640.
   */
  public static final int etfabricNo = 0x7f090233;

  public static final int etmarkerUseNum = 0x7f090234;

  public static final int etmasterPrice = 0x7f090235;

  public static final int etmaterial = 0x7f090236;

  public static final int etmaterielErrQty = 0x7f090237;

  public static final int etmaterielErrQtyRemark = 0x7f090238;

  public static final int etpackQty = 0x7f090239;

  public static final int etpackQtyRemark = 0x7f09023a;

  public static final int etplateFabricNum = 0x7f09023b;

  /**
   * etprice at 0x7f09023c, etmasterPrice at 0x7f090235, ettakePrice at 0x7f090241 and etcheckPrice
   * at 0x7f09022c are four separate values.
   */
  public static final int etprice = 0x7f09023c;

  public static final int etsewErrQty = 0x7f09023d;

  public static final int etsewErrQtyRemark = 0x7f09023e;

  public static final int etstyleNo = 0x7f09023f;

  public static final int etsupplier = 0x7f090240;

  public static final int ettakePrice = 0x7f090241;

  public static final int etunitName = 0x7f090242;

  public static final int etwashErrQty = 0x7f090243;

  public static final int etwashErrQtyRemark = 0x7f090244;

  public static final int exitUntilCollapsed = 0x7f090245;

  public static final int expand_activities_button = 0x7f090246;

  public static final int expanded_menu = 0x7f090247;

  public static final int fabQuickSearch = 0x7f090248;

  public static final int fade = 0x7f090249;

  /**
   * fill at 0x7f09024a is the lowercase twin of FILL at 0x7f090012. fill_horizontal, fill_vertical
   * and filled that follow are separate constants.
   */
  public static final int fill = 0x7f09024a;

  public static final int fill_horizontal = 0x7f09024b;

  public static final int fill_vertical = 0x7f09024c;

  public static final int filled = 0x7f09024d;

  public static final int first_image = 0x7f09024e;

  /**
   * fitCenter, fitEnd, fitStart, fitToContents and fitXY fill 0x7f09024f to 0x7f090253. They are
   * distinct from centerCrop and centerInside.
   */
  public static final int fitCenter = 0x7f09024f;

  public static final int fitEnd = 0x7f090250;

  public static final int fitStart = 0x7f090251;

  public static final int fitToContents = 0x7f090252;

  public static final int fitXY = 0x7f090253;

  public static final int fixed = 0x7f090254;

  public static final int fixedHeaderLayout = 0x7f090255;

  public static final int fixedHeaderLayoutRight = 0x7f090256;

  public static final int fl = 0x7f090257;

  /**
   * flContainer, flLeft, flPrintArea, flRoot, flStyleArrow, flStyleNoClear and flThumb run
   * 0x7f090258 to 0x7f09025e. flRoot is separate from llRoot and rootView.
   */
  public static final int flContainer = 0x7f090258;

  public static final int flLeft = 0x7f090259;

  public static final int flPrintArea = 0x7f09025a;

  public static final int flRoot = 0x7f09025b;

  public static final int flStyleArrow = 0x7f09025c;

  public static final int flStyleNoClear = 0x7f09025d;

  public static final int flThumb = 0x7f09025e;

  /**
   * flash_light_layout, flash_light_ll and flash_light_text are consecutive values from
   * 0x7f09025f. ivFlash at 0x7f0902bf and menu_flash at 0x7f0903ca are separate.
   */
  public static final int flash_light_layout = 0x7f09025f;

  public static final int flash_light_ll = 0x7f090260;

  public static final int flash_light_text = 0x7f090261;

  /**
   * flex_end and flex_start (0x7f090262, 0x7f090263) differ from end and start (0x7f09018e,
   * 0x7f09052f). The prefix gives a different value.
   */
  public static final int flex_end = 0x7f090262;

  public static final int flex_start = 0x7f090263;

  public static final int flex_tablized_layout = 0x7f090264;

  public static final int flip = 0x7f090265;

  public static final int fll = 0x7f090266;

  public static final int floating = 0x7f090267;

  public static final int folder_list = 0x7f090268;

  public static final int forever = 0x7f090269;

  public static final int fr = 0x7f09026a;

  public static final int frContent = 0x7f09026b;

  /**
   * fragment at 0x7f09026c, fragment_container at 0x7f09026d and fragment_container_view_tag at
   * 0x7f09026e are three separate constants.
   */
  public static final int fragment = 0x7f09026c;

  public static final int fragment_container = 0x7f09026d;

  public static final int fragment_container_view_tag = 0x7f09026e;

  public static final int frame_layout_camera = 0x7f09026f;

  public static final int frame_web_video = 0x7f090270;

  public static final int frost = 0x7f090271;

  public static final int fullPopupContainer = 0x7f090272;

  public static final int full_web_webview = 0x7f090273;

  public static final int fullscreen_header = 0x7f090274;

  public static final int gallery_Layout = 0x7f090275;

  public static final int gallery_Layout_landscape = 0x7f090276;

  public static final int ghost_view = 0x7f090277;

  public static final int ghost_view_holder = 0x7f090278;

  public static final int glide_custom_view_target_tag = 0x7f090279;

  public static final int gone = 0x7f09027a;

  public static final int graph = 0x7f09027b;

  public static final int graph_wrap = 0x7f09027c;

  public static final int grid = 0x7f09027d;

  public static final int group_divider = 0x7f09027e;

  /**
   * The group_list_item_ fields and group_list_section_header_textView take 0x7f09027f to
   * 0x7f090285. Each item part has its own constant.
   */
  public static final int group_list_item_accessoryView = 0x7f09027f;

  public static final int group_list_item_detailTextView = 0x7f090280;

  public static final int group_list_item_imageView = 0x7f090281;

  public static final int group_list_item_textView = 0x7f090282;

  public static final int group_list_item_tips_dot = 0x7f090283;

  public static final int group_list_item_tips_new = 0x7f090284;

  public static final int group_list_section_header_textView = 0x7f090285;

  public static final int grouping = 0x7f090286;

  public static final int groups = 0x7f090287;

  public static final int gvCraft = 0x7f090288;

  public static final int header_title = 0x7f090289;

  public static final int hide_ime_id = 0x7f09028a;

  public static final int hideable = 0x7f09028b;

  /**
   * home at 0x7f09028c and homeAsUp at 0x7f09028d are distinct from showHome, disableHome and
   * btnHome1.
   */
  public static final int home = 0x7f09028c;

  public static final int homeAsUp = 0x7f09028d;

  public static final int honorRequest = 0x7f09028e;

  public static final int horizon = 0x7f09028f;

  /**
   * horizontal at 0x7f090290 and horizontal_only at 0x7f090291 are separate, as are vertical at
   * 0x7f0907cb and vertical_only at 0x7f0907cc.
   */
  public static final int horizontal = 0x7f090290;

  public static final int horizontal_only = 0x7f090291;

  public static final int hour = 0x7f090292;

  public static final int icon = 0x7f090293;

  public static final int icon_frame = 0x7f090294;

  public static final int icon_group = 0x7f090295;

  public static final int ifRoom = 0x7f090296;

  public static final int ignore = 0x7f090297;

  public static final int ignoreRequest = 0x7f090298;

  /**
   * image at 0x7f090299, imageView at 0x7f09029a, ivImage at 0x7f0902c2 and iv_image at 0x7f0902da
   * are four independent values.
   */
  public static final int image = 0x7f090299;

  public static final int imageView = 0x7f09029a;

  public static final int image_scan_back = 0x7f09029b;

  public static final int img_btn = 0x7f09029c;

  public static final int immediateStop = 0x7f09029d;

  public static final int included = 0x7f09029e;

  public static final int incompressible = 0x7f09029f;

  public static final int indeterminate = 0x7f0902a0;

  public static final int info = 0x7f0902a1;

  public static final int input = 0x7f0902a2;

  public static final int invisible = 0x7f0902a3;

  public static final int inward = 0x7f0902a4;

  public static final int is_pooling_container_tag = 0x7f0902a5;

  public static final int italic = 0x7f0902a6;

  public static final int item_default_text = 0x7f0902a7;

  public static final int item_touch_helper_previous_elevation = 0x7f0902a8;

  public static final int iv = 0x7f0902a9;

  /**
   * The iv fields run from ivAd at 0x7f0902aa to ivThumb at 0x7f0902d6, then the iv_ fields from
   * iv_back at 0x7f0902d7. CamelCase and underscore forms of the same word do not share values.
   */
  public static final int ivAd = 0x7f0902aa;

  public static final int ivAdd = 0x7f0902ab;

  public static final int ivAddImg = 0x7f0902ac;

  public static final int ivArrow = 0x7f0902ad;

  public static final int ivAttachment = 0x7f0902ae;

  /**
   * ivBack at 0x7f0902af and iv_back at 0x7f0902d7 are two constants. Both differ from tvBack,
   * btnBack1 and player_tv_back.
   */
  public static final int ivBack = 0x7f0902af;

  public static final int ivBarcode = 0x7f0902b0;

  public static final int ivCheck = 0x7f0902b1;

  public static final int ivChipClose = 0x7f0902b2;

  public static final int ivClear = 0x7f0902b3;

  /**
   * ivClose at 0x7f0902b4 and iv_close at 0x7f0902d8 are separate, as is ivChipClose at
   * 0x7f0902b2.
   */
  public static final int ivClose = 0x7f0902b4;

  public static final int ivCraftSwitch = 0x7f0902b5;

  public static final int ivDelete = 0x7f0902b6;

  public static final int ivEdit = 0x7f0902b7;

  public static final int ivEditor = 0x7f0902b8;

  public static final int ivExciClassDelete = 0x7f0902b9;

  public static final int ivExcipientSpecsDelete = 0x7f0902ba;

  public static final int ivFabricDelete = 0x7f0902bb;

  public static final int ivFabricFactoryDelete = 0x7f0902bc;

  public static final int ivFilter = 0x7f0902bd;

  public static final int ivFilterClose = 0x7f0902be;

  public static final int ivFlash = 0x7f0902bf;

  public static final int ivForward = 0x7f0902c0;

  public static final int ivIcon = 0x7f0902c1;

  public static final int ivImage = 0x7f0902c2;

  public static final int ivIos = 0x7f0902c3;

  public static final int ivLeft = 0x7f0902c4;

  public static final int ivLogo = 0x7f0902c5;

  public static final int ivMinus = 0x7f0902c6;

  public static final int ivPicSwitch = 0x7f0902c7;

  public static final int ivPicture = 0x7f0902c8;

  public static final int ivPlay = 0x7f0902c9;

  public static final int ivQuickClose = 0x7f0902ca;

  /**
   * ivRight, ivRight1 and ivRight2 are consecutive at 0x7f0902cb to 0x7f0902cd. The digit suffix
   * makes separate names rather than an indexed series.
   */
  public static final int ivRight = 0x7f0902cb;

  public static final int ivRight1 = 0x7f0902cc;

  public static final int ivRight2 = 0x7f0902cd;

  public static final int ivScan = 0x7f0902ce;

  public static final int ivSend = 0x7f0902cf;

  public static final int ivShirt = 0x7f0902d0;

  public static final int ivShowBarcode = 0x7f0902d1;

  public static final int ivState = 0x7f0902d2;

  public static final int ivStatus = 0x7f0902d3;

  public static final int ivStyleArrow = 0x7f0902d4;

  public static final int ivStyleNoClear = 0x7f0902d5;

  public static final int ivThumb = 0x7f0902d6;

  /**
   * iv_back opens the underscore-style iv group, which runs to iv_tab_icon at 0x7f0902e3.
   * iv_image, iv_close and iv_back each have camelCase look-alikes with other values.
   */
  public static final int iv_back = 0x7f0902d7;

  public static final int iv_close = 0x7f0902d8;

  public static final int iv_dir_cover = 0x7f0902d9;

  public static final int iv_image = 0x7f0902da;

  public static final int iv_pager = 0x7f0902db;

  public static final int iv_photo = 0x7f0902dc;

  public static final int iv_play_audio = 0x7f0902dd;

  public static final int iv_play_back = 0x7f0902de;

  public static final int iv_play_fast = 0x7f0902df;

  public static final int iv_play_video = 0x7f0902e0;

  public static final int iv_switch_close = 0x7f0902e1;

  public static final int iv_switch_open = 0x7f0902e2;

  public static final int iv_tab_icon = 0x7f0902e3;

  public static final int jumpToEnd = 0x7f0902e4;

  public static final int jumpToStart = 0x7f0902e5;

  public static final int labeled = 0x7f0902e6;

  public static final int layout = 0x7f0902e7;

  public static final int layout_full = 0x7f0902e8;

  public static final int layout_scan_title = 0x7f0902e9;

  /**
   * lblBottom, lblDevelopStatus, lblHeader, lblLeft, lblRight and lblTop take 0x7f0902ea to
   * 0x7f0902ef. lblDevelopStatus at 0x7f0902eb is separate from tvDevelopStatus at 0x7f09061d.
   */
  public static final int lblBottom = 0x7f0902ea;

  public static final int lblDevelopStatus = 0x7f0902eb;

  public static final int lblHeader = 0x7f0902ec;

  public static final int lblLeft = 0x7f0902ed;

  public static final int lblRight = 0x7f0902ee;

  public static final int lblTop = 0x7f0902ef;

  /**
   * left at 0x7f0902f0 is the lowercase twin of LEFT at 0x7f090017. leftToRight at 0x7f0902f1 and
   * left_center at 0x7f0902f2 are more distinct values.
   */
  public static final int left = 0x7f0902f0;

  public static final int leftToRight = 0x7f0902f1;

  public static final int left_center = 0x7f0902f2;

  public static final int legacy = 0x7f0902f3;

  public static final int line = 0x7f0902f4;

  /**
   * line1 at 0x7f0902f5 and line3 at 0x7f0902f6 are consecutive because no line2 is declared. The
   * digits in the names do not match any gap in the values.
   */
  public static final int line1 = 0x7f0902f5;

  public static final int line3 = 0x7f0902f6;

  /**
   * lineFinished, lineProcessing and lineTotal (0x7f0902f7 to 0x7f0902f9) are separate from
   * tpvTotal and tvTotal.
   */
  public static final int lineFinished = 0x7f0902f7;

  public static final int lineProcessing = 0x7f0902f8;

  public static final int lineTotal = 0x7f0902f9;

  public static final int linear = 0x7f0902fa;

  public static final int linear_filechooser_btn_pool = 0x7f0902fb;

  public static final int linear_wheel = 0x7f0902fc;

  public static final int listMode = 0x7f0902fd;

  public static final int list_item = 0x7f0902fe;

  public static final int ll = 0x7f0902ff;

  /**
   * ll1, ll2 and ll3 hold 0x7f090300 to 0x7f090302. They are named fields, not an indexed range
   * the code walks by arithmetic.
   */
  public static final int ll1 = 0x7f090300;

  public static final int ll2 = 0x7f090301;

  public static final int ll3 = 0x7f090302;

  public static final int llAboutPhone = 0x7f090303;

  public static final int llActions = 0x7f090304;

  public static final int llAlbumPerm = 0x7f090305;

  public static final int llBed = 0x7f090306;

  public static final int llBody = 0x7f090307;

  /**
   * llBottom at 0x7f090308 and llbottom at 0x7f09038a are different constants. One letter's case
   * separates them.
   */
  public static final int llBottom = 0x7f090308;

  public static final int llBtnContainer = 0x7f090309;

  public static final int llBtns = 0x7f09030a;

  public static final int llBtnsRoot = 0x7f09030b;

  public static final int llBtnsTop = 0x7f09030c;

  public static final int llBuy = 0x7f09030d;

  public static final int llCallInfo = 0x7f09030e;

  public static final int llCameraPerm = 0x7f09030f;

  public static final int llCancel = 0x7f090310;

  public static final int llCenter = 0x7f090311;

  public static final int llChangeContent = 0x7f090312;

  public static final int llCheck = 0x7f090313;

  public static final int llChoose1 = 0x7f090314;

  public static final int llClick = 0x7f090315;

  public static final int llClient = 0x7f090316;

  public static final int llContent = 0x7f090317;

  public static final int llControl = 0x7f090318;

  public static final int llCraft = 0x7f090319;

  public static final int llCut = 0x7f09031a;

  public static final int llCutRecord = 0x7f09031b;

  public static final int llDanHeader = 0x7f09031c;

  public static final int llDanInfo = 0x7f09031d;

  public static final int llDate = 0x7f09031e;

  public static final int llDesc = 0x7f09031f;

  public static final int llDesign = 0x7f090320;

  public static final int llDropdownFooter = 0x7f090321;

  public static final int llDropdownHeader = 0x7f090322;

  public static final int llDropdownSearch = 0x7f090323;

  public static final int llErrorQty = 0x7f090324;

  public static final int llExciHeader = 0x7f090325;

  public static final int llExciHeaderReal = 0x7f090326;

  public static final int llFabricNo = 0x7f090327;

  public static final int llFactory = 0x7f090328;

  public static final int llFilterContent = 0x7f090329;

  public static final int llFilterStyle = 0x7f09032a;

  public static final int llFlowCutParent = 0x7f09032b;

  public static final int llHardcode = 0x7f09032c;

  /**
   * llHeader, llHeader1, llHeader2 and llHeaderBelow run 0x7f09032d to 0x7f090330. llDanHeader,
   * llExciHeader and llTopHeader are elsewhere.
   */
  public static final int llHeader = 0x7f09032d;

  public static final int llHeader1 = 0x7f09032e;

  public static final int llHeader2 = 0x7f09032f;

  public static final int llHeaderBelow = 0x7f090330;

  public static final int llImage = 0x7f090331;

  public static final int llImageRoot = 0x7f090332;

  public static final int llImg = 0x7f090333;

  public static final int llImgWashBack = 0x7f090334;

  public static final int llInputRecord = 0x7f090335;

  public static final int llItemRoot = 0x7f090336;

  public static final int llLalian = 0x7f090337;

  public static final int llLastConnect = 0x7f090338;

  public static final int llLeft = 0x7f090339;

  public static final int llList = 0x7f09033a;

  public static final int llLocation = 0x7f09033b;

  public static final int llLogFile = 0x7f09033c;

  public static final int llMarkerDanHeader = 0x7f09033d;

  public static final int llName = 0x7f09033e;

  public static final int llOperate = 0x7f09033f;

  public static final int llOperateBtnsArea = 0x7f090340;

  public static final int llOption = 0x7f090341;

  public static final int llOrders = 0x7f090342;

  public static final int llOther = 0x7f090343;

  public static final int llOthers = 0x7f090344;

  public static final int llOutStoreNo = 0x7f090345;

  public static final int llPackQtyArea = 0x7f090346;

  public static final int llParent = 0x7f090347;

  public static final int llPatterNo = 0x7f090348;

  public static final int llPattern = 0x7f090349;

  public static final int llPeima = 0x7f09034a;

  public static final int llPermission = 0x7f09034b;

  public static final int llPhoneInfo = 0x7f09034c;

  public static final int llPic = 0x7f09034d;

  public static final int llPlateCar = 0x7f09034e;

  public static final int llPrice = 0x7f09034f;

  public static final int llPriceDest = 0x7f090350;

  public static final int llQc = 0x7f090351;

  public static final int llQcPart = 0x7f090352;

  public static final int llQty = 0x7f090353;

  public static final int llQtyParent = 0x7f090354;

  public static final int llQuery = 0x7f090355;

  public static final int llQuery1 = 0x7f090356;

  public static final int llQueryTop = 0x7f090357;

  public static final int llQuickPanel = 0x7f090358;

  public static final int llReceiver = 0x7f090359;

  public static final int llRegister = 0x7f09035a;

  public static final int llRemark = 0x7f09035b;

  public static final int llRight = 0x7f09035c;

  public static final int llRightImgs = 0x7f09035d;

  public static final int llRoll = 0x7f09035e;

  /**
   * llRoot at 0x7f09035f and llroot at 0x7f09038b are separate values. Both differ from flRoot,
   * rootView and md_root.
   */
  public static final int llRoot = 0x7f09035f;

  public static final int llRow = 0x7f090360;

  public static final int llSd = 0x7f090361;

  public static final int llSearch = 0x7f090362;

  public static final int llSearchTop = 0x7f090363;

  public static final int llSewFactory = 0x7f090364;

  public static final int llSewFactoryArea = 0x7f090365;

  public static final int llSewSpecifyPart = 0x7f090366;

  public static final int llSpeed = 0x7f090367;

  public static final int llStart = 0x7f090368;

  public static final int llState = 0x7f090369;

  public static final int llStockArea = 0x7f09036a;

  public static final int llSubArea = 0x7f09036b;

  public static final int llSubContainer = 0x7f09036c;

  public static final int llSubHeader = 0x7f09036d;

  public static final int llSure = 0x7f09036e;

  public static final int llSure2 = 0x7f09036f;

  public static final int llSwipe = 0x7f090370;

  public static final int llSystemTemplate = 0x7f090371;

  public static final int llTableHeaderImpl = 0x7f090372;

  public static final int llTaskNo = 0x7f090373;

  public static final int llTime = 0x7f090374;

  public static final int llTitle = 0x7f090375;

  public static final int llToVerifyRecordArea = 0x7f090376;

  /**
   * llTop (0x7f090377), ll_top (0x7f090389) and _llTop (0x7f090037) are three constants whose
   * names differ only in underscores and case.
   */
  public static final int llTop = 0x7f090377;

  public static final int llTopHeader = 0x7f090378;

  public static final int llTopSub = 0x7f090379;

  public static final int llTracker = 0x7f09037a;

  public static final int llTransferDesc = 0x7f09037b;

  public static final int llTvHelper = 0x7f09037c;

  public static final int llTvs = 0x7f09037d;

  public static final int llUcb = 0x7f09037e;

  public static final int llUnit = 0x7f09037f;

  public static final int llUnitPrice = 0x7f090380;

  public static final int llUseFabricInfo = 0x7f090381;

  public static final int llVersionNum = 0x7f090382;

  public static final int llVideo = 0x7f090383;

  public static final int llWahshRecord = 0x7f090384;

  public static final int llWash = 0x7f090385;

  public static final int llWashBack = 0x7f090386;

  public static final int llWashBackFactoryArea = 0x7f090387;

  /**
   * ll_tap and ll_top (0x7f090388, 0x7f090389) are the two underscore-style ll fields. llbottom,
   * llroot and llsewGroup follow with lowercase second words.
   */
  public static final int ll_tap = 0x7f090388;

  public static final int ll_top = 0x7f090389;

  public static final int llbottom = 0x7f09038a;

  public static final int llroot = 0x7f09038b;

  public static final int llsewGroup = 0x7f09038c;

  public static final int loadProgress = 0x7f09038d;

  /**
   * load_more_load_end_view, load_more_load_fail_view and load_more_loading_view are three
   * consecutive constants. They are separate from loading, loading_progress and loading_text that
   * follow.
   */
  public static final int load_more_load_end_view = 0x7f09038e;

  public static final int load_more_load_fail_view = 0x7f09038f;

  public static final int load_more_loading_view = 0x7f090390;

  public static final int loading = 0x7f090391;

  public static final int loading_progress = 0x7f090392;

  public static final int loading_text = 0x7f090393;

  public static final int loadview = 0x7f090394;

  public static final int locale = 0x7f090395;

  public static final int logView1 = 0x7f090396;

  public static final int ltr = 0x7f090397;

  public static final int m3_side_sheet = 0x7f090398;

  public static final int magical = 0x7f090399;

  /**
   * markerDoing, markerDone and markerNotToDo run 0x7f09039a to 0x7f09039c. done at 0x7f09016f and
   * ucbDone at 0x7f09078e are unrelated values.
   */
  public static final int markerDoing = 0x7f09039a;

  public static final int markerDone = 0x7f09039b;

  public static final int markerNotToDo = 0x7f09039c;

  public static final int marquee = 0x7f09039d;

  public static final int masked = 0x7f09039e;

  public static final int match_constraint = 0x7f09039f;

  /**
   * match_parent at 0x7f0903a0 and match_constraint at 0x7f09039f are neighbours. wrap_content at
   * 0x7f0907e7 lies far away.
   */
  public static final int match_parent = 0x7f0903a0;

  /**
   * The material_ fields fill 0x7f0903a1 to 0x7f0903b4. material_hour_tv and material_minute_tv
   * are separate from hour at 0x7f090292 and minute at 0x7f0903d0.
   */
  public static final int material_clock_display = 0x7f0903a1;

  public static final int material_clock_display_and_toggle = 0x7f0903a2;

  public static final int material_clock_face = 0x7f0903a3;

  public static final int material_clock_hand = 0x7f0903a4;

  public static final int material_clock_level = 0x7f0903a5;

  public static final int material_clock_period_am_button = 0x7f0903a6;

  public static final int material_clock_period_pm_button = 0x7f0903a7;

  public static final int material_clock_period_toggle = 0x7f0903a8;

  public static final int material_hour_text_input = 0x7f0903a9;

  public static final int material_hour_tv = 0x7f0903aa;

  public static final int material_label = 0x7f0903ab;

  public static final int material_minute_text_input = 0x7f0903ac;

  public static final int material_minute_tv = 0x7f0903ad;

  public static final int material_textinput_timepicker = 0x7f0903ae;

  public static final int material_timepicker_cancel_button = 0x7f0903af;

  public static final int material_timepicker_container = 0x7f0903b0;

  public static final int material_timepicker_mode_button = 0x7f0903b1;

  public static final int material_timepicker_ok_button = 0x7f0903b2;

  public static final int material_timepicker_view = 0x7f0903b3;

  public static final int material_value_index = 0x7f0903b4;

  public static final int matrix = 0x7f0903b5;

  /**
   * The md_ fields run from md_buttonDefaultNegative at 0x7f0903b6 to md_titleFrame at 0x7f0903c5.
   * md_title is separate from title and tvTitle.
   */
  public static final int md_buttonDefaultNegative = 0x7f0903b6;

  public static final int md_buttonDefaultNeutral = 0x7f0903b7;

  public static final int md_buttonDefaultPositive = 0x7f0903b8;

  public static final int md_content = 0x7f0903b9;

  public static final int md_contentListViewFrame = 0x7f0903ba;

  public static final int md_contentRecyclerView = 0x7f0903bb;

  public static final int md_contentScrollView = 0x7f0903bc;

  public static final int md_control = 0x7f0903bd;

  public static final int md_customViewFrame = 0x7f0903be;

  public static final int md_icon = 0x7f0903bf;

  public static final int md_label = 0x7f0903c0;

  public static final int md_minMax = 0x7f0903c1;

  public static final int md_promptCheckbox = 0x7f0903c2;

  public static final int md_root = 0x7f0903c3;

  public static final int md_title = 0x7f0903c4;

  public static final int md_titleFrame = 0x7f0903c5;

  public static final int media_actions = 0x7f0903c6;

  public static final int menuMore = 0x7f0903c7;

  /**
   * menu_auto_focus at 0x7f0903c8 is separate from auto_focus at 0x7f09008d. The prefix gives a
   * different value.
   */
  public static final int menu_auto_focus = 0x7f0903c8;

  public static final int menu_camera_selector = 0x7f0903c9;

  public static final int menu_flash = 0x7f0903ca;

  public static final int menu_formats = 0x7f0903cb;

  public static final int message = 0x7f0903cc;

  public static final int middle = 0x7f0903cd;

  public static final int mini = 0x7f0903ce;

  public static final int mini_content_protection = 0x7f0903cf;

  public static final int minute = 0x7f0903d0;

  /**
   * month at 0x7f0903d1 differs from tvMonth at 0x7f090682, and day, hour, minute and year are
   * each their own values.
   */
  public static final int month = 0x7f0903d1;

  public static final int month_grid = 0x7f0903d2;

  public static final int month_navigation_bar = 0x7f0903d3;

  public static final int month_navigation_fragment_toggle = 0x7f0903d4;

  public static final int month_navigation_next = 0x7f0903d5;

  public static final int month_navigation_previous = 0x7f0903d6;

  public static final int month_title = 0x7f0903d7;

  public static final int motion_base = 0x7f0903d8;

  /**
   * The mtrl_ fields fill 0x7f0903d9 to 0x7f0903ef and are separate from the material_ fields just
   * before. The two prefixes never share values.
   */
  public static final int mtrl_anchor_parent = 0x7f0903d9;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0903da;

  public static final int mtrl_calendar_days_of_week = 0x7f0903db;

  public static final int mtrl_calendar_frame = 0x7f0903dc;

  public static final int mtrl_calendar_main_pane = 0x7f0903dd;

  public static final int mtrl_calendar_months = 0x7f0903de;

  public static final int mtrl_calendar_selection_frame = 0x7f0903df;

  public static final int mtrl_calendar_text_input_frame = 0x7f0903e0;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0903e1;

  public static final int mtrl_card_checked_layer_id = 0x7f0903e2;

  public static final int mtrl_child_content_container = 0x7f0903e3;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0903e4;

  public static final int mtrl_motion_snapshot_view = 0x7f0903e5;

  public static final int mtrl_picker_fullscreen = 0x7f0903e6;

  public static final int mtrl_picker_header = 0x7f0903e7;

  public static final int mtrl_picker_header_selection_text = 0x7f0903e8;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0903e9;

  public static final int mtrl_picker_header_toggle = 0x7f0903ea;

  public static final int mtrl_picker_text_input_date = 0x7f0903eb;

  public static final int mtrl_picker_text_input_range_end = 0x7f0903ec;

  public static final int mtrl_picker_text_input_range_start = 0x7f0903ed;

  public static final int mtrl_picker_title_text = 0x7f0903ee;

  public static final int mtrl_view_tag_bottom_padding = 0x7f0903ef;

  public static final int multiply = 0x7f0903f0;

  public static final int name = 0x7f0903f1;

  public static final int navigation1 = 0x7f0903f2;

  /**
   * The navigation_bar_item_ fields take 0x7f0903f3 to 0x7f0903f8, then
   * navigation_header_container. navigation1 at 0x7f0903f2 sits just before them.
   */
  public static final int navigation_bar_item_active_indicator_view = 0x7f0903f3;

  public static final int navigation_bar_item_icon_container = 0x7f0903f4;

  public static final int navigation_bar_item_icon_view = 0x7f0903f5;

  public static final int navigation_bar_item_labels_group = 0x7f0903f6;

  public static final int navigation_bar_item_large_label_view = 0x7f0903f7;

  public static final int navigation_bar_item_small_label_view = 0x7f0903f8;

  public static final int navigation_header_container = 0x7f0903f9;

  /**
   * never, neverCompleteToEnd and neverCompleteToStart are consecutive at 0x7f0903fa to
   * 0x7f0903fc. They are separate from autoCompleteToEnd and autoCompleteToStart.
   */
  public static final int never = 0x7f0903fa;

  public static final int neverCompleteToEnd = 0x7f0903fb;

  public static final int neverCompleteToStart = 0x7f0903fc;

  public static final int noScroll = 0x7f0903fd;

  public static final int noState = 0x7f0903fe;

  /**
   * none at 0x7f0903ff and normal at 0x7f090400 are the lowercase twins of NONE and NORMAL. The
   * values are about a thousand positions apart.
   */
  public static final int none = 0x7f0903ff;

  public static final int normal = 0x7f090400;

  public static final int north = 0x7f090401;

  public static final int notification_background = 0x7f090402;

  public static final int notification_main_column = 0x7f090403;

  public static final int notification_main_column_container = 0x7f090404;

  public static final int nowrap = 0x7f090405;

  /**
   * off at 0x7f090406 and on at 0x7f090407 are adjacent only by declaration order. Neither is zero
   * or one, so they cannot stand in for a boolean test.
   */
  public static final int off = 0x7f090406;

  public static final int on = 0x7f090407;

  public static final int onInterceptTouchReturnSwipe = 0x7f090408;

  public static final int open = 0x7f090409;

  /**
   * The open_search_ fields fill 0x7f09040a to 0x7f090417. Each part has its own constant,
   * separate from search_bar and search_button later on.
   */
  public static final int open_search_bar_text_view = 0x7f09040a;

  public static final int open_search_view_background = 0x7f09040b;

  public static final int open_search_view_clear_button = 0x7f09040c;

  public static final int open_search_view_content_container = 0x7f09040d;

  public static final int open_search_view_divider = 0x7f09040e;

  public static final int open_search_view_dummy_toolbar = 0x7f09040f;

  public static final int open_search_view_edit_text = 0x7f090410;

  public static final int open_search_view_header_container = 0x7f090411;

  public static final int open_search_view_root = 0x7f090412;

  public static final int open_search_view_scrim = 0x7f090413;

  public static final int open_search_view_search_prefix = 0x7f090414;

  public static final int open_search_view_status_bar_spacer = 0x7f090415;

  public static final int open_search_view_toolbar = 0x7f090416;

  public static final int open_search_view_toolbar_container = 0x7f090417;

  public static final int outline = 0x7f090418;

  public static final int outward = 0x7f090419;

  public static final int overshoot = 0x7f09041a;

  public static final int packed = 0x7f09041b;

  public static final int pager = 0x7f09041c;

  public static final int paired_devices = 0x7f09041d;

  public static final int parallax = 0x7f09041e;

  /**
   * parent at 0x7f09041f, parentPanel, parentRelative and parent_matrix follow one after another.
   * llParent and vParent are further separate values.
   */
  public static final int parent = 0x7f09041f;

  public static final int parentPanel = 0x7f090420;

  public static final int parentRelative = 0x7f090421;

  public static final int parent_matrix = 0x7f090422;

  public static final int password_toggle = 0x7f090423;

  public static final int path = 0x7f090424;

  public static final int pathRelative = 0x7f090425;

  public static final int peekHeight = 0x7f090426;

  public static final int percent = 0x7f090427;

  public static final int photoPagerFragment = 0x7f090428;

  public static final int photoViewContainer = 0x7f090429;

  public static final int pin = 0x7f09042a;

  public static final int placeholderView = 0x7f09042b;

  public static final int player_cloud_view = 0x7f09042c;

  public static final int player_tv_back = 0x7f09042d;

  public static final int pooling_container_listener_holder_tag = 0x7f09042e;

  public static final int popuplayout = 0x7f09042f;

  public static final int position = 0x7f090430;

  public static final int positionPopupContainer = 0x7f090431;

  public static final int postLayout = 0x7f090432;

  public static final int powerSpinner_preference = 0x7f090433;

  public static final int preference_title = 0x7f090434;

  public static final int preferences_detail = 0x7f090435;

  public static final int preferences_header = 0x7f090436;

  public static final int preferences_sliding_pane_layout = 0x7f090437;

  public static final int pressed = 0x7f090438;

  public static final int preview_image = 0x7f090439;

  public static final int progress = 0x7f09043a;

  public static final int progressBar = 0x7f09043b;

  public static final int progressBar1 = 0x7f09043c;

  public static final int progress_circular = 0x7f09043d;

  public static final int progress_horizontal = 0x7f09043e;

  /**
   * The ps_ fields run from ps_complete_select at 0x7f09043f to ps_tv_video at 0x7f09044e.
   * ps_tv_cancel is separate from tv_cancel and btnCancel.
   */
  public static final int ps_complete_select = 0x7f09043f;

  public static final int ps_iv_arrow = 0x7f090440;

  public static final int ps_iv_delete = 0x7f090441;

  public static final int ps_iv_left_back = 0x7f090442;

  public static final int ps_rl_album_bg = 0x7f090443;

  public static final int ps_rl_album_click = 0x7f090444;

  public static final int ps_tv_cancel = 0x7f090445;

  public static final int ps_tv_complete = 0x7f090446;

  public static final int ps_tv_editor = 0x7f090447;

  public static final int ps_tv_photo = 0x7f090448;

  public static final int ps_tv_preview = 0x7f090449;

  public static final int ps_tv_select_num = 0x7f09044a;

  public static final int ps_tv_selected = 0x7f09044b;

  public static final int ps_tv_selected_word = 0x7f09044c;

  public static final int ps_tv_title = 0x7f09044d;

  public static final int ps_tv_video = 0x7f09044e;

  public static final int psp = 0x7f09044f;

  /**
   * The qmui_ fields fill 0x7f090450 to 0x7f090468. Because their values are contiguous, a range
   * check from qmui_bottom_sheet_cancel to qmui_view_offset_helper matches exactly these 25 names
   * in the current table.
   */
  public static final int qmui_bottom_sheet_cancel = 0x7f090450;

  public static final int qmui_bottom_sheet_title = 0x7f090451;

  public static final int qmui_click_debounce_action = 0x7f090452;

  public static final int qmui_click_timestamp = 0x7f090453;

  public static final int qmui_dialog_content_id = 0x7f090454;

  public static final int qmui_dialog_edit_input = 0x7f090455;

  public static final int qmui_dialog_edit_right_icon = 0x7f090456;

  public static final int qmui_dialog_layout = 0x7f090457;

  public static final int qmui_dialog_operator_layout_id = 0x7f090458;

  public static final int qmui_dialog_root_layout = 0x7f090459;

  public static final int qmui_dialog_title_id = 0x7f09045a;

  public static final int qmui_popup_close_btn_id = 0x7f09045b;

  public static final int qmui_skin_adapter = 0x7f09045c;

  public static final int qmui_skin_apply_listener = 0x7f09045d;

  public static final int qmui_skin_current = 0x7f09045e;

  public static final int qmui_skin_default_attr_provider = 0x7f09045f;

  public static final int qmui_skin_ignore_apply = 0x7f090460;

  public static final int qmui_skin_intercept_dispatch = 0x7f090461;

  public static final int qmui_skin_skip_for_maker = 0x7f090462;

  public static final int qmui_skin_value = 0x7f090463;

  public static final int qmui_tab_segment_item_id = 0x7f090464;

  public static final int qmui_tip_content_id = 0x7f090465;

  public static final int qmui_topbar_item_left_back = 0x7f090466;

  public static final int qmui_view_can_not_cache_tag = 0x7f090467;

  public static final int qmui_view_offset_helper = 0x7f090468;

  public static final int radial = 0x7f090469;

  public static final int radio = 0x7f09046a;

  public static final int ratio = 0x7f09046b;

  public static final int rb = 0x7f09046c;

  /**
   * rbBig at 0x7f09046d and rbSmall at 0x7f09047b are separate, as are rbIn and rbOut, and
   * rbRangeAfter, rbRangeAll and rbRangeWorkshop. Values follow declaration order, not any
   * pairing.
   */
  public static final int rbBig = 0x7f09046d;

  public static final int rbDan = 0x7f09046e;

  public static final int rbFandan = 0x7f09046f;

  public static final int rbIn = 0x7f090470;

  public static final int rbMa = 0x7f090471;

  public static final int rbMi = 0x7f090472;

  public static final int rbNew = 0x7f090473;

  public static final int rbOut = 0x7f090474;

  public static final int rbPack = 0x7f090475;

  public static final int rbProcess = 0x7f090476;

  public static final int rbRangeAfter = 0x7f090477;

  public static final int rbRangeAll = 0x7f090478;

  public static final int rbRangeWorkshop = 0x7f090479;

  public static final int rbSew = 0x7f09047a;

  public static final int rbSmall = 0x7f09047b;

  public static final int rbTransfer = 0x7f09047c;

  public static final int rcv = 0x7f09047d;

  /**
   * The rcv fields run from rcvBeds at 0x7f09047e to rcvWashRemarkImg at 0x7f0904b9.
   * rcvImgUploaded1 to rcvImgUploaded3 are consecutive at 0x7f090497 to 0x7f090499.
   */
  public static final int rcvBeds = 0x7f09047e;

  public static final int rcvButton = 0x7f09047f;

  public static final int rcvBuyImg = 0x7f090480;

  public static final int rcvCallAndUseRecord = 0x7f090481;

  public static final int rcvCallImgUploaded = 0x7f090482;

  public static final int rcvChange = 0x7f090483;

  public static final int rcvChips = 0x7f090484;

  public static final int rcvClass = 0x7f090485;

  public static final int rcvClassReal = 0x7f090486;

  public static final int rcvCraft = 0x7f090487;

  public static final int rcvCraftClass = 0x7f090488;

  public static final int rcvCutRecord = 0x7f090489;

  public static final int rcvDan = 0x7f09048a;

  public static final int rcvDept = 0x7f09048b;

  public static final int rcvDesignImg = 0x7f09048c;

  public static final int rcvDropdownOptions = 0x7f09048d;

  public static final int rcvDuty = 0x7f09048e;

  public static final int rcvErrorQty = 0x7f09048f;

  public static final int rcvExci = 0x7f090490;

  public static final int rcvGroup = 0x7f090491;

  public static final int rcvHeader = 0x7f090492;

  public static final int rcvHorizontal = 0x7f090493;

  public static final int rcvImg = 0x7f090494;

  public static final int rcvImgRecord = 0x7f090495;

  public static final int rcvImgUploaded = 0x7f090496;

  public static final int rcvImgUploaded1 = 0x7f090497;

  public static final int rcvImgUploaded2 = 0x7f090498;

  public static final int rcvImgUploaded3 = 0x7f090499;

  public static final int rcvImgUploadedWashBack = 0x7f09049a;

  public static final int rcvInOutRecord = 0x7f09049b;

  public static final int rcvInfo = 0x7f09049c;

  public static final int rcvInputRecord = 0x7f09049d;

  public static final int rcvLeft = 0x7f09049e;

  public static final int rcvOutStoreRecord = 0x7f09049f;

  public static final int rcvPatternImg = 0x7f0904a0;

  public static final int rcvPeima = 0x7f0904a1;

  public static final int rcvPermission = 0x7f0904a2;

  public static final int rcvPic = 0x7f0904a3;

  public static final int rcvPlateCarImg = 0x7f0904a4;

  public static final int rcvProgress = 0x7f0904a5;

  public static final int rcvQcImg = 0x7f0904a6;

  public static final int rcvQuestion = 0x7f0904a7;

  public static final int rcvRight = 0x7f0904a8;

  public static final int rcvSewFactory = 0x7f0904a9;

  public static final int rcvSewGroup = 0x7f0904aa;

  public static final int rcvSewGroupFirstGrade = 0x7f0904ab;

  public static final int rcvSewGroupSecondGrade = 0x7f0904ac;

  /**
   * rcvSubFuncions at 0x7f0904ad and rcvSubFuncions_1 at 0x7f0904ae are two separate constants.
   * The underscore and digit make the second a different name.
   */
  public static final int rcvSubFuncions = 0x7f0904ad;

  public static final int rcvSubFuncions_1 = 0x7f0904ae;

  public static final int rcvSystemTemplate = 0x7f0904af;

  public static final int rcvTemplate = 0x7f0904b0;

  public static final int rcvUseDetailRecord = 0x7f0904b1;

  public static final int rcvVertical = 0x7f0904b2;

  public static final int rcvVideoRecord = 0x7f0904b3;

  public static final int rcvVideoUploaded = 0x7f0904b4;

  public static final int rcvWahshRecord = 0x7f0904b5;

  public static final int rcvWashAfterImg = 0x7f0904b6;

  public static final int rcvWashList = 0x7f0904b7;

  public static final int rcvWashPreImg = 0x7f0904b8;

  public static final int rcvWashRemarkImg = 0x7f0904b9;

  public static final int rectangle = 0x7f0904ba;

  public static final int rectangles = 0x7f0904bb;

  /**
   * recycler, recyclerView and recycler_view (0x7f0904bc to 0x7f0904be) are three distinct
   * constants. Code must name the one it means.
   */
  public static final int recycler = 0x7f0904bc;

  public static final int recyclerView = 0x7f0904bd;

  public static final int recycler_view = 0x7f0904be;

  public static final int report_drawn = 0x7f0904bf;

  public static final int reverseSawtooth = 0x7f0904c0;

  public static final int rg = 0x7f0904c1;

  /**
   * rgFlowName, rgRange, rgState and rgStockTypeContainer run 0x7f0904c2 to 0x7f0904c5. rgState is
   * separate from cbState, ucbState and llState.
   */
  public static final int rgFlowName = 0x7f0904c2;

  public static final int rgRange = 0x7f0904c3;

  public static final int rgState = 0x7f0904c4;

  public static final int rgStockTypeContainer = 0x7f0904c5;

  /**
   * right at 0x7f0904c6 is the lowercase twin of RIGHT at 0x7f090021. rightToLeft, right_icon and
   * right_side are more separate values.
   */
  public static final int right = 0x7f0904c6;

  public static final int rightToLeft = 0x7f0904c7;

  public static final int right_icon = 0x7f0904c8;

  public static final int right_side = 0x7f0904c9;

  public static final int rl = 0x7f0904ca;

  /**
   * rl1, rlExci, rlLoading, rlOne, rlScan, rlThree and rlTwo fill 0x7f0904cb to 0x7f0904d1. rlOne,
   * rlTwo and rlThree are not in numeric order by their word: Three comes before Two.
   */
  public static final int rl1 = 0x7f0904cb;

  public static final int rlExci = 0x7f0904cc;

  public static final int rlLoading = 0x7f0904cd;

  public static final int rlOne = 0x7f0904ce;

  public static final int rlScan = 0x7f0904cf;

  public static final int rlThree = 0x7f0904d0;

  public static final int rlTwo = 0x7f0904d1;

  public static final int rl_title_bar = 0x7f0904d2;

  /**
   * rootView at 0x7f0904d3 and rootViewBg at 0x7f0904d4 are neighbours but separate, and both
   * differ from llRoot and flRoot.
   */
  public static final int rootView = 0x7f0904d3;

  public static final int rootViewBg = 0x7f0904d4;

  /**
   * round, round_group, round_rect and rounded fill 0x7f0904d5 to 0x7f0904d8. type_round_rect at
   * 0x7f090788 is another distinct value.
   */
  public static final int round = 0x7f0904d5;

  public static final int round_group = 0x7f0904d6;

  public static final int round_rect = 0x7f0904d7;

  public static final int rounded = 0x7f0904d8;

  /**
   * row at 0x7f0904d9, row_index_key at 0x7f0904da and row_reverse at 0x7f0904db are three
   * constants. column and column_reverse lie far earlier.
   */
  public static final int row = 0x7f0904d9;

  public static final int row_index_key = 0x7f0904da;

  public static final int row_reverse = 0x7f0904db;

  public static final int rtl = 0x7f0904dc;

  public static final int rtv_msg_tip = 0x7f0904dd;

  public static final int rvPermissions = 0x7f0904de;

  public static final int rvQuickResult = 0x7f0904df;

  public static final int rv_photos = 0x7f0904e0;

  public static final int save_non_transition_alpha = 0x7f0904e1;

  public static final int save_overlay_view = 0x7f0904e2;

  public static final int sawtooth = 0x7f0904e3;

  public static final int scale = 0x7f0904e4;

  /**
   * scanLayout, scan_parent_view, scan_title, scan_title_landscape and scan_title_layout take
   * 0x7f0904e5 to 0x7f0904e9. title_scan and layout_scan_title are separate values.
   */
  public static final int scanLayout = 0x7f0904e5;

  public static final int scan_parent_view = 0x7f0904e6;

  public static final int scan_title = 0x7f0904e7;

  public static final int scan_title_landscape = 0x7f0904e8;

  public static final int scan_title_layout = 0x7f0904e9;

  /**
   * The scankit_ fields fill 0x7f0904ea to 0x7f0904f5. scankit_decode_failed and
   * scankit_decode_succeeded are two independent constants, not states derived from
   * scankit_decode.
   */
  public static final int scankit_back_img_in_land = 0x7f0904ea;

  public static final int scankit_decode = 0x7f0904eb;

  public static final int scankit_decode_failed = 0x7f0904ec;

  public static final int scankit_decode_succeeded = 0x7f0904ed;

  public static final int scankit_img_btn_in_land = 0x7f0904ee;

  public static final int scankit_launch_product_query = 0x7f0904ef;

  public static final int scankit_quit = 0x7f0904f0;

  public static final int scankit_restart_preview = 0x7f0904f1;

  public static final int scankit_return_scan_result = 0x7f0904f2;

  public static final int scankit_title_frame = 0x7f0904f3;

  public static final int scankit_title_scan_land = 0x7f0904f4;

  public static final int scankit_title_scan_land_level_two = 0x7f0904f5;

  public static final int screen = 0x7f0904f6;

  public static final int scroll = 0x7f0904f7;

  public static final int scrollIndicatorDown = 0x7f0904f8;

  public static final int scrollIndicatorUp = 0x7f0904f9;

  public static final int scrollView = 0x7f0904fa;

  public static final int scrollable = 0x7f0904fb;

  /**
   * The search_ fields run from search_badge at 0x7f0904fc to search_voice_btn at 0x7f090505. They
   * are separate from etSearch, llSearch and the open_search_ group.
   */
  public static final int search_badge = 0x7f0904fc;

  public static final int search_bar = 0x7f0904fd;

  public static final int search_button = 0x7f0904fe;

  public static final int search_close_btn = 0x7f0904ff;

  public static final int search_edit_frame = 0x7f090500;

  public static final int search_go_btn = 0x7f090501;

  public static final int search_mag_icon = 0x7f090502;

  public static final int search_plate = 0x7f090503;

  public static final int search_src_text = 0x7f090504;

  public static final int search_voice_btn = 0x7f090505;

  /**
   * seek_bar at 0x7f090506 and seekbar at 0x7f090507 are distinct constants, and seekbar_value at
   * 0x7f090508 is a third.
   */
  public static final int seek_bar = 0x7f090506;

  public static final int seekbar = 0x7f090507;

  public static final int seekbar_value = 0x7f090508;

  public static final int segment = 0x7f090509;

  public static final int select_click_area = 0x7f09050a;

  public static final int select_dialog_listview = 0x7f09050b;

  public static final int selected = 0x7f09050c;

  public static final int selection_type = 0x7f09050d;

  /**
   * sharedValueSet at 0x7f09050e and sharedValueUnset at 0x7f09050f are separate values, adjacent
   * only by declaration order.
   */
  public static final int sharedValueSet = 0x7f09050e;

  public static final int sharedValueUnset = 0x7f09050f;

  public static final int shortcut = 0x7f090510;

  public static final int showCustom = 0x7f090511;

  public static final int showHome = 0x7f090512;

  public static final int showTitle = 0x7f090513;

  public static final int sin = 0x7f090514;

  public static final int skipCollapsed = 0x7f090515;

  public static final int skipped = 0x7f090516;

  public static final int slide = 0x7f090517;

  /**
   * snackbar_action and snackbar_text (0x7f090518, 0x7f090519) are two constants. action_text and
   * text are separate from both.
   */
  public static final int snackbar_action = 0x7f090518;

  public static final int snackbar_text = 0x7f090519;

  public static final int snap = 0x7f09051a;

  public static final int snapMargins = 0x7f09051b;

  public static final int south = 0x7f09051c;

  /**
   * space_around, space_between and space_evenly are consecutive at 0x7f09051d to 0x7f09051f. None
   * of them is spacer at 0x7f090520.
   */
  public static final int space_around = 0x7f09051d;

  public static final int space_between = 0x7f09051e;

  public static final int space_evenly = 0x7f09051f;

  public static final int spacer = 0x7f090520;

  public static final int special_effects_controller_view_tag = 0x7f090521;

  public static final int spin_kit = 0x7f090522;

  public static final int spinner = 0x7f090523;

  public static final int spline = 0x7f090524;

  public static final int split_action_bar = 0x7f090525;

  /**
   * spread at 0x7f090526 and spread_inside at 0x7f090527 are two values, separate from packed at
   * 0x7f09041b.
   */
  public static final int spread = 0x7f090526;

  public static final int spread_inside = 0x7f090527;

  public static final int spring = 0x7f090528;

  public static final int square = 0x7f090529;

  public static final int src_atop = 0x7f09052a;

  public static final int src_in = 0x7f09052b;

  public static final int src_over = 0x7f09052c;

  public static final int stackHeader = 0x7f09052d;

  public static final int standard = 0x7f09052e;

  /**
   * start at 0x7f09052f differs from flex_start, llStart, ucbStart and startHorizontal. Each
   * carries its own value.
   */
  public static final int start = 0x7f09052f;

  public static final int startHorizontal = 0x7f090530;

  public static final int startToEnd = 0x7f090531;

  public static final int startVertical = 0x7f090532;

  public static final int staticLayout = 0x7f090533;

  public static final int staticPostLayout = 0x7f090534;

  public static final int status_bar_latest_event_content = 0x7f090535;

  public static final int stop = 0x7f090536;

  public static final int stretch = 0x7f090537;

  public static final int subTitle = 0x7f090538;

  public static final int submenuarrow = 0x7f090539;

  public static final int submit_area = 0x7f09053a;

  public static final int supportScrollUp = 0x7f09053b;

  public static final int support_container = 0x7f09053c;

  public static final int surfaceView = 0x7f09053d;

  public static final int sweep = 0x7f09053e;

  public static final int switchWidget = 0x7f09053f;

  public static final int switcher = 0x7f090540;

  public static final int swp = 0x7f090541;

  public static final int swtCutOrDan = 0x7f090542;

  public static final int tabMode = 0x7f090543;

  public static final int tablayout = 0x7f090544;

  public static final int tablizedMultiTextWrapper = 0x7f090545;

  /**
   * The tag_ fields fill 0x7f090546 to 0x7f090559. tag_todo_text_watcher and
   * tag_todo_text_watcher2 to 4 are consecutive, 0x7f090552 to 0x7f090555, yet each is still its
   * own named constant.
   */
  public static final int tag_accessibility_actions = 0x7f090546;

  public static final int tag_accessibility_clickable_spans = 0x7f090547;

  public static final int tag_accessibility_heading = 0x7f090548;

  public static final int tag_accessibility_pane_title = 0x7f090549;

  public static final int tag_group = 0x7f09054a;

  public static final int tag_on_apply_window_listener = 0x7f09054b;

  public static final int tag_on_receive_content_listener = 0x7f09054c;

  public static final int tag_on_receive_content_mime_types = 0x7f09054d;

  public static final int tag_screen_reader_focusable = 0x7f09054e;

  public static final int tag_state_description = 0x7f09054f;

  public static final int tag_stock_type_object = 0x7f090550;

  public static final int tag_textWatcher = 0x7f090551;

  public static final int tag_todo_text_watcher = 0x7f090552;

  public static final int tag_todo_text_watcher2 = 0x7f090553;

  public static final int tag_todo_text_watcher3 = 0x7f090554;

  public static final int tag_todo_text_watcher4 = 0x7f090555;

  public static final int tag_transition_group = 0x7f090556;

  public static final int tag_unhandled_key_event_manager = 0x7f090557;

  public static final int tag_unhandled_key_listeners = 0x7f090558;

  public static final int tag_window_insets_animation_callback = 0x7f090559;

  /**
   * text at 0x7f09055a and text2 at 0x7f09055b are separate. No text1 exists, so the digit does
   * not count from one.
   */
  public static final int text = 0x7f09055a;

  public static final int text2 = 0x7f09055b;

  public static final int textEnd = 0x7f09055c;

  public static final int textSpacerNoButtons = 0x7f09055d;

  public static final int textSpacerNoTitle = 0x7f09055e;

  public static final int textStart = 0x7f09055f;

  public static final int textTop = 0x7f090560;

  /**
   * text_input_end_icon, text_input_error_icon and text_input_start_icon (0x7f090561 to
   * 0x7f090563) are separate from the textinput_ fields that follow. The underscore between text
   * and input gives different names.
   */
  public static final int text_input_end_icon = 0x7f090561;

  public static final int text_input_error_icon = 0x7f090562;

  public static final int text_input_start_icon = 0x7f090563;

  public static final int text_view_scan_album = 0x7f090564;

  public static final int text_view_scan_title = 0x7f090565;

  public static final int textinput_counter = 0x7f090566;

  public static final int textinput_error = 0x7f090567;

  public static final int textinput_helper_text = 0x7f090568;

  public static final int textinput_placeholder = 0x7f090569;

  public static final int textinput_prefix_text = 0x7f09056a;

  public static final int textinput_suffix_text = 0x7f09056b;

  public static final int time = 0x7f09056c;

  public static final int time_marker = 0x7f09056d;

  /**
   * title at 0x7f09056e is separate from tvTitle at 0x7f090713, tv_title at 0x7f09075e,
   * dialog_title at 0x7f090165 and md_title at 0x7f0903c4.
   */
  public static final int title = 0x7f09056e;

  public static final int titleDividerNoCustom = 0x7f09056f;

  public static final int title_bar = 0x7f090570;

  public static final int title_bar_line = 0x7f090571;

  public static final int title_paired_devices = 0x7f090572;

  public static final int title_scan = 0x7f090573;

  public static final int title_scan_level_two = 0x7f090574;

  public static final int title_template = 0x7f090575;

  public static final int toggle = 0x7f090576;

  /**
   * toolbar and toolbar1 are consecutive at 0x7f090577 and 0x7f090578. The digit marks a different
   * field.
   */
  public static final int toolbar = 0x7f090577;

  public static final int toolbar1 = 0x7f090578;

  /**
   * top at 0x7f090579 is the lowercase twin of TOP at 0x7f09002d. topPanel, top_line and
   * top_status_bar are more distinct values.
   */
  public static final int top = 0x7f090579;

  public static final int topPanel = 0x7f09057a;

  public static final int top_line = 0x7f09057b;

  public static final int top_status_bar = 0x7f09057c;

  public static final int touch_outside = 0x7f09057d;

  /**
   * tpvCraft, tpvProgress and tpvTotal run 0x7f09057e to 0x7f090580. They are separate from
   * tvCraft, tvProgress and tvTotal.
   */
  public static final int tpvCraft = 0x7f09057e;

  public static final int tpvProgress = 0x7f09057f;

  public static final int tpvTotal = 0x7f090580;

  /**
   * transitionToEnd and transitionToStart at 0x7f090581 and 0x7f090582 are separate from the
   * transition_ fields after them.
   */
  public static final int transitionToEnd = 0x7f090581;

  public static final int transitionToStart = 0x7f090582;

  public static final int transition_clip = 0x7f090583;

  public static final int transition_current_scene = 0x7f090584;

  public static final int transition_image_transform = 0x7f090585;

  public static final int transition_layout_save = 0x7f090586;

  public static final int transition_pause_alpha = 0x7f090587;

  public static final int transition_position = 0x7f090588;

  public static final int transition_scene_layoutid_cache = 0x7f090589;

  public static final int transition_transform = 0x7f09058a;

  /**
   * triangle at 0x7f09058b is the lowercase twin of TRIANGLE at 0x7f090031.
   */
  public static final int triangle = 0x7f09058b;

  public static final int tv = 0x7f09058c;

  public static final int tv1 = 0x7f09058d;

  public static final int tv10 = 0x7f09058e;

  public static final int tv11 = 0x7f09058f;

  public static final int tv12 = 0x7f090590;

  public static final int tv1Bottom = 0x7f090591;

  public static final int tv1BottomDesc = 0x7f090592;

  public static final int tv1Top = 0x7f090593;

  public static final int tv2 = 0x7f090594;

  public static final int tv2Bottom = 0x7f090595;

  public static final int tv2BottomDesc = 0x7f090596;

  public static final int tv2Top = 0x7f090597;

  public static final int tv3 = 0x7f090598;

  public static final int tv3Bottom = 0x7f090599;

  public static final int tv3BottomDesc = 0x7f09059a;

  public static final int tv3Top = 0x7f09059b;

  public static final int tv4 = 0x7f09059c;

  public static final int tv4Top = 0x7f09059d;

  public static final int tv5 = 0x7f09059e;

  public static final int tv6 = 0x7f09059f;

  public static final int tv7 = 0x7f0905a0;

  public static final int tv8 = 0x7f0905a1;

  public static final int tv9 = 0x7f0905a2;

  /**
   * The tv fields with camelCase words begin at tvAdd, 0x7f0905a3, and run to tvXsReTime at
   * 0x7f090740. Then come the tv_ fields and the lowercase-initial tv fields up to tvworkType.
   */
  public static final int tvAdd = 0x7f0905a3;

  public static final int tvAddExci = 0x7f0905a4;

  public static final int tvAddFactory = 0x7f0905a5;

  /**
   * tvAddImg, tvAddImg1, tvAddImg2 and tvAddImg3 are consecutive at 0x7f0905a6 to 0x7f0905a9.
   * tvAddImgWashBack at 0x7f0905aa is a fifth distinct value.
   */
  public static final int tvAddImg = 0x7f0905a6;

  public static final int tvAddImg1 = 0x7f0905a7;

  public static final int tvAddImg2 = 0x7f0905a8;

  public static final int tvAddImg3 = 0x7f0905a9;

  public static final int tvAddImgWashBack = 0x7f0905aa;

  public static final int tvAddNew = 0x7f0905ab;

  public static final int tvAddVideo = 0x7f0905ac;

  public static final int tvAlbumStatus = 0x7f0905ad;

  public static final int tvAllDone = 0x7f0905ae;

  public static final int tvAllowQty = 0x7f0905af;

  public static final int tvAmount = 0x7f0905b0;

  public static final int tvArchive = 0x7f0905b1;

  public static final int tvAskMessage = 0x7f0905b2;

  public static final int tvBack = 0x7f0905b3;

  public static final int tvBackRecord = 0x7f0905b4;

  public static final int tvBackTime = 0x7f0905b5;

  public static final int tvBagCloth = 0x7f0905b6;

  public static final int tvBatchSend = 0x7f0905b7;

  public static final int tvBedNo = 0x7f0905b8;

  public static final int tvBigClass = 0x7f0905b9;

  public static final int tvBottomMessage = 0x7f0905ba;

  public static final int tvButton = 0x7f0905bb;

  public static final int tvBuyDesc = 0x7f0905bc;

  public static final int tvBuyInfo = 0x7f0905bd;

  public static final int tvBuyLeft = 0x7f0905be;

  public static final int tvBuyRight = 0x7f0905bf;

  public static final int tvBuyTime = 0x7f0905c0;

  public static final int tvBuyUser = 0x7f0905c1;

  public static final int tvCaiDate = 0x7f0905c2;

  public static final int tvCaiDateDesc = 0x7f0905c3;

  public static final int tvCallUserName = 0x7f0905c4;

  public static final int tvCamera = 0x7f0905c5;

  public static final int tvCameraStatus = 0x7f0905c6;

  public static final int tvChangeCraft = 0x7f0905c7;

  public static final int tvChangeTemplate = 0x7f0905c8;

  public static final int tvCheck = 0x7f0905c9;

  public static final int tvChip = 0x7f0905ca;

  public static final int tvChooseEmp = 0x7f0905cb;

  public static final int tvChooseExist = 0x7f0905cc;

  public static final int tvClassName = 0x7f0905cd;

  public static final int tvClassName_1 = 0x7f0905ce;

  public static final int tvClearClient = 0x7f0905cf;

  public static final int tvClearCutNo = 0x7f0905d0;

  public static final int tvClearSewGroup = 0x7f0905d1;

  public static final int tvClearStyle = 0x7f0905d2;

  public static final int tvClient = 0x7f0905d3;

  public static final int tvClientNo = 0x7f0905d4;

  public static final int tvClose = 0x7f0905d5;

  public static final int tvColor = 0x7f0905d6;

  public static final int tvColorDesc = 0x7f0905d7;

  public static final int tvComposeQty = 0x7f0905d8;

  public static final int tvConfirmDate = 0x7f0905d9;

  public static final int tvCraft = 0x7f0905da;

  public static final int tvCraftCount = 0x7f0905db;

  public static final int tvCraftDesc = 0x7f0905dc;

  public static final int tvCraftHint = 0x7f0905dd;

  public static final int tvCraftIndex = 0x7f0905de;

  public static final int tvCraftInfo = 0x7f0905df;

  public static final int tvCraftListDesc = 0x7f0905e0;

  public static final int tvCraftName = 0x7f0905e1;

  public static final int tvCraftPrice = 0x7f0905e2;

  public static final int tvCraftProgressLabel = 0x7f0905e3;

  public static final int tvCraftRemark = 0x7f0905e4;

  public static final int tvCraftSum = 0x7f0905e5;

  public static final int tvCraftText = 0x7f0905e6;

  public static final int tvCreate = 0x7f0905e7;

  public static final int tvCurrentSelect = 0x7f0905e8;

  public static final int tvCurrentTemplate = 0x7f0905e9;

  public static final int tvCustomer = 0x7f0905ea;

  public static final int tvCutColor = 0x7f0905eb;

  public static final int tvCutNo = 0x7f0905ec;

  public static final int tvCutNoDesc = 0x7f0905ed;

  public static final int tvCutQty = 0x7f0905ee;

  public static final int tvCutRecordDesc = 0x7f0905ef;

  public static final int tvCutRecordHint = 0x7f0905f0;

  public static final int tvCutTime = 0x7f0905f1;

  public static final int tvCutTimeDesc = 0x7f0905f2;

  /**
   * tvDan at 0x7f0905f3, tvLantaNia at 0x7f0905f4 and tvDanInfo at 0x7f0905f5 show that values
   * follow declaration order whatever the names are. Code cannot infer a field's value from where
   * its name would sort.
   */
  public static final int tvDan = 0x7f0905f3;

  public static final int tvLantaNia = 0x7f0905f4;

  public static final int tvDanInfo = 0x7f0905f5;

  /**
   * tvDanInfo1 at 0x7f0905f6 follows tvDanInfo. Unlike the btn names ending in 1, it has a twin
   * without the digit, but the two are still separate constants.
   */
  public static final int tvDanInfo1 = 0x7f0905f6;

  public static final int tvDanhao = 0x7f0905f7;

  /**
   * tvDate, tvDateEnd, tvDateImpl, tvDateSimple and tvDateStart run 0x7f0905f8 to 0x7f0905fc.
   * tv_date_end and tv_date_start at 0x7f090748 and 0x7f090749 are further separate values.
   */
  public static final int tvDate = 0x7f0905f8;

  public static final int tvDateEnd = 0x7f0905f9;

  public static final int tvDateImpl = 0x7f0905fa;

  public static final int tvDateSimple = 0x7f0905fb;

  public static final int tvDateStart = 0x7f0905fc;

  public static final int tvDays = 0x7f0905fd;

  public static final int tvDeadLine = 0x7f0905fe;

  public static final int tvDeadLineDate = 0x7f0905ff;

  public static final int tvDeadLineDesc = 0x7f090600;

  public static final int tvDebugView = 0x7f090601;

  public static final int tvDefault = 0x7f090602;

  public static final int tvDefaultSewFactory = 0x7f090603;

  public static final int tvDel = 0x7f090604;

  public static final int tvDelete = 0x7f090605;

  public static final int tvDelivery = 0x7f090606;

  public static final int tvDeliveryDate = 0x7f090607;

  /**
   * tvDeparment, tvDepart, tvDepartCode, tvDepartment and tvDept fill 0x7f090608 to 0x7f09060c.
   * Each is its own constant, so the exact spelling selects the value.
   */
  public static final int tvDeparment = 0x7f090608;

  public static final int tvDepart = 0x7f090609;

  public static final int tvDepartCode = 0x7f09060a;

  public static final int tvDepartment = 0x7f09060b;

  public static final int tvDept = 0x7f09060c;

  public static final int tvDesc = 0x7f09060d;

  public static final int tvDescReal = 0x7f09060e;

  public static final int tvDescription = 0x7f09060f;

  public static final int tvDesignFabricContentDesc = 0x7f090610;

  public static final int tvDesignFabricCoverDesc = 0x7f090611;

  public static final int tvDesignFabricGramWeightDesc = 0x7f090612;

  public static final int tvDesignFabricShrinkRateDesc = 0x7f090613;

  public static final int tvDesignLeft = 0x7f090614;

  public static final int tvDesignRight = 0x7f090615;

  public static final int tvDestFactory = 0x7f090616;

  public static final int tvDestFactoryDesc = 0x7f090617;

  public static final int tvDetailMeta = 0x7f090618;

  public static final int tvDetailPrice = 0x7f090619;

  public static final int tvDetailQty = 0x7f09061a;

  public static final int tvDetailStyle = 0x7f09061b;

  public static final int tvDetailTitle = 0x7f09061c;

  public static final int tvDevelopStatus = 0x7f09061d;

  public static final int tvDevelopTestPlateComment = 0x7f09061e;

  public static final int tvDialogContent = 0x7f09061f;

  public static final int tvDialogTitle = 0x7f090620;

  public static final int tvDropdownClear = 0x7f090621;

  public static final int tvDropdownConfirm = 0x7f090622;

  public static final int tvDropdownNoOption = 0x7f090623;

  public static final int tvDropdownTitle = 0x7f090624;

  public static final int tvDuty = 0x7f090625;

  public static final int tvEdit = 0x7f090626;

  public static final int tvEditList = 0x7f090627;

  public static final int tvEmp = 0x7f090628;

  public static final int tvEmployee = 0x7f090629;

  public static final int tvEmptySub = 0x7f09062a;

  public static final int tvEmptyTitle = 0x7f09062b;

  public static final int tvEndQty = 0x7f09062c;

  public static final int tvEndTime = 0x7f09062d;

  public static final int tvError = 0x7f09062e;

  public static final int tvEtDate = 0x7f09062f;

  public static final int tvEtDateDesc = 0x7f090630;

  public static final int tvEtNum = 0x7f090631;

  public static final int tvEtWashBackHint = 0x7f090632;

  public static final int tvEtWashBackTime = 0x7f090633;

  public static final int tvEtWashBackTimeDesc = 0x7f090634;

  public static final int tvExci = 0x7f090635;

  public static final int tvExciClass = 0x7f090636;

  /**
   * tvExciHeader at 0x7f090637 is separate from llExciHeader at 0x7f090325 and llExciHeaderReal at
   * 0x7f090326.
   */
  public static final int tvExciHeader = 0x7f090637;

  public static final int tvExciName = 0x7f090638;

  public static final int tvExciPrice = 0x7f090639;

  public static final int tvExcipientClass = 0x7f09063a;

  public static final int tvExcipientSpecs = 0x7f09063b;

  public static final int tvFabric = 0x7f09063c;

  public static final int tvFabricCost = 0x7f09063d;

  public static final int tvFabricDate = 0x7f09063e;

  public static final int tvFabricFactory = 0x7f09063f;

  /**
   * tvFabricNo at 0x7f090640 and tvfabricNo at 0x7f09077c differ only in the case of one letter.
   * They are separate fields more than 300 positions apart.
   */
  public static final int tvFabricNo = 0x7f090640;

  public static final int tvFabricNum = 0x7f090641;

  public static final int tvFabricRcvDate = 0x7f090642;

  public static final int tvFabricUnit = 0x7f090643;

  public static final int tvFactory = 0x7f090644;

  public static final int tvFactoryCodeImpl = 0x7f090645;

  public static final int tvFactoryIn = 0x7f090646;

  public static final int tvFactoryLabel = 0x7f090647;

  public static final int tvFactoryName = 0x7f090648;

  public static final int tvFactoryOut = 0x7f090649;

  public static final int tvFill = 0x7f09064a;

  public static final int tvFilterBadge = 0x7f09064b;

  public static final int tvFilterClient = 0x7f09064c;

  public static final int tvFilterSewGroup = 0x7f09064d;

  public static final int tvFinishTime = 0x7f09064e;

  public static final int tvFinishTimeOverEarly = 0x7f09064f;

  public static final int tvFlowName = 0x7f090650;

  public static final int tvFlowStatus = 0x7f090651;

  public static final int tvFlowType = 0x7f090652;

  public static final int tvFooter = 0x7f090653;

  public static final int tvGroup = 0x7f090654;

  public static final int tvGyEtTime = 0x7f090655;

  public static final int tvGyReTime = 0x7f090656;

  public static final int tvHeader = 0x7f090657;

  public static final int tvHeaderOperate = 0x7f090658;

  public static final int tvHeaderOperate1 = 0x7f090659;

  public static final int tvHeaderRight = 0x7f09065a;

  /**
   * tvHeaderTitle at 0x7f09065b is separate from header_title at 0x7f090289, tvHeader at
   * 0x7f090657 and tvHeaderRight at 0x7f09065a.
   */
  public static final int tvHeaderTitle = 0x7f09065b;

  public static final int tvHint = 0x7f09065c;

  public static final int tvHintBottom = 0x7f09065d;

  public static final int tvIconQty = 0x7f09065e;

  public static final int tvIconRoll = 0x7f09065f;

  public static final int tvImage = 0x7f090660;

  public static final int tvImgDesc = 0x7f090661;

  public static final int tvInStoreDate = 0x7f090662;

  public static final int tvInStoreInfo = 0x7f090663;

  public static final int tvInStoreNo = 0x7f090664;

  public static final int tvIndex = 0x7f090665;

  public static final int tvInfo = 0x7f090666;

  /**
   * tvInfoTitle1 to tvInfoTitle6 are consecutive at 0x7f090667 to 0x7f09066c. Here the digit does
   * match the offset from tvInfoTitle1, but only because nothing else is declared between them.
   */
  public static final int tvInfoTitle1 = 0x7f090667;

  public static final int tvInfoTitle2 = 0x7f090668;

  public static final int tvInfoTitle3 = 0x7f090669;

  public static final int tvInfoTitle4 = 0x7f09066a;

  public static final int tvInfoTitle5 = 0x7f09066b;

  public static final int tvInfoTitle6 = 0x7f09066c;

  public static final int tvInputRecord = 0x7f09066d;

  public static final int tvInputTotal = 0x7f09066e;

  public static final int tvInputTotalAmount = 0x7f09066f;

  public static final int tvIssued = 0x7f090670;

  public static final int tvIssuedDate = 0x7f090671;

  public static final int tvLabel = 0x7f090672;

  public static final int tvLalian = 0x7f090673;

  public static final int tvLastConnect = 0x7f090674;

  public static final int tvLeft = 0x7f090675;

  public static final int tvLineColor = 0x7f090676;

  public static final int tvLocation = 0x7f090677;

  public static final int tvLoginInfo = 0x7f090678;

  public static final int tvMainInfo = 0x7f090679;

  public static final int tvMakeDan = 0x7f09067a;

  public static final int tvMakeDanDate = 0x7f09067b;

  public static final int tvMakeDate = 0x7f09067c;

  public static final int tvManager = 0x7f09067d;

  public static final int tvMarkerFactory = 0x7f09067e;

  public static final int tvMarkerSingleNum = 0x7f09067f;

  public static final int tvMaterial = 0x7f090680;

  public static final int tvMeta = 0x7f090681;

  public static final int tvMonth = 0x7f090682;

  public static final int tvName = 0x7f090683;

  public static final int tvNote = 0x7f090684;

  public static final int tvNotice = 0x7f090685;

  public static final int tvNotify = 0x7f090686;

  public static final int tvOneKeyToPack = 0x7f090687;

  public static final int tvOneKeyToRestore = 0x7f090688;

  public static final int tvOpener = 0x7f090689;

  public static final int tvOperate = 0x7f09068a;

  public static final int tvOption = 0x7f09068b;

  public static final int tvOrderDate = 0x7f09068c;

  public static final int tvOrderNo = 0x7f09068d;

  public static final int tvOrderNumber = 0x7f09068e;

  public static final int tvOrderQty = 0x7f09068f;

  public static final int tvOrderSummary = 0x7f090690;

  public static final int tvOrderer = 0x7f090691;

  public static final int tvOther = 0x7f090692;

  public static final int tvOthers = 0x7f090693;

  public static final int tvOutStoreDate = 0x7f090694;

  public static final int tvOutStoreNo = 0x7f090695;

  public static final int tvPackAccessoryTime = 0x7f090696;

  public static final int tvPackCheckTime = 0x7f090697;

  public static final int tvPackCraft = 0x7f090698;

  public static final int tvPackCraftHint = 0x7f090699;

  public static final int tvPackCraftText = 0x7f09069a;

  public static final int tvPackDesc = 0x7f09069b;

  public static final int tvPackErrQtyDesc = 0x7f09069c;

  public static final int tvPackFactory = 0x7f09069d;

  public static final int tvPackQtyDesc = 0x7f09069e;

  public static final int tvPackTime = 0x7f09069f;

  public static final int tvPatterNo = 0x7f0906a0;

  public static final int tvPatternLeft = 0x7f0906a1;

  public static final int tvPatternRight = 0x7f0906a2;

  public static final int tvPic = 0x7f0906a3;

  public static final int tvPicDesc = 0x7f0906a4;

  public static final int tvPlanInfo = 0x7f0906a5;

  public static final int tvPlateCarLeft = 0x7f0906a6;

  public static final int tvPlateCarRight = 0x7f0906a7;

  public static final int tvPlateFabricTime = 0x7f0906a8;

  public static final int tvPlateMarkerTimee = 0x7f0906a9;

  public static final int tvPlatePatternTime = 0x7f0906aa;

  public static final int tvPlateShrinkTime = 0x7f0906ab;

  public static final int tvPrice = 0x7f0906ac;

  public static final int tvPriceDestDesc = 0x7f0906ad;

  public static final int tvPrivacy = 0x7f0906ae;

  public static final int tvProgessDesc = 0x7f0906af;

  public static final int tvProgress = 0x7f0906b0;

  public static final int tvProgressLabel = 0x7f0906b1;

  public static final int tvProgressName = 0x7f0906b2;

  public static final int tvProgressTime = 0x7f0906b3;

  public static final int tvQcLeft = 0x7f0906b4;

  public static final int tvQcProgress = 0x7f0906b5;

  public static final int tvQcRight = 0x7f0906b6;

  public static final int tvQcTime = 0x7f0906b7;

  public static final int tvQcTimeImpl = 0x7f0906b8;

  public static final int tvQty = 0x7f0906b9;

  public static final int tvQuestion = 0x7f0906ba;

  public static final int tvQuickEmpty = 0x7f0906bb;

  public static final int tvRatio = 0x7f0906bc;

  public static final int tvReDate = 0x7f0906bd;

  public static final int tvReDateDesc = 0x7f0906be;

  public static final int tvReceiveTime = 0x7f0906bf;

  public static final int tvReceiver = 0x7f0906c0;

  public static final int tvRecord = 0x7f0906c1;

  public static final int tvRecordInfo = 0x7f0906c2;

  /**
   * tvRemakr at 0x7f0906c3 and tvRemark at 0x7f0906c4 are two distinct constants. tvRemarkDesc
   * follows as a third.
   */
  public static final int tvRemakr = 0x7f0906c3;

  public static final int tvRemark = 0x7f0906c4;

  public static final int tvRemarkDesc = 0x7f0906c5;

  public static final int tvRest = 0x7f0906c6;

  public static final int tvResult = 0x7f0906c7;

  public static final int tvRight = 0x7f0906c8;

  public static final int tvRight2 = 0x7f0906c9;

  public static final int tvRightMenu = 0x7f0906ca;

  public static final int tvRole = 0x7f0906cb;

  public static final int tvSave = 0x7f0906cc;

  public static final int tvSdDay = 0x7f0906cd;

  public static final int tvSdDayText = 0x7f0906ce;

  public static final int tvSdName = 0x7f0906cf;

  public static final int tvSdTime = 0x7f0906d0;

  public static final int tvSelect = 0x7f0906d1;

  public static final int tvSelect1 = 0x7f0906d2;

  public static final int tvSelect2 = 0x7f0906d3;

  public static final int tvSelectDept = 0x7f0906d4;

  public static final int tvSendTime = 0x7f0906d5;

  public static final int tvSendWash = 0x7f0906d6;

  public static final int tvSewDesc = 0x7f0906d7;

  public static final int tvSewFactory = 0x7f0906d8;

  public static final int tvSewFactoryDesc = 0x7f0906d9;

  public static final int tvSewFactoryGroup = 0x7f0906da;

  public static final int tvSewFactoryGroups = 0x7f0906db;

  public static final int tvSewGroup = 0x7f0906dc;

  public static final int tvSewOutFactory = 0x7f0906dd;

  public static final int tvSewQtyDesc = 0x7f0906de;

  public static final int tvSewSpecify = 0x7f0906df;

  public static final int tvSewTime = 0x7f0906e0;

  public static final int tvShipDate = 0x7f0906e1;

  public static final int tvShipHandler = 0x7f0906e2;

  public static final int tvShortWash = 0x7f0906e3;

  public static final int tvShowBarcode = 0x7f0906e4;

  public static final int tvShowCraftHint = 0x7f0906e5;

  public static final int tvShowHint = 0x7f0906e6;

  public static final int tvShowMore = 0x7f0906e7;

  /**
   * tvSize at 0x7f0906e8 and tvSizeLise at 0x7f0906e9 are separate values. btnSize and
   * btnChooseSize are unrelated to both.
   */
  public static final int tvSize = 0x7f0906e8;

  public static final int tvSizeLise = 0x7f0906e9;

  public static final int tvSltOption = 0x7f0906ea;

  public static final int tvSource = 0x7f0906eb;

  public static final int tvSpecFactoryInfo = 0x7f0906ec;

  public static final int tvSpeed = 0x7f0906ed;

  public static final int tvStartPackText = 0x7f0906ee;

  public static final int tvStartQty = 0x7f0906ef;

  public static final int tvStartTime = 0x7f0906f0;

  public static final int tvState = 0x7f0906f1;

  public static final int tvStateDesc = 0x7f0906f2;

  public static final int tvStateInfo = 0x7f0906f3;

  public static final int tvStepName = 0x7f0906f4;

  public static final int tvStockArea = 0x7f0906f5;

  public static final int tvStockAreaDesc = 0x7f0906f6;

  public static final int tvStore = 0x7f0906f7;

  public static final int tvStoreOut = 0x7f0906f8;

  public static final int tvStyle = 0x7f0906f9;

  public static final int tvStyleName = 0x7f0906fa;

  public static final int tvStyleNo = 0x7f0906fb;

  public static final int tvStyleNumber = 0x7f0906fc;

  public static final int tvSubDepart = 0x7f0906fd;

  public static final int tvSubName = 0x7f0906fe;

  public static final int tvSubText = 0x7f0906ff;

  public static final int tvSubTime = 0x7f090700;

  /**
   * tvSubTitle at 0x7f090701, tvSubtitle at 0x7f090704 and subTitle at 0x7f090538 are three
   * different constants, told apart only by case and prefix.
   */
  public static final int tvSubTitle = 0x7f090701;

  public static final int tvSubmitCount = 0x7f090702;

  public static final int tvSubmitSum = 0x7f090703;

  public static final int tvSubtitle = 0x7f090704;

  public static final int tvSum = 0x7f090705;

  public static final int tvSum1 = 0x7f090706;

  public static final int tvSummary = 0x7f090707;

  /**
   * tvSuppier at 0x7f090708 and tvSupplier at 0x7f090709 are consecutive but separate fields. Each
   * name gives only its own value.
   */
  public static final int tvSuppier = 0x7f090708;

  public static final int tvSupplier = 0x7f090709;

  public static final int tvSwitch = 0x7f09070a;

  public static final int tvSysInfo = 0x7f09070b;

  public static final int tvSystemTemplateHint = 0x7f09070c;

  public static final int tvTaskNo = 0x7f09070d;

  public static final int tvTaskStyle = 0x7f09070e;

  public static final int tvTemplateCraft = 0x7f09070f;

  public static final int tvTestInfo = 0x7f090710;

  public static final int tvTestPlateComment = 0x7f090711;

  public static final int tvTime = 0x7f090712;

  /**
   * tvTitle at 0x7f090713 comes before tvTitle1 to tvTitle5 at 0x7f090714 to 0x7f090718, then
   * tvTitleEn and tvTitleZh. tvTitle1 is tvTitle plus 1 only by position, not by any rule that
   * holds across the table.
   */
  public static final int tvTitle = 0x7f090713;

  public static final int tvTitle1 = 0x7f090714;

  public static final int tvTitle2 = 0x7f090715;

  public static final int tvTitle3 = 0x7f090716;

  public static final int tvTitle4 = 0x7f090717;

  public static final int tvTitle5 = 0x7f090718;

  public static final int tvTitleEn = 0x7f090719;

  public static final int tvTitleZh = 0x7f09071a;

  public static final int tvTotal = 0x7f09071b;

  public static final int tvTotalInput = 0x7f09071c;

  public static final int tvTotalInventory = 0x7f09071d;

  public static final int tvTotalProgressLabel = 0x7f09071e;

  public static final int tvTracker = 0x7f09071f;

  public static final int tvType = 0x7f090720;

  public static final int tvUcb = 0x7f090721;

  public static final int tvUndone = 0x7f090722;

  public static final int tvUnit = 0x7f090723;

  public static final int tvUnitPrice = 0x7f090724;

  public static final int tvUpdateCheck = 0x7f090725;

  public static final int tvUseFabricInfo = 0x7f090726;

  public static final int tvUser = 0x7f090727;

  public static final int tvUserDate = 0x7f090728;

  public static final int tvValue = 0x7f090729;

  public static final int tvVersion = 0x7f09072a;

  public static final int tvVideoDesc = 0x7f09072b;

  public static final int tvWahshRecordDesc = 0x7f09072c;

  public static final int tvWahshRecordSum = 0x7f09072d;

  public static final int tvWashBackDescReal = 0x7f09072e;

  public static final int tvWashBackQtyDesc = 0x7f09072f;

  public static final int tvWashBackTime = 0x7f090730;

  public static final int tvWashBackTimeDesc = 0x7f090731;

  public static final int tvWashFactory = 0x7f090732;

  public static final int tvWashFactoryDesc = 0x7f090733;

  public static final int tvWashLeft = 0x7f090734;

  public static final int tvWashReturnQtyDesc = 0x7f090735;

  public static final int tvWashRight = 0x7f090736;

  public static final int tvWashSendDesc = 0x7f090737;

  public static final int tvWashSendQtyDesc = 0x7f090738;

  public static final int tvWashSendTime = 0x7f090739;

  public static final int tvWashSendTimeDesc = 0x7f09073a;

  public static final int tvWashStatus = 0x7f09073b;

  public static final int tvWashTime = 0x7f09073c;

  public static final int tvWashType = 0x7f09073d;

  public static final int tvWrap = 0x7f09073e;

  public static final int tvXsEtTime = 0x7f09073f;

  public static final int tvXsReTime = 0x7f090740;

  /**
   * The tv_ fields run from tv_audio_name at 0x7f090741 to tv_washFactory at 0x7f090761.
   * tv_washFactory and tvWashFactory at 0x7f090732 are separate constants.
   */
  public static final int tv_audio_name = 0x7f090741;

  public static final int tv_cancel = 0x7f090742;

  public static final int tv_confirm = 0x7f090743;

  public static final int tv_content = 0x7f090744;

  public static final int tv_current_data_time = 0x7f090745;

  public static final int tv_current_time = 0x7f090746;

  public static final int tv_data_empty = 0x7f090747;

  public static final int tv_date_end = 0x7f090748;

  public static final int tv_date_start = 0x7f090749;

  public static final int tv_dir_count = 0x7f09074a;

  public static final int tv_dir_name = 0x7f09074b;

  public static final int tv_duration = 0x7f09074c;

  public static final int tv_editer = 0x7f09074d;

  public static final int tv_editer_img = 0x7f09074e;

  public static final int tv_employee = 0x7f09074f;

  public static final int tv_folder_name = 0x7f090750;

  public static final int tv_media_tag = 0x7f090751;

  public static final int tv_pager_indicator = 0x7f090752;

  public static final int tv_permission_description_message = 0x7f090753;

  public static final int tv_prompt = 0x7f090754;

  public static final int tv_record = 0x7f090755;

  public static final int tv_record_img = 0x7f090756;

  public static final int tv_save = 0x7f090757;

  public static final int tv_select_tag = 0x7f090758;

  public static final int tv_selected_factory = 0x7f090759;

  public static final int tv_sure = 0x7f09075a;

  public static final int tv_tab_title = 0x7f09075b;

  public static final int tv_text = 0x7f09075c;

  public static final int tv_tinted_spinner = 0x7f09075d;

  /**
   * tv_title at 0x7f09075e is separate from tvTitle and title. Whichever name a reference uses
   * decides the value it gets.
   */
  public static final int tv_title = 0x7f09075e;

  public static final int tv_total_duration = 0x7f09075f;

  public static final int tv_warnday = 0x7f090760;

  public static final int tv_washFactory = 0x7f090761;

  /**
   * The tv fields with a lowercase first word start at tvbanQty, 0x7f090762, and end at
   * tvworkType, 0x7f090784. tvpackQty at 0x7f09077f is separate from etPackQty and etpackQty.
   */
  public static final int tvbanQty = 0x7f090762;

  public static final int tvcutLabu = 0x7f090763;

  public static final int tvcutMaiLen = 0x7f090764;

  public static final int tvcutPerUsage = 0x7f090765;

  public static final int tvcutRemain = 0x7f090766;

  public static final int tvdesignClothBagColorDesc = 0x7f090767;

  /**
   * The tvdesignEmbroider, tvdesignFabric and tvdesignPrint fields run 0x7f090768 to 0x7f090777.
   * Each Time field is followed by a matching TimeDesc field, but each pair is two independent
   * constants.
   */
  public static final int tvdesignEmbroiderEtBackTime = 0x7f090768;

  public static final int tvdesignEmbroiderEtBackTimeDesc = 0x7f090769;

  public static final int tvdesignEmbroiderReBackTime = 0x7f09076a;

  public static final int tvdesignEmbroiderReBackTimeDesc = 0x7f09076b;

  public static final int tvdesignEmbroiderSendTime = 0x7f09076c;

  public static final int tvdesignEmbroiderSendTimeDesc = 0x7f09076d;

  public static final int tvdesignFabricFactoryId = 0x7f09076e;

  public static final int tvdesignFabricIssuedTime = 0x7f09076f;

  public static final int tvdesignFabricIssuedTimeDesc = 0x7f090770;

  public static final int tvdesignFabricNoDesc = 0x7f090771;

  public static final int tvdesignPrintEtBackTime = 0x7f090772;

  public static final int tvdesignPrintEtBackTimeDesc = 0x7f090773;

  public static final int tvdesignPrintReBackTime = 0x7f090774;

  public static final int tvdesignPrintReBackTimeDesc = 0x7f090775;

  public static final int tvdesignPrintSendTime = 0x7f090776;

  public static final int tvdesignPrintSendTimeDesc = 0x7f090777;

  public static final int tvdesignTestPlateCommentDesc = 0x7f090778;

  public static final int tvdownVersionTime = 0x7f090779;

  public static final int tvdownVersionTimeDesc = 0x7f09077a;

  public static final int tvfabricErrQty = 0x7f09077b;

  public static final int tvfabricNo = 0x7f09077c;

  public static final int tvlossNum = 0x7f09077d;

  public static final int tvmaterielErrQty = 0x7f09077e;

  public static final int tvpackQty = 0x7f09077f;

  public static final int tvsewErrQty = 0x7f090780;

  public static final int tvsingleNum = 0x7f090781;

  public static final int tvvSewTimeDesc = 0x7f090782;

  public static final int tvwashErrQty = 0x7f090783;

  public static final int tvworkType = 0x7f090784;

  /**
   * type_circle, type_fill_circle, type_rect and type_round_rect fill 0x7f090785 to 0x7f090788.
   * They are separate from circle, Circle and round_rect.
   */
  public static final int type_circle = 0x7f090785;

  public static final int type_fill_circle = 0x7f090786;

  public static final int type_rect = 0x7f090787;

  public static final int type_round_rect = 0x7f090788;

  public static final int ucb = 0x7f090789;

  /**
   * The ucb fields with camelCase words run from ucbAllDone at 0x7f09078a to ucbWashFlag at
   * 0x7f0907b2. ucbDone, ucbDoneOk and ucbDoneWashBack are three consecutive but separate values.
   */
  public static final int ucbAllDone = 0x7f09078a;

  public static final int ucbArea = 0x7f09078b;

  public static final int ucbCutFlag = 0x7f09078c;

  public static final int ucbDoeNotOK = 0x7f09078d;

  public static final int ucbDone = 0x7f09078e;

  public static final int ucbDoneOk = 0x7f09078f;

  public static final int ucbDoneWashBack = 0x7f090790;

  public static final int ucbExciArrive = 0x7f090791;

  public static final int ucbFinalProduct = 0x7f090792;

  public static final int ucbFirstFlag = 0x7f090793;

  public static final int ucbInStockDirect = 0x7f090794;

  public static final int ucbInStore = 0x7f090795;

  public static final int ucbInputEnd = 0x7f090796;

  public static final int ucbJiaji = 0x7f090797;

  public static final int ucbJine = 0x7f090798;

  public static final int ucbMakeProcess = 0x7f090799;

  public static final int ucbName = 0x7f09079a;

  public static final int ucbNormal = 0x7f09079b;

  public static final int ucbOptionOnlyBack = 0x7f09079c;

  public static final int ucbOptionRestMode = 0x7f09079d;

  public static final int ucbPackAccessoryFlag = 0x7f09079e;

  /**
   * ucbPackCheckFalg, ucbPlateFabricFalg, ucbPlateMarkerFalg and ucbPlatePatternFalg are declared
   * with the spelling shown. References must match it exactly to compile.
   */
  public static final int ucbPackCheckFalg = 0x7f09079f;

  public static final int ucbPackCraft = 0x7f0907a0;

  public static final int ucbPackFlag = 0x7f0907a1;

  public static final int ucbPlateFabricFalg = 0x7f0907a2;

  public static final int ucbPlateMarkerFalg = 0x7f0907a3;

  public static final int ucbPlatePatternFalg = 0x7f0907a4;

  public static final int ucbPlateShrinkFlag = 0x7f0907a5;

  public static final int ucbQuantity = 0x7f0907a6;

  public static final int ucbSelect = 0x7f0907a7;

  public static final int ucbSewFlag = 0x7f0907a8;

  public static final int ucbStart = 0x7f0907a9;

  public static final int ucbStartCut = 0x7f0907aa;

  public static final int ucbStartPack = 0x7f0907ab;

  public static final int ucbState = 0x7f0907ac;

  public static final int ucbToPack = 0x7f0907ad;

  public static final int ucbTodo = 0x7f0907ae;

  public static final int ucbTwo = 0x7f0907af;

  public static final int ucbVerifyState = 0x7f0907b0;

  public static final int ucbWarn = 0x7f0907b1;

  public static final int ucbWashFlag = 0x7f0907b2;

  /**
   * unchecked at 0x7f0907b3 is independent of checked at 0x7f090123. Neither is derived from the
   * other.
   */
  public static final int unchecked = 0x7f0907b3;

  public static final int uniform = 0x7f0907b4;

  public static final int unitPrice = 0x7f0907b5;

  public static final int unlabeled = 0x7f0907b6;

  public static final int up = 0x7f0907b7;

  public static final int useLogo = 0x7f0907b8;

  /**
   * utvBottomIconView, utvLeftIconView, utvRightIconView and utvTopIconView run 0x7f0907b9 to
   * 0x7f0907bc. Their order follows the names, not a top, right, bottom, left layout.
   */
  public static final int utvBottomIconView = 0x7f0907b9;

  public static final int utvLeftIconView = 0x7f0907ba;

  public static final int utvRightIconView = 0x7f0907bb;

  public static final int utvTopIconView = 0x7f0907bc;

  public static final int vBottom = 0x7f0907bd;

  public static final int vColor = 0x7f0907be;

  public static final int vColor_1 = 0x7f0907bf;

  public static final int vDot = 0x7f0907c0;

  /**
   * vGap1 and vGap2 are consecutive at 0x7f0907c1 and 0x7f0907c2. vLine, vLineBottom, vLineMiddle,
   * vLineTitle and vLineVideo follow as separate values.
   */
  public static final int vGap1 = 0x7f0907c1;

  public static final int vGap2 = 0x7f0907c2;

  public static final int vLine = 0x7f0907c3;

  public static final int vLineBottom = 0x7f0907c4;

  public static final int vLineMiddle = 0x7f0907c5;

  public static final int vLineTitle = 0x7f0907c6;

  public static final int vLineVideo = 0x7f0907c7;

  public static final int vMask = 0x7f0907c8;

  public static final int vParent = 0x7f0907c9;

  public static final int v_selected = 0x7f0907ca;

  /**
   * vertical at 0x7f0907cb and vertical_only at 0x7f0907cc are separate, and vertical_view_pager
   * at 0x7f0907cd is a third.
   */
  public static final int vertical = 0x7f0907cb;

  public static final int vertical_only = 0x7f0907cc;

  public static final int vertical_view_pager = 0x7f0907cd;

  /**
   * video_choose_layout, video_cutter_layout, video_line, video_publish_layout and
   * video_record_layout run 0x7f0907ce to 0x7f0907d2. video_line differs from vLineVideo.
   */
  public static final int video_choose_layout = 0x7f0907ce;

  public static final int video_cutter_layout = 0x7f0907cf;

  public static final int video_line = 0x7f0907d0;

  public static final int video_publish_layout = 0x7f0907d1;

  public static final int video_record_layout = 0x7f0907d2;

  public static final int viewBorder = 0x7f0907d3;

  public static final int view_offset_helper = 0x7f0907d4;

  public static final int view_pager = 0x7f0907d5;

  public static final int view_transition = 0x7f0907d6;

  /**
   * The four view_tree_ fields fill 0x7f0907d7 to 0x7f0907da. Each is an ordinary int, and reading
   * it changes no state.
   */
  public static final int view_tree_lifecycle_owner = 0x7f0907d7;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f0907d8;

  public static final int view_tree_saved_state_registry_owner = 0x7f0907d9;

  public static final int view_tree_view_model_store_owner = 0x7f0907da;

  public static final int viewfinderView = 0x7f0907db;

  public static final int visible = 0x7f0907dc;

  public static final int visible_removing_fragment_view_tag = 0x7f0907dd;

  public static final int vp_photos = 0x7f0907de;

  public static final int vv_divider = 0x7f0907df;

  /**
   * webView1 at 0x7f0907e0 has no webView0 or plain webView twin. web_filechooser at 0x7f0907e1 is
   * separate from the bt_filechooser_ fields.
   */
  public static final int webView1 = 0x7f0907e0;

  public static final int web_filechooser = 0x7f0907e1;

  public static final int west = 0x7f0907e2;

  public static final int withText = 0x7f0907e3;

  public static final int with_icon = 0x7f0907e4;

  public static final int withinBounds = 0x7f0907e5;

  /**
   * wrap, wrap_content, wrap_content_constrained and wrap_reverse fill 0x7f0907e6 to 0x7f0907e9.
   * nowrap at 0x7f090405 and tvWrap at 0x7f09073e are separate.
   */
  public static final int wrap = 0x7f0907e6;

  public static final int wrap_content = 0x7f0907e7;

  public static final int wrap_content_constrained = 0x7f0907e8;

  public static final int wrap_reverse = 0x7f0907e9;

  public static final int wsvQuickSearch = 0x7f0907ea;

  public static final int x_left = 0x7f0907eb;

  public static final int x_right = 0x7f0907ec;

  /**
   * xpopup_divider, xpopup_divider1 and xpopup_divider2 are consecutive at 0x7f0907ed to
   * 0x7f0907ef. The plain name comes first and the digits follow.
   */
  public static final int xpopup_divider = 0x7f0907ed;

  public static final int xpopup_divider1 = 0x7f0907ee;

  public static final int xpopup_divider2 = 0x7f0907ef;

  /**
   * year holds the highest value, 0x7f0907f0, exactly 2032 above ALT. A field added after it
   * without renumbering the others would take 0x7f0907f1 if the one-step pattern is kept.
   */
  public static final int year = 0x7f0907f0;
}
