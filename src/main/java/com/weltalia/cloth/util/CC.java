/*
 * Holds app color values read once from resources through ContextKeeper's context, plus two
 * helpers that look up any color id on demand. Every static field is initialized the first time
 * the class is touched, so ContextKeeper must already return a usable context at that moment. If
 * it returns null then, the static initializer throws and CC cannot be loaded again for the rest
 * of the process. The fields hold resolved ARGB ints, not resource ids, so they do not follow
 * resource changes made after loading.
 */
package com.weltalia.cloth.util;

import com.nzkapp.cloth.R;

public class CC {
    /**
     * The constants are resolved one after another in declaration order during class
     * initialization. Each one reads the color resource of the matching name, so a removed
     * resource fails at compile time here.
     */
    public static final int seA = ContextKeeper.getAppContext().getResources().getColor(R.color.se_a);
    public static final int seB = ContextKeeper.getAppContext().getResources().getColor(R.color.se_b);
    public static final int seC = ContextKeeper.getAppContext().getResources().getColor(R.color.se_c);
    public static final int seD = ContextKeeper.getAppContext().getResources().getColor(R.color.se_d);
    public static final int seE = ContextKeeper.getAppContext().getResources().getColor(R.color.se_e);
    public static final int seF = ContextKeeper.getAppContext().getResources().getColor(R.color.se_f);
    public static final int seG = ContextKeeper.getAppContext().getResources().getColor(R.color.se_g);
    public static final int seH = ContextKeeper.getAppContext().getResources().getColor(R.color.se_h);
    public static final int seI = ContextKeeper.getAppContext().getResources().getColor(R.color.se_i);
    //两个特殊颜色
    public static final int seY = ContextKeeper.getAppContext().getResources().getColor(R.color.se_y);
    public static final int seZ = ContextKeeper.getAppContext().getResources().getColor(R.color.se_z);
    //按钮的颜色
    public static final int seBtnY = ContextKeeper.getAppContext().getResources().getColor(R.color.se_btn_y);
    public static final int seBtnJ = ContextKeeper.getAppContext().getResources().getColor(R.color.se_btn_j);
    public static final int seShenhui = ContextKeeper.getAppContext().getResources().getColor(R.color.se_shenhui);
    public static final int seZhonghui = ContextKeeper.getAppContext().getResources().getColor(R.color.se_zhonghui);
    public static final int seHui = ContextKeeper.getAppContext().getResources().getColor(R.color.se_hui);
    //黑色
    public static final int black = ContextKeeper.getAppContext().getResources().getColor(R.color.black);
    public static final int blueNew = ContextKeeper.getAppContext().getResources().getColor(R.color.blue_new);
    public static final int bgWhite = ContextKeeper.getAppContext().getResources().getColor(R.color.bg_white);
    public static final int googleGreen = ContextKeeper.getAppContext().getResources().getColor(R.color.google_green);
    public static final int seQianhui = ContextKeeper.getAppContext().getResources().getColor(R.color.se_qianhui);
    public static final int seBai = ContextKeeper.getAppContext().getResources().getColor(R.color.se_bai);
    public static final int seJuse = ContextKeeper.getAppContext().getResources().getColor(R.color.se_juse);
    public static final int googleRed = ContextKeeper.getAppContext().getResources().getColor(R.color.google_red);
    public static final int cutNoFirstflag = ContextKeeper.getAppContext().getResources().getColor(R.color.cutNo_firstflag);
    public static final int cutNoNofirstflag = ContextKeeper.getAppContext().getResources().getColor(R.color.cutNo_nofirstflag);
    //可能变化的颜色
    public static int currentGoogleGreen = ContextKeeper.getAppContext().getResources().getColor(R.color.google_green);
    public static final int seGraydark= ContextKeeper.getAppContext().getResources().getColor(R.color.se_graydark);
    public static final int seGraymiddle= ContextKeeper.getAppContext().getResources().getColor(R.color.se_graymiddle);
    public static final int seGray= ContextKeeper.getAppContext().getResources().getColor(R.color.se_gray);
    public static final int seGraylight= ContextKeeper.getAppContext().getResources().getColor(R.color.se_graylight);
    public static final int seWhite= ContextKeeper.getAppContext().getResources().getColor(R.color.se_white);
    public static final int seOrange= ContextKeeper.getAppContext().getResources().getColor(R.color.se_orange);
    public static final int btnGreenNormal = ContextKeeper.getAppContext().getResources().getColor(R.color.btn_green_noraml);
    public static final int darkBlue = ContextKeeper.getAppContext().getResources().getColor(R.color.dark_blue);
    public static final int blueLight = ContextKeeper.getAppContext().getResources().getColor(R.color.blue_light);
    public static final int seBg = ContextKeeper.getAppContext().getResources().getColor(R.color.se_bg);
    public static final int seBga = ContextKeeper.getAppContext().getResources().getColor(R.color.se_bga);
    /**
     * Read from a resource like the others, so its value is whatever that resource defines.
     */
    public static final int transparent = ContextKeeper.getAppContext().getResources().getColor(R.color.transparent);


    /**
     * Resolves the id against the app context on every call instead of caching it. An id that is
     * not a color resource makes Resources throw NotFoundException.
     */
    public static int getColor2(int colorId) {
        return ContextKeeper.getAppContext().getResources().getColor(colorId);
    }

    /**
     * From here down the fields are not final, so any code can overwrite them. They still start
     * from resource values read during class initialization.
     */
    public static int grayText = ContextKeeper.getAppContext().getResources().getColor(R.color.gray_text);
    public static int blueText = ContextKeeper.getAppContext().getResources().getColor(R.color.blue_text);
    public static int red = ContextKeeper.getAppContext().getResources().getColor(R.color.red);
    public static int bgCash = ContextKeeper.getAppContext().getResources().getColor(R.color.bg_cash);
    public static int bgSegmentSelected = ContextKeeper.getAppContext().getResources().getColor(R.color.bg_segment_selected);
    public static int seGreenOrange = ContextKeeper.getAppContext().getResources().getColor(R.color.se_green_orange);
    public static int superLightGray = ContextKeeper.getAppContext().getResources().getColor(R.color.super_light_gray);
    public static int inputHeaderGreenLightNormal = ContextKeeper.getAppContext().getResources().getColor(R.color.input_header_green_light_normal);
    public static int hpManagerRedjuse = ContextKeeper.getAppContext().getResources().getColor(R.color.hp_manager_redjuse);

    /**
     * Same lookup as getColor2; both delegate straight to Resources.getColor without caching.
     */
    public static int getColorById(int id) {
        return ContextKeeper.getAppContext().getResources().getColor(id);
    }
}
