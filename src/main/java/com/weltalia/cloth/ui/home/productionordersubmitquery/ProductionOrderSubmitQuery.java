/*
 * Shows submitted production-order figures in one of three views picked by a segment control: by
 * employee, by cutting bed, or by process, each backed by its own adapter and loader. All three
 * loaders share one header layout and one RecyclerView, and refreshList rebinds whichever matches
 * tabIndex and reloads it. Each load reads the current filters straight from the views and fields:
 * the date mode radio group, the date texts, the search box, and the client, department and
 * employee selections. The pickers for client, department and employee are opened through ARouter
 * and write their choices back in onActivityResult. The adapters call back into onParamSet to get
 * the same date parameters for their own follow-up requests.
 */
package com.weltalia.cloth.ui.home.productionordersubmitquery;

import app.common.DateUtils2;
import app.common.TextSpanUtils;

import android.app.Activity;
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

import app.callback.Callback2;
import com.jzxiang.pickerview.data.Type;
import app.loader.PageLoadListener;
import app.callback.SectionLoadCallback;
import app.list.PagedListController;
import app.list.SectionListHelper;
import request.RequestParamListener;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.SingleClickControl;
import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.weltalia.cloth.entity.PageLizeDataWithTotal;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.emp.EmpManage;
import com.weltalia.cloth.entity.productionordersubmitquery.BillersBean;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryByCraft;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryByCut;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryByEmp;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryDataByEmp;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQuerySumByEmp;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.productionordersubmitquery.adapter.OrderSubmitQuerytByCraftListAdapter;
import com.weltalia.cloth.ui.home.productionordersubmitquery.adapter.OrderSubmitQuerytByCutAdapter;
import com.weltalia.cloth.ui.home.productionordersubmitquery.adapter.OrderSubmitQuerytByEmpListAdapter;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.sevenheaven.segmentcontrol.SegmentControl;

import java.util.ArrayList;
import java.util.Collection;

import webservice.ServiceConfig;

/**
 * Registered with ARouter at this path. It implements RequestParamListener so that the adapters
 * built below can ask it to fill date parameters into their requests.
 */
@Route(path = "/home/sub/productionordersubmitquery/")
public class  ProductionOrderSubmitQuery extends ArouterActivity implements RequestParamListener {


    public Button queryButton;

    public TextView clientText;


    public SegmentControl segmentControl;


    public CellTitleBar titleBar;
    public LinearLayout queryLayout;

    public FrameLayout headerLayout;

    public RecyclerView recyclerView;
    public EditText searchEdit;
    public TextView departText;
    public CheckBox checkBox;

    public TextView dateSimpleText;

    public LinearLayout fullLayout;
    public TextView empText;
    public RelativeLayout contentLayout;
    public TextView dateStartText;

    public TextView dateEndText;

    public LinearLayout dateLayout;
    public RadioGroup radioGroup;

    public TimePickerDialog startPicker;
    public TimePickerDialog endPicker;

    public TimePickerDialog simplePicker;


    /**
     * GUID of the chosen client, or null when none is chosen; every request sends null as an empty
     * string.
     */
    public String clientGuid;

    public String clientName;

    /**
     * The employee and department selections are sent only by the employee view's request. A
     * department change or a tab switch resets employeeId to "0".
     */
    public String employeeName;
    public String departCode;
    public String employeeId;
    public String departName;
    /**
     * departTags is filled once from the department request in initData; each tag's other field
     * carries the employee collection that empTags is copied from when a department is picked.
     */
    public final ArrayList<StringIdTag> departTags = new ArrayList<>();
    public final ArrayList<StringIdTag> empTags = new ArrayList<>();

    /**
     * Each adapter has its own loader, listed below: the employee view uses a SectionListHelper,
     * while the cut and process views use PagedListController.
     */
    public BaseMultiItemQuickAdapter cutAdapter;

    public BaseMultiItemQuickAdapter empAdapter;

    public BaseQuickAdapter craftAdapter;

    public PagedListController cutPager;

    public SectionListHelper empPager;

    public PagedListController craftPager;

    /**
     * Created in initData before the adapters, because the employee adapter is given it as its
     * empty-state callback during construction.
     */
    public SingleClickControl dataSource;
    /**
     * 0 means the by-employee view, 1 the by-cutting-bed view and 2 the process view; refreshList
     * and onClick both branch on this value.
     */
    public int tabIndex = 0;

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public int setRootView() {
        return R.layout.page_productionordersubmitquery;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Builds the employee adapter and its loader. Each load sends "managerSubmitEmployee" without
     * page or size parameters, so one response fills the whole list.
     */
    public void initEmpAdapterAndRequest() {
        OrderSubmitQuerytByEmpListAdapter adapter = new OrderSubmitQuerytByEmpListAdapter(null);
        empAdapter = adapter;
        // dataSource must already exist, which is why initData creates it before calling this
        // method.
        adapter.setEmptyCallback(dataSource);
        ((OrderSubmitQuerytByEmpListAdapter) empAdapter).setListener(this);
        // Bound to the shared header layout and RecyclerView; refreshList calls setupWithHeader
        // before each refresh, because the other views use the same RecyclerView.
        empPager = new SectionListHelper<>(headerLayout, new SectionLoadCallback(){
            @Override
            public void onLoad(boolean loadMore, final SectionListHelper helper) {
                // Date mode decides which dates are sent. For example, with rbProcess checked,
                // startDate and endDate come from the range texts and ymDate is "". With the other
                // button checked, startDate and endDate are "" and ymDate carries the year-month
                // text.
                int radioCheckedId = radioGroup.getCheckedRadioButtonId();
                String startDate = dateStartText.getText().toString().trim();
                String endDate = dateEndText.getText().toString().trim();
                String simpleDate = dateSimpleText.getText().toString().trim();
                RequestInfo info = RequestInfo.instance()
                        .method("managerSubmitEmployee")
                        .param("startDate", (radioCheckedId == R.id.rbProcess ? startDate : ""))
                        .param("endDate", (radioCheckedId == R.id.rbProcess ? endDate : ""))
                        .param("ymDate", (radioCheckedId == R.id.rbProcess ? "" : simpleDate))
                        .param("clientGuid", clientGuid == null ? "" : clientGuid)
                        .param("taskNo", searchEdit.getText().toString().trim())
                        .param("departCode", departCode)
                        .param("employeeId", employeeId);
                // sfDate and efDate are always empty from this loader; only onParamSet can fill
                // them.
                info
                        .param("sfDate", "")
                        .param("efDate", "");
                info.context(getContext())
                        .type(new TypeToken<BsResult<SubmitQueryDataByEmp>>() {
                        }.getType())
                        .callback(new Callback2<BsResult<SubmitQueryDataByEmp>>() {
                            @Override
                            public void onSuccess(BsResult<SubmitQueryDataByEmp> resultData) {
                                // On success the list is built flat: one summary entity, then each
                                // employee row followed directly by its billers entries, so the
                                // adapter can render them as sections.
                                if (resultData.success()) {

                                    ArrayList<SubmitQueryByEmp> list = resultData.val.dt;
                                    SubmitQuerySumByEmp summary = resultData.val.total;
                                    // The summary is added only while the helper holds no
                                    // entities, so it stays the single first row of the list.
                                    if (helper.getEntityCount() == 0) {
                                        helper.addEntity(summary);
                                    }
                                    if (!TextSpanUtils.isListEmpty(list)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            SubmitQueryByEmp cloth = list.get(i);
                                            helper.addEntity(cloth);
                                            if (!TextSpanUtils.isListEmpty(cloth.billers)) {
                                                for (BillersBean billers : cloth.billers) {
                                                    helper.addEntity(billers);
                                                }
                                            }
                                        }
                                        // Load-more is switched off after any non-empty response,
                                        // which matches the request carrying no page number: a
                                        // second page would repeat the same query.
                                        empAdapter.setEnableLoadMore(false);
                                        empAdapter.loadMoreEnd();
                                        empAdapter.notifyDataSetChanged();
                                    } else {
                                        // An empty list ends loading without a notify, so only the
                                        // summary added above is new.
                                        empAdapter.loadMoreEnd();
                                    }
                                } else {
                                    showMessage(resultData.msg);
                                    // A failed result marks load-more as failed; onError below
                                    // only shows the message.
                                    empAdapter.loadMoreFail();
                                }
                            }

                            @Override
                            public void onError(Throwable th) {
                                showMessage(th.getMessage());
                            }
                        }).execRawResult(true);


            }

            @Override
            public void onClear(SectionListHelper helper) {

            }
        }, empAdapter, recyclerView);
    }

    /**
     * Builds the cutting-bed adapter and its paged loader, which sends "managerSubmitOrderCut"
     * with the search text as taskNo and the pager's page number and size.
     */
    public void initCutAdaputterAndRequest() {
        OrderSubmitQuerytByCutAdapter adapter = new OrderSubmitQuerytByCutAdapter(null);
        cutAdapter = adapter;
        // Lets the adapter pull date parameters from onParamSet for its own requests.
        adapter.setParamListener(this);
        cutPager = new PagedListController<>(headerLayout, new PageLoadListener() {
            @Override
            public void loadData(boolean loadMore, final PagedListController pager) {
                int radioCheckedId = radioGroup.getCheckedRadioButtonId();
                String startDate = dateStartText.getText().toString().trim();
                String endDate = dateEndText.getText().toString().trim();
                String simpleDate = dateSimpleText.getText().toString().trim();
                // Unlike the employee request, this one sends no department or employee filters.
                RequestInfo info = RequestInfo.instance()
                        .method("managerSubmitOrderCut")
                        .param("startDate", (radioCheckedId == R.id.rbProcess ? startDate : ""))
                        .param("endDate", (radioCheckedId == R.id.rbProcess ? endDate : ""))
                        .param("ymDate", (radioCheckedId == R.id.rbProcess ? "" : simpleDate))
                        .param("clientGuid", clientGuid == null ? "" : clientGuid)
                        .param("taskNo", searchEdit.getText().toString().trim())
                        .param("size", ServiceConfig.pageSize)
                        .param("page", pager.getPageNumber());

                // Sent empty here; only onParamSet supplies range values for sfDate and efDate.
                info.param("sfDate", "")
                        .param("efDate", "");
                info.context(getContext())
                        .type(new TypeToken<BsResult<PageLizeDataWithTotal<SubmitQueryByCut>>>() {
                        }.getType())
                        .callback(new Callback2<BsResult<PageLizeDataWithTotal<SubmitQueryByCut>>>() {
                            @Override
                            public void onSuccess(BsResult<PageLizeDataWithTotal<SubmitQueryByCut>> resultData) {
                                if (resultData.success()) {
                                    ArrayList<SubmitQueryByCut> list = resultData.val.dt;
                                    // Only on the first page is the grand total stored and the
                                    // summary row placed ahead of the data rows, so later pages
                                    // append rows without a second summary.
                                    if (pager.getItemCount() == 0) {
                                        pager.setTotalQuantity(resultData.val.page.total());
                                        pager.addItem(resultData.val.total);
                                    }
                                    if (!TextSpanUtils.isListEmpty(list)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            SubmitQueryByCut item = list.get(i);
                                            // autoSyncCutNo runs on each item before it is added,
                                            // and autoLoadList runs only for items whose craftList
                                            // is non-empty.
                                            item.autoSyncCutNo();
                                            pager.addItem(item);
                                            if (!TextSpanUtils.isListEmpty(item.craftList)) {
                                                item.autoLoadList();
                                            }

                                        }
                                        // The raw page is also stored, and the page number
                                        // advances only after a non-empty page, so an empty
                                        // response does not move the pager forward.
                                        pager.addToRawList(list);
                                        pager.nextPage();

                                        // isAllLoaded is checked against the total stored from the
                                        // first page. Load-more is disabled once everything is in;
                                        // otherwise it is completed and re-enabled for the next
                                        // page.
                                        if (pager.isAllLoaded()) {
                                            cutAdapter.setEnableLoadMore(false);
                                            cutAdapter.loadMoreEnd();
                                        } else {
                                            cutAdapter.loadMoreComplete();
                                            cutAdapter.setEnableLoadMore(true);
                                        }
                                        cutAdapter.notifyDataSetChanged();
                                    } else {
                                        cutAdapter.loadMoreEnd();
                                    }
                                } else {
                                    showMessage(resultData.msg);
                                }
                                // The loading flag is cleared on success, on a failed result and
                                // in onError, so no outcome leaves the pager marked as loading.
                                pager.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable th) {
                                showMessage(th.getMessage());
                                pager.setLoading(false);
                            }
                        }).execRawResult(true);

            }

            @Override
            public void resetData(PagedListController pager2) {

            }
        }, cutAdapter, recyclerView);
    }

    /**
     * Builds the process view's adapter and paged loader. It mirrors the cutting-bed loader, but
     * calls "managerSubmitCraft", sends the search text as craftName instead of taskNo, and walks
     * each item's orderList.
     */
    public void initCraftAdapterAndRequest() {
        OrderSubmitQuerytByCraftListAdapter adapter = new OrderSubmitQuerytByCraftListAdapter(null);
        craftAdapter = adapter;
        adapter.setParamListener(this);
        craftPager = new PagedListController<>(headerLayout, new PageLoadListener() {
            @Override
            public void loadData(boolean loadMore, final PagedListController pager) {
                int radioCheckedId = radioGroup.getCheckedRadioButtonId();
                String startDate = dateStartText.getText().toString().trim();
                String endDate = dateEndText.getText().toString().trim();
                String simpleDate = dateSimpleText.getText().toString().trim();
                RequestInfo info = RequestInfo.instance()
                        .method("managerSubmitCraft")
                        .param("startDate", (radioCheckedId == R.id.rbProcess ? startDate : ""))
                        .param("endDate", (radioCheckedId == R.id.rbProcess ? endDate : ""))
                        .param("ymDate", (radioCheckedId == R.id.rbProcess ? "" : simpleDate))
                        .param("clientGuid", clientGuid == null ? "" : clientGuid)
                        .param("craftName", searchEdit.getText().toString().trim())
                        .param("size", ServiceConfig.pageSize)
                        .param("page", pager.getPageNumber());
                info.param("sfDate", "").param("efDate", "");
                info.context(getContext())
                        .type(new TypeToken<BsResult<PageLizeDataWithTotal<SubmitQueryByCraft>>>() {
                        }.getType())
                        .callback(new Callback2<BsResult<PageLizeDataWithTotal<SubmitQueryByCraft>>>() {
                            @Override
                            public void onSuccess(BsResult<PageLizeDataWithTotal<SubmitQueryByCraft>> resultData) {
                                if (resultData.success()) {
                                    ArrayList<SubmitQueryByCraft> list = resultData.val.dt;
                                    // As in the cut view, the first page records the grand total
                                    // and inserts the summary row before any data rows.
                                    if (pager.getItemCount() == 0) {
                                        pager.setTotalQuantity(resultData.val.page.total());
                                        pager.addItem(resultData.val.total);
                                    }
                                    if (!TextSpanUtils.isListEmpty(list)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            SubmitQueryByCraft item = list.get(i);
                                            item.autoSyncCutNo();
                                            pager.addItem(item);
                                            // autoLoadList runs only for items that carry a
                                            // non-empty orderList.
                                            if (!TextSpanUtils.isListEmpty(item.orderList)) {
                                                item.autoLoadList();
                                            }
                                        }
                                        pager.addToRawList(list);
                                        // The page advances only after a non-empty page; an empty
                                        // one just ends load-more.
                                        pager.nextPage();
                                        if (pager.isAllLoaded()) {
                                            craftAdapter.setEnableLoadMore(false);
                                            craftAdapter.loadMoreEnd();
                                        } else {
                                            craftAdapter.loadMoreComplete();
                                            craftAdapter.setEnableLoadMore(true);
                                        }
                                        craftAdapter.notifyDataSetChanged();
                                    } else {
                                        craftAdapter.loadMoreEnd();
                                    }
                                } else {
                                    showMessage(resultData.msg);
                                }
                                // Cleared in every outcome, matching onError below.
                                pager.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable th) {
                                showMessage(th.getMessage());
                                pager.setLoading(false);
                            }
                        }).execRawResult(true);
            }

            @Override
            public void resetData(PagedListController pagedListController) {

            }
        }, craftAdapter, recyclerView);
    }

    /**
     * Binds the views, sets up the segments and date pickers, builds all three adapters, then
     * checks the first date-mode button and starts the department request. The adapters must exist
     * before that check, because its listener calls refreshList, which uses the loaders.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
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
        fullLayout = findViewById(R.id.layout_full);
        contentLayout = findViewById(R.id.content_main);
        dataSource = SingleClickControl.create();
        (segmentControl = findViewById(R.id.segment)).setVisibility(View.VISIBLE);
        (segmentControl = findViewById(R.id.segment)).setText("按人查", "按床查", "工序统计");

        // Switching tabs clears the search and the department and employee choices, shows the
        // department and employee fields only on tab 0, and reloads the newly chosen view.
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {

                tabIndex = index;
                clearInputs();
                departText.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
                empText.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
                refreshList(tabIndex);
            }
        });


        // The assignment sets tabIndex to 1 as well as selecting that segment, so the
        // by-cutting-bed view is the starting one. The next two lines hide the department and
        // employee fields to match.
        segmentControl.setSelectedIndex(tabIndex = 1);
        departText.setVisibility(tabIndex == 0 ? View.VISIBLE : View.GONE);
        empText.setVisibility(tabIndex == 0 ? View.VISIBLE : View.GONE);
        long currentTimes = DateUtils2.getTomorrowStart();
        long startTime = DateUtils2.getMonthStart();
        dateStartText.setHint(R.string.starttime);
        dateEndText.setHint(R.string.endtime);
        dateSimpleText.setHint("结算年月");
        // The start picker is seeded from DateUtils2.getTomorrowStart(), and the end and month
        // pickers from DateUtils2.getMonthStart(). The end and month pickers also receive
        // ONE_DAY_MILLIS * 365L, a span of 365 days in milliseconds.
        startPicker = DateUtils2.showPicker(currentTimes, dateStartText, getSupportFragmentManager(), "start", Type.YEAR_MONTH_DAY);
        endPicker = DateUtils2.bindPickerToView(startTime, dateEndText, getSupportFragmentManager(), "end", Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        simplePicker = DateUtils2.bindPickerToView(startTime, dateSimpleText, getSupportFragmentManager(), "simple", Type.YEAR_MONTH, Type.YEAR_MONTH, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        // Clicks on these ids go to onClick below; tvStyle has no case there and falls to the
        // default branch.
        setOnclick(new int[]{R.id.tvClient, R.id.tvStyle, R.id.btn_query, R.id.tvDepart, R.id.tvEmp});
        //设置适配器
        initEmpAdapterAndRequest();
        initCraftAdapterAndRequest();
        initCutAdaputterAndRequest();


        // setup is called once here; later loads of the employee view go through setupWithHeader
        // in refreshList.
        empPager.setup(this);
        // Any date-mode change reloads the current tab. The listener is registered before the
        // first button is checked, so if that check changes the selection it triggers the first
        // load.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                refreshList(tabIndex);
            }
        });
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        // Loads departments once and turns each into a StringIdTag. A failure leaves departTags as
        // it was, so the department picker may open with no entries.
        RequestInfo.instance()
                .method("managerSubmitDepartmentEmployee")
                .context(getContext())
                .type(new TypeToken<BsResult<ArrayList<EmpManage>>>() {
                }.getType())
                .callback(new Callback2<BsResult<ArrayList<EmpManage>>>() {
                    @Override
                    public void onSuccess(BsResult<ArrayList<EmpManage>> resultData) {
                        if (resultData.success()) {
                            ArrayList<EmpManage> items = resultData.val;
                            // Cleared before refilling, so a successful response replaces the list
                            // rather than appending to it.
                            departTags.clear();
                            if (!TextSpanUtils.isListEmpty(items)) {
                                for (EmpManage item : items) {
                                    departTags.add(item.toStringIdTag());
                                }
                            }
                        } else {
                            showMessage(resultData.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable th) {
                        showMessage(th.getMessage());
                    }
                }).execRawResult(false);
    }

    /**
     * Adjusts the search hint and date fields to the current tab and date mode, rebinds that tab's
     * loader to the shared RecyclerView and refreshes it. Tab 2 searches by process name, and the
     * other tabs by order or style number. Any index other than 0 or 1 is treated as the process
     * view.
     */
    private void refreshList(int tabIndex) {
        searchEdit.setHint(tabIndex == 2 ? "工序名称" : "单号/款号");
        // With rbDan checked only the single year-month field is shown; otherwise only the
        // start/end range is shown.
        if (radioGroup.getCheckedRadioButtonId() == R.id.rbDan) {
            dateSimpleText.setVisibility(View.VISIBLE);
            dateLayout.setVisibility(View.GONE);
        } else {
            dateSimpleText.setVisibility(View.GONE);
            dateLayout.setVisibility(View.VISIBLE);
        }
        if (tabIndex == 0) {
            empPager.setupWithHeader(this, false);
            empPager.refresh();
        } else if (tabIndex == 1) {
            cutPager.initRecyclerWithHeader(this, false);
            cutPager.refresh();
        } else {
            craftPager.initRecyclerWithHeader(this, false);
            craftPager.refresh();
        }
    }

    /**
     * Resets the search text and the department and employee choices; the client selection and the
     * dates are kept. employeeId becomes "0", the same value set when the department changes.
     */
    private void clearInputs() {
        searchEdit.setText("");
        departCode = "";
        departName = "";
        departText.setText("");
        employeeId = "0";
        employeeName = "";
        empText.setText("");
    }


    /**
     * Each picker is opened for a result under its own request code: 6 for client, 12 for
     * department and 13 for employee. onActivityResult handles these codes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvClient:
                // 6: client picker
                ARouter.getInstance().build("/picker/client")
                        .withBoolean("showSearchBar", true)
                        .withString("clientGuid", clientGuid == null ? "" : clientGuid)
                        .withString("title", clientText.getHint().toString().trim())
                        .withString("hintSearchBar", "搜索客户")
                        .withBoolean("autoLoadCache", true)
                        .navigation(this, 6);
                break;
            case R.id.tvDepart:
                // 12: department picker
                ARouter.getInstance().build("/picker/stringidtag")
                        .withString("title", "选择部门")
                        .withString("hint", " 点击选择需要的部门")
                        .withString("sIds", departCode)
                        .withObject("sizes", departTags)
                        .navigation(this, 12);
                break;
            case R.id.tvEmp:
                // The employee picker needs a department first. If the department field is empty,
                // its hint is shown as the message and the department picker is opened instead.
                String label = TextSpanUtils.findFirstEmptyTextHint(new TextView[]{departText});
                if (!TextUtils.isEmpty(label)) {
                    showMessage(label);
                    departText.performClick();
                } else {
                    // 13: employee picker
                    ARouter.getInstance().build("/picker/stringidtag")
                            .withString("title", "选择职员")
                            .withString("hint", " 点击选择需要的职员")
                            .withString("sIds", employeeId)
                            .withObject("sizes", empTags)
                            .withBoolean("showSearchBar", true)
                            .navigation(this, 13);
                }
                break;

            case R.id.btn_query:
                // Reloads the current tab with the filters as they stand now.
                refreshList(tabIndex);
                break;
            default:
                break;
        }
    }


    /**
     * Called by the adapters to add the date filters to their own requests. With rbProcess
     * checked, startDate and endDate carry the range, and sfDate, efDate and ymDate are "". With
     * rbDan checked, startDate and endDate are "", sfDate and efDate carry the range texts, and
     * ymDate carries the month text.
     */
    @Override
    public void onParamSet(RequestInfo info) {
        int radioCheckedId = radioGroup.getCheckedRadioButtonId();
        String startDate = dateStartText.getText().toString().trim();
        String endDate = dateEndText.getText().toString().trim();
        String simpleDate = dateSimpleText.getText().toString().trim();
        info.param("startDate", (radioCheckedId == R.id.rbProcess ? startDate : ""))
                .param("endDate", (radioCheckedId == R.id.rbProcess ? endDate : ""));
        info.param("sfDate", radioCheckedId == R.id.rbDan ? startDate : "");
        info.param("efDate", radioCheckedId == R.id.rbDan ? endDate : "");
        info.param("ymDate", (radioCheckedId == R.id.rbProcess ? "" : simpleDate));


    }


    /**
     * Applies picker results only when the result is RESULT_OK, so a cancelled picker leaves every
     * selection unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6) {
                String name = data.getStringExtra("selectedName");
                String guid = data.getStringExtra("selectedId");
                // An empty name clears the client completely, both the text and the stored GUID
                // and name, so later requests send an empty clientGuid.
                if (!TextUtils.isEmpty(name)) {
                    clientText.setText(name);
                    clientGuid = guid;
                    clientName = name;
                } else {
                    clientText.setText("");
                    clientGuid = null;
                    clientName = null;
                }
            } else if (requestCode == 9) {
                refreshList(tabIndex);
            } else if (requestCode == 10) {
                refreshList(tabIndex);
            } else if (requestCode == 11) {
                refreshList(tabIndex);
            } else if (requestCode == 12) {
                departName = data.getStringExtra("selectedName");
                departCode = data.getStringExtra("selectedId");
                departText.setText(departName);
                // The chosen employee belonged to the previous department, so it is reset to "0"
                // along with its name and text.
                employeeId = "0";
                employeeName = "";
                empText.setText("");
                empTags.clear();
                // empTags is rebuilt from the first department tag whose id equals the chosen
                // code; its other field is added as a raw Collection. If no tag matches, empTags
                // stays empty.
                for (StringIdTag tag : departTags) {
                    if (TextUtils.equals(tag.idString, departCode)) {
                        empTags.addAll((Collection) tag.other);
                        break;
                    }
                }

            } else if (requestCode == 13) {
                // Stores the employee's name and id; the id is sent as employeeId the next time
                // the employee view loads.
                employeeName = data.getStringExtra("selectedName");
                employeeId = data.getStringExtra("selectedId");
                empText.setText(employeeName);
            }

        }
    }
}
