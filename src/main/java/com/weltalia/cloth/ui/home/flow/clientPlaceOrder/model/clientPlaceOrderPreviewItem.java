/*
 * Builds the read-only preview of a client order. create takes the first order detail, every match
 * group as a cut input and any split orders, and it makes sure the image list and image GUID are
 * set. buildEntities emits a header, then a record table made by PeimaAreaRecordListMaker from the
 * order's code list, the split orders and the first cut input, then an image row. Types 1, 2 and 6
 * are the ones clientPreviewtaskAdapter binds.
 */
package com.weltalia.cloth.ui.home.flow.clientPlaceOrder.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.CutTypeInputData;
import com.weltalia.cloth.entity.basic.StyledStringTag;
import com.weltalia.cloth.entity.clientplaceorder.SplitOrderModel;
import com.weltalia.cloth.entity.clientplaceorder.clientPlaceOrderDanModel;
import com.weltalia.cloth.entity.clientplaceorder.clientPlaceOrderDetailModel;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.progress.InfiniteTable;
import com.weltalia.cloth.entity.progress.PeimaAreaRecordListMaker;
import com.weltalia.cloth.util.DataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class clientPlaceOrderPreviewItem {
    public clientPlaceOrderDetailModel orderDetail;
    public boolean addMode;
    public ArrayList<CutTypeInputData> cutInputs;
    public List<SplitOrderModel> splitOrders;
    public int pageNo = 0;

    public static clientPlaceOrderPreviewItem create(clientPlaceOrderDanModel source, boolean add) {
        clientPlaceOrderPreviewItem item = new clientPlaceOrderPreviewItem();
        item.pageNo = 0;
        item.orderDetail = DataUtil.isListEmpty(source.clientOrder) ? null : source.clientOrder.get(0);
        item.addMode = add;

        item.cutInputs = new ArrayList<>();
        if (!DataUtil.isListEmpty(source.clientOrderMatch)) {
            item.cutInputs.addAll(source.clientOrderMatch);
        }
        if (!DataUtil.isListEmpty(source.splitOrder)) {
            // splitOrders stays null when the source has none; the record maker receives that
            // null.
            item.splitOrders = source.splitOrder;
        }

        if (null != item.orderDetail) {
            if (item.orderDetail.orderImageList == null) {
                item.orderDetail.orderImageList = new ArrayList<>();
            }
            if (TextUtils.isEmpty(item.orderDetail.imageGuid)) {
                item.orderDetail.imageGuid = UUID.randomUUID().toString();
            }
        }
        return item;
    }

    public ArrayList<MultiItemEntity> buildEntities() {
        ArrayList<MultiItemEntity> entities = new ArrayList<>();

        entities.add(new DetailPart(1, this));

        // codeItems is null when there is no order detail, while the image check further down
        // dereferences orderDetail directly.
        ArrayList codeItems = orderDetail != null ? orderDetail.codeList : null;
        CutTypeInputData cutInputsData = DataUtil.isListEmpty(cutInputs) ? null : cutInputs.get(0);
        List<List<StyledStringTag>> recordList = new PeimaAreaRecordListMaker(null, null, null, null)
                .withClientOrder(codeItems)
                .withSplitOrder(splitOrders)
                .withFallbackOrderData(cutInputsData)
                .makePeimaAreaRecordList(false);
        // The table row, of item type 2, is added only when the maker returns at least one record
        // row.
        if (!DataUtil.isListEmpty(recordList)) {
            entities.add(InfiniteTable.create(recordList, 2));
        }
        // The image row is added only when at least one image exists, so an empty list produces no
        // type 6 row.
        if (!DataUtil.isListEmpty(orderDetail.orderImageList)) {
            entities.add(new DetailPart(6, orderDetail) );
        }
        return entities;
    }

}
