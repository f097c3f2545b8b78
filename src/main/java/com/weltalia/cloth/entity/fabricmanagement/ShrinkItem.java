/*
 * Holds one shrink-tracking record for a task in public fields set from outside, and turns it into
 * table text through the Tablizable getters. getColumn1 delegates to leftText, and getColumn2 uses
 * latestFlowStatus to pick one of two right-hand summaries. The static header methods build
 * matching header strings from decoded labels. leftTextSpan and rightTextSpan build styled
 * variants, with firstFlag choosing the background. The text builders read the ConfigMaster switch
 * on every call, so the same item renders differently if that setting changes.
 */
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

public class ShrinkItem implements Tablizable, Serializable {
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
     * Read as a flag: exactly 1 counts as set (see firstFlag()) and any other value as unset. Set
     * items get a red background on every leftTextSpan element, others black.
     */
    public int firstFlag;
    /**
     * Only the value 1 is singled out: it sends getColumn2 to the wash summary, and every other
     * value, 0 included, gives the plate-shrink summary.
     */
    public int latestFlowStatus;
    public String latestFlowTime;
    public String plateShrinkRate;
    public String plateShrinkUserName;
    public String plateShrinkFinishTime;
    public String plateFabricFinishTime;
    public String fabricFinishDiff;
    public String washFinishTime;
    public int carSubNum;
    public int washBackQty;
    public List<UploadedImage> imgs;

    public boolean firstFlag() {
        return firstFlag == 1;
    }


    @Override
    public String getColumn1() {
        return leftText();
    }

    @Override
    public String getColumn2() {
        if (latestFlowStatus == 1) {
            return rightNotAvailText();
        } else {
            return rightAvailText();
        }

    }

    @Override
    public String getColumn3() {
        // Only the first two columns carry content; the table gets null for columns 3 and 4.
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }

    @Override
    public int getItemType() {
        // Type 1 marks a detail row; the summary rows of SumItemBulkView return 0.
        return 1;
    }

    /**
     * Built with the same join call leftText uses, from four decoded labels, one for each of
     * leftText's four parts.
     */
    public static String headerLeftText() {
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.decode(new byte[]{}),
                new ArrayList<>(Arrays.asList(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}),
                        StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))));
    }

    public static String headerRightAvailText() {
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.decode(new byte[]{}),
                new ArrayList<>(Arrays.asList(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}),
                        StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))));
    }

    public static String headerRightNotAvailText() {
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.decode(new byte[]{}),
                new ArrayList<>(Arrays.asList(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}),
                        StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))));
    }

    public String leftText() {
        // The factory name is prefixed only when the switch is off, with nothing between it and
        // the task number. For example, factoryName "F1" and taskNo "T9" give "F1T9"; with the
        // switch on, only "T9" remains.
        String column1 = ConfigMaster.getInstance().isSwitchOff() ? factoryName : "";
        column1 += taskNo;
        // orderQty is an int, so a quantity of 0 still shows as the digit 0 after the decoded
        // separator.
        String column2 = clientName + StringFogRuntime.decode(new byte[]{}) + orderQty;
        String column3 = styleNo;
        String column4 = DataUtil.concatWithDefaultSeparator(bigClassName, subClassName);
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.decode(new byte[]{}),
                new ArrayList<>(Arrays.asList(column1, column2, column3, column4)));
    }

    public SpannableString leftTextSpan() {
        String column1 = ConfigMaster.getInstance().isSwitchOff() ? factoryName : "";
        // Here the task number becomes its own element, so it can be drawn at size 12 while the
        // other parts use 14.
        String column2 = taskNo + StringFogRuntime.decode(new byte[]{});
        String column3 = clientName + StringFogRuntime.decode(new byte[]{}) + orderQty
                + StringFogRuntime.decode(new byte[]{});
        String column4 = styleNo + StringFogRuntime.decode(new byte[]{});
        String column5 = DataUtil.concatWithDefaultSeparator(bigClassName, subClassName);
        int bgColor = firstFlag()? CC.googleRed: CC.black;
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
     * Always includes factoryName, whatever the ConfigMaster switch says, unlike leftText.
     */
    public String infoInFinishAction() {
        return DataUtil.joinNonEmptyObjectList(StringFogRuntime.decode(new byte[]{}),
                new ArrayList<>(Arrays.asList(factoryName, taskNo, clientName, styleNo)));
    }

    public String rightAvailText(){
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.decode(new byte[]{}),
                new ArrayList<>(Arrays.asList(issuedDate, deliveryDate, plateShrinkFinishTime, plateShrinkRate)));
    }

    public String rightNotAvailText(){
        // The count part is left empty only when both counts are 0. For example, carSubNum 3 and
        // washBackQty 0 give 3, the decoded separator, then 0.
        String column4 = (carSubNum == 0 && washBackQty == 0)? "": carSubNum + StringFogRuntime.decode(new byte[]{}) + washBackQty;
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.decode(new byte[]{}),
                new ArrayList<>(Arrays.asList(issuedDate, deliveryDate, washFinishTime, column4)));
    }

    /**
     * The page id picks the lines. Id 2 gives the wash fields of rightNotAvailText and id 3 the
     * plate-shrink fields of rightAvailText, each as four lines with index 2, the finish time,
     * highlighted. Any other id leaves the list empty and highlight at -1.
     */
    public SpannableString rightTextSpan(int itemPid){
        ArrayList<String> rightLines = new ArrayList<>();
        // index of the line to highlight, -1 for none
        int highlight = -1;
        if (itemPid == 2) {
            String column1 = issuedDate + StringFogRuntime.decode(new byte[]{});
            String column2 = deliveryDate + StringFogRuntime.decode(new byte[]{});
            String column3 = washFinishTime + StringFogRuntime.decode(new byte[]{});
            String column4 = (carSubNum == 0 && washBackQty == 0)? "": carSubNum + StringFogRuntime.decode(new byte[]{}) + washBackQty;
            rightLines.add(column1);
            rightLines.add(column2);
            rightLines.add(column3);
            rightLines.add(column4);
            highlight = 2;
        }
        else if (itemPid == 3) {
            String column1 = issuedDate + StringFogRuntime.decode(new byte[]{});
            String column2 = deliveryDate + StringFogRuntime.decode(new byte[]{});
            String column3 = plateShrinkFinishTime + StringFogRuntime.decode(new byte[]{});
            String column4 = plateShrinkRate;
            rightLines.add(column1);
            rightLines.add(column2);
            rightLines.add(column3);
            rightLines.add(column4);
            highlight = 2;
        }

        return DataUtil.highlightItem(rightLines, highlight, firstFlag());
    }
}
