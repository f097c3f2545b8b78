package com.weltalia.cloth.entity.fabricmanagement;

import android.text.SpannableString;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

public class VideoItem implements Tablizable, Serializable {
    public int id;
    public String taskNo;
    public String orderNo;
    public String clientName;
    public String styleNo;
    public String bigClassName;
    public String subClassName;
    public int orderQty;
    public String deliveryDate;
    public String issuedDate;
    public int factoryId;
    public String factoryName;
    /**
     * Exactly 1 counts as set; any other value renders with the black background.
     */
    public int firstFlag;
    public int latestFlowStatus;
    public String latestFlowTime;
    public String plateShrinkFinishTime;
    public String plateFabricFinishTime;
    public String plateVideoOnceFinishTime;
    public String plateVideoTwiceFinishTime;
    public String shrinkFinishDiff;
    public String orderStartTime;
    public String orderStartDiff;
    public int videoBackStatus;
    public List<UploadedImage> imgs;

    public boolean provideFirstFlag() {
        return firstFlag == 1;
    }
    @Override
    public String getColumn1() {
        return leftText();
    }

    @Override
    public String getColumn2() {
        // Right-hand content is not a table column here; in this class it comes only from
        // rightTextSpan.
        return null;
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public static String headerLeftText() {
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.decode(new byte[]{}),
                new ArrayList<>(Arrays.asList(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}),
                        StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))));
    }

    public static String headerRightShrinkTodoText() {
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.decode(new byte[]{}),
                new ArrayList<>(Arrays.asList(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}),
                        StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))));
    }

    public static String headerRightShrinkDoneText() {
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.decode(new byte[]{}),
                new ArrayList<>(Arrays.asList(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}),
                        StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))));
    }

    /**
     * Has three labels, unlike the four in the other header methods. That is the same count as the
     * three lines rightTextSpan builds for page id 1.
     */
    public static String headerRightOrderDoneText() {
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.decode(new byte[]{}),
                new ArrayList<>(Arrays.asList(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}),
                        StringFogRuntime.decode(new byte[]{}))));
    }

    public static String headerRightOrderTodoText() {
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.decode(new byte[]{}),
                new ArrayList<>(Arrays.asList(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}),
                        StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))));
    }

    public String leftText() {
        // The factory name is prefixed only when the ConfigMaster switch is off, with nothing
        // between it and the task number. For example, factoryName "F1" and taskNo "T9" give
        // "F1T9".
        String column1 = ConfigMaster.getInstance().isSwitchOff() ? factoryName : "";
        column1 += taskNo;
        String column2 = clientName + StringFogRuntime.decode(new byte[]{}) + orderQty;
        String column3 = styleNo;
        String column4 = DataUtil.concatWithDefaultSeparator(bigClassName, subClassName);
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.decode(new byte[]{}),
                new ArrayList<>(Arrays.asList(column1, column2, column3, column4)));
    }

    public SpannableString leftTextSpan() {
        String column1 = ConfigMaster.getInstance().isSwitchOff() ? factoryName : "";
        // The task number is its own element at size 12, while the other four parts use 14.
        String column2 = taskNo + StringFogRuntime.decode(new byte[]{});
        String column3 = clientName + StringFogRuntime.decode(new byte[]{}) + orderQty
                + StringFogRuntime.decode(new byte[]{});
        String column4 = styleNo + StringFogRuntime.decode(new byte[]{});
        String column5 = DataUtil.concatWithDefaultSeparator(bigClassName, subClassName);
        int bgColor = provideFirstFlag()? CC.googleRed: CC.black;
        int textColor = CC.seBai;
        return DataUtil.buildSpannable(new ArrayList<>(Arrays.asList(
                Element.of(column1, 14, bgColor, textColor, false),
                Element.of(column2, 12, bgColor, textColor, false),
                Element.of(column3, 14, bgColor, textColor, false),
                Element.of(column4, 14, bgColor, textColor, false),
                Element.of(column5, 14, bgColor, textColor, false)
        )));
    }

    /**
     * Writes the labels for cells 0 and 1, the same cells where makeRow puts taskNo and
     * clientName, so changing one needs the other. It reads no fields, so any instance can write
     * the header.
     */
    public void makeHeaderRow(Row row) {
        Cell cell11 = row.createCell(0);
        cell11.setCellValue(StringFogRuntime.decode(new byte[]{}));
        Cell cell12 = row.createCell(1);
        cell12.setCellValue(StringFogRuntime.decode(new byte[]{}));
    }

    public void makeRow(Row row) {
        Cell cell11 = row.createCell(0);
        cell11.setCellValue(taskNo);
        Cell cell12 = row.createCell(1);
        cell12.setCellValue(clientName);
    }

    /**
     * Always includes factoryName, whatever the ConfigMaster switch says, unlike leftText.
     */
    public String infoInFinishAction() {
        return DataUtil.joinNonEmptyObjectList(StringFogRuntime.decode(new byte[]{}),
                new ArrayList<>(Arrays.asList(factoryName, taskNo, clientName, styleNo)));
    }

    public int getColorByStatusInTodo() {
        // White is the start value and stays for status 1 and for every status other than 2 or 3,
        // so the first branch leaves it unchanged.
        int color = CC.seWhite;
        if (videoBackStatus == 1) {
            color = CC.seWhite;
        } else if (videoBackStatus == 2) {
            color = CC.seGreenOrange;
        } else if (videoBackStatus == 3) {
            color = CC.btnGreenNormal;
        }

        return color;
    }

    /**
     * Each of statuses 1 to 4 adds exactly two decoded entries; any other status returns an empty
     * but non-null list.
     */
    public ArrayList<String> showMenuItemsByStatus(){
        ArrayList<String> list = new ArrayList<>();
        if (videoBackStatus == 1) {
            list.add(StringFogRuntime.decode(new byte[]{}));
            list.add(StringFogRuntime.decode(new byte[]{}));
        } else if (videoBackStatus == 2) {
            list.add(StringFogRuntime.decode(new byte[]{}));
            list.add(StringFogRuntime.decode(new byte[]{}));
        } else if (videoBackStatus == 3) {
            list.add(StringFogRuntime.decode(new byte[]{}));
            list.add(StringFogRuntime.decode(new byte[]{}));
        } else if (videoBackStatus == 4) {
            list.add(StringFogRuntime.decode(new byte[]{}));
            list.add(StringFogRuntime.decode(new byte[]{}));
        }
        return list;
    }

    /**
     * Page id 0 gives issue, delivery, order start and its diff. Id 1 gives issue, delivery and
     * the first video finish. Id 2 gives delivery, first video, shrink finish and its diff. Id 3
     * gives issue, delivery, and the first and second video finish. Ids 0 to 2 highlight index 2;
     * id 3 highlights index 3, its last line; any other id gives an empty list and -1.
     */
    public SpannableString rightTextSpan(int itemPid){
        ArrayList<String> rightLines = new ArrayList<>();
        // index of the line to highlight, -1 for none
        int highlight = -1;
        // A fixed marker text colour, passed to the highlight builder along with the background
        // choice from provideFirstFlag.
        int markerTextColor = CC.seBai;
        if (itemPid == 0) {
            rightLines.add(issuedDate + StringFogRuntime.decode(new byte[]{}));
            // Each later field passes through DataUtil.sanitizeOrEmpty before the decoded suffix
            // is added.
            rightLines.add(DataUtil.sanitizeOrEmpty(deliveryDate) + StringFogRuntime.decode(new byte[]{}));
            rightLines.add(DataUtil.sanitizeOrEmpty(orderStartTime) + StringFogRuntime.decode(new byte[]{}));
            rightLines.add(DataUtil.sanitizeOrEmpty(orderStartDiff));
            highlight = 2;
        } else if (itemPid == 1) {
            rightLines.add(issuedDate + StringFogRuntime.decode(new byte[]{}));
            rightLines.add(DataUtil.sanitizeOrEmpty(deliveryDate) + StringFogRuntime.decode(new byte[]{}));
            rightLines.add(DataUtil.sanitizeOrEmpty(plateVideoOnceFinishTime));
            highlight = 2;
        } else if (itemPid == 2) {
            rightLines.add(deliveryDate + StringFogRuntime.decode(new byte[]{}));
            rightLines.add(DataUtil.sanitizeOrEmpty(plateVideoOnceFinishTime) + StringFogRuntime.decode(new byte[]{}));
            rightLines.add(DataUtil.sanitizeOrEmpty(plateShrinkFinishTime) + StringFogRuntime.decode(new byte[]{}));
            rightLines.add(DataUtil.sanitizeOrEmpty(shrinkFinishDiff));
            highlight = 2;
        } else if (itemPid == 3) {
            rightLines.add(issuedDate + StringFogRuntime.decode(new byte[]{}));
            rightLines.add(DataUtil.sanitizeOrEmpty(deliveryDate) + StringFogRuntime.decode(new byte[]{}));
            rightLines.add(DataUtil.sanitizeOrEmpty(plateVideoOnceFinishTime) + StringFogRuntime.decode(new byte[]{}));
            rightLines.add(DataUtil.sanitizeOrEmpty(plateVideoTwiceFinishTime));
            highlight = 3;
        }

        return DataUtil.highlightItemWithBackground(rightLines, highlight, provideFirstFlag(), markerTextColor);
    }
}
