/*
 * Holds one cut-bed row of a production order for list screens as public fields, with no
 * constructor of its own, and turns those fields into display text and styled span lists.
 * bedNoShown() and bedNoParam() derive the bed number from cutNoParam and cutNo. bedNoShown()
 * feeds the first span column, getString() and the static summarySpanOf(). styleNoOnly() cuts a
 * style number at its first '#' or full-width '＃' and backs historyKeyword(). firstFlag, read
 * through firstFlag(), picks the colours of the spans built for both list columns, while the
 * Tablizable column getters return empty strings or null.
 */
package com.weltalia.cloth.entity;

import android.text.TextUtils;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.weltalia.cloth.util.spanutil.Elements;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 用于列表的 款式
 */

public class ProductBedDan extends BaseSeletable implements Tablizable {
    public int factoryId;
    public String factoryName;
    public String taskNo;
    public String clientName;
    public String styleNo;
    public String bigClassName;
    public String subClassName;

    public String cutNo;
    public int cutId;
    public int orderQty;
    public double sewPrice;
    public String cutNoParam;//用于接口调用的CutNo参数
    public int cutId1; //用于接口调用的cutID参数

    /**
     * Style name, used by styleNoShown() when styleNo is blank and by taskNoStyleLineShown().
     */
    public String stylName;

    public String deliveryDate;
    public String issuedDate;
    public String cutTime;
    public String time;
    public int flowId; //流程id
    /**
     * Only the value 1 counts as a first piece in firstFlag(); any other value is treated as not
     * first.
     */
    public int firstFlag;// 首件标识
    public int firstFlagNum;
    public List<UploadedImage> imgs;
    public int cutQty;
    public int tableId;
    public String tableName;

    //指定车缝厂信息
    public int sewSpecFactoryId;
    public String sewSpecFactoryName;
    public String sewSpecTime;
    public int sewSpecType;
    public String sewGroups;

    public int cutOrder;//铺床序号

    /**
     * Returns the style number shared by every bed, or null when the list is empty or holds more
     * than one distinct styleNo; e.g. "A","A" gives "A" and "A","B" gives null. A null styleNo is
     * kept in the HashSet as its own value, so a list where every styleNo is null also returns
     * null.
     */
    public static String uniqeStyleNoInBedList(final List<ProductBedDan> os) {
        if (DataUtil.isListEmpty(os)) {
            return null;
        }
        HashSet<String> lists = new HashSet<>();
        for (final ProductBedDan d : os) {
            lists.add(d.styleNo);
        }
        if (lists.size() == 1) {
            return lists.iterator().next();
        }
        return null;
    }


    /**
     * 缝纫厂一未验收列表, 款式信息, 主标题(工厂名, 生产单号, 床号, 款号)
     */
    public Elements column1InFlowSewToProcWithBedNo(int width) {
        // Pieces are added in display order: optional factory name, task number, a fixed text,
        // optional bed number, style number, another fixed text, style name, then the optional
        // specified sewing factory text.
        ArrayList<Element> span = new ArrayList<>();
        //以首件标志着色
        final int cor = firstFlag() ? CC.googleRed : CC.black;
        //工厂名
        final String fn = ConfigMaster.getInstance().isSwitchOff() ? factoryName : "";
        if (!TextUtils.isEmpty(fn)) {
            span.add(Element.of(fn, 14, cor, CC.seBai, false));
        }
        //生产单号
        span.add(Element.of(taskNo, 13, cor, CC.seBai, true));
        span.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, cor, CC.seBai, false));
        //铺床序号以首件着色
        final String bed = bedNoShown();
        if (!TextUtils.isEmpty(bed)) {
            // The bed number takes its own pair of colour constants, chosen by firstFlag(), rather
            // than cor.
            span.add(Element.of(bed, 16, firstFlag() ? CC.cutNoFirstflag : CC.cutNoNofirstflag, CC.seBai, true));
        }
        //款号
        span.add(Element.of(styleNo, 15, CC.googleGreen, CC.seBai, true));
        span.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, cor, CC.seBai, false));
        //款式名称
        span.add(Element.of(stylName, 14, cor, CC.seBai, false));
        // Empty when neither a specified factory name nor sewing groups are set, and then nothing
        // is appended.
        final String sp = specSewFactoryGroupShowInfo();
        if (!TextUtils.isEmpty(sp)) {
            span.add(Element.of(sp, 14, cor, CC.seBai, false));
        }
        return Elements.of(span);
    }

    /**
     * Client name, cut time, order quantity and cut quantity, separated by fixed texts, all in the
     * first-flag colour; unlike column 1 none of these pieces is checked for emptiness before it
     * is added.
     */
    public Elements spanColumn2InFlowSewToProc(int width) {
        ArrayList<Element> span = new ArrayList<>();
        //以首件标志着色
        final int cor = firstFlag() ? CC.googleRed : CC.black;
        //客户名称
        final String fn = clientName;
        span.add(Element.of(fn, 14, cor, CC.seBai, false));
        span.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, cor, CC.seBai, false));
        //日期
        span.add(Element.of(cutTime, 14, cor, CC.seBai, false));
        span.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, cor, CC.seBai, false));
        //数量
        span.add(Element.of(String.valueOf(orderQty), 14, cor, CC.seBai, false));
        span.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, cor, CC.seBai, false));
        span.add(Element.of(String.valueOf(cutQty), 14, cor, CC.seBai, false));
        return Elements.of(span);
    }

    /**
     * A trimmed, non-empty cutNoParam wins. Otherwise the trimmed cutNo is used, and its last
     * character is dropped before trimming again when it ends with a fixed text. The result is
     * empty when both fields are empty. Example: cutNoParam "   " trims to empty, so cutNo is
     * used.
     */
    public String bedNoParam() {
        final String bid = TextUtils.isEmpty(cutNoParam) ? "" : cutNoParam.trim();
        if (!TextUtils.isEmpty(bid)) {
            return bid;
        }
        if (TextUtils.isEmpty(cutNo)) {
            return "";
        }
        String _CN = cutNo.trim();
        if (_CN.endsWith(StringFogRuntime.b(new byte[]{}))) {
            return _CN.substring(0, _CN.length() - 1).trim();
        }
        return _CN;
    }

    /**
     * Built only from cutNoParam, trimmed, with a fixed suffix appended unless it is already
     * there; cutNo is never consulted, so a bed with only cutNo shows as empty.
     */
    public String bedNoShown() {
        if (!TextUtils.isEmpty(cutNoParam)) {
            String num = cutNoParam.trim();
            if (!num.endsWith(StringFogRuntime.b(new byte[]{}))) {
                return num + StringFogRuntime.b(new byte[]{});
            } else {
                return num;
            }
        }
        return "";
    }

    public boolean firstFlag() {
        return firstFlag == 1;
    }

    @Override
    public String getColumn1() {
        return "";
    }


    public String styleNoOnly() {
        return styleNoOnly(styleNo);
    }

    /**
     * Trims the part before the first ASCII '#' or full-width '＃' and keeps that separator;
     * without a separator the whole text is trimmed, and null gives an empty string. Example: "
     * AB12 #3" stops at index 6 and becomes "AB12#".
     */
    public static String styleNoOnly(String father) {
        if (father == null) {
            return "";
        }
        int i = 0;
        for (; i < father.length(); i++) {
            char codePoint = father.charAt(i);
            if (codePoint == '#') {
                break;
            } else if (codePoint == '＃') {
                break;
            }
        }
        // no separator found
        if (i >= father.length()) {
            return father.trim();
        }
        return father.substring(0, i).trim() +father.charAt(i);
    }


    @Override
    public String getColumn2() {
        return "";
    }

    @Override
    public String getColumn3() {
        return "";
    }

    @Override
    public String getColumn4() {
        return null;
    }

    /**
     * Uses the separator-cut style number, or falls back to the task number (null becoming empty)
     * when styleNo is empty.
     */
    public String historyKeyword() {
        return TextUtils.isEmpty(styleNo) ? DataUtil.nullToEmpty(taskNo) : styleNoOnly(styleNo);
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public String getString() {
        // Task number, a fixed text, then bedNoShown(); string concatenation turns a null taskNo
        // into the text "null".
        return taskNo + StringFogRuntime.b(new byte[]{}) + bedNoShown();
    }

    /**
     * Collects factory name, task number, client name and style number in that order for
     * DataUtil.joinNonEmptyObjectList with a fixed separator.
     */
    public String infoInFinishAction() {
        ArrayList<Object> array = new ArrayList<>();
        array.add(factoryName);
        array.add(taskNo);
        array.add(clientName);
        array.add(styleNo);
        return DataUtil.joinNonEmptyObjectList(StringFogRuntime.b(new byte[]{}), array);
    }

    public String priceShown() {
        return DataUtil.formatDoubleNoTrailingZeros(sewPrice);
    }

    /**
     * Returns empty only when both sewSpecFactoryName and sewGroups are empty. Otherwise the value
     * sits between a fixed opening text and a fixed closing text, and sewGroups follows another
     * fixed text only when set.
     */
    public String specSewFactoryGroupShowInfo() {
        if (TextUtils.isEmpty(sewSpecFactoryName) && TextUtils.isEmpty(sewGroups)) return "";
        StringBuffer sb = new StringBuffer();
        sb.append(StringFogRuntime.b(new byte[]{}));
        sb.append(sewSpecFactoryName);
        if (!TextUtils.isEmpty(sewGroups)) {
            sb.append(StringFogRuntime.b(new byte[]{}));
            sb.append(sewGroups);
        }
        sb.append(StringFogRuntime.b(new byte[]{}));
        return sb.toString();
    }

    public String styleNoShown() {
        // Prefers the trimmed style number; when DataUtil.isBlank says it is blank, falls back to
        // the trimmed style name, with null becoming empty.
        if (DataUtil.isBlank(styleNo)) {
            return DataUtil.nullToEmpty(stylName).trim();
        } else {
            return styleNo.trim();
        }
    }


    /**
     * Null or empty input yields a single fixed placeholder piece. Otherwise a count piece is
     * added when there is more than one bed, followed by the first bed's bed number, style and
     * task number, each skipped when empty. Only element 0 supplies these values; the other beds
     * only add to the count.
     */
    public static Elements summarySpanOf(List<ProductBedDan> currentList) {
        ArrayList<Element> list = new ArrayList<>();
        if (currentList == null || currentList.isEmpty()) {
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            return Elements.of(list);
        }

        if (currentList.size() > 1) {
            list.add(Element.of(StringFogRuntime.b(new byte[]{}) + currentList.size() + StringFogRuntime.b(new byte[]{}), 13, CC.black, CC.seBai, false));
        }
        ProductBedDan p = currentList.get(0);
        String bedNo = p.bedNoShown();
        if (!TextUtils.isEmpty(bedNo)) {
            // Each later piece gets a separator in front of it, but only when something precedes
            // it.
            appendSummarySep(list);
            list.add(Element.of(bedNo, 17, CC.googleRed, CC.seBai, true));
        }
        String styleNo = p.styleNoShown();
        if (!TextUtils.isEmpty(styleNo)) {
            appendSummarySep(list);
            list.add(Element.of(styleNo, 17, CC.googleGreen, CC.seBai, true));
        }
        String taskNo = DataUtil.nullToEmpty(p.taskNo).trim();
        if (taskNo.length() > 0) {
            appendSummarySep(list);
            list.add(Element.of(taskNo, 13, CC.black, CC.seBai, false));
        }
        return Elements.of(list);
    }


    /**
     * Adds nothing to an empty list, so the summary never starts with a separator; e.g. a single
     * bed without a bed number starts directly with its style.
     */
    private static void appendSummarySep(ArrayList<Element> list) {
        if (list.isEmpty()) {
            return;
        }
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 13, CC.seHui, CC.seBai, false));
    }

    /**
     * 生产单号与款式名
     */
    public String taskNoStyleLineShown() {
        // Both parts are trimmed and joined by a fixed text; when one is empty the other is
        // returned alone, and both empty give an empty string.
        String t = DataUtil.nullToEmpty(taskNo).trim();
        String s = DataUtil.nullToEmpty(stylName).trim();
        if (t.length() == 0) {
            return s;
        } else if (s.length() == 0) {
            return t;
        }
        return t + StringFogRuntime.b(new byte[]{}) + s;
    }


    public static String column1HeaderInFlowSewToProc(int width) {
        String label = StringFogRuntime.b(new byte[]{});

        return label;
    }

    public static String column2HeaderInFlowSewToProc(int width) {
        String label = StringFogRuntime.b(new byte[]{});

        return label;
    }
}
