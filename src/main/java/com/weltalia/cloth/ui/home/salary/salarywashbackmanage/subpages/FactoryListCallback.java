/*
 * Handles the factory-list reply that follows a successful order lookup and passes the order, the
 * factory list and the refresh flag held by the creating OrderInfoCallback to the page's
 * fillItems.
 */
package com.weltalia.cloth.ui.home.salary.salarywashbackmanage.subpages;

import app.callback.Callback2;

import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.ProductionDanModel;

import java.util.ArrayList;

// 回调处理类
public class FactoryListCallback implements Callback2<BsResult<ArrayList<StringIdTag>>> {
    private final ProductionDanModel model;
    private final OrderInfoCallback parent;

    public FactoryListCallback(OrderInfoCallback outer, ProductionDanModel model) {
        this.parent = outer;
        this.model = model;
    }

    @Override
    public void onSuccess(BsResult<ArrayList<StringIdTag>> result) {
        if (result.success()) {
            ArrayList<StringIdTag> factories = result.val;
            parent.page.fillItems(model, parent.refresh, factories);
        } else {
            // A failed reply still fills the page, with an empty factory list, so the order
            // details appear without factory choices.
            parent.page.fillItems(model, parent.refresh, new ArrayList<>());
        }
    }

    @Override
    public void onError(Throwable t) {
        parent.page.showMessage(t.getMessage());
    }
}
