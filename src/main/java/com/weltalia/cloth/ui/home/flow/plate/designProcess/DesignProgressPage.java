/*
 * Shows a paged list of design-progress records with a keyword search box. initData looks up the
 * views and wires a long-press toggle. bindViews then hides the header container, creates the
 * adapter, builds the paging request and loads the first page. bindViews touches llHeader at once,
 * so initData must already have run. Each page load posts the trimmed search text, the page size
 * and the current page index. Its callback appends the returned rows, advances the page index and
 * switches the adapter's load-more state. The query button cancels pending requests and reloads
 * from a reset paging state.
 */
package com.weltalia.cloth.ui.home.flow.plate.designProcess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizableWithOtherListSupport;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequestWithOtherListSupport;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.PageLizeDataWithClientCounts;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.fabricmanagement.ItemViewDesignProgress;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.WebRequestCore;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.plate.designProcess.adapter.DesignProgressAdapter;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/designprocess/")
public class DesignProgressPage extends ArouterActivity {
    @Override
    public void bindViews(Bundle bundle) {
        llHeader.setVisibility(View.GONE);
        // The adapter must exist before initPageRequest, because it is passed into the paging
        // request's constructor there; creating it later would hand that constructor null.
        adapter = new DesignProgressAdapter(null, this, null);
        initPageRequest();
        request.setup(this);
        /**
         * 在这里把查询的初始数据定下来
         */
        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every pending request is cancelled before the paging state is reset, so a
                // response for the old search cannot be appended to the new list. loadPage reads
                // etQuery on each call, so the new text is picked up without being stored
                // anywhere.
                WebRequestCore.cancelAllRequests();

                request.reset3();
                request.refresh();
            }
        });
        // This is the first load, flagged as a reset; later pages are requested through the
        // adapter's load-more.
        request.loadPage(true);
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }

    @Override
    public void initData(Bundle bundle) {
        ctb = findViewById(R.id.ctb);
        llHeader = findViewById(R.id.llHeader);
        rcv = findViewById(R.id.rcv);
        llControl = findViewById(R.id.llControl);
        etQuery = findViewById(R.id.et_query);
        btnQuery = findViewById(R.id.btn_query);
        tvTestInfo = findViewById(R.id.tvTestInfo);

        // The long press toggles the hidden info text between VISIBLE and GONE. Returning true
        // consumes the long press, so the button's normal click, which runs a query, does not fire
        // as well.
        btnQuery.setOnLongClickListener(v -> {
            tvTestInfo.setVisibility(tvTestInfo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return true;
        });
        tvTestInfo.setVisibility(View.GONE);
    }

    public final java.util.ArrayList<ItemViewDesignProgress> items = new java.util.ArrayList<>();


    public void initPageRequest() {

        // The paging request ties together the header container, the load and reset callbacks
        // below, the adapter and the recycler view. It keeps the page index and item list that
        // loadPage reads and advances.
        request = new PageLizeRequestWithOtherListSupport(llHeader, new PageLizableWithOtherListSupport() {


            @Override
            public void loadPage(boolean isReset, final PageLizeRequestWithOtherListSupport request) {
                // The body carries the trimmed search text, the page size constant and the
                // request's current page index. The TypeToken keeps the full generic response
                // type, which Gson needs because generic arguments are erased at runtime.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), DesignProgressPage.this.etQuery.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())

                        .setLifecycleOwner(DesignProgressPage.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithClientCounts<ItemViewDesignProgress>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithClientCounts<ItemViewDesignProgress>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithClientCounts<ItemViewDesignProgress>> o) {
                                if (o.success()) {
                                    java.util.ArrayList<ItemViewDesignProgress> dt = o.val.dt;
                                    // An empty item list means this is the first successful page
                                    // after a reset. Only then is the server total stored via
                                    // setPageSize and a header installed.
                                    if (request.getItemCount() == 0) {
                                        request.setPageSize(o.val.page.total());
                                        // The header row has four blank columns and item type 0.
                                        request.setHeader(new com.weltalia.cloth.component.Tablizable() {

                                            @Override
                                            public String getColumn1() {
                                                return "";
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return "";
                                            }

                                            @Override
                                            public String getColumn3() {
                                                return "";
                                            }

                                            @Override
                                            public String getColumn4() {
                                                return "";
                                            }

                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }
                                        });
                                    }

                                    // Each row is registered with the paging request through
                                    // addItem, and then the whole batch is appended to the adapter
                                    // with addData. nextPage advances the index, so the next
                                    // loadPage asks for the following page.
                                    if (!DataUtil.isListEmpty(dt)) {

                                        for (int i = 0; i < dt.size(); ++i) {
                                            ItemViewDesignProgress t = dt.get(i);
                                            request.addItem(t);
                                        }
                                        request.addData(dt);
                                        request.nextPage();
                                        // Once the request reports the page as full, load-more is
                                        // ended for good. Otherwise the current load is marked
                                        // complete and load-more stays enabled.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                        }
                                    } else {
                                        // A successful response with no rows also ends load-more.
                                        // For example, an empty page 3 stops paging even if the
                                        // stored total was larger.
                                        adapter.loadMoreEnd();
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An error message is shown only when nothing is listed yet,
                                    // so a failed later page leaves the loaded rows on screen
                                    // without a message. Either way, load-more is ended.
                                    if (request.getItems().size() == 0) {
                                        DesignProgressPage.this.showMessage(o.msg);
                                    }
                                    adapter.loadMoreEnd();
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // A null throwable falls back to a fixed message instead of
                                // dereferencing t.
                                showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        })
                        .requestWithDialogOption(true);

            }


            // A reset needs no extra work on this page; the search text stays in etQuery.
            @Override
            public void onReset(PageLizeRequestWithOtherListSupport request) {

            }

        }, adapter, rcv);

    }

    @Override
    public boolean isSendReturnFlag() {
        return true;
    }

    @Override
    public boolean isShowReturnFlag() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    @Override
    public void onEvent(Object eventData) {
        super.onEvent(eventData);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int setRootView() {
        return R.layout.page_designprogress;
    }

    public CellTitleBar ctb;
    public FrameLayout llHeader;
    public RecyclerView rcv;
    public LinearLayout llControl;
    public EditText etQuery;
    public Button btnQuery;
    public TextView tvTestInfo;

    /**
     * Holds the DesignProgressAdapter created in bindViews. It is declared as the base type
     * because only load-more and notify calls are made on it here.
     */
    public BaseQuickAdapter adapter;

    public String factoryName;

    public PageLizeRequestWithOtherListSupport request;

    public String keyword = "";


}
