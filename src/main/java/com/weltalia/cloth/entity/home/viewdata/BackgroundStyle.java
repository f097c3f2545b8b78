/*
 * Holds a background's fill, stroke and text colors and its corner radius. Each setter returns
 * this, so calls can be chained. toGradientDrawable turns the values into a drawable through
 * ViewUtil.createStrokedDrawable, with a stroke width of 1.
 */
package com.weltalia.cloth.entity.home.viewdata;

import android.graphics.drawable.GradientDrawable;

import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

public class BackgroundStyle {
    /**
     * Radius starts at 0, so unless a setter or normalCornerWithFillColor changes it the drawable
     * has square corners.
     */
    protected int roundCorderPx = 0;
    protected int fillColor = CC.getColorById(R.color.white);
    protected int strokeColor = CC.getColorById(R.color.bg_cash);
    protected int textColor = CC.black;

    public BackgroundStyle fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getRoundCorderPx() {
        return roundCorderPx;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Preset used for filled tags: text color becomes CC.seBai and radius 5, while fill and stroke
     * keep their current values.
     */
    public BackgroundStyle normalCornerWithFillColor() {
        textColor = CC.seBai;
        roundCorderPx = 5;
        return this;
    }

    public BackgroundStyle roundCorderPx(int roundCorderPx) {
        this.roundCorderPx = roundCorderPx;
        return this;
    }

    public BackgroundStyle strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public BackgroundStyle textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public GradientDrawable toGradientDrawable() {
        return ViewUtil.createStrokedDrawable(fillColor, 1, strokeColor, roundCorderPx);
    }

    /**
     * Applies the preset, then the fill; for example normalCornerWithFillColor(c) gives radius 5,
     * text CC.seBai and fill c.
     */
    public BackgroundStyle normalCornerWithFillColor(int fillColor) {
        normalCornerWithFillColor();
        this.fillColor = fillColor;
        return this;
    }
}
