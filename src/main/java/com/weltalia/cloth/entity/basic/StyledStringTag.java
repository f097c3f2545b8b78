/*
 * A selectable text tag that holds display text, a weak reference to an associated object, a type,
 * and drawing attributes for size, colors and boldness. Callers build it with create, chain
 * provideFillColor and provideTextColor (each returns this), then call meaure so that width and
 * height reflect the measured text before it is laid out.
 */
package com.weltalia.cloth.entity.basic;

import android.graphics.Rect;
import android.text.TextPaint;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.util.CC;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;

public class StyledStringTag extends BaseSeletable {
    @SerializedName(alternate = {"ClientGuid", "id", "showText"}, value = "craftCode")
    public String showText;
    /**
     * The associated object can be garbage collected, so reference.get() may later return null.
     */
    public WeakReference<Object> reference;

    public int width = 0;
    public int height = 0;
    public int fillColor = CC.seJuse;
    public int textColor = CC.googleGreen;
    public boolean showBold = false;

    private StyledStringTag(String showText, Object object, StyledStringTagType type) {
        this.showText = showText;
        this.reference = new WeakReference<Object>(object);
        this.type = type;
    }

    public static StyledStringTag create(String showText, StyledStringTagType type, Object object) {
        return new StyledStringTag(showText, object, type);
    }

    public StyledStringTag provideFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public StyledStringTag provideTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    @Override
    public String getString() {
        return showText;
    }

    public float getHeight() {
        return height;
    }

    public StyledStringTagType type;

    public void meaure(StyledStringTag displayModel, TextPaint textPaint, Rect boundsInput, Rect tempBounds, int lineSpan, int width, int mHeight) {
        boolean bold = displayModel.showBold;
        String string1 = displayModel.showText;
        textPaint.setFakeBoldText(bold);
        String temp;
        float tempWidth;
        int tempHeight;
        boundsInput.set(0, 0, 0, 0);
        String[] lines = string1.split(StringFogRuntime.decode(new byte[]{}));

        for (int i = 0; i < lines.length; i++) {
            temp = lines[i];
            tempBounds.set(0, 0, 0, 0);
            tempWidth = textPaint.measureText(temp, 0, temp.length());
            textPaint.getTextBounds(temp, 0, temp.length(), tempBounds);
            tempHeight = tempBounds.height();
            // The float line width is truncated to int when it is stored.
            boundsInput.right = (int) Math.max(boundsInput.width(), tempWidth);
            boundsInput.bottom += tempHeight + (i != lines.length - 1 ? lineSpan : 0);
        }

        int widthCached = boundsInput.width();
        int heightCached = boundsInput.height();

        displayModel.width = Math.max(width, widthCached);
        displayModel.height = Math.max(mHeight, heightCached);
    }

    /**
     * Formats showText, width and height into one string.
     */
    public String info() {
        return StringFogRuntime.decode(new byte[]{}) + showText + "'" + StringFogRuntime.decode(new byte[]{}) + width + StringFogRuntime.decode(new byte[]{}) + height + "}";
    }

    @Override
    public String toString() {
        return showText;
    }
}
