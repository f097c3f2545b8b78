/*
 * Shows production order submission statistics in three tabs that share one RecyclerView and
 * header: by employee (tab 0), by cut piece (tab 1) and by craft (tab 2). The filter widgets hold
 * the state: date mode radio group, date texts, client, department, employee and search text. Each
 * request's loadPage reads them when it runs. refreshByTab attaches the current tab's request to
 * the list and reloads it. initData binds views, builds the three adapter and request pairs,
 * selects tab 1, checks the first radio button and fetches the employee list used by the
 * department and employee pickers. Picker screens report back through onActivityResult, and the
 * adapters call onParamSet to add date fields to requests they build.
 */
package com.weltalia.cloth.ui.home.salary.productionordersubmitquery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.UnPageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.component.pageLize.request.UnPageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.PageLizeDataWithTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.emp.EmpManage;
import com.weltalia.cloth.entity.productionordersubmitquery.BillersBean;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryByCraft;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryByCut;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryByEmp;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryDataByEmp;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQuerySumByEmp;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.OnParamSet;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.SingleClickControl;
import com.weltalia.cloth.ui.home.salary.productionordersubmitquery.adapter.OrderSubmitQuerytByCraftListAdapter;
import com.weltalia.cloth.ui.home.salary.productionordersubmitquery.adapter.OrderSubmitQuerytByCutAdapter;
import com.weltalia.cloth.ui.home.salary.productionordersubmitquery.adapter.OrderSubmitQuerytByEmpListAdapter;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 生产单(单据)提交统计表 按员工  按裁片 列表
 */
@Route(path = "/home/sub/productionordersubmitquery/")
public class ProductionOrderSubmitQuery extends ArouterActivity implements  OnParamSet {
    /**
     * Returned from getReturnFlagPosition as this page's title bar.
     */
    public CellTitleBar titleBar;
    public TextView departText;
    public TextView empText;
    public TextView clientText;

    /**
     * Multi-item adapter for tab 0; its rows mix the summary row, employee records and their
     * biller rows.
     */
    public BaseMultiItemQuickAdapter empAdapter;
    /**
     * Single-type adapter for tab 2; it calls back into onParamSet through setOnParamSet.
     */
    public BaseQuickAdapter craftAdapter;
    /**
     * Multi-item adapter for tab 1; its first row is the summary total, followed by the cut
     * records.
     */
    public BaseMultiItemQuickAdapter cutAdapter;

    /**
     * Paged requests for tabs 2 and 1; the page index they hold is sent with every load.
     */
    public PageLizeRequest craftRequest;
    public PageLizeRequest cutRequest;
    /**
     * Unpaged request for tab 0; one load returns the whole result.
     */
    public UnPageLizeRequest empRequest;

    /**
     * Shared header passed to all three requests.
     */
    public FrameLayout headerLayout;

    public RadioGroup radioGroup;
    public RecyclerView recyclerView;
    public EditText searchEdit;
    public TextView dateSimpleText;
    public TextView dateStartText;
    public TextView dateEndText;
    public LinearLayout dateLayout;
    public CheckBox checkBox;
    public LinearLayout queryLayout;
    public Button queryButton;

    public SegmentControl segmentControl;


    public LinearLayout mainLinearLayout;
    public RelativeLayout contentRelativeLayout;
    /**
     * Created in initData before initEmpAdapterAndRequest, which hands it to the employee adapter.
     */
    public SingleClickControl clickControl;

    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;
    public TimePickerDialog simpleDatePicker;

    /**
     * Null while no client is chosen; every request sends an empty value in that case.
     */
    public String clientId;
    public String clientName;
    /**
     * Set by the department picker (request code 12) and blanked by clearFilters; it is sent
     * unchanged with the employee tab's request.
     */
    public String departId;
    public String departName;
    /**
     * Set by the employee picker (request code 13); reset whenever the department changes or the
     * filters are cleared.
     */
    public String empId;
    public String empName;
    /**
     * Filled by the employee list request in initData. onActivityResult matches entries by
     * idString against the department id and takes their other field as a collection of employees.
     * The whole list is passed to the department picker.
     */
    public final ArrayList<StringIdTag> emps = new ArrayList<>();
    /**
     * Employees of the chosen department, rebuilt on each department pick and passed to the
     * employee picker.
     */
    public final ArrayList<StringIdTag> selectedEmps = new ArrayList<>();

    /**
     * Tab indices as used by refreshByTab: 0 employee, 1 cut, 2 craft. initData overrides this
     * default with 1.
     */
    public int tabIndex = 0;

    @Override
    public int setRootView() {
        // Layout holding every view looked up in initData.
        return R.layout.page_productionordersubmitquery;
    }


    /**
     * Left empty; all view lookups happen in initData.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
    }

    /**
     * 清除查询条件
     */
    private void clearFilters() {
        // Client and dates are kept. Only the search text, department and employee are reset, so a
        // tab switch keeps the chosen client and date range.
        searchEdit.setText("");
        departId = "";
        departName = "";
        departText.setText("");

        empId = StringFogRuntime.b(new byte[]{});
        empName = "";
        empText.setText("");
    }

    private void refreshByTab(int tabIndex) {
        // Tab 2 gets its own search hint; tabs 0 and 1 share the other hint.
        searchEdit.setHint(tabIndex == 2 ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));

        // rbDan mode uses the single month text, while other modes use the start and end range.
        // Only the matching widget is shown, matching what loadPage sends.
        if(radioGroup.getCheckedRadioButtonId() == R.id.rbDan){
            dateSimpleText.setVisibility(View.VISIBLE);
            dateLayout.setVisibility(View.GONE);
        }else {
            dateSimpleText.setVisibility(View.GONE);
            dateLayout.setVisibility(View.VISIBLE);
        }

        // Each tab's request is set up on the shared RecyclerView before refreshing, so the list's
        // adapter switches to that tab's adapter. The employee tab uses the header variant of
        // setup.
        if(tabIndex == 0 ){
            empRequest.setupRecyclerWithHeader(this, false);
            empRequest.refresh();
        }else if(tabIndex == 1){
            cutRequest.setup(this, false);
            cutRequest.refresh();
        }else{
            craftRequest.setup(this, false);
            craftRequest.refresh();
        }
    }

    public void initEmpAdapterAndRequest() {
        // Adapter starts with no data; items are added through the request in onResult.
        empAdapter = new OrderSubmitQuerytByEmpListAdapter(null);
        ((OrderSubmitQuerytByEmpListAdapter)empAdapter).bindSingleClick(clickControl);
        ((OrderSubmitQuerytByEmpListAdapter)empAdapter).setParamSet(this);

        // The anonymous UnPageLizable supplies loadPage, which the request calls whenever it
        // loads. onReset is left empty.
        empRequest = new UnPageLizeRequest<SubmitQueryDataByEmp>(headerLayout, new UnPageLizable() {

            @Override
            public void loadPage(boolean onlyHide, UnPageLizeRequest pageLizeRequest) {
                // Filters are read at load time, so widget changes take effect only on the next
                // load.
                int id = radioGroup.getCheckedRadioButtonId();
                String dateStart = dateStartText.getText().toString().trim();
                String dateEnd = dateEndText.getText().toString().trim();
                String date = dateSimpleText.getText().toString().trim();
                RequestInfo requestInfo = RequestInfo.createWithHeaders();
                requestInfo.setMethod(StringFogRuntime.b(new byte[]{}));
                // Date rule: with rbProcess checked, the start and end texts fill the first two
                // keys and the third is blank. Otherwise the first two are blank and the month
                // text fills the third. For example, in rbProcess mode with a range of two days,
                // the third key goes out empty.
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), id == R.id.rbProcess ? dateStart : "");
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), id == R.id.rbProcess ? dateEnd : "");
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), id == R.id.rbProcess ? "" : date);
                // A null clientId becomes an empty string.
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId);
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim());
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), departId);
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), empId);

                // These two keys are always sent empty from this tab.
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), "");
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), "");
                // Ties the request to this activity's lifecycle.
                requestInfo.setLifecycleOwner(ProductionOrderSubmitQuery.this);

                // TypeToken keeps the generic type BsResult<SubmitQueryDataByEmp> so the response
                // can be parsed into it.
                requestInfo.setType(new TypeToken<BsResult<SubmitQueryDataByEmp>>(){}.getType());
                requestInfo.setCallback(new ObjectCallback<BsResult<SubmitQueryDataByEmp>>() {
                    @Override
                    public void onResult(BsResult<SubmitQueryDataByEmp> result) {
                        if (result.success()) {
                            ArrayList<SubmitQueryByEmp> data = result.val.dt;
                            SubmitQuerySumByEmp sumByEmp= result.val.total;
                            // The summary row is added only while the request holds no items, so
                            // it is always the first row.
                            if(pageLizeRequest.getItemCount() == 0){
                                pageLizeRequest.addItem(sumByEmp);
                            }

                            // An empty list ends loading but keeps the summary row already added.
                            if (DataUtil.isListEmpty(data)) {
                                empAdapter.loadMoreEnd();
                            } else {
                                // Flattens each employee record and its biller rows into one list.
                                // Example: employees A with 3 billers and B with none give sum, A,
                                // b1, b2, b3, B, which is 6 items.
                                for(int i = 0; i < data.size(); ++i) {
                                    SubmitQueryByEmp item = data.get(i);
                                    pageLizeRequest.addItem(item);
                                    if(!DataUtil.isListEmpty(item.billers)) {
                                        for(BillersBean billerBean: item.billers){
                                            pageLizeRequest.addItem(billerBean);
                                        }
                                    }
                                }
                                // The whole result arrives in one response, so load-more is
                                // switched off after the first load.
                                empAdapter.setEnableLoadMore(false);
                                empAdapter.loadMoreEnd();
                                empAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A failed result shows the server message and marks load-more as
                            // failed.
                            showMessage(result.msg);
                            empAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Falls back to a fixed message when the throwable is null.
                        showMessage(ex != null ? ex.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                });
                requestInfo.requestWithDialogOption(true);
            }

            @Override
            public void onReset(UnPageLizeRequest pageLizeRequest) {

            }
        }, empAdapter, recyclerView);
    }

    public void initCraftAdapterAndRequest() {
        // Adapter reports back to this activity through onParamSet.
        craftAdapter = new OrderSubmitQuerytByCraftListAdapter(null);
        ((OrderSubmitQuerytByCraftListAdapter)craftAdapter).setOnParamSet(this);

        // Paged request for tab 2; onReset does nothing, and loadPage fetches one page per call.
        craftRequest = new PageLizeRequest<SubmitQueryByCraft>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest pageLizeRequest) {
            }

            @Override
            public void loadPage(boolean onlyHide, PageLizeRequest pageLizeRequest) {
                // Same date rule as the employee tab: a range in rbProcess mode, otherwise the
                // single month.
                int id = radioGroup.getCheckedRadioButtonId();
                String dateStart = dateStartText.getText().toString().trim();
                String dateEnd = dateEndText.getText().toString().trim();
                String date = dateSimpleText.getText().toString().trim();
                RequestInfo requestInfo = RequestInfo.createWithHeaders();
                requestInfo.setMethod(StringFogRuntime.b(new byte[]{}));
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), id == R.id.rbProcess ? dateStart : "");
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), id == R.id.rbProcess ? dateEnd : "");
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), id == R.id.rbProcess ? "" : date);
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId);
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim());
                // Page size comes from Constans.pageSize, and the page index comes from the
                // request, which nextPage advances after each successful page.
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize);
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), pageLizeRequest.getPageIndex());
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), "");
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), "");
                requestInfo.setLifecycleOwner(ProductionOrderSubmitQuery.this);

                requestInfo.setType(new TypeToken<BsResult<PageLizeDataWithTotal<SubmitQueryByCraft>>>(){}.getType());
                requestInfo.setCallback(new ObjectCallback<BsResult<PageLizeDataWithTotal<SubmitQueryByCraft>>>() {
                    @Override
                    public void onResult(BsResult<PageLizeDataWithTotal<SubmitQueryByCraft>> result) {
                        if (result.success()) {
                            ArrayList<SubmitQueryByCraft> data = result.val.dt;

                            // On the first page only, the request's page size is set from the
                            // server's page total and the summary row is placed first.
                            if(pageLizeRequest.getItemCount() == 0){
                                pageLizeRequest.setPageSize(result.val.page.total());
                                pageLizeRequest.addItem(result.val.total);
                            }

                            if (DataUtil.isListEmpty(data)) {
                                craftAdapter.loadMoreEnd();
                            } else {
                                for(int i = 0; i < data.size(); ++i) {
                                    SubmitQueryByCraft item = data.get(i);
                                    // autoSyncCutNo runs on each item before it is added;
                                    // autoLoadList runs only when the item has a non-empty
                                    // orderList.
                                    item.autoSyncCutNo();
                                    pageLizeRequest.addItem(item);
                                    if(!DataUtil.isListEmpty(item.orderList)) {
                                        item.autoLoadList();
                                    }
                                }
                                // addData follows addItem for the same page, and nextPage then
                                // moves the index for the following loadPage call.
                                pageLizeRequest.addData(data);
                                pageLizeRequest.nextPage();

                                // When the request reports it is full, load-more stops for good.
                                // Otherwise the current load is completed and more pages can be
                                // requested.
                                if(pageLizeRequest.isPageFull()) {
                                    craftAdapter.setEnableLoadMore(false);
                                    craftAdapter.loadMoreEnd();
                                }else {
                                    craftAdapter.loadMoreComplete();
                                    craftAdapter.setEnableLoadMore(true);
                                }

                                craftAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showMessage(result.msg);
                        }
                        // Loading is cleared on both success and failure so a later load is not
                        // blocked.
                        pageLizeRequest.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        showMessage(ex != null ? ex.getMessage() : StringFogRuntime.b(new byte[]{}));
                        // Errors also clear the loading flag for the same reason.
                        pageLizeRequest.setLoading(false);
                    }
                });
                requestInfo.requestWithDialogOption(true);
            }
        }, craftAdapter, recyclerView);
    }

    public void initCutAdaputterAndRequest() {
        // Mirrors the craft setup with SubmitQueryByCut items; the adapter's param callback is
        // this activity.
        cutAdapter = new OrderSubmitQuerytByCutAdapter(null);
        ((OrderSubmitQuerytByCutAdapter)cutAdapter).setParamSetListener(this);
        cutRequest = new PageLizeRequest<SubmitQueryByCut>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest pageLizeRequest) {
            }

            @Override
            public void loadPage(boolean onlyHide, PageLizeRequest pageLizeRequest) {
                // Filters are read from the widgets for every page, with the same date rule as the
                // other tabs.
                int id = radioGroup.getCheckedRadioButtonId();
                String dateStart = dateStartText.getText().toString().trim();
                String dateEnd = dateEndText.getText().toString().trim();
                String date = dateSimpleText.getText().toString().trim();
                RequestInfo requestInfo = RequestInfo.createWithHeaders();
                requestInfo.setMethod(StringFogRuntime.b(new byte[]{}));
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), id == R.id.rbProcess ? dateStart : "");
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), id == R.id.rbProcess ? dateEnd : "");
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), id == R.id.rbProcess ? "" : date);
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId);
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim());
                // The page size constant and the current page index select which page the server
                // returns.
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize);
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), pageLizeRequest.getPageIndex());
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), "");
                requestInfo.putBody(StringFogRuntime.b(new byte[]{}), "");
                requestInfo.setLifecycleOwner(ProductionOrderSubmitQuery.this);

                requestInfo.setType(new TypeToken<BsResult<PageLizeDataWithTotal<SubmitQueryByCut>>>(){}.getType());
                requestInfo.setCallback(new ObjectCallback<BsResult<PageLizeDataWithTotal<SubmitQueryByCut>>>() {
                    @Override
                    public void onResult(BsResult<PageLizeDataWithTotal<SubmitQueryByCut>> result) {
                        if (result.success()) {
                            ArrayList<SubmitQueryByCut> data = result.val.dt;

                            // First page only: sets the page size from the server total and adds
                            // the summary row.
                            if(pageLizeRequest.getItemCount() == 0){
                                pageLizeRequest.setPageSize(result.val.page.total());
                                pageLizeRequest.addItem(result.val.total);
                            }

                            if (DataUtil.isListEmpty(data)) {
                                cutAdapter.loadMoreEnd();
                            } else {
                                for(int i = 0; i < data.size(); ++i) {
                                    SubmitQueryByCut item = data.get(i);
                                    // Each cut item is synced before it is added; autoLoadList
                                    // runs only when its craftList is non-empty.
                                    item.autoSyncCutNo();
                                    pageLizeRequest.addItem(item);
                                    if(!DataUtil.isListEmpty(item.craftList)) {
                                        item.autoLoadList();
                                    }
                                }
                                // Stores the page's data, then moves to the next page index.
                                pageLizeRequest.addData(data);
                                pageLizeRequest.nextPage();

                                // Stops load-more once full; otherwise completes this load and
                                // re-enables load-more.
                                if(pageLizeRequest.isPageFull()) {
                                    cutAdapter.setEnableLoadMore(false);
                                    cutAdapter.loadMoreEnd();
                                }else {
                                    cutAdapter.loadMoreComplete();
                                    cutAdapter.setEnableLoadMore(true);
                                }
                                cutAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showMessage(result.msg);
                        }
                        // Cleared whatever the result, so the next page request can run.
                        pageLizeRequest.setLoading(false);

                    }

                    @Override
                    public void onError(Throwable ex) {
                        showMessage(ex != null ? ex.getMessage() : StringFogRuntime.b(new byte[]{}));
                        // A network error also clears the loading flag.
                        pageLizeRequest.setLoading(false);
                    }
                });
                requestInfo.requestWithDialogOption(true);
            }
        }, cutAdapter, recyclerView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are looked up first because the requests built later capture headerLayout and
        // recyclerView.
        super.initData(savedInstanceState);
        searchEdit = findViewById(R.id.et);
        checkBox = findViewById(R.id.cb);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        empText = findViewById(R.id.tvEmp);
        queryLayout = findViewById(R.id.llQuery);
        segmentControl = findViewById(R.id.segment);

        clientText = findViewById(R.id.tvClient);
        departText = findViewById(R.id.tvDepart);
        headerLayout = findViewById(R.id.llHeader);

        dateSimpleText = findViewById(R.id.tvDateSimple);
        dateStartText = findViewById(R.id.tvDateStart);
        dateLayout = findViewById(R.id.llDate);
        dateEndText = findViewById(R.id.tvDateEnd);
        radioGroup = findViewById(R.id.rg);
        queryButton = findViewById(R.id.btn_query);

        mainLinearLayout = findViewById(R.id.layout_full);
        contentRelativeLayout = findViewById(R.id.content_main);

        // Must exist before initEmpAdapterAndRequest passes it to the employee adapter.
        clickControl = SingleClickControl.create();
        segmentControl = findViewById(R.id.segment);

        segmentControl.setVisibility(View.VISIBLE);
        // The three labels are in tab order, and the clicked index is used directly as tabIndex.
        segmentControl.setText(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}));
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override public void onSegmentControlClick(int index) {
                // A tab switch clears search, department and employee, shows the department and
                // employee filters only on tab 0, then reloads the new tab.
                tabIndex = index;
                clearFilters();
                departText.setVisibility(tabIndex == 0 ? View.VISIBLE : View.GONE);
                empText.setVisibility(tabIndex == 0 ? View.VISIBLE : View.GONE);
                refreshByTab(tabIndex);
            }
        });

        // Starts on the cut tab. Filter visibility is set here by hand rather than relying on the
        // click listener.
        tabIndex = 1;
        segmentControl.setSelectedIndex(1);
        departText.setVisibility(tabIndex == 0 ? View.VISIBLE : View.GONE);
        empText.setVisibility(tabIndex == 0 ? View.VISIBLE : View.GONE);

        // The start picker defaults to now; the end and month pickers default to the start of
        // tomorrow.
        long startTimestamp = DateUtils2.now();
        long endTimestamp = DateUtils2.getTomorrowStart();

        dateStartText.setHint(R.string.starttime);
        dateEndText.setHint(R.string.endtime);
        dateSimpleText.setHint(StringFogRuntime.b(new byte[]{}));

        // The start picker picks year, month and day into dateStartText.
        startDatePicker = DateUtils2.showPicker(
                startTimestamp, dateStartText, getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The L suffix makes the span long. If ONE_DAY_MILLIS holds a day in milliseconds,
        // 86,400,000 × 365 = 31,536,000,000, which is past int range.
        endDatePicker = DateUtils2.bindPickerToView(
                endTimestamp, dateEndText, getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        // The single-date picker works at year-month precision and writes into dateSimpleText,
        // which the rbDan mode sends.
        simpleDatePicker = DateUtils2.bindPickerToView(
                endTimestamp, dateSimpleText, getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH, Type.YEAR_MONTH, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        // Registers these view ids with onClick.
        setOnclick(new int[]{R.id.tvClient, R.id.tvStyle, R.id.btn_query, R.id.tvDepart, R.id.tvEmp });
        // All three requests are created up front, so tab switches only set up and refresh them.
        initEmpAdapterAndRequest();
        initCraftAdapterAndRequest();
        initCutAdaputterAndRequest();
        // Attaches the employee request to the list before any tab refresh runs.
        empRequest.setupRecycler(this);

        // Changing the date mode reloads the current tab, which also toggles the date widgets.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                refreshByTab(tabIndex);
            }
        });
        // The listener is registered first. If this call changes the checked button, the group
        // listener fires and triggers the first load.
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(0);
        radioButton.setChecked(true);

        // Loads the employee list once for the department and employee pickers. It is cleared
        // before refilling, so an empty result leaves emps empty and a failure keeps the old
        // entries.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<EmpManage>>>(){}.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<EmpManage>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<EmpManage>> result) {
                        if (result.success()) {
                            final ArrayList<EmpManage> data = result.val;
                            emps.clear();
                            if (!DataUtil.isListEmpty(data)) {
                                for (EmpManage item : data) {
                                    emps.add(item.toStringIdTag());
                                }
                            }
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        showMessage(ex != null ? ex.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(false);

    }

    @Override
    public String getPageName() {
        // No page name is given for this screen.
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // The title bar is used as the return control's position.
        return titleBar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing; only RESULT_OK is handled.
        if(resultCode == RESULT_OK) {
            // Code 6 is the client picker. An empty name clears the client, so later requests send
            // an empty client value.
            if (requestCode == 6) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if(!TextUtils.isEmpty(name)) {
                    clientText.setText(name);
                    clientId = id;
                    clientName = name;
                }else {
                    clientText.setText("");
                    clientId = null;
                    clientName = null;
                }
            } else if (requestCode == 9) {
                // Codes 9, 10 and 11 only reload the current tab.
                refreshByTab(tabIndex);
            } else if (requestCode == 10) {
                refreshByTab(tabIndex);
            }else if (requestCode == 11) {
                refreshByTab(tabIndex);
            }else if (requestCode == 12) {
                // Code 12 is the department picker. The employee is reset because the old one may
                // not belong to the new department.
                departName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                departId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                departText.setText(departName);
                empId = StringFogRuntime.b(new byte[]{});
                empName = "";
                empText.setText(empName);
                // only the employees of the chosen department can be picked
                selectedEmps.clear();
                // Takes the first entry whose idString equals the new department id; if none
                // matches, selectedEmps stays empty.
                for (StringIdTag item : emps) {
                    if (TextUtils.equals(item.idString, departId)) {
                        selectedEmps.addAll((Collection) item.other);
                        break;
                    }
                }
            } else if (requestCode == 13) {
                // Code 13 is the employee picker; it changes only the employee id, name and text.
                empName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                empId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                empText.setText(empName);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the client picker with the current client id and the field's hint; its result
            // arrives as code 6.
            case R.id.tvClient:
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 6);
                break;
            case R.id.btn_query:
                // Reloads the current tab with the filters as they now stand.
                refreshByTab(tabIndex);
                break;
            case R.id.tvDepart:
                // Opens the department picker with the full emps list and the current department
                // id; its result arrives as code 12.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), departId)
                        .withObject(StringFogRuntime.b(new byte[]{}), emps)
                        .navigation(this, 12);
                break;
            case R.id.tvEmp:
                // An employee can be picked only after a department. When the department text is
                // empty, the hint message is shown and the department picker is opened instead.
                String message = DataUtil.findFirstEmptyHintView(new TextView[]{departText});
                if (!TextUtils.isEmpty(message)) {
                    showMessage(message);
                    departText.performClick();
                } else {
                    // Opens the employee picker limited to selectedEmps; its result arrives as
                    // code 13.
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), empId)
                            .withObject(StringFogRuntime.b(new byte[]{}), selectedEmps)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .navigation(this, 13);
                }
                break;

        }
    }

    /**
     * Called by the tab adapters with their own RequestInfo to add the current date filters.
     */
    @Override
    public void onParamSet(RequestInfo requestInfo) {
        // The fields are filled from the checked mode. With rbProcess, the range fills the first
        // two keys, the next two and the fifth go blank. With rbDan, the first two go blank, the
        // range text fills the next two and the month text fills the fifth. With any other checked
        // id, all four range keys are blank and the month text is sent.
        int id = radioGroup.getCheckedRadioButtonId();
        String dateStart = dateStartText.getText().toString().trim();
        String dateEnd = dateEndText.getText().toString().trim();
        String date = dateSimpleText.getText().toString().trim();
        requestInfo.putBody(StringFogRuntime.b(new byte[]{}), id == R.id.rbProcess ? dateStart : "");
        requestInfo.putBody(StringFogRuntime.b(new byte[]{}), id == R.id.rbProcess ? dateEnd : "");
        requestInfo.putBody(StringFogRuntime.b(new byte[]{}), id == R.id.rbDan ? dateStart : "");
        requestInfo.putBody(StringFogRuntime.b(new byte[]{}), id == R.id.rbDan ? dateEnd : "");
        requestInfo.putBody(StringFogRuntime.b(new byte[]{}), id == R.id.rbProcess ? "" : date);
    }
}
