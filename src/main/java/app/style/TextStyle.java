/*
 * Mutable text and background styling for a text view. Colors can be given as hex strings,
 * resolved int colors or color resource ids, and fromHex, fromColors and fromResources pick which
 * form is stored. The color getters prefer a non-empty hex string over the stored int. Size
 * defaults to 17, bold is off, and radius and padding are 0.
 */
package app.style;

import app.common.AppContext;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * TextView样式管理类
 */
@Deprecated
public class TextStyle {

    public String textColorHex;
    public int textColor;
    public String text;
    public String backgroundColorHex;
    public int backgroundColor;
    public int textSize = 17;
    public boolean bold = false;

    public int radius = 0;
    public int padding = 0;

    /**
     * This constructor leaves both int colors at 0, so a null or empty hex string yields 0 from
     * the matching getter.
     */
    public TextStyle(String textColorHex,String backgroundColorHex,String text) {
        this.textColorHex = textColorHex;
        this.backgroundColorHex = backgroundColorHex;
        this.text = text;
    }

    public static TextStyle fromHex(String textColorHex, String backgroundColorHex, String text) {
        return new TextStyle(textColorHex,backgroundColorHex, text);
    }

    public static TextStyle fromColors(int textColor, int backgroundColor, String text) {
        TextStyle textStyle = new TextStyle(null, null, text);
        textStyle.backgroundColor = backgroundColor;
        textStyle.textColor = textColor;
        return textStyle;
    }

    public static TextStyle fromResources(int textColor, int backgroundColor, String text) {
        // Resource ids are resolved to int colors immediately through the application context, so
        // later configuration changes are not picked up.
        int textColorInt = ContextCompat.getColor(AppContext.getContext(), textColor);
        int backgrounColorInt = ContextCompat.getColor(AppContext.getContext(), backgroundColor);
        TextStyle textStyle = new TextStyle(null, null, text);
        textStyle.backgroundColor = backgrounColorInt;
        textStyle.textColor = textColorInt;
        return textStyle;
    }

    /**
     * Chainable, like textSize(); setRadius and setPadding return void.
     */
    public TextStyle setBold() {
        this.bold = true;
        return this;
    }

    public int getBackgroundColor() {
        if(TextUtils.isEmpty(backgroundColorHex))return backgroundColor;
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, such as a
        // missing leading '#', and every call parses again.
        return Color.parseColor(backgroundColorHex);
    }

    public int getTextColor() {
        if(TextUtils.isEmpty(textColorHex))return textColor;
        return Color.parseColor(textColorHex);
    }

    public int getRadius() {
        return radius;
    }

    public int getPadding() {
        return padding;
    }

    public TextStyle textSize(int textSize) {
        this.textSize = textSize;
        return this;
    }


    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }
}
