/*
 * Holds one record read from JSON through Gson and turns its fields into display text for list
 * rows. The column builders take a tab index, pick which fields to show for index 0, 1 or 2, and
 * pass styled Element lists to DataUtil.buildSpannable or plain string lists to
 * DataUtil.highlightItem. firstFlag chooses the text colors and is also passed to highlightItem.
 * Selection state lives in the inherited _isSlect field, and the static header methods return
 * labels keyed by the same indexes.
 */
package com.weltalia.cloth.entity.newdan;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class ProductDanNew extends BaseSeletable implements MultiItemEntity,
        Tablizable {
    /**
     * Compared with 1 by firstFlag(); any other value, including the default 0, counts as not
     * flagged.
     */
    public int firstFlag;

    /**
     * Gson fills this from either an id or a flowId key; newAdd() treats 0 as a record without a
     * server id.
     */
    @SerializedName(alternate = {"flowId"}, value = "id")
    public int id;
    public String cutNo;
    public String styleNo;
    public int cutQty;
    public int factoryId;
    public int cutId;
    public String cutTime;
    public int orderQty; // 下单数
    public String clientName;

    public String sewTime;
    public String packTime;
    public String sewSettleTime;
    public String packSettleTime;
    public String styleName;
    public String taskNo;
    public String taskStatus;
    public String auditFinishTime;

    public String factoryName;
    public String bigClassName;
    public String subClassName;
    public ArrayList<UploadedImage> imgs;
    public String issuedDate;
    public String deliveryDate;

    public String orderUserName;
    public String latestFlowName;
    public int latestFlowStatus;
    public String latestFlowTime;

    public String packFinishTime;
    public String orderAuditFinishTime;
    /**
     * Turned into text by concatenation in getCreateFlowColumnText2, so a sum of 0 is shown rather
     * than dropped.
     */
    public int sumPackQty;

    public String orderNo;

    /**
     * sewGroups and sewSpecFactoryName are merged by joinSewFactoryGroups into the first item of
     * verify column 2.
     */
    public String sewGroups;
    public String sewSpecFactoryId;
    public String sewSpecFactoryName;

    @Override
    public int getItemType() {
        // Every instance reports type 0, so a multi-type adapter uses one layout for all of these
        // records.
        return 0;
    }

    @Override
    public String getColumn1() {
        // Column 1 returns an empty string while columns 2 to 4 return null, so callers of the
        // Tablizable columns must handle null.
        return "";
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

    @Override
    public boolean isSelected() {
        // Reads the inherited field, so BaseSeletable code and these overrides share one flag.
        return this._isSlect;
    }

    @Override
    public void setSelected(boolean val) {
        this._isSlect = val;
    }

    public boolean firstFlag() {
        return this.firstFlag == 1;
    }

    public boolean newAdd() {
        // An id of 0 is also the int default when neither id nor flowId is in the JSON.
        return this.id == 0;
    }

    public String getInfo_1() {
        if (TextUtils.isEmpty(taskNo)) { // 所下的平台没有task号
            // The big and sub class names are merged into one argument before the join, and the
            // order number leads only in this branch.
            String sss = "" + DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), orderNo,
                    styleNo, clientName, DataUtil.concatWithEmptySeparator(bigClassName, subClassName));
            return sss
                    + (TextUtils.isEmpty(sss)
                    ? StringFogRuntime.b(new byte[]{}) + issuedDate + StringFogRuntime.b(new byte[]{})
                    : StringFogRuntime.b(new byte[]{}) + issuedDate + StringFogRuntime.b(new byte[]{}))
                    + deliveryDate;
        } else {
            // With a task number the style number comes first; the two dates are appended after
            // the join, so they are added whether or not the joined fields are empty.
            return DataUtil.joinNonEmptyVarargs(
                    StringFogRuntime.b(new byte[]{}),
                    styleNo,
                    taskNo,
                    clientName,
                    DataUtil.concatWithEmptySeparator(bigClassName, subClassName))
                    + StringFogRuntime.b(new byte[]{}) + issuedDate + StringFogRuntime.b(new byte[]{}) + deliveryDate;
        }
    }

    /**
     * Indexes 0 and 1 share one label; any other index gets an empty string.
     */
    public static String getVerifyHeaderText1(int index) {
        if (index == 0 || index == 1) {
            return StringFogRuntime.b(new byte[]{});
        }
        return "";
    }

    public static String getVerifyHeaderText2(int index) {
        if (index == 0) {
            return StringFogRuntime.b(new byte[]{});
        } else if (index == 1) {
            return StringFogRuntime.b(new byte[]{});
        }
        return "";
    }

    /**
     * Indexes 1 and 2 share one label, matching getCreateFlowColumnText1, which builds the same
     * element list for both.
     */
    public static String getCreateFlowHeaderText1(int index) {
        if (index == 0) {
            return StringFogRuntime.b(new byte[]{});
        } else if (index == 1 || index == 2) {
            return StringFogRuntime.b(new byte[]{});
        }
        return "";
    }

    public static String getCreateFlowHeaderText2(int index) {
        if (index == 0) {
            return StringFogRuntime.b(new byte[]{});
        } else if (index == 1) {
            return StringFogRuntime.b(new byte[]{});
        } else if (index == 2) {
            return StringFogRuntime.b(new byte[]{});
        }
        return "";
    }

    /**
     * Adds the separating string only when both parts are present; for example a factory name with
     * empty groups gives just the name, and both empty gives an empty string.
     */
    private String joinSewFactoryGroups(){
        StringBuffer sb = new StringBuffer();
        if(!TextUtils.isEmpty(sewSpecFactoryName)){
            sb.append(sewSpecFactoryName);
        }
        if(!TextUtils.isEmpty(sewGroups)){
            if(sb.length()!=0){
                sb.append(StringFogRuntime.b(new byte[]{}));
            }
            sb.append(sewGroups);
        }
        return sb.toString();
    }

    public SpannableString getVerifyColumnText1(int i) {
        // When ConfigMaster reports the switch off, the factory name fills this element; otherwise
        // the element is empty.
        final String billNo = ConfigMaster.getInstance().isSwitchOff() ? factoryName : "";
        ArrayList<Element> elements = new ArrayList<Element>();

        // Flagged records take the first value of each color pair and unflagged ones the second;
        // the cut number gets its own pair.
        int colorZiti = firstFlag() ? CC.googleRed : CC.black;
        int cutNoColor = firstFlag() ? CC.cutNoFirstflag : CC.cutNoNofirstflag;
        // The suffix is attached only when a cut number exists, so a missing cut number yields an
        // empty element rather than a lone suffix.
        final String cutNo = !TextUtils.isEmpty(this.cutNo) ? this.cutNo + StringFogRuntime.b(new byte[]{}) : "";
        // Element order is the reading order of the result: cut number, factory, task, client with
        // order quantity, style number, style name. The task number uses size 12 and the others
        // size 14.
        elements.add(Element.of(cutNo,14, cutNoColor, CC.seBai, false));
        elements.add(Element.of(billNo,14, colorZiti, CC.seBai, false));
        elements.add(Element.of(taskNo + StringFogRuntime.b(new byte[]{}), 12, colorZiti, CC.seBai, false));
        elements.add(Element.of(clientName + StringFogRuntime.b(new byte[]{}) + orderQty
                + StringFogRuntime.b(new byte[]{}), 14, colorZiti, CC.seBai, false));
        elements.add(Element.of(styleNo + StringFogRuntime.b(new byte[]{}), 14, colorZiti,CC.seBai, false));
        elements.add(Element.of(styleName, 14, colorZiti, CC.seBai, false));

        return DataUtil.buildSpannable(elements);
    }

    public SpannableString getVerifyFlowColumnText2(int index) {
        final ArrayList<String> strings = new ArrayList<String>();
        // Any index other than 0 or 1 leaves the list empty and the highlight position at -1.
        int index2 = -1;

        if (index == 0) {
            strings.add(joinSewFactoryGroups() + StringFogRuntime.b(new byte[]{}));
            strings.add(taskStatus + StringFogRuntime.b(new byte[]{}));
            strings.add(issuedDate + StringFogRuntime.b(new byte[]{}));
            // The quantity text is added only when cutQty is non-zero; for example cutQty 0 leaves
            // just cutTime.
            strings.add(cutTime + ((cutQty != 0)
                    ? StringFogRuntime.b(new byte[]{}) + cutQty + StringFogRuntime.b(new byte[]{}) : ""));
            // Position 2 is the issued date here; for index 1 the same position holds the cut time
            // text.
            index2 = 2;
        } else if (index == 1) {
            strings.add(joinSewFactoryGroups() + StringFogRuntime.b(new byte[]{}));
            strings.add(taskStatus + StringFogRuntime.b(new byte[]{}));
            strings.add(cutTime + ((cutQty != 0)
                    ? StringFogRuntime.b(new byte[]{}) + cutQty + StringFogRuntime.b(new byte[]{}) : "")
                    + StringFogRuntime.b(new byte[]{}));
            // The audit finish time is the last item and gets no suffix.
            strings.add(auditFinishTime);
            index2 = 2;
        }
        return DataUtil.highlightItem(strings, index2, firstFlag());
    }

    public String infoInFinishAction() {
        // The four values are collected as Objects for the join helper, which takes a separator
        // and the list.
        final ArrayList<Object> objs = new ArrayList<Object>();
        objs.add(factoryName);
        objs.add(taskNo);
        objs.add(clientName);
        objs.add(styleNo);
        return DataUtil.joinNonEmptyObjectList(StringFogRuntime.b(new byte[]{}), objs);
    }

    /**
     * Index 0 ends with the class names and has no quantity or cut number; indexes 1 and 2 add the
     * order quantity after the client name and insert the cut number after the style number.
     */
    public SpannableString getCreateFlowColumnText1(int i) {
        String billNo = ConfigMaster.getInstance().isSwitchOff() ? factoryName : "";
        ArrayList<Element> elments = new ArrayList<Element>();

        int colorZiti = firstFlag() ? CC.googleRed : CC.black;
        int cutNoColor = firstFlag() ? CC.cutNoFirstflag : CC.cutNoNofirstflag;
        if (i == 0) {
            elments.add(Element.of(billNo,14, colorZiti, CC.seBai, false));
            elments.add(Element.of(taskNo + StringFogRuntime.b(new byte[]{}), 12, colorZiti , CC.seBai,false));
            elments.add(Element.of(clientName + StringFogRuntime.b(new byte[]{}), 14, colorZiti,  CC.seBai,false));
            elments.add(Element.of(styleNo + StringFogRuntime.b(new byte[]{}), 14, colorZiti,  CC.seBai, false));
            elments.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName),14, colorZiti,  CC.seBai,false));

        } else if (i == 1 || i == 2) {
            elments.add(Element.of(billNo,14, colorZiti, CC.seBai, false));
            elments.add(Element.of(taskNo + StringFogRuntime.b(new byte[]{}), 12,colorZiti, CC.seBai, false));
            elments.add(Element.of(clientName + StringFogRuntime.b(new byte[]{}) + orderQty
                    + StringFogRuntime.b(new byte[]{}), 14,  colorZiti, CC.seBai,false));
            // the prefix is only added when a cut number is present
            String cutNo = (!TextUtils.isEmpty(this.cutNo) ? StringFogRuntime.b(new byte[]{}) : "")
                    + this.cutNo + StringFogRuntime.b(new byte[]{});
            // Unlike index 0, the style number is added with no suffix, and the cut number element
            // that follows uses cutNoColor.
            elments.add(Element.of(styleNo, 14, colorZiti,  CC.seBai, false));
            elments.add(
                    Element.of(cutNo , 14, cutNoColor,  CC.seBai,false));
            elments.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName), 14, colorZiti,  CC.seBai, false));
        }
        return DataUtil.buildSpannable(elments);
    }

    /**
     * Each handled index adds four strings and highlights position 1: the delivery date for
     * indexes 0 and 1, the pack finish time for index 2.
     */
    public SpannableString getCreateFlowColumnText2(int i) {
        ArrayList<String> strings = new ArrayList<String>();
        int index = -1;
        if (i == 0) {
            strings.add(issuedDate + StringFogRuntime.b(new byte[]{}));
            strings.add(deliveryDate + StringFogRuntime.b(new byte[]{}));
            strings.add(orderQty + StringFogRuntime.b(new byte[]{}));
            strings.add(orderUserName );
            index = 1;
        } else if (i == 1) {
            strings.add(issuedDate + StringFogRuntime.b(new byte[]{}));
            strings.add(deliveryDate + StringFogRuntime.b(new byte[]{}));
            strings.add(latestFlowName + StringFogRuntime.b(new byte[]{}));
            strings.add(latestFlowTime);
            index = 1;
        } else if (i == 2) {
            strings.add(deliveryDate + StringFogRuntime.b(new byte[]{}));
            strings.add(packFinishTime + StringFogRuntime.b(new byte[]{}));
            strings.add(orderAuditFinishTime + StringFogRuntime.b(new byte[]{}));
            // Prefixing an empty string turns the int sum into text.
            strings.add("" + sumPackQty);
            index = 1;
        }
        return DataUtil.highlightItem(strings, index, firstFlag());
    }

    @Override
    public String getString() {
        // The Tablizable string view reuses the combined line from getInfo_1.
        return getInfo_1();
    }
}
