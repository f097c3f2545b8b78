/*
 * Shows a paged list of fabric stock records filtered by a date range, a fabric, a fabric factory,
 * an optional multi-factory filter and search text. initViews finds the views and fills labels
 * from injected values; bindData then builds the adapter, date pickers and paging request,
 * registers clicks and loads the first page. Each page request reads the filter views and fields
 * at send time. The pickers opened from onViewClick return through onActivityResult under request
 * codes 7, 6 and 20, which rewrite those fields for the next query. loadTab and onPageResult share
 * a pending-switch flag from the base class.
 */
package com.weltalia.cloth.ui.home.flow.fabricStock.fragment;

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
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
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
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricstock.FabricInputRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.fabricStock.adapter.FStockListAdapter;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.PickerQueryMapper;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.util.DraggableFAB.MapWrapper;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The route path registers this fragment with the router, and the companion $$ARouter$$Autowired
 * class fills the annotated fields from the arguments bundle.
 */
@Route(path = "/home/sub/fabricstock/inventorycount/")
public class FStockIvtCountFagment extends BaseScanFragment
        implements UIRefresh, SubpageInteractive, BaseQuickAdapter.OnItemClickListener {
    /**
     * Chooses the header column texts and the adapter's default index; it stays 0 when no argument
     * supplies it.
     */
    @Autowired
    public int stockType;
    @Autowired
    public String fabricCode;
    @Autowired
    public String fabricName;
    /**
     * Fabric factory sent with every page request; replaced by picker results under request codes
     * 7 and 6.
     */
    @Autowired
    public String factoryId;
    @Autowired
    public String factoryName;
    /**
     * Display text of the multi-factory filter; if still empty when config loads and exactly one
     * tag exists, it takes that tag's name.
     */
    @Autowired
    public String factoryLabel = "";
    /**
     * Joined ids of the chosen factories; loadPage sends it only when ConfigMaster.isSwitchOff()
     * is true and an empty string otherwise.
     */
    @Autowired
    public String factoryIdFilter = "";

    /**
     * Tags from ConfigMaster handed to the multi-factory picker; cleared and refilled each time
     * the config callback runs.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    /**
     * Stays null until bindData calls setupPageRequest, which is why refreshWithNewRequest checks
     * it.
     */
    public PageLizeRequest pageRequest;
    public LinearLayout layoutFull;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView startDateText;
    public TextView endDateText;
    public TextView fabricFactoryText;
    public LinearLayout searchLayout;
    public TextView fabricText;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public TextView factoryText;

    /**
     * Pickers bound to the start and end date texts; the texts they write are what loadPage sends.
     */
    public TimePickerDialog startPicker;
    public TimePickerDialog endPicker;

    /**
     * Puts the text in the search box and marks a switch as pending, then fires the query button's
     * click listener registered in bindData. That listener refreshes the list, and onPageResult
     * clears the flag when the page comes back.
     */
    @Override
    public void loadTab(String content) {
        searchEdit.setText(content);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Runs after every page result, whatever its status. With a pending switch and exactly one
     * record, that record goes to discard. With 0 or 2+ records nothing is discarded. Either way
     * the pending value and flag are reset, so the check applies to one query only.
     */
    public void onPageResult(PageLizeRequest request) {
        if (isSwitchPending()) {
            if (request.getData().size() == 1) {
               discard(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Needs adapter, headerLayout and recyclerView to exist, so bindData creates the adapter and
     * initViews must already have run. setup is called here with false; refreshList calls it again
     * with true.
     */
    public void setupPageRequest() {
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {
            }

            @Override
            public void loadPage(boolean isRefresh, final PageLizeRequest request) {
                // Builds one page request from the current start and end date texts, fabricCode,
                // factoryId, the factory filter (blank unless the switch check passes) and the
                // trimmed search text. Page size comes from Constans.pageSize and the page index
                // from the paging request. Picker changes therefore take effect on the next page
                // or refresh, not at once.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}),
                                startDateText.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}),
                                endDateText.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), fabricCode)
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}),
                                ConfigMaster.getInstance().isSwitchOff() ? factoryIdFilter : "")
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(FStockIvtCountFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<FabricInputRecord>>>() {
                                }.getType()
                        )
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<FabricInputRecord>>>() {
                            @Override
                            public void onResult(final BsResult<PageLizeDataWithFinishedProductTotal<FabricInputRecord>> results) {
                                // On a failure status nothing is added, but loading is still
                                // cleared and onPageResult still runs below.
                                if (results.success()) {
                                    ArrayList<FabricInputRecord> data = results.val.dt;
                                    // An item count of zero marks the first page after a reset.
                                    // Only then are the adapter header text, the header columns
                                    // and the server total set, so later pages do not overwrite
                                    // them.
                                    if (request.getItemCount() == 0) {
                                        ((FStockListAdapter) adapter).setHeaderText(results.val.page.getFStockCount());
                                        // Header row of item type 0 whose two column texts depend
                                        // on stockType; columns 3 and 4 are left null.
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

                                            @Override
                                            public String getColumn1() {
                                                return FabricInputRecord.getHeaderLeftText(stockType);
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return FabricInputRecord.getHeaderRightText(stockType);
                                            }

                                            @Override
                                            public String getColumn3() {
                                                return null;
                                            }

                                            @Override
                                            public String getColumn4() {
                                                return null;
                                            }
                                        });
                                        // Stores the server's total count on the paging request.
                                        request.setPageSize(results.val.page.total());
                                    }
                                    // Each record is added as an item and the whole list as data,
                                    // then the page index moves on. An empty or null list skips
                                    // all of this and ends load-more.
                                    if (!DataUtil.isListEmpty(data)) {
                                        for (int i = 0; i < data.size(); i++) {
                                            FabricInputRecord item = data.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(data);
                                        request.nextPage();
                                        // When the request reports full, load-more ends. Otherwise
                                        // load-more completes and is re-enabled; isPageFull is
                                        // false in that branch, so setEnableLoadMore always
                                        // receives true.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Cleared on every result path, success or not, so another page
                                // can be requested.
                                request.setLoading(false);
                                onPageResult(request);
                            }

                            @Override
                            public void onError(Throwable error) {
                                // A null error falls back to a fixed message. The pending flag is
                                // cleared here because onPageResult is not called on errors.
                                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        pageRequest.setup(getContext(), false);
        // Row taps go to onItemClick in this fragment.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Does nothing before bindData has created the adapter. Otherwise it re-runs setup with true,
     * refreshes the paging request and, through refreshThen, clears the adapter's header text.
     */
    public void refreshList() {
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((FStockListAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * The params map is ignored; any refresh request simply reloads from the first page.
     */
    @Override
    public void onRefresh(HashMap<String, String> params) {
        refreshList();
    }

    /**
     * Used for scan results under request code 11. It passes the code together with two fixed
     * entries as a map to the base class's loadScanResult.
     */
    public void queryByCode(String code) {
        loadScanResult(MapWrapper.create()
                .put(StringFogRuntime.b(new byte[]{}), code)
                .put(StringFogRuntime.b(new byte[]{}),
                        StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .getEntries()
        );
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }


    private void discard(Object obj) {
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * Looks up every view used later, then shows injected names only when they are non-empty, so
     * blank arguments keep the layout's own text. It must run before bindData, which uses these
     * views.
     */
    @Override
    public void initViews(View contentView) {
        layoutFull = (LinearLayout) contentView.findViewById(R.id.layout_full);
        queryLayout = (LinearLayout) contentView.findViewById(R.id.llQuery);
        dateLayout = (LinearLayout) contentView.findViewById(R.id.llDate);
        startDateText = (TextView) contentView.findViewById(R.id.tvDateStart);
        endDateText = (TextView) contentView.findViewById(R.id.tvDateEnd);
        fabricFactoryText = (TextView) contentView.findViewById(R.id.tvFabricFactory);
        searchLayout = (LinearLayout) contentView.findViewById(R.id.llSearch);
        fabricText = (TextView) contentView.findViewById(R.id.tvFabric);
        searchEdit = (EditText) contentView.findViewById(R.id.et);
        queryButton = (Button) contentView.findViewById(R.id.btn_query);
        headerLayout = (FrameLayout) contentView.findViewById(R.id.llHeader);
        contentLayout = (CoordinatorLayout) contentView.findViewById(R.id.content_main);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rcv);
        factoryText = contentView.findViewById(R.id.tvFactory);
        if (!TextUtils.isEmpty(fabricName)) {
            fabricText.setText(fabricName);
        }
        if (!TextUtils.isEmpty(factoryName)) {
            fabricFactoryText.setText(factoryName);
        }
        if (!TextUtils.isEmpty(factoryLabel)) {
            factoryText.setText(factoryLabel);
        }
    }


    /**
     * Handles only RESULT_OK. Most branches just update fields and labels that the next page
     * request reads; code 10 reloads at once, and code 11 hands a scan to queryByCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Fabric picker result. It replaces the factory only when the returned factory id is
            // non-empty; otherwise the old factoryId stays and the factory label is rewritten from
            // the existing factoryName.
            if (requestCode == 7) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String fName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String fId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(fId)) {
                    factoryId = fId;
                    factoryName = fName;
                }
                fabricCode = code;
                fabricName = name;
                fabricText.setText(name);
                fabricFactoryText.setText(factoryName);
                return;
            } else if (requestCode == 6) {
                String selectedName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(selectedName)) {
                    fabricFactoryText.setText(selectedName);
                    factoryId = id;
                    factoryName = selectedName;
                } else {
                    fabricFactoryText.setText("");
                    factoryId = null;
                    factoryName = null;
                }
                fabricFactoryText.setText(factoryName);
                fabricCode = "";
                fabricName = "";
                fabricText.setText("");
            } else if (requestCode == 11) {
                if (null != data) {
                    String result = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(result)) {
                        showError(StringFogRuntime.b(new byte[]{}));
                        return;
                    }
                    queryByCode(result);
                    return;
                }
            } else if (requestCode == 10) {
                pageRequest.refresh();
            } else if (requestCode == 20) {
                SerializationService serial = ARouter.getInstance().navigation(SerializationService.class);
                String data_str = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(data_str)) {
                    ArrayList<StringIdTag> list = serial.parseObject(data_str, new TypeWrapper<ArrayList<StringIdTag>>() {}.getType());
                    if (null == list) list = new ArrayList<>();
                    // The joined ids become the filter sent by loadPage, and the joined names
                    // become the label shown on factoryText.
                    factoryIdFilter = DataUtil.joinIdStrings(list, StringFogRuntime.b(new byte[]{}));
                    factoryLabel = DataUtil.joinNameFields(list, StringFogRuntime.b(new byte[]{}));
                    factoryText.setText(factoryLabel);
                }
            }
        }
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Marks the tapped position when the adapter supports click highlighting, then redraws all
     * rows.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        new BottomMenuDialog.BottomMenuBuilder();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent container.
        return inflater.inflate(R.layout.frg_fstock_details, null);
    }

    /**
     * Order matters here. The adapter is built before setupPageRequest, and the date pickers are
     * bound before the first load so their texts exist when loadPage reads them. The start picker
     * begins at now and the end picker at the start of tomorrow.
     */
    @Override
    public void bindData(View contentView) {
        adapter = new FStockListAdapter(null);
        ((FStockListAdapter) adapter).setDefaultIndex(stockType);
        long startTime = DateUtils2.now();
        long endTime = DateUtils2.getTomorrowStart();
        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);
        startPicker = DateUtils2.showPicker(startTime, startDateText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endPicker = DateUtils2.bindPickerToView(endTime, endDateText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        setupPageRequest();
        setClickListeners(contentView, new int[]{
                R.id.tvFactory,
                R.id.tvFabricFactory,
                R.id.tvFabric,
                R.id.btn_query
        });
        // Runs once config is loaded. It shows the factory filter view only when isSwitchOff() is
        // true, the same check that decides whether loadPage sends factoryIdFilter.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean show = ConfigMaster.getInstance().isSwitchOff();
                factoryText.setVisibility(show ? View.VISIBLE : View.GONE);
                if (show) {
                    // With no label yet and exactly one tag, that tag becomes the label and
                    // filter, and its click listener is removed. With 0 or 2+ tags the label stays
                    // empty. An existing label is shown as is.
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            ArrayList<StringIdTag> list = ConfigMaster.getInstance().getTagList();
                            if (TextUtils.isEmpty(factoryLabel)) {
                                // A single available factory is preselected and can no longer be changed
                                if (list.size() == 1) {
                                    factoryText.setText(list.get(0).name);
                                    factoryLabel = list.get(0).name;
                                    factoryIdFilter = list.get(0).idString;
                                    factoryText.setOnClickListener(null);
                                }
                            } else {
                                factoryText.setText(factoryLabel);
                            }
                            factoryList.addAll(list);
                        }
                    });
                }


            }
        });
        // The first load does not wait for config, so it may be sent before a single-factory
        // preset is applied.
        refreshList();
    }

    /**
     * Ignores its arguments and reloads the current filters; it is a no-op before bindData.
     */
    @Override
    public void refreshWithNewRequest(Map extraData, boolean justOnce, Handler handler) {
        if (pageRequest == null) return;
        pageRequest.refresh();
    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        // The query button reloads from the first page with whatever filters are currently set.
        if (id == R.id.btn_query) {
            refreshList();
        } else if (id == R.id.tvFabric) {
            // Opens the fabric picker with the current fabricCode and the current factoryId
            // wrapped as JSON by PickerQueryMapper; the choice returns under request code 7.
            String selected = PickerQueryMapper.create().put(StringFogRuntime.b(new byte[]{}), factoryId).toJson();
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), fabricCode)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), selected)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 7);
        } else if (id == R.id.tvFabricFactory) {
            // Opens the factory picker with the current factoryId; the choice returns under
            // request code 6.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true).withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 6);
        } else if (id == R.id.tvFactory) {
            // Opens the multi-factory picker with the current filter ids and factoryList; the
            // selection returns under request code 20.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), factoryIdFilter)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                    .withInt(StringFogRuntime.b(new byte[]{}), 4)
                    .navigation(getActivity(), 20);
        }
    }
}
