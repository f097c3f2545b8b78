/*
 * Shows a paged, filterable list of archive warning records that can be narrowed by date range,
 * style, wash factory, state and a search box. bindData builds the adapter, date pickers and page
 * request, then reload starts the first fetch; initViews must run before it, because loadPage
 * reads the text views and edit text each time a page is fetched. Filter pickers are opened
 * through the router with request codes, and onActivityResult writes their results into the shared
 * filter fields that loadPage sends on the next query. Tapping a row opens a bottom menu whose
 * first entry routes to a detail screen with the record id.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement.fragment;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.weltalia.cloth.entity.Archives.Archives;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.archivesmanagement.adapter.ArchivesWarnAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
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
 * Registered with the router under this path so other screens can navigate here; the generated
 * injector fills defaultIndex after creation.
 */
@Route(path = "/home/sub/archivesmanagement/warn/")
public class ArchivesWarnFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    /**
     * Filled from the fragment arguments by the generated injector, then handed to the adapter in
     * bindData before any rows arrive.
     */
    @Autowired
    public int defaultIndex;
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView dateStartText;
    public TextView dateEndText;
    public LinearLayout searchLayout;
    public TextView styleText;
    public TextView stateText;
    public TextView washFactoryText;
    public EditText searchEditText;
    public FrameLayout headerLayout;
    public RelativeLayout contentLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;
    public Button queryButton;

    //数据
    public String stateCode = StringFogRuntime.decode(new byte[]{});
    /**
     * Display text for the current stateCode: initViews writes it into stateText, and a request
     * code 11 result replaces both.
     */
    public String stateLabel = StringFogRuntime.decode(new byte[]{});
    /**
     * Style filter set by a request code 7 result and cleared by a code 8 result with no factory
     * name; only styleCode is sent with the query.
     */
    public String styleCode;
    public String styleName;
    /**
     * Dispatch factory paired with the style: factoryId is sent with each query, while factoryName
     * is only shown next to the style name.
     */
    public String factoryId;
    public String factoryName;
    /**
     * factoryCode keeps the chosen wash factory label, while factoryKey is the value sent in the
     * query and passed back to the picker; both become null when the picker returns an empty
     * label.
     */
    public String factoryCode = StringFogRuntime.decode(new byte[]{});
    public String factoryKey = "";

    /**
     * Holds the paging state (page index, loaded items, header, loading flag) and calls loadPage
     * for each refresh or next page.
     */
    public PageLizeRequest pageRequest;

    @Override
    public void initViews(View view) {
        fullLayout = (LinearLayout) view.findViewById(R.id.layout_full);
        queryLayout = (LinearLayout) view.findViewById(R.id.llQuery);
        dateLayout = (LinearLayout) view.findViewById(R.id.llDate);
        dateStartText = (TextView) view.findViewById(R.id.tvDateStart);
        dateEndText = (TextView) view.findViewById(R.id.tvDateEnd);
        searchLayout = (LinearLayout) view.findViewById(R.id.llSearch);
        styleText = (TextView) view.findViewById(R.id.tvStyle);
        stateText = (TextView) view.findViewById(R.id.tvState);
        searchEditText = (EditText) view.findViewById(R.id.et);
        queryButton = view.findViewById(R.id.btn_query);
        headerLayout = (FrameLayout) view.findViewById(R.id.llHeader);
        contentLayout = (RelativeLayout) view.findViewById(R.id.content_main);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv);
        washFactoryText = (TextView) view.findViewById(R.id.tvWashFactory);

        stateText.setText(stateLabel);
        // loadPage makes the same comparison, so while the date row is hidden the date bounds go
        // out as empty strings instead of leftover picker text.
        dateLayout.setVisibility(TextUtils.equals(stateCode, StringFogRuntime.decode(new byte[]{})) ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs after initViews, because the pickers and the page request use views bound there.
     */
    @Override
    public void bindData(View view) {
        // Starts with no rows; each loaded page is added through the page request.
        adapter = new ArchivesWarnAdapter(null);
        ((ArchivesWarnAdapter) adapter).setDefaultIndex(defaultIndex);

        // The start picker opens at now and the end picker at the start of tomorrow, so the
        // default window covers today.
        long now = DateUtils2.now();
        long endDate = DateUtils2.getTomorrowStart();

        dateStartText.setHint(R.string.starttime);
        dateEndText.setHint(R.string.endtime);

        startDatePicker = DateUtils2.showPicker(now, dateStartText, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The 365L literal makes the product long arithmetic, so 365 days of milliseconds cannot
        // overflow int.
        endDatePicker = DateUtils2.bindPickerToView(endDate, dateEndText, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        // Must follow the adapter's creation, because the request is built around it and the item
        // click listener is attached to it.
        initPageRequest();
        // onViewClick dispatches on these four ids.
        setClickListeners(view, new int[]{R.id.tvWashFactory, R.id.tvStyle, R.id.tvState, R.id.btn_query});

        // Starts the first page load with the default filters.
        reload();
    }

    /**
     * Wires the header, adapter and recycler view into a page request and calls setup with false;
     * reload calls setup again with true before each refresh.
     */
    public void initPageRequest() {
        (pageRequest = new PageLizeRequest<Archives>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(final boolean isRefresh, final PageLizeRequest request) {
                // Dates are blanked for the state that hides the date row, the search text is
                // trimmed, and the page size plus the request's current page index select which
                // slice comes back.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), TextUtils.equals(stateCode, StringFogRuntime.decode(new byte[]{})) ? "" : dateStartText.getText().toString())
                        .putBody(StringFogRuntime.decode(new byte[]{}), TextUtils.equals(stateCode, StringFogRuntime.decode(new byte[]{})) ? "" : dateEndText.getText().toString())
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), styleCode)
                        .putBody(StringFogRuntime.decode(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), stateCode)
                        .putBody(StringFogRuntime.decode(new byte[]{}), searchEditText.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), factoryKey).putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}), request.getPageIndex()).setLifecycleOwner(ArchivesWarnFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeData<Archives>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<Archives>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<Archives>> result) {
                                // A failed result adds no rows but still reaches the loading flag
                                // reset below.
                                if (result.success()) {
                                    ArrayList<Archives> dt = result.val.dt;
                                    // No items yet means this is the first page after a refresh,
                                    // so the header text, column titles and server total are set
                                    // only once per refresh.
                                    if (request.getItemCount() == 0) {
                                        ((ArchivesWarnAdapter) adapter).setHeaderText(StringFogRuntime.decode(new byte[]{}) + result.val.page.t + StringFogRuntime.decode(new byte[]{}) + result.val.page.q);
                                        // Three columns are titled by Archives header helpers; the
                                        // fourth column title is null and the item type is 0.
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return Archives.warnTextLeftHeader();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return Archives.plateCarInfoHeader();
                                            }

                                            @Override
                                            public String getColumn3() {
                                                return Archives.washInfoHeader();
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
                                        // Passes page.total() from the first page's response;
                                        // later pages leave this value unchanged.
                                        request.setPageSize(result.val.page.total());
                                    }

                                    //将数据源加到请求类中维护
                                    if (!DataUtil.isListEmpty(dt)) {
                                        // Each row goes into the request's own list and the whole
                                        // page is also passed to addData, both before nextPage
                                        // advances the index for the following call.
                                        for (int i = 0; i < dt.size(); i++) {
                                            Archives item = dt.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(dt);
                                        request.nextPage();
                                        // When the request reports it is full, load-more is ended;
                                        // otherwise the current load-more finishes and further
                                        // loading stays enabled.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page also ends load-more, so a query with zero
                                        // rows shows no further loading.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Cleared whether or not result.success() is true.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null throwable shows no message but still clears the loading
                                // flag.
                                if (e != null) {
                                    showMessage(e.getMessage());
                                }
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest request) {

            }
        }, adapter, recyclerView)).setup(getContext(), false);
        // Row taps are routed to onItemClick.
        adapter.setOnItemClickListener(this);

    }

    /**
     * Returns early until bindData has run, since adapter and pageRequest are both created there.
     */
    public void reload() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        // The callback clears the adapter's header text; loadPage writes it again from the first
        // page of the new result.
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((ArchivesWarnAdapter) adapter).setHeaderText("");
            }
        });
    }


    /**
     * Each filter view opens a picker whose result comes back to onActivityResult under its
     * request code; the query button reloads.
     */
    @Override
    public void onViewClick(View v) {
        int i = v.getId();
        // Style picker, request code 7, given the current styleCode.
        if (i == R.id.tvStyle) {
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), styleCode)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .navigation(getActivity(), 7);
        } else if (i == R.id.tvWashFactory) {
            // The flag is 1 only when the user's sysVersionId is 2, and it selects between two
            // values for four of the extras below.
            int filterFactoryClickable = 0;
            if (UserInfo.userInfo().sysVersionId == 2) {
                filterFactoryClickable = 1;
            }
            // Wash factory picker, request code 6, given the current factoryKey.
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), factoryKey).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), filterFactoryClickable != 0 ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), filterFactoryClickable != 0 ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), filterFactoryClickable != 0 ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), filterFactoryClickable != 0 ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .navigation(getActivity(), 6);
        } else if (i == R.id.tvState) {
            // State picker, request code 11, given the current stateCode.
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), stateCode).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .navigation(getActivity(), 11);
        } else if (i == R.id.btn_query) {
            // Filters are read from the fields at load time, so a reload is all the query button
            // needs.
            reload();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the root's layout params are not resolved against a
        // container here.
        return inflater.inflate(R.layout.frg_archives_warn, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled results are ignored; each request code matches a picker or screen started with
        // that code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7) {
                // These locals shadow the fields, so the fields are set through this explicitly.
                String styleName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String styleCode = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                this.styleCode = styleCode;
                this.styleName = styleName;
                styleText.setText(styleName);

                // A style result that carries a dispatch factory stores and shows that factory
                // with the style; otherwise the factory is cleared and, if a style was chosen, the
                // factory picker opens with request code 8.
                boolean isDispatch = data.getBooleanExtra(StringFogRuntime.decode(new byte[]{}),
                        false);
                if (isDispatch) {
                    String factoryName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    String factoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    this.factoryId = factoryId;
                    this.factoryName = factoryName;
                    styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, factoryName));
                } else {
                    // No locals with these names are in scope in this branch, so these lines clear
                    // the fields, and the empty factoryId is what the follow-up picker receives.
                    factoryId = "";
                    factoryName = "";
                    if (!TextUtils.isEmpty(styleCode)) {
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), factoryId)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false).withBoolean(StringFogRuntime.decode(new byte[]{}), false).navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                String factoryName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                this.factoryId = factoryId;
                this.factoryName = factoryName;
                // An empty factory name also resets the style, so style and factory are cleared
                // together.
                if (TextUtils.isEmpty(factoryName)) {
                    styleCode = "";
                    styleName = "";
                }
                styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, factoryName));
            } else if (requestCode == 6) {
                String label = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String key = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                // A non-empty label sets the wash factory filter; an empty one blanks the text and
                // nulls factoryKey, which the next query then passes to putBody.
                if (!TextUtils.isEmpty(label)) {
                    washFactoryText.setText(label);
                    factoryKey = key;
                    factoryCode = label;
                } else {
                    washFactoryText.setText("");
                    factoryKey = null;
                    factoryCode = null;
                }
            } else if (requestCode == 9) {
                // Request codes 9, 15 and 14 carry no data to read; they only reload the list.
                reload();
            } else if (requestCode == 15) {
                reload();
            } else if (requestCode == 14) {
                reload();
            } else if (requestCode == 11) {
                // Updates the state filter and reapplies the date row rule from initViews; the
                // list is not reloaded until the query button or another refresh runs.
                String code = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String label = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                stateLabel = label;
                stateCode = code;
                stateText.setText(label);
                dateLayout.setVisibility(TextUtils.equals(stateCode, StringFogRuntime.decode(new byte[]{})) ? View.GONE : View.VISIBLE);

            }
        }
    }

    /**
     * Ignores refreshArgs and does a full reload, including setup with true and the header reset.
     */
    @Override
    public void onRefresh(HashMap<String, String> refreshArgs) {
        //执行刷新操作
        reload();
    }

    /**
     * No extra value is offered to the host, and getExtraValue returns null to match.
     */
    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * Ignores all three arguments and refreshes the existing request, skipping reload's setup call
     * and header reset; it does nothing before initPageRequest has run.
     */
    @Override
    public void refreshWithNewRequest(Map requestParams, boolean silent, Handler handler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    /**
     * Highlights the tapped row when the adapter supports it, then opens a bottom menu only for
     * Archives rows; other item types get no menu.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 设置点击效果
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // The adapter parameter shadows the field, so the row comes from the adapter that raised
        // the click.
        final Object item = adapter.getData().get(position);
        if (item instanceof Archives) {
            final Archives fn = (Archives) item;
            // The first entry routes to a screen, passing the record id converted to a string.
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), fn.id + "")
                            .navigation(getActivity());
                }
            });
            // The second entry has no click listener of its own.
            builder.addItem(StringFogRuntime.decode(new byte[]{}), null).build();
            BottomMenuDialog dialog = builder.build();
            // The dialog is built, colored and shown through the parent fragment manager each time
            // a row is tapped.
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }
}
