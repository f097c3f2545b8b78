/*
 * Holds one pattern order row, filled through public fields, and turns it into table text and
 * styled list spans. getColumn2 picks rightNotAvailText, shrink finish time and difference, when
 * latestFlowStatus is 1, and rightAvailText, latest flow time and plate pattern number, otherwise.
 * rightTextSpan has its own listMode switch: 0 shows the shrink data and 1 shows the plate pattern
 * finish time and number. Static header methods build the matching label strings. firstFlag sets
 * the colour of the left span and the highlight flag of the right one, and the factory name shows
 * only while the ConfigMaster switch is off.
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
import java.util.List;

public class PatternItem implements Tablizable, Serializable {
    public int id;
    public String taskNo;
    public String clientName;
    public String styleNo;
    public String bigClassName;
    public String subClassName;
    public int orderQty;
    public int firstFlag;//优先标识
    public String orderNo;
    public int factoryId;
    public String factoryName;
    public String issuedDate;
    public String deliveryDate;
    public String latestFlowTime;
    /**
     * Read only by getColumn2, where the single value 1 selects rightNotAvailText.
     */
    public int latestFlowStatus;
    /**
     * Difference text paired with plateShrinkFinishTime; it is the last part of rightNotAvailText
     * and of rightTextSpan mode 0.
     */
    public String shrinkFinishDiff;
    public String plateShrinkFinishTime;
    public List<UploadedImage> imgs;

    /**
     * True only when firstFlag is exactly 1; every other value leaves the row uncoloured and
     * unflagged.
     */
    public boolean firstFlag(){
        return this.firstFlag == 1;
    }

    /**
     * Left header: four fixed labels joined with the same call leftText uses, matching its four
     * parts.
     */
    public static String headerLeftText() {
        ArrayList<Object> tmp = new ArrayList<Object>();
        tmp.add(StringFogRuntime.b(new byte[]{}));
        tmp.add(StringFogRuntime.b(new byte[]{}));
        tmp.add(StringFogRuntime.b(new byte[]{}));
        tmp.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), tmp);
    }

    public static String headerRightAvailText() {
        ArrayList<Object> tmp = new ArrayList<Object>();
        tmp.add(StringFogRuntime.b(new byte[]{}));
        tmp.add(StringFogRuntime.b(new byte[]{}));
        tmp.add(StringFogRuntime.b(new byte[]{}));
        tmp.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), tmp);
    }

    /**
     * A second not-available header variant, built from its own four fixed labels in the same way
     * as headerRightNotAvailText.
     */
    public static String headerRightNotAvailTextThatHaveVideoMemo() {
        ArrayList<Object> tmp = new ArrayList<Object>();
        tmp.add(StringFogRuntime.b(new byte[]{}));
        tmp.add(StringFogRuntime.b(new byte[]{}));
        tmp.add(StringFogRuntime.b(new byte[]{}));
        tmp.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), tmp);
    }

    public static String headerRightNotAvailText() {
        ArrayList<Object> tmp = new ArrayList<Object>();
        tmp.add(StringFogRuntime.b(new byte[]{}));
        tmp.add(StringFogRuntime.b(new byte[]{}));
        tmp.add(StringFogRuntime.b(new byte[]{}));
        tmp.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), tmp);
    }

    /**
     * Factory, task, client and style in that order; the factory name is included whatever the
     * ConfigMaster switch says.
     */
    public String infoInFinishAction() {
        ArrayList<Object> tmp = new ArrayList<Object>();
        tmp.add(this.factoryName);
        tmp.add(this.taskNo);
        tmp.add(this.clientName);
        tmp.add(this.styleNo);
        return DataUtil.joinNonEmptyObjectList(StringFogRuntime.b(new byte[]{}), tmp);
    }

    public String leftText(){
        ArrayList tmp = new ArrayList();

        // Factory name is prefixed to the task number with no separator, only while the switch is
        // off: "F1" and "T9" give "F1T9", otherwise "T9".
        tmp.add((ConfigMaster.getInstance().isSwitchOff() ? this.factoryName : "") + this.taskNo);
        tmp.add(this.clientName + StringFogRuntime.b(new byte[]{}) + this.orderQty);
        tmp.add(this.styleNo);
        tmp.add(DataUtil.concatWithDefaultSeparator(this.bigClassName, this.subClassName));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), tmp);
    }

    public String rightAvailText(){
        ArrayList tmp = new ArrayList();
        tmp.add(this.issuedDate);
        tmp.add(this.deliveryDate);
        // The available side shows the latest flow time and the plate pattern number, not a finish
        // time.
        tmp.add(this.latestFlowTime);
        tmp.add(this.platePatternNo);
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), tmp);
    }

    public String rightNotAvailText(){
        ArrayList tmp = new ArrayList();
        tmp.add(this.issuedDate);
        tmp.add(this.deliveryDate);
        // The not-available side shows the shrink finish time and its difference.
        tmp.add(this.plateShrinkFinishTime);
        tmp.add(this.shrinkFinishDiff);
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), tmp);
    }

    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Plate pattern number, the last part of rightAvailText and of rightTextSpan mode 1.
     */
    public String platePatternNo;
    public String platePatternUserName;

    public String platePatternFinishTime;

    @Override
    public String getColumn1() {
        return this.leftText();
    }

    @Override
    public String getColumn2() {
        // Status 1 selects the shrink text; 0, 2 or any other status selects the latest-flow text.
        if(this.latestFlowStatus == 1) return this.rightNotAvailText();
        else return this.rightAvailText();
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }

    public SpannableString leftTextSpan(){
        // Same factory rule as leftText, but the factory is its own size-14 element, ahead of the
        // size-12 task number.
        String strFac = ConfigMaster.getInstance().isSwitchOff() ? this.factoryName : "";
        ArrayList<Element> col = new ArrayList<Element>();
        // One colour for all five elements: CC.googleRed for priority rows, CC.black otherwise.
        int color = this.firstFlag() ? CC.googleRed : CC.black;
        col.add(Element.of(strFac, 14, color, CC.seBai, false));
        col.add(Element.of(this.taskNo + StringFogRuntime.b(new byte[]{}), 12, color, CC.seBai, false));
        col.add(Element.of(this.clientName + StringFogRuntime.b(new byte[]{}) + this.orderQty + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        col.add(Element.of(this.styleNo + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        col.add(Element.of(DataUtil.concatWithDefaultSeparator(this.bigClassName, this.subClassName), 14, color, CC.seBai, false));
        return DataUtil.buildSpannable(col);
    }

    // 列表右侧文字
    public SpannableString rightTextSpan(int listMode) {
        ArrayList<String> col = new ArrayList<String>();
        // Index passed to DataUtil.highlightItem for modes 0 and 1; for any other listMode col
        // stays empty and -1 is passed.
        int highlightCol = 2;
        if(listMode == 0){
            col.add(this.issuedDate + StringFogRuntime.b(new byte[]{}));
            col.add(this.deliveryDate + StringFogRuntime.b(new byte[]{}));
            col.add(this.plateShrinkFinishTime + StringFogRuntime.b(new byte[]{}));
            col.add(this.shrinkFinishDiff);
        } else if(listMode == 1) {
            col.add(this.issuedDate + StringFogRuntime.b(new byte[]{}));
            col.add(this.deliveryDate + StringFogRuntime.b(new byte[]{}));
            col.add(this.platePatternFinishTime + StringFogRuntime.b(new byte[]{}));
            // The plate pattern number is added as it is, with no separator appended.
            col.add(this.platePatternNo);
        } else{
            highlightCol = -1;
        }
        return DataUtil.highlightItem(col, highlightCol, this.firstFlag());
    }
}
