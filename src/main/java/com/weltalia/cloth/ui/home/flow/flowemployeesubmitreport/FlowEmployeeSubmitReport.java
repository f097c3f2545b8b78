/*
 * Shows a report of employee submissions in three views picked by a segment control: grouped by
 * style (index 0), by date (index 1) and by craft (any other index). Each view has its own adapter
 * and PageLizeRequest pager, and all three share the header frame llHeader and the RecyclerView
 * rcv. updateSegment sets up the pager for the current index and refreshes it. Each pager's
 * loadPage builds a request body from the radio date mode, the date text views, the chosen client
 * and the search text. The client comes back from a picker screen through onActivityResult and is
 * kept in clientCode and clientName, which the loaders and onParamSet read. emptyPageCount and a
 * scroll listener let the date view turn load-more back on after failed pages, up to a limit.
 */
package com.weltalia.cloth.ui.home.flow.flowemployeesubmitreport;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.EmpSubmitReportByDateLizeData;
import com.weltalia.cloth.entity.PageLizeDataWithSumInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.empsubmit.EmpSubmitByCraft;
import com.weltalia.cloth.entity.empsubmit.EmpSubmitByDate;
import com.weltalia.cloth.entity.empsubmit.EmpSubmitByStyle;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.flowemployeesubmitreport.adapter.FlowEmpSubmitByCraftListAdapter;
import com.weltalia.cloth.ui.home.flow.flowemployeesubmitreport.adapter.FlowEmpSubmitByDateListAdapter;
import com.weltalia.cloth.ui.home.flow.flowemployeesubmitreport.adapter.FlowEmpSubmitByStyleListAdapter;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.OnParamSet;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.SingleClickControl;
import com.weltalia.cloth.ui.home.salary.managerpieceprocess.adapter.OnCompleteClick;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import app.common.DateUtils2;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * Registered under this route path, so other screens open it through ARouter navigation rather
 * than by class.
 */
@Route(path = "/home/sub/flowemployeesubmitreport/")
public class FlowEmployeeSubmitReport extends ArouterActivity implements OnParamSet, OnCompleteClick {
    public TextView tvClient, tvDateStart, tvDateEnd, tvStyle, tvDateSimple;
    public EditText et;
    public CellTitleBar ctb;
    public LinearLayout llQuery, llDate, layout_full;
    public Button btn_query, btn_next;
    public RadioGroup rg;
    public FrameLayout llHeader;
    public SegmentControl segment;
    public RelativeLayout content_main;
    public RecyclerView rcv;
    /**
     * Both are set only from the client picker result and are null when no client is chosen; the
     * loaders then send an empty string for the client field.
     */
    public String clientCode, clientName;
    /**
     * Pager for the style view (segment 0), paired with styleAdapter.
     */
    public PageLizeRequest styleListRequest;
    public BaseQuickAdapter styleAdapter;
    public TimePickerDialog startTimePickerDialog, endTimePickerDialog, dateTimePickerDialog;
    /**
     * Selects the active view: 0 for style, 1 for date, any other value for craft. initData starts
     * it at 1.
     */
    public int segmentIndex = 0;
    /**
     * Despite its name, this is the pager for the date view (segment 1), paired with dateAdapter;
     * btn_next also drives it.
     */
    public PageLizeRequest styleRequest;
    public BaseQuickAdapter dateAdapter;
    /**
     * Counts consecutive unsuccessful date-page responses. A successful response and resetFields
     * both set it back to 0, and isEmptyRetryAllowed reads it.
     */
    public int emptyPageCount = 0;
    /**
     * Shared by the style and date adapters. The date loader registers each row with it, and
     * updateSegment resets and clears it before every reload.
     */
    public SingleClickControl clickControl;
    /**
     * Created in initDateAdapterAndRequest and handed to the date adapter; onDestroy drops its
     * pending messages.
     */
    public Handler uiHandler;
    public PageLizeRequest craftRequest;
    public BaseQuickAdapter craftAdapter;

    @Override
    public int setRootView() {
        return R.layout.page_queryorder;
    }

    @Nullable
    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // ctb is only assigned in initData, so this returns null if it is asked for before then.
        return ctb;
    }

    @Override
    public void bindViews(@Nullable Bundle savedInstanceState) {
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvClient: {
                // Opens the client picker with request code 6, passing the current client code (an
                // empty string when none is chosen) and the hint text. The selection is read back
                // in onActivityResult.
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withString(StringFogRuntime.decode(new byte[]{}), clientCode == null ? "" : clientCode)
                        .withString(StringFogRuntime.decode(new byte[]{}), tvClient.getHint().toString().trim())
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(this, 6);
            }
            break;
            case R.id.btn_query:
                // Reloads the active view with the current filters, without clearing them as a
                // segment tap does.
                updateSegment(segmentIndex);
                break;
            case R.id.btn_next:
                // Always advances the date-view pager, whatever segmentIndex is.
                styleRequest.loadPage(true);
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The base setup runs before any view lookup.
        super.initData(savedInstanceState);
        et = findViewById(R.id.et);
        ctb = findViewById(R.id.ctb);
        tvStyle = findViewById(R.id.tvStyle);
        tvClient = findViewById(R.id.tvClient);
        llHeader = findViewById(R.id.llHeader);
        tvDateEnd = findViewById(R.id.tvDateEnd);
        btn_query = findViewById(R.id.btn_query);
        btn_next = findViewById(R.id.btn_next);
        layout_full = findViewById(R.id.layout_full);
        tvDateStart = findViewById(R.id.tvDateStart);
        tvDateSimple = findViewById(R.id.tvDateSimple);
        content_main = findViewById(R.id.content_main);
        llDate = findViewById(R.id.llDate);
        llQuery = findViewById(R.id.llQuery);
        rcv = findViewById(R.id.rcv);
        rg = findViewById(R.id.rg);
        // The click control must exist before the init*AdapterAndRequest calls below, because they
        // hand it to the adapters.
        clickControl = SingleClickControl.create();
        segment = findViewById(R.id.segment);
        segment.setVisibility(View.VISIBLE);
        segment = findViewById(R.id.segment);
        // Three labels, one for each segment index 0, 1 and 2.
        segment.setText(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
        segment.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // Filters are cleared before the reload, so a client or search text entered in one
                // view is not sent by another.
                segmentIndex = index;
                resetFields();
                updateSegment(segmentIndex);
            }
        });
        // The start picker opens on the current time. The end and month pickers open on the start
        // of tomorrow.
        long startTimeMillis = DateUtils2.now();
        long endTimeMillis = DateUtils2.getTomorrowStart();
        tvDateStart.setHint(R.string.starttime);
        tvDateEnd.setHint(R.string.endtime);
        tvDateSimple.setHint(StringFogRuntime.decode(new byte[]{}));
        startTimePickerDialog = DateUtils2.showPicker(startTimeMillis, tvDateStart, getSupportFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The trailing argument is 365 days in milliseconds (DateUtils2.ONE_DAY_MILLIS * 365).
        endTimePickerDialog = DateUtils2.bindPickerToView(endTimeMillis, tvDateEnd, getSupportFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        dateTimePickerDialog = DateUtils2.bindPickerToView(endTimeMillis, tvDateSimple, getSupportFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH, Type.YEAR_MONTH, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        tvDateSimple.setGravity(Gravity.CENTER);
        // Registers the ids that onClick above dispatches on.
        setOnclick(new int[]{R.id.tvClient, R.id.tvStyle, R.id.btn_query, R.id.btn_next});
        // The three pagers must be built before styleListRequest.setupDefault and the first
        // updateSegment, which use them. They also need rcv, llHeader, rg and the date views found
        // above, because their loaders read those views.
        initClientAdapterAndRequest();// 初始化款号的Adapter和Request
        initDateAdapterAndRequest();// 初始化日期的Adapter和Request
        initCraftAdapterAndRequest();// 初始化生产工序的Adapter和Request
        styleListRequest.setupDefault(this);
        // 单选按钮处理逻辑
        ((RadioButton) rg.getChildAt(0)).setChecked(true);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Switching the date mode reloads the active view but keeps the client and search
                // filters.
                updateSegment(segmentIndex);
            }
        });
        // The screen opens on the date view. The index, the selected segment, the field reset and
        // the first load are all done here explicitly.
        segmentIndex = 1;
        segment.setSelectedIndex(1);
        resetFields();
        updateSegment(segmentIndex);
    }

    /**
     * Brings the controls in line with the radio date mode and the view index, clears the shared
     * click control, then sets up the pager for that index and refreshes it. For example, index 2
     * falls through to the craft branch, so craftRequest loads and craftAdapter's header text is
     * blanked in the follow-up runnable.
     */
    private void updateSegment(int index) {
        // 1.显示 隐藏日期选择控件控制
        if (rg.getCheckedRadioButtonId() == R.id.rbDan) {
            tvDateSimple.setVisibility(View.VISIBLE);
            llDate.setVisibility(View.GONE);
        } else {
            tvDateSimple.setVisibility(View.GONE);
            llDate.setVisibility(View.VISIBLE);
        }
        // 2. 输入框提示语变更
        et.setHint(index == 0 ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}));
        ((LinearLayout.LayoutParams) et.getLayoutParams()).weight = 1.5f;
        // Clearing here drops click states and rows from the previous view before the date loader
        // registers new rows.
        clickControl.resetClickStates();
        clickControl.clear();
        if (index == 0) {
            // Each branch sets up only its own pager before refreshing, so the shared header and
            // list show that view.
            styleListRequest.setup(this, false);
            // 拦截表头点击
            llHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            styleListRequest.refreshThen(new Runnable() {
                @Override
                public void run() {
                    ((FlowEmpSubmitByStyleListAdapter) styleAdapter).setHeaderText("");
                }
            });// 刷新列表数据
        } else if (index == 1) {
            styleRequest.setup(this, false);
            // A BaseQuickAdapter call that turns off load-more when the loaded rows do not fill
            // the RecyclerView.
            dateAdapter.disableLoadMoreIfNotFullPage(rcv);
            // 拦截表头点击
            llHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            styleRequest.refreshThen(new Runnable() {
                @Override
                public void run() {
                    ((FlowEmpSubmitByDateListAdapter) dateAdapter).setHeaderText("");
                }
            });// 刷新列表数据
        } else {
            craftRequest.setup(this, false);
            // 拦截表头点击
            llHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            craftRequest.refreshThen(new Runnable() {
                @Override
                public void run() {
                    ((FlowEmpSubmitByCraftListAdapter) craftAdapter).setHeaderText("");
                }
            });// 刷新列表数据
        }
    }

    // 重置客户信息
    private void resetFields() {
        // Clears the client filter, the search text and the retry counter, so a new view starts
        // with no filters and a fresh retry budget.
        clientCode = null;
        clientName = null;
        tvClient.setText("");
        et.setText("");
        emptyPageCount = 0;
        // The filter row is hidden on the date view because the date loader sends only a page
        // index.
        llQuery.setVisibility(segmentIndex == 1 ? View.GONE : View.VISIBLE);
        // Hides btn_next on every reset.
        btn_next.setVisibility(View.GONE);
    }

    // 客户Adapter和请求
    public void initClientAdapterAndRequest() {
        styleAdapter = new FlowEmpSubmitByStyleListAdapter(null);
        ((FlowEmpSubmitByStyleListAdapter) styleAdapter).setClickControl(clickControl);
        ((FlowEmpSubmitByStyleListAdapter) styleAdapter).setParamSet(this);
        styleListRequest = new PageLizeRequest(llHeader, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {
            }

            @Override
            public void loadPage(boolean isFirst, PageLizeRequest request) {
                // The radio mode decides which date fields are sent. With rbProcess, the start and
                // end go in the first two fields and the third is blank. With any other button,
                // the month text goes in the third field. With rbDan, the start and end also go in
                // the last two fields, while the first two stay blank.
                int checkId = rg.getCheckedRadioButtonId();
                String d1 = tvDateStart.getText().toString().trim();
                String d2 = tvDateEnd.getText().toString().trim();
                String d3 = tvDateSimple.getText().toString().trim();
                RequestInfo.createWithHeaders()
                        .setUrl(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), checkId == R.id.rbProcess ? d1 : "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), checkId == R.id.rbProcess ? d2 : "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), checkId == R.id.rbProcess ? "" : d3)
                        .putBody(StringFogRuntime.decode(new byte[]{}), clientName == null ? "" : clientName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), et.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}), request.getPageIndex())
                        .putBody(StringFogRuntime.decode(new byte[]{}), checkId == R.id.rbDan ? d1 : "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), checkId == R.id.rbDan ? d2 : "")
                        .setLifecycleOwner(FlowEmployeeSubmitReport.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithSumInfo<EmpSubmitByStyle>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithSumInfo<EmpSubmitByStyle>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithSumInfo<EmpSubmitByStyle>> classBsResult) {
                                // On success, the first page (pager still empty) sets the summary
                                // header text from page.t and page.q, the column header, and the
                                // pager's page size from page.total(). It also adds the summary
                                // object itself as the first item.
                                if (classBsResult.success()) {
                                    ArrayList<EmpSubmitByStyle> list = classBsResult.val.dt;
                                    if (request.getItemCount() == 0) {
                                        ((FlowEmpSubmitByStyleListAdapter) styleAdapter).setHeaderText(classBsResult.val.page.t + StringFogRuntime.decode(new byte[]{}) + classBsResult.val.page.q);
                                        request.setHeader(EmpSubmitByStyle.descModel());
                                        request.setPageSize(classBsResult.val.page.total());
                                        request.addItem(classBsResult.val);
                                    }

                                    // Each row is added to the pager one by one and then as a
                                    // batch through addData, and only then is the page index
                                    // advanced for the next request.
                                    if (!DataUtil.isListEmpty(list)) {
                                        for (int n = 0; n < list.size(); n++) {
                                            EmpSubmitByStyle item = list.get(n);
                                            request.addItem(item);
                                        }

                                        request.addData(list);
                                        request.nextPage();
                                        // 判断是否还有下一页
                                        boolean loadMoreEnd = request.isPageFull();
                                        if (loadMoreEnd) {
                                            styleAdapter.setEnableLoadMore(false);
                                            styleAdapter.loadMoreEnd();
                                        } else {
                                            styleAdapter.loadMoreComplete();
                                            styleAdapter.setEnableLoadMore(true);
                                        }
                                        styleAdapter.notifyDataSetChanged();
                                    } else {
                                        // An empty page ends load-more without advancing the page
                                        // index.
                                        styleAdapter.loadMoreEnd();
                                    }
                                } else {
                                    // A server failure shows its message and marks the load-more
                                    // footer as failed, so the same page can be asked for again.
                                    showMessage(classBsResult.msg);
                                    styleAdapter.loadMoreFail();
                                }
                                // The loading flag is cleared on every result path so the pager
                                // accepts the next loadPage.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // A transport error shows a message and clears the loading flag
                                // but leaves the adapter's load-more state unchanged.
                                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, styleAdapter, rcv);
    }

    // 日期Adapter和请求
    public void initDateAdapterAndRequest() {
        dateAdapter = new FlowEmpSubmitByDateListAdapter(null);
        ((FlowEmpSubmitByDateListAdapter) dateAdapter).setClickControl(clickControl);
        ((FlowEmpSubmitByDateListAdapter) dateAdapter).setCompleteClick(this);
        // A no-argument Handler binds to the looper of the thread running initData.
        uiHandler = new Handler();
        // 将uiHandler传递给dateAdapter
        ((FlowEmpSubmitByDateListAdapter) dateAdapter).setHandler(uiHandler);
        styleRequest = new PageLizeRequest(llHeader, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {
            }

            @Override
            public void loadPage(boolean isFirst, PageLizeRequest request) {
                // Only the page index is sent; the date, client and search filters play no part in
                // this view.
                RequestInfo.createWithHeaders()
                        .setUrl(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(FlowEmployeeSubmitReport.this)
                        .setType(new TypeToken<BsResult<ArrayList<EmpSubmitReportByDateLizeData<EmpSubmitByDate>>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<ArrayList<EmpSubmitReportByDateLizeData<EmpSubmitByDate>>>>() {
                            @Override
                            public void onResult(BsResult<ArrayList<EmpSubmitReportByDateLizeData<EmpSubmitByDate>>> classBsResult) {
                                if (classBsResult.success()) {
                                    // The response is a list of day groups. Each group is added as
                                    // an item, then each of its rows is added and registered with
                                    // clickControl, and the group's rows are also added as a
                                    // batch.
                                    ArrayList<EmpSubmitReportByDateLizeData<EmpSubmitByDate>> list = classBsResult.val;
                                    if (!DataUtil.isListEmpty(list)) {
                                        request.setHeader(EmpSubmitByCraft.descModel());
                                        for (EmpSubmitReportByDateLizeData<EmpSubmitByDate> itemDate : list) {
                                            request.addItem(itemDate);
                                            ArrayList<EmpSubmitByDate> item = itemDate.dt;
                                            if (!DataUtil.isListEmpty(item)) {
                                                for (int n = 0; n < item.size(); n++) {
                                                    EmpSubmitByDate craft = item.get(n);
                                                    request.addItem(craft);
                                                    clickControl.add(craft);
                                                }
                                                request.addData(item);
                                            }
                                        }
                                    }
                                    // Any successful response advances the page index and resets
                                    // the failure count, even when it carries no groups.
                                    request.nextPage();
                                    emptyPageCount = 0;
                                } else {
                                    if (!TextUtils.isEmpty(classBsResult.msg)) {
                                        showMessage(classBsResult.msg);
                                    }
                                    // Only unsuccessful responses count toward the retry limit; a
                                    // blank message is not shown.
                                    emptyPageCount++;
                                }
                                // On both paths the adapter is refreshed and load-more is
                                // completed, then turned off if the rows do not fill the screen.
                                dateAdapter.notifyDataSetChanged();
                                dateAdapter.loadMoreComplete();
                                // 检查是否需要禁用加载更多功能
                                dateAdapter.disableLoadMoreIfNotFullPage();
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // Transport errors do not change emptyPageCount.
                                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, dateAdapter, rcv);
        // The listener sits on the shared RecyclerView, so it fires in every view.
        // isEmptyRetryAllowed limits it to the date view. When the user starts dragging, it turns
        // load-more back on so a page after a failure can be requested again.
        rcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (isEmptyRetryAllowed()) {
                        dateAdapter.setEnableLoadMore(true);
                    }
                }
            }
        });
    }

    /**
     * True while emptyPageCount is 0 to 4 and the date view is active. For example, after five
     * unsuccessful responses in a row the count is 5 and retries stop until a success or
     * resetFields sets it back to 0.
     */
    public final boolean isEmptyRetryAllowed() {
        return emptyPageCount <= 4 && segmentIndex == 1;
    }

    // 生产工序Adapter和请求
    public void initCraftAdapterAndRequest() {
        craftAdapter = new FlowEmpSubmitByCraftListAdapter(null);
        ((FlowEmpSubmitByCraftListAdapter) craftAdapter).setParamSetter(this);
        craftRequest = new PageLizeRequest(llHeader, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {
            }

            @Override
            public void loadPage(boolean isFirst, PageLizeRequest lizeRequest) {
                int checkId = rg.getCheckedRadioButtonId();
                String d1 = tvDateStart.getText().toString().trim();
                String d2 = tvDateEnd.getText().toString().trim();
                String d3 = tvDateSimple.getText().toString().trim();
                RequestInfo.createWithHeaders()
                        .setUrl(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), checkId != R.id.rbProcess ? "" : d1)
                        .putBody(StringFogRuntime.decode(new byte[]{}), checkId != R.id.rbProcess ? "" : d2)
                        .putBody(StringFogRuntime.decode(new byte[]{}), checkId == R.id.rbProcess ? "" : d3)
                        .putBody(StringFogRuntime.decode(new byte[]{}), clientName == null ? "" : clientName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), et.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}), lizeRequest.getPageIndex())
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .setLifecycleOwner(FlowEmployeeSubmitReport.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithSumInfo<EmpSubmitByCraft>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithSumInfo<EmpSubmitByCraft>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithSumInfo<EmpSubmitByCraft>> result) {
                                if (result.success()) {
                                    ArrayList<EmpSubmitByCraft> list = result.val.dt;
                                    // page.total() becomes the pager's page size on the first page
                                    // and is also logged below.
                                    int count = result.val.page.total();

                                    // The first page adds the summary header text, the column
                                    // header and the summary object before any rows, as in the
                                    // style view.
                                    if (lizeRequest.getItemCount() == 0) {
                                        ((FlowEmpSubmitByCraftListAdapter) craftAdapter).setHeaderText(result.val.page.t + StringFogRuntime.decode(new byte[]{}) + result.val.page.q);
                                        lizeRequest.setHeader(EmpSubmitByCraft.descModel());
                                        lizeRequest.setPageSize(count);
                                        lizeRequest.addItem(result.val);
                                    }

                                    if (!DataUtil.isListEmpty(list)) {
                                        for (int n = 0; n < list.size(); n++) {
                                            EmpSubmitByCraft craft = list.get(n);
                                            // Each row prepares its own list before it is added to
                                            // the pager.
                                            craft.autoLoadList();
                                            lizeRequest.addItem(craft);
                                        }
                                        lizeRequest.addData(list);
                                        lizeRequest.nextPage();

                                        // 判断是否还有下一页
                                        boolean loadMoreEnd = lizeRequest.isPageFull();
                                        if (loadMoreEnd) {
                                            // In BaseQuickAdapter, passing true ends load-more and
                                            // hides the end footer.
                                            craftAdapter.loadMoreEnd(true);
                                        } else {
                                            craftAdapter.loadMoreComplete();
                                            craftAdapter.setEnableLoadMore(true);
                                        }

                                        // 添加日志记录
                                        Logger.logInfo(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}) + count + StringFogRuntime.decode(new byte[]{}) + list.size() + StringFogRuntime.decode(new byte[]{}) + loadMoreEnd);

                                        craftAdapter.notifyDataSetChanged();
                                    } else {
                                        craftAdapter.loadMoreEnd();
                                    }
                                } else {
                                    showMessage(result.msg);
                                    craftAdapter.loadMoreFail();
                                }
                                lizeRequest.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable t) {
                                showMessage(t != null ? t.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                // Unlike the style loader, a transport error here also marks
                                // load-more as failed.
                                craftAdapter.loadMoreFail();
                                lizeRequest.setLoading(false);
                            }
                        }).requestWithDialogOption(false);
            }
        }, craftAdapter, rcv);
    }
    @Override
    public void onParamSet(RequestInfo requestInfo) {
        int checkId = rg.getCheckedRadioButtonId();
        String s1 = tvDateStart.getText().toString().trim();
        String s2 = tvDateEnd.getText().toString().trim();
        String s4 = tvDateSimple.getText().toString().trim();
        if (segmentIndex == 0) {
            requestInfo.putBody(StringFogRuntime.decode(new byte[]{}), checkId != R.id.rbProcess ? "" : s1)
                    .putBody(StringFogRuntime.decode(new byte[]{}), checkId != R.id.rbProcess ? "" : s2)
                    .putBody(StringFogRuntime.decode(new byte[]{}), "")
                    .putBody(StringFogRuntime.decode(new byte[]{}), "")
                    .putBody(StringFogRuntime.decode(new byte[]{}), checkId == R.id.rbProcess ? "" : s4);
        } else if (segmentIndex == 2) {
            requestInfo.putBody(StringFogRuntime.decode(new byte[]{}), clientName == null ? "" : clientName)
                .putBody(StringFogRuntime.decode(new byte[]{}), checkId != R.id.rbProcess ? "" : s1)
                .putBody(StringFogRuntime.decode(new byte[]{}), checkId != R.id.rbProcess ? "" : s2)
                .putBody(StringFogRuntime.decode(new byte[]{}), "")
                .putBody(StringFogRuntime.decode(new byte[]{}), "")
                .putBody(StringFogRuntime.decode(new byte[]{}), checkId == R.id.rbProcess ? "" : s4);
        }
    }

    @Override
    public void refreshUi() {
        // Reloads the active view and keeps the current filters.
        updateSegment(segmentIndex);
    }
    public void onCompleteClick() {
    }

    @Override
    public void onDestroy() {
        // 清理Handler相关的回调和消息
        if (uiHandler != null) {
            // Drops pending callbacks posted through the Handler, including any from the date
            // adapter, before the screen is torn down.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results are acted on; cancelled pickers leave the filters unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Client picker result: a non-empty description sets the shown text, the code and the
            // name together; an empty one clears all three.
            if (requestCode == 6) {//选择客户
                String clientDesc = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String clientCodeNew = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (!TextUtils.isEmpty(clientDesc)) {
                    tvClient.setText(clientDesc);
                    this.clientCode = clientCodeNew;
                    this.clientName = clientDesc;
                } else {
                    tvClient.setText("");
                    this.clientCode = null;
                    this.clientName = null;
                }
            } else if (requestCode == 9) {
                // Request codes 9 and 11 both refresh the style-view pager, whichever segment is
                // showing.
                styleListRequest.refresh();
            } else if (requestCode == 11) {
                styleListRequest.refresh();
            }
        }
    }
}
