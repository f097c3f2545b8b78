/*
 * A dated money value, read from "daytime" and "outValue", that turns into header spans or amount
 * cells. toGroupTableWithAmtItems builds one GroupTable row: a square-cornered title cell, then
 * one amount cell per unit. Along the way it overwrites each unit's title. groupable tells whether
 * such a row would hold any non-zero value.
 */
package com.weltalia.cloth.entity.home.viewdata;

import android.text.SpannableString;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YearDoubleValueUnit extends FlowFullDayUnit {
    @SerializedName("daytime")
    public String time;
    @SerializedName("outValue")
    public double value;
    public String cutNum;
    public String title;
    /**
     * One piece with time, title, the value formatted through
     * DataUtil.formatDoubleNoTrailingZeros, and HomeUnit.amtUnit.
     */
    public SpannableString detailOutValueHeader(){
        Element el1 = Element.of(time +title + StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(value)+HomeUnit.amtUnit+StringFogRuntime.b(new byte[]{}), 16,-1,CC.seBai,false);
        SpannableString spannableString = DataUtil.buildSpannable(Arrays.asList(el1));
        return spannableString;
    }
    public SpannableString detailQtyCutHeader(){
        // The cut-count part is added only when cutNum is non-empty, otherwise additional is "".
        // el1 joins the raw double, so 12.0 prints as "12.0".
        String additional = TextUtils.isEmpty(cutNum)?"":StringFogRuntime.b(new byte[]{})+ cutNum +HomeUnit.cutUnit +StringFogRuntime.b(new byte[]{});
        Element el1 = new Element(value + HomeUnit.amtUnit + StringFogRuntime.b(new byte[]{}), 16, -1, CC.seBai, true);
        Element el2 = new Element(time + title + additional, 16, -1, CC.seBai, false);
        SpannableString spannableString = DataUtil.buildSpannable(Arrays.asList(el1, el2));
        return spannableString;
    }

    /**
     * A zero value shows the StringFogRuntime.b text instead of the formatted amount. The cell is
     * non-bold with black text and carries adId as its only extra info.
     */
    public TapableText toAmtTap(int tappableFillColor,int adId){
        TapableText tap = TapableText.unitWithSource(this,30).normalCornerWithFillColor(tappableFillColor);
        tap.textWithoutSpan = isValueZero()?StringFogRuntime.b(new byte[]{}): DataUtil.formatDoubleNoTrailingZeros(value)+HomeUnit.amtUnit;
        tap.textColor = CC.black;
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}),adId);
        return tap;
    }

    /**
     * Uses exact comparison with 0, so a value such as 0.0001 counts as non-zero.
     */
    public boolean isValueZero() {
        return value==0;
    }

    @NonNull
    public static GroupTable toGroupTableWithAmtItems(String newTitle, int tappableFillColor,int itemType,List<YearDoubleValueUnit> originalList,int adId) {
        GroupTable result = GroupTable.normalTapable();
        result.marginRight = 5;
        result.marginLeft = 5;
        ArrayList<TapableText> taps = new ArrayList<>();
        TapableText tap = TapableText.boldUnitWithTag(newTitle,-1,30);
        tap.zeroCornerWithFillColor(tappableFillColor);
        taps.add(tap);
        // Writes newTitle into every unit of the caller's list before building that unit's cell.
        for (YearDoubleValueUnit unit : originalList) {
            unit.title = newTitle;
            taps.add(unit.toAmtTap(tappableFillColor, adId));
        }
        result.addTexts(taps);
        result.itemType = itemType;
        return result;
    }

    /**
     * Returns true at the first non-zero value; a null or empty list gives false.
     */
    public static boolean groupable(List<YearDoubleValueUnit> list){
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isValueZero()){
                return true;
            }
        }
        return false;
    }
}
