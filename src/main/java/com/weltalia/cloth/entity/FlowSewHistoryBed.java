/*
 * Models one sewing-history row keyed by a cut bed and turns its fields into display text for a
 * list or table. The display helpers build on each other. cutNoShown and styleNoShown clean the
 * raw values, taskLineShown and qtyLineShown build lines from the fields, and rowSpan stacks all
 * of these into one styled span. The Tablizable getters expose the same derived values as table
 * columns, so a change to cutNoShown changes both the span and column 2.
 */
package com.weltalia.cloth.entity;

import android.text.TextUtils;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FlowBedKey;
import com.weltalia.cloth.util.spanutil.Element;
import com.weltalia.cloth.util.spanutil.Elements;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录,床次为单位
 */

public class FlowSewHistoryBed implements Tablizable {
    public String taskNo;
    public String cutNo; //床次号
    public String issuedDate;//下达时间
    public String stylName;
    public String cutCode; //菲号
    public int cutQty;// 记录裁剪数量
    public int orderQty; //订单数量
    public String bigClassName;
    public String subClassName;
    public String clientName;
    public int factoryId; //工厂ID
    public int audit; //是否审核 1是 0否
    public List<OrderCraft> craft;
    public int cutOrder;
    public String cutTime;

    public String factoryName;
    public String styleNo;
    public int cutId;
    public double totalUnitPrice;

    /**
     * cutId还是转换成字符串好点
     */
    public String cutIdString() {
        // Turns the int cutId into text for callers that key on strings; the default 0 becomes
        // "0".
        return String.valueOf(cutId);
    }

    public String bedNoParam() {
        // Prefers cutNo and falls back to cutCode only when cutNo is null or empty; whichever is
        // chosen goes through FlowBedKey.trimTrailingSymbol.
        if (!TextUtils.isEmpty(cutNo)) {
            return FlowBedKey.trimTrailingSymbol(cutNo);
        }
        return FlowBedKey.trimTrailingSymbol(cutCode);
    }

    public String getString() {
        // Joins taskNo and the shown cut number with a fixed text piece; a null taskNo is appended
        // as the text "null" by string concatenation.
        return taskNo + StringFogRuntime.b(new byte[]{}) + cutNoShown();
    }

    public String styleNoShown() {
        // Gives a fixed text piece instead of null when styleNo is empty, and trims surrounding
        // spaces otherwise.
        return TextUtils.isEmpty(styleNo) ? StringFogRuntime.b(new byte[]{}) : styleNo.trim();
    }

    public String cutNoShown() {
        // cutCode takes precedence over cutNo. The chosen value is trimmed, and the fixed suffix
        // is added only when the value does not already end with it, so it is not appended twice.
        String noShow = TextUtils.isEmpty(cutCode) ? cutNo : cutCode;
        if (TextUtils.isEmpty(noShow)) {
            // When both codes are empty the result is an empty string, which rowSpan checks to
            // skip the cut-number elements.
            return "";
        }
        noShow = noShow.trim();
        return noShow.endsWith(StringFogRuntime.b(new byte[]{})) ? noShow : noShow + StringFogRuntime.b(new byte[]{});
    }

    public boolean audited() {
        return audit == 1;
    }

    public String auditShown() {
        return audited() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{});
    }


    /**
     * 款号,床次号之外的信息另起一行
     */
    public CharSequence rowSpan() {
        // Adds elements in a fixed order: style number, optional cut number, audit state, optional
        // task line, then the quantity line. The size, color and effect locals are reassigned
        // before each add.
        ArrayList<Element> elementList = new ArrayList<>();
        int textSize = 19;
        int startColor = CC.black;
        int endColor = CC.seBai;
        boolean hasEffect = true;
        elementList.add(Element.of(styleNoShown(), textSize, startColor, endColor, hasEffect));

        // textSize2 (17) is used only for the red cut number; the size 14 set next applies to the
        // fixed text piece placed before it.
        int textSize2 = 17;
        textSize = 14;
        startColor = CC.black;
        endColor = CC.seBai;
        hasEffect = false;
        String noShown = cutNoShown();
        if (!TextUtils.isEmpty(noShown)) {
            elementList.add(Element.of(StringFogRuntime.b(new byte[]{}), textSize, startColor, endColor, hasEffect));
            elementList.add(Element.of(noShown, textSize2, CC.googleRed, endColor, true));
        }

        textSize = 16;
        // Audited rows show their audit text in green and unaudited rows in red.
        startColor = audited() ? CC.googleGreen : CC.googleRed;
        endColor = CC.seBai;
        hasEffect = false;
        elementList.add(Element.of(StringFogRuntime.b(new byte[]{}) + auditShown(), textSize, startColor, endColor, hasEffect));

        {
            // The task line is left out when taskNo, the type name and clientName are all empty.
            String taskLine = taskLineShown();
            if (!TextUtils.isEmpty(taskLine)) {
                textSize = 16;
                startColor = CC.black;
                endColor = CC.seBai;
                hasEffect = false;
                elementList.add(Element.of(StringFogRuntime.b(new byte[]{}) + taskLine, textSize, startColor, endColor, hasEffect));
            }
        }

        {
            textSize = 16;
            startColor = CC.black;
            endColor = CC.seBai;
            hasEffect = false;
            elementList.add(Element.of(StringFogRuntime.b(new byte[]{}) + qtyLineShown(), textSize, startColor, endColor, hasEffect));
        }


        return Elements.of(elementList).toSpannableString();
    }

    public String qtyLineShown() {
        StringBuilder stringBuilder = new StringBuilder();
        // Starts with the craft count, which is 0 when craft is null.
        stringBuilder.append(StringFogRuntime.b(new byte[]{})).append(craftCount());
        stringBuilder.append(StringFogRuntime.b(new byte[]{}));
        // A total unit price of exactly 0 leaves out the price part; any other value is formatted
        // by DataUtil.formatDoubleNoTrailingZeros.
        if (totalUnitPrice != 0) {
            stringBuilder.append(StringFogRuntime.b(new byte[]{})).append(DataUtil.formatDoubleNoTrailingZeros(totalUnitPrice));
        }
        stringBuilder.append(StringFogRuntime.b(new byte[]{}));
        // Cut quantity comes before order quantity; for example, cutQty 120 and orderQty 300 give
        // 120, a fixed text piece, then 300.
        stringBuilder.append(cutQty).append(StringFogRuntime.b(new byte[]{})).append(orderQty);
        if (!TextUtils.isEmpty(cutTime)) {
            stringBuilder.append(StringFogRuntime.b(new byte[]{}));
            stringBuilder.append(cutTime);
        }
        return stringBuilder.toString();
    }

    public String taskLineShown() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(taskNo)) {
            stringBuilder.append(taskNo);
        }
        // stylName takes precedence; only when it is empty are bigClassName and subClassName
        // joined through DataUtil.concatWithDefaultSeparator.
        String typeName = !TextUtils.isEmpty(stylName) ? stylName : DataUtil.concatWithDefaultSeparator(bigClassName, subClassName);
        if (!TextUtils.isEmpty(typeName)) {
            // A separator is added only when text already precedes this part, so separators sit
            // only between parts.
            if (stringBuilder.length() > 0) {
                stringBuilder.append(StringFogRuntime.b(new byte[]{}));
            }
            stringBuilder.append(typeName);
        }
        if (!TextUtils.isEmpty(clientName)) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(StringFogRuntime.b(new byte[]{}));
            }
            stringBuilder.append(clientName);
        }
        return stringBuilder.toString();
    }

    public int craftCount() {
        // A null craft list counts as 0, which lets qtyLineShown and getColumn3 call this without
        // null checks.
        return craft == null ? 0 : craft.size();
    }

    @Override
    public int getItemType() {
        // Every history row reports the same item type, 0.
        return 0;
    }

    @Override
    public String getColumn1() {
        return taskNo;
    }

    @Override
    public String getColumn2() {
        return cutNoShown();
    }

    @Override
    public String getColumn3() {
        return String.valueOf(craftCount());
    }

    @Override
    public String getColumn4() {
        return null;
    }
}
