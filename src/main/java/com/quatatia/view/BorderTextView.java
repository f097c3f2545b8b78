/*
 * Text view that draws its own rounded, bordered background. The constructor creates a
 * GradientDrawable, and applyBorder copies the public fill, corner, stroke-width and stroke-colour
 * fields into it.
 */
package com.quatatia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.weltalia.cloth.util.DeviceUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class BorderTextView extends TextView {
    public GradientDrawable bg;

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBorder();
    }

    /**
     * Instance initializers run right after super(), so these are already set when the constructor
     * calls initBorder. The corner radius and stroke width are in pixels.
     */
    public int strokeW = 1, strokeC = Color.parseColor(StringFogRuntime.b(new byte[]{}));
    public int corner = 8, fillC = Color.parseColor(StringFogRuntime.b(new byte[]{}));

    public final void initBorder() {
        // 创建边框样式
        bg = new GradientDrawable();
        applyBorder();
    }

    /**
     * The drawable reads the fields only here, so call this again after changing any of them. It
     * returns this so calls can be chained.
     */
    public BorderTextView applyBorder() {
        bg.setColor(fillC);
        bg.setCornerRadius(corner);
        bg.setStroke(strokeW, strokeC);
        if (DeviceUtil.isSupported()) setBackground(bg);
        else setBackgroundDrawable(bg);
        return this;
    }

}
