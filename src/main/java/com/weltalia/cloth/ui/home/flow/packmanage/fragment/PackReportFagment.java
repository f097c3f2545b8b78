/*
 * Lists pack records for a pack report, filtered by date range, client, class, style number and
 * factory, and loads them page by page from the searchFlowPackList service. Pickers opened through
 * ARouter come back by request code to onActivityResult, which stores the chosen ids and names in
 * fields that the next load reads. bindData builds the adapter, date pickers and
 * PagedListController, and must run before refresh does anything. A scanned number goes through
 * loadTab, which sets a pending flag and starts a query; onPackListLoaded then acts on what that
 * query found and clears the flag.
 */
package com.weltalia.cloth.ui.home.flow.packmanage.fragment;

import app.common.ColorRes;
import app.common.ConfigCache;
import app.common.DateUtils2;
import app.common.TextSpanUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.PackItem;
import com.weltalia.cloth.ui.home.flow.packmanage.adapter.PackManageAdapter;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;

import app.fragment.ResultCallback;

import app.callback.Callback2;
import app.list.PagedListController;
import app.adapter.RowEntity;
import app.adapter.ClickPositionHolder;
import com.jzxiang.pickerview.data.Type;
import app.loader.PageLoadListener;
import util.ParamBuilder;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import webservice.ServiceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/home/sub/packmanage/packreport/")
public class PackReportFagment
        extends BaseScanFragment
        implements BaseQuickAdapter.OnItemClickListener, UIRefresh, ResultCallback {

    /**
     * Read from the fragment arguments by the injector, passed to the adapter in bindData and used
     * for the right header column, so it has to be set before bindData runs.
     */
    @Autowired
    public int defaultIndex;
    public CoordinatorLayout coordinatorLayout;
    public FrameLayout headerLayout;
    public RecyclerView recyclerView;
    public TimePickerDialog startDatePicker, endDatePicker;
    public LinearLayout layoutFull, queryLayout, dateLayout, searchLayout;
    public TextView startDateView, endDateView;
    public TextView clientView, styleView, factoryView;
    public EditText styleInput;
    public Button queryButton;

    /**
     * Created only in initLoader, so it stays null until bindData has run; postResult checks for
     * that.
     */
    public PagedListController loader;
    public BaseQuickAdapter adapter;
    public String bigClassName;
    public String subClassName;
    public String bigClassId;
    public String subClassId;

    public String clientId;
    public String clientName;
    /**
     * Choices passed to the factory picker, refilled once the config reports several factories.
     */
    public ArrayList<StringIdTag>factories=new ArrayList<>();
    public String factoryName;
    public String factoryId;

    /**
     * The factory filter starts as empty strings rather than null, so the first query and the
     * factory picker begin with no factory selected.
     */
    public PackReportFagment(){
        factoryName="";
        factoryId="";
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
    public void initViews(View contentView) {
        layoutFull = (LinearLayout) contentView.findViewById(R.id.layout_full);
        queryLayout = (LinearLayout) contentView.findViewById(R.id.llQuery);
        dateLayout = (LinearLayout) contentView.findViewById(R.id.llDate);
        startDateView = (TextView) contentView.findViewById(R.id.tvDateStart);
        endDateView = (TextView) contentView.findViewById(R.id.tvDateEnd);
        clientView = (TextView) contentView.findViewById(R.id.tvClient);
        searchLayout = (LinearLayout) contentView.findViewById(R.id.llSearch);
        styleView = (TextView) contentView.findViewById(R.id.tvStyle);
        styleInput = (EditText) contentView.findViewById(R.id.et);
        queryButton = (Button) contentView.findViewById(R.id.btn_query);
        headerLayout = (FrameLayout) contentView.findViewById(R.id.llHeader);
        coordinatorLayout = (CoordinatorLayout) contentView.findViewById(R.id.content_main);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rcv);
        factoryView = (TextView) contentView.findViewById(R.id.tvFactory);

        DraggableButtonConfig.create(coordinatorLayout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Choosing a big class clears the sub class. If the big class is not empty, the class
            // picker opens again with request code 8, so the user goes on to pick a sub class.
            if (requestCode == 7) {//大类回传
                String name = data.getStringExtra("selectedName");
                bigClassId = data.getStringExtra("selectedId");
                bigClassName = name;
                styleView.setText(name);
                subClassId="";
                subClassName="";
                if(!TextUtils.isEmpty(bigClassId)){

                    // sIds is the sub class id cleared just above, so the sub class picker opens
                    // with nothing selected.
                    ARouter.getInstance().build("/picker/class")
                            .withString("title","选择小类")
                            .withString("hint","请选择需要的小类")
                            .withString("sIds", subClassId)
                            .withBoolean("showManageBtn",false)//不显示管理小类按钮
                            .withBoolean("showChooseBigClass",false)//不显示选择大类的UI
                            .navigation(getActivity(),8);
                }
            } else if (requestCode == 8) {//小类回传
                String name = data.getStringExtra("selectedName");
                subClassId = data.getStringExtra("selectedId");

                subClassName = name;
                // An empty sub class also clears the big class, which drops the class filter; the
                // view then shows "" + "-" + "" = "-", while a pick of sub class "A" under "Coat"
                // shows "Coat-A".
                if(TextUtils.isEmpty(subClassName)){
                    bigClassId="";
                    bigClassName="";
                }
                styleView.setText(bigClassName+"-"+subClassName);
            } else if (requestCode == 6) {
                String name = data.getStringExtra("selectedName");
                String id = data.getStringExtra("selectedId");
                // An empty name clears the client, and the null clientName is then sent as the
                // clientName parameter of the next query.
                if (TextUtils.isEmpty(name)) {
                    clientView.setText("");
                    clientId = null;
                    clientName = null;
                } else {
                    clientView.setText(name);
                    clientId = id;
                    clientName = name;
                }
            }else if(requestCode==20){
                // The factory id and name are stored as returned, even when empty, and the next
                // query sends that id as factoryIds.
                String name = data.getStringExtra("selectedName");
                factoryId = data.getStringExtra("selectedId");
                factoryName = name;

                factoryView.setText(name);
            }
            else if(requestCode==11){
                // Request code 11 returns a scanned number; an empty one shows a message and
                // stops, and any other value runs a query through loadTab.
                if(data!=null) {
                    String taskNo = data.getStringExtra("result");//单号，批号等
                    if (TextUtils.isEmpty(taskNo)) {
                        showMessage("单号不能为空");
                        return;
                    }
                    loadTab(taskNo);
                }
            }
        }
    }

    private void onPackItemPicked(Object packItem){
    }

    // 自动查询时：查无数据则按单号请求扫描任务
    public void onPackListLoaded(PagedListController controller) {
        // Runs only while loadTab's pending flag is set. One result is handed to onPackItemPicked.
        // No result asks for a scan task by the number in the style input, with fixed
        // currFlowStatus and tabType values. Two or more results do nothing more. The flag is
        // cleared in each case, so later manual queries skip this step.
        if(isSwitchPending()){//是自动查询的话
            List<Object> itemList = controller.getItems();
            int size =itemList.size();
            if (size != 1) {
                if (size == 0) {
                    String taskNo = styleInput.getText().toString().trim();
                    loadScanResult(ParamBuilder.create()
                            .put("taskNo",taskNo)
                            .put("currFlowStatus", "80")
                            .put("tabType", "3")
                            .build());
                }

            } else {
                Object packItem = itemList.get(0);
                onPackItemPicked(packItem);
            }

            setPendingFlag(false);
        }

    }

    public void initLoader() {


        // loadData reads the filter views and fields at each call, so a filter changed after the
        // first page also applies to the pages loaded after it.
        loader = new PagedListController<>(headerLayout, new PageLoadListener() {
            @Override
            public void loadData(boolean isLoadMore, PagedListController controller) {

                // The status is fixed at "3", and the page number comes from the controller, which
                // nextPage moves on after each non-empty page.
                RequestInfo.instance()
                        .method("searchFlowPackList")
                        .param("startDate",startDateView.getText().toString())
                        .param("endDate", endDateView.getText().toString())
                        .param("status", "3")
                        .param("clientName", clientName)
                        .param("bigClassName",bigClassName)
                        .param("subClassName",subClassName)
                        .param("styleNo", styleInput.getText().toString().trim())
                        .param("factoryIds",factoryId)
                        .param("size", ServiceConfig.pageSize)
                        .param("page", controller.getPageNumber())
                        .context(getContext())
                        .type(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<PackItem>>>() {
                        }.getType())
                        .callback(new Callback2<BsResult<PageLizeDataWithFinishedProductTotal<PackItem>>>() {
                            @Override
                            public void onSuccess(BsResult<PageLizeDataWithFinishedProductTotal<PackItem>> t) {

                                // Only a successful result adds rows; an unsuccessful one still
                                // ends loading and runs onPackListLoaded below.
                                if (t.success()) {
                                    ArrayList<PackItem> dt = t.val.dt;
                                    // No items yet means this is the first page: the adapter
                                    // header gets "t/q" from the page info, the controller gets a
                                    // header row whose third and fourth columns are null, and the
                                    // total quantity is set once.
                                    if (controller.getItemCount() == 0) {
                                        ((PackManageAdapter)getAdapter()).setHeaderText(new SpannableString(t.val.page.t+"/"+t.val.page.q));
                                        controller.updateHeader(new RowEntity() {
                                            @Override
                                            public String getColumn1() {
                                                return PackItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return PackItem.headerRightText(defaultIndex);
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

                                        controller.setTotalQuantity(t.val.page.total());
                                    }
                                    // A non-empty page is added to the shown list and the raw
                                    // list, then the page moves on. If all pages are loaded,
                                    // load-more is ended; otherwise it completes and stays
                                    // enabled. An empty page only ends load-more, with no
                                    // notifyDataSetChanged.
                                    if (!TextSpanUtils.isListEmpty(dt)) {
                                        for (int i = 0; i < dt.size(); i++) {
                                            PackItem packItem = dt.get(i);
                                            controller.addItem(packItem);
                                        }
                                        controller.addToRawList(dt);
                                        controller.nextPage();
                                        if(controller.isAllLoaded()){
                                            getAdapter().loadMoreEnd();
                                            getAdapter().notifyDataSetChanged();
                                        }else {
                                            getAdapter().loadMoreComplete();
                                            //判断是否有分页
                                            getAdapter().setEnableLoadMore(!controller.isAllLoaded());
                                            getAdapter().notifyDataSetChanged();
                                        }
                                    } else {
                                        getAdapter().loadMoreEnd();
                                    }
                                }

                                // Loading is turned off before onPackListLoaded, so a scan request
                                // made there does not find the list still marked as loading.
                                controller.setLoading(false);
                                onPackListLoaded(controller);
                            }

                            @Override
                            public void onError(Throwable e) {

                                // On error the pending flag is cleared without calling
                                // onPackListLoaded, so a failed automatic query never leads to a
                                // scan task request.
                                showMessage(e.getMessage());
                                controller.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).execRawResult(true);
            }

            @Override
            public void resetData(PagedListController controller) {

            }
        }, adapter, recyclerView);

        // Item clicks are registered on the adapter given to the controller, so onItemClick
        // receives the rows it shows.
        loader.initRecyclerWithHeader(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    public void refresh() {
        // This can be called through onRefresh before initData has created the adapter, and then it
        // does nothing.
        if(adapter==null){
            return;
        }
        // Sets the recycler up again with true, where initLoader passes false, before reloading;
        // the runnable passed to refreshWith clears the page header text.
        loader.initRecyclerWithHeader(getContext(), true);

        loader.refreshWith(new Runnable() {

            @Override
            public void run() {
                ((PackManageAdapter)getAdapter()).setHeaderText(new SpannableString(""));
            }
        });
    }

    @Override
    public void loadTab(String taskNo) {
        styleInput.setText(taskNo);
        setPendingFlag(true);
        queryButton.performClick();
    }

    @Override
    public void onRefresh(HashMap<String, String> params) {
        refresh();
    }

    @Override
    public void postResult(Map data, boolean success, Handler handler) {
        // loader is null until bindData has run, so results that arrive earlier are ignored;
        // otherwise the controller's own refresh is used, not this fragment's refresh.
        if(loader==null){
            return;
        }
        loader.refresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Adapters that track a clicked position mark this row and redraw before the menu opens.
        if(adapter instanceof ClickPositionHolder){
            ((ClickPositionHolder) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();

        // The menu only opens for PackItem rows, whose id goes to the order detail page as a
        // string; other rows get only the highlight.
        Object itemData =adapter.getData().get(position) ;
        if (itemData instanceof PackItem) {
            PackItem packItem=(PackItem) itemData;
            builder.addItem("查看订单", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/home/sub/createfloworder/detail")
                                    .withString("name", "查看订单")
                                    .withString("idString", packItem.id+"")
                                    .navigation(getActivity());
                        }
                    });
            builder.addItem("取消", null)
                    .build();
            BottomMenuDialog bottomMenuDialog = builder.build();
            bottomMenuDialog.setTextColor(ColorRes.black);
            bottomMenuDialog.show(getParentFragmentManager());
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent; the caller is left to attach the view.
        View view = inflater.inflate(R.layout.frg_pack_report, null);
        return view;
    }

    @Override
    public void bindData(View view) {

        // The adapter starts with no data, and defaultIndex must already be injected, because it
        // is handed over here only once.
        adapter = new PackManageAdapter(null);
        if(adapter instanceof  PackManageAdapter){
            ((PackManageAdapter)adapter).setDefaultIndex(defaultIndex);
        }

        // The start picker begins at the current time and the end picker at tmr. ONE_DAY_MILLIS
        // times 365L makes the product a long: 86,400,000 × 365 = 31,536,000,000, which is more
        // than an int can hold.
        long now = DateUtils2.now();
        long tmr = DateUtils2.getTomorrowHourStart();

        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);

        startDatePicker = DateUtils2.showPicker(now,
                startDateView,
                getParentFragmentManager(),
                "start",
                Type.YEAR_MONTH_DAY);
        endDatePicker = DateUtils2.bindPickerToView(tmr,
                endDateView,
                getParentFragmentManager(),
                "end",
                Type.YEAR_MONTH_DAY,
                Type.YEAR_MONTH_DAY,
                null,
                DateUtils2.ONE_DAY_MILLIS * 365L);

        initLoader();

        // Clicks on these four views go to onViewClick.
        setClickListeners(view, new int[]{R.id.tvFactory,R.id.tvClient, R.id.tvStyle, R.id.btn_query});





        // The factory view is shown only when the config reports several factories. If the fetched
        // list has exactly one factory, it is preselected and its click listener is removed so the
        // picker cannot open. The list is cleared before it is refilled, so repeated fetches leave
        // no duplicates.
        ConfigCache.getInstance().whenConfigReady(new Runnable() {
            @Override
            public void run() {
                boolean multiFactory = ConfigCache.getInstance().isMultiFactory();
                getFactoryView().setVisibility(multiFactory?View.VISIBLE:View.GONE);
                if(multiFactory){
                    ConfigCache.getInstance().fetchFactoryList(new Runnable() {
                        @Override
                        public void run() {
                            factories.clear();
                            ArrayList<StringIdTag> temp = ConfigCache.getInstance().getFactoryList();
                            if(temp.size()==1){
                                getFactoryView().setText(temp.get(0).name);
                                factoryName=temp.get(0).name;
                                factoryId=temp.get(0).idString;
                                getFactoryView().setOnClickListener(null);
                            }
                            factories.addAll(temp);
                        }
                    });

                }
            }
        });

        // Runs last, after initLoader has created the adapter, so this first refresh does not stop
        // at the null check.
        refresh();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tvClient:
                // The client picker returns with code 6; a null clientId is sent as an empty
                // string, and the title comes from the view's hint.
                ARouter.getInstance().build("/picker/client")
                        .withBoolean("showSearchBar", true)
                        .withString("clientGuid", clientId == null ? "" : clientId)
                        .withString("title", clientView.getHint().toString().trim())
                        .withString("hintSearchBar", "搜索客户")
                        .withBoolean("autoLoadCache", true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.btn_query:
                refresh();
                break;
            case R.id.tvStyle:
                // The class picker opens for a big class with code 7, with the current big class
                // preselected, and its result then leads to the sub class picker.
                ARouter.getInstance().build("/picker/class")
                        .withString("title","选择大类")
                        .withString("hint","请选择需要的大类")
                        .withString("sIds",bigClassId)
                        .withBoolean("showManageBtn",false)//不显示管理小类按钮
                        .withBoolean("showChooseBigClass",true)//显示选择大类的UI
                        .navigation(getActivity(),7);
                break;
            case R.id.tvFactory:
                // The factory picker returns with code 20 and allows a single choice from the
                // cached factories list, shown in four columns.
                ARouter.getInstance().build("/picker/stringidtag")
                        .withString("title", "工厂选择")
                        .withString("hint", " 点击选择需要的工厂")
                        .withString("sIds", factoryId)
                        .withBoolean("multiChoose", false)
                        .withObject("sizes", factories)
                        .withInt("gridCol", 4)
                        .navigation(getActivity(), 20);
                break;
        }
    }

    private BaseQuickAdapter getAdapter() {
        return adapter;
    }

    private TextView getFactoryView() {
        return factoryView;
    }
}
