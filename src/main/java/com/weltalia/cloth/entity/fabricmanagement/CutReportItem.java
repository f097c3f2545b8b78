/*
 * Holds one cut-report row and turns it into list-row text: plain multi-line strings for the left
 * column, and styled spans for both sides, where a row whose first flag is set is drawn in red
 * instead of black. The static header methods build four-line labels that line up with the left
 * and right values. Both left-side builders add the factory name in parentheses only when the
 * cached config reports multiple factories.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import app.common.ColorRes;
import app.common.ConfigCache;
import app.common.TextSpanUtils;

import android.text.SpannableString;

import com.weltalia.cloth.entity.UploadedImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.adapter.RowEntity;
import app.style.LabelItem;

@Deprecated
public class CutReportItem implements RowEntity, Serializable {

    public int id;
    public String taskNo;
    public String orderNo;
    public String issuedDate;
    public String bigClassName;
    public String subClassName;
    public String clientName;
    public String styleNo;
    public String cutNo;
    public int orderQty;
    public String deliveryDate;
    public String cutTime;
    public int cutQty;

    public List<UploadedImage> imgs;

    /**
     * Counts as set only when it equals 1; any other value is read as unset by firstFlag().
     */
    public int firstFlag;

    public int latestFlowStatus;
    public String latestFlowTime;

    public int factoryId;

    public String factoryName;

    public boolean firstFlag() {
        return firstFlag == 1;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public String getColumn1() {
        return leftText();
    }

    @Override
    @Deprecated
    public String getColumn2() {
        return "";
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }

    public String leftText() {
        ArrayList<Object> vals = new ArrayList<>();
        // With a single factory the suffix is empty, so the first line is just the task number.
        String factoryPostFix = ConfigCache.getInstance().isMultiFactory() ? "(" + factoryName + ")" : "";
        vals.add(taskNo + factoryPostFix);

        // The quantity is joined to the client name, so client "A" with 120 gives "A-120".
        vals.add(clientName + "-" + orderQty);
        vals.add(styleNo);
        vals.add(bigClassName + "-" + subClassName);
        return TextSpanUtils.joinNonEmptyObjects("\n", vals);
    }

    public String infoInFinishAction() {
        ArrayList<Object> vals = new ArrayList<>();
        vals.add(factoryName);
        vals.add(taskNo);
        vals.add(clientName);
        vals.add(styleNo);
        // The four values are joined with hyphens, e.g. factory F, task T, client C and style S
        // give "F-T-C-S".
        return TextSpanUtils.joinNonEmptyValues("-", vals);
    }

    public static String headerLeftText() {
        ArrayList<Object> vals = new ArrayList<>();
        vals.add("单号");
        vals.add("客户-订单数");
        vals.add("款号");
        vals.add("款式");
        return TextSpanUtils.joinNonEmptyObjects("\n", vals);
    }

    public static String headerRightText(int stage) {
        ArrayList<Object> vals = new ArrayList<>();
        // These four labels stack in the same order as the four values in rightTextSpan.
        vals.add("下单日期");
        vals.add("货期");
        vals.add("裁床完成时间");
        vals.add("裁床数");
        return TextSpanUtils.joinNonEmptyObjects("\n", vals);

    }

    public SpannableString leftTextSpan() {
        String factoryPostFix = ConfigCache.getInstance().isMultiFactory() ? "(" + factoryName + ")" : "";
        List<LabelItem> vals = new ArrayList<>();
        int color = firstFlag() ? ColorRes.googleRed : ColorRes.black;
        // The task number is drawn at size 12 and the rest at 14. Line breaks are put inside the
        // label texts, because the labels are joined with no separator.
        vals.add(LabelItem.create(taskNo, 12, color, ColorRes.seWhite, false));
        vals.add(LabelItem.create(factoryPostFix + "\n", 14, color, ColorRes.seWhite, false));

        vals.add(LabelItem.create(clientName + "-" + orderQty + "\n", 14, color, ColorRes.seWhite, false));
        vals.add(LabelItem.create(styleNo + "\n", 14, color, ColorRes.seWhite, false));
        vals.add(LabelItem.create(bigClassName + "-" + subClassName, 14, color, ColorRes.seWhite, false));
        return TextSpanUtils.buildStyledText(vals);
    }

    public SpannableString rightTextSpan(int stage) {
        ArrayList<String> vals = new ArrayList<>();
        // Every value but the last ends in its own newline, so the four values stack as lines
        // under headerRightText.
        vals.add(issuedDate + "\n");
        vals.add(deliveryDate + "\n");
        vals.add(cutTime + "\n");
        vals.add("" + cutQty);
        return TextSpanUtils.createHighlightedText(vals, 2, firstFlag());
    }
}
