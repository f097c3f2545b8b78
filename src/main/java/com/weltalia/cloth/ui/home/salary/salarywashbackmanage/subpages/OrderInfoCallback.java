/*
 * Chains two requests: on a successful order reply it keeps the order and asks for the wash-back
 * factory list of page.callFabricId, and FactoryListCallback then fills the page with both. A
 * failure of either step is shown as a message.
 */
package com.weltalia.cloth.ui.home.salary.salarywashbackmanage.subpages;

import app.callback.Callback2;

import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.lantania.ProductionDanModel;

// 订单信息的回调处理类
public class OrderInfoCallback implements Callback2<BsResult<ProductionDanModel>> {
    final SalaryBackWashReturnInputPage page;
    /**
     * Not used here; it is passed unchanged to fillItems through FactoryListCallback.
     */
    final boolean refresh;

    public OrderInfoCallback(SalaryBackWashReturnInputPage page, boolean refresh) {
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BsResult<ProductionDanModel> bsResult) {
        if (bsResult.success()) {
            // The order is not shown yet; it travels inside FactoryListCallback until the factory
            // list arrives.
            final ProductionDanModel dan = bsResult.val;
            RequestInfo.instance()
                    .method("getSalaryWashBackFactoryList")
                    .param("id", page.callFabricId)
                    .context((page.getContext()))
                    .type(new FactoryListTypeToken().getType())
                    .callback(new FactoryListCallback(this, dan))
                    .execRawResult(false);
        } else {
            page.showMessage(bsResult.msg);
        }
    }

    @Override
    public void onError(Throwable t) {
        page.showMessage(t.getMessage());
    }
}
