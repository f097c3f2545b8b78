/*
 * Models one order's accessory progress as a selectable table row and builds its display and
 * spreadsheet text. The left-side spans describe the order: cut number, an optional factory, task,
 * client with quantity, style, and class names. The right-side spans choose four entries by a
 * tableType of 0 or 1 and highlight one of them through DataUtil.highlightItem. provideFirstFlag
 * turns the text red when firstFlag is 1. percentText derives a completion ratio from crvCount and
 * exCount. makeHeaderRow and makeRow fill the first two cells of an Apache POI row, so callers
 * write the header once with the first and each item with the second.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import android.text.SpannableString;
import android.text.TextUtils;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;

public class ExciManageItem extends BaseSeletable implements Tablizable {

    public int id;
    public int factoryId;
    public String factoryName;
    public String orderNo;
    public String cutNo;

    public String taskNo;
    public String clientName;
    public String styleNo;
    public int orderQty;
    public int cutQty;
    public String issuedDate;
    public String deliveryDate;
    public int latestFlowStatus;
    public String latestFlowTime;

    public String bigClassName;
    public String subClassName;
    public int firstFlag;
    /**
     * The divisor in percentText. A value of 0 is shown as 0 percent.
     */
    public int exCount;


    public String maxExcipientTime;
    /**
     * The numerator in percentText.
     */
    public int crvCount;
    public String orderExcipientTime;

    public String excipientFinishTime;
    public String excipientUserName;


    public List<UploadedImage> imgs;


    @Override
    public String getString() {
        // Returns an empty string for every instance.
        return "";
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public String getColumn1() {
        // Returns an empty string, unlike ExciListItem, so visible text here comes only from the
        // span builders.
        return "";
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

    /**
     * True only when firstFlag is exactly 1.
     */
    public boolean provideFirstFlag() {
        return firstFlag == 1;
    }


    /**
     * Same result as ExciListItem.infoInFinishAction: factory, task, client and style joined with
     * joinNonEmptyObjectList.
     */
    public String infoInFinishAction() {
        ArrayList<Object> list = new ArrayList<>();
        list.add(factoryName);
        list.add(taskNo);
        list.add(clientName);
        list.add(styleNo);

        return DataUtil.joinNonEmptyObjectList(StringFogRuntime.b(new byte[]{}), list);
    }

    public SpannableString leftTextSpan() {
        String factoryText = ConfigMaster.getInstance().isSwitchOff() ? factoryName : "";
        // Empty when cutQty is 0. Otherwise a fixed prefix followed by the number; for example,
        // 120 gives the prefix and then "120".
        String cutQtyText = cutQty == 0 ? "" : StringFogRuntime.b(new byte[]{}) + cutQty;

        List<Element> list = new ArrayList<>();
        int textColor = provideFirstFlag() ? CC.googleRed : CC.black;
        int cutNoColor = provideFirstFlag() ? CC.cutNoFirstflag : CC.cutNoNofirstflag;

        // The cut number is added only when non-empty, and it has its own color that depends on
        // firstFlag.
        if (!TextUtils.isEmpty(cutNo)) {
            list.add(Element.of(cutNo, 14, cutNoColor, CC.seBai, true));
        }

        list.add(Element.of(factoryText, 14, textColor, CC.seBai, false));
        list.add(Element.of(taskNo + StringFogRuntime.b(new byte[]{}), 12, textColor, CC.seBai, false));
        list.add(Element.of(clientName + StringFogRuntime.b(new byte[]{}) + orderQty
                + StringFogRuntime.b(new byte[]{}), 14, textColor, CC.seBai, false));
        list.add(Element.of(styleNo + StringFogRuntime.b(new byte[]{}), 14, textColor, CC.seBai, false));
        // The class names are joined with DataUtil's default separator, and then cutQtyText is
        // appended. The version without the factory leaves cutQtyText out.
        list.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName) + cutQtyText, 14, textColor, CC.seBai, false));

        return DataUtil.buildSpannable(list);
    }

    /**
     * Leaves out the cut number, the factory name and the cut quantity, and does not check
     * ConfigMaster.
     */
    public SpannableString leftTextSpanWithoutFactory() {

        List<Element> list = new ArrayList<>();
        int textColor = provideFirstFlag() ? CC.googleRed : CC.black;

        list.add(Element.of(taskNo + StringFogRuntime.b(new byte[]{}), 12, textColor, CC.seBai, false));
        list.add(Element.of(clientName + StringFogRuntime.b(new byte[]{}) + orderQty
                + StringFogRuntime.b(new byte[]{}), 14, textColor, CC.seBai, false));
        list.add(Element.of(styleNo + StringFogRuntime.b(new byte[]{}), 14, textColor, CC.seBai, false));
        list.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName), 14, textColor, CC.seBai, false));

        return DataUtil.buildSpannable(list);
    }

    /**
     * 填单时间
     * 交货时间
     * 辅料完成时间   已处理人***
     */
    public SpannableString rightTextSpan(int tableType) {

        ArrayList<String> list = new ArrayList<>();
        // Stays -1 for any tableType other than 0 or 1. In that case the list is also empty when
        // it reaches highlightItem.
        int highLightItem = -1; // 即 不用高亮任何item

        // Type 0 shows issue date, delivery date, completion percentage and latest accessory time,
        // with index 1 (the delivery date) highlighted.
        if (tableType == 0) {
            list.add(issuedDate + StringFogRuntime.b(new byte[]{}));
            list.add(deliveryDate + StringFogRuntime.b(new byte[]{}));
            list.add(percentText() + StringFogRuntime.b(new byte[]{}));
            list.add(maxExcipientTime);

            highLightItem = 1;
        } else if (tableType == 1) {
            list.add(issuedDate + StringFogRuntime.b(new byte[]{}));
            list.add(deliveryDate + StringFogRuntime.b(new byte[]{}));
            list.add(excipientFinishTime + StringFogRuntime.b(new byte[]{}));
            list.add(excipientUserName);

            highLightItem = 2;
        }


        return DataUtil.highlightItem(list, highLightItem, provideFirstFlag());
    }

    /**
     * Same as rightTextSpan except that type 0 shows orderExcipientTime in place of the
     * percentage. Type 1 is identical.
     */
    public SpannableString rightTextSpanSalary(int tableType) {

        ArrayList<String> list = new ArrayList<>();

        int highLightItem = -1; // 即 不用高亮任何item

        if (tableType == 0) {
            list.add(issuedDate + StringFogRuntime.b(new byte[]{}));
            list.add(deliveryDate + StringFogRuntime.b(new byte[]{}));
            list.add(orderExcipientTime + StringFogRuntime.b(new byte[]{}));
            list.add(maxExcipientTime);

            highLightItem = 1;
        } else if (tableType == 1) {
            list.add(issuedDate + StringFogRuntime.b(new byte[]{}));
            list.add(deliveryDate + StringFogRuntime.b(new byte[]{}));
            list.add(excipientFinishTime + StringFogRuntime.b(new byte[]{}));
            list.add(excipientUserName);

            highLightItem = 2;
        }


        return DataUtil.highlightItem(list, highLightItem, provideFirstFlag());
    }

    private String percentText() {
        // Example: crvCount 3 and exCount 4 give 0.75 × 100 = 75.0. The guard makes exCount 0 give
        // 0 instead of NaN or Infinity from double division.
        double percent = (exCount == 0 ? 0 : (double) crvCount / exCount) * 100;
        // formatDoubleNoTrailingZeros formats the percentage before a fixed suffix is added.
        String base = DataUtil.formatDoubleNoTrailingZeros(percent) + StringFogRuntime.b(new byte[]{});
        // The counts are then appended as crvCount followed by exCount, each set between fixed
        // text pieces.
        return base + StringFogRuntime.b(new byte[]{}) + crvCount + StringFogRuntime.b(new byte[]{}) + exCount
                + StringFogRuntime.b(new byte[]{});
    }

    public static String headerLeftText() {
        ArrayList<Object> list = new ArrayList<>();
        list.add(StringFogRuntime.b(new byte[]{}));
        list.add(StringFogRuntime.b(new byte[]{}));
        list.add(StringFogRuntime.b(new byte[]{}));
        list.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), list);
    }

    /**
     * The header labels depend on tableType, to match rightTextSpan. Any other type yields an
     * empty list.
     */
    public static String headerRightText(int tableType) {
        ArrayList<Object> list = new ArrayList<>();
       if (tableType == 0) {
           list.add(StringFogRuntime.b(new byte[]{}));
           list.add(StringFogRuntime.b(new byte[]{}));
           list.add(StringFogRuntime.b(new byte[]{}));
           list.add(StringFogRuntime.b(new byte[]{}));
       } else if (tableType == 1) {
           list.add(StringFogRuntime.b(new byte[]{}));
           list.add(StringFogRuntime.b(new byte[]{}));
           list.add(StringFogRuntime.b(new byte[]{}));
           list.add(StringFogRuntime.b(new byte[]{}));
       }

        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), list);
    }

    /**
     * Salary variant of headerRightText, matching rightTextSpanSalary for each tableType.
     */
    public static String headerRightTextSalary(int tableType) {
        ArrayList<Object> list = new ArrayList<>();
       if (tableType == 0) {
           list.add(StringFogRuntime.b(new byte[]{}));
           list.add(StringFogRuntime.b(new byte[]{}));
           list.add(StringFogRuntime.b(new byte[]{}));
           list.add(StringFogRuntime.b(new byte[]{}));
       } else if (tableType == 1) {
           list.add(StringFogRuntime.b(new byte[]{}));
           list.add(StringFogRuntime.b(new byte[]{}));
           list.add(StringFogRuntime.b(new byte[]{}));
           list.add(StringFogRuntime.b(new byte[]{}));
       }

        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), list);
    }



    /**
     * Writes two fixed labels into cells 0 and 1. It reads no instance state, so any item can
     * write the header.
     */
    public void makeHeaderRow(Row row) {
        row.createCell(0).setCellValue(StringFogRuntime.b(new byte[]{}));
        row.createCell(1).setCellValue(StringFogRuntime.b(new byte[]{}));
    }

    /**
     * Cells 0 and 1 hold taskNo and clientName, in the same order as makeHeaderRow.
     */
    public void makeRow(Row row) {
        row.createCell(0).setCellValue(taskNo);
        row.createCell(1).setCellValue(clientName);
    }
}
