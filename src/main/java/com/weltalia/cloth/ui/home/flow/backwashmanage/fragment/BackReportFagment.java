/*
 * Shows a paged report of back-wash items, filtered by date range, style, factory, wash factory
 * and search text. bindData relies on the views that initViews looked up; it builds the adapter,
 * date pickers and the PageLizeRequest, then calls refreshList to start paging. For each page,
 * loadPage reads the current filter fields and appends the results until the request reports full.
 * Picker screens opened from onViewClick return through onActivityResult by request code and
 * update the filter fields and labels; the query button re-runs the search. Tapping a row opens a
 * bottom menu of follow-up screens for that item, and a pending search value set through loadTab
 * or initViews is cleared once the next page loads.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage.fragment;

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
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.BackWashItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.backwashmanage.adapter.BackWashManageAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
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
import java.util.Map;

/**
 * @Description: 返洗报表
 */
@Route(path = "/home/sub/backwashmanage/backreport/")
public class BackReportFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    // statu bar/////////////////////////////////////////////////////////////////////////
    @Override
    public CellTitleBar getTitleBar() {
        // Returns null, so this fragment supplies no CellTitleBar of its own.
        return null;
    }

    /**
     * Looks up every view that bindData, loadPage and the click handlers use. If the inherited
     * pendingValue was set before the views existed, it goes into the search box and the pending
     * flag is raised, so onPageLoaded clears it after the next load.
     */
    @Override
    public void initViews(View v) {
        fullLayout = v.findViewById(R.id.layout_full);
        queryLayout = v.findViewById(R.id.llQuery);
        dateLayout = v.findViewById(R.id.llDate);
        dateStartView = v.findViewById(R.id.tvDateStart);
        dateEndView = v.findViewById(R.id.tvDateEnd);
        searchLayout = v.findViewById(R.id.llSearch);
        styleView = v.findViewById(R.id.tvStyle);
        searchEdit = v.findViewById(R.id.et);
        queryButton = v.findViewById(R.id.btn_query);
        headerLayout = v.findViewById(R.id.llHeader);
        contentLayout = v.findViewById(R.id.content_main);
        recyclerView = v.findViewById(R.id.rcv);
        factoryView = v.findViewById(R.id.tvFactory);
        washFactoryView = v.findViewById(R.id.tvWashFactory);
        if (pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }

        DraggableButtonConfig.create(contentLayout);
    }

    // field/////////////////////////////////////////////////////////////////////////
    public LinearLayout fullLayout, queryLayout, dateLayout, searchLayout;
    public TextView dateStartView, dateEndView, styleView, factoryView, washFactoryView;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    /**
     * Created in bindData and bound to the start and end labels, whose text loadPage sends as the
     * date range.
     */
    public TimePickerDialog startDatePicker, endDatePicker;

    /**
     * Drives paging for adapter and recyclerView. It is created in initPageLize, so
     * refreshWithNewRequest does nothing until bindData has run.
     */
    public PageLizeRequest pageRequest;
    public BaseQuickAdapter adapter;

    /**
     * styleCode and styleName come from the style picker (request 7); styleIds and styleExtra come
     * from its multi-select result or from the number picker (request 8). Only styleName and
     * styleIds are sent with each page request.
     */
    public String styleCode, styleName, styleExtra, styleIds;

    /**
     * Filled from the route arguments by the autowired injector. It is passed to the adapter and
     * selects the header's right column text and the sum shown as header text.
     */
    @Autowired
    public  int defaultIndex;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        return inflater.inflate(R.layout.frg_pack_backreport, null);
    }

    @Override
    public void bindData(View contentView) {

        // The adapter starts with no data and must exist before initPageLize, which builds the
        // page request around it.
        adapter = new BackWashManageAdapter(null);
        ((BackWashManageAdapter) adapter).setDefaultIndex(defaultIndex);
        long current = DateUtils2.now();
        long end = DateUtils2.getTomorrowStart();
        dateStartView.setHint(R.string.starttime);
        dateEndView.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(current, dateStartView, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The L suffix makes ONE_DAY_MILLIS * 365L a long multiplication; if ONE_DAY_MILLIS is one
        // day in milliseconds, the product is 31,536,000,000, which would overflow an int.
        endDatePicker = DateUtils2.bindPickerToView(end, dateEndView, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        initPageLize();

        // Clicks on these four views are routed to onViewClick.
        setClickListeners(contentView, new int[]{R.id.tvFactory, R.id.tvWashFactory, R.id.tvStyle, R.id.btn_query});
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // When isSwitchOff is true, the factory label is shown and the tag list is loaded.
                // Otherwise the label is hidden, factoryList stays empty and factoryId keeps its
                // injected value.
                boolean isOff = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(isOff ? View.VISIBLE : View.GONE);
                if (!isOff) {
                    return;
                }
                ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first keeps factoryList free of duplicates if this callback
                        // runs more than once.
                        factoryList.clear();
                        ArrayList<StringIdTag> tags = ConfigMaster.getInstance().getTagList();
                        // An injected factoryName wins and is only displayed. With no name and
                        // several tags, nothing is preselected and the user picks through request
                        // 20.
                        if (TextUtils.isEmpty(factoryName)) {
                            if (tags.size() == 1) {
                                // 只有一个工厂时直接选中，不能点击
                                factoryView.setText(tags.get(0).name);
                                factoryName = tags.get(0).name;
                                factoryId = tags.get(0).idString;
                                factoryView.setOnClickListener(null);
                            }
                        } else {
                            factoryView.setText(factoryName);
                        }
                        factoryList.addAll(tags);
                    }
                });
            }
        });
        // Runs straight away, without waiting for the config callbacks, so the first query can go
        // out before a single-tag factory is preselected.
        refreshList();
    }

    /**
     * Binds headerLayout, adapter and recyclerView to a new PageLizeRequest whose loadPage
     * callback fetches one page per call. The reset argument is not read; paging state lives in
     * pageRequest itself.
     */
    public void initPageLize() {
        pageRequest = new PageLizeRequest(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean reset, PageLizeRequest pageRequest) {

                // Every body value is read when the page is requested, so a changed filter label
                // only affects the next load, not rows already shown. Page size comes from
                // Constans.pageSize and the page number from pageRequest.getPageIndex().
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), dateStartView.getText().toString())
                        .putBody(StringFogRuntime.decode(new byte[]{}), dateEndView.getText().toString())
                        .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), styleIds)
                        .putBody(StringFogRuntime.decode(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), washFactoryId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}), pageRequest.getPageIndex())
                        .setLifecycleOwner(BackReportFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<BackWashItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<BackWashItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<BackWashItem>> result) {
                                // A failed result adds nothing, but still falls through to clear
                                // the loading flag and call onPageLoaded.
                                if (result.success()) {
                                    PageLizeDataWithFinishedProductTotal<BackWashItem> dataHasTotal = result.val;
                                    ArrayList<BackWashItem> itemList = dataHasTotal.dt;
                                    // An item count of zero marks the first page after a reset.
                                    // Only then is the header sum set from the totals for
                                    // defaultIndex, the column header installed, and the server's
                                    // total passed to setPageSize.
                                    if (pageRequest.getItemCount() == 0) {
                                        //load first page
                                        ((BackWashManageAdapter) adapter).setHeaderText(dataHasTotal.sumInWashBack(defaultIndex));
                                        // A two-column header: the left text is fixed and the
                                        // right text depends on defaultIndex. Columns 3 and 4 are
                                        // null and the item type is 0.
                                        pageRequest.setHeader(new Tablizable() {

                                            @Override
                                            public String getColumn1() {
                                                return BackWashItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return BackWashItem.headerRightText(defaultIndex);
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
                                        pageRequest.setPageSize(dataHasTotal.page.total());
                                    }
                                    if (!DataUtil.isListEmpty(itemList)) {
                                        // add page data
                                        for (int m = 0; m < itemList.size(); m++) {
                                            BackWashItem item = itemList.get(m);
                                            pageRequest.addItem(item);
                                        }
                                        pageRequest.addData(itemList);
                                        pageRequest.nextPage();
                                        // Once isPageFull is true, load-more is ended. In the else
                                        // branch isPageFull is false, so setEnableLoadMore always
                                        // receives true there.
                                        if (pageRequest.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pageRequest.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {//load empty
                                        // An empty page ends load-more without advancing the page
                                        // index.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Runs for both successful and failed results, so a new load can
                                // start and any pending search is resolved.
                                pageRequest.setLoading(false);
                                BackReportFagment.this.onPageLoaded(pageRequest);
                            }

                            // On a transport error the loading and pending flags are cleared, but
                            // onPageLoaded is not called, so pendingValue keeps its value.
                            @Override
                            public void onError(Throwable error) {
                                // Falls back to a fixed message when no Throwable is given.
                                showMessage(error != null ? error.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                pageRequest.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }


            // Nothing to do here; refreshList clears the header text through the callback it
            // passes to refreshThen.
            @Override
            public void onReset(PageLizeRequest pageRequest) {
            }
        },
                adapter, recyclerView);
        // First setup uses false; refreshList calls setup again with true before each refresh.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Returns early before bindData has created the adapter. Otherwise it sets the request up
     * again and refreshes with the current filters, passing a callback that clears the adapter's
     * header text.
     */
    public void refreshList() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((BackWashManageAdapter) adapter).setHeaderText(null);
            }
        });
    }

    /**
     * Builds a three-entry map from the scanned code plus two fixed entries, and hands it to the
     * inherited loadScanResult. The code arrives through request 11.
     */
    public void queryByScanCode(String code) {
        Map<String, String> param = MapWrapper.create()
                .put(StringFogRuntime.decode(new byte[]{}), code)
                .put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .getEntries();
        loadScanResult(param);
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    private void consume(Object value) {

    }

    @Override
    public void onRefresh(HashMap<String, String> params) {
        refreshList();
    }

    @Override
    public void refreshWithNewRequest(Map map, boolean reset, Handler handler) {
        PageLizeRequest request = pageRequest;
        if (request == null) {
            return;
        }
        request.refresh();
    }

    @Override
    public void loadTab(String name) {
        searchEdit.setText(name);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Acts only while a switch is pending. Exactly one loaded item is passed to consume; for any
     * count, e.g. 0 or 3, pendingValue is cleared and the flag dropped.
     */
    public void onPageLoaded(PageLizeRequest request) {
        if (isSwitchPending()) {
            if (request.getItems().size() == 1) {
                consume(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Filled by the config callback in bindData and handed to the factory picker as an object
     * extra.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();
    /**
     * washFactoryId is sent with every page request. Request 6 sets it, or sets it to null when
     * the picker returns an empty name.
     */
    public String washFactoryName = "", washFactoryId = "";

    /**
     * Injected from the route arguments; factoryId is sent with every page request, and
     * factoryName, when non-empty, suppresses single-tag preselection.
     */
    @Autowired
    public String factoryName = "", factoryId = "";

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvFactory:
                // The factory picker receives the current factoryId, factoryList and the number 4,
                // and returns under request 20.
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                        .withObject(StringFogRuntime.decode(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.tvStyle:
                // Opens the style picker with the current styleCode; the result returns under
                // request 7.
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), styleCode)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            case R.id.btn_query:
                refreshList();
                break;
            case R.id.tvWashFactory:
                // Opens the wash-factory picker with the current washFactoryId; the result returns
                // under request 6.
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), washFactoryId)
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK is handled, so a cancelled picker leaves all filters unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Request 7 stores the chosen name and code. If the boolean extra is true, ids and
            // extra are taken from the same result and the label joins name and ids. Otherwise ids
            // and extra are cleared, and a non-empty code opens the number picker under request 8.
            if (requestCode == 7) {//select style
                String scc = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleCode = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleName = scc;
                styleView.setText(styleName);
                if (data.getBooleanExtra(StringFogRuntime.decode(new byte[]{}), false)) {
                    String styleIds = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    styleExtra = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    this.styleIds = styleIds;
                    styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, styleIds));
                } else {
                    styleExtra = "";
                    // Here styleIds is the field, because the local variable of the same name
                    // exists only inside the if block.
                    styleIds = "";
                    // 单选
                    if (!TextUtils.isEmpty(styleCode)) {
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), styleExtra)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                // select style Numbers
                String styleIds = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleExtra = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                this.styleIds = styleIds;
                if (TextUtils.isEmpty(this.styleIds)) {
                    styleCode = "";
                    styleName = "";
                }
                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, styleIds));
            } else if (requestCode == 6) {//select wash Factory
                String factName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                // An empty name clears the wash-factory filter; the null id and name are then sent
                // as-is in page requests.
                if (!TextUtils.isEmpty(factName)) {
                    washFactoryView.setText(factName);
                    this.washFactoryId = factoryId;
                    this.washFactoryName = factName;
                } else {
                    washFactoryView.setText("");
                    this.washFactoryId = null;
                    this.washFactoryName = null;
                }
            } else if (requestCode == 20) {//select factory
                // Request 20 overwrites both factory fields from the picker, even when the picker
                // returns empty values.
                String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                factoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                factoryName = name;
                factoryView.setText(factoryName);
            }else if (requestCode == 11 && data != null) {
                String code = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (TextUtils.isEmpty(code)) {
                    showError(StringFogRuntime.decode(new byte[]{}));
                    return;
                }
                queryByScanCode(code);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        // position indexes the adapter's data list directly.
        Object item = adapter.getData().get(position);
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        if (item instanceof BackWashItem) {
            BackWashItem washItem = (BackWashItem) item;
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build(StringFogRuntime.decode(new byte[]{}))
                                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                    .withString(StringFogRuntime.decode(new byte[]{}), washItem.id + "")
                                    .navigation(getActivity());
                        }
                    }
            );
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build(StringFogRuntime.decode(new byte[]{}))
                                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                    .withString(StringFogRuntime.decode(new byte[]{}), washItem.id + "")
                                    .withString(StringFogRuntime.decode(new byte[]{}), washItem.cutNo)
                                    .navigation(getActivity());
                        }
                    }
            );

            // The third entry appears only for a positive responsibleQty. For example, 0 gives two
            // entries plus the closing one, and 3 gives three plus the closing one. Request 10 has
            // no branch in onActivityResult, so nothing here acts on its result.
            if (washItem.responsibleQty > 0){
                builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance()
                                .build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(washItem.id))
                                .withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(washItem.cutId))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                .navigation(getActivity(), 10);
                    }
                });
            }
            // A final entry with no click listener.
            builder.addItem(StringFogRuntime.decode(new byte[]{}), null).build();
            // The dialog is shown through the parent fragment manager, the same one the date
            // pickers use.
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }
}
