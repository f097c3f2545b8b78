/*
 * Activity that lists ProductDan records page by page, filtered by a chosen client and a search
 * text. initData binds the views, creates the adapter, wires the PageLizeRequest and starts the
 * first refresh. Each page load sends the supplier name, trimmed search text, page size and page
 * index, then appends the returned records. Tapping the client field opens a picker (request 6)
 * whose result sets supplierId and supplierName. The query button, or an OK return from a record's
 * detail screen (request 10), reloads the list and clears the adapter's header text. Tapping a
 * record opens the detail route with the record and its cut fields.
 */
package com.weltalia.cloth.ui.home.flow.flowsubmitlist;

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
import com.weltalia.cloth.ui.home.flow.flowsubmitlist.adapter.FlowSubmitListDanAdapter;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/flowsubmitlist/")
public class FlowSubmitList extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Drives paging: page index, loaded item count, page size and the loading flag. It is created
     * in initPageRequest and must exist before refresh is called.
     */
    public PageLizeRequest pageRequest;
    public int pageNo = 0;
    public BaseQuickAdapter adapter;

    public EditText searchInput;
    public CellTitleBar titleBar;
    public TextView clientView;
    public Button queryButton;
    public RecyclerView recyclerView;
    public LinearLayout fullLayout;
    public RelativeLayout contentLayout;
    public FrameLayout headerLayout;
    public LinearLayout queryLayout;
    /**
     * Both hold the client chosen in the picker and are null when none is chosen. supplierName
     * filters each page request, and supplierId is sent back to the picker as the current
     * selection.
     */
    public String supplierId, supplierName;

    /**
     * The views are bound in initData rather than here.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Order matters. The adapter must exist before initPageRequest, which hands it to
     * PageLizeRequest and sets its item click listener. The refresh comes last, because loadPage
     * reads searchInput, and the request was built with headerLayout and recyclerView, which are
     * looked up just above.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        searchInput = (EditText) findViewById(R.id.et);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        clientView = (TextView) findViewById(R.id.tvClient);
        headerLayout = (FrameLayout) findViewById(R.id.llHeader);
        queryButton = (Button) findViewById(R.id.btn_query);
        fullLayout = (LinearLayout) findViewById(R.id.layout_full);
        contentLayout = (RelativeLayout) findViewById(R.id.content_main);
        queryLayout = (LinearLayout) findViewById(R.id.llQuery);
        recyclerView = (RecyclerView) findViewById(R.id.rcv);

        adapter = new FlowSubmitListDanAdapter(null);
        initPageRequest();
        setOnclick(new int[]{R.id.tvClient, R.id.btn_query});
        pageRequest.refresh();
    }

    public void initPageRequest() {
        pageRequest = new PageLizeRequest(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest pageRequest) {
            }

            // The request is rebuilt on every load, so it picks up the current supplierName and
            // search text. afresh is passed to requestWithDialogOption.
            @Override
            public void loadPage(boolean afresh, final PageLizeRequest pageRequest) {
                // A null supplierName is sent as an empty string, and the search text is trimmed
                // before sending.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), supplierName == null ? "" : supplierName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}), pageRequest.getPageIndex())
                        .setLifecycleOwner(FlowSubmitList.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ProductDan>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDan>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<ProductDan>> re) {
                                // A failed result adds nothing, but the loading flag is still
                                // cleared at the end.
                                if (re.success()) {
                                    ArrayList<ProductDan> dt = re.val.dt;
                                    // Runs only while no item is loaded, that is, for the first
                                    // page. It sets the header text from page.t and page.q joined
                                    // by a fixed separator, installs a two-column table header,
                                    // and passes page.total() to setPageSize.
                                    if (pageRequest.getItemCount() == 0) {
                                        ((FlowSubmitListDanAdapter) adapter).setHeaderText(re.val.page.t + StringFogRuntime.decode(new byte[]{}) + re.val.page.q);
                                        pageRequest.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return StringFogRuntime.decode(new byte[]{});
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return StringFogRuntime.decode(new byte[]{});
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
                                        pageRequest.setPageSize(re.val.page.total());
                                    }
                                    // An empty page ends load-more without calling nextPage, so
                                    // the page index stays where it was.
                                    if (DataUtil.isListEmpty(dt)) {
                                        adapter.loadMoreEnd();
                                    } else {
                                        // Each record is added to pageRequest one by one, then the
                                        // whole page is added with addData. The page index
                                        // advances only after data has arrived.
                                        for (int x = 0; x < dt.size(); x++) {
                                            ProductDan orderDetail = dt.get(x);
                                            pageRequest.addItem(orderDetail);
                                        }
                                        pageRequest.addData(dt);
                                        pageRequest.nextPage();
                                        // Once isPageFull reports true, load-more ends. Otherwise
                                        // this load is marked complete and load-more stays enabled
                                        // for the next page.
                                        if (pageRequest.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pageRequest.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // The loading flag is cleared on success and on error alike, so a
                                // later load can start.
                                pageRequest.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Shows the exception's message, or a fixed text when the
                                // throwable is null.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                pageRequest.setLoading(false);
                            }
                        })
                        .requestWithDialogOption(afresh);
            }
        }, adapter, recyclerView);
        pageRequest.setupDefault(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, so a cancelled picker or detail screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Client picker result. A non-empty name sets the field text, supplierName and
            // supplierId, the last from the returned code. An empty or missing name clears all
            // three, which removes the client filter.
            if (requestCode == 6) {
                String customName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String customCode = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (!TextUtils.isEmpty(customName)) {
                    clientView.setText(customName);
                    supplierId = customCode;
                    supplierName = customName;
                } else {
                    clientView.setText("");
                    supplierId = null;
                    supplierName = null;
                }
            } else if (requestCode == 10) {
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((FlowSubmitListDanAdapter) adapter).setHeaderText("");
                    }
                });
            }
        }
    }

    @Override
    public int setRootView() {
        return R.layout.page_danlist_submitlistment;
    }

    @Override
    public void onClick(View v) {
        // The client field opens the picker for result code 6. It passes the current supplierId
        // (empty when none) and the field's trimmed hint, and the choice comes back in
        // onActivityResult.
        switch (v.getId()) {
            case R.id.tvClient:
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withString(StringFogRuntime.decode(new byte[]{}), supplierId == null ? "" : supplierId)
                        .withString(StringFogRuntime.decode(new byte[]{}), clientView.getHint().toString().trim())
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(this, 6);
                break;
            // The query button reloads with the current search text and client, and clears the
            // header text through refreshThen.
            case R.id.btn_query:
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((FlowSubmitListDanAdapter) adapter).setHeaderText("");
                    }
                });
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // If the adapter supports a click highlight, the tapped position is recorded and the whole
        // list is redrawn so both the old and the new highlight update.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        // The record at the tapped position is passed to the detail route as a whole. The route
        // also gets its cutCode, the first part of cutTime split on a fixed separator, and cutQty
        // as text. An OK result comes back as request 10 and triggers a reload.
        ProductDan bed = (ProductDan) adapter.getData().get(position);
        ARouter.getInstance()
                .build(StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), getString(R.string.kingjeanssystem))
                .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                .withObject(StringFogRuntime.decode(new byte[]{}), bed)
                .withString(StringFogRuntime.decode(new byte[]{}), bed.cutCode)
                .withString(StringFogRuntime.decode(new byte[]{}), bed.cutTime.split(StringFogRuntime.decode(new byte[]{}))[0])
                .withString(StringFogRuntime.decode(new byte[]{}), bed.cutQty+"")
                .navigation(this, 10);
    }
}
