/*
 * Row model for one wash order in a list: Gson fills the fields from JSON, and the list draws the
 * row from the two span methods. leftTextSpan builds the styled left block. rightTextSpan and
 * headerRightText pick the right-hand columns by the current tab index (0, 1 or 2), so a header
 * and its rows should be built with the same index. firstFlag() picks the colours in both spans.
 * batchChecked is transient, so the selection state is not kept by Java serialization.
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

/**
 * 洗水单item
 */

public class WashItem implements Tablizable, Serializable {
    public int id;
    public String taskNo;
    //厂区id
    public int factoryId;
    public String factoryName;
    public int latestFlowStatus;
    public String latestFlowTime;
    public String styleNo;
    public String cutId;
    public String cutNo;
    public String deliveryDate;
    public String cutColorId;
    public String cutColorName;
    public int cutQty;
    public String clientName;
    public String washFactoryId;
    public String washFactoryName;
    public String bigClassName;
    public String subClassName;

    //洗水日期
    public String washSendTime;
    //洗水完工日期
    public String washSendFinishTime;

    //预计回厂日期
    public String etWashBackFinishTime;
    //是否是首单标识
    public int firstFlag;
    //图片列表
    public List<UploadedImage> imgs;

    public String washFactoryNames;
    public String washSendUserName;

    public String orderNo;
    public int orderQty;

    /**
     * Filled from the JSON key washSendList rather than the field name; it holds this order's
     * wash-send records.
     */
    @SerializedName("washSendList")
    public ArrayList<FlowWashRecord> list;
    //未送洗数
    public int noSendWashQty;

    /**
     * Gson reads sumWashSendQty, or washSendQty when the payload uses that key instead. Tabs 1 and
     * 2 of rightTextSpan show this value.
     */
    @SerializedName(alternate = "washSendQty", value = "sumWashSendQty")
    public int sumWashSendQty;

    /**
     * isFinished treats only the value 2 as finished.
     */
    public int sewStatus;
    public String sewTime;
    public String issuedDate;

    /**
     * Only the value 1 counts as a first order, and 0 or any other number gives false. This flag
     * picks the first-order colours in both spans.
     */
    public boolean firstFlag() {
        return this.firstFlag == 1;
    }

    @Override
    public String getColumn1() {
        // Returns empty text rather than null, while columns 3 and 4 below return null, so callers
        // of the Tablizable columns get different values.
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
     * Because this is transient, a deserialized copy always starts unchecked.
     */
    public transient boolean batchChecked;

    @Override
    public int getItemType() {
        // Fixed item type 1 for list adapters that switch on getItemType.
        return 1;
    }

    public static String headerLeftText() {
        ArrayList<Object> texts = new ArrayList<>();
        // Four fixed labels are joined with a fixed separator, in the same order as the pieces of
        // leftTextSpan.
        texts.add(StringFogRuntime.b(new byte[]{}));
        texts.add(StringFogRuntime.b(new byte[]{}));
        texts.add(StringFogRuntime.b(new byte[]{}));
        texts.add(StringFogRuntime.b(new byte[]{}));

        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), texts);
    }

    public static String headerRightText(int wash_tab_currentPosition) {
        ArrayList<Object> texts = new ArrayList<>();

        // Each of tabs 0, 1 and 2 adds four labels, and any other index leaves the list empty
        // before the join.
        switch (wash_tab_currentPosition) {
            case 0:
                texts.add(StringFogRuntime.b(new byte[]{}));
                texts.add(StringFogRuntime.b(new byte[]{}));
                texts.add(StringFogRuntime.b(new byte[]{}));
                texts.add(StringFogRuntime.b(new byte[]{}));
                break;
            case 1:
                texts.add(StringFogRuntime.b(new byte[]{}));
                texts.add(StringFogRuntime.b(new byte[]{}));
                texts.add(StringFogRuntime.b(new byte[]{}));
                texts.add(StringFogRuntime.b(new byte[]{}));
                break;
            case 2:
                texts.add(StringFogRuntime.b(new byte[]{}));
                texts.add(StringFogRuntime.b(new byte[]{}));
                texts.add(StringFogRuntime.b(new byte[]{}));
                texts.add(StringFogRuntime.b(new byte[]{}));
                break;

        }

        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), texts);
    }

    /**
     * Builds the left block as styled pieces. The cut number comes first at 14sp, then the factory
     * name only when isSupperAdmin is true, then the task number at 12sp, fixed text, client with
     * order quantity, style number, and finally the class names with the wash factory names. Every
     * piece shares the seBai background.
     */
    public SpannableString leftTextSpan(boolean isSupperAdmin) {
        // 超级管理员账号登陆
        String factoryName = "";
        // factoryName stays empty unless the configuration switch is off, so a super admin row
        // shows an empty piece while the switch is on.
        if (ConfigMaster.getInstance().isSwitchOff()) {
            factoryName = this.factoryName;
        }
        ArrayList<Element> texts = new ArrayList<>();
        // First-order rows draw every piece after the cut number in googleRed. The cut number has
        // its own pair of colours chosen below.
        int factoryNameColor = CC.black;
        if (firstFlag()) {
            factoryNameColor = CC.googleRed;
        }

        int tno_color = firstFlag() ? CC.cutNoFirstflag : CC.cutNoNofirstflag;
        // TextUtils.isEmpty is true for both null and "", so a missing cut number becomes empty
        // text.
        String transCutNo = TextUtils.isEmpty(this.cutNo) ? "" : this.cutNo;

        int bkgcolor = CC.seBai;
        int textSize14 = 14;
        int textSize12 = 12;
        texts.add(Element.of(transCutNo, textSize14, tno_color, bkgcolor, false));
        if (isSupperAdmin) {
            texts.add(Element.of(factoryName, textSize14, factoryNameColor, bkgcolor, false));
        }
        texts.add(Element.of(this.taskNo, textSize12, factoryNameColor, bkgcolor, false));
        texts.add(Element.of(StringFogRuntime.b(new byte[]{}), textSize14, factoryNameColor, bkgcolor, false));
        // Plain string concatenation is used here, so a null clientName turns into the text null.
        // orderQty is printed as a number, for example 500.
        texts.add(Element.of(this.clientName + StringFogRuntime.b(new byte[]{}) + this.orderQty + StringFogRuntime.b(new byte[]{}), textSize14, factoryNameColor, bkgcolor, false));
        texts.add(Element.of(this.styleNo + StringFogRuntime.b(new byte[]{}), textSize14, factoryNameColor, bkgcolor, false));

        //大中类处理
        String washFactoryNameText = "";
        // The wash factory names get their fixed surrounding text only when present, so an empty
        // value adds nothing after the class names.
        if (!TextUtils.isEmpty(this.washFactoryNames)) {
            washFactoryNameText = StringFogRuntime.b(new byte[]{}) + this.washFactoryNames + StringFogRuntime.b(new byte[]{});
        }
        texts.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName) + washFactoryNameText, textSize14, factoryNameColor, bkgcolor, false));

        return DataUtil.buildSpannable(texts);
    }

    /**
     * Picks four right-hand texts and the one to highlight for each tab. Tab 0 highlights sewTime
     * and shows the unsent count over cutQty. Tab 1 highlights washSendFinishTime and shows the
     * sent count over cutQty. Tab 2 highlights washSendTime and shows the sent count alone.
     */
    public SpannableString rightTextSpan(int wash_tab_currentPosition) {
        ArrayList<String> rightTexts = new ArrayList<>();
        // For any index other than 0, 1 or 2 this stays -1 and the text list stays empty.
        int highLightPos = -1;
        switch (wash_tab_currentPosition) {
            case 0:
                highLightPos = 1;
                rightTexts.add(this.deliveryDate + StringFogRuntime.b(new byte[]{}));
                rightTexts.add(this.sewTime + StringFogRuntime.b(new byte[]{}));
                rightTexts.add(this.washSendTime + StringFogRuntime.b(new byte[]{}));
                // With noSendWashQty 30 and cutQty 100 this gives 30, then the fixed text, then
                // 100.
                rightTexts.add(this.noSendWashQty + StringFogRuntime.b(new byte[]{}) + this.cutQty);
                break;
            case 1:
                highLightPos = 2;
                rightTexts.add(this.deliveryDate + StringFogRuntime.b(new byte[]{}));
                rightTexts.add(this.sewTime + StringFogRuntime.b(new byte[]{}));
                rightTexts.add(this.washSendFinishTime + StringFogRuntime.b(new byte[]{}));
                rightTexts.add(this.sumWashSendQty + StringFogRuntime.b(new byte[]{}) + this.cutQty);
                break;
            case 2:
                highLightPos = 1;
                rightTexts.add(this.deliveryDate + StringFogRuntime.b(new byte[]{}));
                rightTexts.add(this.washSendTime + StringFogRuntime.b(new byte[]{}));
                rightTexts.add(this.washFactoryName + StringFogRuntime.b(new byte[]{}));
                // Appending "" turns the int into text with no suffix, unlike the other tabs'
                // quantity entries.
                rightTexts.add(sumWashSendQty + "");
                break;

        }
        return DataUtil.highlightItem(rightTexts, highLightPos, firstFlag());
    }

    public String infoInFinishAction() {
        ArrayList<Object> texts = new ArrayList<>();
        // The fields are added in a fixed order of factory, task, client and style, then joined
        // with a fixed separator.
        texts.add(this.factoryName);
        texts.add(this.taskNo);
        texts.add(this.clientName);
        texts.add(this.styleNo);

        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), texts);
    }

    public boolean isFinished() {
        return sewStatus == 2;
    }

    public void setBatchChecked(boolean batchChecked) {
        this.batchChecked = batchChecked;
    }

    public boolean isBatchChecked() {
        return batchChecked;
    }
}
