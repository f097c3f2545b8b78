/*
 * Models one row of a shrink and wash progress list: order identity, category, carSub and wash
 * counts and times, and a first flag. The static header methods build label lines: one fixed set
 * for the left column, and right-column sets chosen by redStatus, with headerRightNotAvailText
 * covering 0 to 2 and headerRightAvailText 3 to 5. leftTextSpan and rightTextSpan build the
 * matching row text, rightTextSpan following the same status ranges. The four Tablizable column
 * getters return null.
 */
package com.weltalia.cloth.entity;

import android.text.SpannableString;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShrinkWashItem implements Tablizable, Serializable {
    public int factoryId;
    public String factoryName;
    public String taskNo;
    public String orderNo;
    public String clientName;
    public int orderQty;
    public String styleNo;

    public int bigClassId;
    public String bigClassName;
    public int subClassId;
    public String subClassName;

    public int id;
    public String plateShrinkRate;            //碱缩率
    public List<UploadedImage> imgs;

    public String carSubName;
    public int carSubNum;
    public int carSubType;
    public String carSubFinishTime;
    public int carSubStatus;

    public int washFactoryId;                //洗水工厂id
    public String washFactoryName;                //洗水工厂
    public int washSendQty;                    //洗水发出数
    public int washBackQty;                    //洗水返回数
    public String washFinishTime;                //洗水完成时间
    public int firstFlag;                    //签收标识

    public int washSubStatus; //洗水车间状态

    /**
     * Static, so it uses no row data: four fixed pieces joined by one separator through
     * joinNonEmptyObjects.
     */
    public static String headerLeftText() {
        ArrayList<Object> arrayList = new ArrayList<>();
        arrayList.add(StringFogRuntime.b(new byte[]{}));
        arrayList.add(StringFogRuntime.b(new byte[]{}));
        arrayList.add(StringFogRuntime.b(new byte[]{}));
        arrayList.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), arrayList);
    }

    /**
     * Only redStatus 3, 4 or 5 adds pieces, four each; any other value passes an empty list to
     * joinNonEmptyObjects.
     */
    public static String headerRightAvailText(int redStatus) {
        ArrayList<Object> arrayList = new ArrayList<>();
        if (redStatus == 3) {
            arrayList.add(StringFogRuntime.b(new byte[]{}));
            arrayList.add(StringFogRuntime.b(new byte[]{}));
            arrayList.add(StringFogRuntime.b(new byte[]{}));
            arrayList.add(StringFogRuntime.b(new byte[]{}));
        }
        if (redStatus == 4) {
            arrayList.add(StringFogRuntime.b(new byte[]{}));
            arrayList.add(StringFogRuntime.b(new byte[]{}));
            arrayList.add(StringFogRuntime.b(new byte[]{}));
            arrayList.add(StringFogRuntime.b(new byte[]{}));
        }
        if (redStatus == 5) {
            arrayList.add(StringFogRuntime.b(new byte[]{}));
            arrayList.add(StringFogRuntime.b(new byte[]{}));
            arrayList.add(StringFogRuntime.b(new byte[]{}));
            arrayList.add(StringFogRuntime.b(new byte[]{}));
        }
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), arrayList);
    }

    /**
     * Joins factoryName, taskNo, clientName and styleNo through joinNonEmptyObjectList, a
     * different DataUtil helper from the headers' joinNonEmptyObjects.
     */
    public String infoInFinishAction() {
        ArrayList<Object> arrayList = new ArrayList<>();
        arrayList.add(factoryName);
        arrayList.add(taskNo);
        arrayList.add(clientName);
        arrayList.add(styleNo);
        return DataUtil.joinNonEmptyObjectList(StringFogRuntime.b(new byte[]{}), arrayList);
    }

    /**
     * Counterpart of headerRightAvailText for redStatus 0, 1 and 2; negative values or 3 and above
     * give an empty list.
     */
    public static String headerRightNotAvailText(int redStatus) {
        ArrayList<Object> arrayList = new ArrayList<>();
        if (redStatus == 0) {
            arrayList.add(StringFogRuntime.b(new byte[]{}));
            arrayList.add(StringFogRuntime.b(new byte[]{}));
            arrayList.add(StringFogRuntime.b(new byte[]{}));
            arrayList.add(StringFogRuntime.b(new byte[]{}));
        }
        if (redStatus == 1) {
            arrayList.add(StringFogRuntime.b(new byte[]{}));
            arrayList.add(StringFogRuntime.b(new byte[]{}));
            arrayList.add(StringFogRuntime.b(new byte[]{}));
            arrayList.add(StringFogRuntime.b(new byte[]{}));
        }
        if (redStatus == 2) {
            arrayList.add(StringFogRuntime.b(new byte[]{}));
            arrayList.add(StringFogRuntime.b(new byte[]{}));
            arrayList.add(StringFogRuntime.b(new byte[]{}));
            arrayList.add(StringFogRuntime.b(new byte[]{}));
        }
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), arrayList);
    }


    /**
     * Only the value 1 counts as flagged; 0, 2 or any other value gives false.
     */
    public boolean firstFlag() {
        return firstFlag == 1;
    }

    /**
     * Type 1, against 0 for ProductionScheduleModel rows.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Every element takes CC.googleRed when firstFlag() is true and CC.black otherwise. The
     * factory element holds factoryName only when ConfigMaster reports the switch off, else an
     * empty string; taskNo is drawn at size 12, the rest at 14.
     */
    public SpannableString leftTextSpan() {
        String fact = ConfigMaster.getInstance().isSwitchOff() ? factoryName : "";
        ArrayList<Element> elementList = new ArrayList<>();
        int color = firstFlag() ? CC.googleRed : CC.black;
        elementList.add(Element.of(fact, 14, color, CC.seBai, false));
        elementList.add(Element.of(taskNo + StringFogRuntime.b(new byte[]{}), 12, color, CC.seBai, false));
        elementList.add(Element.of(clientName + StringFogRuntime.b(new byte[]{}) + orderQty + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        elementList.add(Element.of(styleNo + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        // Big and sub class names joined by concatWithDefaultSeparator.
        elementList.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName), 14, color, CC.seBai, false));
        return DataUtil.buildSpannable(elementList);
    }

    // 状态 0~2 显示车缝完成时间，3~5 显示洗水完成时间，其他状态不显示内容
    public SpannableString rightTextSpan(int redStatus) {
        // Builds up to four strings and hands them to highlightItem together with redIllma and the
        // first flag.
        ArrayList<String> strings = new ArrayList<>();
        // redIllma is 0 for redStatus 0 to 5 and -1 otherwise, never redStatus itself. Example: 4
        // gives 0 and four strings, 7 gives -1 and an empty list.
        int redIllma = 0;
        if (redStatus < 0 || redStatus > 5) {
            redIllma = -1;
        }
        // Each branch adds, in order, a finish time, carSubName with carSubNum, washFactoryName
        // with counts, and plateShrinkRate. Branches 0 to 2 use carSubFinishTime; the other three
        // lines match across all six.
        if (redStatus == 0) {
            strings.add(carSubFinishTime + StringFogRuntime.b(new byte[]{}));
            strings.add(carSubName + StringFogRuntime.b(new byte[]{}) + carSubNum + StringFogRuntime.b(new byte[]{}));
            // The counts part is dropped only when both washSendQty and washBackQty are 0; send
            // 120 and back 0 still shows both numbers.
            strings.add(washFactoryName + (washSendQty == 0 && washBackQty == 0 ? "" : (StringFogRuntime.b(new byte[]{}) + washSendQty + StringFogRuntime.b(new byte[]{}) + washBackQty + StringFogRuntime.b(new byte[]{}))) + StringFogRuntime.b(new byte[]{}));
            // Added as is, so a null rate enters the list as null, unlike the concatenated lines,
            // which print null as text.
            strings.add(plateShrinkRate);
        }
        if (redStatus == 1) {
            strings.add(carSubFinishTime + StringFogRuntime.b(new byte[]{}));
            strings.add(carSubName + StringFogRuntime.b(new byte[]{}) + carSubNum + StringFogRuntime.b(new byte[]{}));
            strings.add(washFactoryName + (washSendQty == 0 && washBackQty == 0 ? "" : (StringFogRuntime.b(new byte[]{}) + washSendQty + StringFogRuntime.b(new byte[]{}) + washBackQty + StringFogRuntime.b(new byte[]{}))) + StringFogRuntime.b(new byte[]{}));
            strings.add(plateShrinkRate);
        }
        if (redStatus == 2) {
            strings.add(carSubFinishTime + StringFogRuntime.b(new byte[]{}));
            strings.add(carSubName + StringFogRuntime.b(new byte[]{}) + carSubNum + StringFogRuntime.b(new byte[]{}));
            strings.add(washFactoryName + (washSendQty == 0 && washBackQty == 0 ? "" : (StringFogRuntime.b(new byte[]{}) + washSendQty + StringFogRuntime.b(new byte[]{}) + washBackQty + StringFogRuntime.b(new byte[]{}))) + StringFogRuntime.b(new byte[]{}));
            strings.add(plateShrinkRate);
        }
        if (redStatus == 3) {
            // From status 3 on, the first line switches to washFinishTime.
            strings.add(washFinishTime + StringFogRuntime.b(new byte[]{}));
            strings.add(carSubName + StringFogRuntime.b(new byte[]{}) + carSubNum + StringFogRuntime.b(new byte[]{}));
            strings.add(washFactoryName + (washSendQty == 0 && washBackQty == 0 ? "" : (StringFogRuntime.b(new byte[]{}) + washSendQty + StringFogRuntime.b(new byte[]{}) + washBackQty + StringFogRuntime.b(new byte[]{}))) + StringFogRuntime.b(new byte[]{}));
            strings.add(plateShrinkRate);
        }
        if (redStatus == 4) {
            strings.add(washFinishTime + StringFogRuntime.b(new byte[]{}));
            strings.add(carSubName + StringFogRuntime.b(new byte[]{}) + carSubNum + StringFogRuntime.b(new byte[]{}));
            strings.add(washFactoryName + (washSendQty == 0 && washBackQty == 0 ? "" : (StringFogRuntime.b(new byte[]{}) + washSendQty + StringFogRuntime.b(new byte[]{}) + washBackQty + StringFogRuntime.b(new byte[]{}))) + StringFogRuntime.b(new byte[]{}));
            strings.add(plateShrinkRate);
        }
        if (redStatus == 5) {
            strings.add(washFinishTime + StringFogRuntime.b(new byte[]{}));
            strings.add(carSubName + StringFogRuntime.b(new byte[]{}) + carSubNum + StringFogRuntime.b(new byte[]{}));
            strings.add(washFactoryName + (washSendQty == 0 && washBackQty == 0 ? "" : (StringFogRuntime.b(new byte[]{}) + washSendQty + StringFogRuntime.b(new byte[]{}) + washBackQty + StringFogRuntime.b(new byte[]{}))) + StringFogRuntime.b(new byte[]{}));
            strings.add(plateShrinkRate);
        }
        return DataUtil.highlightItem(strings, redIllma, firstFlag());
    }

    @Override
    public String getColumn1() {
        return null;
    }

    @Override
    public String getColumn2() {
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

}
