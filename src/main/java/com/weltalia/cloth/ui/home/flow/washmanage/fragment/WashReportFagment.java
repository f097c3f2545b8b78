/*
 * Shows a paged list of wash records, filtered by a date range, a processing factory, a wash
 * factory, a style and sub-style, and search text. bindData builds the adapter, date pickers and
 * page request, wires the filter views, then calls reloadData to fetch the first page. Each
 * loadPage call reads the current views and filter fields into the request body. So a choice
 * returned through onActivityResult (request codes 6, 7, 8, 20 and 11) only takes effect on the
 * next reload. A pending flag, set by loadTab or by a pendingValue present in initViews, lasts for
 * one finished request and is then cleared in onRequestFinished. bindData depends on the views
 * that initViews has already looked up.
 */
package com.weltalia.cloth.ui.home.flow.washmanage.fragment;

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
import com.weltalia.cloth.entity.fabricmanagement.WashItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.washmanage.adapter.WashManageAdapter;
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

@Route(path = "/home/sub/washmanage/report/")
public class WashReportFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive{
    
    //加工厂 因为可能从其他页面进来需要指定加工厂
    public @Autowired String factoryName = "";
    /**
     * Sent as the processing-factory filter of every page request. A caller can preset it through
     * the router arguments, and a value set here also stops the single-factory auto-selection in
     * bindData.
     */
    public @Autowired String factoryId = "";
    /**
     * Refilled from ConfigMaster's tag list once config has loaded, then handed to the factory
     * picker in onViewClick.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();
    
    public TextView factoryView;

    //洗水厂
    public String washFactoryName = "";
    /**
     * Set from the request code 6 result and sent as the wash-factory filter. It becomes null when
     * the picker returns an empty name.
     */
    public String washFactoryId = "";
    public TextView washFactoryView;

    //样式
    public String styleName;
    /**
     * Both style fields stay null until a style is picked. The request body sends styleName and
     * subStyleName, not the ids.
     */
    public String styleId;
    public String subStyleName;
    public String subStyleId;
    
    public TextView styleView;
    
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView startDateView;
    public TextView endDateView;
    public LinearLayout searchLayout;
    public EditText searchEdit;
    public CoordinatorLayout contentLayout;

    /**
     * Created in initPageRequest during bindData. It is null before that, which
     * refreshWithNewRequest checks for.
     */
    public PageLizeRequest pageRequest;

    public BaseQuickAdapter adapter;
    public RecyclerView recyclerView;

    public Button queryButton;

    public FrameLayout headerLayout;

    public TimePickerDialog startPicker;
    public TimePickerDialog endPicker;
    
    /**
     * Injected from the arguments, then passed to the adapter and used for the second header
     * column.
     */
    public @Autowired int defaultIndex;
    
    private void consumeResult(Object v) {}

    /**
     * Runs after every completed onResult, whether or not it succeeded. With a pending switch it
     * hands over the only item when exactly one matched, then clears pendingValue and the flag, so
     * the pending state covers a single request.
     */
    public void onRequestFinished(PageLizeRequest request) {

        if (isSwitchPending()) {
            if (request.getItems().size() == 1) {
                consumeResult(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Needs adapter, headerLayout and recyclerView to be set already, because they are passed into
     * the PageLizeRequest. That is why bindData calls this only after creating the adapter.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) { }

            @Override
            public void loadPage(boolean reload, PageLizeRequest request) {
                // The anonymous TypeToken subclass keeps the full generic type at runtime, so the
                // response can be parsed into nested BsResult, page and WashItem types.
                final TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<WashItem>>> type = new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<WashItem>>>() { };
                // The body is rebuilt on each page load from the current date texts, filters and
                // trimmed search text. The page index comes from the request, so later pages keep
                // the same filters.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), startDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), endDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), subStyleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), washFactoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(WashReportFagment.this)
                        .setType(type.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<WashItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<WashItem>> result) {
                                
                                // On failure nothing is added, but loading is still reset below.
                                if (result.success()) {
                                    ArrayList<WashItem> list = result.val.dt;
                                    // An item count of zero marks the first page of a query. Only
                                    // then is the adapter header text built from two page totals,
                                    // the table header installed, and the total stored on the
                                    // request.
                                    if (request.getItemCount() == 0) {
                                        ((WashManageAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        
                                        request.setHeader(
                                                new Tablizable() {
                                                    @Override
                                                    public String getColumn1() {
                                                        return WashItem.headerLeftText();
                                                    }
                                                    @Override
                                                    public String getColumn2() {
                                                        return WashItem.headerRightText(defaultIndex);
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
                                        // Stores the server's page.total() on the request.
                                        // isPageFull is checked against it after each page is
                                        // added below.
                                        request.setPageSize(result.val.page.total());
                                    }
                                    //只要list不为空就显示数据
                                    if (!DataUtil.isListEmpty(list)) {

                                        // Items are registered with the request one by one, then
                                        // the whole list is passed to addData, and the page index
                                        // is advanced for the next loadPage.
                                        for (int i = 0; i < list.size(); i++) {
                                            WashItem bean = list.get(i);

                                            request.addItem(bean);
                                        }
                                        request.addData(list);
                                        request.nextPage();

                                        // When the request reports full, load-more is ended.
                                        // Otherwise the current load is completed and load-more
                                        // stays enabled.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }else {
                                        // An empty page ends load-more, so no further loadPage is
                                        // requested.
                                        adapter.loadMoreEnd();
                                    }
                                }

                                // Loading is cleared before onRequestFinished so the pending
                                // handling sees a finished request.
                                request.setLoading(false);
                                onRequestFinished(request);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Falls back to a fixed message when the exception is null.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                // The pending flag is cleared on error, but pendingValue is left
                                // as it was.
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, this.adapter, this.recyclerView);

        // The first setup passes false, while reloadData passes true on each reload.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }



    /**
     * Does nothing before bindData has created the adapter. Otherwise it sets up the request
     * again, refreshes from the first page, and clears the header text once the refresh runs. It
     * is called from bindData, from onRefresh and from the query button.
     */
    public void reloadData() {
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((WashManageAdapter)adapter).setHeaderText("");
            }
        });

    }
    
    /**
     * Hands the scanned code, plus two fixed entries, to the base class's loadScanResult instead
     * of the page request.
     */
    public void queryByScanCode(String code) {
        loadScanResult(MapWrapper.create()
                .put(StringFogRuntime.b(new byte[]{}), code)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .getEntries());
    }

    @Override
    public void onRefresh(HashMap<String, String> arguments) {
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
     * Puts the text into the search field and marks the query as pending. The simulated click
     * reaches reloadData through onViewClick, and onRequestFinished consumes the result.
     */
    @Override
    public void loadTab(String content) {
        searchEdit.setText(content);   

        setPendingFlag(true);
        queryButton.performClick(); //模拟点击
    }

    @Override
    public void initViews(View root) {
        fullLayout = root.findViewById(R.id.layout_full);
        queryLayout = root.findViewById(R.id.llQuery);
        dateLayout = root.findViewById(R.id.llDate);
        startDateView = root.findViewById(R.id.tvDateStart);
        endDateView = root.findViewById(R.id.tvDateEnd);
        searchLayout = root.findViewById(R.id.llSearch);
        styleView = root.findViewById(R.id.tvStyle);
        searchEdit = root.findViewById(R.id.et);
        queryButton = root.findViewById(R.id.btn_query);
        headerLayout = root.findViewById(R.id.llHeader);  //分页头部区域需要设置
        contentLayout = root.findViewById(R.id.content_main);
        recyclerView = root.findViewById(R.id.rcv);

        factoryView = root.findViewById(R.id.tvFactory);
        washFactoryView = root.findViewById(R.id.tvWashFactory);

        // A value set before the views existed is copied into the search field and marks the first
        // load as pending.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }
        
        DraggableButtonConfig.create(contentLayout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed pickers leave every filter unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        
        //选择款式
        if (requestCode == 7) {
            // Request code 7 sets the style. If the picker also returned a sub-style, the label
            // shows both names. Otherwise the sub-style is cleared, and a non-empty style id opens
            // the sub-style picker with request code 8.
            String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            styleName = name; 
            styleView.setText(name);

            boolean subStyleChosen = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
            if (subStyleChosen) {
                String subName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                subStyleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                subStyleName = subName;
                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, subStyleName));
            } else {
                subStyleId = "";
                subStyleName = "";

                if (!TextUtils.isEmpty(styleId)) {
                    //继续选择子款式
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), subStyleId)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .navigation(getActivity(), 8);
                }
            }
        } 
        //选择子款式
        else if (requestCode == 8) {
            // Request code 8 sets the sub-style. An empty sub-style name also clears the style, so
            // the label and the filters drop both.
            String subName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            subStyleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            subStyleName = subName;
            if (TextUtils.isEmpty(subName)) {
                styleId = "";
                styleName = "";
            }
            styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, subStyleName));
        }
        //选择洗水厂
        else if (requestCode == 6) {
            // Request code 6 sets the wash factory. An empty name clears the label and sets both
            // fields to null.
            String unitName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String unitId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(unitName)) {
                washFactoryView.setText(unitName);
                washFactoryId = unitId;
                washFactoryName = unitName;
            }else{
                washFactoryView.setText("");
                washFactoryId = null;
                washFactoryName = null;
            }
        } 
        //选择加工厂
        else if (requestCode == 20) {

            // This local shadows the field, so the field is assigned through this.factoryName.
            String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            this.factoryName = factoryName;

            factoryView.setText(factoryName);

        }
        //扫码结果
        else if (requestCode == 11) {
            // Only the scan branch checks for a missing result intent.
            if (data == null) return;

            String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));


            // An empty code shows an error and runs no query.
            if (TextUtils.isEmpty(code)) {
                showError(StringFogRuntime.b(new byte[]{}));
                return;
            }

            queryByScanCode(code);
        }
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup view) {
        // Inflated without a parent, so the layout root's own layout params are not applied
        // against a container here.
        View rootView = inflater.inflate(R.layout.frg_wash_report, null);

        return rootView;
    }

    @Override
    public void bindData(View root) {

        adapter = new WashManageAdapter(null);

        WashManageAdapter adapter1 = (WashManageAdapter) adapter;
        adapter1.setDefaultIndex(defaultIndex);

        // The start picker begins at now and the end picker at the start of tomorrow, so the first
        // load covers today. The 365L keeps the range multiplication in long arithmetic:
        // 86,400,000 × 365 = 31,536,000,000, which exceeds the int maximum of 2,147,483,647.
        long todayTime = DateUtils2.now();
        long toadyTimeOfEnd = DateUtils2.getTomorrowStart();

        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        startPicker = DateUtils2.showPicker(todayTime, startDateView,
                getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endPicker = DateUtils2.bindPickerToView(
                toadyTimeOfEnd, endDateView,
                getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY,
                null, DateUtils2.ONE_DAY_MILLIS * 365L);
        
        // Must follow the adapter's creation, because initPageRequest passes the adapter in and
        // sets its click listener.
        initPageRequest();


        // Clicks on these views are routed to onViewClick.
        setClickListeners(root, new int[] {
                R.id.tvFactory,
                R.id.tvWashFactory,

                R.id.tvStyle, 
                R.id.btn_query,
        });

        //配置加载后再设置加工厂
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean factorySwitchOpen =  ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(factorySwitchOpen? View.VISIBLE: View.GONE);

                //当加工厂开关开启时
                if (factorySwitchOpen) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first keeps repeated callbacks from appending the tag list
                            // twice.
                            factoryList.clear();
                            ArrayList<StringIdTag> factoryListCache = ConfigMaster.getInstance().getTagList();

                            // With no factory preset, a single available factory is selected
                            // automatically and its click listener removed, so it cannot be
                            // changed. A preset name is only shown in the label.
                            if (TextUtils.isEmpty(factoryName)) {
                                //只有一个加工厂时直接选中
                                if (factoryListCache.size() == 1 ) {
                                    factoryView.setText(factoryListCache.get(0).name);
                                    factoryName = (factoryListCache.get(0)).name;
                                    factoryId = (factoryListCache.get(0)).idString;
                                    factoryView.setOnClickListener(null);

                                } 
                            } else {
                                factoryView.setText(factoryName);
                            }
                            factoryList.addAll(factoryListCache);
                        }
                    });

                }

            }
        });
        
        // Loads the first page with the default dates and any preset factory.
        reloadData();
    }

    @Override
    public void refreshWithNewRequest(Map map, boolean reload, Handler handler) {
        if (pageRequest == null) return;
        
        pageRequest.refresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder bk = new BottomMenuDialog.BottomMenuBuilder();

        // Rows that are not WashItem open no menu.
        Object item = adapter.getData().get(position);
        if (item instanceof WashItem) {
            WashItem wishItem = (WashItem) item;

            bk.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), "" + wishItem.id)

                                    .navigation(getActivity());
                        }
                    })
                    .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), "" + wishItem.id)
                                    .withString(StringFogRuntime.b(new byte[]{}), wishItem.cutNo)
                                    .navigation(getActivity());

                        }
                    })
                    .addItem(StringFogRuntime.b(new byte[]{}), null)
                    .build();

            BottomMenuDialog dialog = bk.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    @Override
    public void onViewClick(View v) {
        // Each picker's request code matches a branch in onActivityResult: 20 for the processing
        // factory, 7 for the style and 6 for the wash factory.
        switch (v.getId()) {
            case R.id.tvFactory:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))

                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);  //onActivityResult in this page
                break;
            case R.id.tvStyle:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            case R.id.tvWashFactory:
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
                        .navigation(getActivity(), 6);
                break;
            case R.id.btn_query:
                // Re-queries from the first page using the filters as they are now.
                reloadData();

                break;
        }
    }
}
