/*
 * Shares colour values and an angle as mutable statics, so any assignment changes them for every
 * reader. Eight-digit colours carry alpha first, which makes shadow and overlay translucent black.
 */
package app.theme;

import android.graphics.Color;

public class ThemeColors {
	public static int background = Color.parseColor("#121212");
	public static int angle = 360;
	public static int shadow = Color.parseColor("#55000000");
	public static int overlay = Color.parseColor("#9F000000");

    public static int getAngle() {
        return angle;
    }

    public static int getOverlay() {
        return overlay;
    }
}
