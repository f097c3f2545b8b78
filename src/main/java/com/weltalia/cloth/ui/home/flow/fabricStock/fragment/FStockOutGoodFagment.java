/*
 * A fragment that shows a paged list of fabric out-stock records, filtered by a date range, a
 * fabric factory, a fabric, an optional set of selected factories and a search text. bindData
 * builds the list adapter and date pickers, then initPageRequest wires a PageLizeRequest whose
 * loadPage callback posts the current filter values and page index and feeds each result back into
 * the adapter. Picker screens opened from onViewClick return through onActivityResult with request
 * codes 6, 7 and 20, which rewrite the filter fields, and the query button reloads from page one.
 * loadTab and onPageLoaded share a pending-switch flag that is set before a tab-driven search and
 * cleared when its page arrives.
 */
package com.weltalia.cloth.ui.home.flow.fabricStock.fragment;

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
import com.alibaba.android.arouter.facade.model.TypeWrapper;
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
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricstock.FabricInputRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.fabricStock.adapter.FStockListAdapter;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.PickerQueryMapper;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.util.DraggableFAB.MapWrapper;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/sub/fabricstock/outgood/")
public class FStockOutGoodFagment extends BaseScanFragment
        implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    /**
     * Fabric factory id sent with every page request; changed by the fabric picker (code 7) only
     * when it returns a non-empty factory id, and by the factory picker (code 6), which sets it to
     * null when nothing is chosen.
     */
    @Autowired
    public String factoryId;
    @Autowired
    public String factoryName;
    /**
     * Fabric id sent with every page request; set by the fabric picker and reset to an empty
     * string whenever the fabric factory picker returns.
     */
    @Autowired
    public String fabricId;
    @Autowired
    public String fabricName;
    /**
     * Starts as an empty string so the TextUtils.isEmpty checks in initViews and bindData treat it
     * as "nothing chosen yet".
     */
    @Autowired
    public String selectedFactoryName = "";
    /**
     * Joined ids of the factories picked with code 20; loadPage sends it only when ConfigMaster
     * reports isSwitchOff, otherwise an empty string goes in its place.
     */
    @Autowired
    public String selectedFactoryId = "";
    /**
     * Chooses the header texts of columns 1 and 2 and is also handed to the adapter, so rows and
     * header follow the same index.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Tag list copied from ConfigMaster in bindData and passed whole to the factory picker; it is
     * cleared before each copy so a repeated run does not duplicate entries.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public LinearLayout searchLayout;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;

    public TextView fabricFactoryView;
    public TextView dateStartView;
    public TextView dateEndView;
    public TextView factoryView;
    public TextView fabricView;

    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;

    public EditText searchEdit;

    public Button queryButton;

    /**
     * Null until initPageRequest runs from bindData, which is why refreshWithNewRequest checks it
     * before use.
     */
    public PageLizeRequest pageRequest;
    /**
     * Declared as a plain BaseQuickAdapter but always created as FStockListAdapter in bindData;
     * the casts in loadPage, refreshList and bindData rely on that.
     */
    public BaseQuickAdapter listAdapter;

    private void handleSingleItem(Object item) {

    }

    /**
     * Puts the tag into the search box, marks a switch as pending, then clicks the query button,
     * which goes through onViewClick to refreshList; the flag is cleared again in onPageLoaded or
     * onError.
     */
    @Override
    public void loadTab(String tagName) {
        searchEdit.setText(tagName);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Runs after every page response, success or not. When a switch is pending and the request
     * holds exactly one data row, that row is passed to handleSingleItem; either way pendingValue
     * and the flag are reset, so only the first page after loadTab is checked.
     */
    public void onPageLoaded(PageLizeRequest pageRequest){
        if (isSwitchPending()) {
            if (pageRequest.getData().size() == 1) {
                handleSingleItem(pageRequest.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Needs listAdapter, headerLayout and recyclerView to exist already, so bindData calls it only
     * after creating the adapter and initViews has bound the views.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest<FabricInputRecord>(headerLayout,new PageLizable() {
            @Override
            public void onReset(PageLizeRequest mPageLizeRequest) { }
            @Override
            public void loadPage(boolean refresh, final PageLizeRequest pageLizeRequest) {
                // Each page call reads the filters live: the two date texts, fabricId, factoryId,
                // the switch-dependent selected factory ids, the trimmed search text, the fixed
                // page size and the current page index. Changing a filter therefore takes effect
                // on the next page that loads, without a reset.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), dateStartView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), dateEndView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), fabricId)
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}),ConfigMaster.getInstance().isSwitchOff()?selectedFactoryId:"")
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageLizeRequest.getPageIndex())
                        .setLifecycleOwner(FStockOutGoodFagment.this).setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<FabricInputRecord>>>() {
                }.getType()).setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<FabricInputRecord>>>() {
                    @Override
                    public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<FabricInputRecord>> objBsResult) {
                        // An unsuccessful result adds nothing, but the steps after this block
                        // still clear the loading flag and call onPageLoaded.
                        if (objBsResult.success()) {
                            ArrayList<FabricInputRecord> list = objBsResult.val.dt;
                            // First page: set the summary header and the table columns
                            if (pageLizeRequest.getItemCount() == 0) {
                                ((FStockListAdapter) listAdapter).setHeaderText(objBsResult.val.page.getFStockOutGood());
                                // Columns 1 and 2 come from defaultIndex and columns 3 and 4 are
                                // null, so the header shows two texts.
                                pageLizeRequest.setHeader(new Tablizable() {
                                    @Override
                                    public String getColumn1() {
                                        return FabricInputRecord.getHeaderLeftText(defaultIndex);
                                    }

                                    @Override
                                    public String getColumn2() {
                                        return FabricInputRecord.getHeaderRightText(defaultIndex);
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
                                // Stores the server's page total as the page size, only on the
                                // first page, where the item count is still zero.
                                pageLizeRequest.setPageSize(objBsResult.val.page.total());
                            }
                            if (!DataUtil.isListEmpty(list)) {
                                // Each record is added singly with addItem and the whole list
                                // again with addData; onPageLoaded checks the size of the data and
                                // reads the first entry of the items.
                                for (int i = 0; i < list.size(); i++) {
                                    FabricInputRecord flowInput = list.get(i);
                                    pageLizeRequest.addItem(flowInput);
                                }
                                pageLizeRequest.addData(list);
                                // Advances the page index so the next loadPage call asks for the
                                // following page.
                                pageLizeRequest.nextPage();
                                // When the request reports it is full, load-more is ended;
                                // otherwise this load is marked complete and load-more stays
                                // enabled for the next scroll.
                                if (pageLizeRequest.isPageFull()) {
                                    listAdapter.loadMoreEnd();
                                    listAdapter.notifyDataSetChanged();
                                } else {
                                    listAdapter.loadMoreComplete();
                                    listAdapter.setEnableLoadMore(!pageLizeRequest.isPageFull());
                                    listAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // A null or empty page ends load-more without calling nextPage, so
                                // the page index stays where it was.
                                listAdapter.loadMoreEnd();
                            }
                        }
                        pageLizeRequest.setLoading(false);
                        onPageLoaded(pageLizeRequest);
                    }

                    // Shows the error text, or a fixed message when the throwable is null, clears
                    // the loading flag and the pending flag; onPageLoaded is not called here, so
                    // pendingValue keeps its value.
                    @Override
                    public void onError(Throwable e) {
                        showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                        pageLizeRequest.setLoading(false);
                        setPendingFlag(false);
                    }
                }).requestWithDialogOption(true);
            }
        }, listAdapter,recyclerView);
        // The first setup passes false; refreshList calls setup again with true before each
        // reload.
        pageRequest.setup(getContext(), false);
        listAdapter.setOnItemClickListener(this);
    }

    /**
     * Does nothing before bindData has created the adapter. Otherwise it sets the request up
     * again, refreshes it and passes a runnable that blanks the header text, which onResult fills
     * in again for the new first page.
     */
    public void refreshList() {
        if(null == listAdapter){
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((FStockListAdapter) listAdapter).setHeaderText("");
            }
        });
    }

    /**
     * Wraps the scanned code together with two fixed entries into a map and hands the entries to
     * loadScanResult of the base class.
     */
    public void queryByBarcode(String sn) {
        loadScanResult(MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), sn)
        .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
        .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries());
    }

    /**
     * Ignores the map and reloads with the current filters.
     */
    @Override
    public void onRefresh(HashMap<String, String> map) {
        refreshList();
    }

    /**
     * This page carries no extra value and has no title bar of its own, matching hasExtraValue
     * returning false.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * The name fields are only written when they are non-empty, so empty values leave the hints
     * set in the layout in place.
     */
    @Override
    public void initViews(View rootView) {
        fullLayout = rootView.findViewById(R.id.layout_full);
        queryLayout = rootView.findViewById(R.id.llQuery);
        dateLayout = rootView.findViewById(R.id.llDate);
        dateStartView = rootView.findViewById(R.id.tvDateStart);
        dateEndView = rootView.findViewById(R.id.tvDateEnd);

        fabricFactoryView = rootView.findViewById(R.id.tvFabricFactory);


        searchLayout = rootView.findViewById(R.id.llSearch);
        fabricView = rootView.findViewById(R.id.tvFabric);
        searchEdit = rootView.findViewById(R.id.et);

        queryButton = rootView.findViewById(R.id.btn_query);
        headerLayout = rootView.findViewById(R.id.llHeader);

        contentLayout = rootView.findViewById(R.id.content_main);
        recyclerView = rootView.findViewById(R.id.rcv);
        factoryView = rootView.findViewById(R.id.tvFactory);
        if(!TextUtils.isEmpty(fabricName)) {
            fabricView.setText(fabricName);
        }
        if(!TextUtils.isEmpty(factoryName)) {
            fabricFactoryView.setText(factoryName);
        }
        if(!TextUtils.isEmpty(selectedFactoryName)) {
            factoryView.setText(selectedFactoryName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        // Only RESULT_OK is handled; a cancelled picker leaves every filter unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // 7: fabric picker
            if (requestCode == 7) {
                String fabricInfo = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String fabricId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factory = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // The fabric picker may return no factory; then the current factory is kept while
                // the fabric id and name are still overwritten, even with null.
                if (!TextUtils.isEmpty(factoryId)) {
                    this.factoryId = factoryId;
                    this.factoryName = factory;
                }
                this.fabricId = fabricId;
                this.fabricName = fabricInfo;
                fabricView.setText(fabricInfo);
                // Shows factoryName, which is either the one just returned or the one kept from
                // before.
                fabricFactoryView.setText(factoryName);
            // 6: fabric factory picker; clears the selected fabric
            } else if (requestCode == 6) {
                String fabricFactoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String fabricFactoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty name clears the factory to null, and the following setText then shows
                // that null name; a non-empty name sets id and name together.
                if (!TextUtils.isEmpty(fabricFactoryName)) {
                    fabricFactoryView.setText(fabricFactoryName);
                    factoryId = fabricFactoryId;
                    factoryName = fabricFactoryName;
                } else {
                    fabricFactoryView.setText("");
                    factoryId = null;
                    factoryName = null;
                }
                fabricFactoryView.setText(factoryName);
                // The fabric filter is cleared every time this picker returns, whether or not a
                // factory was chosen.
                fabricId = "";
                fabricName = "";
                fabricView.setText("");


            // 11: scanned code
            }else if(requestCode == 11){
                // A null intent is ignored; an empty scan shows an error instead of querying.
                if (null != data) {
                    String res = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(res)) {
                        showError(StringFogRuntime.b(new byte[]{}));
                    } else {
                        queryByBarcode(res);
                    }
                }
            }
            else if(requestCode == 10){
                // Reloads with the current filters without running setup again.
                pageRequest.refresh();
            }
            // 20: factory filter picker, returns a serialized tag list
            else if(requestCode == 20){
                // The picker returns the chosen factories as serialized text; a null parse result
                // becomes an empty list before the ids and names are joined.
                SerializationService serialization = ARouter.getInstance().navigation(SerializationService.class);
                final String selectedFactory = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty extra leaves the previous factory selection and its label as they were.
                if(!TextUtils.isEmpty(selectedFactory)) {
                    ArrayList<StringIdTag> selectedFactories = serialization.parseObject(selectedFactory, new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType());
                    if(selectedFactories == null){
                        selectedFactories = new ArrayList<>();
                    }
                    selectedFactoryId = DataUtil.joinIdStrings(selectedFactories, StringFogRuntime.b(new byte[]{}));
                    selectedFactoryName = DataUtil.joinNameFields(selectedFactories, StringFogRuntime.b(new byte[]{}));
                    factoryView.setText(selectedFactoryName);
                }

            }
        }
    }
    /**
     * Adapters that support click highlighting get the clicked position and are redrawn, so the
     * row shows as selected.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(adapter instanceof ItemClickBackgroundEffect){
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        new BottomMenuDialog.BottomMenuBuilder();
    }

    /**
     * Inflated with no parent, so layout parameters of the root come from the layout file alone.
     */
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.frg_fstock_details, null);

    }

    /**
     * Order matters: the adapter must exist before initPageRequest takes it, and refreshList at
     * the end starts the first load. The start picker begins at the current time and the end
     * picker at the start of tomorrow.
     */
    @Override
    public void bindData(View rootView) {
        listAdapter = new FStockListAdapter(null);
        ((FStockListAdapter) listAdapter).setDefaultIndex(defaultIndex);
        long dateStart = DateUtils2.now();
        long dateEnd = DateUtils2.getTomorrowStart();

        dateStartView.setHint(R.string.starttime);
        dateEndView.setHint(R.string.endtime);

        startDatePicker = DateUtils2.showPicker(dateStart,dateStartView,getParentFragmentManager(),StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);

        // The end picker also gets a span of 365 days in milliseconds, that is 86,400,000 ms times
        // 365.
        endDatePicker = DateUtils2.bindPickerToView(dateEnd,dateEndView,getParentFragmentManager(),StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY,Type.YEAR_MONTH_DAY,null,DateUtils2.ONE_DAY_MILLIS * 365L);

        initPageRequest();


        // All four views route their clicks to onViewClick.
        setClickListeners(rootView,new int[]{R.id.tvFactory, R.id.tvFabricFactory, R.id.tvFabric, R.id.btn_query});

        // The factory filter is shown only when ConfigMaster reports isSwitchOff. If no factory
        // was passed in and the tag list holds exactly one entry, that entry is selected and its
        // click listener removed; with a name passed in, the label is just restored.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                final boolean isSwitchOff = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(isSwitchOff?View.VISIBLE:View.GONE);
                if(isSwitchOff) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            ArrayList<StringIdTag> sigs = ConfigMaster.getInstance().getTagList();
                            if (TextUtils.isEmpty(selectedFactoryName)) {
                                // A single factory is preselected and cannot be changed
                                if (sigs.size() == 1) {
                                    factoryView.setText(sigs.get(0).name);
                                    selectedFactoryName = sigs.get(0).name;
                                    selectedFactoryId = sigs.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                factoryView.setText(selectedFactoryName);

                            }
                            factoryList.addAll(sigs);
                        }
                    });
                }
            }
        });
        // Loads the first page with the initial filters.
        refreshList();
    }
    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * The query, needHandleSingle and handler arguments are not used; the list reloads with its
     * own filters once the request exists.
     */
    @Override
    public void refreshWithNewRequest(Map query, boolean needHandleSingle, Handler handler) {
        if(null == pageRequest){
            return;
        }
        pageRequest.refresh();
    }

    /**
     * The query button reloads from page one. Each picker is opened with a request code that
     * onActivityResult matches: 7 for the fabric, 6 for the fabric factory and 20 for the factory
     * filter.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query: {
                refreshList();
            }
            break;
            case R.id.tvFabric: {
                // Current factoryId is packed into a JSON query so the fabric picker is limited to
                // that factory, and the current fabricId is passed as the preselected value.
                String handBookPickerQueryExceptType = PickerQueryMapper.create().put(StringFogRuntime.b(new byte[]{}), factoryId).toJson();

                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), fabricId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), handBookPickerQueryExceptType)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);

            }
            break;
            case R.id.tvFabricFactory: {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
            }break;
            // Passes the current selected ids, the full factoryList and the integer 4 to the
            // picker, whose serialized list comes back under code 20.
            case R.id.tvFactory: {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), selectedFactoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
            }
            break;
        }
    }

}
