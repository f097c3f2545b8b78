/*
 * Looks up the app's colour resources once, when the class is first used, and keeps the resolved
 * ARGB ints in static fields, while resolveColor and resolveColorRes look a colour up on each call
 * instead. Every initializer goes through AppContext.getContext(), so the first access needs a
 * working context.
 */
package app.common;

import com.nzkapp.cloth.R;

public class ColorRes {
	/**
	 * If the context or a resource lookup fails here, class initialisation fails with
	 * ExceptionInInitializerError, and any later use of ColorRes throws NoClassDefFoundError.
	 */
	public static final int seColorA = AppContext.getContext().getResources().getColor(R.color.se_a);
	public static final int seColorB = AppContext.getContext().getResources().getColor(R.color.se_b);
	public static final int seColorC = AppContext.getContext().getResources().getColor(R.color.se_c);
	public static final int seColorD = AppContext.getContext().getResources().getColor(R.color.se_d);
	public static final int seColorE = AppContext.getContext().getResources().getColor(R.color.se_e);
	public static final int seColorF = AppContext.getContext().getResources().getColor(R.color.se_f);
	public static final int seColorG = AppContext.getContext().getResources().getColor(R.color.se_g);
	public static final int seColorH = AppContext.getContext().getResources().getColor(R.color.se_h);
	public static final int seColorI = AppContext.getContext().getResources().getColor(R.color.se_i);
	/**
	 * Values are read once at class load and never refreshed, so a resource change after that is
	 * only seen through resolveColor.
	 */
	public static final int seColorY = AppContext.getContext().getResources().getColor(R.color.se_y);
	public static final int seColorZ = AppContext.getContext().getResources().getColor(R.color.se_z);
	public static final int seButtonY = AppContext.getContext().getResources().getColor(R.color.se_btn_y);
	public static final int seButtonJ = AppContext.getContext().getResources().getColor(R.color.se_btn_j);
	public static final int seAshGray = AppContext.getContext().getResources().getColor(R.color.se_shenhui);
	public static final int seMidGray = AppContext.getContext().getResources().getColor(R.color.se_zhonghui);
	public static final int seGray = AppContext.getContext().getResources().getColor(R.color.se_hui);
	public static final int black = AppContext.getContext().getResources().getColor(R.color.black);

	public static final int seLightGray =AppContext.getContext().getResources().getColor(R.color.se_qianhui);
	public static final int seWhite = AppContext.getContext().getResources().getColor(R.color.se_bai);
	public static final int seOrangeRed = AppContext.getContext().getResources().getColor(R.color.se_juse);
	public static final int googleRed = AppContext.getContext().getResources().getColor(R.color.google_red);

	public static final int seGrayDark = AppContext.getContext().getResources().getColor(R.color.se_graydark);
	public static final int seGrayMiddle = AppContext.getContext().getResources().getColor(R.color.se_graymiddle);
	public static final int seGrayBase = AppContext.getContext().getResources().getColor(R.color.se_gray);
	public static final int seGrayLight = AppContext.getContext().getResources().getColor(R.color.se_graylight);
	public static final int seWhiteText = AppContext.getContext().getResources().getColor(R.color.se_white);
	public static final int seOrange = AppContext.getContext().getResources().getColor(R.color.se_orange);
	public static final int greenButton = AppContext.getContext().getResources().getColor(R.color.btn_green_noraml);
	public static final int seBackground = AppContext.getContext().getResources().getColor(R.color.se_bg);
	public static final int seBackgroundAlt = AppContext.getContext().getResources().getColor(R.color.se_bga);


    /**
     * Unlike the final fields above, these can be reassigned at run time, which changes the colour
     * for every later reader.
     */
    public static int grayText=AppContext.getContext().getResources().getColor(R.color.gray_text);
	public static int blueText=AppContext.getContext().getResources().getColor(R.color.blue_text);
	public static int red=AppContext.getContext().getResources().getColor(R.color.red);
	public static int cashBackground=AppContext.getContext().getResources().getColor(R.color.bg_cash);
	public static int greenOrange=AppContext.getContext().getResources().getColor(R.color.se_green_orange);
	public static int superLightGray=AppContext.getContext().getResources().getColor(R.color.super_light_gray);
	/**
	 * transparent is final while its neighbours are not, so it cannot be reassigned.
	 */
	public static final int transparent = AppContext.getContext().getResources().getColor(R.color.transparent);
	public static int inputHeaderGreen=AppContext.getContext().getResources().getColor(R.color.input_header_green_light_normal);




	/**
	 * Resolves the colour at call time through the current context; resource must be a colour ID,
	 * or Resources.getColor throws NotFoundException.
	 */
	public static int resolveColor(int resource) {
		return AppContext.getContext().getResources().getColor(resource);
	}

	/**
	 * Behaves exactly like resolveColor, with the same call-time lookup.
	 */
	public static int resolveColorRes(int resource) {
		return AppContext.getContext().getResources().getColor(resource);
	}

	
}
