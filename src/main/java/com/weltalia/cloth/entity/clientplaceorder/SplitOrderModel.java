/*
 * Holds one order row in a split-order list, with selection and current-order flags, and converts
 * it into a FlowDetail for the production flow. toFlowDetail wraps the private toFlowOrderBean
 * copy of the order fields together with the excipient list and the plate fabric records.
 * showHeaderText builds the row's header from the factory, task number and receiver.
 */
package com.weltalia.cloth.entity.clientplaceorder;

import android.text.TextUtils;

import com.weltalia.cloth.entity.CutTypeInputData;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.entity.progress.FlowPlateFabricBean;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class SplitOrderModel {
    public int checked; //1:选中 0:不选中
    public int flowId; //生产流程id
    public String taskNo;//工单号
    public String clientName; //客户
    public String clientGuid;
    public String orderNo; //订单号
    public String styleNo; //款号
    public int orderQty; //订单数量
    public String bigClassName;//类别一级分类
    public int bigClassId;
    public String subClassName; //类别二级分类
    public int subClassId;
    public String colorName; //颜色
    public int colorId;
    public int clientOrderId;
    public String cloth; //面料
    public String lineColor; //线色
    public String other; //其它
    public String orderReceiveUserName; //接单员名称
    public int orderReceiveUserId;
    public String orderReceiveTime;//接单时间(入数日期)
    public int isCurrOrder;//1: 当前订单        其它: 不是当前订单
    public ArrayList<ExciItem> excipientList;//订单附加（辅料信息）
    public ArrayList<FlowPlateFabricRecord> plateFabric;
    public List<PeimaBasicItem> codelist;
    public String flowPatternNo; //板单样式号
    public String modelNo; //板单模号
    public String factoryName;
    public int factoryId;

    /**
     * Only checked == 1 counts as selected; 0 and any other value do not.
     */
    public boolean selected(){
        return checked == 1;
    }

    public boolean checkCurrentOrder(){
        return isCurrOrder == 1;
    }

    /**
     * A missing factoryName falls back to a fixed piece. The first separator is added only when
     * taskNo or the receiver is non-empty, and the second only before a non-empty receiver. So
     * factory F with receiver R and no taskNo gives F, separator, separator, R.
     */
    public String showHeaderText(){
        String t = TextUtils.isEmpty(factoryName) ? StringFogRuntime.b(new byte[]{}) : factoryName;
        String tn = TextUtils.isEmpty(taskNo) ? "" : taskNo;
        String recever = TextUtils.isEmpty(orderReceiveUserName) ? "" : orderReceiveUserName;

        StringBuilder b = new StringBuilder();
        b.append(t);
        if (!TextUtils.isEmpty(tn) || !TextUtils.isEmpty(recever)) {
            b.append(StringFogRuntime.b(new byte[]{}));
            b.append(tn);
            if (!TextUtils.isEmpty(recever)) {
                b.append(StringFogRuntime.b(new byte[]{}));
                b.append(recever);
            }
        }

        return b.toString();
    }

    /**
     * Mostly a field-by-field copy, except that flowId becomes the order id, the receiver fills
     * orderUserId and orderUserName, and factoryId becomes its decimal string.
     */
    private FlowOrderBean toFlowOrderBean(){
        FlowOrderBean order = new FlowOrderBean();
        order.id = flowId;
        order.taskNo = taskNo;
        order.orderUserId = orderReceiveUserId;
        order.orderUserName = orderReceiveUserName;
        order.clientGuid = clientGuid;
        order.clientName = clientName;
        order.orderNo = orderNo;
        order.styleNo = styleNo;
        order.orderQty = orderQty;
        order.bigClassName = bigClassName;
        order.bigClassId = bigClassId;
        order.subClassId = subClassId;
        order.subClassName = subClassName;
        order.colorId = colorId;
        order.colorName = colorName;
        order.factoryId = String.valueOf(factoryId);
        order.factoryName = factoryName;
        order.flowPatternNo = flowPatternNo;
        order.modelNo = modelNo;
        order.lineColor = lineColor;
        order.cloth = cloth;
        order.other = other;
        // When codelist is null, order.codeList is not set. Otherwise it gets one CutTypeInputData
        // holding fresh copies of each item's code, qty and cutQty, with totalQty set to orderQty,
        // so later edits to the flow's items do not change codelist.
        if (codelist != null){
            order.codeList = new ArrayList<>();
            CutTypeInputData d = new CutTypeInputData();
            ArrayList<PeimaBasicItem> p = new ArrayList<>();
            for (PeimaBasicItem c : codelist){
                PeimaBasicItem i = new PeimaBasicItem();
                i.code = c.code;
                i.qty = c.qty;
                i.cutQty = c.cutQty;
                p.add(i);
            }
            d.list = p;
            d.totalQty = orderQty;
            order.codeList.add(d);
        }
        return order;
    }

    public FlowDetail toFlowDetail(){
        FlowDetail det = new FlowDetail();
        det.order = toFlowOrderBean();
        // The excipient list is shared by reference, so changes made through det also affect this
        // model.
        det.excipientList = excipientList;
        det.plateFabric = FlowPlateFabricBean.makerWithRecords(plateFabric);
        return det;
    }
}
