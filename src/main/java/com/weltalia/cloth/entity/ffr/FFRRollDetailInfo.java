/*
 * Row model for a tabbed roll detail table, where the caller passes the tab index into every
 * column method. Tabs 2 and 3 use a three-column layout and other tabs use four, as getColumnCount
 * and getHeaderWeights report, so getColumnSpan4 stays empty on the three-column tabs. Rows
 * flagged isTotalRow show a title and summed figures, and sumModel builds such a row from
 * remainLength alone. Cells are Element lists passed to DataUtil.buildSpannable, with the location
 * elements supplied by FTPManager.
 */
package com.weltalia.cloth.entity.ffr;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.ui.home.flow.flowfabricreport.util.FTPManager;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class FFRRollDetailInfo implements MultiItemEntity {

    public String rollSystemNo;
    public String createUserName;
    public String createTime;

    public double totalLength;   // 入仓数量

    public double outLength;     // 出仓数量

    /**
     * remainLength is the only quantity that sumModel adds up.
     */
    public double remainLength;

    // 出仓时间（用于出仓Tab）
    public String outTime;
    // 合计行
    public boolean isTotalRow = false;
    /**
     * Label shown by total rows: in column 2 on tabs 2 and 3, and in column 3 on other tabs.
     */
    public String totalTitle = "";

    public String lotNo;
    public String locationId;

    public String locationName;
    public String inputStockNo;

    public static String[] getHeaderTexts(int tabIndex) {
        String locationPrefix = "";
        if (FTPManager.isFabricLocationEnabled()) {
            locationPrefix = StringFogRuntime.decode(new byte[]{});
        }
        if (tabIndex == 2) {
            return new String[]{};
        } else if (tabIndex == 3) {
            return new String[]{};
        }
        return new String[]{};
    }

    public static int getColumnCount(int tabIndex) {
        // For example, tabIndex 2 or 3 gives 3, and any other value, including 0 or 1, gives 4.
        return (tabIndex == 2 || tabIndex == 3) ? 3 : 4;
    }

    /**
     * The tab 2 and tab 3 weights each add up to 100, splitting the three columns as 33/34/33 and
     * 45/30/25.
     */
    public static int[] getHeaderWeights(int tabIndex) { if (tabIndex == 2) { return new int[]{33,34,33}; } else if (tabIndex == 3) { return new int[]{45,30,25}; } else { return new int[]{}; } }

    @Override
    public int getItemType() {
        return 6;
    }

    public SpannableString getColumnSpan1(int tabIndex) {
        ArrayList<Element> list = new ArrayList<>();

        // Total rows leave the first column empty on every tab.
        if (isTotalRow) {
            return DataUtil.buildSpannable(list);
        }
        String factory = "";
        // An empty factory name is passed, so only location content can appear here, and the flag
        // is false where the input rows pass true.
        java.util.ArrayList<com.weltalia.cloth.util.spanutil.Element> flowElements = com.weltalia.cloth.ui.home.flow.flowfabricreport.util.FTPManager.buildSpanElements(factory, locationName,false);
        if (!com.weltalia.cloth.util.DataUtil.isListEmpty(flowElements)) {
            list.addAll(flowElements);
        }

        // Tab 2 shows only the lot number after the location elements, with no stock number or
        // date.
        if (tabIndex == 2) {
            String noText = !TextUtils.isEmpty(lotNo) ? lotNo : "";
            list.add(Element.of(noText, 14, CC.black, CC.seBai,false));
            return DataUtil.buildSpannable(list);
        }

        String stockNo = "";
        if (!TextUtils.isEmpty(inputStockNo)) {
            stockNo = inputStockNo;
        }
        String date = "";
        // Tab 3 takes its date from outTime and other tabs from createTime; both go through the
        // same two replacements and truncation.
        if (tabIndex == 3) {
            // 出仓Tab：时间显示出仓时间
            String time = !TextUtils.isEmpty(outTime) ? outTime : "";
            if (!TextUtils.isEmpty(time)) {
                time = time.replace(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).replace(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
                // The string is cut before the first occurrence of the decoded marker; if the
                // marker is absent, the whole replaced string is kept.
                int end = time.indexOf(StringFogRuntime.decode(new byte[]{}));
                if (end >= 0) {
                    time = time.substring(0, end);
                }
                date = time;
            }
        } else {
            // 其他Tab：时间显示创建时间
            String time = !TextUtils.isEmpty(createTime) ? createTime : "";
            if (!TextUtils.isEmpty(time)) {
                time = time.replace(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).replace(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
                int end = time.indexOf(StringFogRuntime.decode(new byte[]{}));
                if (end >= 0) {
                    time = time.substring(0, end);
                }
                date = time;
            }
        }
        // The stock-number line is added even when inputStockNo is empty, followed by the date,
        // which may also be empty.
        String stockNoLine = stockNo + StringFogRuntime.decode(new byte[]{});
        list.add(Element.of(stockNoLine, 14, CC.black, CC.seBai,false));
        list.add(Element.of(date, 14, CC.black, CC.seBai,false));
        return DataUtil.buildSpannable(list);
    }

    public SpannableString getColumnSpan2(int tabIndex) {
        ArrayList<Element> list = new ArrayList<>();
        if (isTotalRow) {
            // On tabs 2 and 3 the total title sits in this column; other tabs show it in column 3,
            // leaving this cell blank.
            if (tabIndex == 2 || tabIndex == 3) {
                list.add(Element.of(totalTitle, 14, CC.black, CC.seBai,false));
            }
            return DataUtil.buildSpannable(list);
        }

        if (tabIndex == 2) {
            // Tab 2 shows only the roll number wrapped in decoded text, or empty text when
            // rollSystemNo is missing.
            String noText = !TextUtils.isEmpty(rollSystemNo) ? StringFogRuntime.decode(new byte[]{}) + rollSystemNo + StringFogRuntime.decode(new byte[]{}) : "";
            list.add(Element.of(noText, 14, CC.black, CC.seBai,false));
            return DataUtil.buildSpannable(list);
        }

        // 批号 / 卷号
        String lotText = !TextUtils.isEmpty(lotNo) ? lotNo + StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{});
        // The lot line falls back to decoded text when lotNo is empty, while a missing roll number
        // gives an empty second line.
        String rollText = !TextUtils.isEmpty(rollSystemNo) ? StringFogRuntime.decode(new byte[]{}) + rollSystemNo + StringFogRuntime.decode(new byte[]{}) : "";
        String lotLine = lotText + "";
        list.add(Element.of(lotLine, 14, CC.black, CC.seBai,false));
        list.add(Element.of(rollText, 14, CC.black, CC.seBai,false));
        return DataUtil.buildSpannable(list);
    }

    public SpannableString getColumnSpan3(int tabIndex) {
        ArrayList<Element> list = new ArrayList<>();
        if (isTotalRow) {
            // On tab 2 a total row shows its totalLength and on tab 3 its outLength; sumModel sets
            // neither field.
            if (tabIndex == 2) {
                list.add(Element.of(safeTrimZero(totalLength), 14, CC.black, CC.seBai,false));
            } else if (tabIndex == 3) {
                list.add(Element.of(safeTrimZero(outLength), 14, CC.black, CC.seBai,false));
            } else {
                // 其他Tab：显示合计标题
                list.add(Element.of(totalTitle, 14, CC.black, CC.seBai,false));
            }
            return DataUtil.buildSpannable(list);
        }

        if (tabIndex == 2) {
            // 显示入仓数量
            list.add(Element.of(safeTrimZero(totalLength), 14, CC.black, CC.seBai,false));
        } else if (tabIndex == 3) {
            // 显示出仓数量
            list.add(Element.of(safeTrimZero(outLength), 14, CC.black, CC.seBai,false));
        } else {
            // 显示入仓数量和出仓数量（分两行显示）
            String line1 = safeTrimZero(totalLength) + StringFogRuntime.decode(new byte[]{});
            // Four-column tabs stack the received and issued lengths as two lines in one cell.
            list.add(Element.of(line1, 14, CC.black, CC.seBai,false));
            list.add(Element.of(safeTrimZero(outLength), 14, CC.black, CC.seBai,false));
        }
        return DataUtil.buildSpannable(list);
    }

    public SpannableString getColumnSpan4(int tabIndex) {
        ArrayList<Element> list = new ArrayList<>();
        // This check comes before isTotalRow, so on tabs 2 and 3 even total rows get an empty
        // fourth cell.
        if (tabIndex == 2 || tabIndex == 3) {
            // 三列布局，第四列不显示数据
            return DataUtil.buildSpannable(list);
        }
        if (isTotalRow) {
            // Total rows and ordinary rows render remainLength the same way here.
            list.add(Element.of(safeTrimZero(remainLength), 14, CC.black, CC.seBai,false));
            return DataUtil.buildSpannable(list);
        }
        list.add(Element.of(safeTrimZero(remainLength), 14, CC.black, CC.seBai,false));
        return DataUtil.buildSpannable(list);
    }

    /**
     * Sums remainLength over the list into a new total row; for example, 12.5 and 7.5 give 20.0,
     * and an empty list gives 0. The list itself is left as it is, so the caller adds the returned
     * row.
     */
    public static  FFRRollDetailInfo sumModel(ArrayList<FFRRollDetailInfo> list){
        double rollNum=0;
        for(FFRRollDetailInfo info:list){
            rollNum+=info.remainLength;
        }
        FFRRollDetailInfo info=new FFRRollDetailInfo();
        info.isTotalRow=true;
        info.totalTitle=StringFogRuntime.decode(new byte[]{});
        info.remainLength=rollNum;
        return info;
    }

    /**
     * Delegates to DataUtil.formatDoubleNoTrailingZeros with no parsing or fallback, since the
     * input is already a double.
     */
    private String safeTrimZero(double v) {
        return DataUtil.formatDoubleNoTrailingZeros(v);
    }
}
