/*
 * Shows a paged, filterable list of CutCommandItem records and opens a bottom menu of actions for
 * a tapped row. bindData creates the adapter, the date pickers and the PageLizeRequest, then
 * starts the first load. Each page is fetched by loadPage using the current filter fields: dates,
 * client name, style name, date value, keyword and factory id. The client, factory and style
 * filters are chosen in screens opened through ARouter, and the results come back through
 * onActivityResult under request codes 7, 8, 12 and 20. A pending search value is written into the
 * search box, and the pending state is cleared after the next load returns.
 */
package com.weltalia.cloth.ui.home.flow.cutcommandmanage.fragment;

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
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.CutCommandItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.cutcommandmanage.adapter.CutCommandAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import com.quatatia.util.DraggableFAB.MapWrapper;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 切片指令-已完成
 *
 */
@Route(path = "/home/sub/cutcommand/done/")
public class CutCommandDoneFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh,
        SubpageInteractive {
    public LinearLayout searchLayout, queryLayout, fullLayout, dateLayout;
    public TextView startDateView, styleView, endDateView, clientView, factoryView;
    public EditText searchEdit;
    public Button queryButton;
    public RecyclerView recyclerView;
    public CoordinatorLayout contentLayout;
    public BaseQuickAdapter adapter;
    public FrameLayout headerLayout;
    /**
     * Created in setupList. It stays null until bindData runs, which is why refreshWithNewRequest
     * checks it first.
     */
    public PageLizeRequest pageRequest;
    /**
     * Injected from the fragment arguments. A later factory pick in onActivityResult, or the
     * single-tag auto-selection in bindData, overwrites both factory fields.
     */
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";
    /**
     * Refilled from ConfigMaster's tag list in bindData and handed to the factory picker as an
     * object extra.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();
    /**
     * Sent to the client picker so it can show the current choice; the list query sends clientName
     * instead.
     */
    public String clientId = "";
    /**
     * Passed to the adapter and to CutCommandItem.headerRightText, so it decides the right header
     * column. It is 0 when the argument is absent.
     */
    @Autowired
    public int defaultIndex;
    public String styleId;
    public String styleName;
    /**
     * Set from the style picker (code 7) or the follow-up picker (code 8). dateValue goes into
     * every page request and is shown after the style name.
     */
    public String extraCode;
    public String dateValue;
    public String clientName = "";
    public TimePickerDialog startPicker, endPicker;

    private void discard(Object obj) {
    }

    /**
     * Runs a search for a value handed in from outside: it fills the keyword box, marks the load
     * as pending, and clicks the query button, which reaches reloadData through onViewClick.
     */
    @Override
    public void loadTab(String pendingValue) {
        searchEdit.setText(pendingValue);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Called after each successful-callback load. When a pending switch is active, it clears both
     * pendingValue and the flag so the next query is treated as an ordinary one.
     */
    public void afterLoad(PageLizeRequest request) {
        if (isSwitchPending()) {
            if (request.getItems().size() == 1) {
                discard(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Builds the PageLizeRequest that ties the header layout, adapter and RecyclerView to
     * loadPage. It must run before reloadData, which drives pageRequest.
     */
    public void setupList() {
        (pageRequest = new PageLizeRequest<>(headerLayout,
                new PageLizable() {
                    @Override
                    public void onReset(PageLizeRequest request) {

                    }

                    @Override
                    public void loadPage(boolean clear, PageLizeRequest request) {
                        // Posts one page query with a dialog and the fragment as lifecycle owner.
                        // The body carries the displayed date texts, client and style names,
                        // dateValue, the trimmed keyword, factoryId, Constans.pageSize and the
                        // request's current page index.
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))

                                .putBody(StringFogRuntime.b(new byte[]{}), startDateView.getText().toString())
                                .putBody(StringFogRuntime.b(new byte[]{}), endDateView.getText().toString())
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), "")
                                .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                                .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                                .putBody(StringFogRuntime.b(new byte[]{}), dateValue)
                                .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                                .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                                .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                                .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                                .setLifecycleOwner(CutCommandDoneFagment.this)
                                .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<CutCommandItem>>>() {
                                }.getType())
                                .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<CutCommandItem>>>() {
                                    @Override
                                    public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<CutCommandItem>> bsResultVal) {
                                        // On a failed result nothing is added, but loading is
                                        // still reset and afterLoad still runs below.
                                        if (bsResultVal.success()) {
                                            ArrayList<CutCommandItem> dt = bsResultVal.val.dt;
                                            // Only while the request holds no items, so the
                                            // summary header and the size are taken from the first
                                            // page that arrives.
                                            if (request.getItemCount() == 0) {
                                                ((CutCommandAdapter) adapter).setHeaderText(bsResultVal.val.page.t + StringFogRuntime.b(new byte[]{}) + bsResultVal.val.page.q);
                                                // Header row for the table: only the first two
                                                // columns have text, and the right one depends on
                                                // defaultIndex.
                                                Tablizable cutCommandItem = new Tablizable() {
                                                    @Override
                                                    public String getColumn1() {
                                                        return CutCommandItem.headerLeftText();
                                                    }

                                                    @Override
                                                    public String getColumn2() {
                                                        return CutCommandItem.headerRightText(defaultIndex);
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
                                                };
                                                request.setHeader(cutCommandItem);
                                                // The value from page.total() is stored with
                                                // setPageSize; isPageFull is checked after each page
                                                // to decide whether more can load.
                                                request.setPageSize(bsResultVal.val.page.total());
                                            }
                                            // Items are recorded in the request one by one before
                                            // the page goes to addData and the page index
                                            // advances. When the request is full, load-more is
                                            // ended; otherwise it stays enabled.
                                            if (!DataUtil.isListEmpty(dt)) {
                                                for (int i = 0; i < dt.size(); i++) {
                                                    CutCommandItem data = dt.get(i);
                                                    request.addItem(data);
                                                }

                                                request.addData(dt);
                                                request.nextPage();
                                                if (request.isPageFull()) {
                                                    adapter.loadMoreEnd();
                                                    adapter.notifyDataSetChanged();
                                                } else {
                                                    adapter.loadMoreComplete();
                                                    adapter.setEnableLoadMore(!request.isPageFull());
                                                    adapter.notifyDataSetChanged();
                                                }
                                            } else {
                                                // An empty or null page means there is nothing more
                                                // to fetch, so load-more is closed.
                                                adapter.loadMoreEnd();
                                            }
                                        }
                                        // Reset on every callback, including a failed result, so
                                        // another page load can start.
                                        request.setLoading(false);
                                        afterLoad(request);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Falls back to a fixed message when the Throwable is
                                        // null.
                                        showMessage((e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{})));
                                        request.setLoading(false);
                                        // Only the flag is cleared here, not pendingValue, unlike
                                        // afterLoad.
                                        setPendingFlag(false);
                                    }
                                })
                                .requestWithDialogOption(true);
                    }
                },
                adapter,
                recyclerView
        ))
                .setup(getContext(), false);
        // Row taps go to onItemClick below.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Restarts the list from the first page with the current filters. It does nothing before
     * bindData has created the adapter.
     */
    public void reloadData() {
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        // The runnable blanks the summary header text. loadPage writes it again when the first
        // page's result arrives.
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((CutCommandAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * Looks up a scanned code by passing it with two fixed entries to the inherited
     * loadScanResult.
     */
    public void fetchByKeyword(String scanCode) {
        Map<String, String> map = MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), scanCode)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .getEntries();
        loadScanResult(map);
    }

    /**
     * The map is ignored; any refresh signal simply reloads with the on-screen filters.
     */
    @Override
    public void onRefresh(HashMap<String, String> map) {
        reloadData();
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * Binds the view fields. pendingValue may have been set before the views existed, so it is
     * copied into the search box here and the pending flag is raised again.
     */
    @Override
    public void initViews(View view) {
        fullLayout = view.findViewById(R.id.layout_full);
        queryLayout = view.findViewById(R.id.llQuery);
        dateLayout = view.findViewById(R.id.llDate);
        startDateView = view.findViewById(R.id.tvDateStart);
        endDateView = view.findViewById(R.id.tvDateEnd);
        clientView = view.findViewById(R.id.tvClient);
        searchLayout = view.findViewById(R.id.llSearch);
        styleView = view.findViewById(R.id.tvStyle);
        searchEdit = view.findViewById(R.id.et);
        queryButton = view.findViewById(R.id.btn_query);
        headerLayout = view.findViewById(R.id.llHeader);
        contentLayout = view.findViewById(R.id.content_main);
        recyclerView = view.findViewById(R.id.rcv);
        factoryView = (TextView) view.findViewById(R.id.tvFactory);
        if (pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }


    /**
     * Handles results only when resultCode is RESULT_OK; each request code matches a picker opened
     * in onViewClick or below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Style picker result. When its boolean extra is true, it also carries dateValue and
            // extraCode. Otherwise both are cleared, and a non-empty styleId opens a second picker
            // under code 8. Example: style "S1" is picked with the flag false, dateValue and
            // extraCode become "", and the follow-up result arrives in the code 8 branch.
            if (requestCode == 7) {//style
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String styleid = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.styleId = styleid;
                this.styleName = name;
                styleView.setText(name);
                if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                    dateValue = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    extraCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    // Shows the style and date value joined with DataUtil's default separator.
                    styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, dateValue));
                } else {
                    dateValue = extraCode = "";
                    if (!TextUtils.isEmpty(styleId)) {
                        ARouter.getInstance()
                                .build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), extraCode)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }

                }
            } else if (requestCode == 8) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                extraCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // The returned name is kept as dateValue and sent in later queries. An empty one
                // also clears the style, so the query then sends an empty styleName.
                dateValue = name;// set name to date value
                if (TextUtils.isEmpty(dateValue)) {
                    styleId = "";
                    styleName = "";
                }
                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, dateValue));
            } else if (requestCode == 12) {//customer
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String customerId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty name clears all three client fields, which removes the client filter
                // from the next query.
                if (!TextUtils.isEmpty(name)) {
                    clientView.setText(name);
                    clientId = customerId;
                    clientName = name;
                } else {
                    clientView.setText("");
                    clientId = "";
                    clientName = "";
                }
            } else if (requestCode == 20) {
                // Factory picker result: it replaces the injected or auto-selected factory, and
                // factoryId is sent in the next query.
                String factory = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = factory;
                factoryView.setText(factoryName);
            } else if (requestCode == 11) {
                //process scan result
                if (data == null) {
                    return;
                }
                String result = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty scan result shows an error instead of a lookup.
                if (TextUtils.isEmpty(result)) {
                    showError(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                fetchByKeyword(result);
            }
        }
    }

    /**
     * Highlights the tapped row when the adapter supports it, then offers a bottom menu for
     * CutCommandItem rows. Rows of any other type get the highlight but no menu.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adpter, View view, int position) {
        if (adpter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adpter).setClickPosition(position);
            adpter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object obj = adpter.getData().get(position);
        if (obj instanceof CutCommandItem) {
            CutCommandItem item = (CutCommandItem) obj;
            // The first entry opens a route with the item id turned into a string. The second
            // entry also passes cutNo.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + item.id)
                            .navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + item.id)
                            .withString(StringFogRuntime.b(new byte[]{}), item.cutNo)
                            .navigation(getActivity());
                }
            });
            // The third entry has no click listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog bottomMenuDialog = builder.build();
            bottomMenuDialog.setTextColor(CC.black);
            // Shown through the parent fragment manager.
            bottomMenuDialog.show(getParentFragmentManager());
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without a parent; BaseScanFragment decides where the view is placed.
        return inflater.inflate(R.layout.frg_cut_done, null);
    }

    /**
     * Sets up everything in order: adapter, pickers, list, click handlers and factory config, then
     * the first load. setupList has to come before reloadData, and the adapter must exist before
     * setupList uses it.
     */
    @Override
    public void bindData(View view) {
        // Starts with no data; pages are added by loadPage.
        adapter = new CutCommandAdapter(null);
        ((CutCommandAdapter) adapter).setDefaultIndex(defaultIndex);
        // The start picker defaults to now and the end picker to the start of tomorrow. The end
        // picker is also given a span of 365 days of milliseconds, computed as a long.
        long begin = DateUtils2.now();
        long end = DateUtils2.getTomorrowStart();
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        startPicker = DateUtils2.showPicker(begin, startDateView,
                getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endPicker = DateUtils2.bindPickerToView(end, endDateView,
                getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY,
                null, DateUtils2.ONE_DAY_MILLIS * 365L);
        clientView.setHint(StringFogRuntime.b(new byte[]{}));
        setupList();
        // These four ids are routed to onViewClick.
        setClickListeners(view, new int[]{
                R.id.tvFactory,
                R.id.tvClient,
                R.id.tvStyle,
                R.id.btn_query
        });
        // The factory selector appears only when ConfigMaster's isSwitchOff returns true. The tag
        // list is read once ConfigMaster reports it is loaded.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean showFactoryView = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(showFactoryView ? View.VISIBLE : View.GONE);
                if (showFactoryView) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared first so that repeated callbacks do not pile duplicate tags
                            // into the list handed to the picker.
                            factoryList.clear();
                            ArrayList<StringIdTag> daolistList = ConfigMaster.getInstance().getTagList();
                            if (TextUtils.isEmpty(factoryName)) {
                                // With no factory from the arguments and exactly one tag, that tag
                                // is chosen and the selector's click listener is removed, so the
                                // picker cannot be opened. With several tags, the field stays
                                // empty until the user picks one.
                                if (daolistList.size() == 1) {
                                    factoryView.setText(daolistList.get(0).name);
                                    factoryName = daolistList.get(0).name;
                                    factoryId = daolistList.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                factoryView.setText(factoryName);
                            }
                            factoryList.addAll(daolistList);
                        }
                    });
                }
            }
        });
        // The first load runs here, so it uses the default dates and any injected factoryId. The
        // ConfigMaster callbacks above may finish later than this query.
        this.reloadData();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }


    /**
     * The params, sync flag and handler are ignored; the existing request is refreshed only if
     * setupList has already run.
     */
    @Override
    public void refreshWithNewRequest(Map params, boolean sync, Handler pHandler) {
        if (pageRequest == null) return;
        pageRequest.refresh();
    }

    /**
     * Query reloads the list. The three selector views open pickers whose results return under
     * codes 12, 20 and 7.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                reloadData();
                break;
            case R.id.tvClient: {
                // Client picker, given the current clientId and returning under code 12.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withInt(StringFogRuntime.b(new byte[]{}), -1)
                        .navigation(getActivity(), 12);
            }
            break;
            case R.id.tvFactory: {
                // Factory picker, given the current factoryId and the tag list as an object extra
                // (serialized through ARouter's SerializationService). It returns under code 20.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
            }
            break;
            case R.id.tvStyle: {
                // Style picker, given the current styleId and returning under code 7.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
            }
            break;
            default:
                break;
        }
    }

}
