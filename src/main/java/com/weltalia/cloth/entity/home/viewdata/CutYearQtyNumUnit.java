/*
 * One period's figures for a production stage, read by Gson under several alternate keys and
 * turned into table cells and styled headers. toGroupTableWithCutQtyItems builds a row from a
 * title cell followed by one cell per unit, and each unit cell takes its text from
 * getCutQtyString.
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

public class CutYearQtyNumUnit extends FlowFullDayUnit {
    /**
     * Gson accepts qty or any alternate key; if several appear in one object, the one read last
     * wins.
     */
    @SerializedName(value = "qty",alternate = {"cutQty","sewQty","packQty","orderQty","errQty","finishQty","outQty","washSendQty"})
    public int qty;

    @SerializedName(value = "yearMonth",alternate = {"daytime"})
    public String time;
    @SerializedName(value = "title",alternate = {"tag"})
    public String title;
    @SerializedName(value = "num",alternate = {"orderNum","outNum"})
    public int num;
    @SerializedName(value = "cut",alternate = {"cutNum","sewNum"})

    public int cutNum;

    /**
     * True as soon as any unit has a non-zero cut count or quantity. An empty list gives false,
     * and a null list throws.
     */
    public static boolean groupable(List<CutYearQtyNumUnit>  list) {
        for (int i = 0; i <list.size() ; i++) {
            if(!list.get(i).isCutNumBothZero()){
                return true;
            }
        }
        return false;
    }

    public boolean isCutNumBothZero(){
        return cutNum == 0 && qty == 0;
    }

    /**
     * Writes the row title into every unit, so headers built later from those units include it.
     * The first cell is the bold title; each unit then adds one cell in list order, so three units
     * give four cells.
     */
    @NonNull
    public static GroupTable toGroupTableWithCutQtyItems(String title, int seriesColor, int itemType, List<CutYearQtyNumUnit> unitList, int sourceType) {
        GroupTable grouper = GroupTable.normalTapable();
        grouper.marginRight = 5;
        grouper.marginLeft = 5;
        ArrayList<TapableText> texts = new ArrayList<>();
        texts.add(TapableText.boldUnitWithTag(title, -1, 30).zeroCornerWithFillColor(seriesColor));
        for (CutYearQtyNumUnit unit : unitList) {
            unit.title = title;
            texts.add(unit.toCutQtyTap(seriesColor, sourceType));
        }
        grouper.addTexts(texts);
        grouper.itemType = itemType;
        return grouper;
    }

    /**
     * Two spans at size 16 in CC.seBai: the quantity in the first, flagged true, then the time,
     * title and cut count. detailQtyCutHeader builds the same content.
     */
    public SpannableString detailOutHeader(){
        int color = CC.seBai;
        return DataUtil.buildSpannable(Arrays.asList(
                new Element(qty + HomeUnit.qtyUnit+ StringFogRuntime.b(new byte[]{})
                        , 16, -1, color, true),
                new Element(time + title+ StringFogRuntime.b(new byte[]{}) + cutNum + HomeUnit.cutUnit
                        + StringFogRuntime.b(new byte[]{})
                        , 16, -1, color, false)
        ));

    }
    public SpannableString detailQtyCutHeader(){
        int color = CC.seBai;
        return DataUtil.buildSpannable(Arrays.asList(
                new Element(qty + HomeUnit.qtyUnit+ StringFogRuntime.b(new byte[]{})
                        , 16, -1, color, true),
                new Element(time + title+ StringFogRuntime.b(new byte[]{}) + cutNum + HomeUnit.cutUnit
                        + StringFogRuntime.b(new byte[]{})
                        , 16, -1, color, false)
        ));

    }
    /**
     * Returns an empty string when both counts are zero. Otherwise it returns the cut count and
     * quantity with their HomeUnit units and a separator; for example cutNum 2 and qty 150 give 2,
     * the cut unit, the separator, 150 and the qty unit.
     */
    public String getCutQtyString() {
        if (isCutNumBothZero()){
            return "";
        }
        return

                this.cutNum + HomeUnit.cutUnit + StringFogRuntime.b(new byte[]{})+
                        qty + HomeUnit.qtyUnit;

    }
    /**
     * Fills the cell with seriesColor, then sets the text color to black after the background
     * call. sourceType is attached through extraInfoParam so the cell carries its
     * BossHomeUniqueId.
     */
    public TapableText toCutQtyTap(int seriesColor, int sourceType) {

        TapableText text = TapableText.unitWithSource(this,30)
                .normalCornerWithFillColor(seriesColor);

        text.textWithoutSpan = getCutQtyString();
        text.textColor = CC.black;
        text.extraInfoParam(StringFogRuntime.b(new byte[]{}), sourceType);
        return text;
    }

}
