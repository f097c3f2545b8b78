/*
 * Fetches the develop home data and turns it into rows for FlowDesignHomeAdapter. Unlike the bulk
 * strategy, its request sends no factory id, so the factory only triggers a reload. The request is
 * tied to the fragment as lifecycle owner and shows no dialog. Success rebuilds the items and
 * redraws the adapter, failure shows the message on the tab, and both paths stop the spinner.
 */
package com.weltalia.cloth.ui.home.homepage.fragment.flowhome.strategy;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.home.viewdata.DesignHomeData;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.plate.designhomemanage.adapter.FlowDesignHomeAdapter;
import com.weltalia.cloth.ui.home.homepage.fragment.flowhome.FlowHomeFragmentTab;
import com.pellavex.vae.stringfog.StringFogRuntime;

/**
 * 研发首页逻辑策略
 */
public class DevelopStrategy extends AbsHomeStrategy {
    public String tabName;
    public DesignHomeData developHomeData;

    public DevelopStrategy(FlowHomeFragmentTab tab, String tabName) {
        super(tab);
        this.tabName = tabName;
    }

    @Override
    public void createAdapter() {
        // loadData refills this same items list in place, then notifies the adapter.
        adapter = new FlowDesignHomeAdapter(items, handler, tabRef.get(), tabName);
    }

    @Override
    public void loadData() {
        // tabRef is used directly here and in the success path, so this must run before release.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(tabRef.get())
                .setType(new TypeToken<BsResult<DesignHomeData>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<DesignHomeData>>() {
                    @Override
                    public void onResult(BsResult<DesignHomeData> t) {
                        // The spinner stops first, whatever the outcome.
                        stopRefreshing();
                        if (t.success()) {
                            developHomeData = t.val;
                            // The list is cleared before refilling, so reloads replace rows rather
                            // than add duplicates.
                            items.clear();
                            developHomeData.createManagerHomeUiResults(items);
                            // The adapter is null until bindAdapter creates it; the filled items
                            // show when it binds.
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
                        // A null throwable falls back to a constant message; the spinner is then
                        // stopped.
                        showTabMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                        stopRefreshing();
                    }
                })
                .requestWithDialogOption(false);
    }
}
