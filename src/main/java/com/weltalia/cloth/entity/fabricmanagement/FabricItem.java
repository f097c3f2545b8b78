/*
 * Represents one fabric flow task and builds its list display: left spans identifying factory,
 * task, client, quantity, style and classes, right spans whose content depends on a type code, and
 * static header strings made of four StringFog pieces. Rows with firstFlag 1 are drawn in
 * CC.googleRed in the left spans and pass true to DataUtil.highlightItem on the right. The factory
 * name appears only while ConfigMaster reports the switch off. Unlike the other row types,
 * getColumn1 and getColumn2 give empty strings and the item type is 1.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import android.text.SpannableString;
import android.text.TextUtils;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

//布料流程item
public class FabricItem implements Tablizable {

    public List<UploadedImage> imgs;
    public int id;
    public int orderQty; //订单数量
    public String orderNo; //订单号
    public int factoryId;//工厂Id
    public String factoryName; //加工厂名字
    public int firstFlag;// 首次为1 大货为2  改款选第一个 1 第二个才是2
    public String bigClassName;
    public String subClassName;
    public String styleNo;//款号
    public String clientName;//客户名字

    public String plateFabricTime; //排布时间(用于实际排布情况)
    public String taskNo;  //任务编号
    public String issuedDate;
    public String plateFabricNum; //布料数量
    public String orderStartDiff;
    public String orderStartTime;
    public String plateFabricFinishTime;// 截止时间
    public String plateFabricFactoryName;// 加工厂名字
    public String plateFabricNo;// 布料编号
    public String deliveryDate;
    public String latestFlowTime; // 裁片链接-最新流程日期
    public String plateFabricUserName;
    public String plateFabricDesc;
    public int latestFlowStatus;


    public String infoInFinishAction() {
        // The order is factory, task, client, style; DataUtil.joinNonEmptyObjectList takes the
        // separator first and the list second.
        ArrayList<Object> texts = new ArrayList<>();
        texts.add(factoryName);
        texts.add(taskNo);
        texts.add(clientName);
        texts.add(styleNo);
        return DataUtil.joinNonEmptyObjectList(StringFogRuntime.b(new byte[]{}), texts);
    }

    public boolean provideFirstFlag() {
        // True only for 1; 2 or any other value gives false.
        return firstFlag == 1;
    }

    @Override
    public int getItemType() {
        // Fixed at 1, unlike FabricCall, FabricInput and FabricSave, which return 0.
        return 1;
    }

    public SpannableString leftTextSpan() {
        ArrayList<Element> elementList = new ArrayList<>();
        // firstFlag 1 makes every piece CC.googleRed; any other value keeps CC.black.
        int color = provideFirstFlag() ? CC.googleRed : CC.black;
        // Reads the ConfigMaster singleton on every call, so the span follows the current switch;
        // while the switch is on, the first Element gets "" instead of factoryName.
        String factoryStr = ConfigMaster.getInstance().isSwitchOff() ? factoryName : "";
        elementList.add(Element.of(factoryStr, 14, color, CC.seBai, false));
        elementList.add(Element.of(taskNo + StringFogRuntime.b(new byte[]{}), 12, color, CC.seBai, false));
        // orderQty is an int, so string concatenation appends it as digits, for example 500,
        // between two StringFog pieces.
        elementList.add(Element.of(clientName + StringFogRuntime.b(new byte[]{}) + orderQty
                + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        elementList.add(Element.of(styleNo + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        // Big and sub class names go through DataUtil.concatWithDefaultSeparator and form one
        // size-14 Element.
        elementList.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName), 14, color, CC.seBai, false));
        return DataUtil.buildSpannable(elementList);
    }


    /**
     * Builds the same five Elements as leftTextSpan, with the same color and switch rules; editing
     * one method does not change the other.
     */
    public SpannableString leftTextSpanReport() {
        ArrayList<Element> elementList = new ArrayList<>();
        int color = provideFirstFlag() ? CC.googleRed : CC.black;
        String factoryStr = ConfigMaster.getInstance().isSwitchOff() ? factoryName : "";
        elementList.add(Element.of(factoryStr, 14, color, CC.seBai, false));
        elementList.add(Element.of(taskNo + StringFogRuntime.b(new byte[]{}), 12, color, CC.seBai, false));
        elementList.add(Element.of(clientName + StringFogRuntime.b(new byte[]{}) + orderQty
                + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        elementList.add(Element.of(styleNo + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        elementList.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName), 14, color, CC.seBai, false));
        return DataUtil.buildSpannable(elementList);
    }

    /**
     * Static, so no instance is needed: four StringFog pieces and a separator go to
     * DataUtil.joinNonEmptyObjects, the same shape every header method below uses.
     */
    public static String headerLeftText() {

        ArrayList<Object> texts = new ArrayList<>();
        texts.add(StringFogRuntime.b(new byte[]{}));
        texts.add(StringFogRuntime.b(new byte[]{}));
        texts.add(StringFogRuntime.b(new byte[]{}));
        texts.add(StringFogRuntime.b(new byte[]{}));
        String separator = StringFogRuntime.b(new byte[]{});
        return DataUtil.joinNonEmptyObjects(separator, texts);
    }

    public static String headerRightAvailText() {

        ArrayList<Object> texts = new ArrayList<>();
        texts.add(StringFogRuntime.b(new byte[]{}));
        texts.add(StringFogRuntime.b(new byte[]{}));
        texts.add(StringFogRuntime.b(new byte[]{}));
        texts.add(StringFogRuntime.b(new byte[]{}));
        String separator = StringFogRuntime.b(new byte[]{});
        return DataUtil.joinNonEmptyObjects(separator, texts);
    }
    public static String headerRightNotAvailText() {

        ArrayList<Object> texts = new ArrayList<>();
        texts.add(StringFogRuntime.b(new byte[]{}));
        texts.add(StringFogRuntime.b(new byte[]{}));
        texts.add(StringFogRuntime.b(new byte[]{}));
        texts.add(StringFogRuntime.b(new byte[]{}));
        String separator = StringFogRuntime.b(new byte[]{});
        return DataUtil.joinNonEmptyObjects(separator, texts);
    }

    public static String headerLeftTextReport() {

        ArrayList<Object> texts = new ArrayList<>();
        texts.add(StringFogRuntime.b(new byte[]{}));
        texts.add(StringFogRuntime.b(new byte[]{}));
        texts.add(StringFogRuntime.b(new byte[]{}));
        texts.add(StringFogRuntime.b(new byte[]{}));
        String separator = StringFogRuntime.b(new byte[]{});
        return DataUtil.joinNonEmptyObjects(separator, texts);
    }

    public static String headerRightTextReport() {

        ArrayList<Object> texts = new ArrayList<>();
        texts.add(StringFogRuntime.b(new byte[]{}));
        texts.add(StringFogRuntime.b(new byte[]{}));
        texts.add(StringFogRuntime.b(new byte[]{}));
        texts.add(StringFogRuntime.b(new byte[]{}));

        String separator = StringFogRuntime.b(new byte[]{});
        return DataUtil.joinNonEmptyObjects(separator, texts);
    }



    /**
     * currentType picks the four right-hand lines: 0 gives issuedDate, deliveryDate,
     * orderStartTime and orderStartDiff; 1 gives deliveryDate, plateFabricFinishTime,
     * plateFabricFactoryName and plateFabricNo with plateFabricNum. boldIndex 2 selects the third
     * entry in both cases; any other type leaves the list empty and boldIndex at -1.
     */
    public SpannableString rightTextSpan(int currentType) {
        ArrayList<String> newItems = new ArrayList<>();
        int boldIndex = -1;
        if (currentType == 0) {
            newItems.add(issuedDate + StringFogRuntime.b(new byte[]{}));
            newItems.add(deliveryDate + StringFogRuntime.b(new byte[]{}));
            newItems.add(orderStartTime + StringFogRuntime.b(new byte[]{}));
            newItems.add(orderStartDiff);
            boldIndex = 2;
        } else if (currentType == 1) {
            newItems.add(deliveryDate + StringFogRuntime.b(new byte[]{}));
            newItems.add(plateFabricFinishTime + StringFogRuntime.b(new byte[]{}));
            newItems.add(plateFabricFactoryName + StringFogRuntime.b(new byte[]{}));
            // plateFabricNo and plateFabricNum are both Strings, so a null in either prints as
            // "null".
            newItems.add(plateFabricNo + StringFogRuntime.b(new byte[]{}) + plateFabricNum
                    + StringFogRuntime.b(new byte[]{}));
            boldIndex = 2;
        }
        boolean colorLabel = provideFirstFlag();
        return DataUtil.highlightItem(newItems, boldIndex, colorLabel);
    }

    public SpannableString rightTextSpanReport() {
        ArrayList<String> newItems = new ArrayList<>();
        newItems.add(plateFabricFactoryName + StringFogRuntime.b(new byte[]{}));
        // An empty or null plateFabricTime is replaced by a fixed StringFog piece instead of being
        // concatenated.
        newItems.add( TextUtils.isEmpty(plateFabricTime) ? StringFogRuntime.b(new byte[]{})
                : plateFabricTime + StringFogRuntime.b(new byte[]{}));
        newItems.add(plateFabricNo + StringFogRuntime.b(new byte[]{}));
        newItems.add(plateFabricNum);

        // Index 1 is the plateFabricTime line; provideFirstFlag passes true when firstFlag is 1.
        return DataUtil.highlightItem(newItems, 1, provideFirstFlag());
    }



    @Override
    public String getColumn1() {
        // Returns "" here and in getColumn2, while getColumn3 and getColumn4 return null.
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

}
