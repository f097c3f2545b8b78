/*
 * Activity that lists ProductDan orders page by page, filtered by a chosen client and a typed
 * search text. initData binds the views and creates the adapter. It then wires a PageLizeRequest
 * to the header container, adapter and RecyclerView, and loads the first page. Each page request
 * sends the client name, search text, page size and page index, and the reply sets up the header
 * on the first page and appends rows. Picking a client (request code 6) only stores the choice,
 * while returning from a row's detail route (request code 10) reloads the list.
 */
package com.weltalia.cloth.ui.home.salary.SubmitListMent;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.SubmitListMent.adapter.SubmitListDanAdapter;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/submitlistment/")
public class SubmitListMent extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {
    public LinearLayout fullLayout;
    public RelativeLayout contentLayout;
    public EditText et;
    public LinearLayout llQuery;
    public FrameLayout llHeader;
    public RecyclerView rcv;
    public Button btnQuery;
    public CellTitleBar ctb;
    public PageLizeRequest pageRequest;
    public TextView tvClient;

    public int pageIndex = 0;
    /**
     * Typed as BaseQuickAdapter, but initData always assigns a SubmitListDanAdapter, and the casts
     * in the header steps rely on that.
     */
    public BaseQuickAdapter adapter;
    /**
     * Client chosen on the picker screen. Both values are null until a client is picked and are
     * reset to null when the picker returns no name. Only the name goes into list requests; the id
     * is sent back to the picker.
     */
    public String selectedClientId;
    public String selectedClientName;

    @Override
    public int setRootView() {
        return R.layout.page_danlist_submitlistment;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        et = (EditText) findViewById(R.id.et);
        ctb = (CellTitleBar) findViewById(R.id.ctb);
        tvClient = (TextView) findViewById(R.id.tvClient);
        llHeader = (FrameLayout) findViewById(R.id.llHeader);
        btnQuery = (Button) findViewById(R.id.btn_query);
        fullLayout = (LinearLayout) findViewById(R.id.layout_full);
        contentLayout = (RelativeLayout) findViewById(R.id.content_main);
        llQuery = (LinearLayout) findViewById(R.id.llQuery);
        rcv = (RecyclerView) findViewById(R.id.rcv);

        // The adapter must exist before initPageRequest, which passes it to the PageLizeRequest
        // and registers the item-click listener on it. A null list starts it empty.
        adapter = new SubmitListDanAdapter(null);
        initPageRequest();
        setOnclick(new int[]{R.id.tvClient, R.id.btn_query});
        // Loads the first page once setup is done, with no client filter and whatever text the
        // search box holds.
        pageRequest.refresh();
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvClient:
                // Opens the client picker with the current id (an empty string when none) and the
                // label's trimmed hint. The result arrives in onActivityResult under request code
                // 6.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), selectedClientId == null ? "" : selectedClientId)
                        .withString(StringFogRuntime.b(new byte[]{}), tvClient.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(this, 6);
                break;
            case R.id.btn_query:
                // Reloads with the current filters and passes a step that clears the adapter's
                // header text. The reply to the first page sets the header text again.
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((SubmitListDanAdapter) adapter).setHeaderText("");
                    }
                });
                break;

        }
    }

    /**
     * Builds the paging request around the header container, adapter and RecyclerView.
     * setupDefault receives this activity, and the adapter's item clicks are routed to
     * onItemClick.
     */
    public void initPageRequest() {
        (pageRequest = new PageLizeRequest<>(llHeader, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest pageLizeRequest) {

            }

            @Override
            public void loadPage(boolean loading, PageLizeRequest request) {
                // A null client name is sent as an empty string, and the search text is trimmed so
                // surrounding spaces do not change the query. The page index comes from the
                // request, and nextPage advances it after each non-empty reply.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedClientName == null ? "" : selectedClientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), et.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(SubmitListMent.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ProductDan>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDan>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<ProductDan>> data) {
                                // A reply that is not a success adds nothing and leaves the
                                // load-more state unchanged; only the loading flag is cleared
                                // below.
                                if (data.success()) {
                                    ArrayList<ProductDan> dt = data.val.dt;
                                    // An item count of 0 marks the first page of a fresh load.
                                    // This is the only time the header text, the table header and
                                    // the setPageSize value are set. For example, a t of 12 and a
                                    // q of 340 give a header showing both numbers with the fixed
                                    // separator between them.
                                    if (request.getItemCount() == 0) {
                                        String header = data.val.page.t + StringFogRuntime.b(new byte[]{}) + data.val.page.q;
                                        ((SubmitListDanAdapter) adapter).setHeaderText(header);
                                        // The table header has two fixed column labels. The third
                                        // and fourth columns return null, and the item type is 0.
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return StringFogRuntime.b(new byte[]{});
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return StringFogRuntime.b(new byte[]{});
                                            }

                                            @Override
                                            public String getColumn3() {
                                                return null;
                                            }

                                            @Override
                                            public String getColumn4() {
                                                return null;
                                            }

                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }
                                        });
                                        // Passes the server's page.total() to setPageSize once per
                                        // load. isPageFull, checked below, then decides whether
                                        // more pages are offered.
                                        request.setPageSize(data.val.page.total());
                                    }
                                    // A non-empty page is appended and the page index moved on.
                                    // When isPageFull is true, the adapter is told loading has
                                    // ended; otherwise load-more stays enabled for the next
                                    // scroll.
                                    if (!DataUtil.isListEmpty(dt)) {
                                        for (int i = 0; i < dt.size(); i++) {
                                            ProductDan dan = dt.get(i);
                                            request.addItem(dan);
                                        }
                                        request.addData(dt);
                                        request.nextPage();
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        // An empty page ends load-more, whatever total the first
                                        // page reported.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Cleared on every reply, successful or not, matching the error
                                // path.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null throwable falls back to a fixed message text.
                                SubmitListMent.this.showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }
                        })
                        .requestWithDialogOption(loading);
            }
        }, adapter, rcv)).setupDefault(this);
        adapter.setOnItemClickListener(this);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so backing out of the picker keeps the current
        // client.
        if (resultCode == RESULT_OK) {
            if (requestCode == 6) {
                String client_name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String client_id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty name clears the label and both stored values, so the next query runs
                // without a client filter. Choosing a client does not reload the list by itself;
                // the query button does.
                if (!TextUtils.isEmpty(client_name)) {
                    tvClient.setText(client_name);
                    selectedClientId = client_id;
                    selectedClientName = client_name;
                } else {
                    tvClient.setText("");
                    selectedClientId = null;
                    selectedClientName = null;
                }
            } else if (requestCode == 10) {
                // Returning OK from the detail screen reloads the list and clears the header text,
                // just as the query button does.
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((SubmitListDanAdapter) adapter).setHeaderText("");
                    }
                });
            }
        }
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only adapters implementing ItemClickBackgroundEffect get the tapped position. The full
        // notifyDataSetChanged lets every row redraw against the new position.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        // The entry at the position is cast to ProductDan, so the list must hold only ProductDan
        // entries.
        ProductDan dan = (ProductDan) adapter.getData().get(position);
        // Opens the detail route with request code 10, passing the dan itself, its cutCode, cutQty
        // as text and only the first piece of cutTime after splitting. split takes a regular
        // expression, and a cutTime with no match is sent whole; for example, A followed by the
        // separator and B sends only A.
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), getString(R.string.kingjeanssystem))
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withObject(StringFogRuntime.b(new byte[]{}), dan)
                .withString(StringFogRuntime.b(new byte[]{}), dan.cutCode)
                .withString(StringFogRuntime.b(new byte[]{}), dan.cutTime.split(StringFogRuntime.b(new byte[]{}))[0])
                .withString(StringFogRuntime.b(new byte[]{}), dan.cutQty + "")
                .navigation(this, 10);
    }


}
