/*
 * Shows a paged wash report list, filtered by a date range, style and style detail, wash factory,
 * factory and free search text. bindData creates the adapter and date pickers, builds the
 * PageLizeRequest, then loads the first page. loadPage reads the filter widgets and fields each
 * time it runs, so those widgets are the state shared between the filter UI and the network
 * request. Filter pickers are opened through ARouter with request codes 6, 7, 8 and 20, and
 * onActivityResult writes the chosen ids and names back into fields. Tapping a row opens a bottom
 * menu that navigates using the row's task number.
 */
package com.weltalia.cloth.ui.home.salary.washmanaggement.fragment;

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

import androidx.annotation.NonNull;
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
import com.weltalia.cloth.base.BSFragment;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.WashItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.ui.home.salary.washmanaggement.adapter.SalaryWashManageAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registered with ARouter under this path so other screens can build it; the generated injector
 * fills defaultIndex from the arguments.
 */
@Route(path = "/home/sub/washmanagement/report/")
public class SalaryWashReportFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    /**
     * View references are assigned in initViews; bindData and the paging callbacks dereference
     * them, so initViews has to run before either.
     */
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView startDateText;
    public TextView endDateText;
    public LinearLayout searchLayout;
    public TextView styleText;
    public EditText searchEdit;
    public Button queryButton;
    /**
     * Declared as the base type but created in bindData as SalaryWashManageAdapter, and several
     * places cast it back, so another adapter type would break those casts.
     */
    public BaseQuickAdapter adapter;
    /**
     * Both pickers write into startDateText and endDateText; loadPage reads the dates from those
     * texts, not from the pickers.
     */
    public TimePickerDialog startTimePicker;
    public TimePickerDialog endTimePicker;
    /**
     * Stays null until initPageRequest runs from bindData, which refreshWithNewRequest checks
     * before using it.
     */
    public PageLizeRequest pageRequest;
    /**
     * Passed as an object extra to the factory picker opened from tvFactory.
     */
    public ArrayList<StringIdTag> stringIdTags = new ArrayList<>();

    /**
     * Style selection set by onActivityResult codes 7 and 8: loadPage sends the names (styleName,
     * styleDetail), while the codes are only handed back to the pickers.
     */
    public String styleCode;
    public String styleName;
    public String styleDetailCode;
    public String styleDetail;
    /**
     * Filled by the injector from the fragment arguments; it is passed to the adapter in bindData
     * and picks the right-hand header text in the first-page header.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Both ids start as empty strings and are sent as-is by loadPage; washFactoryId becomes null
     * when the wash factory picker returns an empty name.
     */
    public String factoryName = "";
    public String factoryId = "";
    public TextView factoryText;
    public TextView washFactoryText;
    public String washFactoryName ="";
    public String washFactoryId="";


    /**
     * Wires the paging request to the header layout, adapter and recycler view, so adapter and
     * views must exist first. The click listener is also registered here, so row taps only work
     * after this call.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest<WashItem>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {

            }

            // Builds one request per page. Because every field is read when the call runs,
            // changing a filter without refreshing affects only the pages loaded after that
            // change.
            @Override
            public void loadPage(boolean inCurrentThread, PageLizeRequest request) {
                // An empty date text (only the hint showing) is sent as an empty string; the page
                // index comes from the request and the page size from Constans.pageSize.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), startDateText.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), endDateText.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleDetail)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}),factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}),washFactoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(SalaryWashReportFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<WashItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<WashItem>>>() {
                            @Override
                            public void onResult(@NonNull BsResult<PageLizeDataWithFinishedProductTotal<WashItem>> result) {
                                // When the result is not a success, nothing is added to the list,
                                // but the loading flag is still cleared below.
                                if (result.success()) {
                                    ArrayList<WashItem> dt = result.val.dt;
                                    // Zero items means this is the first page. Only then are the
                                    // header text, the header row and the page size taken from the
                                    // response; later pages leave them unchanged.
                                    if (request.getItemCount() == 0) {
                                        // first page: header row and totals
                                        ((SalaryWashManageAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return WashItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                // The right-hand header column depends on
                                                // defaultIndex, so it matches the column the adapter
                                                // was told to show.
                                                return WashItem.headerRightText(SalaryWashReportFagment.this.defaultIndex);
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

                                        // The page size comes from page.total() of the first
                                        // response, and later responses never update it.
                                        request.setPageSize(result.val.page.total());

                                    }
                                    if (!DataUtil.isListEmpty(dt)) {
                                        // Each item is passed to addItem one by one, and then the
                                        // whole list is added with addData before nextPage moves
                                        // the index on.
                                        for (int i = 0; i < dt.size(); i++) {
                                            WashItem item = dt.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(dt);
                                        request.nextPage();
                                        // Once the request reports it is full, load-more is ended.
                                        // Otherwise it is completed and left enabled, since
                                        // isPageFull is false in that branch.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();

                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more without advancing the page
                                        // index.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // The loading flag is cleared after every result, success or not,
                                // so the next scroll can request another page.
                                request.setLoading(false);
                            }


                            @Override
                            public void onError(@Nullable Throwable throwable) {
                                // A null throwable shows a fixed fallback message instead of its
                                // message.
                                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // The first setup passes false, while refreshData repeats setup with true before each
        // refresh.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Returns at once until bindData has created the adapter. Otherwise it repeats setup, reloads,
     * and clears the header text in the runnable that refreshThen runs, so the first page sets the
     * header again.
     */
    public void refreshData() {
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((SalaryWashManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * The new parameters are ignored; all filter values come from the fragment's own fields.
     */
    @Override
    public void onRefresh(HashMap<String, String> newUIParams) {
        this.refreshData();
    }

    /**
     * Returns null, consistent with hasExtraValue returning false.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public void initViews(View view) {
        fullLayout = view.findViewById(R.id.layout_full);
        queryLayout = view.findViewById(R.id.llQuery);
        dateLayout = view.findViewById(R.id.llDate);
        startDateText = view.findViewById(R.id.tvDateStart);
        endDateText = view.findViewById(R.id.tvDateEnd);
        searchLayout = view.findViewById(R.id.llSearch);
        styleText = view.findViewById(R.id.tvStyle);
        searchEdit = view.findViewById(R.id.et);
        queryButton = (Button) view.findViewById(R.id.btn_query);

        headerLayout = view.findViewById(R.id.llHeader);
        // headerLayout, adapter and recyclerView are handed to PageLizeRequest in initPageRequest.
        contentLayout = view.findViewById(R.id.content_main);
        recyclerView = view.findViewById(R.id.rcv);
        factoryText = view.findViewById(R.id.tvFactory);
        washFactoryText = view.findViewById(R.id.tvWashFactory);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results other than RESULT_OK are ignored, so cancelling a picker keeps the previous
        // filter values.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7) {
                // Code 7 is the style picker. Its name is stored and shown, and the withDetail
                // flag decides whether a detail arrived in the same result.
                String fullStyle = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleName = fullStyle;
                styleText.setText(fullStyle);
                boolean withDetail = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                // With a detail, both the detail code and name are stored, and the text shows
                // style and detail joined by DataUtil's default separator.
                if (withDetail) {
                    fullStyle = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleDetailCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleDetail = fullStyle;
                    styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, fullStyle));
                } else {
                    // Without a detail, the old detail is cleared. If a style code is present, the
                    // detail picker opens right away with request code 8, so choosing a style
                    // chains into choosing its detail.
                    styleDetailCode = "";
                    styleDetail = "";
                    if (!TextUtils.isEmpty(styleCode)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), styleDetailCode)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(),
                                        8);
                    }
                }

            } else if (requestCode == 8) {
                // Code 8 is the detail picker. An empty detail name also clears the style, so the
                // joined text then shows only empty parts.
                String fullStyle = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleDetailCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleDetail = fullStyle;
                if (TextUtils.isEmpty(fullStyle)) {
                    styleCode = "";
                    styleName = "";
                }
                styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, styleDetail));
            } else if (requestCode == 6) {
                // Code 6 is the wash factory picker. A non-empty name stores the id and name; an
                // empty one clears the text and sets both fields to null, which loadPage then
                // sends instead of the empty-string default.
                String fullStyle = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String orderCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(fullStyle)) {
                    washFactoryText.setText(fullStyle);
                    washFactoryId = orderCode;
                    washFactoryName = fullStyle;
                } else {
                    washFactoryText.setText("");
                    washFactoryId = null;
                    washFactoryName =null;
                }


            } else if (requestCode == 20) {
                // Code 20 is the factory picker. The returned id and name are stored and shown
                // even if they are empty.
                String fullStyle = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = fullStyle;
                factoryText.setText(fullStyle);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapters that support a click highlight mark the tapped position and redraw before the
        // menu opens.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object object = adapter.getData().get(position);
        // Only WashItem rows open a menu; rows of any other type are ignored.
        if (object instanceof WashItem) {

            WashItem washItem = (WashItem) object;
            String re = StringFogRuntime.b(new byte[]{});
            // The first menu entry navigates with the row's taskNo; the second entry has no
            // listener.
            builder.addItem(re, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), washItem.taskNo)
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .navigation(SalaryWashReportFagment.this.getActivity());
                        }
                    });
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);

            // Shown through the parent fragment manager, the same one the date pickers use.
            dialog.show(getParentFragmentManager());
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with a null parent, so the layout's root layout params are not applied against
        // a container.
        return inflater.inflate(R.layout.frg_wash_report, null);
    }

    @Override
    public void bindData(View view) {
        // The adapter must be created before initPageRequest, which passes it to PageLizeRequest,
        // and before setDefaultIndex, which needs the injected value.
        adapter = new SalaryWashManageAdapter(null);
        ((SalaryWashManageAdapter) adapter).setDefaultIndex(defaultIndex);
        // The start picker starts at the current time and the end picker at the start of tomorrow;
        // the end picker also gets a span of 365 days in milliseconds.
        long todayMillis = DateUtils2.now();
        long todayEndMillis = DateUtils2.getTomorrowStart();
        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);
        startTimePicker = DateUtils2.showPicker(todayMillis, startDateText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endTimePicker = DateUtils2.bindPickerToView(todayEndMillis, endDateText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        initPageRequest();
        // All four ids are handled in onViewClick.
        setClickListeners(view, new int[]{
                R.id.tvFactory,
                R.id.tvWashFactory,
                R.id.tvStyle,
                R.id.btn_query,
        });
        // The factory view is hidden but still registered for clicks, so factoryId keeps its empty
        // default unless a code 20 result arrives.
        factoryText.setVisibility(View.GONE);
        // Loads the first page once the adapter, pickers and paging request all exist.
        refreshData();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * The query map, custom flag and handler are ignored. This reloads with the current fields,
     * skipping the setup and header clearing that refreshData does.
     */
    @Override
    public void refreshWithNewRequest(Map<String, Object> queryMap, boolean custom, Handler handler) {
        if (pageRequest == null) return;
        pageRequest.refresh();
    }

    @Override
    public void onViewClick(View viewc) {
        switch (viewc.getId()) {
            // The query button only reloads; the filter values are already held in fields and
            // widgets.
            case R.id.btn_query: {
                refreshData();
            }
            break;
            case R.id.tvFactory: {
                // Opens the factory picker with the current factoryId; the result returns under
                // code 20.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), stringIdTags)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(),
                                20);
            }
            break;
            case R.id.tvStyle: {
                // Opens the style picker with the current styleCode; the result returns under code
                // 7 and may chain into code 8.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleCode)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(),
                                7);
            }
            break;
            case R.id.tvWashFactory: {
                // Opens the wash factory picker with the current washFactoryId, which may be null
                // after a cleared selection; the result returns under code 6.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), washFactoryId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(),
                                6);
            }
            break;
        }
    }
}
