/*
 * Blends two ARGB colors by interpolating each channel on its own, so a ratio of 0 returns color1
 * and a ratio of 1 returns color2.
 */
package app.common;

import android.graphics.Color;

public class ColorUtils {
    public static int blendColors(float ratio, int color1, int color2) {
        int redA = Color.red(color1);
        int blueA = Color.blue(color1);
        int greenA = Color.green(color1);
        int alphaA = Color.alpha(color1);
        int redB = Color.red(color2);
        int blueB = Color.blue(color2);
        int greenB = Color.green(color2);
        int alphaB = Color.alpha(color2);
        // Each channel is truncated toward zero; for example, a ratio of 0.5 from 0 to 255 gives
        // 127.5, which is stored as 127.
        int alpha = (int) ((float) alphaA + ratio * (float) (alphaB - alphaA));
        int red = (int) ((float) redA + ratio * (float) (redB - redA));
        int blue = (int) ((float) blueA + ratio * (float) (blueB - blueA));
        int green = (int) ((float) greenA + ratio * (float) (greenB - greenA));
        return Color.argb(alpha, red, green, blue);
    }
}
