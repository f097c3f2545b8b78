/*
 * Shows a paged list of ProductDan records, filtered by a chosen client and by a style number
 * typed into the search box, and opens a scan-submit page for a tapped row. initData binds the
 * views, builds the SubmitListDanAdapter, hands it to a PagedListController in initPageRequest and
 * then starts the first load. Each load calls the GetSubmitList service with the current filters
 * and page number. Results are appended through the controller, and the adapter's header text is
 * set on the first page. Picking a client (request 6) only stores the filter; the query button and
 * a return from the submit page (request 10) reload the list with the header text cleared.
 */
package com.weltalia.cloth.ui.home.SubmitListMent;

import app.callback.Callback2;

import com.weltalia.cloth.util.DataUtil;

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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.list.PagedListController;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.SubmitListMent.adapter.SubmitListDanAdapter;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;

import java.util.ArrayList;

import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;

import app.loader.PageLoadListener;

import com.google.gson.reflect.TypeToken;

import com.alibaba.android.arouter.launcher.ARouter;

import webservice.ServiceConfig;

@Route(path = "/home/sub/submitlistment/")
public class SubmitListMent
        extends ArouterActivity
        implements BaseQuickAdapter.OnItemClickListener {

    public EditText         searchInput;
    public CellTitleBar     titleBar;
    public FrameLayout      headerLayout;
    public TextView         clientText;
    public Button           queryButton;
    public LinearLayout     fullLayout;
    public RelativeLayout   contentLayout;
    public LinearLayout     queryLayout;
    public RecyclerView     recyclerView;
    public PagedListController    pageLoader;
    public BaseQuickAdapter adapter;
    /**
     * The client chosen in the picker. Null means there is no client filter, and the request then
     * sends an empty clientName.
     */
    public String clientGuid, clientName;

    public int    retryCount = 0;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) { }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        searchInput = findViewById(R.id.et);
        titleBar = findViewById(R.id.ctb);
        clientText = findViewById(R.id.tvClient);
        headerLayout = findViewById(R.id.llHeader);
        queryButton = findViewById(R.id.btn_query);
        fullLayout = findViewById(R.id.layout_full);
        contentLayout = findViewById(R.id.content_main);
        queryLayout = findViewById(R.id.llQuery);
        recyclerView = findViewById(R.id.rcv);

        // Created before initPageRequest, which passes it to the PagedListController and registers
        // the item click listener on it. It starts with no data.
        adapter = new SubmitListDanAdapter(null);

        initPageRequest();

        setOnclick(new int[]{R.id.tvClient, R.id.btn_query});
        // Called after initPageRequest because pageLoader is null until then.
        pageLoader.refresh();
    }

    public void initPageRequest() {
        pageLoader = new PagedListController<>(headerLayout, new PageLoadListener() {
            @Override
            public void loadData(boolean clearData, PagedListController pageLoader) {
                // The filters are read when each request is built, so a new client or search text
                // only takes effect on the next load. The page number comes from the controller
                // and the size from ServiceConfig.pageSize.
                RequestInfo.instance().method("GetSubmitList")
                        .param("clientName", clientName == null ? "" : clientName)
                        .param("styleNo", searchInput.getText().toString().trim())
                        .param("size", ServiceConfig.pageSize)
                        .param("page", pageLoader.getPageNumber())
                        .context(getContext())
                        .type(new TypeToken<BsResult<PageLizeData<ProductDan>>>() { }.getType())
                        .callback(new Callback2<BsResult<PageLizeData<ProductDan>>>() {
                            @Override
                            public void onSuccess(BsResult<PageLizeData<ProductDan>> bsResult) {
                                if (bsResult.success()) {
                                    ArrayList<ProductDan> jobList = bsResult.val.dt;
                                    // With no items loaded yet, this is the first page of a fresh
                                    // list. The header text becomes page.t + "/" + page.q (t 3 and
                                    // q 120 give "3/120") and is set before updateHeader gets a
                                    // row with blank column texts; the total is stored afterwards.
                                    if (pageLoader.getItemCount() == 0) {
                                        ((SubmitListDanAdapter) adapter).setHeaderText(bsResult.val.page.t + "/" + bsResult.val.page.q);
                                        pageLoader.updateHeader(new RowEntity() {
                                            @Override
                                            public String getColumn1() { return " "; }

                                            @Override
                                            public String getColumn2() { return " "; }

                                            @Override
                                            public String getColumn3() { return null; }

                                            @Override
                                            public String getColumn4() { return null; }

                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }
                                        });
                                        pageLoader.setTotalQuantity(bsResult.val.page.total());
                                    }

                                    // A non-empty page is added item by item and to the raw list,
                                    // and then the page number advances. An empty page ends
                                    // load-more without advancing the page.
                                    if (!DataUtil.isListEmpty(jobList)) {
                                        ProductDan job;
                                        for (int i = 0; i < jobList.size(); i++) {
                                            job = jobList.get(i);
                                            pageLoader.addItem(job);
                                        }
                                        pageLoader.addToRawList(jobList);
                                        pageLoader.nextPage();
                                        // Load-more stays enabled only while the controller
                                        // reports that more pages remain.
                                        if (pageLoader.isAllLoaded()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pageLoader.isAllLoaded());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }

                                // Cleared after every success callback, including one whose result
                                // did not succeed, so the controller is no longer marked as
                                // loading.
                                pageLoader.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On error the message is shown, and the items already loaded stay
                                // in place.
                                showMessage(e.getMessage());
                                pageLoader.setLoading(false);
                            }
                        }).execRawResult(clearData);
            }

            @Override
            public void resetData(PagedListController pageLoader) { }
        }, adapter, recyclerView);
        pageLoader.initRecycler(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6) {

                // A selection with an empty name clears the client filter, while a non-empty one
                // stores both the id and the name; the id is sent back to the picker the next time
                // it opens. The list is not reloaded here, since the query button does that.
                String selectedName = data.getStringExtra("selectedName");
                String selectedId = data.getStringExtra("selectedId");
                if (!TextUtils.isEmpty(selectedName)) {
                    clientText.setText(selectedName);
                    clientGuid = selectedId;
                    clientName = selectedName;
                } else {
                    clientText.setText("");
                    clientGuid = null;
                    clientName = null;
                }

            } else if (requestCode == 10) {
                // Returning from the submit page reloads the list with the header text cleared, so
                // the first page of the new load sets it again.
                pageLoader.refreshWith(new Runnable() {
                    @Override
                    public void run() {
                        ((SubmitListDanAdapter) adapter).setHeaderText("");
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvClient:
                // Opens the client picker with result code 6. It passes the current client id
                // (empty when none) and the client view's hint as the picker title.
                ARouter.getInstance().build("/picker/client")
                        .withBoolean("showSearchBar", true)
                        .withString("clientGuid", clientGuid == null ? "" : clientGuid)
                        .withString("title", clientText.getHint().toString().trim())
                        .withString("hintSearchBar", "搜索客户")
                        .withBoolean("autoLoadCache", true)
                        .navigation(this, 6);
                break;
            case R.id.btn_query:
                // Applies the current client and search text by reloading the list with the header
                // text cleared.
                pageLoader.refreshWith(new Runnable() {
                    @Override
                    public void run() {
                        ((SubmitListDanAdapter) adapter).setHeaderText("");
                    }
                });
                break;
        }
    }

    @Override
    public int setRootView() {
        return R.layout.page_danlist_submitlistment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // On adapters that track a click position, records the tapped row and redraws the list so
        // that row's state can show.
        if (adapter instanceof ClickPositionHolder) {
            ((ClickPositionHolder) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        ProductDan dan = ((ProductDan) adapter.getData().get(position));
        // Opens the submit page with result code 10. cutTime keeps only the text before the first
        // "T", so "aTb" becomes "a" and a value without "T" passes whole; cutQty is passed as
        // text.
        ARouter.getInstance().build("/home/sub/productionordersubmit/")
                .withString("name", "扫码提交")
                .withString("namePrePage", getString(R.string.kingjeanssystem))
                .withBoolean("showLoginInfo", true)
                .withObject("dan", dan)
                .withString("cutCode", dan.cutCode)
                .withString("cutTime", dan.cutTime.split("T")[0])
                .withString("cutQty", dan.cutQty +"")
                .navigation(this, 10);
    }
}
