/*
 * Holds one plate-car sub-task row: the order fields plus one car sub-record. It renders the row
 * as styled list spans. Its Tablizable columns carry no text: columns 1 and 2 return empty strings
 * and 3 and 4 return null, so the content comes only from leftTextSpan and rightTextSpan. The two
 * static headers give fixed labels for the left and right sides. firstFlag picks the colour of the
 * left span and the highlight flag of the right one.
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

public class PlateCarDetailItem implements Tablizable, Serializable {
    public int id;
    public String taskNo;
    public String clientName;
    public String styleNo;
    public String bigClassName;
    public String subClassName;
    public String orderNo;
    public int factoryId;
    public String factoryName;
    public String issuedDate;
    public String deliveryDate;
    public int orderQty;
    public int firstFlag;//优先标识
    public ArrayList<UploadedImage> imgs;

    public int plateCarId;
    public String carSubName;
    public String carSubGuid;//GUID
    public String carSubFinishTime;
    public int carSubUserId;
    public int carSubStatus;
    public int carSubType;
    public String carSubUserName;
    public double num;//数量
    /**
     * Quantity as text; rightTextSpan shows this field rather than num.
     */
    public String carSubNum;

    /**
     * True only when firstFlag is exactly 1; every other value leaves the row black and unflagged.
     */
    public boolean firstFlag(){
        return this.firstFlag == 1;
    }

    /**
     * Left header from four fixed labels, joined the same way as the pattern item headers.
     */
    public static String headerLeftText() {
        ArrayList<Object> tmp = new ArrayList<Object>();
        tmp.add(StringFogRuntime.b(new byte[]{}));
        tmp.add(StringFogRuntime.b(new byte[]{}));
        tmp.add(StringFogRuntime.b(new byte[]{}));
        tmp.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), tmp);
    }

    /**
     * Right header from four fixed labels, one for each entry rightTextSpan builds.
     */
    public static String headerRightText() {
        ArrayList<Object> tmp = new ArrayList<Object>();
        tmp.add(StringFogRuntime.b(new byte[]{}));
        tmp.add(StringFogRuntime.b(new byte[]{}));
        tmp.add(StringFogRuntime.b(new byte[]{}));
        tmp.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), tmp);
    }

    /**
     * Factory, task, client and style in that order; the factory is included whatever the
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

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public String getColumn1() {
        return "";
    }

    @Override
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

    public SpannableString leftTextSpan(){
        // The factory element is "" unless the ConfigMaster switch is off.
        String strFac = ConfigMaster.getInstance().isSwitchOff() ? this.factoryName : "";
        ArrayList<Element> col = new ArrayList<Element>();
        int color = this.firstFlag() ? CC.googleRed : CC.black;
        col.add(Element.of(strFac, 14, color, CC.seBai, false));
        col.add(Element.of(this.taskNo + StringFogRuntime.b(new byte[]{}), 12, color, CC.seBai, false));
        // The client element carries no order quantity here, unlike the pattern item classes.
        col.add(Element.of(this.clientName + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        col.add(Element.of(this.styleNo + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        col.add(Element.of(DataUtil.concatWithDefaultSeparator(this.bigClassName, this.subClassName), 14, color, CC.seBai, false));
        return DataUtil.buildSpannable(col);
    }

    // 列表右侧文字
    public SpannableString rightTextSpan() {
        ArrayList<String> col = new ArrayList<String>();
        col.add(this.carSubName + StringFogRuntime.b(new byte[]{}));
        col.add(this.carSubFinishTime + StringFogRuntime.b(new byte[]{}));
        col.add(this.carSubNum + StringFogRuntime.b(new byte[]{}));
        col.add(this.carSubUserName);
        // The highlight index is fixed at 1, with no list mode; the priority flag decides how
        // highlightItem treats it.
        return DataUtil.highlightItem(col, 1, this.firstFlag());
    }
}
