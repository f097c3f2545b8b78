/*
 * Serializable row model for one accessory record, shown by a table adapter through the Tablizable
 * contract and filled by Gson from JSON. Its public fields feed several text builders: leftText
 * gives the plain first column, leftTextSpan and leftTextWithoutFactory build styled spans with
 * DataUtil.buildSpannable, rightTextSpan highlights one entry with DataUtil.highlightItem, and the
 * static header methods give matching column headers. When firstFlag equals 1 the spans turn red
 * and the cut number takes its own color. Whether the factory name appears is read from
 * ConfigMaster each time a builder runs.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import android.text.SpannableString;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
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

/**
 * 辅料列表item
 */
public class ExciListItem implements Tablizable, Serializable {

    public int id;
    public String excipientNum;
    public String excipientTime;
    public String excipientDesc;

    public int excipientClassId;

    public int factoryId;
    public String factoryName;
    public String orderNo;
    public String taskNo;
    public String clientName;
    public int orderQty;
    public int cutQty;
    public String issuedDate;
    public String deliveryDate;
    public String excipientClass;

    public String excipientName;
    public String supplierName;

    /**
     * Stored as an int. Only the value 1 counts as set in firstFlag(); 0 and every other value
     * count as unset.
     */
    public int firstFlag;

    public double price;
    public String styleNo;

    public String bigClassName;
    public String subClassName;
    public String cutNo;

    public int supplierId;

    public boolean firstFlag() {
        return firstFlag == 1;
    }





    public String imageguid;
    /**
     * Gson reads this list from the key "imgs" or, if that is absent, from "images". It always
     * writes it back under "imgs".
     */
    @SerializedName(alternate = "images", value = "imgs")
    public List<UploadedImage> imgs;


    @Override
    public int getItemType() {
        // Every instance reports item type 1, so the adapter renders all these rows with one
        // layout.
        return 1;
    }

    @Override
    public String getColumn1() {
        // Delegates to leftText, so this column also changes with the ConfigMaster switch.
        return leftText();
    }

    @Override
    @Deprecated
    public String getColumn2() {
        return "";
    }

    @Override
    public String getColumn3() {
        // Columns 3 and 4 return null, not an empty string, so callers must handle null here.
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }

    /**
     * 左侧文本：（可选工厂）任务包号、客户 订单数量、辅料名称、供应商
     *
     * @return
     */
    public String leftText() {
        ArrayList<Object> list = new ArrayList<>();
        // The factory name is prefixed only when ConfigMaster reports the switch off. Java string
        // concatenation turns a null factoryName or taskNo into the text "null".
        String factoryText = ConfigMaster.getInstance().isSwitchOff() ? factoryName : "";
        list.add(factoryText + taskNo);

        // orderQty is an int, so it is always printed, including 0.
        list.add(clientName + StringFogRuntime.b(new byte[]{}) + orderQty);
        list.add(excipientName);
        list.add(supplierName);
        // The four entries are joined by DataUtil.joinNonEmptyObjects. Null names are passed
        // through as is, so how they show is up to that helper.
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), list);

    }

    public SpannableString leftTextSpan() {
        String factoryText = ConfigMaster.getInstance().isSwitchOff() ? factoryName : "";

        List<Element> list = new ArrayList<>();
        int textColor = firstFlag() ? CC.googleRed : CC.black;
        int cutNoColor = firstFlag() ? CC.cutNoFirstflag : CC.cutNoNofirstflag;

        // The cut number is added only when it is non-empty. It is the only element built with the
        // last flag set to true.
        if (!TextUtils.isEmpty(cutNo)) {
            list.add(Element.of(cutNo, 14, cutNoColor, CC.seBai, true));
        }

        // An empty factoryText is still added as an element, so the element order stays the same
        // either way.
        list.add(Element.of(factoryText, 14, textColor, CC.seBai, false));
        // The task number uses size 12, while the other elements use 14.
        list.add(Element.of(taskNo + StringFogRuntime.b(new byte[]{}), 12, textColor, CC.seBai, false));
        list.add(Element.of(clientName + StringFogRuntime.b(new byte[]{}) + orderQty
                + StringFogRuntime.b(new byte[]{}), 14, textColor, CC.seBai, false));
        list.add(Element.of(excipientName + StringFogRuntime.b(new byte[]{}), 14, textColor, CC.seBai, false));
        list.add(Element.of(supplierName, 14, textColor, CC.seBai, false));

        return DataUtil.buildSpannable(list);
    }

    /**
     * Builds the same span as leftTextSpan without the cut number or factory name, and it does not
     * check ConfigMaster.
     */
    public SpannableString leftTextWithoutFactory() {

        List<Element> list = new ArrayList<>();
        int textColor = firstFlag() ? CC.googleRed : CC.black;

        list.add(Element.of(taskNo + StringFogRuntime.b(new byte[]{}), 12, textColor, CC.seBai, false));
        list.add(Element.of(clientName + StringFogRuntime.b(new byte[]{}) + orderQty
                + StringFogRuntime.b(new byte[]{}), 14, textColor, CC.seBai, false));
        list.add(Element.of(excipientName + StringFogRuntime.b(new byte[]{}), 14, textColor, CC.seBai, false));
        list.add(Element.of(supplierName, 14, textColor, CC.seBai, false));

        return DataUtil.buildSpannable(list);
    }

    /**
     * Unlike leftText, this always includes factoryName, adds styleNo, and joins with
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

    public SpannableString rightTextSpan() {

        ArrayList<String> list = new ArrayList<>();
        list.add(excipientClass + StringFogRuntime.b(new byte[]{}));
        list.add(excipientNum + StringFogRuntime.b(new byte[]{}));
        // price is a double, so it prints in Java's default form; for example, 12 becomes "12.0".
        list.add(price + StringFogRuntime.b(new byte[]{}));
        list.add(excipientTime);
        // Index 1, the excipientNum entry, is the one highlighted, and firstFlag() is passed along
        // to choose the style.
        return DataUtil.highlightItem(list, 1, firstFlag());
    }

    /**
     * Static and stateless: the four header labels line up with the four entries of leftText.
     */
    public static String headerLeftText() {
        ArrayList<Object> list = new ArrayList<>();
        list.add(StringFogRuntime.b(new byte[]{}));
        list.add(StringFogRuntime.b(new byte[]{}));
        list.add(StringFogRuntime.b(new byte[]{}));
        list.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), list);
    }

    public static String headerRightText() {
        ArrayList<Object> list = new ArrayList<>();
        list.add(StringFogRuntime.b(new byte[]{}));
        list.add(StringFogRuntime.b(new byte[]{}));
        list.add(StringFogRuntime.b(new byte[]{}));
        list.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), list);
    }
}
