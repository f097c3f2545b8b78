/*
 * A fragment that lists ProductDan entries page by page from a server query, offers filter
 * pickers, and submits chosen entries. bindData wires things in order: date pickers, the adapter,
 * then initRequest, whose loadPage posts the current filter fields. Those fields are set by the
 * results that onActivityResult receives, keyed by the same request codes onViewClick and the
 * menus used to launch each picker. Tapping a row opens a bottom menu. Its submit entry routes the
 * entries with code 16, and that result opens a confirm dialog that posts them, reloads the list
 * and clears the selection. loadTab and a pending value from the base class mark a switch as
 * pending, and onPageLoaded clears it after the next load.
 */
package com.weltalia.cloth.ui.home.flow.sewSpecManage.fragment;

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
import com.alibaba.android.arouter.facade.service.SerializationService;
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
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.sewSpecManage.adapter.FlowSewSpecProductDanAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import com.quatatia.util.DraggableFAB.MapWrapper;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Routed fragment class. defaultIndex, factoryName and factoryId are filled from route arguments
 * by the matching Autowired injector.
 */
@Route(path = "/home/sub/sewspecmanage/inniedone/")
public class SewSpecInnieDoneFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener,

        UIRefresh, SubpageInteractive {


    /**
     * Row last tapped in onItemClick; the bottom menu listeners read it when an entry is chosen,
     * not when the menu is built.
     */
    public ProductDan selectedProduct;

    public LinearLayout layout_full;
    public TextView tvFactory;
    public LinearLayout llQuery;
    public LinearLayout llDate;
    public TextView tvDateStart;
    public TextView tvDateEnd;
    public TextView tvSewFactoryGroup;
    public LinearLayout llSearch;
    public TextView tvClient;
    public TextView tvStyle;
    /**
     * Free-text filter sent with every page load; loadTab and initViews also write into it.
     */
    public EditText et;
    public Button btn_query;
    public FrameLayout llHeader;
    public CoordinatorLayout content_main;
    public RecyclerView rcv;


    /**
     * Built in bindData as a FlowSewSpecProductDanAdapter, which the casts elsewhere rely on; it
     * must exist before initRequest passes it to PageLizeRequest.
     */
    public BaseQuickAdapter adapter;
    /**
     * Passed to the adapter constructor in bindData.
     */
    public final boolean enabled = false;

    /**
     * Client, style and range filters come from picker results in onActivityResult; loadPage sends
     * null client, style or range as "".
     */
    public String clientId;
    public String clientName;
    public String styleRange;
    public String styleId;
    public String styleName;
    public String factoryCode;
    /**
     * Created in bindData, which binds them to the start and end date text views that loadPage
     * reads.
     */
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;
    /**
     * Injected from route arguments and forwarded to the adapter in bindData.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Created in initRequest; only refreshWithNewRequest checks it for null, so the other refresh
     * paths assume bindData has run.
     */
    public PageLizeRequest pageRequest;


    /**
     * An empty name counts as no factory chosen: bindData then auto-picks the factory when config
     * offers exactly one tag.
     */
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";
    /**
     * Refilled from ConfigMaster tags in bindData and handed to the factory picker launched with
     * code 20.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();


    /**
     * Batch handed to the route in navigateToProducts; the code 16 result reads it back to build
     * the confirm dialog and the submit key.
     */
    public ArrayList<ProductDan> selectedProducts = new ArrayList<>();

    /**
     * Filled from the group picker result (code 15); only groupCode and groupType go into the page
     * query.
     */
    public String groupName = "";
    public String groupCode = "";
    public String groupId = "";
    public String groupType = "";



    private void consumeItem(Object obj){

    }
    /**
     * Builds pageRequest over the header, adapter and list, so bindData must create the adapter
     * and initViews must bind the views first. loadPage reads the filter fields each time it runs,
     * so a reload picks up any filter changed since the last one.
     */
    public void initRequest() {

        (pageRequest = new PageLizeRequest<ProductDan>(llHeader, new PageLizable() {
            @Override
            public void loadPage(boolean reload, final PageLizeRequest request) {
                // The body carries the date range, client, style, range, text, group, factory, the
                // page size constant and the current page index.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), tvDateStart.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), tvDateEnd.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName == null ? "" : clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName == null ? "" : styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleRange != null ? styleRange : "")
                        .putBody(StringFogRuntime.b(new byte[]{}), et.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), groupCode)
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), groupType)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())

                        .setLifecycleOwner(SewSpecInnieDoneFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ProductDan>>>() {
                        }.getType()).setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDan>>>(){

                    @Override
                    public void onResult(BsResult<PageLizeData<ProductDan>> pageLizeDataBsResult) {
                        {
                            // A failed result skips the list update but still reaches onPageLoaded
                            // and the loading reset below.
                            if (pageLizeDataBsResult.success()) {
                                final ArrayList<ProductDan> dt = pageLizeDataBsResult.val.dt;

                                // Only the first page (no items yet) sets the header text from two
                                // page values, installs the header row, and sets the request's
                                // size from the server total.
                                if (request.getItemCount() == 0) {
                                    ((FlowSewSpecProductDanAdapter) adapter).setHeaderText(pageLizeDataBsResult.val.page.t + StringFogRuntime.b(new byte[]{}) + pageLizeDataBsResult.val.page.q);

                                    request.setHeader(new Tablizable() {
                                        @Override
                                        public int getItemType() {
                                            return 0;
                                        }

                                        @Override
                                        public String getColumn1() {
                                            return StringFogRuntime.b(new byte[]{});
                                        }

                                        @Override
                                        public String getColumn2() {
                                            return StringFogRuntime.b(new byte[]{});
                                        }

                                        @Override
                                        public String getColumn3() {
                                            return null;
                                        }

                                        @Override
                                        public String getColumn4() {
                                            return null;
                                        }
                                    });

                                    // Set once from the server total, so isPageFull on later pages
                                    // compares against the full result count rather than one page.
                                    request.setPageSize(pageLizeDataBsResult.val.page.total());
                                }
                                // A non-empty page is recorded item by item, appended to the data,
                                // and the page index is moved on for the next loadPage call.
                                if (!DataUtil.isListEmpty(dt)) {
                                    for (int i = 0; i < dt.size(); i++) {
                                        final ProductDan pl = dt.get(i);

                                        request.addItem(pl);
                                    }
                                    request.addData(dt);
                                    request.nextPage();

                                    // Once full, load-more ends; in the else branch isPageFull is
                                    // false, so load-more stays enabled for the next page.
                                    if (request.isPageFull()) {
                                        adapter.loadMoreEnd();
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        adapter.loadMoreComplete();
                                        adapter.setEnableLoadMore(request.isPageFull() ? false : true);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    //没有更多数据
                                    adapter.loadMoreEnd();
                                }
                            }

                            // Runs after success or failure, so a pending switch is cleared even
                            // when the server reports an error; loading is reset after it.
                            onPageLoaded(request);
                            request.setLoading(false);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // A null throwable shows a fixed message instead. onPageLoaded is not
                        // called here, so a pending switch stays set.
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                        request.setLoading(false);
                    }
                }).requestWithDialogOption(true);
            }

            // Nothing to clear on reset; the request itself holds the items.
            @Override
            public void onReset(PageLizeRequest pageLizeRequest) {
            }
        }, adapter, rcv)).setupDefault(hostContext);

        // Row taps go to onItemClick, which opens the action menu.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Handles a pending switch (set by loadTab or by initViews from pendingValue). A result of
     * exactly one item is passed to consumeItem. With zero or two items nothing is consumed, but
     * the pending value and flag are still cleared so the next load is treated as normal.
     */
    public void onPageLoaded(PageLizeRequest pageRequest) {
        if (isSwitchPending()) {
            if (pageRequest.getItems().size() == 1) {
                consumeItem(pageRequest.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Puts the text into the search box, marks a switch pending, and clicks the query button,
     * which reloads through onViewClick so onPageLoaded sees the pending flag.
     */
    @Override
    public void loadTab(String text) {
        et.setText(text);
        setPendingFlag(true);
        btn_query.performClick();
    }


    /**
     * Clears the batch first; empty or null input shows a message and leaves it empty. Factory and
     * group are prefilled only when isCheck is set and exactly one entry is passed: one checked
     * entry forwards its sewSpecFactoryId and sewSpecGroups, while two entries send "" for both.
     * The result comes back as code 16.
     */
    public void navigateToProducts(final ArrayList<ProductDan> entries,  final boolean isCheck) {
        selectedProducts.clear();
        if(DataUtil.isListEmpty(entries)){
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }
        selectedProducts.addAll(entries);

        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withObject(StringFogRuntime.b(new byte[]{}), selectedProducts)
                .withString(StringFogRuntime.b(new byte[]{}), isCheck && selectedProducts.size() == 1 ? selectedProducts.get(0).sewSpecFactoryId : "")
                .withString(StringFogRuntime.b(new byte[]{}), isCheck && selectedProducts.size() == 1 ? selectedProducts.get(0).sewSpecGroups : "")
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withInt(StringFogRuntime.b(new byte[]{}), -1)
                .navigation(getActivity(), 16);
    }

    /**
     * Wraps the scanned code with two fixed entries into a map and passes it to the base class's
     * loadScanResult.
     */
    public void queryByCode(String str) {
        loadScanResult(MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), str)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .getEntries());
    }

    /**
     * Empties the batch and blanks the adapter header; used after each reload that follows a
     * submit or query.
     */
    public void clearSelection() {
        selectedProducts.clear();
        ((FlowSewSpecProductDanAdapter)adapter).setHeaderText("");
    }

    /**
     * One-entry batch with isCheck true, so that entry's factory and group are forwarded.
     */
    public void submitSingle(ProductDan pd) {
        ArrayList<ProductDan> entries = new ArrayList<>();
        entries.add(pd);
        navigateToProducts(entries, true);
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Binds every view by id. A pendingValue held by the base class before the views existed is
     * copied into the search box and marked pending, so the first load's onPageLoaded handles it.
     */
    @Override
    public void initViews(View inflateView) {
        layout_full = (LinearLayout) inflateView.findViewById(R.id.layout_full);
        this.tvFactory = (TextView) inflateView.findViewById(R.id.tvFactory);
        this.llQuery = (LinearLayout) inflateView.findViewById(R.id.llQuery);
        llDate = (LinearLayout) inflateView.findViewById(R.id.llDate);
        tvDateStart = (TextView) inflateView.findViewById(R.id.tvDateStart);
        tvDateEnd = (TextView) inflateView.findViewById(R.id.tvDateEnd);
        tvSewFactoryGroup = (TextView) inflateView.findViewById(R.id.tvSewFactoryGroup);
        llSearch = (LinearLayout) inflateView.findViewById(R.id.llSearch);
        tvClient = (TextView) inflateView.findViewById(R.id.tvClient);
        tvStyle = (TextView) inflateView.findViewById(R.id.tvStyle);
        et = (EditText) inflateView.findViewById(R.id.et);
        btn_query = (Button) inflateView.findViewById(R.id.btn_query);
        llHeader = (FrameLayout) inflateView.findViewById(R.id.llHeader);
        content_main = (CoordinatorLayout) inflateView.findViewById(R.id.content_main);
        rcv = (RecyclerView) inflateView.findViewById(R.id.rcv);
        if (pendingValue != null) {
            setPendingFlag(true);
            et.setText(pendingValue);
        }
        DraggableButtonConfig.create(content_main);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup group) {
        // Inflated without a parent; the base class places the returned view.
        return inflater.inflate(R.layout.frg_sewspec_todo_flow, null);
    }

    /**
     * Order matters: the adapter must exist before initRequest, and click listeners are set before
     * the config callback so its setOnClickListener(null) can remove the factory listener.
     */
    @Override
    public void bindData(View inflateView) {
        // Start defaults to now, end to the start of tomorrow; the end picker also gets a span of
        // 365 days in milliseconds.
        final long dateStart = DateUtils2.now();
        final long dateEnd = DateUtils2.getTomorrowStart();
        tvDateStart.setHint(R.string.starttime);
        tvDateEnd.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(dateStart, this.tvDateStart, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endDatePicker = DateUtils2.bindPickerToView(dateEnd, this.tvDateEnd, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        adapter = new FlowSewSpecProductDanAdapter(null, enabled);
        ((FlowSewSpecProductDanAdapter) adapter).setDefaultIndex(defaultIndex);
        this.tvSewFactoryGroup.setHint(StringFogRuntime.b(new byte[]{}));

        initRequest();

        setClickListeners(inflateView, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle,
                R.id.tvSewFactoryGroup, R.id.btn_query});

        // The factory row is shown only when isSwitchOff reports true. If no factory name was
        // injected and config returns exactly one tag, that tag becomes the factory and the row
        // stops taking clicks; an injected name is just displayed. Example: tags [A], factoryName
        // "" gives text A and factoryId A.idString.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                final boolean listMode = ConfigMaster.getInstance().isSwitchOff();
                tvFactory.setVisibility(listMode ? View.VISIBLE : View.GONE);
                if (listMode) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            //选中缝制工厂
                            final ArrayList<StringIdTag> tags = ConfigMaster.getInstance().getTagList();
                            if (TextUtils.isEmpty(factoryName)) {
                                if (tags.size() == 1) {
                                    tvFactory.setText(tags.get(0).name);
                                    factoryName = (tags.get(0).name);
                                    factoryId = (tags.get(0).idString);
                                    // Drops the listener from setClickListeners so a single
                                    // available factory cannot be changed.
                                    tvFactory.setOnClickListener(null);
                                }
                            } else {
                                tvFactory.setText(factoryName);
                            }
                            // Every tag, including an auto-picked one, is kept for the factory
                            // picker.
                            factoryList.addAll(tags);
                        }
                    });
                }
            }
        });

        //数据源需要根据参图自动加载，不需由用户手动操作一次
        pageRequest.refresh();
    }

    /**
     * The map, reload flag and handler are ignored; the null check covers calls made before
     * bindData created the request.
     */
    @Override
    public void refreshWithNewRequest(Map map, boolean reload, Handler handler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    /**
     * The attrs are ignored; the list reloads with the current filter fields.
     */
    @Override
    public void onRefresh(HashMap<String, String> attrs) {
        pageRequest.refresh();
    }

    /**
     * Each picker is launched with its own request code; onActivityResult dispatches the result on
     * that same code.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                // Reload with the current filters, handing clearSelection to run with it so a
                // stale batch is not kept.
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        clearSelection();
                    }
                });
                break;
            case R.id.tvSewFactoryGroup:

                // Group picker, code 15, seeded with the current group code and type.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), groupCode)
                        .withString(StringFogRuntime.b(new byte[]{}), groupType)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withInt(StringFogRuntime.b(new byte[]{}), 0)
                        .navigation(getActivity(), 15);
                break;
            case R.id.tvFactory:
                // Factory picker, code 20, seeded with the current factoryId and the cached
                // factoryList.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.tvClient:
                // Client picker, code 6; a null clientId is sent as "", and the field's hint text
                // is passed along.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), tvClient.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;

            case R.id.tvStyle:
                // Style picker, code 7, seeded with styleId, which may still be null.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
        }
    }

    /**
     * Only RESULT_OK results are handled. Every branch except code 11 reads data without a null
     * check.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        final SerializationService serialize = ARouter.getInstance().navigation(SerializationService.class);
        if (resultCode == Activity.RESULT_OK) {
            // Code 20: new factory for the query and the row text.
            if (requestCode == 20) {
                factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                tvFactory.setText(factoryName);
            } else if (requestCode == 6) {
                final String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                final String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(name)) {
                    tvClient.setText(name);
                    clientId = id;
                    clientName = name;

                } else {
                    tvClient.setText("");
                    clientId = null;
                    clientName = null;
                }

            } else if (requestCode == 7) {
                final String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleName = name;
                tvStyle.setText(styleName);
                // If the style result already carries a range flag, the range and factory code
                // come with it. Otherwise both are reset and, for a non-empty styleId, the range
                // picker opens as code 8.
                if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                    String s = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    factoryCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleRange = s;
                    tvStyle.setText(DataUtil.concatWithDefaultSeparator(styleName, s));
                } else {

                    factoryCode = "";
                    styleRange = "";
                    if (!TextUtils.isEmpty(styleId)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), factoryCode)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }


            } else if (requestCode == 8) {
                // Code 8: an empty range clears the whole style filter; the text shows style name
                // and range joined.
                styleRange = (data.getStringExtra(StringFogRuntime.b(new byte[]{})));
                factoryCode = (data.getStringExtra(StringFogRuntime.b(new byte[]{})));
                if (TextUtils.isEmpty(styleRange)) {
                    styleId = "";
                    styleName = "";
                }
                tvStyle.setText(DataUtil.concatWithDefaultSeparator(styleName, styleRange));
            } else if (requestCode == 10) {
                // Codes 10 and 12 reload and clear the batch.
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        clearSelection();
                    }
                });
            }

            else if (requestCode == 12) {
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        clearSelection();
                    }
                });
            }

            else if (requestCode == 16) {
                // Code 16 needs the serialization service; it reads the chosen group id, factory
                // id and entry code from the result.
                if (serialize != null) {
                    data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    final String groupId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    final String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    final String entryCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                    // A missing entry code shows a message and stops before any dialog.
                    if (TextUtils.isEmpty(entryCode)) {
                        showMessage(StringFogRuntime.b(new byte[]{}));
                        return;
                    }

                    // An empty batch shows no dialog, so nothing is submitted.
                    if (!DataUtil.isListEmpty(selectedProducts)) {

                        final String title = StringFogRuntime.b(new byte[]{});
                        // Dialog text and submit key are both built from the same batch.
                        String show = ProductDan.showInfo(selectedProducts);
                        final String strKey = ProductDan.submitInfoCutId(selectedProducts);

                        new QMUIDialog.MessageDialogBuilder(hostContext)
                                .setTitle(StringFogRuntime.b(new byte[]{}))
                                .setMessage(show + title + StringFogRuntime.b(new byte[]{}) + entryCode)
                                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();

                                    }
                                }).addAction(0, StringFogRuntime.b(new byte[]{}), 2,
                                new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        // Posts the key with the chosen group and factory ids; the
                                        // dialog is dismissed first.
                                        RequestInfo.createWithHeaders()
                                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                                .setLifecycleOwner(SewSpecInnieDoneFagment.this)
                                                .putBody(StringFogRuntime.b(new byte[]{}), strKey)
                                                .putBody(StringFogRuntime.b(new byte[]{}), groupId)
                                                .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                                                .setType(BsResult.class)
                                                .setCallback(new ObjectCallback<BsResult>(){
                                            @Override
                                            public void onResult(BsResult baseBean) {
                                                // The server message is shown either way; only
                                                // success reloads and clears the batch.
                                                showMessage(baseBean.msg);
                                                if (baseBean.success()) {
                                                    pageRequest.refreshThen(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            clearSelection();
                                                        }
                                                    });

                                                }
                                            }

                                            @Override
                                            public void onError(Throwable t) {
                                                showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                            }
                                        }).requestWithDialog();
                                    }
                                }).create(R.style.QMUI_Dialog).show();

                    }
                }

            } else if (requestCode == 15) {
                // Code 15: stores group name, code, id and type, and shows the full path in the
                // field.
                final String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                final String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                final String sewGroupId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                final String sewGroupType = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                final String fullPath = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                groupName = (name);
                groupCode = (id);
                groupId = (sewGroupId);
                groupType = (sewGroupType);
                tvSewFactoryGroup.setText(fullPath);
            } else if (requestCode == 11) {
                //取扫码结果
                if (data != null) {
                    // Code 11: a non-empty scan goes to queryByCode; an empty one shows an error.
                    String scanResult = data.getStringExtra(StringFogRuntime.b(new byte[]{}));// 返回二维码/条码的扫码结果
                    if (!TextUtils.isEmpty(scanResult)) {
                        queryByCode(scanResult);
                    } else {
                        showError(StringFogRuntime.b(new byte[]{}));
                    }
                }
            }
        }
    }

    /**
     * Highlights the tapped row when the adapter supports it, stores it as selectedProduct, and
     * builds a bottom menu. It has two detail routes by id, a single-entry submit, an extra route
     * (code 12) when isApproved is true, and a last entry with no listener.
     */
    @Override
    public void onItemClick(final BaseQuickAdapter adapter, final View view, final int i) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(i);
            adapter.notifyDataSetChanged();
        }
        // Assumes the adapter's data holds ProductDan entries at position i.
        selectedProduct = ((ProductDan) adapter.getData().get(i));
        {
            BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + selectedProduct.id)
                            .navigation(getActivity());

                }
            }).addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + selectedProduct.id)
                            .navigation(getActivity());
                }
            }).addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitSingle(selectedProduct);
                }
            });
            // The extra entry passes the row's cutCode and taskNo; its code 12 result reloads and
            // clears the batch.
            if (ConfigMaster.getInstance().isApproved()) {
                builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), selectedProduct.cutCode)
                                .withString(StringFogRuntime.b(new byte[]{}), selectedProduct.taskNo)
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .navigation(getActivity(), 12);
                    }
                });
            }
            // Entry with a null listener, added after every other entry.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            final BottomMenuDialog dialog = builder.build();
            // Text color is set before the dialog is shown in the parent fragment manager.
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }

    }

}
