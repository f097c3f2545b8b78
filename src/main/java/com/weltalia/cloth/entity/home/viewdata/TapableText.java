/*
 * Models a table cell with spanned or plain text, styling, a weak link to the object it was built
 * from, and key/value extra data for tap handling. The colour and corner getters treat 0 as unset
 * and fall back to the parent GroupTable, so a cell given setParent inherits its group's style.
 * The static factories fix boldness and text size. Chainable setters then adjust colours and
 * corners and return the same instance.
 */
package com.weltalia.cloth.entity.home.viewdata;

import android.text.SpannableString;

import com.weltalia.cloth.util.CC;
import com.quatatia.datastructure.RanArrayMap;

import java.lang.ref.WeakReference;

public class TapableText extends BackgroundStyle {
    public boolean showBold = true;
    public boolean showBackgroundWhenEmptyString = false;
    public int textSize;
    public SpannableString text;
    public String textWithoutSpan;
    @Deprecated
    public String url;
    /**
     * Created lazily by extraInfoParam; while it is unset, bjectByKeyInExtraParam returns null.
     */
    public RanArrayMap<String, Object> extraInfo;
    /**
     * Held weakly, so keeping the cell does not keep the source alive; get() can return null once
     * the source is collected.
     */
    public WeakReference<Object> dataSource;
    private WeakReference<GroupTable> parent;
    public int minimumHeight;
    public int weight = 1;
    public RanArrayMap<String,String> dict;

    /**
     * Private, so instances come only from the static factories below.
     */
    private TapableText (Object source, int minimumHeight){
        this.dataSource = new WeakReference<>(source);
        this.minimumHeight = minimumHeight;
    }

    public static TapableText boldUnitWithSource(Object data , int minimumHeight) {
        TapableText tappableText = new TapableText(data,minimumHeight);
        tappableText.showBold = true;
        tappableText.textSize = 16;
        return tappableText;
    }

    /**
     * Makes a cell with no data source at size 14, whose plain text is value and whose text colour
     * is set directly.
     */
    public static TapableText boldUnitWithTag(String value,int verticalPadding, int minimumHeight) {
        TapableText result = new TapableText(null,minimumHeight);
        result.showBold = true;
        result.textSize = 14;
        result.textWithoutSpan = value;
        result.textColor = CC.black;
        return result;
    }

    public static TapableText unitWithSource(Object data, int minimumHeight){
        TapableText result = new TapableText(data,minimumHeight);
        result.showBold = false;
        result.textSize = 16;
        return result;
    }

    public Object bjectByKeyInExtraParam(String key){
        if (extraInfo==null){
            return null;
        }
        return extraInfo.get(key);
    }
    public TapableText extraInfoParam(String key,Object param){
        if (extraInfo == null) {
            extraInfo = new RanArrayMap<>();
        }
        extraInfo.set(key, param);
        return this;
    }

    /**
     * Zero means unset. For example, a cell with fillColor 0 returns its parent group's fill
     * colour, or 0 when no parent is set. The corner, stroke and text colour getters follow the
     * same rule.
     */
    @Override
    public int getFillColor() {
        if (fillColor == 0) {
            if (parent ==null){
                return 0;
            }else{
                return parent.get().getFillColor();
            }
        }
        return fillColor;
    }

    public WeakReference<GroupTable> getParent() {
        return parent;
    }

    @Override
    public int getRoundCorderPx() {
        if (roundCorderPx == 0) {
            if (parent ==null){
                return 0;
            }else{
                return parent.get().getRoundCorderPx();
            }
        }
        return roundCorderPx;
    }

    @Override
    public int getStrokeColor() {
        if (strokeColor == 0) {
            if (parent ==null){
                return 0;
            }else{
                return parent.get().getStrokeColor();
            }
        }
        return strokeColor;
    }

    @Override
    public int getTextColor() {
        if (textColor == 0) {
            if (parent ==null){
                return 0;
            }else{
                return parent.get().getTextColor();
            }
        }

        return textColor;
    }


    /**
     * Sets both colours directly and leaves the corner radius untouched.
     */
    public TapableText normalFillColor(int fillColor,int textColor) {
        this.fillColor = fillColor;
        this.textColor = textColor;
        return this;
    }

    /**
     * dict is separate from extraInfo, holds only string values and is created on first use.
     */
    public TapableText params(String key,String value) {
        if (dict == null) {
            dict = new RanArrayMap<>();
        }
        dict.set(key, value);
        return this;
    }

    /**
     * Until this is called, the getters return 0 for any unset value instead of consulting a
     * group.
     */
    public void setParent(WeakReference<GroupTable> parent) {
        this.parent = parent;
    }

    @Deprecated
    public TapableText withUrl(String url) {
        this.url = url;
        return this;
    }
    /**
     * Gives square corners, text colour CC.seBai and the given fill; the grouped-table builders
     * use it for their title cells.
     */
    public TapableText zeroCornerWithFillColor(int color){
        roundCorderPx = 0;
        textColor = CC.seBai;
        this.fillColor = color;
        return this;
    }
    @Override
    public TapableText normalCornerWithFillColor(){
        roundCorderPx = 5;
        textColor = CC.seBai;
        return this;
    }
    @Override
    public TapableText normalCornerWithFillColor(int color){
        normalCornerWithFillColor();
        this.fillColor = color;
        return this;
    }
}
