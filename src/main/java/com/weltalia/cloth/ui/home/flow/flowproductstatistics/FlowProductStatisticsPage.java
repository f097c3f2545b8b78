/*
 * Runs a screen that lists production statistics records page by page, filtered by month, factory,
 * style number and more criteria edited in a right-side drawer. Two filter objects hold the state:
 * queryFilter is what requests are built from, and drawerFilter is a copy made when the drawer
 * opens. The drawer's inputs and pickers edit that copy, then applyFilter swaps it in or
 * cancelFilter drops it. Changes that should refetch end in reloadData, which copies the
 * style-number text into queryFilter and restarts pageRequest; its loadPage sends
 * queryFilter.toParamMap and feeds the records, summary and empty state into the list and its
 * header views. Pickers open through the router with request codes 6, 9 and 20, and
 * onActivityResult writes their results back.
 */
package com.weltalia.cloth.ui.home.flow.flowproductstatistics;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.multicolumn.MultiColumnDropdown;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.ClassEntity;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.flowproductstatistics.FlowProductStatisticsBed;
import com.weltalia.cloth.entity.flowproductstatistics.FlowProductStatisticsData;
import com.weltalia.cloth.entity.flowproductstatistics.FlowProductStatisticsFilter;
import com.weltalia.cloth.entity.flowproductstatistics.StyleClassOption;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.flowproductstatistics.adapter.FlowProductStatisticsBedAdapter;
import com.weltalia.cloth.ui.home.flow.flowproductstatistics.adapter.FlowProductStatisticsChipAdapter;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.CellTitleBar;
import com.weltalia.cloth.view.MyDrawerLayout;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/home/sub/flowproductstatistics/")
public class FlowProductStatisticsPage extends ArouterActivity{
    /**
     * Filled from the launch extras by the router injector before bindViews reads it; a non-blank
     * id preselects the factory in queryFilter.
     */
    @Autowired
    public String selectedFactoryName = "";
    @Autowired
    public String selectedFactoryId = "";

    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public TextView monthText;
    public TextView factoryText;
    public TextView filterBadge;
    public EditText styleNoInput;
    public View styleNoClear;
    public Button queryButton;
    public MyDrawerLayout drawerLayout;
    public LinearLayout drawerContainer;
    public LinearLayout filterView;
    public RadioGroup rangeGroup;
    public EditText cutNoInput;
    public LinearLayout styleFilterContainer;
    public EditText styleInput;
    public View styleArrowContainer;
    public ImageView styleArrow;
    public TextView clientText;
    public TextView sewGroupText;

    public RecyclerView chipRecyclerView;
    public FlowProductStatisticsChipAdapter chipAdapter;
    public View summaryView;
    public View chipsView;
    public View emptyView;
    public PageLizeRequest pageRequest;
    public TextView emptyTitle;
    public TextView emptySub;
    public TextView emptyAction;
    /**
     * Set by setEmptyState and cleared by hideEmptyState; it decides whether the empty view's
     * action button retries the load or resets all filters.
     */
    public boolean loadFailed;

    /**
     * Every request is built from this filter; applyFilter replaces the whole object with the
     * drawer copy, so no other code should keep an old reference to it.
     */
    public FlowProductStatisticsFilter queryFilter = new FlowProductStatisticsFilter();
    /**
     * Working copy of queryFilter while the drawer is open and null otherwise; drawer listeners
     * check for null, so edits that arrive after the drawer is closed are ignored.
     */
    public FlowProductStatisticsFilter drawerFilter;
    /**
     * Options for the factory picker, rebuilt by loadFactories; it stays empty when the
     * configuration hides the factory selector, and then openFactoryPicker shows a message
     * instead.
     */
    public final ArrayList<StringIdTag> factories = new ArrayList<StringIdTag>();
    public TimePickerDialog datePicker;
    /**
     * Null means not loaded yet; once set, even to an empty list, the options are reused and never
     * requested again.
     */
    public ArrayList<StyleClassOption> styleOptions;
    public MultiColumnDropdown<StyleClassOption> styleDropdown;
    // Suppresses the input listeners while views are filled programmatically.
    public boolean updatingFilter;
    /**
     * True while a style request is in flight, so repeated taps do not start a second request.
     */
    public boolean loadingStyles;
    /**
     * Remembers whether the pending dropdown should hide the keyboard, because the options may
     * only arrive later in the request callback.
     */
    public boolean keyboardOnOpen;
    /**
     * Set when a choice is confirmed in the dropdown and reset on each show or drawer open; while
     * it is true, restoreStyleInput(true) leaves the text that the confirmation wrote.
     */
    public boolean styleConfirmed;
    /**
     * Same object as bedAdapter, held as the base type for the load-more and notify calls in the
     * paging callback.
     */
    public BaseQuickAdapter adapter;
    public FlowProductStatisticsBedAdapter bedAdapter;
    public TextView clearCutNo;
    public TextView clearStyle;
    public TextView clearClient;
    public TextView clearSewGroup;


    @Override
    public void attachBaseContext(Context newBase) {
        // Pins the font scale to 1.0 on a copy of the configuration, so the system text-size
        // setting does not change this page's layout.
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.fontScale = 1.0f;
        super.attachBaseContext(newBase.createConfigurationContext(config));
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        recyclerView = (RecyclerView) findViewById(R.id.rcv);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swp);
        monthText = (TextView) findViewById(R.id.tvMonth);
        factoryText = (TextView) findViewById(R.id.tvFactory);
        filterBadge = (TextView) findViewById(R.id.tvFilterBadge);
        styleNoInput = (EditText) findViewById(R.id.etStyleNo);
        styleNoClear = findViewById(R.id.flStyleNoClear);
        queryButton = (Button) findViewById(R.id.btnQuery);
        drawerLayout = (MyDrawerLayout) findViewById(R.id.drawer_layout);
        drawerContainer = (LinearLayout) findViewById(R.id.drawerRight);
        // Applies a factory passed in at launch before any view or request reads queryFilter.
        if (!DataUtil.isBlank(selectedFactoryId)) {
            queryFilter.setFactory(selectedFactoryId, selectedFactoryName);
        }
        // Order matters: setupDrawer finds the drawer views that setupDrawerListeners wires, and
        // setupRecyclerViews creates chipAdapter, emptyView and pageRequest, which the refresh
        // calls and reloadData below depend on.
        setupDrawer();
        setupToolbarListeners();
        setupRecyclerViews();
        setupDatePicker();
        loadFactories();
        setupDrawerListeners();
        refreshFilterViews();
        refreshChipList();
        refreshFilterBadge();
        reloadData();
    }

    private void bindEmptyView() {
        emptyTitle = (TextView) emptyView.findViewById(R.id.tvEmptyTitle);
        emptySub = (TextView) emptyView.findViewById(R.id.tvEmptySub);
        emptyAction = (TextView) emptyView.findViewById(R.id.btnEmptyAction);
        // Starts hidden; only the paging callback, through setEmptyState, makes it visible.
        emptyView.setVisibility(View.GONE);
        emptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button serves both states. After a failure it repeats the request with
                // the same filters; otherwise it clears every filter in queryFilter, brings the
                // bar, chips and badge in line, and loads again.
                if (loadFailed) {
                    reloadData();
                } else {
                    queryFilter.clearAll();
                    refreshFilterViews();
                    refreshChipList();
                    refreshFilterBadge();
                    reloadData();
                }
            }
        });
    }

    private void hideEmptyState() {
        // Called before each reload and whenever records arrive, so the view and the flag are
        // reset together.
        loadFailed = false;
        emptyView.setVisibility(View.GONE);
    }

    public final void setEmptyState(boolean failed, String message) {
        // With failed true the subtitle is cleared and the button retries. Otherwise a blank
        // message falls back to the default empty subtitle and the button resets the filters; for
        // example, setEmptyState(false, null) shows the empty title, the default subtitle and the
        // reset action.
        loadFailed = failed;
        if (failed) {
            emptyTitle.setText(R.string.flow_stat_load_failed);
            emptySub.setText("");
            emptyAction.setText(R.string.flow_stat_retry);
        } else {
            emptyTitle.setText(R.string.flow_stat_empty_title);
            emptySub.setText(DataUtil.isBlank(message) ? getString(R.string.flow_stat_empty_sub) : message);
            emptyAction.setText(R.string.flow_stat_reset_filter);
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    // A message containing one of these markers is shown as an empty result instead of a load failure.
    public final boolean isFailureMessage(String msg) {
        // A null or blank message counts as having no marker, so the paging callback shows it as a
        // load failure with a retry button.
        if (DataUtil.isBlank(msg)) {
            return false;
        }
        return msg.contains(StringFogRuntime.decode(new byte[]{}))
                || msg.contains(StringFogRuntime.decode(new byte[]{}))
                || msg.contains(StringFogRuntime.decode(new byte[]{}))
                || msg.contains(StringFogRuntime.decode(new byte[]{}));
    }

    @Override
    public int setRootView() {
        return R.layout.page_flow_product_statistics;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    public final void setupToolbarListeners() {
        // The query button, the keyboard search action and pull-to-refresh all go through
        // reloadData, so each of them picks up the current style-number text.
        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
        styleNoInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    reloadData();
                    return true;
                }
                return false;
            }
        });
        styleNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the style-number field has non-blank text.
                refreshStyleNoClear();
            }
        });
        styleNoClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing only empties the field; the query keeps the old style number until the
                // next reloadData.
                styleNoInput.setText("");
            }
        });
        factoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFactoryPicker();
            }
        });
        findViewById(R.id.ivFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping focus and hiding the keyboard first stops the toolbar input from
                // keeping the soft keyboard over the opening drawer.
                if (getCurrentFocus() != null) {
                    getCurrentFocus().clearFocus();
                }
                hideKeyboard();
                openFilterDrawer();
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
    }

    public final void setupDrawer() {
        drawerLayout.setScrimColor(1628247074);
        // Locked closed blocks opening by swipe, so the drawer opens through openFilterDrawer,
        // which prepares drawerFilter first.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The width is 86% of the screen, capped at 350 dp. For example, a 1080 px screen gives
        // 928 px, and if 350 dp converts to 1050 px, the smaller 928 px is used.
        int drawerWidth = Math.min((int) (DeviceUtil.getScreenWidth() * 0.86f), DeviceUtil.dpToPx(350.0f));
        ViewGroup.LayoutParams params = drawerContainer.getLayoutParams();
        params.width = drawerWidth;
        drawerContainer.setLayoutParams(params);
        // Inflating with the container as parent but not attaching gives the view the container's
        // layout parameters; addView then attaches it.
        filterView = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.view_flow_product_statistics_filter, drawerContainer, false);
        drawerContainer.addView(filterView);

        rangeGroup = (RadioGroup) filterView.findViewById(R.id.rgRange);
        cutNoInput = (EditText) filterView.findViewById(R.id.etCutNo);
        styleFilterContainer = (LinearLayout) filterView.findViewById(R.id.llFilterStyle);
        styleInput = (EditText) filterView.findViewById(R.id.etFilterStyle);
        // Selecting all on focus lets typing replace the saved style label, and the typed text
        // then filters the dropdown.
        styleInput.setSelectAllOnFocus(true);
        styleArrowContainer = filterView.findViewById(R.id.flStyleArrow);
        styleArrow = (ImageView) filterView.findViewById(R.id.ivStyleArrow);
        clientText = (TextView) filterView.findViewById(R.id.tvFilterClient);
        sewGroupText = (TextView) filterView.findViewById(R.id.tvFilterSewGroup);
        clearCutNo = (TextView) filterView.findViewById(R.id.tvClearCutNo);
        clearStyle = (TextView) filterView.findViewById(R.id.tvClearStyle);
        clearClient = (TextView) filterView.findViewById(R.id.tvClearClient);
        clearSewGroup = (TextView) filterView.findViewById(R.id.tvClearSewGroup);

        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // However the drawer closes, the style dropdown is dismissed without restoring the
                // label, and the keyboard is hidden.
                restoreStyleInput(false);
                hideKeyboard();
            }
        });

        // Taps on the empty parts of the drawer hide the keyboard; the content view is looked up
        // and wired only when it is found.
        View.OnClickListener hideKeyboard = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        };
        filterView.setOnClickListener(hideKeyboard);
        View content = filterView.findViewById(R.id.llFilterContent);
        if (content != null) {
            content.setOnClickListener(hideKeyboard);
        }
    }

    public final void setupDrawerListeners() {
        // Both close controls discard drawer edits through cancelFilter; only the confirm button
        // keeps them.
        filterView.findViewById(R.id.ivFilterClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelFilter();
            }
        });
        filterView.findViewById(R.id.btnFilterClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelFilter();
            }
        });
        filterView.findViewById(R.id.btnFilterConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter();
            }
        });

        rangeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ignored while views are being filled in code or when no drawer copy exists, so
                // the check made in openFilterDrawer does not write the value back.
                if (updatingFilter || drawerFilter == null) {
                    return;
                }
                // Each of the three buttons maps to its own range value; any id other than the
                // first two falls to the last branch, matching the default in getRangeCheckId.
                if (checkedId == R.id.rbRangeAll) {
                    drawerFilter.setRange(StringFogRuntime.decode(new byte[]{}));
                } else if (checkedId == R.id.rbRangeAfter) {
                    drawerFilter.setRange(StringFogRuntime.decode(new byte[]{}));
                } else {
                    drawerFilter.setRange(StringFogRuntime.decode(new byte[]{}));
                }
            }
        });

        cutNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!updatingFilter && drawerFilter != null) {
                    // The drawer copy stores the trimmed text (typing " 12 " stores "12"), while
                    // the clear button reads both the raw text and the stored value.
                    drawerFilter.cutNo = s.toString().trim();
                }
                refreshClearButtons();
            }
        });

        styleInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping or focusing the input opens the dropdown but leaves the keyboard up, so
                // typed text can narrow the list; the arrow passes true to hide the keyboard.
                toggleStyleDropdown(false);
            }
        });
        styleInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !updatingFilter) {
                    toggleStyleDropdown(false);
                }
            }
        });
        styleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable is treated as empty text.
                onStyleTextChanged(s == null ? "" : s.toString());
            }
        });
        styleArrowContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStyleArrowClick();
            }
        });

        clearCutNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                cutNoInput.setText("");
            }
        });
        clearStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerFilter == null) {
                    return;
                }
                // The dropdown is dismissed first, then the copy's style is cleared; the flag
                // stops the text change from reopening the dropdown through onStyleTextChanged.
                hideKeyboard();
                restoreStyleInput(false);
                drawerFilter.clearStyle();
                updatingFilter = true;
                styleInput.setText("");
                updatingFilter = false;
                refreshClearButtons();
            }
        });
        clearClient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerFilter == null) {
                    return;
                }
                hideKeyboard();
                // Both the name and the guid are cleared, because the client picker is seeded from
                // the guid.
                drawerFilter.clientName = "";
                drawerFilter.clientGuid = "";
                clientText.setText("");
                refreshClearButtons();
            }
        });
        clearSewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerFilter == null) {
                    return;
                }
                hideKeyboard();
                // Only the drawer copy changes here; queryFilter keeps its sew group until the
                // filter is confirmed.
                drawerFilter.clearSewGroup();
                sewGroupText.setText("");
                refreshClearButtons();
            }
        });
        clientText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openClientPicker();
            }
        });
        sewGroupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSewGroupPicker();
            }
        });
    }

    /**
     * Builds the records adapter with three header views and the pager; it must run before any
     * refresh call or reloadData.
     */
    public final void setupRecyclerViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        bedAdapter = new FlowProductStatisticsBedAdapter(new ArrayList<FlowProductStatisticsBed>());
        bedAdapter.setBedClickListener(new FlowProductStatisticsBedAdapter.OnBedClickListener() {
            @Override
            public void onBedClick(FlowProductStatisticsBed bed) {
                openBedDetail(bed);
            }
        });
        adapter = bedAdapter;
        summaryView = LayoutInflater.from(this).inflate(R.layout.item_flow_product_statistics_summary, recyclerView, false);
        chipsView = LayoutInflater.from(this).inflate(R.layout.view_flow_stat_chips, recyclerView, false);
        emptyView = LayoutInflater.from(this).inflate(R.layout.view_flow_stat_empty, recyclerView, false);
        bindEmptyView();
        summaryView.setVisibility(View.GONE);
        chipRecyclerView = (RecyclerView) chipsView.findViewById(R.id.rcvChips);
        chipAdapter = new FlowProductStatisticsChipAdapter(new ArrayList<FlowProductStatisticsFilter.Chip>());
        chipAdapter.setChipRemoveListener(new FlowProductStatisticsChipAdapter.OnChipRemoveListener() {
            @Override
            public void onChipRemove(String select) {
                // Chip removal edits the applied queryFilter directly, not the drawer copy, and
                // refetches at once.
                queryFilter.remove(select);
                refreshFilterViews();
                refreshChipList();
                refreshFilterBadge();
                reloadData();
            }
        });
        chipRecyclerView.setLayoutManager(new FlexboxLayoutManager(this));
        chipRecyclerView.setAdapter(chipAdapter);
        // Headers are added in this order, so the summary sits above the chips and the empty view,
        // all ahead of the records.
        bedAdapter.addHeaderView(summaryView);
        bedAdapter.addHeaderView(chipsView);
        bedAdapter.addHeaderView(emptyView);

        // loadPage builds each request from queryFilter and the request's page index; every result
        // path, including errors, calls setLoading(false) so that later pages can load.
        pageRequest = new PageLizeRequest<>(null, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {
            }

            @Override
            public void loadPage(boolean isReset, final PageLizeRequest request) {
                RequestInfo info = RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{}));
                // Parameters are read from queryFilter when each page is requested, so a filter
                // change between pages affects later pages unless reloadData restarts paging.
                Map<String, String> params = queryFilter.toParamMap(Constans.pageSize, request.getPageIndex());
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    info.putBody(entry.getKey(), entry.getValue());
                }
                info.setLifecycleOwner(FlowProductStatisticsPage.this)
                        .setType(new TypeToken<BsResult<FlowProductStatisticsData>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<FlowProductStatisticsData>>() {
                            @Override
                            public void onResult(BsResult<FlowProductStatisticsData> msg) {
                                swipeRefresh.setRefreshing(false);
                                if (msg.success() && msg.val != null) {
                                    FlowProductStatisticsData data = msg.val;
                                    // An empty request means this is the first page after a
                                    // refresh.
                                    boolean firstPage = request.getItemCount() == 0;
                                    if (firstPage) {
                                        // The total comes from the paging block when one is
                                        // present, else from the record count. For example, a null
                                        // page with 12 records gives 12, and a null page with null
                                        // dt gives 0; it is set only on the first page.
                                        int total = data.page == null
                                                ? (data.dt == null ? 0 : data.dt.size())
                                                : data.page.total();
                                        request.setPageSize(total);
                                    }
                                    // The summary shows on later pages, or on the first page only
                                    // when that page has records; a first page with a summary but
                                    // no rows hides it.
                                    if (data.summary != null && (!firstPage || !DataUtil.isListEmpty(data.dt))) {
                                        summaryView.setVisibility(View.VISIBLE);
                                        FlowProductStatisticsSummaryBinder.bindSummary(summaryView, data.summary);
                                    } else {
                                        summaryView.setVisibility(View.GONE);
                                    }
                                    if (!DataUtil.isListEmpty(data.dt)) {
                                        for (FlowProductStatisticsBed bed : data.dt) {
                                            // Each record is added to the request one at a time,
                                            // and the whole list is then passed to addData;
                                            // nextPage then advances the index for the next
                                            // loadPage.
                                            request.addItem(bed);
                                        }
                                        request.addData(data.dt);
                                        request.nextPage();
                                        // A full request ends load-more; otherwise load-more is
                                        // enabled again for the next page.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(true);
                                        }
                                        adapter.notifyDataSetChanged();
                                        hideEmptyState();
                                    } else {
                                        // No records ends load-more; only an empty first page
                                        // shows the empty state, so a short last page keeps the
                                        // rows already loaded.
                                        adapter.loadMoreEnd();
                                        if (firstPage) {
                                            setEmptyStateNoMessage(false);
                                        }
                                    }
                                    // Chips and badge are refreshed after each successful
                                    // response.
                                    refreshChipList();
                                    refreshFilterBadge();
                                    request.setLoading(false);
                                } else {
                                    boolean failure = isFailureMessage(msg.msg);
                                    adapter.loadMoreEnd();
                                    // On an unsuccessful response, the empty view replaces the
                                    // list only when nothing was loaded yet. A message with a
                                    // marker becomes the empty subtitle; any other message gives
                                    // the failure view with retry.
                                    if (request.getItemCount() == 0) {
                                        summaryView.setVisibility(View.GONE);
                                        setEmptyState(!failure, failure ? msg.msg : null);
                                    }
                                    request.setLoading(false);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A network error stops the spinner and paging; with no rows
                                // loaded, it shows the failure view with retry.
                                swipeRefresh.setRefreshing(false);
                                request.setLoading(false);
                                if (request.getItemCount() == 0) {
                                    summaryView.setVisibility(View.GONE);
                                    setEmptyStateNoMessage(true);
                                }
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        pageRequest.setupDefault(this);
    }

    public final void setEmptyStateNoMessage(boolean failed) {
        setEmptyState(failed, null);
    }

    public final void setupDatePicker() {
        // The picker starts at the month in queryFilter.cutDate and shows only year and month;
        // picking writes the month back in the same format and reloads.
        datePicker = DateUtils2.bindPicker(DateUtils2.parseDate(queryFilter.cutDate, Type.YEAR_MONTH), monthText, getSupportFragmentManager(),
                StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        queryFilter.cutDate = DateUtils2.formatDate(millseconds, Type.YEAR_MONTH);
                        refreshFilterViews();
                        reloadData();
                    }
                });
    }

    public final void openFilterDrawer() {
        // Edits go to a copy, so leaving the drawer without confirming leaves queryFilter
        // untouched.
        drawerFilter = queryFilter.copy();
        // The flag stays set while the inputs are filled, so their listeners neither write the
        // same values back nor open the style dropdown.
        updatingFilter = true;
        rangeGroup.check(getRangeCheckId(drawerFilter.selectOption));
        cutNoInput.setText(drawerFilter.cutNo);
        styleInput.setText(drawerFilter.styleLabel);
        styleInput.setSelection(styleInput.getText().length());
        // Reset so that restoreStyleInput(true) can put the saved label back until a choice is
        // confirmed.
        styleConfirmed = false;
        styleArrow.setRotation(0);
        clientText.setText(drawerFilter.clientName);
        sewGroupText.setText(drawerFilter.sewGroupLabel);
        updatingFilter = false;
        refreshClearButtons();
        drawerLayout.openDrawer(drawerContainer, true);
    }

    public final void cancelFilter() {
        restoreStyleInput(false);
        // drawerFilter is cleared after the close call; restoreStyleInput(false) in the close
        // listener does not read it.
        drawerLayout.closeDrawer(drawerContainer, true);
        drawerFilter = null;
    }

    public final void applyFilter() {
        if (drawerFilter == null) {
            return;
        }
        // Restoring first replaces unconfirmed typed text with the copy's label, so the input
        // matches what gets applied.
        restoreStyleInput(true);
        // The copy itself becomes queryFilter without being copied again; nulling drawerFilter
        // makes later drawer callbacks do nothing.
        queryFilter = drawerFilter;
        drawerFilter = null;
        refreshFilterViews();
        refreshChipList();
        refreshFilterBadge();
        drawerLayout.closeDrawer(drawerContainer, true);
        reloadData();
    }

    public final void openClientPicker() {
        // The dropdown is closed with the label restored before the picker opens; the result comes
        // back with request code 6.
        restoreStyleInput(true);
        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                .withString(StringFogRuntime.decode(new byte[]{}), drawerFilter.clientGuidForPicker())
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                .navigation(this, 6);
    }

    public final void openSewGroupPicker() {
        if (drawerFilter == null) {
            return;
        }
        restoreStyleInput(true);
        // Seeded with the copy's sew factory, groups and factory name; the result comes back with
        // request code 9.
        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), drawerFilter.sewSpecFactoryId)
                .withString(StringFogRuntime.decode(new byte[]{}), drawerFilter.sewGroups)
                .withString(StringFogRuntime.decode(new byte[]{}), drawerFilter.factoryName)
                .withInt(StringFogRuntime.decode(new byte[]{}), 0)
                .navigation(this, 9);
    }

    public final void loadStyleOptions() {
        if (loadingStyles) {
            return;
        }
        loadingStyles = true;
        String method = StringFogRuntime.decode(new byte[]{});
        SuperObjectCallback<BsResult<ArrayList<ClassEntity>>> callback = new SuperObjectCallback<BsResult<ArrayList<ClassEntity>>>(
                new TypeToken<BsResult<ArrayList<ClassEntity>>>() {
                }.getType()) {
            @Override
            public void onError(Exception e) {
                loadingStyles = false;
                showMessage(e == null ? StringFogRuntime.decode(new byte[]{}) : e.getMessage());
            }

            @Override
            public void onSuccess(BsResult<ArrayList<ClassEntity>> data) {
                loadingStyles = false;
                if (!data.success()) {
                    showMessage(data.msg);
                    return;
                }
                styleOptions = StyleClassOption.from(data.val);
                // An empty list is still kept in styleOptions, so later taps show the no-option
                // message without asking the server again.
                if (styleOptions.isEmpty()) {
                    showMessage(getString(R.string.flow_stat_no_option));
                } else if (drawerLayout.isDrawerOpen(drawerContainer)) {
                    showStyleDropdown(keyboardOnOpen);
                }
            }
        };
        RanRequestMaster.requestCached(method, RequestInfo.createWithHeaders().setMethod(method).setLifecycleOwner(this), callback, this, false);
    }

    public final void openFactoryPicker() {
        // The list stays empty until loadFactories fills it in multi-factory mode.
        if (DataUtil.isListEmpty(factories)) {
            showMessage(StringFogRuntime.decode(new byte[]{}));
            return;
        }
        // Launched with request code 20, the current factory ids and the loaded factory list; the
        // result is applied straight to queryFilter.
        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), queryFilter.factoryIds)
                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                .withObject(StringFogRuntime.decode(new byte[]{}), factories)
                .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                .navigation(this, 20);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and missing data are ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 20) {
            String id = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            // A blank id, or a name equal to the decoded constant, clears the factory; the first
            // entry that loadFactories adds has an empty id, which this branch treats as no
            // factory.
            if (DataUtil.isBlank(id) || StringFogRuntime.decode(new byte[]{}).equals(name)) {
                queryFilter.setFactory("", "");
            } else {
                queryFilter.setFactory(id, name);
            }
            refreshFilterViews();
            reloadData();
            return;
        }
        // Client and sew-group results only update the drawer copy; if the drawer was cancelled in
        // the meantime, they are dropped.
        if (drawerFilter == null) {
            return;
        }
        if (requestCode == 6) {
            String guid = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            drawerFilter.applyClientWithGuid(guid, name);
            clientText.setText(drawerFilter.clientName);
            refreshClearButtons();
        } else if (requestCode == 9) {
            String factoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            String options = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            String factoryName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            // Missing extras are stored as empty strings rather than null.
            drawerFilter.setSewGroup(factoryId == null ? "" : factoryId,
                    options == null ? "" : options,
                    factoryName == null ? "" : factoryName);
            sewGroupText.setText(drawerFilter.sewGroupLabel);
            refreshClearButtons();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the style dropdown, then the drawer (discarding its edits), and only
        // then leaves the page.
        if (styleDropdown != null && styleDropdown.isShowing()) {
            closeStyleDropdown();
            return;
        }
        if (drawerLayout != null && drawerLayout.isDrawerOpen(drawerContainer)) {
            cancelFilter();
            return;
        }
        super.onBackPressed();
    }

    public final void onStyleArrowClick() {
        if (styleDropdown != null && styleDropdown.isShowing()) {
            closeStyleDropdown();
        } else {
            toggleStyleDropdown(true);
        }
    }

    public final void toggleStyleDropdown(boolean hideKeyboard) {
        if (drawerFilter == null) {
            return;
        }
        // An open dropdown is not reopened; it only receives the current search text.
        if (styleDropdown != null && styleDropdown.isShowing()) {
            styleDropdown.setFilterText(getStyleSearchText());
            return;
        }
        // Saved before any load, because when options are missing the dropdown opens later from
        // the request callback.
        keyboardOnOpen = hideKeyboard;
        if (styleOptions == null) {
            loadStyleOptions();
        } else {
            showStyleDropdown(hideKeyboard);
        }
    }

    public final void showStyleDropdown(boolean hideKeyboard) {
        // Without a drawer copy, or with no options, a message is shown instead of the dropdown.
        if (drawerFilter == null || styleOptions == null || styleOptions.isEmpty()) {
            showMessage(getString(R.string.flow_stat_no_option));
            return;
        }
        // Built once and reused; the confirm listener reads drawerFilter at confirm time, so it
        // acts on whichever copy is current.
        if (styleDropdown == null) {
            styleDropdown = new MultiColumnDropdown<StyleClassOption>(this);
            styleDropdown.setTitle(getString(R.string.flow_stat_dropdown_style));
            styleDropdown.setHeaderVisible(false);
            styleDropdown.setColumnCount(2);
            styleDropdown.setMultiSelect(false);
            styleDropdown.setSearchEnabled(false);
            styleDropdown.setFocusable(false);
            styleDropdown.setOutsideTouchable(false);
            styleDropdown.setOnConfirmListener(new MultiColumnDropdown.OnConfirmListener<StyleClassOption>() {
                @Override
                public void onConfirm(List<StyleClassOption> selected) {
                    if (drawerFilter == null) {
                        return;
                    }
                    updatingFilter = true;
                    // An empty selection clears the style; otherwise the first selected option
                    // sets the class names and label, since multi-select is off.
                    if (selected == null || selected.isEmpty()) {
                        drawerFilter.clearStyle();
                        styleInput.setText("");
                    } else {
                        StyleClassOption option = selected.get(0);
                        drawerFilter.setStyle(option.bigClassName, option.subClassName, option.optionLabel());
                        styleInput.setText(option.optionLabel());
                        styleInput.setSelection(styleInput.getText().length());
                    }
                    updatingFilter = false;
                    // styleConfirmed stays true after the restoreStyleInput(false) call below, so
                    // a later restore with true keeps the confirmed text.
                    styleConfirmed = true;
                    refreshClearButtons();
                    restoreStyleInput(false);
                }
            });
        }
        styleConfirmed = false;
        styleDropdown.setOptions(styleOptions);
        ArrayList<String> selectedIds = new ArrayList<String>();
        // A style is preselected only when bigClassName is set, with an id built from the big and
        // sub class through StyleClassOption.idOf.
        if (!DataUtil.isBlank(drawerFilter.bigClassName)) {
            selectedIds.add(StyleClassOption.idOf(drawerFilter.bigClassName, drawerFilter.subClassName));
        }
        styleDropdown.setSelectedIds(selectedIds);
        styleDropdown.setFilterText(getStyleSearchText());
        // Before the container is laid out its width is 0, and the dropdown then keeps its own
        // width.
        int width = styleFilterContainer.getWidth();
        if (width > 0) {
            styleDropdown.setDropdownWidth(width);
        }
        styleDropdown.show(styleFilterContainer);
        // The arrow rotation follows the dropdown: 180 while it is shown, 0 after
        // restoreStyleInput.
        styleArrow.setRotation(180);
        if (hideKeyboard) {
            styleInput.clearFocus();
            hideKeyboard();
        }
    }

    public final void closeStyleDropdown() {
        // Restores the saved label unless a choice was confirmed, then drops focus so typing
        // stops.
        restoreStyleInput(true);
        styleInput.clearFocus();
        hideKeyboard();
    }

    // Closes the style dropdown; when asked and no style was picked, puts the current label back into the input.
    public final void restoreStyleInput(boolean restoreLabel) {
        if (styleDropdown != null && styleDropdown.isShowing()) {
            styleDropdown.dismiss();
        }
        styleArrow.setRotation(0);
        // With restoreLabel false, only the dropdown closes and the typed text stays.
        if (restoreLabel && !styleConfirmed && drawerFilter != null) {
            updatingFilter = true;
            styleInput.setText(drawerFilter.styleLabel);
            styleInput.setSelection(styleInput.getText().length());
            updatingFilter = false;
            refreshClearButtons();
        }
    }

    public final void onStyleTextChanged(String text) {
        // Text changes made in code, and changes while no drawer copy exists, are ignored.
        if (updatingFilter || drawerFilter == null) {
            return;
        }
        refreshClearButtons();
        // Typing filters an open dropdown, or opens it when the input has focus.
        if (styleDropdown != null && styleDropdown.isShowing()) {
            styleDropdown.setFilterText(text);
        } else if (styleInput.hasFocus()) {
            toggleStyleDropdown(false);
        }
    }

    public final String getStyleSearchText() {
        String text = styleInput.getText().toString();
        // Returns empty when the input still shows the saved label, so the dropdown lists every
        // option instead of only the matching one; a blank label never matches.
        if (drawerFilter != null && !DataUtil.isBlank(drawerFilter.styleLabel) && text.equals(drawerFilter.styleLabel)) {
            return "";
        }
        return text;
    }

    public final void reloadData() {
        // Takes the trimmed style-number text even if search was not pressed, so any reload
        // applies it.
        queryFilter.styleNo = styleNoInput.getText().toString().trim();
        refreshChipList();
        refreshFilterBadge();
        hideEmptyState();
        swipeRefresh.setRefreshing(false);
        pageRequest.refresh();
    }

    public final void refreshFilterViews() {
        updatingFilter = true;
        monthText.setText(queryFilter.cutDate);
        // A blank factory name shows the default factory label.
        factoryText.setText(DataUtil.isBlank(queryFilter.factoryName) ? getString(R.string.flow_stat_factory) : queryFilter.factoryName);
        styleNoInput.setText(queryFilter.styleNo);
        updatingFilter = false;
        refreshStyleNoClear();
    }

    public final void refreshStyleNoClear() {
        if (styleNoClear == null) {
            return;
        }
        boolean hasValue = !DataUtil.isBlank(styleNoInput.getText().toString());
        styleNoClear.setVisibility(hasValue ? View.VISIBLE : View.GONE);
    }

    public final void refreshFilterBadge() {
        // The badge is hidden at zero, but its text is still updated.
        int count = queryFilter.activeCount();
        filterBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        filterBadge.setText(String.valueOf(count));
    }

    public final void refreshChipList() {
        List<FlowProductStatisticsFilter.Chip> chips = queryFilter.chips();
        chipAdapter.setNewData(chips);
        // The chips header collapses when no filter is active.
        chipsView.setVisibility(chips.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public final void refreshClearButtons() {
        // Before the drawer views exist, or while no copy is being edited, all four clear buttons
        // are hidden.
        if (clearCutNo == null || drawerFilter == null) {
            setClearVisible(clearCutNo, false);
            setClearVisible(clearStyle, false);
            setClearVisible(clearClient, false);
            setClearVisible(clearSewGroup, false);
            return;
        }
        // Each clear button shows when either the input text or the stored value is non-blank,
        // which covers both typed and saved values.
        setClearVisible(clearCutNo, !DataUtil.isBlank(cutNoInput.getText().toString())
                || !DataUtil.isBlank(drawerFilter.cutNo));
        setClearVisible(clearStyle, !DataUtil.isBlank(styleInput.getText().toString())
                || !DataUtil.isBlank(drawerFilter.styleLabel));
        setClearVisible(clearClient, !DataUtil.isBlank(clientText.getText().toString())
                || !DataUtil.isBlank(drawerFilter.clientName));
        setClearVisible(clearSewGroup, !DataUtil.isBlank(sewGroupText.getText().toString())
                || !DataUtil.isBlank(drawerFilter.sewGroupLabel));
    }

    public final void setClearVisible(TextView view, boolean visible) {
        if (view != null) {
            // INVISIBLE rather than GONE keeps the button's space, so the row does not shift.
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public final int getRangeCheckId(String selectOption) {
        // Unknown or null options fall back to the workshop button; the values compared here are
        // the ones the range listener writes.
        if (StringFogRuntime.decode(new byte[]{}).equals(selectOption)) {
            return R.id.rbRangeAll;
        }
        if (StringFogRuntime.decode(new byte[]{}).equals(selectOption)) {
            return R.id.rbRangeAfter;
        }
        return R.id.rbRangeWorkshop;
    }

    public final void loadFactories() {
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // Runs once the configuration is loaded; isSwitchOff decides whether factory
                // selection is shown at all.
                final boolean multiFactory = ConfigMaster.getInstance().isSwitchOff();
                factoryText.setVisibility(multiFactory ? View.VISIBLE : View.GONE);
                if (!multiFactory) {
                    return;
                }
                ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                    @Override
                    public void run() {
                        // Rebuilt on each load: an entry with an empty id comes first, followed by
                        // the configured tags when present.
                        factories.clear();
                        factories.add(new StringIdTag("", StringFogRuntime.decode(new byte[]{})));
                        ArrayList<StringIdTag> factoryList = ConfigMaster.getInstance().getTagList();
                        if (factoryList != null) {
                            factories.addAll(factoryList);
                        }
                    }
                });
            }
        });
    }

    public final void openBedDetail(FlowProductStatisticsBed bed) {
        // Null task and cut numbers are sent as empty strings, together with the current range
        // option; request code 30 has no branch in onActivityResult.
        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), bed.taskNo == null ? "" : bed.taskNo)
                .withString(StringFogRuntime.decode(new byte[]{}), bed.cutNo == null ? "" : bed.cutNo)
                .withString(StringFogRuntime.decode(new byte[]{}), queryFilter.selectOption)
                .withString(StringFogRuntime.decode(new byte[]{}), getString(R.string.flow_stat_detail_title))
                .withString(StringFogRuntime.decode(new byte[]{}), getString(R.string.flow_stat_page_title))
                .navigation(this, 30);
    }

    @Override
    public void onDestroy() {
        // A dropdown that is still showing is dismissed before the activity is destroyed.
        if (styleDropdown != null && styleDropdown.isShowing()) {
            styleDropdown.dismiss();
        }
        super.onDestroy();
    }
}
