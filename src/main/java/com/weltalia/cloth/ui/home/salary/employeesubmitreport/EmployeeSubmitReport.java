/*
 * Shows an employee submission report in three views picked by a segment control: index 0 lists
 * rows by style, 1 lists date groups, and 2 lists rows by craft. Each view has its own adapter and
 * PageLizeRequest, and all three share one header layout and one RecyclerView. initData binds the
 * views, builds the date pickers and all three adapter/request pairs, then opens on index 1.
 * refreshList re-points the shared views at the active request and reloads it, and segment clicks,
 * radio changes, the query button and refreshUi all go through it. Filters such as client,
 * keyword, the checked radio button and the date texts are read from fields and views at load
 * time, so a change only takes effect on the next load.
 */
package com.weltalia.cloth.ui.home.salary.employeesubmitreport;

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
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.adapter.NewEmpSubmitByCraftListAdapter;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.adapter.NewEmpSubmitByDateListAdapter;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.adapter.NewEmpSubmitByStyleListAdapter;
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
 * Registered as an ARouter route. The class implements OnParamSet so the style and craft adapters
 * can ask it for the current filter values, and OnCompleteClick, which the date adapter is given
 * as its listener.
 */
@Route(path = "/home/sub/employeesubmitreport/")
public class EmployeeSubmitReport extends ArouterActivity implements OnParamSet, OnCompleteClick {
    /**
     * Adapter and request behind segment index 1. Both are built in initDateAdapterAndRequest.
     */
    public BaseQuickAdapter dateAdapter;
    public PageLizeRequest dateRequest;
    /**
     * Shared by all three PageLizeRequests. refreshList gives it a fresh empty click listener each
     * time the segment is reloaded.
     */
    public FrameLayout headerLayout;
    /**
     * Created in initDateAdapterAndRequest and handed to the date adapter. onDestroy clears its
     * queue and sets it to null.
     */
    public Handler handler;
    public RecyclerView recyclerView;
    public RadioGroup radioGroup;
    public Button nextButton;
    public TextView dateStartText;
    public TextView dateEndText;
    public TextView dateSimpleText;
    public LinearLayout dateLayout;
    public SegmentControl segmentControl;
    /**
     * 0 is style, 1 is date and 2 is craft. It decides which request refreshList reloads, which
     * fields onParamSet adds, and whether the query row is shown.
     */
    public int segmentIndex = 0;
    /**
     * Counts date loads in a row whose result was not a success. A successful date load and
     * resetFilters both set it back to 0, and isLoadDataMoreAble uses it to stop re-enabling
     * load-more.
     */
    public int pageIndex = 0;
    public RelativeLayout contentLayout;
    public LinearLayout queryLayout;
    public EditText keywordEdit;
    /**
     * Created in initData before the adapters, because the style and date adapters receive it.
     * Date loads register each row with it, and refreshList resets and clears it before every
     * reload.
     */
    public SingleClickControl clickControl;

    public Button queryButton;
    public LinearLayout fullLayout;

    public CellTitleBar titleBar;
    public TextView clientText;
    public TextView styleText;

    /**
     * Set only from the client picker result (request code 6). clientName is sent in style and
     * craft requests, and an empty string goes out when it is null. clientCode is passed back to
     * the picker when it is reopened.
     */
    public String clientCode;
    public String clientName;

    /**
     * The start picker writes into dateStartText, the end picker into dateEndText, and the
     * month-only picker into dateSimpleText. The loaders read those texts back, not the pickers.
     */
    public TimePickerDialog startPicker;
    public TimePickerDialog endPicker;
    public TimePickerDialog simplePicker;

    /**
     * Paged request and adapter for segment index 0, built in initClientAdapterAndRequest.
     */
    public PageLizeRequest styleRequest;
    public BaseQuickAdapter styleAdapter;

    /**
     * Paged request and adapter for segment index 2, built in initCraftAdapterAndRequest.
     */
    public PageLizeRequest craftRequest;
    public BaseQuickAdapter craftAdapter;

    /**
     * Left empty; all view lookups happen in initData.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    /**
     * Returns false. Results from the client picker and the other request codes are handled in
     * onActivityResult here.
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
     * Gives the base class the title bar looked up in initData. It is null if this is called
     * before initData runs.
     */
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Builds the segment 0 pair, which holds EmpSubmitByStyle rows. It must run after
     * clickControl, headerLayout and recyclerView are assigned, because they are passed in here.
     * The loader reads filters only when a page is requested, not when the pair is built.
     */
    public void initClientAdapterAndRequest() {
        styleAdapter = new NewEmpSubmitByStyleListAdapter(null);
        ((NewEmpSubmitByStyleListAdapter) styleAdapter).setClickControl(clickControl);
        ((NewEmpSubmitByStyleListAdapter) styleAdapter).setParamSetListener(this);
        styleRequest =
                new PageLizeRequest<>(headerLayout, new PageLizable() {
                    @Override
                    public void onReset(PageLizeRequest request) {

                    }

                    @Override
                    public void loadPage(boolean reload, PageLizeRequest request) {
                        // Reads the radio state and date texts again on every page load, so later
                        // and next-page loads use whatever the user has selected now.
                        int checkedButtonId = radioGroup.getCheckedRadioButtonId();
                        String startTime = dateStartText.getText().toString().trim();
                        String endTime = dateEndText.getText().toString().trim();
                        String simpleTime = dateSimpleText.getText().toString().trim();
                        // With rbProcess checked, the first two date fields carry the start and
                        // end text and the third is blank. With any other button checked, the
                        // first two are blank and the third carries the month text. The last two
                        // fields carry start and end only when rbDan is checked. For example, with
                        // rbDan checked the body holds blank, blank, month text, and then start
                        // and end again, even though refreshList has hidden the range views.
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).putBody(
                                StringFogRuntime.b(new byte[]{}),
                                checkedButtonId != R.id.rbProcess ? "" : startTime).putBody(
                                StringFogRuntime.b(new byte[]{}),
                                checkedButtonId != R.id.rbProcess ? "" : endTime).putBody(
                                StringFogRuntime.b(new byte[]{}),
                                checkedButtonId == R.id.rbProcess ? "" : simpleTime).putBody(
                                StringFogRuntime.b(new byte[]{}),
                                clientName == null ? "" : clientName).putBody(
                                StringFogRuntime.b(new byte[]{}),
                                keywordEdit.getText().toString().trim()).putBody(
                                StringFogRuntime.b(new byte[]{}), Constans.pageSize).putBody(
                                StringFogRuntime.b(new byte[]{}), request.getPageIndex()).putBody(
                                StringFogRuntime.b(new byte[]{}),
                                checkedButtonId != R.id.rbDan ? "" : startTime).putBody(
                                StringFogRuntime.b(new byte[]{}),
                                checkedButtonId != R.id.rbDan ? "" : endTime).setLifecycleOwner(
                                EmployeeSubmitReport.this).setType(
                                new TypeToken<BsResult<PageLizeDataWithSumInfo<EmpSubmitByStyle>>>(
                                ) {}.getType()).setCallback(
                                new ObjectCallback<BsResult<PageLizeDataWithSumInfo<EmpSubmitByStyle>>>() {
                                    @Override
                                    public void onResult(BsResult<PageLizeDataWithSumInfo<EmpSubmitByStyle>> result) {
                                        if (result.success()) {
                                            ArrayList<EmpSubmitByStyle> dt = result.val.dt;
                                            // Only the first page, when the request holds no items
                                            // yet, sets the summary header text from page.t and
                                            // page.q. It also sets the column header model, passes
                                            // page.total() to setPageSize and adds the whole
                                            // response value as the first item, ahead of the rows.
                                            if (request.getItemCount() == 0) {
                                                ((NewEmpSubmitByStyleListAdapter) styleAdapter).setHeaderText(
                                                        result.val.page.t + StringFogRuntime.b(new byte[]{})
                                                                + result.val.page.q);
                                                request.setHeader(EmpSubmitByStyle.descModel());
                                                request.setPageSize(result.val.page.total());
                                                request.addItem(result.val);
                                            }
                                            // Each row goes into the request as an item, and the
                                            // list is added as data once. The request moves to its
                                            // next page only when rows came back.
                                            if (!DataUtil.isListEmpty(dt)) {
                                                for (int i = 0; i < dt.size(); i++) {
                                                    EmpSubmitByStyle craft = dt.get(i);
                                                    request.addItem(craft);
                                                }
                                                request.addData(dt);
                                                request.nextPage();
                                                // When isPageFull returns true, load-more is
                                                // switched off and ended. Otherwise the current
                                                // load-more is completed and left enabled for the
                                                // next scroll.
                                                boolean moreAble = request.isPageFull();
                                                if (moreAble) {
                                                    styleAdapter.setEnableLoadMore(false);
                                                    styleAdapter.loadMoreEnd();
                                                } else {
                                                    styleAdapter.loadMoreComplete();
                                                    styleAdapter.setEnableLoadMore(true);
                                                }
                                                styleAdapter.notifyDataSetChanged();
                                            } else {
                                                // An empty page ends load-more without calling
                                                // nextPage, so the page index stays where it was.
                                                styleAdapter.loadMoreEnd();
                                            }
                                        } else {
                                            // A response that is not a success shows its message
                                            // and marks the load-more as failed. Unlike the date
                                            // view, it keeps no failure count.
                                            showMessage(result.msg);
                                            styleAdapter.loadMoreFail();
                                        }
                                        // The loading flag is cleared after both success and
                                        // failure results. onError below clears it as well.
                                        request.setLoading(false);
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        // A null throwable shows a fixed message instead. This
                                        // path does not call loadMoreFail on the adapter.
                                        showMessage(throwable != null ? throwable.getMessage()
                                                : StringFogRuntime.b(new byte[]{}));
                                        request.setLoading(false);
                                    }
                                }).requestWithDialogOption(true);
                    }
                }, styleAdapter, recyclerView);
    }

    /**
     * Builds the segment 2 pair, which holds EmpSubmitByCraft rows. Unlike the style pair, its
     * adapter gets no click control, and each row runs autoLoadList before it is added.
     */
    public void initCraftAdapterAndRequest() {
        craftAdapter = new NewEmpSubmitByCraftListAdapter(null);
        ((NewEmpSubmitByCraftListAdapter) craftAdapter).setOnParamSetListener(this);
        craftRequest =
                new PageLizeRequest<>(headerLayout, new PageLizable() {
                    @Override
                    public void onReset(PageLizeRequest request) {

                    }

                    @Override
                    public void loadPage(boolean reload, PageLizeRequest request) {
                        // Filters are read again on each load, the same way as in the style
                        // loader.
                        int checkedButtonId = radioGroup.getCheckedRadioButtonId();
                        String startTime = dateStartText.getText().toString().trim();
                        String endTime = dateEndText.getText().toString().trim();
                        String simpleTime = dateSimpleText.getText().toString().trim();
                        // Uses the same date, client, keyword and paging rules as the style
                        // loader. The last two body fields are always sent blank, whatever radio
                        // button is checked.
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).putBody(
                                StringFogRuntime.b(new byte[]{}),
                                checkedButtonId != R.id.rbProcess ? "" : startTime).putBody(
                                StringFogRuntime.b(new byte[]{}),
                                checkedButtonId != R.id.rbProcess ? "" : endTime).putBody(
                                StringFogRuntime.b(new byte[]{}),
                                checkedButtonId == R.id.rbProcess ? "" : simpleTime).putBody(
                                StringFogRuntime.b(new byte[]{}),
                                clientName == null ? "" : clientName).putBody(
                                StringFogRuntime.b(new byte[]{}),
                                keywordEdit.getText().toString().trim()).putBody(
                                StringFogRuntime.b(new byte[]{}), Constans.pageSize).putBody(
                                StringFogRuntime.b(new byte[]{}), request.getPageIndex()).putBody(
                                StringFogRuntime.b(new byte[]{}), "").putBody(
                                StringFogRuntime.b(new byte[]{}), "").setLifecycleOwner(
                                EmployeeSubmitReport.this).setType(
                                new TypeToken<BsResult<PageLizeDataWithSumInfo<EmpSubmitByCraft>>>(
                                ) {}.getType()).setCallback(
                                new ObjectCallback<BsResult<PageLizeDataWithSumInfo<EmpSubmitByCraft>>>() {
                                    @Override
                                    public void onResult(BsResult<PageLizeDataWithSumInfo<EmpSubmitByCraft>> result) {
                                        if (result.success()) {
                                            ArrayList<EmpSubmitByCraft> dt = result.val.dt;
                                            // Read once, then used both for setPageSize on the
                                            // first page and in the log line below.
                                            int allItemCount = result.val.page.total();
                                            // The first-page block matches the style loader:
                                            // header text from page.t and page.q, the column
                                            // header model, and the whole result added as the
                                            // first item.
                                            if (request.getItemCount() == 0) {
                                                ((NewEmpSubmitByCraftListAdapter) craftAdapter).setHeaderText(
                                                        result.val.page.t + StringFogRuntime.b(new byte[]{})
                                                                + result.val.page.q);
                                                request.setHeader(EmpSubmitByCraft.descModel());
                                                request.setPageSize(allItemCount);
                                                request.addItem(result.val);
                                            }
                                            if (!DataUtil.isListEmpty(dt)) {
                                                for (int i = 0; i < dt.size(); i++) {
                                                    EmpSubmitByCraft craft = dt.get(i);
                                                    // autoLoadList runs on each row before it is added
                                                    // to the request and the adapter data.
                                                    craft.autoLoadList();
                                                    request.addItem(craft);
                                                }
                                                request.addData(dt);
                                                request.nextPage();
                                                boolean moreAble = request.isPageFull();
                                                // The load-more decision is the same as in the style
                                                // loader: a full page stops load-more, anything else
                                                // completes it and leaves it enabled.
                                                if (moreAble) {
                                                    craftAdapter.setEnableLoadMore(false);
                                                    craftAdapter.loadMoreEnd();
                                                } else {
                                                    craftAdapter.loadMoreComplete();
                                                    craftAdapter.setEnableLoadMore(true);
                                                }
                                                // Logs the total count, the number of rows on this
                                                // page and the moreAble flag, to help trace paging.
                                                Logger.logInfo(StringFogRuntime.b(new byte[]{}),
                                                        StringFogRuntime.b(new byte[]{}) + allItemCount
                                                                + StringFogRuntime.b(new byte[]{}) + dt.size()
                                                                + StringFogRuntime.b(new byte[]{}) + moreAble);
                                                craftAdapter.notifyDataSetChanged();
                                            } else {
                                                // An empty page ends load-more and does not advance
                                                // the request.
                                                craftAdapter.loadMoreEnd();
                                            }
                                        } else {
                                            showMessage(result.msg);
                                            craftAdapter.loadMoreFail();
                                        }
                                        request.setLoading(false);
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        // As in the style loader, only the loading flag is
                                        // cleared; the adapter's load-more state is left
                                        // unchanged.
                                        showMessage(throwable != null ? throwable.getMessage()
                                                : StringFogRuntime.b(new byte[]{}));
                                        request.setLoading(false);
                                    }
                                }).requestWithDialogOption(true);
                    }
                }, craftAdapter, recyclerView);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are looked up here, after the base class has set up the layout from setRootView.
        super.initData(savedInstanceState);
        keywordEdit = findViewById(R.id.et);
        titleBar = findViewById(R.id.ctb);
        styleText = findViewById(R.id.tvStyle);
        clientText = findViewById(R.id.tvClient);
        headerLayout = findViewById(R.id.llHeader);
        dateEndText = findViewById(R.id.tvDateEnd);
        queryButton = findViewById(R.id.btn_query);
        nextButton = findViewById(R.id.btn_next);
        fullLayout = findViewById(R.id.layout_full);
        dateStartText = findViewById(R.id.tvDateStart);
        dateSimpleText = findViewById(R.id.tvDateSimple);
        contentLayout = findViewById(R.id.content_main);
        dateLayout = findViewById(R.id.llDate);
        queryLayout = findViewById(R.id.llQuery);
        recyclerView = findViewById(R.id.rcv);
        radioGroup = findViewById(R.id.rg);
        // Must exist before the adapter init calls below, because the style and date adapters are
        // given this instance.
        clickControl = SingleClickControl.create();
        segmentControl = findViewById(R.id.segment);
        segmentControl.setVisibility(View.VISIBLE);
        segmentControl = findViewById(R.id.segment);
        // Sets labels for three segments, matching indexes 0, 1 and 2.
        segmentControl.setText(StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}));
        // Switching segments clears the filters first, so resetFilters sees the new index and
        // shows or hides the query row for it, and then reloads.
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                segmentIndex = index;
                resetFilters();
                refreshList(segmentIndex);
            }
        });
        // The start picker opens at the current time. The end and month pickers use the start of
        // tomorrow.
        long now = DateUtils2.now();
        long futureTime = DateUtils2.getTomorrowStart();
        dateStartText.setHint(R.string.starttime);
        dateEndText.setHint(R.string.endtime);
        dateSimpleText.setHint(StringFogRuntime.b(new byte[]{}));
        startPicker = DateUtils2.showPicker(now, dateStartText, getSupportFragmentManager(),
                StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The end and month pickers take a span of 365 times ONE_DAY_MILLIS, which is one year in
        // milliseconds. The month picker uses YEAR_MONTH in place of YEAR_MONTH_DAY.
        endPicker = DateUtils2.bindPickerToView(futureTime, dateEndText, getSupportFragmentManager(),
                StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null,
                DateUtils2.ONE_DAY_MILLIS * 365L);
        simplePicker = DateUtils2.bindPickerToView(futureTime, dateSimpleText, getSupportFragmentManager(),
                StringFogRuntime.b(new byte[]{}),
                Type.YEAR_MONTH, Type.YEAR_MONTH, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        dateSimpleText.setGravity(Gravity.CENTER);
        // Routes clicks on these four views to onClick below.
        setOnclick(new int[]{R.id.tvClient, R.id.tvStyle, R.id.btn_query, R.id.btn_next});
        // All three pairs must exist before setupDefault and refreshList use them.
        initClientAdapterAndRequest();
        initDateAdapterAndRequest();
        initCraftAdapterAndRequest();
        styleRequest.setupDefault(this);
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        // Later radio changes reload the current segment but keep the client and keyword filters.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> refreshList(segmentIndex));
        // Starts on the date segment. resetFilters and refreshList are called directly afterward,
        // so they run whether or not setSelectedIndex fires the click listener.
        segmentIndex = 1;
        segmentControl.setSelectedIndex(1);
        resetFilters();
        refreshList(segmentIndex);
    }

    /**
     * Clears the client and keyword filters and the failure counter. The date texts are left as
     * they are. The query row is hidden on the date segment (1) and shown on 0 and 2, and the next
     * button is always hidden. The caller must update segmentIndex first.
     */
    private void resetFilters() {
        clientCode = null;
        clientName = null;
        clientText.setText("");
        keywordEdit.setText("");
        pageIndex = 0;
        queryLayout.setVisibility(segmentIndex == 1 ? View.GONE : View.VISIBLE);
        nextButton.setVisibility(View.GONE);
    }


    /**
     * True only on the date segment while pageIndex is 4 or less. After five failed date loads in
     * a row, pageIndex is 5 and drag scrolling no longer re-enables load-more until a success
     * resets it.
     */
    private boolean isLoadDataMoreAble() {
        return pageIndex <= 4 && segmentIndex == 1;
    }

    /**
     * Builds the segment 1 pair. The Handler is created here and handed to the adapter, and
     * onDestroy releases it.
     */
    public void initDateAdapterAndRequest() {
        dateAdapter = new NewEmpSubmitByDateListAdapter(null);
        ((NewEmpSubmitByDateListAdapter) dateAdapter).setSingleClickControl(clickControl);
        ((NewEmpSubmitByDateListAdapter) dateAdapter).setCompleteClickListener(this);
        handler = new Handler();
        ((NewEmpSubmitByDateListAdapter) dateAdapter).setHandler(handler);
        dateRequest =
                new PageLizeRequest<>(headerLayout, new PageLizable() {
                    @Override
                    public void onReset(PageLizeRequest request) {
                    }

                    @Override
                    public void loadPage(boolean reload, PageLizeRequest request) {
                        // Only the page index is sent. The date view ignores the client, keyword
                        // and date filters that the other two views use.
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).putBody(
                                StringFogRuntime.b(new byte[]{}), request.getPageIndex()).setLifecycleOwner(
                                EmployeeSubmitReport.this).setType(
                                new TypeToken<BsResult<ArrayList<EmpSubmitReportByDateLizeData<EmpSubmitByDate>>>>() {
                                }.getType()).setCallback(
                                new ObjectCallback<BsResult<ArrayList<EmpSubmitReportByDateLizeData<EmpSubmitByDate>>>>() {
                                    @Override
                                    public void onResult(BsResult<ArrayList<EmpSubmitReportByDateLizeData<EmpSubmitByDate>>> result) {
                                        // The result value is a list of date groups. Each group is
                                        // added as an item, followed by its rows. Each row is also
                                        // registered with clickControl, and each non-empty row
                                        // list is added as data.
                                        if (result.success()) {
                                            ArrayList<EmpSubmitReportByDateLizeData<EmpSubmitByDate>> dt = result.val;
                                            if (!DataUtil.isListEmpty(dt)) {
                                                // Set on every non-empty response, using the
                                                // EmpSubmitByCraft header model.
                                                request.setHeader(EmpSubmitByCraft.descModel());
                                                for (EmpSubmitReportByDateLizeData<EmpSubmitByDate> dateList : dt) {
                                                    request.addItem(dateList);
                                                    ArrayList<EmpSubmitByDate> list = dateList.dt;
                                                    if (!DataUtil.isListEmpty(list)) {
                                                        for (int i = 0; i < list.size(); i++) {
                                                            EmpSubmitByDate craft = list.get(i);
                                                            request.addItem(craft);
                                                            clickControl.add(craft);
                                                        }
                                                        request.addData(list);
                                                    }
                                                }
                                            }
                                            // Any success, even an empty list, advances the
                                            // request and resets the failure count.
                                            request.nextPage();
                                            pageIndex = 0;
                                        } else {
                                            // A failed result shows its message only when one is
                                            // present, and adds one to pageIndex.
                                            if (!TextUtils.isEmpty(result.msg)) {
                                                showMessage(result.msg);
                                            }
                                            pageIndex++;
                                        }
                                        // After either outcome the list is redrawn, the current
                                        // load-more is completed, and load-more is turned off if
                                        // the rows do not fill the screen. The scroll listener
                                        // below can turn it back on.
                                        dateAdapter.notifyDataSetChanged();
                                        dateAdapter.loadMoreComplete();
                                        dateAdapter.disableLoadMoreIfNotFullPage();
                                        request.setLoading(false);
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        showMessage(throwable != null ? throwable.getMessage()
                                                : StringFogRuntime.b(new byte[]{}));
                                        request.setLoading(false);
                                    }
                                }).requestWithDialogOption(true);
                    }
                }, dateAdapter, recyclerView);
        // Added once, on the shared RecyclerView, so it fires on every segment. isLoadDataMoreAble
        // limits the effect to the date view. Each drag that starts re-enables load-more while the
        // failure limit allows it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (isLoadDataMoreAble()) {
                        dateAdapter.setEnableLoadMore(true);
                    }
                }
            }
        });
    }

    /**
     * When rbDan is checked, the month-only text is shown and the range row is hidden. Any other
     * button shows the range and hides the month text. Click state is reset and cleared before any
     * reload because the date loader fills clickControl again.
     */
    private void refreshList(int index) {
        int checkedButtonId = radioGroup.getCheckedRadioButtonId();
        if (checkedButtonId == R.id.rbDan) {
            dateSimpleText.setVisibility(View.VISIBLE);
            dateLayout.setVisibility(View.GONE);
        } else {
            dateSimpleText.setVisibility(View.GONE);
            dateLayout.setVisibility(View.VISIBLE);
        }
        // Segment 0 gets one keyword hint, and segments 1 and 2 share the other.
        keywordEdit.setHint(index == 0 ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
        ((LinearLayout.LayoutParams) keywordEdit.getLayoutParams()).weight = 1.5F;
        clickControl.resetClickStates();
        clickControl.clear();
        // The header swallows clicks so they do not reach the views below it
        if (index == 0) {
            // setup(this, false) binds the shared header and list to this request before
            // refreshing. Each branch follows the same steps: setup, give the header a click
            // listener, then refreshThen with a runnable that clears the adapter's header text.
            styleRequest.setup(this, false);
            headerLayout.setOnClickListener(v -> {

            });
            styleRequest.refreshThen(new Runnable() {
                @Override
                public void run() {
                    ((NewEmpSubmitByStyleListAdapter) styleAdapter).setHeaderText("");
                }
            });
        } else if (index == 1) {
            dateRequest.setup(this, false);
            // Only the date branch turns off load-more against the current RecyclerView before it
            // refreshes.
            dateAdapter.disableLoadMoreIfNotFullPage(recyclerView);
            headerLayout.setOnClickListener(v -> {

            });
            dateRequest.refreshThen(new Runnable() {
                @Override
                public void run() {
                    ((NewEmpSubmitByDateListAdapter) dateAdapter).setHeaderText("");
                }
            });
        } else {
            craftRequest.setup(this, false);
            headerLayout.setOnClickListener(v -> {

            });
            craftRequest.refreshThen(new Runnable() {
                @Override
                public void run() {
                    ((NewEmpSubmitByCraftListAdapter) craftAdapter).setHeaderText("");
                }
            });
        }
    }

    /**
     * Only RESULT_OK is handled. Code 6 is the client picker opened from onClick, and the intent
     * extras are read directly from data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // A non-empty name sets both the client name and code. An empty or missing name
                // clears both. Nothing is reloaded here, so the new client applies on the next
                // query or refresh.
                if (!TextUtils.isEmpty(name)) {
                    clientText.setText(name);
                    clientCode = code;
                    clientName = name;
                } else {
                    clientText.setText("");
                    clientCode = null;
                    clientName = null;
                }
            } else if (requestCode == 9 || requestCode == 11) {
                styleRequest.refresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // btn_next asks the date request for another page with reload set to true. btn_query
        // reloads the current segment without clearing its filters. tvClient opens the picker
        // route with the current client code and the client view's hint, and its result comes back
        // under request code 6.
        switch (v.getId()) {
            case R.id.btn_next:
                dateRequest.loadPage(true);
                break;
            case R.id.btn_query:
                refreshList(segmentIndex);
                break;
            case R.id.tvClient:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withBoolean(
                        StringFogRuntime.b(new byte[]{}), true).withString(StringFogRuntime.b(new byte[]{}),
                        clientCode == null ? "" : clientCode).withString(
                        StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim()).withString(
                        StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withBoolean(
                        StringFogRuntime.b(new byte[]{}), true).navigation(this, 6);
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pending callbacks and messages are removed before teardown, so none run after the
        // activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * The date adapter's completion callback lands here, and nothing is done with it.
     */
    public void onCompleteClick() {

    }

    /**
     * Called with a RequestInfo that the calling adapter is building. The same radio rules as the
     * loaders decide which date text fills which field. Segment 0 adds five date fields, two of
     * them always blank. Segment 2 adds the client name before the same five fields. Segment 1
     * adds nothing.
     */
    @Override
    public void onParamSet(RequestInfo paramGet) {
        int checkedButtonId = radioGroup.getCheckedRadioButtonId();
        String startTime = dateStartText.getText().toString().trim();
        String endTime = dateEndText.getText().toString().trim();
        String simpleTime = dateSimpleText.getText().toString().trim();
        if (segmentIndex == 0) {
            paramGet.putBody(StringFogRuntime.b(new byte[]{}),
                    checkedButtonId != R.id.rbProcess ? "" : startTime).putBody(StringFogRuntime.b(new byte[]{}),
                    checkedButtonId != R.id.rbProcess ? "" : endTime).putBody(StringFogRuntime.b(new byte[]{}),
                    "").putBody(StringFogRuntime.b(new byte[]{}), "").putBody(StringFogRuntime.b(new byte[]{}),
                    checkedButtonId == R.id.rbProcess ? "" : simpleTime);
        } else if (segmentIndex == 2) {
            paramGet.putBody(StringFogRuntime.b(new byte[]{}),
                    clientName == null ? "" : clientName).putBody(StringFogRuntime.b(new byte[]{}),
                    checkedButtonId != R.id.rbProcess ? "" : startTime).putBody(StringFogRuntime.b(new byte[]{}),
                    checkedButtonId != R.id.rbProcess ? "" : endTime).putBody(StringFogRuntime.b(new byte[]{}),
                    "").putBody(StringFogRuntime.b(new byte[]{}), "").putBody(StringFogRuntime.b(new byte[]{}),
                    checkedButtonId == R.id.rbProcess ? "" : simpleTime);
        }
    }

    /**
     * Reloads the current segment with its filters unchanged.
     */
    @Override
    public void refreshUi() {
        refreshList(segmentIndex);
    }

    /**
     * Layout inflated for this activity; initData looks up all its views by ID.
     */
    @Override
    public int setRootView() {
        return R.layout.page_queryorder;
    }
}
