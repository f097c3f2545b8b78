/*
 * Builds an employee submission report screen with three tabs that share one header layout and one
 * RecyclerView. Tab 0 lists by style, tab 1 by date and tab 2 by craft, and each tab has its own
 * PagedListController, adapter and backend method. A filter row supplies the request parameters: a
 * date-type radio group switching between a start/end range and a single year-month, a client
 * chosen in a picker activity, and a task-number text. Each page load reads these widgets at
 * request time. applyTab binds the current tab's controller to the shared views and refreshes it,
 * so the views must be bound and all three controllers built before it first runs at the end of
 * initData.
 */
package com.weltalia.cloth.ui.home.employeesubmitreport;

import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import app.common.LogUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.list.PagedListController;

import app.callback.Callback2;
import com.weltalia.cloth.ui.home.salary.managerpieceprocess.adapter.OnCompleteClick;
import app.loader.PageLoadListener;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.SingleClickControl;
import webservice.ServiceConfig;
import com.alibaba.android.arouter.launcher.ARouter;
import request.RequestParamListener;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.weltalia.cloth.entity.EmpSubmitReportByDateLizeData;
import com.weltalia.cloth.entity.PageLizeDataWithSumInfo;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.empsubmit.EmpSubmitByCraft;
import com.weltalia.cloth.entity.empsubmit.EmpSubmitByDate;
import com.weltalia.cloth.entity.empsubmit.EmpSubmitByStyle;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.employeesubmitreport.adapter.NewEmpSubmitByCraftListAdapter;
import com.weltalia.cloth.ui.home.employeesubmitreport.adapter.NewEmpSubmitByDateListAdapter;
import com.weltalia.cloth.ui.home.employeesubmitreport.adapter.NewEmpSubmitByStyleListAdapter;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.sevenheaven.segmentcontrol.SegmentControl;

import java.util.ArrayList;

/**
 * Registered with ARouter under this path, so other screens open it by path rather than by class.
 */
@Route(path = "/home/sub/employeesubmitreport/")
public class EmployeeSubmitReport extends ArouterActivity implements RequestParamListener, OnCompleteClick {

    /**
     * Selected tab: 0 style, 1 date, anything else craft (see applyTab). initData finishes by
     * setting it to 1, so the date tab is what opens first.
     */
    public int tabIndex = 0;
    /**
     * Set only from the client picker result (request code 6). A null value means no client
     * filter, and requests then send an empty clientName.
     */
    public String clientGuid;
    public String clientName;

    public TextView clientNameText;
    public TextView styleText;
    public TextView dateStartText;
    public TextView endDateText;
    public TextView simpleDateText;

    public EditText taskNoEdit;
    public Button queryButton;
    public Button nextButton;
    public RecyclerView recyclerView;
    public SegmentControl segmentControl;

    public RadioGroup dateTypeGroup;
    public LinearLayout dateLayout;
    public LinearLayout queryLayout;

    public TimePickerDialog endDatePicker;
    public TimePickerDialog startDatePicker;
    public TimePickerDialog simpleDatePicker;

    public CellTitleBar titleBar;
    public LinearLayout fullLayout;
    public FrameLayout headerLayout;
    public RelativeLayout contentLayout;

    /**
     * Counts consecutive failed date-tab loads. Any successful date load resets it to 0, and so
     * does clearFilters. isAutoLoadAllowed stops re-enabling load-more once it passes 4.
     */
    public int failCount = 0;
    /**
     * Shared with the date adapter through setHandler, so anything the adapter posts on it is
     * cancelled in onDestroy.
     */
    public Handler uiHandler;

    /**
     * The three controller/adapter pairs all render into headerLayout and recyclerView. Only the
     * pair last bound by applyTab is shown at any time.
     */
    public PagedListController styleController;
    public BaseQuickAdapter styleAdapter;

    public PagedListController craftController;
    public BaseQuickAdapter craftAdapter;

    public PagedListController dateController;
    public BaseQuickAdapter dateAdapter;

    /**
     * Shared row-click state passed to both the style and date adapters. Date rows are registered
     * into it as they load, and applyTab empties it before each reload.
     */
    public SingleClickControl rowActionListener;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are looked up here, not in bindViews, which is left empty, so everything below
        // depends on this order.
        super.initData(savedInstanceState);
        taskNoEdit = findViewById(R.id.et);
        titleBar = findViewById(R.id.ctb);
        styleText = findViewById(R.id.tvStyle);
        clientNameText = findViewById(R.id.tvClient);
        headerLayout = findViewById(R.id.llHeader);
        endDateText = findViewById(R.id.tvDateEnd);
        queryButton = findViewById(R.id.btn_query);
        nextButton = findViewById(R.id.btn_next);
        fullLayout = findViewById(R.id.layout_full);
        dateStartText = findViewById(R.id.tvDateStart);
        simpleDateText = findViewById(R.id.tvDateSimple);
        contentLayout = findViewById(R.id.content_main);
        dateLayout = findViewById(R.id.llDate);
        queryLayout = findViewById(R.id.llQuery);
        recyclerView = findViewById(R.id.rcv);
        dateTypeGroup = findViewById(R.id.rg);
        rowActionListener = SingleClickControl.create();

        segmentControl = findViewById(R.id.segment);
        segmentControl.setVisibility(View.VISIBLE);
        segmentControl = findViewById(R.id.segment);
        // Segment positions map to tabIndex values: first is style (0), second is date (1), third
        // is craft (2).
        segmentControl.setText("按床查", "按日期看", "工序统计");
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int tabIndex) {
                // The field is written before clearFilters runs because clearFilters reads
                // tabIndex to decide whether the query row is shown.
                EmployeeSubmitReport.this.tabIndex = tabIndex;
                clearFilters();
                applyTab(EmployeeSubmitReport.this.tabIndex);
            }
        });

        // The start picker defaults to the current time. The end and year-month pickers default to
        // the start of tomorrow.
        long now = DateUtils2.now();
        long tomorrowStart = DateUtils2.getTomorrowStart();
        dateStartText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);
        simpleDateText.setHint("结算年月");

        startDatePicker = DateUtils2.showPicker(now, dateStartText, getSupportFragmentManager(), "start",
                Type.YEAR_MONTH_DAY);
        // The last argument is a span of 365 days in milliseconds, worked out as ONE_DAY_MILLIS
        // times 365.
        endDatePicker = DateUtils2.bindPickerToView(tomorrowStart, endDateText, getSupportFragmentManager(), "end",
                Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY,null, DateUtils2.ONE_DAY_MILLIS * 365L);
        simpleDatePicker = DateUtils2.bindPickerToView(tomorrowStart, simpleDateText, getSupportFragmentManager(), "simple",
                Type.YEAR_MONTH,Type.YEAR_MONTH,null,DateUtils2.ONE_DAY_MILLIS * 365L);
        simpleDateText.setGravity(Gravity.CENTER);

        // tvStyle is registered here but onClick has no case for it, so tapping it does nothing.
        setOnclick(new int[]{R.id.tvClient, R.id.tvStyle, R.id.btn_query, R.id.btn_next});
        initClientAdapterAndRequest();
        initDateAdapterAndRequest();
        initCraftAdapterAndRequest();

        // This first binding is temporary, because applyTab at the end of this method rebinds the
        // shared views to the date controller.
        styleController.initRecycler(this);

        ((RadioButton) dateTypeGroup.getChildAt(0)).setChecked(true);

        // The listener is attached after the first radio button is checked, so that default check
        // does not trigger a load. Later changes reload the current tab, which also swaps the
        // range fields and the year-month field.
        dateTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                applyTab(tabIndex);
            }
        });

        // Opens on the date tab. clearFilters then hides the query row, because tabIndex is
        // already 1, and applyTab loads the first page.
        tabIndex = 1;
        segmentControl.setSelectedIndex(1);
        clearFilters();
        applyTab(tabIndex);
    }

    /**
     * Builds the style-tab adapter and controller. Despite the name, it queries
     * employeeStyleNoProduceOrder and issues no request itself: loads start when applyTab
     * refreshes the controller or when load-more fires.
     */
    public void initClientAdapterAndRequest() {
        styleAdapter = new NewEmpSubmitByStyleListAdapter(null);
        ((NewEmpSubmitByStyleListAdapter)styleAdapter).setItemListener (rowActionListener);
        ((NewEmpSubmitByStyleListAdapter)styleAdapter).setHeaderListener(this);
        styleController = new PagedListController(headerLayout, new PageLoadListener() {

            @Override
            public void loadData(boolean hasOption, PagedListController controller) {
                // The date filters are read from the text views on every page load, so changing a
                // picker affects the next load even without pressing query.
                int checkedId = dateTypeGroup.getCheckedRadioButtonId();
                String startDate = dateStartText.getText().toString().trim();
                String endDate = endDateText.getText().toString().trim();
                String simple = simpleDateText.getText().toString().trim();

                // Date params depend on the radio button. With rbProcess checked, startDate and
                // endDate carry the range and ymDate is empty. With rbDan checked, ymDate carries
                // the year-month and the range travels as sfDate/efDate instead. Example: rbDan
                // checked with the range fields hidden sends startDate="" endDate=""
                // ymDate=<year-month> sfDate=<start text> efDate=<end text>.
                RequestInfo.instance()
                        .method("employeeStyleNoProduceOrder")
                        .param("startDate", checkedId == R.id.rbProcess ? startDate : "")
                        .param("endDate", checkedId == R.id.rbProcess ? endDate : "")
                        .param("ymDate", checkedId == R.id.rbProcess ? "" : simple)
                        .param("clientName", clientName == null ? "" : clientName)
                        .param("taskNo", taskNoEdit.getText().toString().trim())
                        .param("size", ServiceConfig.pageSize)
                        .param("page", controller.getPageNumber())
                        .param("sfDate", checkedId == R.id.rbDan ? startDate : "")
                        .param("efDate", checkedId == R.id.rbDan ? endDate : "")
                        .context(EmployeeSubmitReport.this.getContext())
                        .type(new TypeToken<BsResult<PageLizeDataWithSumInfo<EmpSubmitByStyle>>>(){}.getType())
                        .callback(new Callback2<BsResult<PageLizeDataWithSumInfo<EmpSubmitByStyle>>>() {
                            @Override
                            public void onSuccess(BsResult<PageLizeDataWithSumInfo<EmpSubmitByStyle>> result) {
                                // Whatever the branch, setLoading(false) at the end releases the
                                // controller for the next page.
                                if (result.success()) {
                                    ArrayList<EmpSubmitByStyle> list = result.val.dt;
                                    // Only the first page sets up the header. It writes the header
                                    // text as t/q, sets the total used by isAllLoaded, and inserts
                                    // the summary object result.val as the list's first item,
                                    // ahead of the rows.
                                    if (controller.getPageIndex() == 0) {
                                        ((NewEmpSubmitByStyleListAdapter)styleAdapter).setHeaderText(result.val.page.t + "/" + result.val.page.q);
                                        controller.updateHeader(EmpSubmitByStyle.descModel());
                                        controller.setTotalQuantity(result.val.page.total());
                                        controller.addItem(result.val);
                                    }
                                    // An empty page ends paging without calling nextPage, so the
                                    // page number stays where it was.
                                    if (!DataUtil.isListEmpty(list)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            EmpSubmitByStyle style = list.get(i);
                                            controller.addItem(style);
                                        }
                                        controller.addToRawList(list);
                                        controller.nextPage();
                                        // isAllLoaded is checked after nextPage and after the rows
                                        // are added, so it compares the loaded state including
                                        // this page against the total set on page one.
                                        if (controller.isAllLoaded()) {
                                            styleAdapter.setEnableLoadMore(false);
                                            styleAdapter.loadMoreEnd();
                                        } else {
                                            styleAdapter.loadMoreComplete();
                                            styleAdapter.setEnableLoadMore(true);
                                        }
                                        styleAdapter.notifyDataSetChanged();
                                    } else {
                                        styleAdapter.loadMoreEnd();
                                    }
                                } else {
                                    // A server-side failure marks load-more as failed so the
                                    // adapter can offer a retry. A transport error in onError only
                                    // clears the loading flag.
                                    showMessage(result.msg);
                                    styleAdapter.loadMoreFail();
                                }
                                controller.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e.getMessage());
                                controller.setLoading(false);
                            }
                        }).execRawResult(true);
            }

            @Override
            public void resetData(PagedListController controller) {

            }
        }, styleAdapter, recyclerView);
    }

    /**
     * Builds the craft-tab pair, querying employeeCraftProduceOrder. It follows the same paging
     * flow as the style tab, but sfDate/efDate are always empty, so rbDan filters only by ymDate.
     */
    public void initCraftAdapterAndRequest() {
        craftAdapter = new NewEmpSubmitByCraftListAdapter(null);
        ((NewEmpSubmitByCraftListAdapter)craftAdapter).setListener (this);
        craftController = new PagedListController(headerLayout, new PageLoadListener() {

            @Override
            public void loadData(boolean hasOption, PagedListController controller) {
                int checkedId = dateTypeGroup.getCheckedRadioButtonId();
                String startDate = dateStartText.getText().toString().trim();
                String endDate = endDateText.getText().toString().trim();
                String simple = simpleDateText.getText().toString().trim();

                RequestInfo.instance()
                        .method("employeeCraftProduceOrder")
                        .param("startDate", checkedId == R.id.rbProcess ? startDate : "")
                        .param("endDate", checkedId == R.id.rbProcess ? endDate : "")
                        .param("ymDate", checkedId == R.id.rbProcess ? "" : simple)
                        .param("clientName", clientName == null ? "" : clientName)
                        .param("taskNo", taskNoEdit.getText().toString().trim())
                        .param("size", ServiceConfig.pageSize)
                        .param("page", controller.getPageNumber())
                        .param("sfDate", "")
                        .param("efDate", "")
                        .context(EmployeeSubmitReport.this.getContext())
                        .type(new TypeToken<BsResult<PageLizeDataWithSumInfo<EmpSubmitByCraft>>>(){}.getType())
                        .callback(new Callback2<BsResult<PageLizeDataWithSumInfo<EmpSubmitByCraft>>>() {
                            @Override
                            public void onSuccess(BsResult<PageLizeDataWithSumInfo<EmpSubmitByCraft>> result) {
                                if (result.success()) {
                                    ArrayList<EmpSubmitByCraft> list = result.val.dt;
                                    // The total is kept in a local so it can be both stored on
                                    // page one and written to the verbose log below.
                                    int total = result.val.page.total();
                                    if (controller.getPageIndex() == 0) {
                                        ((NewEmpSubmitByCraftListAdapter)craftAdapter).setHeaderText(result.val.page.t + "/" + result.val.page.q);
                                        controller.updateHeader(EmpSubmitByCraft.descModel());
                                        controller.setTotalQuantity(total);
                                        controller.addItem(result.val);
                                    }
                                    if (!DataUtil.isListEmpty(list)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            EmpSubmitByCraft craft = list.get(i);
                                            // Each craft row prepares its own nested list before
                                            // it is added to the controller.
                                            craft.autoLoadList();
                                            controller.addItem(craft);
                                        }
                                        controller.addToRawList(list);
                                        controller.nextPage();
                                        boolean allLoaded = controller.isAllLoaded();
                                        if (allLoaded) {
                                            craftAdapter.setEnableLoadMore(false);
                                            craftAdapter.loadMoreEnd();
                                        } else {
                                            craftAdapter.loadMoreComplete();
                                            craftAdapter.setEnableLoadMore(true);
                                        }
                                        // Logs the server total, this page's row count and whether
                                        // paging has ended. Example: "total:120   realTotal:20
                                        // over:false".
                                        LogUtils.logVerboseSafe("info","total:"+total+"   realTotal:"+list.size()+"  over:"+allLoaded);
                                        craftAdapter.notifyDataSetChanged();
                                    } else {
                                        craftAdapter.loadMoreEnd();
                                    }
                                } else {
                                    showMessage(result.msg);
                                    craftAdapter.loadMoreFail();
                                }
                                controller.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e.getMessage());
                                controller.setLoading(false);
                            }
                        }).execRawResult(true);
            }

            @Override
            public void resetData(PagedListController controller) {

            }
        }, craftAdapter, recyclerView);
    }

    // 日期查询列表适配和请求数据
    public void initDateAdapterAndRequest() {
        // Builds the date-tab pair, which sends only the page number to employeeSearchList and
        // ignores the filter widgets.
        dateAdapter = new NewEmpSubmitByDateListAdapter(null);
        ((NewEmpSubmitByDateListAdapter)dateAdapter).setRowActionListener(rowActionListener);
        ((NewEmpSubmitByDateListAdapter)dateAdapter).setRefreshListener(this);
        // A Handler made with no looper argument binds to the looper of the thread running
        // initData.
        uiHandler = new Handler();
        ((NewEmpSubmitByDateListAdapter)dateAdapter).setHandler(uiHandler);

        // The response is a list of groups. Each group is added as one item followed by its rows,
        // so the adapter receives a flat list of interleaved group and row entries.
        dateController = new PagedListController(headerLayout, new PageLoadListener() {
            @Override
            public void loadData(boolean hasOption, PagedListController controller) {
                RequestInfo.instance()
                    .method("employeeSearchList")
                    .param("page", controller.getPageNumber())
                    .context(EmployeeSubmitReport.this.getContext())
                    .type(new TypeToken<BsResult<ArrayList<EmpSubmitReportByDateLizeData<EmpSubmitByDate>>>>(){}.getType())
                    .callback(new Callback2<BsResult<ArrayList<EmpSubmitReportByDateLizeData<EmpSubmitByDate>>>>() {
                        @Override
                        public void onSuccess(BsResult<ArrayList<EmpSubmitReportByDateLizeData<EmpSubmitByDate>>> result) {
                            if (result.success()) {
                                ArrayList<EmpSubmitReportByDateLizeData<EmpSubmitByDate>> dateList = result.val;
                                if (!DataUtil.isListEmpty(dateList)) {
                                    // The header model is taken from EmpSubmitByCraft, not from
                                    // the date entity.
                                    controller.updateHeader(EmpSubmitByCraft.descModel());
                                    for(EmpSubmitReportByDateLizeData dateData : dateList) {
                                        controller.addItem(dateData);
                                        ArrayList list = dateData.dt;
                                        if(!DataUtil.isListEmpty(list)){
                                            for (int i = 0; i < list.size(); i++) {
                                                EmpSubmitByDate data = (EmpSubmitByDate) list.get(i);
                                                controller.addItem(data);
                                                // Each date row is registered with the shared click
                                                // control so its click state can be tracked until
                                                // applyTab clears it.
                                                rowActionListener.add(data);
                                            }
                                            controller.addToRawList(list);
                                        }
                                    }
                                }
                                // Unlike the other tabs, any successful response advances the
                                // page, even an empty one, and resets the failure count.
                                controller.nextPage();
                                failCount = 0;
                            } else {
                                if (!TextUtils.isEmpty(result.msg)) {
                                    showMessage(result.msg);
                                }
                                // Only failures with success() false are counted. onError leaves
                                // failCount unchanged.
                                failCount++;
                            }

                            // These adapter calls run after both success and failure.
                            // disableLoadMoreIfNotFullPage turns load-more off when the rows do
                            // not fill the screen.
                            dateAdapter.notifyDataSetChanged();
                            dateAdapter.loadMoreComplete();
                            dateAdapter.disableLoadMoreIfNotFullPage();

                            controller.setLoading(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            showMessage(e.getMessage());
                            controller.setLoading(false);
                        }
                    }).execRawResult(true);
            }

            @Override
            public void resetData(PagedListController controller) {

            }
        }, dateAdapter, recyclerView);

        // Re-enables load-more on the date adapter when the user starts dragging (state 1 is
        // SCROLL_STATE_DRAGGING). This undoes the full-page check above so the next page can be
        // requested by scrolling.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The listener stays attached on every tab, and isAutoLoadAllowed limits its
                // effect to tab 1.
                if (newState == 1) {
                    if (isAutoLoadAllowed()) {
                        dateAdapter.setEnableLoadMore(true);
                    }
                }
            }
        });
    }

    /**
     * Resets the client, the task number and the failure count. Date pickers and the radio choice
     * are kept. Called on each segment switch and once at startup.
     */
    public final void clearFilters() {
        this.clientGuid = null;
        this.clientName = null;
        clientNameText.setText("");
        taskNoEdit.setText("");
        this.failCount = 0;

        // The date tab sends no filters, so its query row is hidden. Tabs 0 and 2 show it.
        queryLayout.setVisibility(tabIndex == 1 ? View.GONE : View.VISIBLE);
        nextButton.setVisibility(View.GONE);
    }

    /**
     * Example: after five consecutive failures failCount is 5 and dragging no longer enables
     * load-more. After four it is 4 and dragging still does.
     */
    public final boolean isAutoLoadAllowed() {
        return failCount <= 4 && tabIndex == 1;
    }


    /**
     * Rebinds the shared header and list to the given tab's controller and refreshes it from page
     * one. Used for tab switches, the query button, radio changes and refreshUi.
     */
    public final void applyTab(int tabIndex) {
        // rbDan shows the single year-month field. Any other checked button shows the start/end
        // range.
        int checkedId = dateTypeGroup.getCheckedRadioButtonId();
        boolean simpleDate = checkedId == R.id.rbDan;
        if (simpleDate) {
            simpleDateText.setVisibility(View.VISIBLE);
            dateLayout.setVisibility(View.GONE);
        } else {
            simpleDateText.setVisibility(View.GONE);
            dateLayout.setVisibility(View.VISIBLE);
        }
        // The hint names what the task-number box matches on each tab. The layout-params cast
        // assumes taskNoEdit sits in a LinearLayout.
        taskNoEdit.setHint(tabIndex == 0 ? "单号款号" : "工序、床号或款号");
        ((LinearLayout.LayoutParams) taskNoEdit.getLayoutParams()).weight = 1.5f;

        // Cleared before the refresh so that row state from the previous tab or query does not
        // carry into the new list.
        rowActionListener.resetClickStates();
        rowActionListener.clear();

        if (tabIndex == 0) {
            styleController.initRecyclerWithHeader(this, false);
            // Each branch installs a no-op header click listener, replacing whatever an earlier
            // tab had set on the shared header.
            headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // The runnable passed with the refresh blanks the adapter's t/q header text.
            styleController.refreshWith(new Runnable() {
                @Override
                public void run() {
                    ((NewEmpSubmitByStyleListAdapter)styleAdapter).setHeaderText("");
                }
            });
        } else if (tabIndex == 1) {
            dateController.initRecyclerWithHeader(this, false);
            // Checked against the shared RecyclerView straight after binding, so a short first
            // page does not leave load-more on.
            dateAdapter.disableLoadMoreIfNotFullPage(recyclerView);
            headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            dateController.refreshWith(new Runnable() {
                @Override
                public void run() {
                ((NewEmpSubmitByDateListAdapter)dateAdapter).setHeaderText("");
                }
            });
        } else {
            // Any index other than 0 or 1 falls through to the craft tab.
            craftController.initRecyclerWithHeader(this, false);
            headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            craftController.refreshWith(new Runnable() {
                @Override
                public void run() {
                    ((NewEmpSubmitByCraftListAdapter)craftAdapter).setHeaderText("");
                }
            });
        }
    }

    /**
     * Returns no page name.
     */
    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Layout inflated for this screen; every findViewById in initData resolves against it.
     */
    @Override
    public int setRootView() {
        return R.layout.page_queryorder;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    /**
     * Query reloads the current tab from page one. Next asks the date controller for its next page
     * whatever tab is showing, but nextButton is hidden by clearFilters.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvClient:
                // Request code 6 links this launch to the branch in onActivityResult. The current
                // guid is passed, or "" when none is set, and the title comes from the client
                // field's hint.
                Postcard postcard = ARouter.getInstance().build("/picker/client").withBoolean("showSearchBar", true);
                postcard.withString("clientGuid", clientGuid == null ? "" : clientGuid)
                        .withString("title", clientNameText.getHint().toString().trim())
                        .withString("hintSearchBar", "搜索客户")
                        .withBoolean("autoLoadCache", true)
                        .navigation(this, 6);
                break;
            case R.id.btn_query:
                applyTab(tabIndex);
                break;
            case R.id.btn_next:
                dateController.loadPage(true);
                break;
        }
    }

    /**
     * Results are handled only with RESULT_OK, so a cancelled picker leaves the current client
     * filter unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    String name = data.getStringExtra("selectedName");
                    String guid = data.getStringExtra("selectedId");
                    // An empty returned name clears the client filter completely, including the
                    // guid, even if one was returned.
                    if (!TextUtils.isEmpty(name)) {
                        clientNameText.setText(name);
                        clientGuid = guid;
                        clientName = name;
                    } else {
                        clientNameText.setText("");
                        clientGuid = null;
                        clientName = null;
                    }
                    break;
                case 9:
                case 11:
                    // Codes 9 and 11 reload only the style tab's controller, even if another tab
                    // is showing.
                    styleController.refresh();
                    break;
                case 10:
                    break;
            }
        }
    }

    /**
     * Rebuilds and reloads whichever tab is current.
     */
    @Override
    public void refreshUi() {
        applyTab(tabIndex);
    }

    /**
     * Fills date parameters into a request built elsewhere, using the same rbProcess/ymDate rule
     * as the page loads. Here sfDate/efDate are always empty, only tab 2 adds clientName, and tab
     * 1 adds nothing.
     */
    @Override
    public void onParamSet(RequestInfo info) {
        int checkedId = dateTypeGroup.getCheckedRadioButtonId();
        String startDate = dateStartText.getText().toString().trim();
        String endDate = endDateText.getText().toString().trim();
        String simple = simpleDateText.getText().toString().trim();
        if (tabIndex == 0) {
            info.param("startDate", checkedId == R.id.rbProcess ? startDate : "")
                    .param("endDate", checkedId == R.id.rbProcess ? endDate : "")
                    .param("sfDate", "")
                    .param("efDate", "")
                    .param("ymDate", checkedId == R.id.rbProcess ? "" : simple);
        } else if (tabIndex == 2) {
            info.param("clientName", clientName == null ? "" : clientName)
                    .param("startDate", checkedId == R.id.rbProcess ? startDate : "")
                    .param("endDate", checkedId == R.id.rbProcess ? endDate : "")
                    .param("sfDate", "")
                    .param("efDate", "")
                    .param("ymDate", checkedId == R.id.rbProcess ? "" : simple);
        }
    }

    /**
     * Required by OnCompleteClick. The callback has no effect here.
     */
    public void onCompleteClick() {

    }

    @Override
    public void onDestroy() {
        if (uiHandler != null) {
            // Drops anything still queued on the handler shared with the date adapter so it cannot
            // run against a destroyed activity, then releases the reference before the superclass
            // teardown.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        super.onDestroy();
    }
}
