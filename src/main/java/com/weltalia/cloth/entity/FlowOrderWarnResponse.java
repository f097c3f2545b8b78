/*
 * Holds one page of flow-order warning rows plus their quantity totals, and turns both into table
 * text and colors. The static headerColumn methods build header captions from Summary and Page,
 * and most of them fall back to fixed text when their input is null. Each FlowOrderWarnItem builds
 * one span per column from its own info strings. Its color strings come as text and are parsed
 * with a fallback, so an empty or unparsable value gives a default color instead of an error.
 * Column 1 joins style, cut, order, factory and client details, columns 2 to 6 show the stage
 * info, and column 7 shows orderDiffTime.
 */
package com.weltalia.cloth.entity;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.basic.Page;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.PercentCalculator;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class FlowOrderWarnResponse {

    public Page page;
    /**
     * Totals used by headerColumn1 and headerColumn3 to headerColumn6; when it is null, those
     * methods use their fixed fallback text.
     */
    public Summary sum;
    public List<FlowOrderWarnItem> dt;

    /**
     * Order-wide quantity totals: headerColumn1 reads qtyAll, headerColumn3 reads cutAllQty,
     * headerColumn4 reads sewAllQty, headerColumn5 reads sendAllQty and backAllQty, and
     * headerColumn6 reads packAllQty.
     */
    public static class Summary {
        public int qtyAll;
        public int cutAllQty;
        public int sewAllQty;
        public int sendAllQty;
        public int backAllQty;
        public int packAllQty;
    }

    /**
     * One warning row; each stage column has an info string and a font and background color
     * string, and the row is reported to the adapter as view type 1.
     */
    public static class FlowOrderWarnItem implements MultiItemEntity, Tablizable {

        public int flowId;
        public String taskNo;
        public String styleNo;
        public String clientName;
        public String cutNo;
        public int orderQty;

        public String issuedDate;  //下单时间
        public String orderDiffTime; //下单时间与当前时间差

        //织造 裁床 车间  后整 包装
        public String fabricInfo;
        /**
         * Parsed by safeParseColor through Color.parseColor, so it must be in a form that method
         * accepts, such as "#RRGGBB"; an empty or bad value falls back to black text or a
         * transparent background.
         */
        public String fabricFontColor;
        public String fabricBackColor;
        public String colorName;


        public String cutInfo;
        public String cutFontColor;
        public String cutBackColor;

        public String sewInfo;
        public String sewFontColor;
        public String sewBackColor;

        public String washInfo;
        public String washFontColor;
        public String washBackColor;

        public String packInfo;
        public String packFontColor;
        public String packBackColor;

        public String factoryName;

        public int rowIndex;

        /**
         * Wraps one text in a one-element span; a null or empty text is replaced by "" so the
         * element is always built from a real string.
         */
        private SpannableString buildSpan(String first, int color) {

            ArrayList<Element> elements = new ArrayList<>();
            String t = TextUtils.isEmpty(first) ? "" : first;
            elements.add(Element.of(t, 13, color, 0, false));
            return DataUtil.buildSpannable(elements);
        }

        /**
         * Builds the first header from the page part (page.t plus fixed text) and the total part
         * (qtyAll plus fixed text), then puts a fixed prefix in front of the result.
         */
        public static String headerColumn1(Summary sum, Page page) {
            String body = "";
            String subBody = "";
            // With a null page only the total part is used, and with a null sum only the page part
            // is used.
            if (page != null) {
                body = page.t + StringFogRuntime.decrypt(new byte[]{});
            }
            if (sum != null) {
                subBody = sum.qtyAll + StringFogRuntime.decrypt(new byte[]{});
            }
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(body)) {
                sb.append(body);
                // The fixed separator goes in only when both parts are present, so a single part
                // is never left with a dangling separator.
                if (!TextUtils.isEmpty(subBody)) {
                    sb.append(StringFogRuntime.decrypt(new byte[]{}));
                }
            }
            if (!TextUtils.isEmpty(subBody)) {
                sb.append(subBody);
            }
            // Neither page nor sum given: a fixed fallback caption is returned with no prefix.
            if (sb.length() == 0) {
                return StringFogRuntime.decrypt(new byte[]{});
            }
            return StringFogRuntime.decrypt(new byte[]{}) + sb;
        }

        /**
         * Ignores sum and always returns the same fixed caption.
         */
        public static String headerColumn2(Summary sum) {
            String title = StringFogRuntime.decrypt(new byte[]{});
            return title;
        }

        public static String headerColumn3(Summary sum) {
            String info;
            if (sum == null) {
                info = StringFogRuntime.decrypt(new byte[]{});
            } else {
                info = StringFogRuntime.decrypt(new byte[]{}) + sum.cutAllQty;
            }
            return info;
        }

        public static String headerColumn4(Summary sum) {
            String info;

            if (sum == null) {
                info = StringFogRuntime.decrypt(new byte[]{});
            } else {
                info = StringFogRuntime.decrypt(new byte[]{}) + sum.sewAllQty;
            }
            return info;
        }

        public static String headerColumn5(Summary sum) {
            String info;
            if (sum == null) {
                info = StringFogRuntime.decrypt(new byte[]{});
            } else {
                // Column 5 shows two totals, sent and returned, each after its own fixed label.
                info = StringFogRuntime.decrypt(new byte[]{}) + sum.sendAllQty
                        + StringFogRuntime.decrypt(new byte[]{}) + sum.backAllQty;
            }
            return info;
        }

        public static String headerColumn6(Summary sum) {
            String info;
            if (sum == null) {
                info = StringFogRuntime.decrypt(new byte[]{});
            } else {
                info = StringFogRuntime.decrypt(new byte[]{}) + sum.packAllQty;
            }
            return info;
        }

        public static String headerColumn7(Summary sum) {
            return StringFogRuntime.decrypt(new byte[]{});
        }

        /**
         * Returns defaultColor for null or empty input and when Color.parseColor rejects the text
         * with IllegalArgumentException; surrounding spaces are trimmed first, so " #FF0000 "
         * still parses.
         */
        private int safeParseColor(String colorHex, int defaultColor) {
            try {
                return (TextUtils.isEmpty(colorHex) ? defaultColor : Color.parseColor(colorHex.trim()));
            } catch (IllegalArgumentException e) {
                return defaultColor;
            }
        }

        /**
         * Cached blend result; 0 means it has not been computed yet.
         */
        int currentColor;
        float min;

        /**
         * Blends begin and end at ratio 0.9 on the first call and caches the result, so later
         * calls return the cached color even if they pass different colors.
         */
        public int currentColor(int begin, int end) {
            if (currentColor == 0) {
                final float max = 75;
                // Math.min(1, 75) gives 1, so min is 1 once this branch has run and 0 before.
                min = Math.min(1, max);
                currentColor = PercentCalculator.blendColors(0.9F, begin, end);
            }
            return currentColor;
        }

        public float getMin() {
            return min;
        }

        public int getTextColorColumn1() {
            return CC.black;
        }

        /**
         * The plain-text column is empty; the text for this column comes from getColumnSpan1.
         */
        @Override
        public String getColumn1() {
            return "";
        }

        /**
         * Builds two elements: the first joins styleNo, cutNo (left out with its label when empty)
         * and orderQty with fixed labels, and the second joins factoryName, clientName and
         * issuedDate.
         */
        public SpannableString getColumnSpan1() {
            ArrayList<Element> elements = new ArrayList<>();
            elements.add(Element.of(styleNo + StringFogRuntime.decrypt(new byte[]{})
                    + (TextUtils.isEmpty(cutNo) ? "" : cutNo + StringFogRuntime.decrypt(new byte[]{}))
                    + StringFogRuntime.decrypt(new byte[]{}) + orderQty
                    + StringFogRuntime.decrypt(new byte[]{}), 14, CC.black, CC.seBai, true));
            elements.add(Element.of(factoryName + StringFogRuntime.decrypt(new byte[]{}) + clientName
                    + StringFogRuntime.decrypt(new byte[]{}) + issuedDate, 12, CC.black, CC.seBai, false));
            return DataUtil.buildSpannable(elements);
        }

        /**
         * Stage columns 2 to 6 follow one pattern: text color from the stage font color with black
         * as the default, background from the stage back color with transparent as the default,
         * and the span built from the stage info.
         */
        public int getTextColorColumn2() {
            return safeParseColor(fabricFontColor, CC.black);
        }

        public int getBgColorColumn2() {
            return safeParseColor(fabricBackColor, Color.TRANSPARENT);
        }

        public SpannableString getColumnSpan2() {
            return buildSpan(fabricInfo, getTextColorColumn2());
        }

        @Override
        public String getColumn2() {
            return "";
        }

        public int getTextColorColumn3() {
            return safeParseColor(cutFontColor, CC.black);
        }

        public int getBgColorColumn3() {
            return safeParseColor(cutBackColor, Color.TRANSPARENT);
        }

        public SpannableString getColumnSpan3() {
            return buildSpan(cutInfo, getTextColorColumn3());
        }

        @Override
        public String getColumn3() {
            return "";
        }

        public int getTextColorColumn4() {
            return safeParseColor(sewFontColor, CC.black);
        }

        public int getBgColorColumn4() {
            return safeParseColor(sewBackColor, Color.TRANSPARENT);
        }

        public SpannableString getColumnSpan4() {
            return buildSpan(sewInfo, getTextColorColumn4());
        }

        @Override
        public String getColumn4() {
            return "";
        }

        public int getTextColorColumn5() {
            return safeParseColor(washFontColor, CC.black);
        }

        public int getBgColorColumn5() {
            return safeParseColor(washBackColor, Color.TRANSPARENT);
        }

        public SpannableString getColumnSpan5() {
            return buildSpan(washInfo, getTextColorColumn5());
        }

        public int getTextColorColumn6() {
            return safeParseColor(packFontColor, CC.black);
        }

        public SpannableString getColumnSpan6() {
            return buildSpan(packInfo, getTextColorColumn6());
        }

        public int getBgColorColumn6() {
            return safeParseColor(packBackColor, Color.TRANSPARENT);
        }

        public int getTextColorColumn7() {
            return CC.black;
        }

        public int getBgColorColumn7() {
            return Color.TRANSPARENT;
        }

        /**
         * Column 7 has no server-sent colors: it always uses black text on a transparent
         * background.
         */
        public SpannableString getColumnSpan7() {
            return buildSpan(orderDiffTime, getTextColorColumn7());
        }


        /**
         * View type 1 lets a multi-type adapter tell these rows apart from the type 0 rows of
         * FlowProductDan.
         */
        @Override
        public int getItemType() {
            return 1;
        }
    }
}
