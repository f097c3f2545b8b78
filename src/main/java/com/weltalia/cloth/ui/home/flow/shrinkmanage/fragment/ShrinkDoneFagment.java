/*
 * Shows a paged list of shrink records in status "2", filtered by date range, client, big and
 * small class, factory and style number, and lets the user open the order or revoke a record.
 * bindData builds the adapter, the date pickers and the PagedListController, then loads the first
 * page. Each page request reads the filter views and fields at the moment it is sent, so pickers
 * only store selections and the query button triggers the reload. Picker screens answer through
 * onActivityResult by request code: 6 client, 7 then 8 big and small class, 20 factory, 11 scan. A
 * scanned number sets a pending flag so that onLoadFinished can act on the size of the reloaded
 * result.
 */
package com.weltalia.cloth.ui.home.flow.shrinkmanage.fragment;

import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
import app.callback.Callback2;
import app.common.ColorRes;
import app.common.ConfigCache;
import app.common.DateUtils2;
import app.common.TextSpanUtils;
import app.loader.PageLoadListener;
import app.list.PagedListController;
import com.jzxiang.pickerview.data.Type;
import util.ParamBuilder;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import webservice.ServiceConfig;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jzxiang.pickerview.TimePickerDialog;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.entity.PageLizeDataWithSendBackTotal;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.ShrinkItem;
import com.weltalia.cloth.ui.home.flow.shrinkmanage.adapter.ShrinkManageAdapter;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import app.fragment.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;

import com.qmuiteam.qmui.skin.QMUISkinManager;

import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/home/sub/shrinkmanage/done/")
public class ShrinkDoneFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, ResultCallback {


    public LinearLayout fullLayout, queryLayout, dateLayout, searchLayout;
    public TextView startDateText, endDateText, clientText,factoryText;
    public EditText styleNoEdit;
    public TextView styleText;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter listAdapter;
    public TimePickerDialog startDatePicker, endDatePicker;
    /**
     * Class and client filters are set from picker results; the request sends the names, while the
     * ids only preselect entries when a picker is reopened.
     */
    public String bigClassId, bigClassName;
    public String subClassId, subClassName;
    public String clientGuid, clientName;
    public PagedListController pageManager;
    /**
     * Filled once the config reports multi-factory mode and passed to the factory picker as its
     * choices; it stays empty until that fetch calls back.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();
    public String factoryName = "";

    /**
     * 工厂id列表
     */
    public String factoryIds = "";

    /**
     * Filled from the arguments by the generated router injector and handed to the adapter in
     * bindData, so injection has to happen before bindData runs.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Supplies no extra value and no title bar to the base scan fragment.
     */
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
     * Only looks up views; listeners and data are attached later in bindData, so these fields stay
     * null until this has run.
     */
    @Override
    public void initViews(View content) {
        fullLayout = content.findViewById(R.id.layout_full);
        queryLayout = content.findViewById(R.id.llQuery);
        dateLayout = content.findViewById(R.id.llDate);

        startDateText = content.findViewById(R.id.tvDateStart);
        endDateText = content.findViewById(R.id.tvDateEnd);
        clientText = content.findViewById(R.id.tvClient);
        searchLayout = content.findViewById(R.id.llSearch);
        styleText = content.findViewById(R.id.tvStyle);
        styleNoEdit = content.findViewById(R.id.et);
        queryButton = content.findViewById(R.id.btn_query);
        headerLayout = content.findViewById(R.id.llHeader);
        contentLayout = content.findViewById(R.id.content_main);
        recyclerView = content.findViewById(R.id.rcv);
        factoryText = content.findViewById(R.id.tvFactory);

        DraggableButtonConfig.create(contentLayout);
    }

    /**
     * Dispatches picker results by the request code given to navigation() in onViewClick and in
     * the big-class branch below; any result other than RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7) {
                String name = data.getStringExtra("selectedName");
                String id = data.getStringExtra("selectedId");
                this.bigClassId = id;
                this.bigClassName = name;
                styleText.setText(name);

                // Picking a big class clears the small class, and a non-empty big class id
                // immediately opens the small-class picker with code 8, so the two picks chain.
                this.subClassId = "";
                this.subClassName = "";
                if (!TextUtils.isEmpty(bigClassId)) {
                    ARouter.getInstance().build("/picker/class")
                            .withString("title", "选择小类")
                            .withString("hint", "请选择需要的小类")
                            .withString("sIds", subClassId)
                            .withBoolean("showManageBtn", false)
                            .withBoolean("showChooseBigClass", false)
                            .navigation(getActivity(), 8);
                }
            } else if (requestCode == 8) {
                String name = data.getStringExtra("selectedName");
                String id = data.getStringExtra("selectedId");
                this.subClassId = id;
                this.subClassName = name;
                // An empty small-class pick clears the big class as well, so both class filters go
                // blank together; e.g. big "A" with small "B" shows "A-B".
                if (TextUtils.isEmpty(subClassName)) {
                    this.bigClassId = "";
                    this.bigClassName = "";
                }
                styleText.setText(bigClassName + "-" + subClassName);
            } else if (requestCode == 6) {

                String name = data.getStringExtra("selectedName");
                String id = data.getStringExtra("selectedId");
                // An empty name means the selection was cleared, so the client filter is reset to
                // null, and the next request then sends that null as clientName.
                if (!TextUtils.isEmpty(name)) {
                    clientText.setText(name);
                    this.clientGuid = id;
                    this.clientName = name;
                } else {
                    clientText.setText("");
                    this.clientGuid = null;
                    this.clientName = null;
                }
            } else if (requestCode == 20) {//选择工厂
                String name = data.getStringExtra("selectedName");
                String ids = data.getStringExtra("selectedId");
                // The picker's selectedId string is stored unchanged as factoryIds and sent with
                // every following page request.
                this.factoryIds = ids;
                factoryName = name;
                factoryText.setText(name);
            } else if (requestCode == 11) {//处理扫码
                if (data != null) {

                    String handled = data.getStringExtra("result");
                    // An empty scanned number stops with a message; otherwise loadTab puts it into
                    // the style-number box and reruns the query.
                    if (TextUtils.isEmpty(handled)) {
                        showMessage("单号不能为空");
                        return;
                    }
                    loadTab(handled);
                }
            }
        }

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_shrink_done, null);
    }

    /**
     * Asks for confirmation, then sends commandFlowShrink with the item's id and status "1"; the
     * server message is shown either way, but the list reloads only when the result reports
     * success.
     */
    public void showRevokeDialog(final ShrinkItem item) {
        new QMUIDialog.MessageDialogBuilder(getActivity()).setTitle("请确认执行下列操作:")
                .setMessage("撤销完成缩水:"+item.infoInFinishAction()+"?")
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The dialog closes before the request is sent, so a failure surfaces only
                        // through showMessage.
                        dialog.dismiss();
                        RequestInfo.instance().method("commandFlowShrink")
                                .context(getContext())
                                .param("id", item.id)
                                .param("status", "1")
                                .type(BsResult.class)
                                .callback(new Callback2<BsResult>() {
                                    @Override
                                    public void onSuccess(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            refresh();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e.getMessage());
                                    }
                                }).execRawResult();

                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Needs the views found in initList's predecessor initViews. The adapter is created first
     * because the PagedListController built in initList takes listAdapter and recyclerView at
     * construction.
     */
    @Override
    public void bindData(View view) {

        listAdapter = new ShrinkManageAdapter(null);
        ((ShrinkManageAdapter) listAdapter).setDefaultIndex(defaultIndex);


        // The start picker is seeded with DateUtils2.now() and the end picker with
        // getTomorrowHourStart(); the end picker also receives one year, ONE_DAY_MILLIS * 365, as
        // its last argument.
        long sevenDaysMilles = DateUtils2.now();
        long endMills = DateUtils2.getTomorrowHourStart();
        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);


        startDatePicker = DateUtils2.showPicker(sevenDaysMilles, startDateText, getParentFragmentManager(), "start", Type.YEAR_MONTH_DAY);
        endDatePicker = DateUtils2.bindPickerToView(endMills, endDateText, getParentFragmentManager(), "end", Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY,
                null, DateUtils2.ONE_DAY_MILLIS * 365L);

        initList();
        // These four ids are the cases handled by the switch in onViewClick.
        setClickListeners(view, new int[]{R.id.tvFactory,R.id.tvClient, R.id.tvStyle, R.id.btn_query});


        // The factory filter is visible only in multi-factory mode and waits for the config; with
        // exactly one factory it is preset and its click listener removed, so its picker can no
        // longer be opened.
        ConfigCache.getInstance().whenConfigReady(new Runnable() {
            public void run() {
                boolean multiMode = ConfigCache.getInstance().isMultiFactory();
                factoryTextOf(ShrinkDoneFagment.this).setVisibility(multiMode ? View.VISIBLE : View.GONE);
                if (multiMode) {
                    ConfigCache.getInstance().fetchFactoryList(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared before adding so that a repeated callback does not duplicate
                            // entries in the picker's choices.
                            factoryList.clear();
                            ArrayList<StringIdTag> ret = ConfigCache.getInstance().getFactoryList();
                            if (ret.size() == 1) {
                                factoryTextOf(ShrinkDoneFagment.this).setText(ret.get(0).name);
                                factoryName = ret.get(0).name;
                                factoryIds = ret.get(0).idString;
                                factoryTextOf(ShrinkDoneFagment.this).setOnClickListener(null);
                            }
                            factoryList.addAll(ret);
                        }
                    });
                }
            }
        });

        // Loads the first page with the filters as they stand now.
        refresh();
    }

    private void handleSingleItem(Object single) {
    }

    // After a scan search: a single hit is handled directly, no hit looks the task number up elsewhere
    public void onLoadFinished(PagedListController pageManager) {
        // Acts only when a scan started the load; the flag is cleared afterwards so ordinary
        // paging and later queries skip this, and more than one hit leaves the list as loaded.
        if (isSwitchPending()) {
            int size = pageManager.getItems().size();
            if (size == 1) {
                handleSingleItem(pageManager.getItems().get(0));
            } else if (size == 0) {
                // Uses the number that loadTab wrote into the style-number box, trimmed.
                String no = styleNoEdit.getText().toString().trim();
                loadScanResult(ParamBuilder.create().put("taskNo", no).put("currFlowStatus", "14").put("tabType", "4").build());
            }
            setPendingFlag(false);
        }
    }

    /**
     * Wires the paging controller: each loadData call builds one searchFlowShrinkList request from
     * the current filters, the configured page size and the controller's page number.
     */
    public void initList() {
        pageManager = new PagedListController<>(headerLayout,
                new PageLoadListener() {
                    @Override
                    public void loadData(boolean loadMore, final PagedListController pageManager) {

                        // Filters are read through the static accessors when the request is built,
                        // so changing a picker without pressing query does not reload, but the
                        // next load, including load-more, already uses the new values.
                        RequestInfo.instance()
                                .method("searchFlowShrinkList")
                                .param("startDate", startDateTextOf(ShrinkDoneFagment.this).getText().toString())
                                .param("endDate", endDateTextOf(ShrinkDoneFagment.this).getText().toString())
                                .param("status", "2")
                                .param("clientName", clientNameOf(ShrinkDoneFagment.this))
                                .param("bigClassName", bigClassNameOf(ShrinkDoneFagment.this))
                                .param("subClassName", subClassNameOf(ShrinkDoneFagment.this))
                                .param("factoryIds",factoryIds)
                                .param("styleNo", styleNoEditOf(ShrinkDoneFagment.this).getText().toString().trim())
                                .param("size", ServiceConfig.pageSize)
                                .param("page", pageManager.getPageNumber())
                                .context(getContext())
                                .type(new com.google.gson.reflect.TypeToken<BsResult<PageLizeDataWithSendBackTotal<ShrinkItem>>>() {
                                }.getType())
                                .callback(new Callback2<BsResult<PageLizeDataWithSendBackTotal<ShrinkItem>>>() {
                                    @Override
                                    public void onSuccess(BsResult<PageLizeDataWithSendBackTotal<ShrinkItem>> result) {

                                        // A result that is not success() still falls through to
                                        // setLoading(false) and onLoadFinished below.
                                        if (result.success()) {
                                            ArrayList<ShrinkItem> items = result.val.dt;
                                            // Header text and total are set only for the first
                                            // page, when the controller holds no items yet; the
                                            // header shows t and q joined by a slash, e.g. t=12
                                            // and q=300 give "12/300".
                                            if (pageManager.getItemCount() == 0) {
                                                ((ShrinkManageAdapter) listAdapterOf(ShrinkDoneFagment.this)).setHeaderText(result.val.page.t + "/" + result.val.page.q);

                                                pageManager.updateHeader(new RowEntity() {
                                                    @Override
                                                    public String getColumn1() {
                                                        return ShrinkItem.headerLeftText();
                                                    }

                                                    @Override
                                                    public String getColumn2() {
                                                        return ShrinkItem.headerRightAvailText();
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
                                                pageManager.setTotalQuantity(result.val.page.total());
                                            }

                                            // Items go into the controller one by one and into its
                                            // raw list before the page number advances, so the
                                            // next loadData asks for the following page.
                                            if (!TextSpanUtils.isListEmpty(items)) {

                                                for (int i = 0; i < items.size(); i++) {
                                                    ShrinkItem ckd = items.get(i);
                                                    pageManager.addItem(ckd);
                                                }
                                                pageManager.addToRawList(items);
                                                pageManager.nextPage();

                                                // When everything is loaded the adapter stops
                                                // offering load-more; otherwise load-more is
                                                // completed and re-enabled for the next scroll.
                                                if (pageManager.isAllLoaded()) {
                                                    listAdapterOf(ShrinkDoneFagment.this).loadMoreEnd();
                                                    listAdapterOf(ShrinkDoneFagment.this).notifyDataSetChanged();
                                                } else {
                                                    listAdapterOf(ShrinkDoneFagment.this).loadMoreComplete();
                                                    listAdapterOf(ShrinkDoneFagment.this).setEnableLoadMore(!pageManager.isAllLoaded());
                                                    listAdapterOf(ShrinkDoneFagment.this).notifyDataSetChanged();
                                                }
                                            } else {
                                                // An empty page ends load-more without notifying the
                                                // adapter.
                                                listAdapterOf(ShrinkDoneFagment.this).loadMoreEnd();
                                            }

                                        }
                                        // Loading is cleared on every success path before the scan
                                        // check in onLoadFinished runs.
                                        pageManager.setLoading(false);
                                        onLoadFinished(pageManager);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The pending scan flag is cleared here directly because
                                        // onLoadFinished is not called on error.
                                        showMessage(e.getMessage());
                                        pageManager.setLoading(false);
                                        ShrinkDoneFagment.this.setPendingFlag(false);
                                    }
                                }).execRawResult(true);

                    }

                    @Override
                    public void resetData(PagedListController pageManager) {

                    }
                }, listAdapter, recyclerView);

        // Sets up the recycler once; refresh calls this again with true before each reload.
        pageManager.initRecyclerWithHeader(getContext(), false);
        // Row taps go to onItemClick.
        listAdapter.setOnItemClickListener(this);

    }


    public void refresh() {
        // Returns early when bindData has not yet created the adapter, which covers onRefresh or a
        // query arriving before setup.
        if (listAdapter == null) return;

        pageManager.initRecyclerWithHeader(getContext(), true);
        // Reloads from the first page; the runnable clears the adapter's header text so the first
        // page can write a new count.
        pageManager.refreshWith(new Runnable() {
            @Override
            public void run() {
                ((ShrinkManageAdapter) listAdapterOf(ShrinkDoneFagment.this)).setHeaderText("");
            }
        });
    }

    @Override
    public void loadTab(String no) { //查询单号
        // Puts the number into the style-number box, marks the load as scan-triggered, then clicks
        // query so the reload goes through onViewClick and refresh.
        styleNoEdit.setText(no);
        setPendingFlag(true);
        queryButton.performClick();

    }

    @Override
    public void onViewClick(View v) {

        switch (v.getId()) {
            case R.id.tvFactory:
                // Single-choice factory picker with the current ids preselected and factoryList as
                // choices; the answer returns with code 20.
                ARouter.getInstance().build("/picker/stringidtag")
                        .withString("title", "工厂选择")
                        .withString("hint", " 点击选择需要的工厂")
                        .withString("sIds", factoryIds)
                        .withBoolean("multiChoose", false)
                        .withObject("sizes", factoryList)
                        .withInt("gridCol", 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.btn_query:
                refresh();
                break;
            case R.id.tvClient:
                // The client picker receives an empty string instead of a null guid, and its title
                // comes from the client field's hint, which therefore has to be set in the layout.
                ARouter.getInstance().build("/picker/client")
                        .withBoolean("showSearchBar", true)
                        .withString("clientGuid", clientGuid == null ? "" : clientGuid)
                        .withString("title", clientText.getHint().toString().trim())
                        .withString("hintSearchBar", "搜索客户")
                        .withBoolean("autoLoadCache", true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvStyle:
                // Opens the big-class picker with code 7; its result then chains to the
                // small-class picker with code 8.
                ARouter.getInstance().build("/picker/class")
                        .withString("title", "选择大类")
                        .withString("hint", "请选择需要的大类")
                        .withString("sIds", bigClassId)
                        .withBoolean("showManageBtn", false)
                        .withBoolean("showChooseBigClass", true)
                        .navigation(getActivity(), 7);
                break;
        }
    }

    /**
     * Static accessors used by the anonymous classes in initList and bindData to reach the
     * fragment's fields.
     */
    public static EditText styleNoEditOf(ShrinkDoneFagment frg) {
        return frg.styleNoEdit;
    }

    public static String subClassNameOf(ShrinkDoneFagment frg) {
        return frg.subClassName;
    }

    public static String bigClassNameOf(ShrinkDoneFagment frg) {
        return frg.bigClassName;
    }

    public static String clientNameOf(ShrinkDoneFagment frg) {
        return frg.clientName;
    }

    public static TextView endDateTextOf(ShrinkDoneFagment frg) {
        return frg.endDateText;
    }

    public static TextView startDateTextOf(ShrinkDoneFagment frg) {
        return frg.startDateText;
    }

    public static TextView factoryTextOf(ShrinkDoneFagment frg) {
        return frg.factoryText;
    }

    public static BaseQuickAdapter listAdapterOf(ShrinkDoneFagment frg) {
        return frg.listAdapter;
    }

    /**
     * Marks the tapped row when the adapter tracks a click position, then offers a bottom menu
     * only for ShrinkItem rows; rows of other types get no menu.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ClickPositionHolder) {
            ((ClickPositionHolder) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }


        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();

        Object top = adapter.getData().get(position);
        if (top instanceof ShrinkItem) {
            ShrinkItem shr = (ShrinkItem) top;
            builder.addItem("查看订单", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order screen is opened with the shrink item's id converted to a string.
                    ARouter.getInstance().build("/home/sub/createfloworder/detail")
                            .withString("name", "查看订单")
                            .withString("idString", "" + shr.id)
                            .navigation(getActivity());
                }
            });

            builder.addItem("撤销试缩水", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRevokeDialog(shr);
                }
            });
            builder.addItem("取消", null).build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(ColorRes.black);
            dialog.show(getParentFragmentManager());
        }

    }

    /**
     * The passed parameters are ignored; every refresh request reloads with the fragment's own
     * filters.
     */
    @Override
    public void onRefresh(HashMap<String, String> paras) {
        refresh();
    }

    @Override
    public void postResult(Map map, boolean isCanceled, Handler handler) {

        // Does nothing before initList has created the controller; unlike refresh(), this calls
        // the controller's refresh directly, without re-initialising the recycler or clearing the
        // header text.
        if (pageManager == null) return;
        pageManager.refresh();

    }
}
