/*
 * Holds one row of the home page's bulk-goods table and turns it into display cells and tap
 * targets. Each columnN method builds its cell by collecting Element pieces in a list and joining
 * them with DataUtil.buildSpannable. createTapableText and provideTagOfColumn use the same column
 * numbers, 1 to 11, to pick the matching field. shouldShowWide reports whether the row has any
 * non-zero figure. When typeSum is set, the row is treated as a totals row: every value cell gets
 * a leading label, and the row always counts as wide.
 */
package com.weltalia.cloth.entity.home.viewdata;

import android.text.SpannableString;

import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页大货
 */

public class DesignBuilkHomeUnit {

    //是否为合计
    public boolean typeSum = false;

    /**
     * Text of column 1 and the tag returned for column 1. It goes straight into Element.of with no
     * null check, unlike the unit fields below.
     */
    public String title;
    /**
     * orderThreeDay and firstThreeDay are read through getDanQtyString, toQtyDanTap and
     * isQtyNumBothZero. Any unit field may be null: its cell then shows an empty string and
     * createTapableText returns null for it.
     */
    public YearQtyNumUnit orderThreeDay;
    public YearQtyNumUnit firstThreeDay;
    /**
     * The seven CutYearQtyNumUnit fields, cutThreeDay through outThreeDay, all go through
     * getCutQtyString, toCutQtyTap and isCutNumBothZero rather than the Dan/QtyNum variants.
     */
    public CutYearQtyNumUnit cutThreeDay;
    public CutYearQtyNumUnit sewThreeDay;
    public CutYearQtyNumUnit sendWashThreeDay;
    public CutYearQtyNumUnit packThreeDay;

    public CutYearQtyNumUnit errThreeDay;
    public CutYearQtyNumUnit finishThreeDay;
    public CutYearQtyNumUnit outThreeDay;
    /**
     * The only amount field. Its cell uses value and isValueZero instead of a quantity string, and
     * its tap uses toAmtTap.
     */
    public YearDoubleValueUnit outValueThreeDay;


    /**
     * The title cell is a single size-14 element with the last flag set to true, and it has no
     * totals label even when typeSum is set.
     */
    public SpannableString column1() {
        List<Element> list = new ArrayList<>();

        int color = CC.black;
        //tags
        Element word = Element.of(title, 14, color, CC.seBai, true);
        //添加
        list.add(word);
        return DataUtil.buildSpannable(list);
    }

    public SpannableString column2() {
        List<Element> list = new ArrayList<>();

        int color = CC.black;
        // In a totals row, a size-14 label from StringFogRuntime.b is added before the value, so
        // the cell holds two elements in that order. Other rows get only the size-13 value.
        // Columns 3 to 11 repeat this pattern.
        if (typeSum) {
            //tags
            Element word = Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, true);
            //添加
            list.add(word);
        }
        // A null unit gives an empty value element rather than skipping it, so the list always
        // ends with the value piece.
        Element word = Element.of(orderThreeDay != null ? orderThreeDay.getDanQtyString() : "", 13, color, CC.seBai, false);
        //添加
        list.add(word);
        return DataUtil.buildSpannable(list);
    }

    public SpannableString column3() {
        List<Element> list = new ArrayList<>();

        int color = CC.black;
        if (typeSum) {
            //tags
            Element word = Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, true);
            //添加
            list.add(word);
        }
        Element word = Element.of(firstThreeDay != null ? firstThreeDay.getDanQtyString() : "", 13, color, CC.seBai, false);
        //添加
        list.add(word);
        return DataUtil.buildSpannable(list);
    }

    public SpannableString column4() {
        List<Element> list = new ArrayList<>();

        int color = CC.black;
        if (typeSum) {
            //tags
            Element word = Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, true);
            //添加
            list.add(word);
        }
        // From column 4 through column 10 the text comes from getCutQtyString, matching the
        // CutYearQtyNumUnit type of these fields.
        Element word = Element.of(cutThreeDay != null ? cutThreeDay.getCutQtyString() : "", 13, color, CC.seBai, false);
        //添加
        list.add(word);
        return DataUtil.buildSpannable(list);
    }

    public SpannableString column5() {
        List<Element> list = new ArrayList<>();

        int color = CC.black;
        if (typeSum) {
            //tags
            Element word = Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, true);
            //添加
            list.add(word);
        }
        Element word = Element.of(sewThreeDay != null ? sewThreeDay.getCutQtyString() : "", 13, color, CC.seBai, false);
        //添加
        list.add(word);
        return DataUtil.buildSpannable(list);
    }

    public SpannableString column6() {
        List<Element> list = new ArrayList<>();

        int color = CC.black;
        if (typeSum) {
            //tags
            Element word = Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, true);
            //添加
            list.add(word);
        }
        Element word = Element.of(sendWashThreeDay != null ? sendWashThreeDay.getCutQtyString() : "", 13, color, CC.seBai, false);
        //添加
        list.add(word);
        return DataUtil.buildSpannable(list);
    }

    public SpannableString column7() {
        List<Element> list = new ArrayList<>();

        int color = CC.black;
        if (typeSum) {
            //tags
            Element word = Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, true);
            //添加
            list.add(word);
        }
        Element word = Element.of(packThreeDay != null ? packThreeDay.getCutQtyString() : "", 13, color, CC.seBai, false);
        //添加
        list.add(word);
        return DataUtil.buildSpannable(list);
    }

    public SpannableString column8() {
        List<Element> list = new ArrayList<>();

        int color = CC.black;
        if (typeSum) {
            //tags
            Element word = Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, true);
            //添加
            list.add(word);
        }
        Element word = Element.of(errThreeDay != null ? errThreeDay.getCutQtyString() : "", 13, color, CC.seBai, false);
        //添加
        list.add(word);
        return DataUtil.buildSpannable(list);
    }

    public SpannableString column9() {
        List<Element> list = new ArrayList<>();

        int color = CC.black;
        if (typeSum) {
            //tags
            Element word = Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, true);
            //添加
            list.add(word);
        }
        Element word = Element.of(finishThreeDay != null ? finishThreeDay.getCutQtyString() : "", 13, color, CC.seBai, false);
        //添加
        list.add(word);
        return DataUtil.buildSpannable(list);
    }

    public SpannableString column10() {
        List<Element> list = new ArrayList<>();

        int color = CC.black;
        if (typeSum) {
            //tags
            Element word = Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, true);
            //添加
            list.add(word);
        }
        Element word = Element.of(outThreeDay != null ? outThreeDay.getCutQtyString() : "", 13, color, CC.seBai, false);
        //添加
        list.add(word);
        return DataUtil.buildSpannable(list);
    }

    public SpannableString column11() {
        List<Element> list = new ArrayList<>();

        int color = CC.black;
        if (typeSum) {
            //tags
            Element word = Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, true);
            //添加
            list.add(word);
        }
        // A null unit and a zero value both give an empty string, so a zero amount is never shown.
        // Otherwise the value is formatted by DataUtil and HomeUnit.amtUnit is appended.
        Element word = Element.of(outValueThreeDay != null && !outValueThreeDay.isValueZero() ? DataUtil.formatDoubleNoTrailingZeros(outValueThreeDay.value) + HomeUnit.amtUnit : "", 13, color, CC.seBai, false);
        //添加
        list.add(word);
        return DataUtil.buildSpannable(list);
    }

    /**
     * Columns 2 to 11 map to the same fields as column2 to column11. Column 1, any other number,
     * or a null unit returns null. The number passed with index is always column plus 36; for
     * example, column 4 passes 40 and column 11 passes 47.
     */
    public TapableText createTapableText(int column, int index) {
        if (column == 2) {
            if (orderThreeDay == null) {
                return null;
            }
            // Each branch writes the unit's title field before building the tap. This changes the
            // shared unit object, so the new title stays on it after this call returns.
            orderThreeDay.title = StringFogRuntime.b(new byte[]{});
            return orderThreeDay.toQtyDanTap(index, 38);
        } else if (column == 3) {
            if (firstThreeDay == null) {
                return null;
            }
            firstThreeDay.title = StringFogRuntime.b(new byte[]{});
            // The second column that uses toQtyDanTap; both YearQtyNumUnit columns take this path.
            return firstThreeDay.toQtyDanTap(index, 39);
        } else if (column == 4) {
            if (cutThreeDay == null) {
                return null;
            }
            cutThreeDay.title = StringFogRuntime.b(new byte[]{});
            // Columns 4 to 10 all go through toCutQtyTap on their CutYearQtyNumUnit.
            return cutThreeDay.toCutQtyTap(index, 40);
        } else if (column == 5) {
            if (sewThreeDay == null) {
                return null;
            }
            sewThreeDay.title = StringFogRuntime.b(new byte[]{});
            return sewThreeDay.toCutQtyTap(index, 41);
        } else if (column == 6) {
            if (sendWashThreeDay == null) {
                return null;
            }
            sendWashThreeDay.title = StringFogRuntime.b(new byte[]{});
            return sendWashThreeDay.toCutQtyTap(index, 42);
        } else if (column == 7) {
            if (packThreeDay == null) {
                return null;
            }
            packThreeDay.title = StringFogRuntime.b(new byte[]{});
            return packThreeDay.toCutQtyTap(index, 43);
        } else if (column == 8) {
            if (errThreeDay == null) {
                return null;
            }
            errThreeDay.title = StringFogRuntime.b(new byte[]{});
            return errThreeDay.toCutQtyTap(index, 44);
        } else if (column == 9) {
            if (finishThreeDay == null) {
                return null;
            }
            finishThreeDay.title = StringFogRuntime.b(new byte[]{});
            return finishThreeDay.toCutQtyTap(index, 45);
        } else if (column == 10) {
            if (outThreeDay == null) {
                return null;
            }
            outThreeDay.title = StringFogRuntime.b(new byte[]{});
            return outThreeDay.toCutQtyTap(index, 46);
        } else if (column == 11) {
            if (outValueThreeDay == null) {
                return null;
            }
            outValueThreeDay.title = StringFogRuntime.b(new byte[]{});
            // Column 11 is the only branch that builds an amount tap, through toAmtTap.
            return outValueThreeDay.toAmtTap(index, 47);
        }
        return null;
    }

    /**
     * Returns the field itself, not a copy or its text, so callers get the same object that
     * createTapableText may retitle. A null field, or any column outside 1 to 11, gives null.
     */
    public Object provideTagOfColumn(int column) {
        switch (column) {
            case 1: return title;
            case 2: return orderThreeDay;
            case 3: return firstThreeDay;
            case 4: return cutThreeDay;
            case 5: return sewThreeDay;
            case 6: return sendWashThreeDay;
            case 7: return packThreeDay;
            case 8: return errThreeDay;
            case 9: return finishThreeDay;
            case 10: return outThreeDay;
            case 11: return outValueThreeDay;
        }
        return null;
    }

    /**
     * A totals row always answers true. Otherwise the fields are checked in column order, 2 to 11,
     * and the method returns true at the first one that is non-null and not all zero.
     */
    public boolean shouldShowWide() {
        if (typeSum) {
            return true;
        }
        //[单量]
        if (orderThreeDay != null
                && !orderThreeDay.isQtyNumBothZero()) {
            return true;
        }
        //[头样]
        if (firstThreeDay != null
                && !firstThreeDay.isQtyNumBothZero()) {
            return true;
        }
        //[裁剪]
        if (cutThreeDay != null
                && !cutThreeDay.isCutNumBothZero()) {
            return true;
        }
        //[车缝]
        if (sewThreeDay != null
                && !sewThreeDay.isCutNumBothZero()) {
            return true;
        }
        //[外送洗水]
        if (sendWashThreeDay != null
                && !sendWashThreeDay.isCutNumBothZero()) {
            return true;
        }
        //[包装]
        if (packThreeDay != null
                && !packThreeDay.isCutNumBothZero()) {
            return true;
        }
        // errThreeDay follows the same rule as its neighbours, sitting between the packing and
        // finished checks.
        if (errThreeDay != null
                && !errThreeDay.isCutNumBothZero()) {
            return true;
        }
        //[完成]
        if (finishThreeDay != null
                && !finishThreeDay.isCutNumBothZero()) {
            return true;
        }
        //[出货]
        if (outThreeDay != null
                && !outThreeDay.isCutNumBothZero()) {
            return true;
        }
        //[金额]
        if (outValueThreeDay != null
                && !outValueThreeDay.isValueZero()) {
            return true;
        }
        // Reached only when every unit is null or all-zero, so an empty non-totals row returns
        // false.
        return false;
    }
}
