/*
 * Shows a paged, filterable list of plate-car items and offers actions on each item from a bottom
 * menu. bindData builds the adapter, the date pickers and the PageLizeRequest, then starts the
 * first load. Each load posts the current filters (dates, client, style, sub, search text and
 * factory) with the page size and index, then appends the returned items. Filter values are chosen
 * on other screens launched with request codes. They come back through onActivityResult, which
 * writes them into the shared fields that the next request reads. An inherited pendingValue can
 * prefill the search, and onPageLoaded acts on it once the load after it finishes.
 */
package com.weltalia.cloth.ui.home.flow.plateCarManage.fragment;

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
import com.weltalia.cloth.entity.fabricmanagement.PlateCarItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.plateCarManage.adapter.PlateCarManageAdapter;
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

@Route(path = "/home/sub/platecarmanage/shrink/done/")
public class PlateCarShrinkDoneFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener , UIRefresh, SubpageInteractive {

    public LinearLayout        fullLayout;
    public LinearLayout        queryLayout;

    //datepicker
    public LinearLayout        dateLayout;
    public TextView            startDateView;
    public TextView            endDateView;

    public TextView            clientView;

    public LinearLayout        searchLayout;
    public TextView            styleView;
    public EditText            searchInput;
    public Button              queryButton;

    public FrameLayout         headerLayout;
    public CoordinatorLayout   contentLayout;
    public RecyclerView        recyclerView;
    public BaseQuickAdapter    listAdapter;

    //modify factory name
    public          TextView   factoryView;
    /**
     * The generated injector fills these from the arguments. factoryName and factoryId can also
     * change through the single-option auto-fill in bindData or the factory picker result (request
     * 20), and factoryId is sent with every page request.
     */
    @Autowired      public String     factoryName = "";
    @Autowired      public String     factoryId   = "";
    /**
     * Passed to the adapter and used for the right-hand column heading; stays 0 when no argument
     * supplies it.
     */
    @Autowired      public int  defaultIndex;

    /**
     * clientName, not clientId, goes into the page request; clientId is only handed back to the
     * client picker as its current selection. Both become null when the picker returns an empty
     * name.
     */
    public String clientId;
    public String clientName;

    /**
     * styleName and subName go into the query, while the ids are passed back to the pickers as the
     * current selection. The style result (request 7) and the sub result (request 8) keep the
     * pairs in step.
     */
    public String styleId;
    public String styleName;
    public String subId;
    public String subName;


    /**
     * The text of the two bound date views is read as the date range on every page load.
     */
    public TimePickerDialog startPicker;
    public TimePickerDialog endPicker;

    //auto loading request;
    public PageLizeRequest pageRequest;

    /**
     * Options handed to the factory picker. The config runner clears the list before each refill
     * from ConfigMaster's tag list, so repeated runs do not pile up duplicates.
     */
    public ArrayList<StringIdTag> factoryOptions= new ArrayList<>();

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.frg_pattern_done, null);
    }

    @Override
    public void initViews(View root) {
        fullLayout      = root.findViewById(R.id.layout_full);
        queryLayout     = root.findViewById(R.id.llQuery);
        dateLayout      = root.findViewById(R.id.llDate);
        startDateView   = root.findViewById(R.id.tvDateStart);
        endDateView     = root.findViewById(R.id.tvDateEnd);
        clientView      = root.findViewById(R.id.tvClient);
        searchLayout    = root.findViewById(R.id.llSearch);
        styleView       = root.findViewById(R.id.tvStyle);
        searchInput     = root.findViewById(R.id.et);
        queryButton     = root.findViewById(R.id.btn_query);
        headerLayout    = root.findViewById(R.id.llHeader);
        contentLayout   = root.findViewById(R.id.content_main);
        recyclerView    = root.findViewById(R.id.rcv);
        factoryView     = root.findViewById(R.id.tvFactory);
        searchInput.setHint(StringFogRuntime.b(new byte[]{}));
        //default task no
        if(pendingValue != null){
            setPendingFlag(true);
            searchInput.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);

    }

    @Override
    public void bindData(View view) {
        // The adapter must exist before initPageRequest, which hands it to the PageLizeRequest and
        // registers this fragment as its item-click listener; refreshList also returns early while
        // it is still null.
        listAdapter = new PlateCarManageAdapter(null);
        ((PlateCarManageAdapter)listAdapter).setDefaultIndex(defaultIndex);

        //start pre-date
        long time = DateUtils2.now();
        // The start picker opens on the current time and the end picker on the start of tomorrow,
        // so a fresh screen covers today.
        long time1 = DateUtils2.getTomorrowStart();
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        startPicker = DateUtils2.showPicker(time, startDateView,  getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The 365L keeps the range product in long arithmetic; 365 days in milliseconds is
        // 31,536,000,000, beyond the int range.
        endPicker   = DateUtils2.bindPickerToView(time1, endDateView,getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY,null, DateUtils2.ONE_DAY_MILLIS * 365L);

        initPageRequest();
        // Clicks on these four views are routed to onViewClick.
        setClickListeners(view, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        //inminitiate config
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // The factory selector is visible only when isSwitchOff returns true. Otherwise it
                // stays GONE, and factoryId keeps whatever the arguments supplied.
                boolean isOn = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(isOn ? View.VISIBLE : View.GONE);
                if (isOn) {
                    // runner for factory
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryOptions.clear();
                            ArrayList<StringIdTag> tagList = ConfigMaster.getInstance().getTagList();
                            // If no factory was routed in and there is exactly one tag, that tag
                            // is chosen and the selector's click listener is removed, since there
                            // is nothing to pick. With zero or several tags the field stays empty
                            // until the user picks one. A routed factoryName is only displayed,
                            // and factoryId is left as routed.
                            if (TextUtils.isEmpty(factoryName)) {
                                if (tagList.size() == 1) {
                                    factoryView.setText(tagList.get(0).name);
                                    factoryName = tagList.get(0).name;
                                    factoryId   = tagList.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                factoryView.setText(factoryName);
                            }

                            factoryOptions.addAll(tagList);
                        }
                    });
                }
            }

        });
        // factoryId is read when the request body is built, so this first load uses whatever
        // factory is set by that moment.
        refreshList();
    }

    //reset through out
    public void initPageRequest(){
        // Builds the object that drives paging. headerLayout hosts the column header, and the
        // PageLizable callback performs each page load. setup is called with false here, while
        // refreshList calls it with true before each refresh.
        pageRequest = new PageLizeRequest(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean forRefresh, PageLizeRequest pageRequest) {
                // Every filter is read from the views and fields at the moment a page is
                // requested, so values picked since the last load also apply to the next page.
                // Search text is trimmed; the client, style and sub names are put in the body as
                // they stand, null included.
                RequestInfo.createWithHeaders()
                        //date start
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}),  startDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}),    endDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}),   clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}),    styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), subName)
                        .putBody(StringFogRuntime.b(new byte[]{}),    searchInput.getText().toString().trim())
                        //factory
                        .putBody(StringFogRuntime.b(new byte[]{}),  factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}),   Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}),  pageRequest.getPageIndex())


                        .setLifecycleOwner(PlateCarShrinkDoneFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>>>(){}.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>> object) {
                                // A reply without success skips every list update but still
                                // reaches onPageLoaded and clears the loading flag.
                                if(object.success()) {
                                    ArrayList<PlateCarItem> dt = object.val.dt;
                                    // An item count of zero marks the first page since a reset.
                                    // Only then are the summary header text, the column header and
                                    // the stored total taken from the reply.
                                    if(pageRequest.getItemCount() == 0){
                                        ((PlateCarManageAdapter)listAdapter).setHeaderText(object.val.page.t + StringFogRuntime.b(new byte[]{}) + object.val.page.q);
                                        // Only the first two columns carry text; the right-hand
                                        // heading depends on defaultIndex.
                                        pageRequest.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return PlateCarItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return PlateCarItem.headerRightAvailText(defaultIndex);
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

                                        // The reported total is stored through setPageSize, and
                                        // isPageFull later checks against it to decide whether
                                        // more can be loaded.
                                        pageRequest.setPageSize(object.val.page.total());
                                    }

                                    if(!DataUtil.isListEmpty(dt)) {
                                        // Each item is recorded in the request's own item list,
                                        // which onPageLoaded reads, and then the whole batch is
                                        // handed over through addData.
                                        for(int i=0;i<dt.size();i++){
                                            PlateCarItem f = dt.get(i);
                                            pageRequest.addItem(f);
                                        }
                                        pageRequest.addData(dt);

                                        // The page index advances only when items arrived. After
                                        // that, load-more either ends because the request is full,
                                        // or completes this round and stays enabled.
                                        pageRequest.nextPage();
                                        //adjust request index
                                        if (pageRequest.isPageFull()) {
                                            listAdapter.loadMoreEnd();
                                            listAdapter.notifyDataSetChanged();
                                        } else {
                                            listAdapter.loadMoreComplete();
                                            listAdapter.setEnableLoadMore(!pageRequest.isPageFull());
                                            listAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more without advancing the page
                                        // index.
                                        listAdapter.loadMoreEnd();
                                    }

                                }
                                // Runs for successful and unsuccessful replies alike, before
                                // loading is marked finished.
                                onPageLoaded(pageRequest);
                                pageRequest.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                pageRequest.setLoading(false);
                                // An error clears the pending flag but keeps pendingValue, whereas
                                // onPageLoaded clears both.
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest pageLizeRequest) {

            }
        }, listAdapter, recyclerView);

        // The adapter gets its item-click listener only after the request is set up.
        pageRequest.setup(getContext(), false);
        listAdapter.setOnItemClickListener(this);
    }


    public void refreshList() {
        // Called before bindData has built the adapter, this does nothing.
        if (listAdapter == null)
            return;

        // Prepares the request for a refresh; the runnable passed to refreshThen blanks the
        // summary header text, and the first page of the new load sets it again.
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((PlateCarManageAdapter)listAdapter).setHeaderText("");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result other than RESULT_OK is ignored, so every filter keeps its last value.
        if (resultCode != Activity.RESULT_OK )
            return;

        // Request 7 is the style picker opened from tvStyle. If the result flags a sub item as
        // already chosen, style and sub are both taken and shown joined. Otherwise the sub is
        // cleared and, when a style id came back, the sub picker is opened under request 8 with
        // the now empty subId.
        if(requestCode == 7){
            String  styleNo = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            styleId         = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            styleName       = styleNo;
            styleView.setText(styleNo);
            if(data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false )){
                String colorNo  = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String colorId  = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                subId   = colorId;
                subName = colorNo;
                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, colorNo));
            }else {
                //jump to sub picker
                subId   = "";
                subName = "";
                if(!TextUtils.isEmpty(styleId)) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), subId)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .navigation(getActivity(), 8);
                }
            }
        }else if(requestCode == 8){
            // Request 8 returns the sub pick. An empty sub name also clears the style name and id,
            // so styleView shows the two empty values joined and the next query sends no style.
            String colorNo = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String colorId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

            subName = colorNo;
            subId = colorId;

            if(TextUtils.isEmpty(subName)){
                styleName = "";
                styleId  = "";
            }

            styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, subName));
        }else if(requestCode == 6){
            // Request 6 is the client picker. An empty name blanks the view and sets both client
            // fields to null, which drops the client from the next query.
            String customerName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String customerId  =  data.getStringExtra(StringFogRuntime.b(new byte[]{}));

            if(!TextUtils.isEmpty(customerName)){
                clientView.setText(customerName);
                clientName = customerName;
                clientId   = customerId;
            } else {
                clientView.setText("");
                clientName = null;
                clientId = null;
            }
        }else if(requestCode == 10){
            // Request 10 comes back from the fourth menu action and reloads the list with the
            // current filters.
            pageRequest.refresh();
        } else if(requestCode == 20){
            // Request 20 is the factory picker. The returned name and id replace the current
            // factory without a reload, which waits for the query button.
            String f  =  data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            factoryId  = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

            factoryName= f;
            factoryView.setText(f);
        } else if(requestCode == 11 ){
            // Request 11 carries a scanned code and is the only branch that checks data for null.
            // An empty code shows an error; otherwise queryByCode looks the code up.
            if (data != null){
                String qr = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if(TextUtils.isEmpty(qr))
                    showError(StringFogRuntime.b(new byte[]{}));
                else
                    queryByCode(qr);

            }
        }
    }


    public void queryByCode(String qr){
        // Passes the code plus two fixed entries as a map to loadScanResult from the base class.
        loadScanResult(MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), qr).put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries());

    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()){
            case R.id.btn_query:{
                // Reloads with whatever filters are currently set.
                refreshList();
                break;
            }
            case R.id.tvFactory:{
                // Opens the factory picker with the current factoryId and the cached
                // factoryOptions; its result returns under request 20.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryOptions)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            }
            case R.id.tvStyle:{
                // Opens the style picker with the current styleId as its selection; its result
                // returns under request 7.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            }
            case R.id.tvClient:{
                // Opens the client picker with the current client id, or an empty string when none
                // is set, and with the view's trimmed hint; its result returns under request 6.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Adapters that support it highlight the tapped row before the menu opens.
        if(baseQuickAdapter instanceof ItemClickBackgroundEffect){
            ((ItemClickBackgroundEffect) baseQuickAdapter).setClickPosition(i);
            baseQuickAdapter.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // Rows whose data is not a PlateCarItem get no menu.
        Object o = baseQuickAdapter.getData().get(i);
        if(o instanceof PlateCarItem){
            PlateCarItem fabricItem = (PlateCarItem) o;
            // The first three actions each open a screen with the item's id and no request code,
            // so returning from them does not reload the list.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + fabricItem.id)
                            .navigation(getActivity());
                }
            });

            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + fabricItem.id)
                            .navigation(getActivity());
                }
            });

            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(fabricItem.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity());
                }
            });

            // Only this action uses request 10, so coming back from it reloads the list through
            // onActivityResult.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), fabricItem.taskNo)
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(fabricItem.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withInt(StringFogRuntime.b(new byte[]{}), 4)
                            .navigation(getActivity(), 10);
                }
            });

            // Finishing goes through a confirmation dialog rather than posting at once.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmFinish(fabricItem);
                }
            });

            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();

            BottomMenuDialog dialog = builder.build();

            // Menu text is set to black before the dialog is shown.
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }


    public void confirmFinish(PlateCarItem item) {
        // The first dialog action only dismisses; the second posts the finish request for this
        // item's id.
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity());
        builder.setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + item.infoInFinishAction() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // The dialog closes before the request is sent. The server's message is shown
                // whatever the outcome, and the list reloads only on success.
                dialog.dismiss();
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .setLifecycleOwner(PlateCarShrinkDoneFagment.this)
                        .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .setType(BsResult.class)
                        .setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult object) {
                                showMessage(object.msg);
                                if (object.success()) {
                                    refreshList();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        }).requestWithDialog();
            }
        }).create(R.style.QMUI_Dialog).show();
    }


    @Override
    public void onRefresh(HashMap<String, String> task) {
        // The task map is ignored; any refresh reloads with the current filters.
        refreshList();

    }

    /**
     * Static accessors that give callers holding a fragment its date views, filter values, search
     * box, adapter and factory view.
     */
    public static TextView getEndDateView(PlateCarShrinkDoneFagment fragment) {
        return fragment.endDateView;
    }

    public static TextView getStartDateView(PlateCarShrinkDoneFagment fragment) {
        return fragment.startDateView;
    }

    public static String getClientName(PlateCarShrinkDoneFagment fragment) {
        return fragment.clientName;
    }

    public static String getStyleName(PlateCarShrinkDoneFagment fragment) {
        return fragment.styleName;
    }

    public static String getSubName(PlateCarShrinkDoneFagment fragment) {
        return fragment.subName;
    }

    public static EditText getSearchInput(PlateCarShrinkDoneFagment fragment) {
        return fragment.searchInput;
    }

    public static BaseQuickAdapter getListAdapter(PlateCarShrinkDoneFagment fragment) {
        return fragment.listAdapter;
    }

    public static TextView getFactoryView(PlateCarShrinkDoneFagment fragment) {
        return fragment.factoryView;
    }

    @Override
    public String getExtraValue() {
        // No extra value is offered, matching hasExtraValue returning false.
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void refreshWithNewRequest(Map map, boolean forResult, Handler handler) {
        // Ignores the map, flag and handler and reloads with the current filters; before
        // initPageRequest has run there is nothing to reload.
        if(pageRequest == null)
            return;
        pageRequest.refresh();
    }

    @Override
    public void loadTab(String tabIndex) {
        // The tab value becomes the search text, the pending flag is raised, and a simulated query
        // click reloads the list so that onPageLoaded handles the result.
        searchInput.setText(tabIndex);
        setPendingFlag(true);
        queryButton.performClick();
    }

    public void onPageLoaded(PageLizeRequest request){
        // Runs after every load but acts only while pending. A single recorded item is passed to
        // onSingleMatch, and in every pending case the value and flag are then cleared, so later
        // loads do nothing here. For example, a search that matches two items clears the pending
        // state without calling onSingleMatch.
        if(isSwitchPending()){
            if(request.getItems().size() == 1){
                onSingleMatch(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    // No action is taken yet for a single matched item.
    private void onSingleMatch(Object item) {}
}
