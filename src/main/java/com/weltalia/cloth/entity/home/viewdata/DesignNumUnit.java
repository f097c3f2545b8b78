/*
 * A pair of counts, quantity and order number, with a label, read from JSON and turned into
 * tapable grid cells or styled headers. Each tapable builder fills its cell with the given color
 * and sets the text to a two-part spannable. It then attaches the tag twice and the caller's id as
 * extras. The year variants wrap a derived YearQtyNumUnit or CutYearQtyNumUnit as the cell's
 * source instead of this object, and store it in source.
 */
package com.weltalia.cloth.entity.home.viewdata;

import android.text.SpannableString;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class DesignNumUnit {
    /**
     * Gson fills orderQty from either the orderQty or the packQty key.
     */
    @SerializedName(alternate = "packQty", value = "orderQty")
    public int orderQty;
    public int orderNum;

    /**
     * The label can arrive under the key tag or title.
     */
    @SerializedName(alternate = "title", value = "tag")
    public String tag;

    public int isShow;
    public String flowStatus;//流程状态
    /**
     * Only the two year tapable builders assign this field, and each call replaces it.
     */
    private Object source;

    /**
     * Shows quantity and order number together, while toQtyDanAttrTap shows only the order number.
     */
    public TapableText toQtyNumDanAttrTap(final int color, final int id) {
        TapableText tap = TapableText.boldUnitWithSource(this, 30).normalCornerWithFillColor(color);
        tap.text = qtyDanNumAttr(tag, 16);
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}), this.tag);
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}), this.tag);
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}), id);
        return tap;
    }

    public TapableText toQtyDanAttrTapByStatus(final int color, final int id) {
        TapableText tap = TapableText.boldUnitWithSource(this, 30).normalCornerWithFillColor(color);
        // Objects.equals handles a null flowStatus without error, sending it to the else branch.
        // The four matching statuses show both counts, and all others show only the order number.
        if (Objects.equals(flowStatus, StringFogRuntime.b(new byte[]{})) || Objects.equals(flowStatus, StringFogRuntime.b(new byte[]{})) || Objects.equals(flowStatus, StringFogRuntime.b(new byte[]{})) || Objects.equals(flowStatus, StringFogRuntime.b(new byte[]{}))) {
            tap.text = qtyDanNumAttr(tag, 16);
        } else {
            tap.text = qtyDanAttr(tag, 16);
        }
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}), this.tag);
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}), this.tag);
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}), id);

        return tap;
    }

    public CutYearQtyNumUnit toCutYearQtyNumUnit(String time, String fullDay) {
        CutYearQtyNumUnit group = new CutYearQtyNumUnit();
        group.qty = this.orderQty;
        // orderNum is copied into cutNum here, whereas the plain year unit stores it as num.
        group.cutNum = this.orderNum;
        group.time = time;
        group.fullDay = fullDay;
        return group;
    }

    public YearQtyNumUnit toYearQtyNumUnit(String title, String time, String fullDay) {
        YearQtyNumUnit group = new YearQtyNumUnit();
        group.qty = this.orderQty;
        group.num = this.orderNum;
        group.title = title;
        group.time = time;
        group.fullDay = fullDay;
        return group;
    }

    public TapableText toYearQtyNumUnitTapable(final String time, final String fullDay, final int color, final int id) {
        // The tap's source is the new YearQtyNumUnit, not this object, so a tap handler receives
        // the derived unit.
        this.source = this.toYearQtyNumUnit(StringFogRuntime.b(new byte[]{}), time, fullDay);
        TapableText tap = TapableText.unitWithSource(source, 30).normalCornerWithFillColor(color);
        tap.text = qtyDanNumAttr(this.tag, 16);
        tap.textColor = CC.seBai;
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}), id);
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}), this.tag);
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}), this.tag);

        return tap;
    }

    public TapableText toCutYearQtyNumUnitTapable(final String time, final String fullDay, final int color, final int id) {
        CutYearQtyNumUnit cutYearQtyNumUnit = toCutYearQtyNumUnit(time, fullDay);
        // A title is set after conversion because toCutYearQtyNumUnit leaves it unset.
        cutYearQtyNumUnit.title = StringFogRuntime.b(new byte[]{});
        this.source = cutYearQtyNumUnit;
        TapableText tap = TapableText.unitWithSource(source, 30).normalCornerWithFillColor(color);
        // The text uses the cut unit suffix instead of the dan suffix.
        tap.text = qtyCutNumAttr(this.tag, 16);
        tap.textColor = CC.seBai;
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}), id);
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}), this.tag);
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}), this.tag);

        return tap;
    }

    public TapableText toQtyDanAttrTap(final int color, final int id) {
        // DesignHomeData uses this builder for both of its tables.
        TapableText tap = TapableText.boldUnitWithSource(this, 30).normalCornerWithFillColor(color);
        tap.text = qtyDanAttr(tag, 16);
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}), this.tag);
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}), this.tag);
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}), id);
        return tap;
    }

    public SpannableString detailQtyDanHeader() {
        // The quantity part is bold, and the tag with the order number follows in normal weight,
        // both at size 16.
        return DataUtil.buildSpannable(
                Arrays.asList(
                        new Element(this.orderQty + HomeUnit.qtyUnit + StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true),
                        new Element(tag + StringFogRuntime.b(new byte[]{}) +
                                this.orderNum + HomeUnit.danUnit + StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, false)
                ));
    }

    public SpannableString detailQtyDanHeaderInline() {
        return detailQtyDanHeaderInline(this.orderQty, this.orderNum);
    }


    /**
     * Callers may pass counts other than the stored ones. The tag is drawn at 15 in normal weight,
     * and each count at 16 in bold.
     */
    public SpannableString detailQtyDanHeaderInline(int qty, int num) {

        return DataUtil.buildSpannable(Arrays.asList(
                new Element(tag + StringFogRuntime.b(new byte[]{}) , 15, CC.black, CC.seBai, false),
                new Element(qty + HomeUnit.qtyUnit + StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true),
                new Element(num + HomeUnit.danUnit, 16, CC.black, CC.seBai, true)
        ));
    }

    public SpannableString detailQtyDanHeaderOnlyTag() {
        return DataUtil.buildSpannable(Arrays.asList(

                new Element(tag + StringFogRuntime.b(new byte[]{}), 15, CC.black, CC.seBai, false)
        ));
    }

    private SpannableString qtyDanAttr(String tag, int size) {
        List<Element> elements = new ArrayList<>();
        // The count line is drawn two sizes smaller than the tag; with size 16, the counts are at
        // 14 and the tag at 16.
        elements.add(Element.of(this.orderNum + HomeUnit.danUnit + StringFogRuntime.b(new byte[]{}), size - 2, CC.seBai, CC.seBai, true));
        elements.add(Element.of(tag, size, CC.seBai, CC.seBai, true));

        return DataUtil.buildSpannable(elements);
    }

    private SpannableString qtyDanNumAttr(String tag, int size) {
        List<Element> elements = new ArrayList<>();
        elements.add(Element.of(this.orderQty + HomeUnit.qtyUnit + StringFogRuntime.b(new byte[]{}) +
                this.orderNum + HomeUnit.danUnit + StringFogRuntime.b(new byte[]{}), size - 2, CC.seBai, CC.seBai, true));
        elements.add(Element.of(tag, size, CC.seBai, CC.seBai, true));

        return DataUtil.buildSpannable(elements);
    }

    private SpannableString qtyCutNumAttr(String tag, int size) {
        List<Element> elements = new ArrayList<>();
        elements.add(Element.of(this.orderQty + HomeUnit.qtyUnit + StringFogRuntime.b(new byte[]{}) +
                this.orderNum + HomeUnit.cutUnit + StringFogRuntime.b(new byte[]{}), size - 2, CC.seBai, CC.seBai, true));
        elements.add(Element.of(tag, size, CC.seBai, CC.seBai, true));

        return DataUtil.buildSpannable(elements);
    }

    /**
     * Pads the list with invisible cells until its size is a multiple of imgCount. Example: 5
     * cells with imgCount 4 gain 3 fillers, giving 8. A null or empty list is left as is. imgCount
     * must be positive, because zero makes the modulo throw.
     */
    public static void fillTapableTextRow(List<TapableText> td, int imgCount) {
        if (!DataUtil.isListEmpty(td)) {
            while (0 != td.size() % imgCount) {
                td.add(creatTransparentTapableText());
            }
        }
    }

    private static TapableText creatTransparentTapableText() {
        // The filler wraps a fresh DesignNumUnit with a transparent fill, so it takes a grid slot
        // without showing anything.
        TapableText transText = TapableText.boldUnitWithSource(new DesignNumUnit(), 30).normalCornerWithFillColor(CC.transparent);
        transText.text = new SpannableString("");
        transText.extraInfoParam(StringFogRuntime.b(new byte[]{}), "");
        return transText;
    }
}
