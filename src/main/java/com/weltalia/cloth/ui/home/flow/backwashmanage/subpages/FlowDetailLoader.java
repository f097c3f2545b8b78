/*
 * Handles the flow detail response, then starts a second request for the factory list. That
 * request's callback binds both to the page, and the reload flag is kept for that step.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage.subpages;

import app.callback.Callback2;

import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.progress.FlowDetail;

public class FlowDetailLoader implements Callback2<BsResult<FlowDetail>> {

    final BackWashInputImplPage page;
    final boolean reload;

    FlowDetailLoader(BackWashInputImplPage page, boolean reload) {
        this.page = page;
        this.reload = reload;
    }


    @Override
    public void onSuccess(BsResult<FlowDetail> bsResult) {
        // Only a successful detail starts the factory request; a failed one shows the server
        // message and the chain stops.
        if (bsResult.success()) {
            final FlowDetail detail = bsResult.val;
            // The factories are fetched by the page's callFabricId, and the detail is carried
            // along so binding happens once both responses are in.
            RequestInfo.instance().method("getFlowWashBackFactoryList")
                    .param("id", page.callFabricId).context(page.getContext())
                    .type(new FactoryListTypeToken(this).getType())
                    .callback(new FactoryListCallback(this, detail)).execRawResult(false);
        } else page.showMessage(bsResult.msg);
    }

    @Override
    public void onError(Throwable throwable) {
        page.showMessage(throwable.getMessage());
    }
}
