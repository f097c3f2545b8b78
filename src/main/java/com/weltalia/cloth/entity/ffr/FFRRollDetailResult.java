/*
 * Carries a roll detail result: a RecordInfo header plus a list of FFRRollDetailInfo rows.
 * RecordInfo.getFullInfoText passes each non-empty field through addElement to build styled
 * Element pieces, then hands them to DataUtil.buildSpannable to make one SpannableString. Four
 * fields are shown for any tab, and tab index 2 or 3 appends its own extra set, in a fixed order.
 */
package com.weltalia.cloth.entity.ffr;

import android.text.SpannableString;
import android.text.TextUtils;

import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * 面料库存单品明细
 */
public class FFRRollDetailResult {

    /**
     * 记录基本信息
     */
    public RecordInfo recordInfo;
    /**
     * 单品明细列表
     */
    public ArrayList<FFRRollDetailInfo> details;

    public static class RecordInfo {
        /**
         * 库存单号
         */
        public String inputStockNo;
        /**
         * 生产任务号
         */
        public String taskNo;
        /**
         * 操作人员
         */
        public String optUser;
        /**
         * 操作时间
         */
        public String optTime;
        public int outType;
        public String typeName;
        public String cutNo;
        /**
         * 款号
         */
        public String styleNo;
        /**
         * 外发数量
         */
        public String outNum;
        public String factoryName;
        /**
         * 面料供应商
         */
        public String fabricFactoryName;
        public String fabricNo;
        public String rollCount;

        /**
         * Appends nothing when value is null or empty. Otherwise it appends a separator piece
         * unless isFirst, then the label and the value. All three pieces use size 15 and colors
         * CC.black and CC.seBai, and only the value sets the last flag to true.
         */
        private void addElement(ArrayList<Element> spans, String label, String value, boolean isFirst) {
            if (TextUtils.isEmpty(value)) return;
            if (!isFirst) {
                spans.add(Element.of(StringFogRuntime.b(new byte[]{}),
                        15,
                        CC.black, CC.seBai, false));
            }
            spans.add(Element.of(label, 15, CC.black, CC.seBai, false));
            spans.add(Element.of(value, 15, CC.black, CC.seBai, true));
        }

        /**
         * The common fields come first. Tab 2 then adds operator, time and stock number, while tab
         * 3 adds outward quantity, style, cut and task numbers. Any other index shows only the
         * common fields. isFirst flips after the first shown field, so exactly one separator comes
         * before each later field.
         */
        public SpannableString getFullInfoText(int tabIndex) {
            ArrayList<Element> spans = new ArrayList<>();
            boolean isFirst = true;

            // This emptiness check repeats the one in addElement so that isFirst turns false only
            // once a field was really added; without it a leading separator could appear.
            if (!TextUtils.isEmpty(factoryName)) {
                addElement(spans, StringFogRuntime.b(new byte[]{}), factoryName, isFirst);
                isFirst = false;
            }
            if (!TextUtils.isEmpty(fabricFactoryName)) {
                addElement(spans, StringFogRuntime.b(new byte[]{}), fabricFactoryName, isFirst);
                isFirst = false;
            }
            if (!TextUtils.isEmpty(fabricNo)) {
                addElement(spans, StringFogRuntime.b(new byte[]{}), fabricNo, isFirst);
                isFirst = false;
            }

            if (!TextUtils.isEmpty(rollCount)) {
                // Tab 1 gets a different roll label than the other tabs.
                String rollLabel = (tabIndex == 1)
                        ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{});
                addElement(spans, rollLabel, rollCount, isFirst);
                isFirst = false;
            }

            if (tabIndex == 2) {
                if (!TextUtils.isEmpty(optUser)) {
                    addElement(spans, StringFogRuntime.b(new byte[]{}), optUser, isFirst);
                    isFirst = false;
                }
                if (!TextUtils.isEmpty(optTime)) {
                    // Every occurrence of one substring in optTime is replaced before display.
                    String time = optTime.replace(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                    addElement(spans, StringFogRuntime.b(new byte[]{}), time, isFirst);
                    isFirst = false;
                }
                if (!TextUtils.isEmpty(inputStockNo)) {
                    // This is the last field of tab 2, so isFirst needs no update.
                    addElement(spans, StringFogRuntime.b(new byte[]{}), inputStockNo, isFirst);
                }
            } else if (tabIndex == 3) {
                if (!TextUtils.isEmpty(outNum)) {
                    String outFormat = outNum;
                    // A numeric outNum such as "12.50" is parsed to 12.5 and reformatted by
                    // DataUtil.formatDoubleNoTrailingZeros. A non-numeric value throws, the
                    // exception is ignored, and the raw string is shown.
                    try {
                        outFormat = DataUtil.formatDoubleNoTrailingZeros(Double.parseDouble(outNum));
                    } catch (Exception ignore) {
                    }
                    addElement(spans, StringFogRuntime.b(new byte[]{}), outFormat, isFirst);
                    isFirst = false;
                }
                if (!TextUtils.isEmpty(styleNo)) {
                    addElement(spans, StringFogRuntime.b(new byte[]{}), styleNo, isFirst);
                    isFirst = false;
                }
                if (!TextUtils.isEmpty(cutNo)) {
                    addElement(spans, StringFogRuntime.b(new byte[]{}), cutNo, isFirst);
                    isFirst = false;
                }
                if (!TextUtils.isEmpty(taskNo)) {
                    addElement(spans, StringFogRuntime.b(new byte[]{}), taskNo, isFirst);
                }
            }
            return DataUtil.buildSpannable(spans);
        }
    }
}
