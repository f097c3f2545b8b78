/*
 * Shows the fabric purchase summary for the filters passed in through the route. The seven
 * @Autowired strings form the body of one request, sent when the views are bound. On success the
 * header columns are labelled, the caption is hidden, and the rows plus the result of listHasSum
 * replace the adapter's data. On failure the server or exception message is shown.
 * FFBFourColumnAdapter draws both the header and the rows.
 */
package com.weltalia.cloth.ui.home.flow.flowfabricbuyreport.subpages;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.ffb.FFBFabricBuySummaryInfo;
import com.weltalia.cloth.entity.ffb.FFBPageLizeDataFabricBuySummary;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.flowfabricbuyreport.adapter.FFBFourColumnAdapter;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/sub/fabricreport/buysummary/")
public class FFBFabricBuySummaryActivity extends ArouterActivity {

    /**
     * These must be filled from the Intent extras before bindViews reads them. A filter missing
     * from the extras stays null and is passed to putBody as null.
     */
    @Autowired public String startDate;
    @Autowired public String endDate;
    @Autowired public String keyword;
    @Autowired public String fabricFactoryId;
    @Autowired public String fabricLocationId;
    @Autowired public String fabricId;
    @Autowired public String factoryIds;

    public CellTitleBar titleBar;

    @Override
    public int setRootView() {
        // Layout id handed to the base activity; bindViews looks up ctb, llHeader and rcv in it.
        return R.layout.act_ffb_buy_summary;
    }

    public FrameLayout headerLayout;
    public RecyclerView recyclerView;
    public FFBFourColumnAdapter adapter;

    @Override
    public void bindViews(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.ctb);
        headerLayout = findViewById(R.id.llHeader);
        recyclerView = findViewById(R.id.rcv);

        // The adapter starts empty, and rows arrive only through setNewData in the request
        // callback.
        adapter = new FFBFourColumnAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Must run before the request callback, because setHeaderPart finds its TextViews inside
        // the views inflated here.
        adapter.initHeaderPart(headerLayout);


        // One request is sent per bindViews call, with this activity as lifecycle owner and the
        // dialog option of requestWithDialogOption switched on.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), startDate)
                .putBody(StringFogRuntime.b(new byte[]{}), endDate)
                .putBody(StringFogRuntime.b(new byte[]{}), keyword)
                .putBody(StringFogRuntime.b(new byte[]{}), fabricLocationId)
                .putBody(StringFogRuntime.b(new byte[]{}), fabricFactoryId)
                .putBody(StringFogRuntime.b(new byte[]{}), fabricId)
                .putBody(StringFogRuntime.b(new byte[]{}), factoryIds)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FFBPageLizeDataFabricBuySummary<FFBFabricBuySummaryInfo>>>(){}.getType())
                .setCallback(new ObjectCallback<BsResult<FFBPageLizeDataFabricBuySummary<FFBFabricBuySummaryInfo>>>() {
                    @Override
                    public void onResult(BsResult<FFBPageLizeDataFabricBuySummary<FFBFabricBuySummaryInfo>> task) {
                        // Both success() and a non-null val are required. A success with a null
                        // val falls to the message branch and shows task.msg.
                        if(task.success() && task.val != null) {
                            // An empty caption makes setHeaderPart hide tvHeader.
                            adapter.setHeaderText("");
                            // The anonymous FFBFabricBuySummaryInfo serves only as a label source:
                            // its getters return the static header titles. Because it is that
                            // class, setHeaderPart takes its summary branch.
                            adapter.setHeaderPart(new FFBFabricBuySummaryInfo() {
                                @Override
                                public String getColumn1() {
                                    return FFBFabricBuySummaryInfo.getHeaderColumn1();
                                }

                                @Override
                                public String getColumn2() {
                                    return FFBFabricBuySummaryInfo.getHeaderColumn2();
                                }

                                @Override
                                public String getColumn3() {
                                    return FFBFabricBuySummaryInfo.getHeaderColumn3();
                                }

                                @Override
                                public String getColumn4() {
                                    return FFBFabricBuySummaryInfo.getHeaderColumn4();
                                }

                                @Override
                                public int getItemType() {
                                    // Type 0 differs from the adapter's only bound type 6, and
                                    // this object is never added to the row data.
                                    return 0;
                                }
                            }, headerLayout);

                            ArrayList<FFBFabricBuySummaryInfo> dt = task.val.dt;
                            List<MultiItemEntity> data = new ArrayList<>();

                            // When isListEmpty reports dt as non-empty, the list that listHasSum
                            // builds from dt and task.val.total is shown. Otherwise an empty list
                            // still replaces the old rows.
                            if (!DataUtil.isListEmpty(dt)) {
                                data.addAll(FFBFabricBuySummaryInfo.listHasSum(dt, task.val.total));

                                adapter.setNewData(data);
                            } else {
                                adapter.setNewData(data);
                            }
                        } else {
                            showMessage(task.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null Throwable still yields a message from a fixed key instead of a
                        // NullPointerException.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // Returns null until bindViews has assigned titleBar.
        return titleBar;
    }
}
