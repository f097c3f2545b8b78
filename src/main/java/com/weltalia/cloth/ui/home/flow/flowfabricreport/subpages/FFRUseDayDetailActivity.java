/*
 * Shows the detail rows of fabric use for one day, filtered by the six values injected through the
 * route, and opens another route page when a row is tapped. All the work happens in bindViews: it
 * wires the views to an FFRReportAdapter, installs a fixed header row, sets the click handler and
 * sends one request whose body carries the six injected fields. The response either replaces the
 * adapter's rows or leads to a message. The request reads the injected fields at the moment
 * bindViews runs, so they must already hold their values by then.
 */
package com.weltalia.cloth.ui.home.flow.flowfabricreport.subpages;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.ffr.FFRUseDayDetail;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.flowfabricreport.adapter.FFRReportAdapter;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/flowfabricreport/usagedetail/")
public class FFRUseDayDetailActivity extends ArouterActivity {
    public FrameLayout headerLayout;
    public RecyclerView recyclerView;
    public FFRReportAdapter adapter;
    public CellTitleBar titleBar;

    @Autowired
    public String useFabricDay;

    @Autowired
    public String keyword;

    @Autowired
    public String fabricFactoryId;

    @Autowired
    public String fabricId;

    @Autowired
    public String factoryIds;

    @Autowired
    public String locationId;

    @Override
    public int setRootView() {
        return R.layout.act_ffr_use_day_detail;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.ctb);
        headerLayout = findViewById(R.id.llHeader);
        recyclerView = findViewById(R.id.rcv);
        adapter = new FFRReportAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The header layout is handed to the adapter first, so that setHeaderPart below has a
        // layout to fill with the header row.
        adapter.initHeaderPart(headerLayout);

        // Header row built from the entity's header column titles
        FFRUseDayDetail headerPart = new FFRUseDayDetail() {
            @Override
            public String getColumn1() {
                return FFRUseDayDetail.getHeaderColumn1();
            }

            @Override
            public String getColumn2() {
                return FFRUseDayDetail.getHeaderColumn2();
            }

            @Override
            public String getColumn3() {
                return "";
            }

            @Override
            public String getColumn4() {
                return null;
            }

            // The header row reports item type 0; columns three and four return empty and null
            // instead of titles.
            @Override
            public int getItemType() {
                return 0;
            }
        };
        adapter.setHeaderPart(headerPart, headerLayout);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data list, and items that are not
                // FFRUseDayDetail are ignored.
                Object item = adapter.getData().get(position);
                if (item instanceof FFRUseDayDetail) {
                    FFRUseDayDetail d = (FFRUseDayDetail) item;
                    // Only the tapped row's outId changes from one tap to the next; the route
                    // path, the first two extras and their values are fixed strings.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(d.outId))
                            .navigation(FFRUseDayDetailActivity.this);
                }
            }
        });

        // Sent once per bindViews call; setLifecycleOwner(this) ties the request to this activity,
        // and requestWithDialogOption(true) asks for a dialog while it runs.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), useFabricDay)
                .putBody(StringFogRuntime.b(new byte[]{}), keyword)
                .putBody(StringFogRuntime.b(new byte[]{}), fabricFactoryId)
                .putBody(StringFogRuntime.b(new byte[]{}), locationId)
                .putBody(StringFogRuntime.b(new byte[]{}), fabricId)
                .putBody(StringFogRuntime.b(new byte[]{}), factoryIds)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<FFRUseDayDetail>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<FFRUseDayDetail>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<FFRUseDayDetail>> bsResult) {
                        // A successful result whose val is null is treated like a failure and
                        // shows bsResult.msg.
                        if (bsResult.success() && bsResult.val != null) {
                            // The header text is cleared before the new rows are set.
                            adapter.setHeaderText("");
                            ArrayList<FFRUseDayDetail> useDayFabrics = bsResult.val;
                            // Both branches give the adapter a new list, either a copy of the rows
                            // or an empty one, so rows from an earlier load are never kept.
                            if (!DataUtil.isListEmpty(useDayFabrics)) {
                                adapter.setNewData(new ArrayList<>(useDayFabrics));
                            } else {
                                adapter.setNewData(new ArrayList<>());
                            }
                        } else {
                            showMessage(bsResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable falls back to a fixed message, so showMessage never
                        // receives e.getMessage() from a null e.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Returns the title bar found in bindViews; before bindViews runs, it is still null.
     */
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }
}
