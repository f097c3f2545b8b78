/*
 * Shows a paged fabric report list filtered by a date range, a fabric factory, a fabric number,
 * free search text and, when the config allows it, a chosen factory. bindData builds the adapter
 * and date pickers, then initList creates a PageLizeRequest whose loadPage posts the current
 * filter values with the page index and feeds each result into the adapter and list header. The
 * selector screens are opened through ARouter with request codes 20, 6 and 7, and onActivityResult
 * writes the picked name and id into fields that the next page request reads. A value pending from
 * the base class, a loadTab call or a scan starts a query, and onLoadFinished clears that pending
 * state once a load completes.
 */
package com.weltalia.cloth.ui.home.flow.fabricmanage.fragment;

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
import com.weltalia.cloth.entity.fabricmanagement.FabricItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.fabricmanage.adapter.FabricReportAdapter;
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

@Route(path = "/home/sub/fabricmanage/report/")
public class FabricClothReportFagment extends BaseScanFragment implements BaseQuickAdapter
        .OnItemClickListener, UIRefresh, SubpageInteractive {

    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView dateStartView;
    public TextView dateEndView;
    public TextView fabricFactoryView;
    public LinearLayout searchLayout;
    public TextView fabricNoView;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public TextView factoryView;
    public TimePickerDialog startPicker;
    public TimePickerDialog endPicker;

    /**
     * Filters set only by onActivityResult (codes 6 and 7); null means no filter. loadPage sends
     * the names, while the ids are passed back to the selector screens as the current selection.
     */
    public String factoryName;
    public String factoryId;
    public String fabricNoName;
    public String fabricNoId;

    /**
     * Injected from the arguments and handed to the adapter once in bindData; later changes are
     * not forwarded.
     */
    @Autowired
    public int defaultIndex;
    /**
     * Starts as "" so the TextUtils.isEmpty check in bindData treats it as nothing chosen;
     * selectedFactoryId is sent in every page request.
     */
    @Autowired
    public String selectedFactoryName ="";
    @Autowired
    public String selectedFactoryId="";

    /**
     * Filled from ConfigMaster's tag list after the config loads, and passed whole to the factory
     * selector screen.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    /**
     * Created in initList and stays null until bindData has run, which refreshWithNewRequest
     * checks for.
     */
    public PageLizeRequest request;
    public BaseQuickAdapter adapter;

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }


    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public void initViews(View rootView) {
        // All views are looked up here, before bindData uses them, so the layout must contain
        // every one of these ids.
        fullLayout = rootView.findViewById(R.id.layout_full);
        queryLayout = rootView.findViewById(R.id.llQuery);
        dateLayout = rootView.findViewById(R.id.llDate);
        dateStartView = rootView.findViewById(R.id.tvDateStart);
        dateEndView = rootView.findViewById(R.id.tvDateEnd);
        fabricFactoryView = rootView.findViewById(R.id.tvFabricFactory);
        searchLayout = rootView.findViewById(R.id.llSearch);
        fabricNoView = rootView.findViewById(R.id.tvFabricNo);
        searchEdit = rootView.findViewById(R.id.et);
        queryButton = rootView.findViewById(R.id.btn_query);
        headerLayout = rootView.findViewById(R.id.llHeader);
        contentLayout = rootView.findViewById(R.id.content_main);
        recyclerView = rootView.findViewById(R.id.rcv);
        factoryView = rootView.findViewById(R.id.tvFactory);
        // A value held by the base class before the views existed is put into the search box and
        // marked pending, so onLoadFinished treats the first finished load as the result of that
        // switch.
        if(pendingValue!=null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }

        DraggableButtonConfig.create(contentLayout);
    }

    @Override
    public void bindData(View rootView) {
        // The adapter must exist before initList, which passes it to the PageLizeRequest and
        // registers this fragment as its item click listener.
        adapter = new FabricReportAdapter(null);
        ((FabricReportAdapter) adapter).setDefaultIndex(defaultIndex);
        // The start picker opens on the current time and the end picker on the start of tomorrow.
        long minTime = DateUtils2.now();
        long maxTime = DateUtils2.getTomorrowStart();
        dateStartView.setHint(R.string.starttime);
        dateEndView.setHint(R.string.endtime);
        // loadPage reads the two date views' text as it stands, so whatever these pickers leave in
        // them is the date filter that is sent.
        startPicker = DateUtils2.showPicker(minTime, dateStartView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endPicker = DateUtils2.bindPickerToView(maxTime,dateEndView,getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY,null, DateUtils2.ONE_DAY_MILLIS*365L);///设置默认的最大的跨度为365天 一年
        initList();
        setClickListeners(rootView, new int[]{
                R.id.tvFactory,
                R.id.tvFabricFactory,
                R.id.tvFabricNo,
                R.id.btn_query
        });

        // The factory selector's visibility is set once the config is loaded; the list of
        // factories is filled only after the nested runAfterLoad callback fires.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // The factory view is shown only when isSwitchOff() returns true; otherwise it is
                // gone and factoryList stays empty.
                boolean isMultipleFactoryMode = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(isMultipleFactoryMode ? View.VISIBLE : View.GONE);
                if (isMultipleFactoryMode){
                    //判断数据是否加载完成
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared before addAll so that running this callback again does not
                            // duplicate the entries.
                            factoryList.clear();
                            ArrayList<StringIdTag> tagList = ConfigMaster.getInstance().getTagList();
                            // With no factory preset and exactly one tag, that tag is chosen and
                            // the click listener removed, so taps on the factory view do nothing.
                            // With zero or several tags nothing is chosen; a preset name is only
                            // displayed.
                            if(TextUtils.isEmpty(selectedFactoryName)){
                                if(tagList.size()==1){
                                    factoryView.setText(tagList.get(0).name);
                                    selectedFactoryName = tagList.get(0).name;
                                    selectedFactoryId = tagList.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            }else{
                                factoryView.setText(selectedFactoryName);
                            }
                            factoryList.addAll(tagList);
                        }
                    });
                }
            }
        });

        // Starts the first load; adapter was assigned above, so the null guard in refreshList does
        // not apply here.
        refreshList();
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_fabric_avail, null);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Highlights the tapped row before the menu opens when the adapter supports it;
        // notifyDataSetChanged redraws every row so the old highlight is removed.
        if (adapter instanceof ItemClickBackgroundEffect){
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder menu = new BottomMenuDialog.BottomMenuBuilder();
        Object dataItem = adapter.getData().get(position);//拿到数据源
        // Only FabricItem rows get a menu; a tap on any other kind of row only changes the
        // highlight.
        if (dataItem instanceof FabricItem) {
            FabricItem fabricItem = (FabricItem) dataItem;
            menu.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + fabricItem.id)
                            .navigation(getActivity());
                }
            });
            menu.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + fabricItem.id)
                            .navigation(getActivity());
                }
            });
            menu.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog = menu.build();
            // The text color is set after build and before show, so it applies to the dialog that
            // appears.
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }

    }

    @Override
    public void loadTab(String value){
        // Sets the pending flag and then clicks the query button, so the load goes through
        // onViewClick and refreshList, and onLoadFinished clears the flag when that load finishes.
        searchEdit.setText(value);
        setPendingFlag(true);
        queryButton.performClick();
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            // Opens the factory selector with the current selectedFactoryId and factoryList; the
            // pick comes back in onActivityResult under code 20.
            case R.id.tvFactory:
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), selectedFactoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.tvFabricFactory:
                // Sends the current factory id, or "" when none is chosen, plus the view's trimmed
                // hint; getHint() must be non-null here or toString throws. The pick comes back
                // under code 6.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId !=null?factoryId:"")
                        .withString(StringFogRuntime.b(new byte[]{}), fabricFactoryView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvFabricNo:
                // Same pattern as the fabric factory selector, using the fabric number id and
                // hint, with one more boolean flag; the pick comes back under code 7.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), fabricNoId !=null?fabricNoId:"")
                        .withString(StringFogRuntime.b(new byte[]{}), fabricNoView.getHint().toString().trim())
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
                        .navigation(getActivity(), 7);
                break;
            case R.id.btn_query:
                refreshList();
                break;
        }
    }

    /**
     * Binds paging to headerLayout, the adapter and recyclerView; the request calls loadPage for
     * each page, and each call reads the filter views and fields at that moment.
     */
    public void initList() {
        request = new PageLizeRequest(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean userVisibleHint, PageLizeRequest request) {
                // The body carries the date texts, the picked factory and fabric number names,
                // selectedFactoryId, the trimmed search text, Constans.pageSize and the request's
                // current page index; the reply is parsed into a page of FabricItem.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}),dateStartView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}),dateEndView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}),"")
                        .putBody(StringFogRuntime.b(new byte[]{}),"")
                        .putBody(StringFogRuntime.b(new byte[]{}),"")
                        .putBody(StringFogRuntime.b(new byte[]{}),factoryName)
                        .putBody(StringFogRuntime.b(new byte[]{}),fabricNoName)
                        .putBody(StringFogRuntime.b(new byte[]{}),selectedFactoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}),searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}),Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}),request.getPageIndex())
                        .setLifecycleOwner(FabricClothReportFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<FabricItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<FabricItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<FabricItem>> result) {
                                // A reply that is not a success skips all list updates, but still
                                // clears the loading flag and calls onLoadFinished below.
                                if (result.success()) {
                                    ArrayList<FabricItem> data = result.val.dt;
                                    // Runs only while the request holds no items, meaning the
                                    // first page after a refresh. It sets the header text to
                                    // page.t joined to the fabric sum from roundToThreeDecimals,
                                    // installs the header row, and stores page.total() through
                                    // setPageSize; later pages leave all three unchanged.
                                    if(request.getItemCount()==0){
                                        ((FabricReportAdapter) adapter).setHeaderText(result.val.page.t+StringFogRuntime.b(new byte[]{})+DataUtil.roundToThreeDecimals(result.val.sumFabricNum));
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }
                                            @Override
                                            public String getColumn1() {
                                                return FabricItem.headerLeftTextReport();
                                            }
                                            @Override
                                            public String getColumn2() {
                                                return FabricItem.headerRightTextReport();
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
                                        request.setPageSize(result.val.page.total());
                                    }
                                    // Each item is added to the request one by one and the whole
                                    // list is also passed to addData; nextPage then advances the
                                    // index so the next loadPage asks for the following page.
                                    if (!DataUtil.isListEmpty(data)) {
                                        for (int i = 0; i < data.size(); i++) {
                                            FabricItem item = data.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(data);
                                        request.nextPage();

                                        // When isPageFull reports true, load-more is ended;
                                        // otherwise it is completed and stays enabled, since
                                        // !isPageFull() is true in that branch.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        //说明之前已经用完了加载
                                        adapter.loadMoreEnd();
                                    }

                                }
                                // Runs for every reply, successful or not, so a failed result
                                // still lets a pending switch be cleared.
                                request.setLoading(false);
                                onLoadFinished(request);
                            }

                            @Override
                            public void onError(Throwable error) {
                                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }
            @Override
            public void onReset(PageLizeRequest request) {
            }
        }, adapter, recyclerView);
        // setup receives false when the request is built here and true before each reload in
        // refreshList.
        request.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Re-runs setup and reloads from the start. The header text is blanked through the runnable
     * given to refreshThen, and loadPage sets it again when a first page arrives while the request
     * holds no items.
     */
    public void refreshList() {
        if (adapter == null) {
            return;
        }
        request.setup(getContext(), true);
        request.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((FabricReportAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * The conditions map is not used; every call reloads with the filters currently shown.
     */
    @Override
    public void onRefresh(HashMap<String, String> conditions) {
        refreshList();
    }

    /**
     * None of the arguments is used. Unlike refreshList, it neither repeats setup nor clears the
     * header text; it returns early until initList has created the request.
     */
    @Override
    public void refreshWithNewRequest(Map senderData, boolean fromUserOperation, Handler appHandler) {
        if (request == null) {
            return;
        }
        request.refresh();
    }

    /**
     * Acts only while a switch is pending: a load that yields exactly one item passes that item to
     * handleSingleItem. Then pendingValue and the flag are cleared whatever the count was.
     */
    public void onLoadFinished(PageLizeRequest request) {
        if (isSwitchPending()) {
            if (request.getItems().size() == 1) {
                handleSingleItem(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }
    private void handleSingleItem(Object item) {
    }

    /**
     * Wraps the scanned text and two fixed entries into a map and hands them to the base class's
     * loadScanResult.
     */
    public void queryByScanCode(String scan) {
        loadScanResult(MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), scan)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result other than RESULT_OK is ignored, so cancelling a selector leaves the earlier
        // filter in place.
        if (resultCode == Activity.RESULT_OK){
            // A non-empty name sets the view text, id and name together; an empty or missing name
            // clears all three, so the next query drops the fabric factory filter.
            if (requestCode == 6 ){
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(name)) {
                    fabricFactoryView.setText(name);
                    factoryId = id;
                    factoryName =name;
                }else{
                    fabricFactoryView.setText("");
                    factoryId = null;
                    factoryName = null;
                }
            }else if (requestCode == 7 ){
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(name)) {
                    fabricNoView.setText(name);
                    fabricNoId = id;
                    fabricNoName =name;
                }else{
                    fabricNoView.setText("");
                    fabricNoId = null;
                    fabricNoName = null;
                }
            }else if (requestCode == 8 ){
                refreshList();
            }else if (requestCode == 12 ){
                refreshList();
            }else if (requestCode == 20 ){
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                selectedFactoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                selectedFactoryName = name;
                factoryView.setText(name);
            }else if (requestCode == 11 && data != null) {//扫码 查询 结果
                String scanResult = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (TextUtils.isEmpty(scanResult)) {
                    showError(StringFogRuntime.b(new byte[]{}));
                } else {
                    queryByScanCode(scanResult);
                }
            }
        }
    }
}
