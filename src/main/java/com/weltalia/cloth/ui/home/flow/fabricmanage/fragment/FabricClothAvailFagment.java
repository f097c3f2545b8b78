/*
 * Shows a paged, searchable list of fabric items filtered by date range, fabric factory, fabric
 * number, factory and free text, with a per-item menu that can navigate elsewhere or delete the
 * item. bindData creates the FabricManageAdapter, binds the date pickers, builds the
 * PageLizeRequest in setupPageRequest and then starts the first load; later reloads go through
 * refreshList. Every page request reads its filters at send time from the date texts, the picked
 * names, factoryId and the search box. Those fields are therefore shared state between
 * onActivityResult, the click handlers and the loader. A pending flag from the base fragment marks
 * a search started by loadTab or a carried-over pendingValue, and onRequestFinished clears it.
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
import com.weltalia.cloth.ui.home.flow.fabricmanage.adapter.FabricManageAdapter;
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

@Route(path = "/home/sub/fabricmanage/clothavail/")
public class FabricClothAvailFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener , UIRefresh, SubpageInteractive {

    /**
     * Request codes are sent with navigation(..., code) and matched in onActivityResult.
     * REQUEST_SEARCH_FIND and the three refresh codes are only handled there and are never started
     * from this class.
     */
    private static final int REQUEST_SELECT_FABRIC_FACTORY = 0X06;
    private static final int REQUEST_SELECT_FABRIC_NO = 0X07;
    private static final int REQUEST_SEARCH_FIND = 0X0B;
    private static final int REQUEST_UPDATE_FABRIC_READY_STATUS = 0X08;
    private static final int REQUEST_FABRIC_NEW_INFO = 0X0A;
    private static final int REQUEST_FABRIC_EDIT_INFO = 0X0C;
    private static final int REQUEST_SELECT_FACTORY = 0X14;

    /**
     * Created in bindData as a FabricManageAdapter, which the casts in the loader and in
     * refreshList rely on; refreshList treats null as meaning the views are not bound yet.
     */
    private BaseQuickAdapter adapter;

    LinearLayout fullLayout;
    LinearLayout queryLayout;
    LinearLayout dateLayout;
    TextView dateStartText;
    TextView dateEndText;
    TextView fabricFactoryText;
    LinearLayout searchLayout;
    TextView fabricNoText;
    EditText searchEdit;
    Button queryButton;
    FrameLayout headerLayout;
    CoordinatorLayout contentLayout;
    RecyclerView recyclerView;
    TextView factoryText;
    private TimePickerDialog startDatePicker;
    private TimePickerDialog endDatePicker;

    /**
     * Set together from the REQUEST_SELECT_FABRIC_FACTORY result and null when nothing is picked.
     * The id only preselects the picker the next time it opens, while the name is what the page
     * request sends.
     */
    private String fabricFactoryId;
    private String fabricFactoryName;
    /**
     * Same pairing for the fabric number picker: the id goes back to the picker and the name is
     * sent as a filter.
     */
    private String fabricNoId;
    private String fabricNoName;
    /**
     * Route argument; the single config tag in bindData or a REQUEST_SELECT_FACTORY result can
     * replace it.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Sent with every page request and handed to the factory picker; after a
     * REQUEST_SELECT_FACTORY result it holds whatever the result carried, null included.
     */
    @Autowired
    public String factoryId = "";
    /**
     * Route argument, passed once to the adapter in bindData.
     */
    @Autowired
    public int defaultIndex;


    /**
     * Null until setupPageRequest runs. refreshWithNewRequest checks it, while refreshList checks
     * adapter, which bindData assigns first.
     */
    private PageLizeRequest pageRequest;

    /**
     * Rebuilt from the ConfigMaster tag list and passed whole to the factory picker as an object
     * extra.
     */
    private ArrayList<StringIdTag> factoryList = new ArrayList<>();

    private void consume(Object o) {

    }

    /**
     * Writes the text into the search box, marks the search as pending and clicks the query
     * button. The click goes through onViewClick to refreshList, so the load sends the new text.
     */
    @Override
    public void loadTab(String s) {
        searchEdit.setText(s);
        setPendingFlag(true);
        queryButton.performClick();
    }


    /**
     * Runs at the end of every onResult, success or not, but does work only while a pending search
     * is set. Clearing pendingValue and the flag here means later loads are treated as ordinary
     * ones. getItems() is the list accumulated across pages, so the single-item case means the
     * whole result has one entry.
     */
    public void onRequestFinished(PageLizeRequest request){
        if(isSwitchPending()){

            if(request.getItems().size() == 1){
                consume(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Asks before deleting. The first action only dismisses the dialog, and the negative action
     * dismisses it, posts the item's id with a fixed second field and reloads the list when the
     * server reports success.
     */
    public void showDeleteDialog(FabricItem item){
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{})+ item.infoInFinishAction() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {

                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // Tied to this fragment as lifecycle owner, and the callback runs
                                // only after the request completes.
                                RequestInfo.createWithHeaders()
                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(FabricClothAvailFagment.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult bsResult) {

                                                // The server message is shown on success and on
                                                // failure, but only success reloads the list from
                                                // its first page.
                                                showMessage(bsResult.msg);
                                                if(bsResult.success()){
                                                    refreshList();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                                // Falls back to fixed text when no throwable is
                                                // given, so showMessage never receives a null from
                                                // this branch.
                                                showMessage(throwable != null?throwable.getMessage():StringFogRuntime.b(new byte[]{}));
                                            }
                                        }).requestWithDialog();

                            }
                        })
                .create(R.style.QMUI_Dialog).show();

    }

    /**
     * Wraps the header layout, adapter and recycler view in a PageLizeRequest whose loadPage sends
     * the filters for one page. It needs the adapter and views to exist, which is why bindData
     * calls it after creating the adapter. The fragment is then registered as the item click
     * listener.
     */
    public void setupPageRequest(){
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean reset, PageLizeRequest request) {

                // Filters are read when the page is requested, not when the request object is
                // built. A change to the dates, picks or search text therefore applies to the next
                // page or reload without rebuilding anything. Constans.pageSize and
                // request.getPageIndex() select which slice the server returns.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), getDateStartText().getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), getDateEndText().getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), getFabricFactoryName())
                        .putBody(StringFogRuntime.b(new byte[]{}), getFabricNoName())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), getSearchEdit().getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(FabricClothAvailFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<FabricItem>>>(){}.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<FabricItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<FabricItem>> bsResult) {
                                if(bsResult.success()){
                                    ArrayList<FabricItem> list = bsResult.val.dt;
                                    // A request with no items yet is on its first page. Only then
                                    // are the header text set from the page's t and q values, the
                                    // two-column header installed and setPageSize given
                                    // page.total(); later pages keep those values.
                                    if(request.getItemCount() == 0){

                                        ((FabricManageAdapter)adapter).setHeaderText(bsResult.val.page.t+ StringFogRuntime.b(new byte[]{}) +
                                                bsResult.val.page.q);

                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return FabricItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return FabricItem.headerRightAvailText();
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
                                        request.setPageSize(bsResult.val.page.total());
                                    }

                                    // A non-empty page is added both to the request's item list
                                    // and to the adapter data, and then the page index advances.
                                    // isPageFull decides whether load-more ends or completes and
                                    // stays enabled. An empty page ends load-more without touching
                                    // the data.
                                    if(!DataUtil.isListEmpty(list)){
                                        for(int i=0; i<list.size(); i++){
                                            FabricItem item = list.get(i);
                                            request.addItem(item);

                                        }
                                        request.addData(list);
                                        request.nextPage();

                                        if(request.isPageFull()){
                                            getAdapter().loadMoreEnd();
                                            getAdapter().notifyDataSetChanged();
                                        }else{
                                            getAdapter().loadMoreComplete();
                                            getAdapter().setEnableLoadMore(!request.isPageFull());
                                            getAdapter().notifyDataSetChanged();
                                        }

                                    }else{
                                        getAdapter().loadMoreEnd();
                                    }
                                }
                                // Loading is cleared on every onResult, including a result without
                                // success, so a failed reply cannot leave the request stuck in the
                                // loading state. onError below clears loading and the pending flag
                                // itself instead of calling onRequestFinished.
                                request.setLoading(false);
                                onRequestFinished(request);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                showMessage(throwable != null?throwable.getMessage():StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);

                            }
                        }).requestWithDialogOption(true);

            }

            @Override
            public void onReset(PageLizeRequest request) {

            }
        }, getAdapter(), recyclerView);

        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Does nothing before bindData has created the adapter. Otherwise it sets the request up again
     * with true and refreshes it, passing a runnable that blanks the header text, which the first
     * page of the new load writes again.
     */
    public void refreshList() {
        if(adapter == null){
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((FabricManageAdapter)adapter).setHeaderText("");
            }
        });
    }

    /**
     * Passes the scanned or searched code, plus two fixed entries, as a map to the base class's
     * loadScanResult.
     */
    public void searchFabricByCode(String code){
        loadScanResult(MapWrapper.create()
                .put(StringFogRuntime.b(new byte[]{}), code)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .getEntries());
    }

    /**
     * extraValue is ignored, and any refresh signal reloads from the first page.
     */
    @Override
    public void onRefresh(HashMap<String, String> extraValue) {
        refreshList();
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
     * Binds every view field before anything reads it. A pendingValue that arrived before the
     * views existed is copied into the search box and marked pending, so the next load sends it
     * and onRequestFinished then clears it.
     */
    @Override
    public void initViews(View v) {
        fullLayout = v.findViewById(R.id.layout_full);
        queryLayout = v.findViewById(R.id.llQuery);
        dateLayout = v.findViewById(R.id.llDate);
        dateStartText = v.findViewById(R.id.tvDateStart);
        dateEndText = v.findViewById(R.id.tvDateEnd);
        fabricFactoryText = v.findViewById(R.id.tvFabricFactory);
        searchLayout = v.findViewById(R.id.llSearch);
        fabricNoText = v.findViewById(R.id.tvFabricNo);
        searchEdit = v.findViewById(R.id.et);
        queryButton = v.findViewById(R.id.btn_query);
        headerLayout = v.findViewById(R.id.llHeader);
        contentLayout = v.findViewById(R.id.content_main);
        recyclerView = v.findViewById(R.id.rcv);
        factoryText = v.findViewById(R.id.tvFactory);


        if(pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }
    /**
     * Only RESULT_OK results are handled. For the fabric factory and fabric number picks, an empty
     * name clears the text, id and name together, so a stale id never goes back to the picker
     * after a cleared pick. For example, a result with name "A" and id "7" sets the text to A,
     * keeps 7 for the picker and sends A on the next query. The three refresh codes only reload
     * the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == REQUEST_SELECT_FABRIC_FACTORY){
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                if(!TextUtils.isEmpty(factoryName)) {
                    fabricFactoryText.setText(factoryName);
                    fabricFactoryId = factoryCode;
                    fabricFactoryName = factoryName;
                }else{
                    fabricFactoryText.setText("");
                    fabricFactoryId = null;
                    fabricFactoryName = null;
                }
            }else if(requestCode == REQUEST_SELECT_FABRIC_NO){
                String fabricNo = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                if(!TextUtils.isEmpty(fabricNo)) {
                    fabricNoText.setText(fabricNo);
                    fabricNoId = id;
                    fabricNoName = fabricNo;
                }else{
                    fabricNoText.setText("");
                    fabricNoId = null;
                    fabricNoName = null;
                }
            }else if(requestCode == REQUEST_UPDATE_FABRIC_READY_STATUS) {
                refreshList();
            }else if(requestCode == REQUEST_FABRIC_NEW_INFO) {
                refreshList();
            }else if (requestCode == REQUEST_FABRIC_EDIT_INFO) {
                refreshList();
            }else if (requestCode == REQUEST_SELECT_FACTORY) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // Factory id and name are stored as returned, without an empty check. The list is
                // not reloaded here, so the new factory takes effect on the next query.
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = name;
                factoryText.setText(name);

            } else if (requestCode == REQUEST_SEARCH_FIND) {
                // This branch is the only one that checks data for null. An empty code shows an
                // error instead of starting a search.
                if (data == null) return;

                String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                if (TextUtils.isEmpty(code)) {
                    showError(StringFogRuntime.b(new byte[]{}));
                    return;
                }

               searchFabricByCode(code);
            }
        }

    }

    /**
     * A highlight-capable adapter first records the clicked position and redraws. The menu then
     * holds two navigation entries that pass the item's id as a string, a delete entry that opens
     * the confirmation dialog, and a last entry with no listener.
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (baseQuickAdapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) baseQuickAdapter).setClickPosition(position);
            baseQuickAdapter.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // position indexes the adapter data directly, and that list can include the header row.
        Object clicked = baseQuickAdapter.getData().get(position);
        // the list also holds the header row, which has no menu
        if (!(clicked instanceof FabricItem)) {
            return;
        }
        final FabricItem order = (FabricItem) clicked;

        builder.addItem(StringFogRuntime.b(new byte[]{}),  new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance()
                                .build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), ""+order.id)
                                .navigation(getActivity());
                    }
                })
                .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance()
                                .build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), ""+order.id)
                                .navigation(getActivity());
                    }
                })
                .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(order);
                    }
                })
                .addItem(StringFogRuntime.b(new byte[]{}), null)
                .build();

        BottomMenuDialog menuDialog = builder.build();
        // The menu is shown through the parent fragment manager with black text.
        menuDialog.setTextColor(CC.black);
        menuDialog.show(getParentFragmentManager());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.frg_fabric_avail ,null);
    }

    /**
     * Order matters here. The adapter is created first because setupPageRequest and refreshList
     * use it, and refreshList runs last so the request exists when the first load starts.
     */
    @Override
    public void bindData(View v) {
        FabricManageAdapter manageAdapter = new FabricManageAdapter(null);
        adapter = manageAdapter;
        manageAdapter.setDefaultIndex(defaultIndex);

        // Initial values for the pickers: the start picker starts at now and the end picker at the
        // start of tomorrow. The end picker also gets 365 days in milliseconds, computed as a
        // long.
        long start = DateUtils2.now();
        long end = DateUtils2.getTomorrowStart();

        dateStartText.setHint(R.string.starttime);
        dateEndText.setHint(R.string.endtime);

        startDatePicker = DateUtils2.showPicker(start, dateStartText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endDatePicker = DateUtils2.bindPickerToView(end, dateEndText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}),
                Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        setupPageRequest();

        setClickListeners(v, new int[]{
                R.id.tvFactory,
                R.id.tvFabricFactory,
                R.id.tvFabricNo,
                R.id.btn_query,
        });


        // 工厂功能开关 工厂选择绑定
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {

                // The factory selector is shown only when isSwitchOff() returns true; otherwise it
                // is hidden and factoryList stays untouched.
                boolean needVisible = ConfigMaster.getInstance().isSwitchOff();

                getFactoryText().setVisibility(needVisible ? View.VISIBLE : View.GONE);

                if (needVisible) {
                    // With no factory name and exactly one tag, that tag is picked automatically
                    // and the selector's click listener is removed, so the user cannot open the
                    // picker. For example, with one tag and an empty factoryName, the text shows
                    // that tag's name and factoryId becomes its idString. A route-supplied name is
                    // shown as is.
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first keeps repeated runs of this callback from duplicating
                            // the tags.
                            factoryList.clear();
                            ArrayList<StringIdTag> tagList = ConfigMaster.getInstance().getTagList();
                            if(TextUtils.isEmpty(factoryName)){
                                if(tagList.size() == 1){
                                    getFactoryText().setText(tagList.get(0).name);
                                    factoryName = tagList.get(0).name;
                                    factoryId = tagList.get(0).idString;
                                    getFactoryText().setOnClickListener(null);
                                }
                            }else {
                                getFactoryText().setText(factoryName);
                            }

                            factoryList.addAll(tagList);
                        }
                    });
                }
            }
        });


        refreshList();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * map, reset and handler are ignored. Before setupPageRequest has run this is a no-op; after
     * it, the existing request refreshes without the setup call and header reset that refreshList
     * performs.
     */
    @Override
    public void refreshWithNewRequest(Map map, boolean reset, Handler handler) {
        PageLizeRequest request = pageRequest;
        if (request == null) {
            return;
        }
        request.refresh();
    }

    /**
     * Accessors used by the loader callbacks and the config callback to read the current views and
     * picked names.
     */
    public TextView getFactoryText() {
        return factoryText;
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public EditText getSearchEdit() {
        return searchEdit;
    }

    public String getFabricNoName() {
        return fabricNoName;
    }

    public String getFabricFactoryName() {
        return fabricFactoryName;
    }

    public TextView getDateEndText() {
        return dateEndText;
    }

    public TextView getDateStartText() {
        return dateStartText;
    }

    /**
     * The query button reloads from the first page with the current filters. The two picker
     * branches pass the current id, or an empty string when none is picked, and the field's
     * trimmed hint; results come back to onActivityResult under the matching request code.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()){
            case R.id.btn_query:
                refreshList();
                break;
            case R.id.tvFabricFactory:
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), fabricFactoryId != null ? fabricFactoryId : "")
                        .withString(StringFogRuntime.b(new byte[]{}), fabricFactoryText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), REQUEST_SELECT_FABRIC_FACTORY);
                break;
            case R.id.tvFabricNo:
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), fabricNoId != null ? fabricNoId : "")
                        .withString(StringFogRuntime.b(new byte[]{}), fabricNoText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), REQUEST_SELECT_FABRIC_NO);
                break;
            // The factory picker gets the current factoryId and the whole factoryList as an object
            // extra, which ARouter serializes through its SerializationService.
            case R.id.tvFactory:
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), REQUEST_SELECT_FACTORY);
                break;
        }
    }
}
