/*
 * Holds the client-order side of a production-order form and turns it into a size-by-source
 * quantity table and into submit parameter maps. create2 builds an item from an existing order.
 * fillFromPlaceOrder and fillFromSplitOrder load the client's size quantities into codeTags, the
 * entry tags and splitOrders. buildTable reads those three lists to build the table, with a total
 * for each size. toSubmitMap, toSubmitParams and toSplitSubmitParams encode tags into a size
 * string, write the summed quantity back into order.orderQty, and put it next to the order and
 * fabric fields.
 */
package com.weltalia.cloth.ui.home.flow.clientReceiveOrder.model;

import android.text.TextUtils;

import com.weltalia.cloth.entity.CutTypeInputData;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.basic.StyledStringTag;
import com.weltalia.cloth.entity.basic.StyledStringTagType;
import com.weltalia.cloth.entity.clientplaceorder.SplitOrderModel;
import com.weltalia.cloth.entity.clientplaceorder.clientPlaceOrderDanModel;
import com.weltalia.cloth.entity.clientplaceorder.clientPlaceOrderDetailModel;
import com.weltalia.cloth.entity.clientplaceorder.clientSplitOrderDanModel;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.printrece.CodeQtyPair;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowFinishTime;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;
import com.weltalia.cloth.entity.progress.PeimaAreaRecordListMaker;
import com.weltalia.cloth.ui.home.flow.createfloworder.model.FowFabricInputData;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds a client order id, client quantity, codeTags and splitOrders to the inherited order, tags,
 * fabricInput, excipients and finishTime fields this code uses without declaring them. The fill
 * methods write this state, and buildTable and the submit methods read it.
 */
public class ClientCreateFlowInputItem extends CreateFlowInputItem {

    //客户下单id
    public String clientOrderId;

    //客户传入的下单数量
    public int clientQty = 0;
    /**
     * Size tags whose name holds the client's quantity for that size. buildTable shows them as
     * their own row. The editable tags list gets the same sizes with blank quantities, so the two
     * lists must stay separate.
     */
    public List<StringIdTag> codeTags = new ArrayList<>();
    //拆单数据
    public ArrayList<SplitOrderModel> splitOrders;


    /**
     * Wraps an existing order for the form: it copies the flags, rebuilds tags from the order's
     * code list and recomputes orderQty. Each qty must be empty or an integer string, because
     * parseInt is not guarded here.
     */
    public static ClientCreateFlowInputItem create2(FlowOrderBean order, FlowFinishTime sewAlertFinishTime,
                                                      boolean isCopy, boolean isNewOrder) {
        ClientCreateFlowInputItem item = new ClientCreateFlowInputItem();
        item.order = order;
        item.finishTime = sewAlertFinishTime;
        item.isCopy = isCopy;
        item.isNewOrder = isNewOrder;
        // Reset before summing, so orderQty reflects only the code list and stays 0 when that list
        // is null or empty.
        order.orderQty = 0;
        List<? extends CodeQtyPair> codeQtyPairs = order.provideCodeList();
        if(codeQtyPairs!=null && !codeQtyPairs.isEmpty()){
            int orderqty = 0;
            for (CodeQtyPair item2 : codeQtyPairs){
                item.tags.add(item2.toStringIdTag());
                // Empty quantities count as 0. For example, pairs S="10", M="" and L="4" append
                // three tags and give orderQty 14.
                orderqty += (TextUtils.isEmpty(item2.qty) ? 0 : Integer.parseInt(item2.qty));
            }
            order.orderQty= orderqty;
        }
        // Both flags are set only after tags and orderQty are filled.
        item.prepared = true;
        item.ready = true;
        item.order.imagesToOrderImagesImpl();
        return item;
    }

    /**
     * Collects the distinct size keys and builds one list per quantity source: client codeTags,
     * each split order, and the entered tags when sort is true. A totals list is added only when
     * split or entered data exists. Every list starts with a header cell and ends with a sum cell,
     * so all lists have tags.size()+2 cells. The lists are then passed through nmArrayToMnArray
     * and measured before being returned.
     */
    public List<List<StyledStringTag>> buildTable(boolean sort) {
        List<List<StyledStringTag>> data = new ArrayList<>();
        int color1 = 0;
        int color2 = 0;
        int color3 = 0;
        // If resources cannot be read, the exception is ignored and the colours stay 0 rather than
        // failing the whole table.
        try {
            color1 = ContextKeeper.getAppContext().getResources().getColor(R.color.qmui_config_color_50_blue);
            color2 = ContextKeeper.getAppContext().getResources().getColor(R.color.qmui_config_color_gray_9);
            color3 = ContextKeeper.getAppContext().getResources().getColor(R.color.white);
        } catch (Exception ignored) {
        }
        // This local list shadows the tags field. Its insertion order fixes the size order:
        // codeTags first, then split-order codes, then entered tags. For example, codeTags S,M and
        // a split with M,L give S,M,L.
        List<String> tags = new ArrayList<>(); //尺码归类
        if (codeTags != null) {
            for (StringIdTag str : codeTags) {
                if (!TextUtils.isEmpty(str.idString) && !tags.contains(str.idString)) {
                    tags.add(str.idString);
                }
            }
        }

        if(splitOrders!=null){
            for (SplitOrderModel one : splitOrders) {
                List<PeimaBasicItem> detailItems = one.codelist;
                if (detailItems == null) continue;
                for (CodeQtyPair item : detailItems) {
                    if (!TextUtils.isEmpty(item.code) && !tags.contains(item.code)) {
                        tags.add(item.code);
                    }
                }
            }
        }

        // Entered tags add new sizes only when sort is true. Otherwise sizes that appear only in
        // the entry list get no cell.
        if(sort && this.tags!=null){
            for (StringIdTag str : this.tags) {
                if (!TextUtils.isEmpty(str.idString) && !tags.contains(str.idString)) {
                    tags.add(str.idString);
                }
            }
        }
        // With no size keys there is nothing to lay out, so an empty table is returned before any
        // colours are applied.
        if (tags.isEmpty()) {
            return data;
        }
        boolean hasDetail = false;
        List<StyledStringTag> first = new ArrayList<>();
        // The blank leading cell lines up with each list's header cell, and the blank trailing
        // cell lines up with each list's sum cell.
        first.add(StyledStringTag.create(StringFogRuntime.b(new byte[]{}), StyledStringTagType.SIZE, null));

        for (String tag : tags) {
            StyledStringTag tag1 = StyledStringTag.create(tag, StyledStringTagType.SIZE, null);
            tag1.fillColor = color1;
            first.add(tag1);
        }
        first.add(StyledStringTag.create(StringFogRuntime.b(new byte[]{}), StyledStringTagType.SIZE, null));

        data.add(first);

        // Client-quantity list, coloured like the header. The quantity for each size is the name
        // of the first codeTag with that idString, or "" if none matches.
        if(codeTags !=null && !codeTags.isEmpty()){
            int code_sum=0;
            List<StyledStringTag> column = new ArrayList<>();
            StyledStringTag second = StyledStringTag.create(StringFogRuntime.b(new byte[]{}), StyledStringTagType.PRODUCT_DAN, null);
            second.fillColor = color1;
            column.add(second);
            for (String tag : tags) {
                String qty = "";
                for (StringIdTag item : codeTags) {
                    // Only the first matching tag is used, so a duplicate idString in codeTags
                    // never adds to the cell.
                    if (!TextUtils.equals(tag, item.idString)) continue;
                    qty = item.name;
                    break;
                }
                // A non-numeric quantity is still shown in its cell but is left out of code_sum.
                // For example, "10", "x" and "5" give a sum of 15.
                if (!TextUtils.isEmpty(qty)) {
                    try {
                        code_sum+=Integer.parseInt(qty);
                    } catch (NumberFormatException ignored) {
                    }
                }

                second = StyledStringTag.create(qty, StyledStringTagType.PRODUCT_DAN, null);
                second.fillColor = color1;
                column.add(second);
            }
            // The sum cell closes the list and matches the header's trailing blank.
            second = StyledStringTag.create(String.valueOf(code_sum), StyledStringTagType.PRODUCT_DAN, null);
            second.fillColor = color1;
            column.add(second);
            data.add(column);
        }

        // One list per split order, headed by its showHeaderText and filled from its codelist by
        // code. A null codelist gives all blank cells and a sum of 0.
        if(this.splitOrders!=null && !this.splitOrders.isEmpty()){
            for (SplitOrderModel one : this.splitOrders) {
                int code_sum =0;
                // Any split order marks the table as detailed, even one with no codes, so the
                // totals list will be added.
                hasDetail = true;
                List<StyledStringTag> column = new ArrayList<>();
                StyledStringTag second = StyledStringTag.create(one.showHeaderText(), StyledStringTagType.PRODUCT_DAN, null);
                second.fillColor = color2;
                column.add(second);
                for (String tag : tags) {
                    String qty = "";
                    if(one.codelist!=null){
                        for (CodeQtyPair item : one.codelist) {
                            if (!TextUtils.equals(tag, item.code)) continue;
                            qty = item.qty;
                            break;
                        }
                    }

                    if (!TextUtils.isEmpty(qty)) {
                        try {
                            code_sum+=Integer.parseInt(qty);
                        } catch (NumberFormatException ignored) {
                        }
                    }

                    second = StyledStringTag.create(qty, StyledStringTagType.PRODUCT_DAN, null);
                    second.fillColor = color2;
                    column.add(second);
                }
                second = StyledStringTag.create(String.valueOf(code_sum), StyledStringTagType.PRODUCT_DAN, null);
                second.fillColor = color2;
                column.add(second);
                data.add(column);
            }
        }

        // Entry list from the editable tags, drawn in color3. It is built only when sort is true.
        if (sort && this.tags != null) {
            int item_sum = 0;
            List<StyledStringTag> second = new ArrayList<>();
            StyledStringTag last = StyledStringTag.create(StringFogRuntime.b(new byte[]{}), StyledStringTagType.PRODUCT_DAN, null);
            last.fillColor = color3;
            second.add(last);
            for (String tag : tags) {
                String qty = "";
                StringIdTag stringtag = null;
                for (StringIdTag item : this.tags) {
                    if (!TextUtils.equals(tag, item.idString)) continue;
                    qty = item.name;
                    stringtag = item;
                    break;
                }
                if (!TextUtils.isEmpty(qty)) {
                    try {
                        item_sum+=Integer.parseInt(qty);
                    } catch (NumberFormatException ignored) {
                    }
                }
                // The matching StringIdTag is attached to its cell, and null is attached where no
                // tag has that size.
                last = StyledStringTag.create(qty, StyledStringTagType.PRODUCT_DAN, stringtag);
                last.fillColor = color3;
                second.add(last);
            }
            last = StyledStringTag.create(String.valueOf(item_sum), StyledStringTagType.PRODUCT_DAN, null);
            last.fillColor = color3;
            second.add(last);
            // The entry list is kept, and counts as detail, only when its quantities add up to
            // more than 0. All-blank or zero entries leave it out.
            if (item_sum > 0) {
                data.add(second);
                hasDetail = true;
            }
        }

        // Totals list: for each size it adds the first non-empty entered quantity and the first
        // non-empty quantity from each split order. Client codeTags quantities are not included.
        if (hasDetail) {
            int code_sum = 0;
            List<StyledStringTag> last = new ArrayList<>();
            StyledStringTag last0 = StyledStringTag.create(StringFogRuntime.b(new byte[]{}), StyledStringTagType.PRODUCT_DAN, null);
            last0.fillColor = color1;
            last.add(last0);
            for (String tag : tags) {
                int num = 0;
                // Entered quantities count only under the same sort condition that decided whether
                // the entry list was built.
                if(sort && this.tags!=null){
                    // 取第一个尺码相同且数量非空的项
                    for (StringIdTag item : this.tags) {
                        if (!TextUtils.equals(tag, item.idString) || TextUtils.isEmpty(item.name)) continue;
                        try {
                            num += Integer.parseInt(item.name);
                        } catch (NumberFormatException ignored) {
                        }
                        break;
                    }
                }

                // Each split order adds at most one quantity per size, because the loop breaks
                // after the first non-empty match.
                if(splitOrders!=null){
                    for (SplitOrderModel one : splitOrders) {
                        if(one.codelist==null) continue;
                        for (CodeQtyPair item : one.codelist) {
                            if (!TextUtils.equals(tag, item.code) || TextUtils.isEmpty(item.qty)) continue;
                            try {
                                num += Integer.parseInt(item.qty);
                            } catch (NumberFormatException ignored) {
                            }
                            break;
                        }
                    }
                }
                // For example, entered M="3" plus splits with M="5" and M="2" give a cell of 10,
                // and code_sum adds 10.
                code_sum += num;

                last0 = StyledStringTag.create(String.valueOf(num), StyledStringTagType.PRODUCT_DAN, null);
                last0.fillColor = color1;
                last.add(last0);
            }
            last0 = StyledStringTag.create(String.valueOf(code_sum), StyledStringTagType.PRODUCT_DAN, null);
            last0.fillColor = color1;
            last.add(last0);
            data.add(last);
        }
        // The lists built above are handed to nmArrayToMnArray, and its result is what gets
        // measured and returned.
        data = PeimaAreaRecordListMaker.nmArrayToMnArray(data);
        try {
            // A failure while measuring is swallowed, so the caller still gets the converted table
            // without alignment.
            DataUtil.measureAndAlignTags(data, 15, DeviceUtil.spToPx(40), DeviceUtil.dpToPx(20), DeviceUtil.spToPx(5));
        } catch (Throwable ignored) {
        }
        return data;
    }

    /**
     * 新增订单
     */
    public boolean isNewAdd() {
        // Whether the order is new comes only from order.newAdd(), and that result decides the
        // branch in formKey and toSubmitMap.
        return order.newAdd();
    }

    /**
     * Key under which toSubmitMap stores its parameters. toSubmitParams looks the map up with the
     * same call, so both read isNewAdd at the time they run.
     */
    public String formKey() {
        if (isNewAdd()) {
            return StringFogRuntime.b(new byte[]{});
        } else {
            return StringFogRuntime.b(new byte[]{});
        }
    }

    /**
     * Returns a fixed StringFogRuntime.b value that does not depend on any field.
     */
    public String actionName() {
        return StringFogRuntime.b(new byte[]{});
    }

    /**
     * Fills fabricInput and excipients from an existing flow detail. Both are later read by the
     * submit methods, which dereference fabricInput.plateRecord.
     */
    public void applyFlowDetail(FlowDetail detail) {

        fabricInput = FowFabricInputData.fromFlowDetail(detail, false);
        // The plate number and roll number are cleared, so the new input does not carry over the
        // source detail's values.
        fabricInput.plateRecord.plateFabricNum = "";//板单号
        fabricInput.plateRecord.fabricRollNum = "";//缸号
        excipients = detail.handleExciList(); //配料
    }

    /**
     * Loads the client id and size tags from a place-order model. Only the first entry of
     * clientOrder and of clientOrderMatch is read.
     */
    public void fillFromPlaceOrder(clientPlaceOrderDanModel item) {
        ArrayList<clientPlaceOrderDetailModel> client = item.clientOrder;
        if(!DataUtil.isListEmpty(client)){
            // If clientOrder is empty, the previous clientOrderId is kept.
            this.clientOrderId = client.get(0).id+"";
        }
        ArrayList<CutTypeInputData> clientList = item.clientOrderMatch;
        // tags is replaced before the check, so an empty or null match list leaves the form with
        // no size tags.
        tags = new ArrayList<>();
        if (!DataUtil.isListEmpty(clientList)) {
            List<PeimaBasicItem> list = clientList.get(0).list;
            if (!DataUtil.isListEmpty(list)){
                for (CodeQtyPair pair : list) {
                    tags.add(pair.toStringIdTag());
                }
            }
        }
    }

    /**
     * Loads a client order that has split orders. The client's sizes go into codeTags with their
     * quantities and into tags with blank quantities for entry. orderQty is reset to 0, and
     * this.order must be set beforehand.
     */
    public void fillFromSplitOrder(clientSplitOrderDanModel item) {
        //客户下单
        clientPlaceOrderDetailModel clientOrder = item.clientOrder;
        if(clientOrder!=null){
            this.clientOrderId = clientOrder.id+"";
            this.clientQty = clientOrder.qty;
        }

        // A missing clientOrder gives a null code list, so both tag lists end up empty, but
        // splitOrders is still assigned.
        ArrayList<PeimaBasicItem> codeList = clientOrder != null ? clientOrder.codeList : null;

        //填充客户输入tags,需要将多余的清空
        this.order.orderQty = 0;
        // startCutStatus is set to 1 here and later sent by toSplitSubmitParams.
        this.order.startCutStatus=1;
        tags = new ArrayList<>();
        codeTags = new ArrayList<>();
        if (!DataUtil.isListEmpty(codeList)) {
            for (CodeQtyPair pair : codeList) {
                // The entry tag keeps the size but has its name cleared, so the user starts from
                // blank quantities while codeTags keeps the client's numbers.
                StringIdTag delData = pair.toStringIdTag();
                delData.name="";
                tags.add(delData);
                codeTags.add(pair.toStringIdTag());
            }
            this.order.orderQty = 0;
        }


        // The model's list is stored as is, and buildTable reads it directly.
        splitOrders = item.splitOrder;
    }

    /**
     * Builds the create-or-update parameters under formKey. It encodes tags, overwrites
     * order.orderQty with their numeric sum and adds the new-order-only fields when isNewAdd is
     * true. fabricInput must already be set, for example by applyFlowDetail.
     */
    public Map<String, Map<String, String>> toSubmitMap(int state) {

        StringBuilder sb = new StringBuilder();
        int qty = 0;
        // Each tag is written as idString, a separator and then name. Blank or non-numeric names
        // are written but not counted, so S="10", M="" and L="x" give qty 10.
        for (int i = 0; i < tags.size(); i++) {
            StringIdTag item = tags.get(i);
            sb.append(item.idString).append(StringFogRuntime.b(new byte[]{}))
                    .append(item.name);
            if(!TextUtils.isEmpty(item.name)){
                try {
                    qty += Integer.parseInt(item.name);
                } catch (NumberFormatException ignored) {
                }
            }

            // The entry separator goes only between entries, never after the last one.
            if (i < tags.size() - 1) {
                sb.append(StringFogRuntime.b(new byte[]{}));
            }
        }
        // The sum is written back to the order before being put into the parameters, so the order
        // keeps the submitted quantity.
        order.orderQty = qty;
        Map<String, String> params = new HashMap<>();
        final boolean isAdd = isNewAdd();

        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.clientGuid)); //客户关联Key
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.styleNo)); //新款号 款号
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.orderNo)); //订单号
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(getDeliveryDate())); //交货时间
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.issuedDate)); //开单日期
        params.put(StringFogRuntime.b(new byte[]{}), String.valueOf(order.orderQty)); //订单数量
        params.put(StringFogRuntime.b(new byte[]{}), sb.toString());
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.orderDesc)); //订单描述 可空
        params.put(StringFogRuntime.b(new byte[]{}), String.valueOf(order.firstFlag)); //是否是头单
        params.put(StringFogRuntime.b(new byte[]{}), String.valueOf(order.bigClassId)); //大类id
        params.put(StringFogRuntime.b(new byte[]{}), String.valueOf(order.subClassId)); //小类id
        params.put(StringFogRuntime.b(new byte[]{}), String.valueOf(order.colorId));//颜色id
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.flowPatternNo)); //纸样编号
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.modelNo)); //板单号
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.lineColor)); //七角 颜色
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.cloth)); //五角 布料
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.other)); //六角 其他
        params.put(StringFogRuntime.b(new byte[]{}), String.valueOf(order.orderType));
        //板单面料明细信息
        params.put(StringFogRuntime.b(new byte[]{}), FlowPlateFabricRecord.toEncodedSubmitInfo(fabricInput.plateRecord));
        //洗水
        params.put(StringFogRuntime.b(new byte[]{}), order.checkIsSendWash() ? StringFogRuntime.b(new byte[]{75}) : StringFogRuntime.b(new byte[]{74}));
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.defultWashFactoryId)); //洗水工厂id
        //车缝规格
        params.put(StringFogRuntime.b(new byte[]{}), order.checkSewSpecValue());
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.defultSewSpecFactoryId));
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.defultSewGroups));
        //车缝预警
        params.put(StringFogRuntime.b(new byte[]{}), finishTime != null ? finishTime.encodedSubmitInfo() : "");

        // This and every field above it are sent for both new and existing orders.
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.factoryId)); //工厂id

        // New orders also send their creation fields, the state argument and clientOrderId.
        if (isAdd) {
            //新增
            params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.orderGuid)); //订单关联Key
            params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.archivesId)); //款号档案id
            params.put(StringFogRuntime.b(new byte[]{}), ExciItem.encodedSubmitInfoSimple(this.excipients)); //副料
            params.put(StringFogRuntime.b(new byte[]{}), OrderImage.encodedSubmitInfoOnlyNameByOrderImages(order.getImages()));//样单图片
            params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.orderFabric)); //面料用量
            params.put(StringFogRuntime.b(new byte[]{}), String.valueOf(state));
            params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.fileGuid));//样单文件
            params.put(StringFogRuntime.b(new byte[]{}), orEmpty(clientOrderId));//客户下单id

        } else {
            // Existing orders instead send the order id and the fabric usage.
            params.put(StringFogRuntime.b(new byte[]{}), order.id + "");
            params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.orderFabric)); //面料用量
        }
        Map<String, Map<String, String>> result = new HashMap<>();
        // The map holds a single entry, keyed by the same formKey that toSubmitParams uses for
        // lookup.
        result.put(formKey(), params);
        return result;
    }

    /**
     * Forwards its argument as state to toSubmitMap and returns the inner map stored under
     * formKey.
     */
    public Map<String, String> toSubmitParams(int isDelete) {

        Map<String, Map<String, String>> params = toSubmitMap(isDelete);
        return params.get(formKey());
    }

    /**
     * Builds a flat parameter map for submitting a split order. It always includes the new-order
     * fields, whatever isNewAdd returns, plus startCutStatus and splitStatus.
     */
    public Map<String, String> toSplitSubmitParams(int splitStatus) {
        // splitStatus is stored on the order first, so the value written into the parameters below
        // is this argument.
        order.splitStatus=splitStatus;
        StringBuilder sb = new StringBuilder();
        int qty = 0;
        for (int i = 0; i < tags.size(); i++) {
            StringIdTag item = tags.get(i);
            sb.append(item.idString).append(StringFogRuntime.b(new byte[]{}))
                    .append(item.name);
            if(!TextUtils.isEmpty(item.name)){
                try {
                    qty += Integer.parseInt(item.name);
                } catch (NumberFormatException ignored) {
                }
            }

            if (i < tags.size() - 1) {
                sb.append(StringFogRuntime.b(new byte[]{}));
            }
        }
        // As in toSubmitMap, only non-empty numeric names are summed, and the result overwrites
        // order.orderQty.
        order.orderQty = qty;

        Map<String, String> params = new HashMap<>();

        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.clientGuid)); //客户关联Key
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.styleNo)); //新款号 款号
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.orderNo)); //订单号
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(getDeliveryDate())); //交货时间
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.issuedDate)); //开单日期
        params.put(StringFogRuntime.b(new byte[]{}), String.valueOf(order.orderQty)); //订单数量
        params.put(StringFogRuntime.b(new byte[]{}), sb.toString());
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.orderDesc)); //订单描述 可空
        params.put(StringFogRuntime.b(new byte[]{}), String.valueOf(order.firstFlag)); //是否是头单
        params.put(StringFogRuntime.b(new byte[]{}), String.valueOf(order.bigClassId)); //大类id
        params.put(StringFogRuntime.b(new byte[]{}), String.valueOf(order.subClassId)); //小类id
        params.put(StringFogRuntime.b(new byte[]{}), String.valueOf(order.colorId));//颜色id
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.flowPatternNo)); //纸样编号
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.modelNo)); //板单号
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.lineColor)); //七角 颜色
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.cloth)); //五角 布料
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.other)); //六角 其他
        params.put(StringFogRuntime.b(new byte[]{}), String.valueOf(order.orderType));
        //板单面料明细信息
        params.put(StringFogRuntime.b(new byte[]{}), FlowPlateFabricRecord.toEncodedSubmitInfo(fabricInput.plateRecord));

        // The wash flag is chosen by checkIsSendWash between two StringFogRuntime.b values.
        params.put(StringFogRuntime.b(new byte[]{}), order.checkIsSendWash() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.defultWashFactoryId)); //洗水工厂id

        params.put(StringFogRuntime.b(new byte[]{}), order.checkSewSpecValue());
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.defultSewSpecFactoryId));
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.defultSewGroups));
        //车缝预警，针对不同的工厂进行预警
        params.put(StringFogRuntime.b(new byte[]{}), finishTime != null ? finishTime.encodedSubmitInfo() : "");

        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.factoryId)); //工厂id

        //新增
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.orderGuid)); //订单关联Key
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.archivesId)); //款号档案id
        params.put(StringFogRuntime.b(new byte[]{}), ExciItem.encodedSubmitInfoSimple(this.excipients)); //副料
        params.put(StringFogRuntime.b(new byte[]{}), OrderImage.encodedSubmitInfoOnlyNameByOrderImages(order.getImages()));//样单图片
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.orderFabric)); //面料用量

        // Sends the startCutStatus that fillFromSplitOrder set to 1, unless it was changed in
        // between.
        params.put(StringFogRuntime.b(new byte[]{}), String.valueOf(order.startCutStatus));
        params.put(StringFogRuntime.b(new byte[]{}), String.valueOf(order.splitStatus));

        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(order.fileGuid));//样单文件
        params.put(StringFogRuntime.b(new byte[]{}), orEmpty(clientOrderId));//客户下单id

        // Unlike toSubmitMap, the result is returned without a formKey wrapper.
        return params;

    }
   
}
