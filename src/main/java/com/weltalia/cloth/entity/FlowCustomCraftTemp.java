/*
 * Describes a saved custom craft template for a flow step and renders it three ways: as a table
 * row through the Tablizable columns, as a dash-joined summary string, and as a styled span. Both
 * summaries follow one order: name, craft count, price when non-zero, user name when not blank,
 * and save date when present. The span adds a separator element before each later part and draws
 * the name at size 18 with its flag true, the rest at 17.
 */
package com.weltalia.cloth.entity;

import android.text.TextUtils;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.weltalia.cloth.util.spanutil.Elements;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程工序自定义单床工艺模板。
 */
public class FlowCustomCraftTemp implements Tablizable {
    private static final int SUMMARY_TEXT_SIZE = 17;
    private static final int SUMMARY_NAME_TEXT_SIZE = 18;

    public int id;
    public String tempName;
    public String saveTime;
    public String userName;
    public int craftItemCount;
    public double totalUnitPrice;
    public List<OrderCraft> craft;

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public String getColumn1() {
        return tempName;
    }

    @Override
    public String getColumn2() {
        // Uses the stored craftItemCount, while the summaries count the craft list through
        // craftCount, so the two can differ.
        return String.valueOf(craftItemCount);
    }

    @Override
    public String getColumn3() {
        // Uses String.valueOf, so a total of 12 shows as "12.0" here, while the summaries use
        // DataUtil.formatDoubleNoTrailingZeros.
        return String.valueOf(totalUnitPrice);
    }

    @Override
    public String getColumn4() {
        return null;
    }

    /**
     * Gives 0 when craft is null, so the summaries still work for a template loaded without its
     * crafts.
     */
    public int craftCount() {
        return craft == null ? 0 : craft.size();
    }

    /**
     * Falls back to a StringFogRuntime.b text when the name is null or blank; otherwise returns
     * the name trimmed.
     */
    public String nameShown() {
        return DataUtil.isBlank(tempName) ? StringFogRuntime.b(new byte[]{}) : tempName.trim();
    }

    /**
     * Cuts at the first space, or, if there is none, at the first 'T'. For example, "A B" gives
     * "A". Because trim removes leading spaces, only a leading 'T' or a value with neither
     * separator returns the whole value.
     */
    public String saveDateShown() {
        if (TextUtils.isEmpty(saveTime)) return "";
        String value = saveTime.trim();
        int index = value.indexOf(' ');
        if (index < 0) index = value.indexOf('T');
        return index > 0 ? value.substring(0, index) : value;
    }

    /**
     * Puts '-' only between parts. For example, name X, 3 crafts, a zero price and no user or date
     * give X, '-', then 3 with its suffix.
     */
    public String summaryShown() {
        StringBuilder builder = new StringBuilder();
        for (String part : summaryParts()) {
            if (builder.length() > 0) {
                builder.append('-');
            }
            builder.append(part);
        }
        return builder.toString();
    }

    public CharSequence summarySpan() {
        return Elements.of(summaryPartsElement()).toSpannableString();
    }

    public String deleteConfirmMessage() {
        return StringFogRuntime.b(new byte[]{}) + (TextUtils.isEmpty(tempName) ? "" : tempName) + StringFogRuntime.b(new byte[]{});
    }

    private ArrayList<String> summaryParts() {
        ArrayList<String> list = new ArrayList<>();
        list.add(nameShown());
        list.add(craftCount() + StringFogRuntime.b(new byte[]{}));
        // An exact zero test; a zero total leaves the price out of both summaries.
        if (totalUnitPrice != 0) {
            list.add(StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(totalUnitPrice));
        }
        if (!DataUtil.isBlank(userName)) {
            list.add(userName.trim());
        }
        String date = saveDateShown();
        if (!TextUtils.isEmpty(date)) {
            list.add(date);
        }
        return list;
    }

    /**
     * Every element is black on seBai, and each optional part adds a separator element only when
     * that part itself is added.
     */
    private ArrayList<Element> summaryPartsElement() {
        ArrayList<Element> list = new ArrayList<>();
        int color = CC.black;
        int bgColor = CC.seBai;
        list.add(Element.of(nameShown(), SUMMARY_NAME_TEXT_SIZE, color, bgColor, true));
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), SUMMARY_TEXT_SIZE, color, bgColor, false));
        list.add(Element.of(craftCount() + StringFogRuntime.b(new byte[]{}), SUMMARY_TEXT_SIZE, color, bgColor, false));
        if (totalUnitPrice != 0) {
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), SUMMARY_TEXT_SIZE, color, bgColor, false));
            list.add(Element.of(StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(totalUnitPrice), SUMMARY_TEXT_SIZE, color, bgColor, false));
        }
        if (!DataUtil.isBlank(userName)) {
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), SUMMARY_TEXT_SIZE, color, bgColor, false));
            list.add(Element.of(userName.trim(), SUMMARY_TEXT_SIZE, color, bgColor, false));
        }
        String date = saveDateShown();
        if (!TextUtils.isEmpty(date)) {
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), SUMMARY_TEXT_SIZE, color, bgColor, false));
            list.add(Element.of(date, SUMMARY_TEXT_SIZE, color, bgColor, false));
        }
        return list;
    }

    /**
     * Returns the raw tempName, which may be null or untrimmed, unlike nameShown.
     */
    public String getString() {
        return tempName;
    }
}
