/*
 * Blends two ARGB colors by interpolating each channel linearly by fraction.
 */
package com.weltalia.cloth.util;

import android.graphics.Color;

public class PercentCalculator {
        public static int blendColors(float fraction, int startColor, int endColor) {
        int a1 = Color.alpha(startColor);
        int r1 = Color.red(startColor);
        int g1 = Color.green(startColor);
        int b1 = Color.blue(startColor);

        int a2 = Color.alpha(endColor);
        int r2 = Color.red(endColor);
        int g2 = Color.green(endColor);
        int b2 = Color.blue(endColor);

        // Fraction 0 gives the start color and 1 the end color. Blending red from 0 to 255 at 0.5
        // gives 127.5, which the int cast truncates to 127. Fraction is not clamped here.
        int a = (int) (a1 + fraction * (a2 - a1));
        int r = (int) (r1 + fraction * (r2 - r1));
        int g = (int) (g1 + fraction * (g2 - g1));
        int b = (int) (b1 + fraction * (b2 - b1));

        return Color.argb(a, r, g, b);
    }

}
