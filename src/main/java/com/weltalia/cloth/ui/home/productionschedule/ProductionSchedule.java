/*
 * Activity reached through an ARouter path that lists production schedule entries in pages,
 * filtered by a query text and a client. bindViews wires the views and builds a PageLizeRequest
 * whose loadPage posts both trimmed filter texts and appends the returned items to the list. A
 * ProductDan injected into dan pre-fills the query before the first load. Tapping the client field
 * opens a picker with request code 6, whose result sets tvClient, clientId and clientName.
 */
package com.weltalia.cloth.ui.home.productionschedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.ProductionScheduleModel;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.TotalData;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.productionschedule.adapter.ProductionScheduleAdapter;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/productionschedule/")
public class ProductionSchedule extends ArouterActivity {

    public EditText etQuery;
    public Button btnQuery;

    @Autowired
    public ProductDan dan;
    public LinearLayout layoutFull;
    public TextView tvClient;

    public RelativeLayout contentMain;
    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public PageLizeRequest pageRequest;
    public BaseQuickAdapter recyclerAdapter;
    public FrameLayout llHeader;
    public LinearLayout llQuery;
    /**
     * Id of the picked client; null when none is picked, and sent to the picker as an empty
     * string.
     */
    public String clientId;
    public String clientName;

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        etQuery = findViewById(R.id.et);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        llQuery = findViewById(R.id.llQuery);
        llHeader = findViewById(R.id.llHeader);
        btnQuery = findViewById(R.id.btn_query);
        layoutFull = findViewById(R.id.layout_full);
        tvClient = findViewById(R.id.tvClient);
        contentMain = findViewById(R.id.content_main);
        refreshLayout = findViewById(R.id.swp);
        // Pull-to-refresh clears the query text, then reuses the query button's click path, so the
        // reload keeps the client filter but drops the text filter.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                etQuery.setText("");
                btnQuery.performClick();
            }
        });
        // The two ids handled in onClick.
        setOnclick(new int[]{R.id.btn_query, R.id.tvClient});
        // Starts with no data; rows arrive through pageRequest.
        recyclerAdapter = new ProductionScheduleAdapter(null);
        pageRequest = new PageLizeRequest<>(llHeader, new PageLizable() {

            @Override
            public void onReset(PageLizeRequest pageRequest) {

            }

            @Override
            public void loadPage(boolean isRefresh, final PageLizeRequest pageRequest) {
                // Sends the client's display text from tvClient, not clientId.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), etQuery.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), tvClient.getText().toString().trim())
                        .setLifecycleOwner(ProductionSchedule.this)
                        .setType(new TypeToken<BsResult<TotalData<ProductionScheduleModel>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<TotalData<ProductionScheduleModel>>>() {

                            @Override
                            public void onResult(BsResult<TotalData<ProductionScheduleModel>> result) {
                                // The spinner is stopped first on any result, including failures.
                                refreshLayout.setRefreshing(false);
                                if (result.success()) {
                                    ArrayList<ProductionScheduleModel> items = result.val.list;
                                    // Page size is taken from the first response only, when
                                    // nothing is loaded yet. Example: a first response with 20
                                    // items sets size 20, and a null list sets 0.
                                    if (pageRequest.getItemCount() == 0) {
                                        pageRequest.setPageSize(items == null ?
                                                0 :
                                                items.size());
                                    }
                                    pageRequest.updateHeader(result.val, false);
                                    // A non-empty page is appended, the page counter advances,
                                    // load-more is marked ended and the list is redrawn; an empty
                                    // page only marks load-more ended.
                                    if (!DataUtil.isListEmpty(items)) {
                                        for (int i = 0; i < items.size(); i++) {
                                            ProductionScheduleModel item = items.get(i);
                                            pageRequest.addItem(item);
                                        }
                                        pageRequest.addData(items);
                                        pageRequest.nextPage();
                                        recyclerAdapter.loadMoreEnd();
                                        recyclerAdapter.notifyDataSetChanged();

                                    }
                                    else {
                                        recyclerAdapter.loadMoreEnd();
                                    }
                                }
                                else {
                                    showMessage(result.msg);
                                }
                                // Cleared on both the success and failure paths of onResult;
                                // onError clears it as well.
                                pageRequest.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Falls back to a fixed message when the throwable is null.
                                showMessage(t != null ?
                                        t.getMessage() :
                                        StringFogRuntime.b(new byte[]{}));
                                pageRequest.setLoading(false);
                                refreshLayout.setRefreshing(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }
        }, recyclerAdapter, recyclerView);
        // Order matters: pageRequest is set up, then the query is pre-filled from dan, then the
        // first load runs, so that load already includes dan.taskNo.
        pageRequest.setupDefault(this);
        if (dan != null) {
            etQuery.setText(dan.taskNo);
        }
        pageRequest.refresh();
    }

    @Override
    public int setRootView() {
        return R.layout.page_approvecraftinfo;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return here, before data is read, since data may be null for
        // them.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request codes 13 and 14 both just reload the list.
        if (requestCode == 13) {
            pageRequest.refresh();
        }
        else if (requestCode == 14) {
            pageRequest.refresh();
        }
        else if (requestCode == 6) {
            String text = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // An empty picked name clears the client: the text, clientId and clientName are all
            // reset together.
            if (!TextUtils.isEmpty(text)) {
                tvClient.setText(text);
                this.clientId = id;
                clientName = text;
            }
            else {
                tvClient.setText("");
                clientId = null;
                clientName = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                pageRequest.refresh();
                break;

            case R.id.tvClient:
                // Opens the picker for a result with request code 6, passing the current clientId
                // (empty when none) and tvClient's trimmed hint text; the answer is handled in
                // onActivityResult.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), tvClient.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 6);
                break;
        }
    }
}
