/*
 * Pairs one client order with its list of split orders, and lets callers fetch the split order
 * that reports itself as selected.
 */
package com.weltalia.cloth.entity.clientplaceorder;

import com.weltalia.cloth.util.DataUtil;

import java.util.ArrayList;

public class clientSplitOrderDanModel {
    public clientPlaceOrderDetailModel clientOrder;
    public ArrayList<SplitOrderModel> splitOrder;


    public static clientSplitOrderDanModel newInstance() {
        clientSplitOrderDanModel model = new clientSplitOrderDanModel();
        model.clientOrder = clientPlaceOrderDetailModel.newInstance();
        model.splitOrder = new ArrayList<SplitOrderModel>();
        return model;
    }

    /**
     * Returns null for a null or empty list, or when no entry is selected. The loop does not stop
     * at a match, so if several are selected the last one wins.
     */
    public SplitOrderModel provideSelectedSplitOrderModel() {
        if (DataUtil.isListEmpty(splitOrder)) {
            return null;
        }
        SplitOrderModel obtain = null;
        for (SplitOrderModel order : splitOrder) {
            if (order.selected()) {
                obtain = order;
            }
        }
        return obtain;
    }
}
