/*
 * Row model for a wash list, serializable and filled by Gson with the washList key mapped onto
 * list. The tab number chooses both the right-hand header titles and the right-hand row span,
 * using the same three cases 0, 1 and 2. leftTextSpan builds the left half. firstFlag drives the
 * red-or-black choice throughout, and getWashBackList and infoInFinishAction derive a sub-list and
 * a summary line from the same fields.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import android.text.SpannableString;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BackWashItem implements Tablizable, Serializable {

    public String cutNo;         //裁次
    public String taskNo;         //单号
    public String styleNo;        //款号
    public int orderQty;      //下单数
    public int cutQty;
    public String deliveryDate;
    public int id;
    public String cutId;
    public String orderNo;
    public String issuedDate;
    public String bigClassName;      //大品类
    public String subClassName;      // 子品类
    public String clientName;      //客户名称
    public int firstFlag;         //1 时以红色显示
    public String washingInfo;
    /**
     * Gson reads the JSON key washList into this field, so the Java name differs from the wire
     * name.
     */
    @SerializedName("washList")
    public ArrayList<FlowWashRecord> list;
    public int sumWashSendQty;      //洗水送出总数
    public int sumWashBackQty;      //总返回数
    public int sumWashReturnQty;
    public int realSumWashBackQty;
    public String washSendTime;      //洗水送出时间
    public int responsibleQty;
    public String washBackFinishTime;               //洗水 返回完成时间
    public String washBackTime;               //洗水 返回时间

    public String washBackUserName;
    public int washingQty;               //洗水送出数量
    public int washBackQty;               //洗水返回数量

    public int washFactoryId;
    public int factoryId;
    public String washFactoryName;
    public String factoryName;
    public List<UploadedImage> imgs;

    public int latestFlowStatus;
    public String latestFlowTime;


    public BackWashItem() {
        super();
    }

    /**
     * Joins four fixed titles with DataUtil.joinNonEmptyObjects, passing a separator string as the
     * first argument.
     */
    public static String headerLeftText() {
        ArrayList<Object> strings = new ArrayList<>();
        strings.add(StringFogRuntime.b(new byte[]{}));
        strings.add(StringFogRuntime.b(new byte[]{}));
        strings.add(StringFogRuntime.b(new byte[]{}));
        strings.add(StringFogRuntime.b(new byte[]{}));

        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), strings);

    }

    /**
     * Tabs 0, 1 and 2 each add four titles; any other tab leaves the list empty before the join.
     */
    public static String headerRightText(int tab) {
        ArrayList<Object> strings = new ArrayList<>();
        if(tab == 0) {
            strings.add(StringFogRuntime.b(new byte[]{}));
            strings.add(StringFogRuntime.b(new byte[]{}));
            strings.add(StringFogRuntime.b(new byte[]{}));
            strings.add(StringFogRuntime.b(new byte[]{}));
        }else if(tab == 1){
            strings.add(StringFogRuntime.b(new byte[]{}));
            strings.add(StringFogRuntime.b(new byte[]{}));
            strings.add(StringFogRuntime.b(new byte[]{}));
            strings.add(StringFogRuntime.b(new byte[]{}));
        }
        else if(tab ==  2) {
            strings.add(StringFogRuntime.b(new byte[]{}));
            strings.add(StringFogRuntime.b(new byte[]{}));
            strings.add(StringFogRuntime.b(new byte[]{}));
            strings.add(StringFogRuntime.b(new byte[]{}));
        }
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), strings);

    }


    /**
     * The factory name is shown only when isWashSend is true, and even then it is blank unless the
     * ConfigMaster switch is off.
     */
    public SpannableString leftTextSpan(boolean isWashSend) {
        String factoryNamePart = ConfigMaster.getInstance().isSwitchOff() ? factoryName : "";
        ArrayList<Element> elements = new ArrayList<>();

        int redFont = CC.googleRed;
        int blackFont = CC.black;
        int blueFront = CC.blueText;
        int whiteBg = CC.seBai;
        // cutNo has its own color pair, CC.cutNoFirstflag or CC.cutNoNofirstflag, while the
        // remaining text uses CC.googleRed or CC.black.
        int cutNoColor = firstFlag() ? CC.cutNoFirstflag: CC.cutNoNofirstflag;
        // A null or empty cutNo becomes an empty run, so the first element is always present.
        elements.add(Element.of(!TextUtils.isEmpty(cutNo)?cutNo:"",14, cutNoColor, whiteBg, false));

        int usedFront = firstFlag() ? redFont :blackFont;

        if(isWashSend) {
            elements.add(Element.of(factoryNamePart, 14, usedFront, whiteBg, false));
        }

        elements.add(Element.of(taskNo,12,usedFront, whiteBg,false));
        // Skipped when zero, so a zero responsibleQty adds no blue run. For example,
        // responsibleQty 3 appends a fixed label followed by 3.
        if (responsibleQty != 0) {
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}) + responsibleQty, 14, blueFront, whiteBg, false));
        }

        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, usedFront, whiteBg, false));
        // This is concatenation, so a null clientName appears as the text null, and orderQty is
        // written as its decimal number.
        elements.add(Element.of(clientName+StringFogRuntime.b(new byte[]{})+orderQty+ StringFogRuntime.b(new byte[]{}), 14, usedFront, whiteBg, false));
        elements.add(Element.of(styleNo+StringFogRuntime.b(new byte[]{}), 14, usedFront, whiteBg, false));
        elements.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName), 14, usedFront, whiteBg, false));
        return DataUtil.buildSpannable(elements);
    }

    /**
     * Kept only because getColumn1 delegates here; it always returns an empty string.
     */
    @Deprecated
    public String leftText() {
        return "";
    }

    public boolean firstFlag() {
        return firstFlag == 1;
    }

    @Override
    public int getItemType() {
        return 1;
    }


    @Deprecated
    @Override
    public String getColumn1() {
        return leftText();
    }

    @Deprecated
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



    /**
     * Builds four texts per tab and passes them, with a highlight index and the firstFlag result,
     * to DataUtil.highlightItem. Tab 0 highlights index 0 and tab 2 highlights index 1. Tab 1
     * keeps the default 2, which is the washBackFinishTime entry. Any other tab sends an empty
     * list with index -1.
     */
    public SpannableString rightTextSpan(int tab) {
        int highlightIndex = 2;
        // Raw ArrayList; every branch adds only String entries.
        ArrayList texts = new ArrayList<>();

        if (tab == 0){
            texts.add(deliveryDate + StringFogRuntime.b(new byte[]{}));
            texts.add(washSendTime + StringFogRuntime.b(new byte[]{}));
            texts.add(cutQty + StringFogRuntime.b(new byte[]{}) + sumWashSendQty + StringFogRuntime.b(new byte[]{}));
            texts.add(washingInfo);
            highlightIndex = 0;
        }else if(tab == 1){
            texts.add(deliveryDate + StringFogRuntime.b(new byte[]{}));
            texts.add(washSendTime + StringFogRuntime.b(new byte[]{}) + sumWashSendQty + StringFogRuntime.b(new byte[]{}));
            texts.add(washBackFinishTime + StringFogRuntime.b(new byte[]{}) + sumWashBackQty + StringFogRuntime.b(new byte[]{}));
            // Concatenating with an empty string turns the int into its decimal text, so 40
            // becomes "40".
            texts.add("" + sumWashBackQty);
        }else if(tab == 2){
            texts.add(deliveryDate + StringFogRuntime.b(new byte[]{}));
            texts.add(washBackTime + StringFogRuntime.b(new byte[]{}));
            texts.add(washFactoryName + StringFogRuntime.b(new byte[]{}));
            texts.add("" + washBackQty);
            highlightIndex = 1;
        }else {
            highlightIndex = -1;
        }

        return DataUtil.highlightItem(texts, highlightIndex, firstFlag());
    }
    /**
     * Joins factoryName, taskNo, clientName and styleNo with DataUtil.joinNonEmptyObjectList, in
     * that order.
     */
    public String infoInFinishAction() {
        ArrayList<Object> list = new ArrayList<>();
        list.add(factoryName);
        list.add(taskNo);
        list.add(clientName);
        list.add(styleNo);

        return DataUtil.joinNonEmptyObjectList(StringFogRuntime.b(new byte[]{}), list);
    }

    /**
     * Returns a new list holding only the records whose isWashBack is true, in their original
     * order, and leaves list itself unchanged. Expects list to be non-null.
     */
    public ArrayList<FlowWashRecord> getWashBackList (){
        ArrayList<FlowWashRecord> washBackList = new ArrayList<>();
        for (FlowWashRecord record : list) {
            if (record.isWashBack()){
                washBackList.add(record);
            }
        }
        return washBackList;
    }
}
