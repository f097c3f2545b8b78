/*
 * Immutable description of a styled text label: its text, a start and end color, an icon resource,
 * and whether it reacts to clicks. create is a static shortcut for the constructor.
 */
package app.style;

import android.text.TextUtils;

/**
 * 主要是快速生成text的样式
 */
public class LabelItem {

    public final int startColor;
    public final int endColor;
    public final String text;
    public final int iconRes;
    public final boolean clickable;

    public LabelItem(String text,int startColor, int endColor,int iconRes,boolean clickable) {
        this.text = text;
        this.startColor = startColor;
        this.endColor = endColor;
        this.iconRes = iconRes;
        this.clickable = clickable;
    }

    public static LabelItem create(String text,int startColor,int endColor,int icon,boolean clickable) {
       return new LabelItem(text,startColor,endColor,icon,clickable);
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getEndColor() {
        return endColor;
    }

    public int getStartColor() {
        return startColor;
    }

    public String getTextOrEmpty() {
        // Null text and empty text both come back as an empty string, so callers never receive
        // null.
        if(TextUtils.isEmpty(text)){
            return "";
        }
        return text;
    }

    public boolean isClickable() {
        return clickable;
    }
}
