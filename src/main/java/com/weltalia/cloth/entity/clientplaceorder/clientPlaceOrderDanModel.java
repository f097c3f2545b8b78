/*
 * Holds a client order as a list of detail models plus a list of match data. It can be reset to a
 * single fresh detail when an order is remade.
 */
package com.weltalia.cloth.entity.clientplaceorder;

import com.weltalia.cloth.entity.CutTypeInputData;
import com.weltalia.cloth.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class clientPlaceOrderDanModel {
    public ArrayList<clientPlaceOrderDetailModel> clientOrder;
    public ArrayList<CutTypeInputData> clientOrderMatch;

    public static clientPlaceOrderDanModel newInstance(){
        clientPlaceOrderDanModel m = new clientPlaceOrderDanModel();
        m.clientOrder = new ArrayList<>();
        m.clientOrderMatch = new ArrayList<>();
        m.clientOrder.add(clientPlaceOrderDetailModel.newInstance());
        return m;
    }

    //keeps match data if isPeima is true
    public void newDetailByWithPeima(boolean isPeima){
        // The first detail is the template, and a blank detail is used when DataUtil.isListEmpty
        // reports the list empty. After syncing and default initialisation, that detail becomes
        // the list's only entry.
        clientPlaceOrderDetailModel model = DataUtil.isListEmpty(clientOrder) ? new clientPlaceOrderDetailModel() : clientOrder.get(0);
        model = model.syncDataWithoutIdForRemakeDan(isPeima);
        model.defaultInitWhenNewAdd();
        clientOrder.clear();
        clientOrder.add(model);
        // The list is made non-null before the clear below, so it is never left null.
        if (clientOrderMatch == null){
            clientOrderMatch = new ArrayList<>();
        }
        if (!isPeima) {
            clientOrderMatch.clear();
        }
    }

    public List<SplitOrderModel> splitOrder;
}
