/*
 * Material order row parsed from JSON, where eid and imgs accept alternate names; it renders
 * itself as styled text and as Tablizable columns. leftTextSpan and getColumn1 draw from the same
 * fields: style, task, order number with quantity, current process name, and plan and buy numbers.
 * getColumn2 chooses its set of dates by whether materialStatus marks the order as ended.
 * getMainInfo gives a compact summary of non-empty parts, and deleteInfo wraps that summary.
 */
package com.weltalia.cloth.entity.progress;

import android.text.SpannableString;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 款号 任务号 订单号 订单数量 当前工序 计划数 采购数 最后生产时间 最后交货时间 物料确认结束时间/未结束情况下为采购完成时间(正常情况下两者时间相同)
 * 物料状态
 * 1 采购 预计一周内完成
 * 2 结束
 */
public class MaterialDan implements Tablizable {

    public String styleNo;      //款号

    public String taskNo;       //任务号

    public String orderNo;      //订单号

    public int orderQty;        //订单数量

    public int currProcess;     //当前工序

    public String currProcessName;      //当前工序名

    public String currProcessTime;      //最后生产时间

    public String planNum;      //计划数

    public String buyNum;       //采购数

    public String deliveryDate; //最后交货日期

    public String endPlanTime;  //物料确认结束时间

    public String endBuyTime;   //最后采购时间

    public int materialStatus;  //物料状态

    public int orderStatus;     //订单状态 0 生成 1 审核 2 投产 3 完结

    public int delFlag;         //删除标识 0 未删除 1 已删除

    //单数据
    @SerializedName(alternate = "id", value = "eid")    // 物料ID
    public int eid;
    public int firstFlag;                   //是否首单
    @SerializedName(alternate = "images", value = "imgs")    //订单图片
    public ArrayList<UploadedImage> imgs;   //UploadedImage
    public String issuedDate;               //下单日期


    public String materialFinishTime;  //物料确认结束时间/未结束情况下为采购完成时间(正常情况下两者时间相同)

    /**
     * Only 1 marks a first order; any other value, including 0, does not.
     */
    public boolean firstFlag() {
        return firstFlag == 1;
    }

    public boolean end() {
        return materialStatus == 2;
    }

    public boolean delFlag() {
        return delFlag == 1;
    }

    /**
     * Per the class doc, materialStatus 1 is the purchasing state expected to finish within a
     * week.
     */
    public boolean buyBefinishedInOneWeek() {
        return materialStatus == 1;
    }

    public SpannableString leftTextSpan() {
        List<Element> elements = new ArrayList<>();
        // First orders are drawn in CC.googleRed and all others in black; the task number uses
        // size 12 and the other parts use size 14.
        int color = firstFlag() ? CC.googleRed : CC.black;
        elements.add(Element.of(styleNo + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        elements.add(Element.of(taskNo + StringFogRuntime.b(new byte[]{}), 12, color, CC.seBai, false));
        elements.add(Element.of(orderNo + StringFogRuntime.b(new byte[]{})+orderQty+StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        elements.add(Element.of(currProcessName + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        elements.add(Element.of(planNum + StringFogRuntime.b(new byte[]{}) + buyNum, 14, color, CC.seBai, false));
        return DataUtil.buildSpannable(elements);
    }

    @Override
    public String getColumn1() {
        return styleNo + StringFogRuntime.b(new byte[]{}) + taskNo + StringFogRuntime.b(new byte[]{}) + orderNo + StringFogRuntime.b(new byte[]{}) +
                orderQty + StringFogRuntime.b(new byte[]{}) + currProcessName + StringFogRuntime.b(new byte[]{}) + planNum + StringFogRuntime.b(new byte[]{}) + buyNum;
    }

    /**
     * Ended orders show delivery, plan end, buy end and materialFinishTime; open orders show the
     * issued date first and leave out materialFinishTime.
     */
    @Override
    public String getColumn2() {
        return end() ?
                deliveryDate + StringFogRuntime.b(new byte[]{}) + endPlanTime + StringFogRuntime.b(new byte[]{}) + endBuyTime + StringFogRuntime.b(new byte[]{}) + materialFinishTime
                : issuedDate + StringFogRuntime.b(new byte[]{}) + deliveryDate + StringFogRuntime.b(new byte[]{}) + endPlanTime + StringFogRuntime.b(new byte[]{}) + endBuyTime;
    }

    /**
     * Only the first two columns carry data; columns 3 and 4 return null.
     */
    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }

    /**
     * Every row reports item type 0.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Joins styleNo, taskNo, orderNo, clientName and orderQty with DataUtil.joinNonEmptyVarargs;
     * clientName is the field declared below.
     */
    @NonNull
    public String getMainInfo() {
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                styleNo,
                taskNo,
                orderNo,
                clientName,
                orderQty);
    }

    /** 接口 客户编号 */
    public String clientName;
    /**
     * Places the getMainInfo summary between two StringFogRuntime.b strings.
     */
    public String deleteInfo() {
        return StringFogRuntime.b(new byte[]{})+getMainInfo()+StringFogRuntime.b(new byte[]{});
    }
}
