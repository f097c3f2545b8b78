/*
 * Fetches the bulk home data for the current factory and turns it into rows for
 * FlowHomeFragmentAdapter. loadData sends the factory id from the fragment, ties the request to
 * the fragment as lifecycle owner, and shows no dialog. On success it rebuilds the items and
 * redraws the adapter; on failure it shows the message on the tab. Either way the pull-to-refresh
 * spinner stops.
 */
package com.weltalia.cloth.ui.home.homepage.fragment.flowhome.strategy;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.home.viewdata.DesignBulkHomeData;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.homepage.adapter.FlowHomeFragmentAdapter;
import com.weltalia.cloth.ui.home.homepage.fragment.flowhome.FlowHomeFragmentTab;
import com.pellavex.vae.stringfog.StringFogRuntime;

/**
 * 大货首页逻辑策略
 */
public class BulkStrategy extends AbsHomeStrategy {
    public String tabName;
    public DesignBulkHomeData bulkHomeData;

    public BulkStrategy(FlowHomeFragmentTab tab, String tabName) {
        super(tab);
        this.tabName = tabName;
    }

    @Override
    public void createAdapter() {
        // loadData later refills this same items list in place and then notifies the adapter.
        adapter = new FlowHomeFragmentAdapter(items, handler, tabRef.get(), tabName);
    }

    @Override
    public void loadData() {
        // tabRef is read without a null check, so this must run before release, while the fragment
        // is alive.
        String factoryId = tabRef.get().getFactoryId();
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                .setLifecycleOwner(tabRef.get())
                .setType(new TypeToken<BsResult<DesignBulkHomeData>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<DesignBulkHomeData>>() {
                    @Override
                    public void onResult(BsResult<DesignBulkHomeData> t) {
                        // The spinner stops before the result is checked, so it also stops when
                        // the server reports failure.
                        stopRefreshing();
                        if (t.success()) {
                            bulkHomeData = t.val;
                            // The list is cleared before refilling, so repeated loads replace rows
                            // instead of appending duplicates.
                            items.clear();
                            bulkHomeData.createManagerHomeUiResults(items);
                            // The adapter is null until bindAdapter first creates it; the filled
                            // items then show once it binds.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            tabRef.get().hideLoading();
                        } else {
                            showTabMessage(t.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A null throwable falls back to a constant message.
                        showTabMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                        stopRefreshing();
                    }
                })
                .requestWithDialogOption(false);
    }
}
