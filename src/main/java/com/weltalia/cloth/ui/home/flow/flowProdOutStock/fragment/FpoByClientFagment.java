/*
 * Shows finished-product out-stock records grouped by client, loaded page by page from a server
 * request filtered by date range, client, search text and factory. initViews must run before
 * bindData, because bindData uses the views that initViews finds. bindData then builds the
 * adapter, the date pickers and the PageLizeRequest, and starts the first load. The query button,
 * the refresh callbacks and the picker results all lead to reload or pageRequest.refresh, and
 * these end in loadPage. Picker results come back through onActivityResult under request codes 6
 * (client) and 20 (factory), and they set the fields that loadPage reads on its next call.
 */
package com.weltalia.cloth.ui.home.flow.flowProdOutStock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.ClientOutStockGroup;
import com.weltalia.cloth.entity.FpoPagedResponse;
import com.weltalia.cloth.entity.OutStockDetail;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.flowProdOutStock.adapter.FpoByClientAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import com.quatatia.util.DraggableFAB.MapWrapper;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/home/sub/flowprodoutstock/byclient/")
public class FpoByClientFagment extends BaseScanFragment
        implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {


    @Autowired
    public int factoryKind;
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";
    /**
     * Factory choices taken from ConfigMaster's tag list and handed to the factory picker when
     * tvFactory is clicked.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    public LinearLayout fullLayout, queryLayout, dateLayout, searchLayout;
    public TextView startDateText, endDateText, clientText;
    public EditText searchInput;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public TextView factoryText;

    public BaseQuickAdapter adapter;
    public TimePickerDialog startDatePicker, endDatePicker;
    public PageLizeRequest pageRequest;

    /**
     * Chosen client from the picker result with request code 6; both are null when no client is
     * selected, and clientName is the value sent as the filter.
     */
    public String clientId, clientName;



    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_fpo_impl, null);
    }

    @Override
    public void bindData(View view) {
        // The adapter must exist before initRequest, because PageLizeRequest is built around it;
        // reload also returns early while it is still null.
        adapter = new FpoByClientAdapter(null);

        // The start picker opens on the start of today (offset 0), and the end picker opens on the
        // current time.
        long yearEndstamp = DateUtils2.getDayStartOffset(0);
        long nowstamp = DateUtils2.now();

        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(yearEndstamp, startDateText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The end picker is given a range of 365 days in milliseconds (ONE_DAY_MILLIS * 365).
        endDatePicker = DateUtils2.bindPickerToView(nowstamp, endDateText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        initRequest();
        setClickListeners(view, new int[]{R.id.tvFactory, R.id.tvClient, R.id.btn_query});

        //设置厂商选择框
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                //只有配置开关打开  才能显示厂商选择框
                boolean switchOn = ConfigMaster.getInstance().isSwitchOff();
                factoryText.setVisibility(switchOn ? View.VISIBLE : View.GONE);
                if (!switchOn) return;

                ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                    @Override
                    public void run() {
                        // The list is cleared before addAll so that running this callback again
                        // does not duplicate entries.
                        factoryList.clear();
                        ArrayList<StringIdTag> idTagList = ConfigMaster.getInstance().getTagList();
                        // With no factory passed in and exactly one tag configured, that tag is
                        // chosen and the click listener is removed, so the picker cannot open.
                        // With two or more tags, the selection stays empty until the user picks
                        // one.
                        if (TextUtils.isEmpty(factoryName)) {
                            if (idTagList.size() == 1) {
                                factoryText.setText(idTagList.get(0).name);
                                factoryName = idTagList.get(0).name;
                                factoryId = idTagList.get(0).idString;
                                factoryText.setOnClickListener(null);
                            }
                        } else {
                            factoryText.setText(factoryName);
                        }
                        factoryList.addAll(idTagList);
                    }
                });
            }
        });

        // Runs the first query right away, without waiting for the config callbacks, so the first
        // page may be requested with the factoryId from the arguments.
        reload();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvFactory:
                // Opens the factory picker with request code 20, passing the current factoryId and
                // the full factoryList; onActivityResult reads the choice back.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.tvClient:
                // Opens the client picker with request code 6. A null clientId is sent as an empty
                // string, and the hint of clientText is passed as text.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId != null ? clientId : "")
                        .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.btn_query:
                reload();
                break;
        }
    }

    @Override
    public void refreshWithNewRequest(Map newRequestParam, boolean isRefresh, Handler mHandler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    public void initRequest() {
        pageRequest = new PageLizeRequest(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest requester) {

            }

            @Override
            public void loadPage(final boolean isrefresh, final PageLizeRequest request) {
                // Reads every filter from the views and fields at the moment each page is
                // requested, so changes to the filters only take effect on the next load.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), startDateText.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), endDateText.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(FpoByClientFagment.this)
                        .setType(new TypeToken<BsResult<FpoPagedResponse<ClientOutStockGroup>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<FpoPagedResponse<ClientOutStockGroup>>>() {
                            @Override
                            public void onResult(BsResult<FpoPagedResponse<ClientOutStockGroup>> bsResult) {
                                if (bsResult.success()) {
                                    List<ClientOutStockGroup> result = bsResult.val.dt;
                                    // An item count of zero means this is the first page, so the
                                    // summary header span and the server's total are applied only
                                    // once per refresh.
                                    if (request.getItemCount() == 0) {
                                        ((FpoByClientAdapter) adapter).setHeaderSpan(bsResult.val.sumInDeliveryDanByClient());
                                        request.setHeader(null);
                                        request.setPageSize(bsResult.val.page.total());
                                    }
                                    if (!DataUtil.isListEmpty(result)) {
                                        // Each group is added as an item and is followed directly
                                        // by its detail rows, so the flat item list alternates
                                        // between a group header and its details. Only the detail
                                        // lists are added through addData.
                                        for (int i=0;i<result.size();i++){
                                            ClientOutStockGroup c=result.get(i);
                                            request.addItem(c);
                                            List<OutStockDetail> l=c.list;
                                            if (!DataUtil.isListEmpty(l)){
                                                for(OutStockDetail o:l){
                                                    request.addItem(o);
                                                }
                                                request.addData(l);
                                            }
                                        }
                                        request.nextPage();
                                        // Once the page request is full, load-more is ended;
                                        // otherwise the current load is marked complete and more
                                        // pages stay enabled.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more, and nextPage is not
                                        // called.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Reached on both success and failure results, so the loading flag
                                // is always cleared and pending scan handling still finishes.
                                request.setLoading(false);
                                onRequestComplete(request);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Network errors show the exception message, or a fixed fallback
                                // string when the exception is null, and clear the pending flag
                                // without calling onRequestComplete.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // Set up first without a refresh; reload later calls setup again with true before it
        // refreshes.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    public void onRequestComplete(PageLizeRequest request) {
        // Runs only for a search started through a pending value (loadTab or initViews). If the
        // result holds exactly one data entry, its first flat item is passed on. The pending value
        // and flag are then cleared in every case.
        if (isSwitchPending()) {
            if (request.getData().size() == 1) {
                handleSingleItem(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    private void handleSingleItem(Object item) {
    }

    public void reload() {
        if (adapter == null) {
            return;
        }
        // Sets up the request again before refreshing, so a query always starts from the first
        // page with the current filters.
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void loadTab(String value) {
        searchInput.setText(value);
        // The pending flag must be set before the click, because the click triggers reload, and
        // onRequestComplete checks this flag when the load returns.
        setPendingFlag(true);
        queryButton.performClick();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // Marks the clicked row for highlighting, and redraws the list, only when the adapter
        // supports ItemClickBackgroundEffect.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        new BottomMenuDialog.BottomMenuBuilder();
    }

    public void queryByCode(String batchcode) {
        // Builds three parameters around the scanned code and hands them to loadScanResult.
        MapWrapper prms = MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), batchcode).put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        loadScanResult(prms.getEntries());
    }

    @Override
    public void initViews(View v) {
        fullLayout = (LinearLayout) v.findViewById(R.id.layout_full);
        queryLayout = (LinearLayout) v.findViewById(R.id.llQuery);
        dateLayout = (LinearLayout) v.findViewById(R.id.llDate);
        startDateText = (TextView) v.findViewById(R.id.tvDateStart);
        endDateText = (TextView) v.findViewById(R.id.tvDateEnd);
        clientText = (TextView) v.findViewById(R.id.tvClient);
        searchLayout = (LinearLayout) v.findViewById(R.id.llSearch);
        searchInput = (EditText) v.findViewById(R.id.et);
        queryButton = (Button) v.findViewById(R.id.btn_query);
        headerLayout = (FrameLayout) v.findViewById(R.id.llHeader);
        contentLayout = (CoordinatorLayout) v.findViewById(R.id.content_main);
        recyclerView = (RecyclerView) v.findViewById(R.id.rcv);
        factoryText = (TextView) v.findViewById(R.id.tvFactory);


        // A value stored before the views existed becomes the search text, and the pending flag is
        // set so the first load is handled as a pending search.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchInput.setText(pendingValue);
        }

        //初始化添加按钮
        DraggableButtonConfig.create(contentLayout);
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public void onRefresh(HashMap<String, String> extra) {
        // An outside refresh reruns the full query with the current filters.
        reload();
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, @Nullable Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled picker leaves the filters
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6) {
                String cName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String cId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                // An empty client name from the picker clears the client filter, which works as a
                // way to deselect.
                if (!TextUtils.isEmpty(cName)) {
                    clientText.setText(cName);
                    clientId = cId;
                    clientName = cName;
                } else {
                    clientText.setText("");
                    clientId = null;
                    clientName = null;
                }
            } else if (requestCode == 20) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // The factory result replaces both the id and the name; the next query uses the
                // new factoryId.
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = name;
                factoryText.setText(factoryName);
            } else if (requestCode == 11) {
                if (data != null) {
                    String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    // An empty scanned code shows an error and starts no query.
                    if (TextUtils.isEmpty(code)) {
                        showError(StringFogRuntime.b(new byte[]{}));
                        return;
                    }
                    queryByCode(code);
                }
            } else if (requestCode == 10) {
                // Request code 10 refreshes the list with the current filters.
                pageRequest.refresh();
            }
        }
    }
}
