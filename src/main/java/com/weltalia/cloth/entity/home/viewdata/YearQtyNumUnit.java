/*
 * Holds monthly or daily order and quantity counts read by Gson, and turns them into header spans,
 * count cells and GroupTable rows. Each static builder makes a square-cornered leading cell from
 * the given title, then adds one cell per list entry. That cell shows order-and-quantity text,
 * times-and-quantity text, or the entry's time label for a header row. The first two builders also
 * write the title into every entry. groupable reports whether any entry has a non-zero count.
 */
package com.weltalia.cloth.entity.home.viewdata;

import android.text.SpannableString;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YearQtyNumUnit extends FlowFullDayUnit {
    /**
     * Gson fills title from "title" or "tag", and time from "yearMonth" or "daytime".
     */
    @SerializedName(alternate = "tag",value = "title")
    public String title;

    @SerializedName(alternate = "daytime",value = "yearMonth")
    public String time;
    @SerializedName(alternate = {"orderNum","outNum"},value ="num")
    public int num; //单数
    /**
     * Any of these keys fills qty; when several appear, the one read last wins.
     */
    @SerializedName(alternate = {"orderQty","errQty","finishQty","outQty","washSendQty"},value ="qty")
    public int qty;

    /**
     * Built like QtyNumUnit.detailQtyDanHeader, with three changes: time goes before the title,
     * the second piece ends with another StringFogRuntime.b string, and -1 is passed where that
     * method passes CC.black.
     */
    public SpannableString detailQtyDanHeader() {
        Element el1 = new Element(qty + HomeUnit.qtyUnit + StringFogRuntime.b(new byte[]{}), 16, -1, CC.seBai, true);
        Element el2 = new Element(time + title + StringFogRuntime.b(new byte[]{}) + num + HomeUnit.danUnit + StringFogRuntime.b(new byte[]{}), 16, -1, CC.seBai, false);
        SpannableString spannableString = DataUtil.buildSpannable(Arrays.asList(el1, el2));
        return spannableString;
    }

    /**
     * Returns "" when both counts are zero. Otherwise it gives num with HomeUnit.danUnit, a
     * separator, then qty with HomeUnit.qtyUnit; for example, num 3 and qty 120 yield 3, danUnit,
     * separator, 120, qtyUnit.
     */
    public String getDanQtyString() {
        if (isQtyNumBothZero()) {
            return "";
        }
        return num+ HomeUnit.danUnit + StringFogRuntime.b(new byte[]{}) + qty + HomeUnit.qtyUnit ;
    }

    public boolean isQtyNumBothZero() {
        return num == 0 && qty ==0;
    }

    /**
     * Takes its text from getDanQtyString, so an entry with both counts zero gives a cell with
     * empty text.
     */
    public TapableText toQtyDanTap(int tappableFillColor,int adId){
        TapableText tap = TapableText.unitWithSource(this,30).normalCornerWithFillColor(tappableFillColor);
        tap.textWithoutSpan = getDanQtyString();
        tap.textColor = CC.black;
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}),adId);
        return tap;
    }
    @NonNull
    public TapableText toTimesQtyTap(int tappableFillColor,int adId){
        TapableText tap = TapableText.unitWithSource(this,30).normalCornerWithFillColor(tappableFillColor);
        tap.textWithoutSpan = num+ HomeUnit.timesUnit + StringFogRuntime.b(new byte[]{}) + qty + HomeUnit.qtyUnit ;
        tap.textColor = CC.black;
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}),adId);
        return tap;
    }
    @NonNull
    public static GroupTable toGroupTableWithQtyDanItems(String newTitle,int tappableFillColor,int itemType,List<YearQtyNumUnit> originalList,int adId) {
        GroupTable result = GroupTable.normalTapable();
        result.marginRight = 5;
        result.marginLeft = 5;
        ArrayList<TapableText> taps = new ArrayList<>();
        TapableText tap = TapableText.boldUnitWithTag(newTitle,-1,30);
        tap.zeroCornerWithFillColor(tappableFillColor);
        taps.add(tap);
        for (YearQtyNumUnit unit : originalList) {
            unit.title = newTitle;
            taps.add(unit.toQtyDanTap(tappableFillColor, adId));
        }
        result.addTexts(taps);
        result.itemType = itemType;
        return result;
    }
    @NonNull
    public static GroupTable toGroupTableWithQtyTimesItems(String newTitle,int tappableFillColor,int itemType,List<YearQtyNumUnit> originalList,int adId) {
        GroupTable result = GroupTable.normalTapable();
        result.marginRight = 5;
        result.marginLeft = 5;
        ArrayList<TapableText> taps = new ArrayList<>();
        TapableText tap = TapableText.boldUnitWithTag(newTitle,-1,30);
        tap.zeroCornerWithFillColor(tappableFillColor);
        taps.add(tap);
        for (YearQtyNumUnit unit : originalList) {
            unit.title = newTitle;
            taps.add(unit.toTimesQtyTap(tappableFillColor, adId));
        }
        result.addTexts(taps);
        result.itemType = itemType;
        return result;
    }
    @NonNull
    public static GroupTable getHeaderGroupTable(String title, int tappableFillColor, int itemType, List<YearQtyNumUnit> originalList) {
        GroupTable result = GroupTable.normalTapable();
        result.marginRight = 5;
        result.marginLeft = 5;
        ArrayList<TapableText> taps = new ArrayList<>();
        TapableText tap = TapableText.boldUnitWithTag(title,-1,30);
        tap.zeroCornerWithFillColor(tappableFillColor);
        taps.add(tap);
        for (YearQtyNumUnit unit : originalList) {
            TapableText timeTap = TapableText.boldUnitWithTag(unit.time,-1,30);
            timeTap.zeroCornerWithFillColor(tappableFillColor);
            taps.add(timeTap);
        }
        result.addTexts(taps);
        result.itemType = itemType;
        return result;
    }

    /**
     * Returns true at the first entry with a non-zero num or qty; an empty list gives false. There
     * is no null check, so a null list throws NullPointerException at list.size().
     */
    public static boolean groupable(List<YearQtyNumUnit> list){
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isQtyNumBothZero()){
                return true;
            }
        }
        return false;
    }


}
