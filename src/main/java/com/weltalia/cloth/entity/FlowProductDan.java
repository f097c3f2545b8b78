/*
 * Models one production order with flow-step ids, split-order counts and receipt details, and
 * renders it for a client task table in one of two layouts chosen by an int type. Type 0 shows
 * client, tracker, style and class in column 1, and dates, quantity and split counts in column 2.
 * Any other type shows the task number in column 1, and receipt time, receiving user and the
 * latest flow name in column 2. Orders with firstFlag set to 1 are drawn in a different color.
 * getString returns the same joined summary as getInfo_1, for use through StringSelectable.
 */
package com.weltalia.cloth.entity;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.listener.StringSelectable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * The Tablizable getColumn methods all return null; table text comes from
 * column1InClientCreateTask and column2InClientCreateTask.
 */
public class FlowProductDan extends BaseSeletable implements MultiItemEntity, Tablizable, StringSelectable {

    //当前所处所处流程序号  例 从我进货单 跳转到 质检 则 传此 值为 1
    public int originFlowId;
    //目标流程 例上边则为 2
    public int flowId;
    //1为头次
    public int firstFlag;

    /**
     * Passes a fixed leading text, taskNo, clientName, the big and sub class names joined with an
     * empty separator, and deliveryDate to DataUtil.joinNonEmptyVarargs.
     */
    public String getInfo_1() {
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.decrypt(new byte[]{}), taskNo, clientName, DataUtil.concatWithSeparator(bigClassName, subClassName, ""), deliveryDate);
    }

    public int splitOrderNum;  //拆单数
    public int splitOrderQty; //拆单件数

    public String taskNo;
    public String clientName;
    public int orderQty;
    public String styleNo;
    public String bigClassName;
    public String subClassName;
    public String deliveryDate;
    public String issuedDate;


    /**
     * 织造回单 指 编单到织造的收到货单信息
     */
    public String orderReceiveTime;
    public String orderReceiveUsername;

    /**
     * True while id is still 0, the int default when no id has been set.
     */
    public boolean newAdd() {
        return id == 0;
    }

    /**
     * Only the exact value 1 counts; any other value gives false.
     */
    public boolean firstFlag() {
        return firstFlag == 1;
    }


    /**
     * Maps 0 to "" and any other id to its decimal text, for example 2 to "2".
     */
    public String flowIdStr() {
        return flowId == 0 ? "" : flowId + "";
    }

    public String originFlowIdStr() {
        return originFlowId == 0 ? "" : originFlowId + "";
    }

    /**
     * Type 0 and type 1 each get their own fixed caption; any other type gives "".
     */
    public static String column1HeaderInClientCreateTask(int type) {
        String header = "";
        if (type == 0) {
            header = StringFogRuntime.decrypt(new byte[]{});
        } else if (type == 1) {
            header = StringFogRuntime.decrypt(new byte[]{});
        }
        return header;
    }

    public static String column2HeaderInClientCreateTask(int type) {
        String header = "";
        if (type == 0) {
            header = StringFogRuntime.decrypt(new byte[]{});
        } else if (type == 1) {
            header = StringFogRuntime.decrypt(new byte[]{});
        }
        return header;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * True only when both split counts are 0; a value of 2 splits with 0 pieces already hides it.
     */
    public boolean showConfirmReceiveButton() {
        return splitOrderNum == 0 && splitOrderQty == 0;
    }

    /**
     * Builds column 1 for the given layout; type 0 uses the first branch, and every other value,
     * including ones with no header caption, uses the else branch.
     */
    public SpannableString column1InClientCreateTask(int type) {

        ArrayList<Element> elements = new ArrayList<>();
        // firstFlag() picks red text for the order, and blue is kept for the tracker name.
        int color = firstFlag() ? CC.googleRed : CC.black;
        int subColor = CC.blueText;
        if (type == 0) {

            elements.add(Element.of(clientName, 14, color, CC.seBai, false));
            // The tracker part is added only when a name is present, so no empty brackets or
            // labels appear.
            if (!TextUtils.isEmpty(trackUserName)) {
                elements.add(Element.of(StringFogRuntime.decrypt(new byte[]{}) + trackUserName + StringFogRuntime.decrypt(new byte[]{}), 14, subColor, CC.seBai, false));
            }
            elements.add(Element.of(StringFogRuntime.decrypt(new byte[]{}), 14, color, CC.seBai, false));
            elements.add(Element.of(styleNo + StringFogRuntime.decrypt(new byte[]{}), 14, color, CC.seBai, false));
            elements.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName), 14, color, CC.seBai, false));

        } else {
            // Here the task number is shown in a smaller element before the client and quantity
            // line.
            elements.add(Element.of(taskNo + StringFogRuntime.decrypt(new byte[]{}), 12, color, CC.seBai, false));
            elements.add(Element.of(clientName + StringFogRuntime.decrypt(new byte[]{}) + orderQty + StringFogRuntime.decrypt(new byte[]{}), 14, color, CC.seBai, false));

            elements.add(Element.of(styleNo + StringFogRuntime.decrypt(new byte[]{}), 14, color, CC.seBai, false));
            elements.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName), 14, color, CC.seBai, false));
        }
        return DataUtil.buildSpannable(elements);
    }

    public SpannableString column2InClientCreateTask(int type) {

        ArrayList<Element> elements = new ArrayList<>();

        int color = firstFlag() ? CC.googleRed : CC.black;
        // The split-count color is swapped against the main color, so it still stands out when the
        // main text is already red.
        int redColor = firstFlag() ? CC.currentGoogleGreen : CC.googleRed;

        if (type == 0) {
            elements.add(Element.of(issuedDate + StringFogRuntime.decrypt(new byte[]{}), 14, color, CC.seBai, false));
            elements.add(Element.of(deliveryDate + StringFogRuntime.decrypt(new byte[]{}), 14, color, CC.seBai, false));
            elements.add(Element.of(orderQty + "", 14, color, CC.seBai, false));
            // Split details are shown exactly when showConfirmReceiveButton() is false, for
            // example splitOrderNum 3 and splitOrderQty 0.
            if (!showConfirmReceiveButton()) {
                elements.add(Element.of(StringFogRuntime.decrypt(new byte[]{}), 14, color, CC.seBai, false));
                elements.add(Element.of(splitOrderNum + StringFogRuntime.decrypt(new byte[]{}) + splitOrderQty + StringFogRuntime.decrypt(new byte[]{}), 14, redColor, CC.seBai, false));
            }

        } else {

            elements.add(Element.of(issuedDate + StringFogRuntime.decrypt(new byte[]{}), 14, color, CC.seBai, false));
            elements.add(Element.of(deliveryDate + StringFogRuntime.decrypt(new byte[]{}), 14, color, CC.seBai, false));
            // Receipt time and receiving user share one element in the other layout.
            elements.add(Element.of(orderReceiveTime + StringFogRuntime.decrypt(new byte[]{}) + orderReceiveUsername + StringFogRuntime.decrypt(new byte[]{}), 13, color, CC.seBai, true));
            elements.add(Element.of(latestFlowName, 14, color, CC.seBai, false));
        }
        return DataUtil.buildSpannable(elements);
    }

    public ArrayList<UploadedImage> imgs;
    public String userName;// 跟单

    public String trackUserName;//跟单名
    public String trackUserId;

    public String orderState;
    public String latestFlowName; //停留在 XXX

    public int id;


    /**
     * Same text as getInfo_1, so selection lists show the joined order summary.
     */
    @Override
    public String getString() {
        return getInfo_1();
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
