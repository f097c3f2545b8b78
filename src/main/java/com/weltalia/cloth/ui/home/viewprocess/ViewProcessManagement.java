/*
 * Shows a paged, searchable list of production processes filtered by a start date, an end date and
 * a keyword, with a warning button and a summary header. bindViews wires the views and date
 * pickers, then builds a PageLizeRequest whose loadPage callback posts the filters and page index
 * and appends each returned page to a ProcessViewAdapter. loadWarnItems fetches warning settings,
 * turns them into the shared viewProcess header and, half a second later, refreshes the paged
 * request. The query button reruns that chain rather than refreshing the list directly. Tapping an
 * item either opens a route with its id or, when exitWashFactory() is true, opens a bottom menu of
 * route choices.
 */
package com.weltalia.cloth.ui.home.viewprocess;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.ProcessSetWarnItem;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.Page;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.progress.ViewProcess;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.viewprocess.adapter.ProcessViewAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

//生产流程管理
@Route(path = "/home/sub/viewprocess/")
public class ViewProcessManagement extends ArouterActivity {

    /**
     * Built once in bindViews and shown from onClick; the start picker begins at DateUtils2.now()
     * and the end picker at the start of tomorrow.
     */
    public TimePickerDialog startDatePicker, endDatePicker;
    public BaseQuickAdapter adapter;
    public LinearLayout fullLayout;
    public RelativeLayout contentLayout;
    public CellTitleBar titleBar;
    public LinearLayout queryLayout;
    public TextView endDateView, startDateView;
    /**
     * Holds the paging state for the list (page index, item count, loading flag); created in
     * bindViews and refreshed from loadWarnItems.
     */
    public PageLizeRequest pageRequest;
    public Button queryButton, warnButton;
    public EditText keywordInput;
    public FrameLayout headerLayout;
    public RecyclerView recyclerView;
    /**
     * Header row built from the warning items by loadWarnItems; it stays null until that call
     * succeeds, and while it is null loadPage sets no header.
     */
    public ViewProcess viewProcess;


    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int setRootView() {
        return R.layout.page_processview;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        queryLayout = findViewById(R.id.llQuery);
        startDateView = findViewById(R.id.tvDateStart);
        warnButton = findViewById(R.id.btnWarn);
        endDateView = findViewById(R.id.tvDateEnd);
        keywordInput = findViewById(R.id.et);
        queryButton = findViewById(R.id.btn_query);
        headerLayout = findViewById(R.id.llHeader);
        contentLayout = findViewById(R.id.content_main);
        recyclerView = findViewById(R.id.rcv);
        long beforeTimeMillis = DateUtils2.now();
        long afterTimeMillis = DateUtils2.getTomorrowStart();
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        long current = System.currentTimeMillis();
        // Both pickers get a span of 365 days together with the current time, and each is given
        // the text view whose text loadPage later sends as a date filter.
        startDatePicker = DateUtils2.buildPicker(beforeTimeMillis, startDateView, Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L, current,null);
        endDatePicker = DateUtils2.buildPicker(afterTimeMillis, endDateView, Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L, current,null);
        // Routes taps on these four views to onClick below.
        setOnclick(new int[]{R.id.btn_query, R.id.tvDateStart, R.id.tvDateEnd, R.id.btnWarn});
        // Starts with no data; rows arrive only through pageRequest's loadPage callback.
        adapter = new ProcessViewAdapter(null, true);
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {
                // Hidden on reset so a warning flag from earlier results is not shown before the
                // new first page answers.
                warnButton.setVisibility(View.GONE);
            }

            @Override
            public void loadPage(final boolean restart, final PageLizeRequest request) {
                // Each call sends the trimmed date texts, the fixed Constans.pageSize, the
                // request's current page index and the trimmed keyword; restart is passed on to
                // requestWithDialogOption at the end.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), startDateView.getText().toString().trim() )
                        .putBody(StringFogRuntime.b(new byte[]{}), endDateView.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .putBody(StringFogRuntime.b(new byte[]{}), keywordInput.getText().toString().trim())
                        .setLifecycleOwner(ViewProcessManagement.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ViewProcess>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ViewProcess>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<ViewProcess>> bsResult) {
                                if (bsResult.success()) {
                                    PageLizeData<ViewProcess> pageLizeData = bsResult.val;
                                    final ArrayList<ViewProcess> data = pageLizeData.dt;
                                    // isData holds the result of DataUtil.isListEmpty, so the rows
                                    // below are only added when that check is false.
                                    boolean isData = DataUtil.isListEmpty(data);
                                    // Only while no items are loaded yet: the header is attached
                                    // when viewProcess exists and the page has rows, and
                                    // page.total() is handed to setPageSize so isPageFull can
                                    // later tell when to stop.
                                    if (request.getItemCount() == 0) {
                                        if (viewProcess != null && !isData) {
                                            request.setHeader(viewProcess);
                                        }
                                        Page page = bsResult.val.page;
                                        if (page != null)
                                            request.setPageSize(page.total());
                                    }
                                    //更新警告按钮显示状态
                                    warnButton.setVisibility(pageLizeData.isWarn == 1 ? View.VISIBLE : View.GONE);
                                    if (!isData) {
                                        int rawSize = data.size();
                                        for (int i = 0; i < rawSize; i++) {
                                            ViewProcess item = data.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(data);
                                        // The page index is only moved on by nextPage after a page
                                        // with rows, so an empty or failed load asks for the same
                                        // index again. Once isPageFull reports true the adapter is
                                        // told loading has ended; otherwise load-more stays
                                        // enabled.
                                        request.nextPage();
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                        }
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // An empty page is reported as a load-more failure, not as
                                        // the end of the list.
                                        adapter.loadMoreFail();
                                    }
                                } else {
                                    showMessage(bsResult.msg);
                                }
                                // Cleared after both the success and the failure branch so the
                                // request is not left marked as loading.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null throwable falls back to a fixed message; the warning
                                // button is hidden because no fresh warning flag arrived.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                warnButton.setVisibility(View.GONE);
                            }
                        }).requestWithDialogOption(restart);
            }
        }, adapter, recyclerView);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ViewProcess process = (ViewProcess) adapter.getItem(position);
                // Items with exitWashFactory() false open their route directly, passing the id as
                // a string, and skip the menu.
                if (!process.exitWashFactory()) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), process.id + "")
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(ViewProcessManagement.this);
                    return;
                }
                // Otherwise a bottom menu offers one route with the process id, one with the wash
                // factory name and id, and a third entry with no click listener.
                BottomMenuDialog.BottomMenuBuilder prints = new BottomMenuDialog.BottomMenuBuilder();
                prints.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), process.id + "")
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .navigation(ViewProcessManagement.this);
                    }
                });
                prints.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), process.washFactoryName)
                                .withString(StringFogRuntime.b(new byte[]{}), process.washFactoryId)
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .navigation(ViewProcessManagement.this);
                    }
                });
                prints.addItem(StringFogRuntime.b(new byte[]{}), null).build();
                BottomMenuDialog menuDialog = prints.build();
                menuDialog.setTextColor(CC.black);
                menuDialog.show(getSupportFragmentManager());
            }
        });
        // Setup ends by hiding the warning button and calling loadWarnItems, whose success
        // schedules the refresh that fills the list.
        pageRequest.setupDefault(this);
        warnButton.setVisibility(View.GONE);
        loadWarnItems();
    }

    /**
     * Requests the warning settings through RanRequestMaster, passing the same method string as
     * its first argument and as the request method. On success it rebuilds viewProcess from the
     * returned list with gen and posts pageRequest.refresh() 500 ms later on handler, so the next
     * first page picks up the new header. On failure only a message is shown and the list is not
     * reloaded.
     */
    private void loadWarnItems() {
        String method = StringFogRuntime.b(new byte[]{});
        SuperObjectCallback<BsResult<ArrayList<ProcessSetWarnItem>>> callback =
                new SuperObjectCallback<BsResult<ArrayList<ProcessSetWarnItem>>>(new TypeToken<BsResult<ArrayList<ProcessSetWarnItem>>>() {
                }.getType()) {
                    @Override
                    public void onError(Exception error) {
                        showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }

                    @Override
                    public void onSuccess(BsResult<ArrayList<ProcessSetWarnItem>> result) {
                        if (result.success()) {
                            ArrayList<ProcessSetWarnItem> warnItems = result.val;
                            viewProcess = new ViewProcess();
                            viewProcess.gen(warnItems);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pageRequest.refresh();
                                }
                            },500);
                        } else {
                            showMessage(result.msg);
                        }

                    }
                };
        RanRequestMaster.requestWithCacheOption(method, RequestInfo.createWithHeaders()
                .setMethod(method).setLifecycleOwner(this), callback, null,
                false, true);

    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // The title bar is the view handed back to the base activity as the return-flag position.
        return titleBar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                String keyword = keywordInput.getText().toString().trim();
                String end = endDateView.getText().toString().trim();
                String start = startDateView.getText().toString().trim();
                // && binds tighter than ||, so a query needs both dates filled or a non-empty
                // keyword: start and end set with an empty keyword passes, while only a start date
                // with an empty keyword shows the message instead.
                if (!TextUtils.isEmpty(end) && !TextUtils.isEmpty(start) || !TextUtils.isEmpty(keyword)) {
                    // Querying reloads the warning items, and their success path refreshes the
                    // list using the current filter texts.
                    loadWarnItems();
                } else {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                }
                break;
            case R.id.tvDateStart:
                startDatePicker.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
                break;
            case R.id.tvDateEnd:
                endDatePicker.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
                break;
            case R.id.btnWarn:
                // Opens the warning route with the trimmed keyword, started for a result under
                // request code 12.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), keywordInput.getText().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .navigation(this, 12);
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results, including those for request code 12, are only passed on to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
