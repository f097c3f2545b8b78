/*
 * Binds the factory list and a flow detail that was loaded just before to the owning page. The
 * loader gives access to the page and to its reload flag.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage.subpages;

import app.callback.Callback2;

import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.progress.FlowDetail;

import java.util.ArrayList;

public class FactoryListCallback implements Callback2<BsResult<ArrayList<StringIdTag>>> {

    final FlowDetailLoader loader;
    final FlowDetail detail;

    FactoryListCallback(FlowDetailLoader loader, FlowDetail detail) {
        this.loader = loader;
        this.detail = detail;
    }

    @Override
    public void onSuccess(BsResult<ArrayList<StringIdTag>> bsResult) {
        // The page keeps the factory list in factoryTags; a reload binds a fresh blank record
        loader.page.factoryTags.clear();
        // A failed result still clears the old entries and leaves the list empty, so the page
        // never keeps a stale list.
        loader.page.factoryTags.addAll(bsResult.success() ?
                        bsResult.val : new ArrayList<StringIdTag>());
        // The third argument is the opposite of the loader's reload flag, so a loader made with
        // reload true passes false.
        loader.page.bindData(detail, false, !loader.reload);
    }

    @Override
    public void onError(Throwable throwable) {
        loader.page.showMessage(throwable.getMessage());
    }
}
