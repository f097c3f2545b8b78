/*
 * Shows a paged list of OutStockOrder records filtered by a date range, client name, factory id
 * and search text, and opens a detail route when a row is tapped. bindData builds the adapter,
 * date pickers and the PageLizeRequest through initRequest, then starts the first load with
 * reloadData. Each loadPage call reads the filter views and fields at that moment and posts them
 * with the page index. The result appends rows, sets the table header on the first page and
 * decides whether more pages remain. onActivityResult stores the client and factory picked on the
 * screens that onViewClick opens, and hands scan results to queryByDeliveryDan. A pending flag
 * links loadTab, initViews and onRequestFinished so that a value passed in from outside runs one
 * query.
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
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.FpoPagedResponse;
import com.weltalia.cloth.entity.OutStockOrder;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.flowProdOutStock.adapter.FpoByDeliveryDanAdapter;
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

@Route(path = "/home/sub/flowprodoutstock/bydeliverydan/")
public class FpoByDeliveryDanFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    public EditText searchInput;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public PageLizeRequest pageRequest;
    public LinearLayout rootLayout, queryLayout, dateLayout, searchLayout;
    public Button queryButton;

    public TextView startDateView, endDateView, clientView, factoryView;

    public String clientId, clientName;
    /**
     * Route injection may replace this empty default; bindData's config callback then shows the
     * injected name instead of picking a factory automatically.
     */
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";
    /**
     * Refilled from ConfigMaster each time the config callback runs, and passed whole to the
     * factory picker screen.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    @Autowired
    public int sourceType;
    public TimePickerDialog startDatePicker, endDatePicker;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_fpo_impl, null);
    }


    @Override
    public void loadTab(String value) {
        // Puts the value in the search box, marks a pending switch and clicks query, which runs
        // reloadData; onRequestFinished then clears the flag once the first page arrives.
        searchInput.setText(value);
        setPendingFlag(true);
        queryButton.performClick();
    }

    public void onRequestFinished(PageLizeRequest request) {
        // Acts only while a switch from loadTab or initViews is pending. A pending query that
        // returns exactly one row is passed to handleSingleItem, and the flag is cleared whatever
        // the row count.
        if (isSwitchPending()) {
            if (request.getData().size() == 1) {
                handleSingleItem(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    // A single result needs no extra handling here.
    private void handleSingleItem(Object single) {

    }

    public void initRequest() {
        // The request is handed the adapter and recyclerView, so bindData must create the adapter
        // before calling this method.
        pageRequest = new PageLizeRequest<OutStockOrder>(headerLayout,new PageLizable() {
            @Override
            public void onReset(final PageLizeRequest request) {

            }

            @Override
            public void loadPage(boolean reset, final PageLizeRequest request) {
                // The body carries the start and end date text, clientName, the trimmed search
                // text, factoryId, the fixed page size from Constans and the request's current
                // page index.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{})
                        , startDateView.getText().toString()).putBody(StringFogRuntime.b(new byte[]{})
                        , endDateView.getText().toString()).putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchInput.getText().toString().trim()).putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize).putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(FpoByDeliveryDanFagment.this)
                        .setType(new TypeToken<BsResult<FpoPagedResponse<OutStockOrder>>>() {
                        }.getType()).setCallback(new ObjectCallback<BsResult<FpoPagedResponse<OutStockOrder>>>() {
                    @Override
                    public void onResult(BsResult<FpoPagedResponse<OutStockOrder>> result) {
                        if (result.success()) {
                            final List<OutStockOrder> dt = result.val.dt;
                            // An item count of zero means this is the first page of a fresh load,
                            // so the header span, the two-column header and the total are set only
                            // then.
                            if (request.getItemCount() == 0) {
                                ((FpoByDeliveryDanAdapter) adapter).setHeaderSpan(result.val.sumInDeliveryDan());
                                request.setHeader(new Tablizable() {
                                    @Override
                                    public String getColumn1() {
                                        return OutStockOrder.headerLeftText();
                                    }

                                    @Override
                                    public String getColumn2() {
                                        return OutStockOrder.headerRightText();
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
                                // Stores the total that the response's page info reports;
                                // isPageFull below compares the loaded items against it.
                                request.setPageSize(result.val.page.total());
                            }

                            if (!DataUtil.isListEmpty(dt)) {
                                // Rows go in twice: one by one as items and then as a block of
                                // data, because onRequestFinished counts with getData and reads
                                // the single row through getItems.
                                for (int i = 0; i < dt.size(); i++) {
                                    OutStockOrder entity = dt.get(i);
                                    request.addItem(entity);
                                }
                                request.addData(dt);
                                request.nextPage();
                                // Once the total is reached, load-more is ended so the list stops
                                // asking for pages; otherwise this load is marked complete and
                                // load-more stays available.
                                if (request.isPageFull()) {
                                    adapter.loadMoreEnd();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.loadMoreComplete();
                                    adapter.setEnableLoadMore(!request.isPageFull());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page also ends load-more, which keeps a short or empty
                                // result from polling forever.
                                adapter.loadMoreEnd();
                            }
                        }

                        // Runs even when the result is not a success, so a failed response still
                        // clears loading and any pending switch.
                        request.setLoading(false);
                        onRequestFinished(request);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Falls back to a fixed message when no throwable is given. Unlike
                        // onResult, this path clears the pending flag directly and never calls
                        // onRequestFinished.
                        showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                        request.setLoading(false);
                        setPendingFlag(false);
                    }
                }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // Sets up the request without the reset option; reloadData later calls setup again with it
        // on.
        pageRequest.setup(getContext(), false);
        // Rows are handled by onItemClick below.
        adapter.setOnItemClickListener(this);
    }

    public void reloadData() {
        // An adapter still null means bindData has not run yet, so pageRequest does not exist and
        // there is nothing to reload.
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        // Clears the header span from the last result, so the next first page computes a new sum.
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((FpoByDeliveryDanAdapter) adapter).setHeaderSpan(null);
            }
        });
    }

    public void queryByDeliveryDan(String deliveryDan) {
        // Builds a map with the scanned value and two fixed entries and passes it to
        // loadScanResult.
        loadScanResult(MapWrapper.create().put(StringFogRuntime.b(new byte[]{})
                , deliveryDan).put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries());
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public void onRefresh(HashMap<String, String> extras) {
        reloadData();
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public void initViews(View view) {
        rootLayout = view.findViewById(R.id.layout_full);
        queryLayout = view.findViewById(R.id.llQuery);
        dateLayout = view.findViewById(R.id.llDate);
        startDateView = view.findViewById(R.id.tvDateStart);
        endDateView = view.findViewById(R.id.tvDateEnd);
        clientView = view.findViewById(R.id.tvClient);
        searchLayout = view.findViewById(R.id.llSearch);
        searchInput = view.findViewById(R.id.et);
        queryButton = view.findViewById(R.id.btn_query);
        headerLayout = view.findViewById(R.id.llHeader);
        contentLayout = view.findViewById(R.id.content_main);
        recyclerView = view.findViewById(R.id.rcv);
        factoryView = view.findViewById(R.id.tvFactory);
        // A value that arrived before the views existed is put into the search box now and marked
        // pending, so the next load runs through onRequestFinished.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchInput.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent result) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Code 6 comes back from the client picker that onViewClick opens. An empty name clears
        // the client filter, so the next query sends a null clientName.
        if (requestCode == 6) {
            String clientName = result.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String id = result.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(clientName)) {
                clientView.setText(clientName);
                clientId = id;
                this.clientName = clientName;
            } else {
                clientView.setText("");
                this.clientId = null;
                this.clientName = null;
            }
        } else if (requestCode == 20) {
            String factoryName = result.getStringExtra(StringFogRuntime.b(new byte[]{}));
            this.factoryId = result.getStringExtra(StringFogRuntime.b(new byte[]{}));
            this.factoryName = factoryName;
            factoryView.setText(factoryName);
        } else if (requestCode == 11) {
            if (result != null) {
                String scanValue = result.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(scanValue)) {
                    queryByDeliveryDan(scanValue);
                } else {
                    showError(StringFogRuntime.b(new byte[]{}));
                }
            }
        } else if (requestCode == 10) {
            pageRequest.refresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // Adapters that draw a click background record the tapped position and are redrawn to show
        // it.
        if (baseAdapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) baseAdapter).setClickPosition(position);
            baseAdapter.notifyDataSetChanged();
        }
        new BottomMenuDialog.BottomMenuBuilder();
        Object item = baseAdapter.getData().get(position);
        // Only OutStockOrder rows open the detail route, which receives a fixed extra and the
        // order's outStockNo.
        if (item instanceof OutStockOrder) {
            OutStockOrder order = (OutStockOrder) item;
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), order.outStockNo)
                    .navigation(getActivity());
        }
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void bindData(View view) {
        adapter = new FpoByDeliveryDanAdapter(null);
        // The start date defaults to the start of the current day (offset 0) and the end date to
        // the start of tomorrow, so the first query covers today.
        long start = DateUtils2.getDayStartOffset(0);
        long now = DateUtils2.getTomorrowStart();
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(start, startDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The end-date picker is bound with a span of 365 days (ONE_DAY_MILLIS times 365).
        endDatePicker = DateUtils2.bindPickerToView(now, endDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        // Must run after the adapter exists and before reloadData, which reads pageRequest.
        initRequest();
        setClickListeners(view, new int[]{R.id.tvFactory, R.id.tvClient, R.id.btn_query});
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // The factory view is shown (0, View.VISIBLE) when this check returns true and
                // removed (8, View.GONE) otherwise; the factory list is loaded only in the first
                // case.
                boolean isSwitchOn = ConfigMaster.getInstance().isSwitchOff();
                FpoByDeliveryDanFagment.this.factoryView.setVisibility(isSwitchOn ? 0 : 8);
                if (isSwitchOn) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            FpoByDeliveryDanFagment.this.factoryList.clear();
                            ArrayList<StringIdTag> list = ConfigMaster.getInstance().getTagList();
                            // With no factory name yet and exactly one tag, that tag is chosen and
                            // its click listener removed, since there is nothing else to pick.
                            // With several tags the field stays empty until the user picks one,
                            // and a name that is already set is only shown.
                            if (TextUtils.isEmpty(FpoByDeliveryDanFagment.this.factoryName)) {
                                if (list.size() == 1) {
                                    FpoByDeliveryDanFagment.this.factoryView.setText(list.get(0).name);
                                    FpoByDeliveryDanFagment.this.factoryName = list.get(0).name;
                                    FpoByDeliveryDanFagment.this.factoryId = list.get(0).idString;
                                    FpoByDeliveryDanFagment.this.factoryView.setOnClickListener(null);
                                }
                            } else {
                                FpoByDeliveryDanFagment.this.factoryView.setText(FpoByDeliveryDanFagment.this.factoryName);
                            }
                            FpoByDeliveryDanFagment.this.factoryList.addAll(list);
                        }
                    });
                }
            }
        });

        // Starts the first load at once, without waiting for the config callbacks, so it may run
        // before a factory is chosen automatically.
        reloadData();
    }

    @Override
    public void refreshWithNewRequest(Map extras, boolean refresh, Handler delayHandler) {
        // This is called before bindData has built the request, so there may be nothing to refresh
        // yet.
        if (pageRequest == null) {
            return;
        }
        // The extras, refresh flag and delay handler are ignored, and the current request is
        // refreshed.
        pageRequest.refresh();
    }

    @Override
    public void onViewClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tvFactory) {
            // Opens the factory picker with the current factoryId, the cached factoryList and a
            // fixed int, and expects its answer under code 20 in onActivityResult.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                    .withInt(StringFogRuntime.b(new byte[]{}), 4)
                    .navigation(getActivity(), 20);
        } else if (viewId == R.id.tvClient) {
            // Opens the client picker with the current clientId (empty when none is set) and the
            // client view's trimmed hint, and expects its answer under code 6.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withString(StringFogRuntime.b(new byte[]{}), clientId != null ? clientId : "")
                    .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 6);
        } else if (viewId == R.id.btn_query) {
            // The query button reloads from page one with whatever filters the views and fields
            // hold now.
            reloadData();
        }
    }
}
