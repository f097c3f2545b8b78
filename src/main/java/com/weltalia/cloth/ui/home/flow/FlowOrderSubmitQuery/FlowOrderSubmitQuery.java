/*
 * Shows production-order submission summaries in three tabs (by employee, by cut, by craft),
 * filtered by a date range or a month, a client, a keyword and, on the employee tab, a department
 * and an employee. initData builds one adapter and one request object per tab, all sharing
 * llHeader and rcv. refreshTab picks the request for tabIndex and refreshes it; its loadPage then
 * reads the current filter views and posts a query whose reply is appended as rows, with a total
 * row first. onClick opens picker screens, and onActivityResult writes their choices into
 * clientId, departId and empId, which later loads read. Adapters call back into onParamSet so
 * their own requests carry the same date filters.
 */
package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitQuery;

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
import com.weltalia.cloth.ui.home.flow.FlowOrderSubmitQuery.adapter.FlowOrderSubmitQuerytByCraftListAdapter;
import com.weltalia.cloth.ui.home.flow.FlowOrderSubmitQuery.adapter.FlowOrderSubmitQuerytByCutAdapter;
import com.weltalia.cloth.ui.home.flow.FlowOrderSubmitQuery.adapter.FlowOrderSubmitQuerytByEmpListAdapter;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.OnParamSet;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.SingleClickControl;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Collection;

@Route(path = "/home/sub/flowordersubmitquery/")
public class FlowOrderSubmitQuery extends ArouterActivity implements OnParamSet {
    /**
     * Keyword filter; every loadPage sends its trimmed text, and resetFilters clears it.
     */
    public EditText et;
    public CheckBox cb;

    public CellTitleBar ctb;
    public RecyclerView rcv;
    /**
     * Created once in initData and attached only to the employee adapter.
     */
    public SingleClickControl singleClickControl;
    public TextView tvEmp;
    public LinearLayout llQuery;
    public SegmentControl segment;
    public TextView tvClient;
    public TextView tvDepart;

    /**
     * Craft and cut results are paged (PageLizeRequest); employee results come in one reply
     * (UnPageLizeRequest).
     */
    public BaseQuickAdapter craftAdapter;
    public PageLizeRequest craftRequest;
    public BaseMultiItemQuickAdapter cutAdapter;
    public PageLizeRequest cutRequest;
    public BaseMultiItemQuickAdapter empAdapter;
    public UnPageLizeRequest empRequest;


    public FrameLayout llHeader;
    public TextView tvDateSimple;
    public TextView tvDateStart;
    public LinearLayout llDate;
    public TextView tvDateEnd;
    public RadioGroup rg;
    public Button btn_query;
    public LinearLayout layout_full;
    public RelativeLayout content_main;

    /**
     * Employee groups cached by the request at the end of initData; handed whole to the department
     * picker and searched when a department comes back.
     */
    public final ArrayList<StringIdTag> empList = new ArrayList<>();
    /**
     * Members of the chosen department's cached group, rebuilt on each department pick and handed
     * to the employee picker.
     */
    public final ArrayList<StringIdTag> selectedEmps = new ArrayList<>();
    /**
     * Employee filter sent only by the employee-tab query; reset on each tab switch and each
     * department pick.
     */
    public String empId;
    public String empName;
    public String departId;
    public String departName;

    /**
     * Null means no client; queries send "" in that case.
     */
    public String clientId;
    public String clientName;


    /**
     * 0 selects the employee tab, 1 the cut tab, any other value the craft tab.
     */
    public int tabIndex = 0;

    public TimePickerDialog dialogStart;
    public TimePickerDialog dialogEnd;
    public TimePickerDialog dialogMonth;


    /**
     * Layout inflated for this activity.
     */
    @Override
    public int setRootView() {
        return R.layout.page_productionordersubmitquery;
    }

    /**
     * Left empty; views are looked up in initData instead.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    /**
     * Returning false keeps activity results here, so the request codes 6 and 9 to 13 are all
     * handled in onActivityResult below.
     */
    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }


    @Override
    public String getPageName() {
        return null;
    }

    /**
     * The title bar serves as the return flag position.
     */
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }

    /**
     * Order matters here: views must be found before the adapters and requests are built, since
     * the requests take llHeader and rcv. The requests must also exist before the first radio
     * button is checked, because that check fires the listener that calls refreshTab.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        et = findViewById(R.id.et);
        cb = findViewById(R.id.cb);
        ctb = findViewById(R.id.ctb);
        rcv = findViewById(R.id.rcv);
        tvEmp = findViewById(R.id.tvEmp);
        llQuery = findViewById(R.id.llQuery);
        segment = findViewById(R.id.segment);
        tvClient = findViewById(R.id.tvClient);
        tvDepart = findViewById(R.id.tvDepart);
        llHeader = findViewById(R.id.llHeader);
        tvDateSimple = findViewById(R.id.tvDateSimple);
        tvDateStart = findViewById(R.id.tvDateStart);
        llDate = findViewById(R.id.llDate);
        tvDateEnd = findViewById(R.id.tvDateEnd);
        rg = findViewById(R.id.rg);
        btn_query = findViewById(R.id.btn_query);
        layout_full = findViewById(R.id.layout_full);
        content_main = findViewById(R.id.content_main);

        // One instance per page, passed to the employee adapter in initData.
        singleClickControl = SingleClickControl.create();

        segment = findViewById(R.id.segment);
        segment.setVisibility(View.VISIBLE);
        segment = findViewById(R.id.segment);
        // Three labels; segment index 0, 1 and 2 become tabIndex and choose the employee, cut or
        // craft request in refreshTab.
        segment.setText(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        segment.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // A tab switch clears the keyword, department and employee filters before
                // reloading, so no filter from the previous tab carries over; client and dates
                // stay.
                tabIndex = index;
                resetFilters();
                // Department and employee pickers apply only to the employee query, so they are
                // shown only on tab 0.
                tvDepart.setVisibility(tabIndex == 0 ? View.VISIBLE : View.GONE);
                tvEmp.setVisibility(tabIndex == 0 ? View.VISIBLE : View.GONE);
                refreshTab(tabIndex);
            }
        });

        // The assignment inside the call sets tabIndex to 1 before selecting it, so the cut tab is
        // the one shown first.
        segment.setSelectedIndex(tabIndex = 1);
        // Repeats the visibility rule from the tab listener for the starting tab, hiding both
        // filters since tabIndex is 1.
        tvDepart.setVisibility(tabIndex == 0 ? View.VISIBLE : View.GONE);
        tvEmp.setVisibility(tabIndex == 0 ? View.VISIBLE : View.GONE);
        // The start picker starts at the current time; the end and month pickers start at the
        // beginning of tomorrow.
        long startMillSecond = DateUtils2.now();
        long endMillSecond = DateUtils2.getTomorrowStart();
        tvDateStart.setHint(R.string.starttime);
        tvDateEnd.setHint(R.string.endtime);
        tvDateSimple.setHint(StringFogRuntime.b(new byte[]{}));
        dialogStart = DateUtils2.showPicker(startMillSecond, tvDateStart, getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}),
                Type.YEAR_MONTH_DAY);
        // The end and month pickers receive a span of 365 days, computed as a long multiplication
        // of ONE_DAY_MILLIS.
        dialogEnd = DateUtils2.bindPickerToView(endMillSecond, tvDateEnd, getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY,
                Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        dialogMonth = DateUtils2.bindPickerToView(endMillSecond, tvDateSimple, getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH,
                Type.YEAR_MONTH, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        // Clicks on these views are routed to onClick below.
        setOnclick(new int[]{R.id.tvClient, R.id.tvStyle, R.id.btn_query, R.id.tvDepart, R.id.tvEmp});
        initEmpAdapterAndRequest();
        initCraftAdapterAndRequest();
        initCutAdaputterAndRequest();
        // Only the employee request gets setupRecycler here; the other two are set up in
        // refreshTab when their tab is chosen.
        empRequest.setupRecycler(this);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching between month mode and range mode reloads the current tab; refreshTab
                // also swaps which date widgets are visible.
                refreshTab(tabIndex);
            }
        });
        ((RadioButton) rg.getChildAt(0)).setChecked(true);
        //获取人员的缓存数据
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<EmpManage>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<EmpManage>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<EmpManage>> arrayListBsResult) {
                        // On success the cache is rebuilt: cleared first, then filled with one
                        // converted entry per employee record, so a null or empty list leaves it
                        // empty. On failure the old cache stays and the server message is shown.
                        if (arrayListBsResult.success()) {
                            ArrayList<EmpManage> list = arrayListBsResult.val;
                            empList.clear();
                            if (!DataUtil.isListEmpty(list)) {
                                for (EmpManage emp : list) {
                                    // The converted entries carry idString and other, which
                                    // onActivityResult compares with the returned department id
                                    // and copies into selectedEmps.
                                    empList.add(emp.toStringIdTag());
                                }
                            }

                        } else {
                            showMessage(arrayListBsResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable gets a fixed fallback message instead of getMessage.
                        showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                    }
                })
                .requestWithDialogOption(false);

    }


    /**
     * Clears only the keyword, department and employee filters; client and date choices are kept.
     * empId gets the same constant that a department pick assigns, not "".
     */
    public final void resetFilters() {
        et.setText("");
        departId = "";
        departName = "";
        tvDepart.setText("");
        empId = StringFogRuntime.b(new byte[]{});
        empName = "";
        tvEmp.setText("");
    }


    /**
     * Shows either the single month picker (rbDan) or the start/end range, then reloads the
     * request for the given tab. Because the three requests share llHeader and rcv, the chosen one
     * is set up again just before its refresh.
     */
    public final void refreshTab(int tabIndex) {
        // Tab 2 (craft) gets its own keyword hint.
        et.setHint(tabIndex == 2 ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
        if (rg.getCheckedRadioButtonId() == R.id.rbDan) {
            tvDateSimple.setVisibility(View.VISIBLE);
            llDate.setVisibility(View.GONE);
        } else {
            tvDateSimple.setVisibility(View.GONE);
            llDate.setVisibility(View.VISIBLE);
        }
        // Tab 0 uses the header-aware setup of the unpaged employee request; tabs 1 and any other
        // value use the paged cut and craft requests.
        if (tabIndex == 0) {
            empRequest.setupRecyclerWithHeader(this, false);
            empRequest.refresh();
        } else if (tabIndex == 1) {
            cutRequest.setup(this, false);
            cutRequest.refresh();
        } else {
            craftRequest.setup(this, false);
            craftRequest.refresh();
        }
    }

    /**
     * The adapter starts with no data; registering this page as its param listener lets the
     * adapter call onParamSet to copy the date filters into its own requests.
     */
    public void initCraftAdapterAndRequest() {
        FlowOrderSubmitQuerytByCraftListAdapter adapter = new FlowOrderSubmitQuerytByCraftListAdapter(null);
        craftAdapter = adapter;
        adapter.setParamSetListener(this);
        craftRequest = new PageLizeRequest<SubmitQueryByCraft>(llHeader, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {
            }

            @Override
            public void loadPage(boolean isReset, final PageLizeRequest request) {
                // Filters are read at load time, so each page, including load-more pages, uses
                // whatever the views show at that moment.
                final int checkId = rg.getCheckedRadioButtonId();
                String startTime = tvDateStart.getText().toString().trim();
                String endTime = tvDateEnd.getText().toString().trim();
                String month = tvDateSimple.getText().toString().trim();
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), checkId == R.id.rbProcess ? startTime : "")
                        .putBody(StringFogRuntime.b(new byte[]{}), checkId == R.id.rbProcess ? endTime : "")
                        .putBody(StringFogRuntime.b(new byte[]{}), checkId == R.id.rbProcess ? "" : month)
                        .putBody(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .putBody(StringFogRuntime.b(new byte[]{}), et.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .setLifecycleOwner(FlowOrderSubmitQuery.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithTotal<SubmitQueryByCraft>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithTotal<SubmitQueryByCraft>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithTotal<SubmitQueryByCraft>> pageLizeDataWithTotalBsResult) {
                                if (pageLizeDataWithTotalBsResult.success()) {
                                    ArrayList<SubmitQueryByCraft> list = pageLizeDataWithTotalBsResult.val.dt;
                                    // Runs only while the list is empty, i.e. on the first page
                                    // after a reset: the page's total() is stored as the request's
                                    // page size, and the summary total is added as the first row,
                                    // ahead of every data row.
                                    if (request.getItemCount() == 0) {
                                        request.setPageSize(pageLizeDataWithTotalBsResult.val.page.total());
                                        request.addItem(pageLizeDataWithTotalBsResult.val.total);
                                    }

                                    //判断数据加载完成
                                    if (!DataUtil.isListEmpty(list)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            SubmitQueryByCraft model = list.get(i);
                                            // Each row syncs its cut number before being added,
                                            // and starts loading its nested list only when
                                            // orderList is non-empty.
                                            model.autoSyncCutNo();
                                            request.addItem(model);
                                            if (!DataUtil.isListEmpty(model.orderList)) {
                                                //主动触发加载
                                                model.autoLoadList();
                                            }
                                        }
                                        // Rows go in one at a time through addItem and again as a
                                        // batch through addData; nextPage then advances the index
                                        // sent on the next load.
                                        request.addData(list);
                                        request.nextPage();
                                        // A full request stops load-more; otherwise the current
                                        // load-more is marked complete and further loads stay
                                        // enabled.
                                        if (request.isPageFull()) {
                                            craftAdapter.setEnableLoadMore(false);
                                            craftAdapter.loadMoreEnd();
                                        } else {
                                            craftAdapter.loadMoreComplete();
                                            craftAdapter.setEnableLoadMore(true);
                                        }
                                        craftAdapter.notifyDataSetChanged();
                                    } else {
                                        // An empty or null page ends load-more without advancing
                                        // the page index.
                                        craftAdapter.loadMoreEnd();
                                    }

                                } else {
                                    showMessage(pageLizeDataWithTotalBsResult.msg);
                                }
                                // Loading is cleared after both success and server failure, and
                                // also in onError, so a later load can start.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                                request.setLoading(false);
                            }


                        })
                        .requestWithDialogOption(true);
            }
        }, craftAdapter, rcv);
    }

    /**
     * Same paging flow as the craft tab, but with the cut adapter and the SubmitQueryByCut row
     * type.
     */
    public void initCutAdaputterAndRequest() {
        FlowOrderSubmitQuerytByCutAdapter adapter = new FlowOrderSubmitQuerytByCutAdapter(null);
        cutAdapter = adapter;
        adapter.setParamSetListener(this);
        // Built over the same llHeader and rcv as the other two requests.
        cutRequest = new PageLizeRequest<SubmitQueryByCut>(llHeader, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {
            }

            @Override
            public void loadPage(boolean isReset, final PageLizeRequest request) {
                // Filter values are read when each page loads, as in the craft request.
                final int checkId = rg.getCheckedRadioButtonId();
                String startTime = tvDateStart.getText().toString().trim();
                String endTime = tvDateEnd.getText().toString().trim();
                String month = tvDateSimple.getText().toString().trim();
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), checkId == R.id.rbProcess ? startTime : "")
                        .putBody(StringFogRuntime.b(new byte[]{}), checkId == R.id.rbProcess ? endTime : "")
                        .putBody(StringFogRuntime.b(new byte[]{}), checkId == R.id.rbProcess ? "" : month)
                        .putBody(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .putBody(StringFogRuntime.b(new byte[]{}), et.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .setLifecycleOwner(FlowOrderSubmitQuery.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithTotal<SubmitQueryByCut>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithTotal<SubmitQueryByCut>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithTotal<SubmitQueryByCut>> submitQueryByCutBsResult) {
                                if (submitQueryByCutBsResult.success()) {
                                    ArrayList<SubmitQueryByCut> list = submitQueryByCutBsResult.val.dt;
                                    // First page only: stores the page total and puts the summary
                                    // total row at the top.
                                    if (request.getItemCount() == 0) {
                                        request.setPageSize(submitQueryByCutBsResult.val.page.total());
                                        request.addItem(submitQueryByCutBsResult.val.total);
                                    }

                                    //判断数据加载完成
                                    if (!DataUtil.isListEmpty(list)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            SubmitQueryByCut model = list.get(i);
                                            // Nested loading here depends on craftList rather than
                                            // orderList.
                                            model.autoSyncCutNo();
                                            request.addItem(model);
                                            if (!DataUtil.isListEmpty(model.craftList)) {
                                                //主动触发加载
                                                model.autoLoadList();
                                            }
                                        }
                                        // addItem per row plus addData for the batch; nextPage
                                        // moves to the next index.
                                        request.addData(list);
                                        request.nextPage();
                                        // When the request reports full, load-more is turned off;
                                        // otherwise it stays on for the next scroll.
                                        if (request.isPageFull()) {
                                            cutAdapter.setEnableLoadMore(false);
                                            cutAdapter.loadMoreEnd();
                                        } else {
                                            cutAdapter.loadMoreComplete();
                                            cutAdapter.setEnableLoadMore(true);
                                        }
                                        cutAdapter.notifyDataSetChanged();
                                    } else {
                                        // An empty page ends load-more.
                                        cutAdapter.loadMoreEnd();
                                    }

                                } else {
                                    showMessage(submitQueryByCutBsResult.msg);
                                }
                                // Loading flag cleared whether the server call succeeded or not.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                                request.setLoading(false);
                            }


                        })
                        .requestWithDialogOption(true);
            }
        }, cutAdapter, rcv);
    }

    /**
     * Employee results arrive in one reply, so no page size or index is sent; the department and
     * employee ids are sent instead.
     */
    public void initEmpAdapterAndRequest() {
        FlowOrderSubmitQuerytByEmpListAdapter adapter = new FlowOrderSubmitQuerytByEmpListAdapter(null);
        empAdapter = adapter;
        // Shares the page's single-click control with this adapter.
        adapter.attachClickControl(singleClickControl);
        adapter.setParamSetter(this);
        // Built over the same llHeader and rcv as the paged requests.
        empRequest = new UnPageLizeRequest<SubmitQueryDataByEmp>(llHeader, new UnPageLizable() {
            @Override
            public void onReset(UnPageLizeRequest request) {
            }

            @Override
            public void loadPage(boolean isReset, final UnPageLizeRequest request) {
                // Filter values, including departId and empId, are read at load time.
                final int checkId = rg.getCheckedRadioButtonId();
                String startTime = tvDateStart.getText().toString().trim();
                String endTime = tvDateEnd.getText().toString().trim();
                String month = tvDateSimple.getText().toString().trim();
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), checkId == R.id.rbProcess ? startTime : "")
                        .putBody(StringFogRuntime.b(new byte[]{}), checkId == R.id.rbProcess ? endTime : "")
                        .putBody(StringFogRuntime.b(new byte[]{}), checkId == R.id.rbProcess ? "" : month)
                        .putBody(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .putBody(StringFogRuntime.b(new byte[]{}), et.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), departId)
                        .putBody(StringFogRuntime.b(new byte[]{}), empId)
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .setLifecycleOwner(FlowOrderSubmitQuery.this)
                        .setType(new TypeToken<BsResult<SubmitQueryDataByEmp>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<SubmitQueryDataByEmp>>() {
                            @Override
                            public void onResult(BsResult<SubmitQueryDataByEmp> submitQueryByEmpBsResult) {
                                // A failed reply shows the server message and marks load-more as
                                // failed.
                                if (submitQueryByEmpBsResult.success()) {
                                    //总计
                                    SubmitQueryDataByEmp result = submitQueryByEmpBsResult.val;
                                    ArrayList<SubmitQueryByEmp> list = result.dt;
                                    SubmitQuerySumByEmp total = result.total;
                                    // The summary total row is added only when the list has no
                                    // items, so it stays first.
                                    if (request.getItemCount() == 0) {
                                        request.addItem(total);
                                    }

                                    //判断数据加载完成
                                    if (!DataUtil.isListEmpty(list)) {
                                        // Produces a flat list where each employee row is followed
                                        // by its biller rows; an employee with two billers gives
                                        // employee, biller, biller, then the next employee.
                                        for (int i = 0; i < list.size(); i++) {
                                            SubmitQueryByEmp model = list.get(i);
                                            request.addItem(model);
                                            if (!DataUtil.isListEmpty(model.billers)) {
                                                for (BillersBean bean : model.billers
                                                ) {
                                                    request.addItem(bean);
                                                }
                                            }
                                        }
                                        // Everything arrives at once, so after any non-empty reply
                                        // load-more is disabled and ended.
                                        empAdapter.setEnableLoadMore(false);
                                        empAdapter.loadMoreEnd();
                                        empAdapter.notifyDataSetChanged();
                                    } else {
                                        // An empty or null list ends load-more with only the total
                                        // row shown.
                                        empAdapter.loadMoreEnd();
                                    }
                                } else {
                                    showMessage(submitQueryByEmpBsResult.msg);
                                    empAdapter.loadMoreFail();
                                }


                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null throwable gets a fixed fallback message.
                                showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                            }


                        })
                        .requestWithDialogOption(true);
            }
        }, empAdapter, rcv);
    }

    /**
     * Handles picker results only when resultCode is RESULT_OK; any other result leaves the
     * filters as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Client picker: an empty returned name clears the client filter and shows nothing;
            // otherwise name and id are stored together.
            if (requestCode == 6) {//客户
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(name)) {
                    tvClient.setText(name);
                    clientId = id;
                    clientName = name;
                } else {
                    tvClient.setText("");
                    clientId = null;
                    clientName = null;
                }
            } else if (requestCode == 9) {
                // Codes 9, 10 and 11 only reload the current tab with the current filters.
                refreshTab(tabIndex);
            } else if (requestCode == 10) {
                refreshTab(tabIndex);
            } else if (requestCode == 11) {
                refreshTab(tabIndex);
            } else if (requestCode == 12) {//选择部门
                departName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                departId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                tvDepart.setText(departName);
                empId = StringFogRuntime.b(new byte[]{});
                empName = "";
                tvEmp.setText("");
                selectedEmps.clear();
                //找到当前缓存的部门下的人员
                for (StringIdTag group : empList) {
                    if (TextUtils.equals(group.idString, departId)) {
                        selectedEmps.addAll((Collection) group.other);
                        break;
                    }
                }
            } else if (requestCode == 13) {//选择人员
                // Employee picker result; only name, id and the label change, with no reload until
                // the next query.
                empName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                empId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                tvEmp.setText(empName);
            }
        }
    }

    /**
     * Handles query, client, department and employee clicks; other registered ids fall through
     * with no action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                // Reloads the current tab with whatever filters are set now.
                refreshTab(tabIndex);
                break;
            case R.id.tvClient:
                // Opens the client picker with the current client id (or "") and tvClient's hint;
                // the reply arrives as request code 6.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), tvClient.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 6);
                break;
            case R.id.tvDepart:
                // Opens the department picker with the current departId and the whole cached
                // employee list; the reply arrives as request code 12.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), departId)
                        .withObject(StringFogRuntime.b(new byte[]{}), empList)
                        .navigation(this, 12);
                break;
            case R.id.tvEmp:
                // An employee can be picked only after a department: a non-empty check result is
                // shown as a message and the department picker is opened in its place.
                String check = DataUtil.findFirstEmptyHintView(new TextView[]{tvDepart});
                if (!TextUtils.isEmpty(check)) {
                    showMessage(check);
                    tvDepart.performClick();
                } else {
                    // Opens the employee picker with the current empId and only the chosen
                    // department's members; the reply arrives as request code 13.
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
     * Called by the adapters with their own request. It writes the range under two key pairs: the
     * first pair is filled in range mode (rbProcess), the second in month mode (rbDan). With rbDan
     * checked, the first pair gets "", the second gets the range views' text, and the month key
     * gets tvDateSimple's text.
     */
    @Override
    public void onParamSet(RequestInfo params) {
        //日期相关
        final int checkId = rg.getCheckedRadioButtonId();
        // Read at call time, so an adapter request always sees the current picker values.
        String startTime = tvDateStart.getText().toString().trim();
        String endTime = tvDateEnd.getText().toString().trim();
        String month = tvDateSimple.getText().toString().trim();
        params.putBody(StringFogRuntime.b(new byte[]{}), checkId == R.id.rbProcess ? startTime : "")
                .putBody(StringFogRuntime.b(new byte[]{}), checkId == R.id.rbProcess ? endTime : "");
        params.putBody(StringFogRuntime.b(new byte[]{}), checkId == R.id.rbDan ? startTime : "")
                .putBody(StringFogRuntime.b(new byte[]{}), checkId == R.id.rbDan ? endTime : "");
        params.putBody(StringFogRuntime.b(new byte[]{}), checkId == R.id.rbProcess ? "" : month);
    }
}
