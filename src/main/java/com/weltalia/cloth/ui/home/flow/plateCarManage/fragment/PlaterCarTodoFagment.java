/*
 * Shows a paged list of plate-car items requested with status "1" from searchFlowPlateCarList,
 * filtered by client, big and small class, style text and factory, and lets the user act on one
 * item through a bottom menu. Filters come back from ARouter picker screens under request codes 6,
 * 7, 8 and 20. They are kept in fields that the PagedListController's loadData callback reads each
 * time it fetches a page. bindData must run before refreshList or postResult do anything, because
 * it creates the adapter and the controller. A scanned code, or a call to loadTab, puts text in
 * the search box, sets the pending flag and runs a query; onPageLoaded then opens the fill screen
 * for a single hit, or falls back to loadScanResult when there are none.
 */
package com.weltalia.cloth.ui.home.flow.plateCarManage.fragment;

import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
import app.callback.Callback2;
import app.common.ColorRes;
import app.common.ConfigCache;
import app.common.TextSpanUtils;
import app.fragment.ResultCallback;
import app.list.PagedListController;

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
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.PlateCarItem;
import com.weltalia.cloth.ui.home.flow.plateCarManage.adapter.PlateCarManageAdapter;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import util.ParamBuilder;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import com.alibaba.android.arouter.launcher.ARouter;
import app.loader.PageLoadListener;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import webservice.ServiceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/sub/platecarmanage/todo/")
public class PlaterCarTodoFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, ResultCallback, UIRefresh {
    public LinearLayout layoutFull, llQuery;
    public TextView tvClient;
    public LinearLayout llSearch;
    public TextView tvStyle;
    public EditText et;
    public Button btnQuery;

    public FrameLayout llHeader;
    public CoordinatorLayout contentMain;
    public RecyclerView rcv;
    public TextView tvFactory;

    public BaseQuickAdapter adapter;
    public PagedListController pageLoader;
    /**
     * Set from the "defaultIndex" argument by the ARouter injector before bindData runs. It is
     * handed to the adapter and to the header's right-hand column text.
     */
    @Autowired
    public int defaultIndex;
    /**
     * Only the class names are sent as query filters; the ids are used to preselect entries when a
     * class picker is reopened.
     */
    public String bigClassId;
    public String bigClassName;
    public String subClassId;
    public String subClassName;

    /**
     * clientId is passed to the client picker as the current choice and clientName is sent as a
     * filter; both are null when the client is cleared.
     */
    public String clientId;
    public String clientName;

    /**
     * These are the options shown by the factory picker, refilled once the configuration is ready.
     * factoryId is sent as "factoryIds" and stays an empty string until a factory is chosen.
     */
    public ArrayList<StringIdTag> factories = new ArrayList<>();
    public String factoryName = "", factoryId = "";

    /**
     * Reset to false after each successful page response.
     */
    public boolean loading = false;


    /**
     * Pairs with hasExtraValue returning false: this fragment offers no extra value.
     */
    @Override
    public String getExtraValue() {
        return null;
    }


    /**
     * Returns null, so this fragment supplies no title bar of its own.
     */
    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public void initViews(View view) {
        layoutFull = view.findViewById(R.id.layout_full);
        llQuery = view.findViewById(R.id.llQuery);
        tvClient = view.findViewById(R.id.tvClient);
        llSearch = view.findViewById(R.id.llSearch);
        tvStyle = view.findViewById(R.id.tvStyle);
        et = view.findViewById(R.id.et);
        btnQuery = view.findViewById(R.id.btn_query);
        llHeader = view.findViewById(R.id.llHeader);
        contentMain = view.findViewById(R.id.content_main);
        rcv = view.findViewById(R.id.rcv);
        tvFactory = view.findViewById(R.id.tvFactory);
        // The trimmed text of this box is sent as "styleNo" in list queries, and as "taskNo" in
        // the scan fallback of onPageLoaded.
        et.setHint("款号");


        DraggableButtonConfig.create(contentMain);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK is handled, so a cancelled picker leaves every filter unchanged.
        if (resultCode == Activity.RESULT_OK)
        {
            if(requestCode==7)
            {
                // Code 7 returns the big class. The small class is cleared because it belonged to
                // the previous big class.
                String styleName = data.getStringExtra("selectedName");
                String styleNameId = data.getStringExtra("selectedId");
                bigClassName = styleName;
                bigClassId = styleNameId;

                tvStyle.setText(styleName);
                subClassId="";
                subClassName="";
                // The small-class picker is opened only for a non-empty big class, and it returns
                // under code 8. Because subClassId was just cleared, it opens with nothing
                // preselected.
                if (!TextUtils.isEmpty(bigClassId)) {
                    ARouter.getInstance().build("/picker/class")
                            .withString("title", "选择小类")
                            .withString("hint", "请选择需要的小类")
                            .withString("sIds", subClassId)
                            .withBoolean("showManageBtn", false)
                            .withBoolean("showChooseBigClass", false)
                            .navigation(getActivity(), 8);
                }
            }
            else if (requestCode==8)
            {
                // Code 8 returns the small class; for example, big "A" with small "B" displays
                // "A-B".
                String styleName = data.getStringExtra("selectedName");
                String styleNameId = data.getStringExtra("selectedId");
                subClassId = styleNameId;
                subClassName = styleName;

                // An empty small-class name also drops the big class, so neither class filters the
                // query.
                if (TextUtils.isEmpty(styleName)) {
                    bigClassId = "";
                    bigClassName = "";
                }
                tvStyle.setText(bigClassName + "-" + subClassName);
            }
            else if (requestCode== 6) {
                String cName = data.getStringExtra("selectedName");
                String cid = data.getStringExtra("selectedId");

                // An empty name clears the client filter by setting both fields to null.
                if (!TextUtils.isEmpty(cName)) {
                    tvClient.setText(cName);
                    this.clientId = cid;
                    this.clientName = cName;
                } else {
                    tvClient.setText("");
                    this.clientId = null;
                    this.clientName= null;
                }

            }

            else if(requestCode==20)
            {
                // This local variable shadows the field, which is why the assignment goes through
                // this.factoryName.
                String factoryName = data.getStringExtra("selectedName");
                factoryId = data.getStringExtra("selectedId");
                this.factoryName = factoryName;
                tvFactory.setText(factoryName);
            }
            else if (requestCode == 10) {
                pageLoader.refresh();
            }
            else if (requestCode== 11 )
            {
                // Code 11 carries a scanned code under "result". Null data or an empty code stops
                // here, and the empty case shows a message.
                if(data==null)
                    return;
                String code = data.getStringExtra("result");
                if(TextUtils.isEmpty(code))
                {
                    showMessage("单号不能为空");
                    return ;
                }
                loadTab(code);
            }
        }
    }

    /**
     * Marks the tapped row when the adapter tracks a click position, then builds the action menu
     * only when the row holds a PlateCarItem.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        if (adapter instanceof ClickPositionHolder) {
            ClickPositionHolder h = (ClickPositionHolder) adapter;
            h.setClickPosition(pos);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object list = adapter.getData().get(pos);
        if (list instanceof PlateCarItem) {
            PlateCarItem plateCarItem = (PlateCarItem) list;
            // The item id is passed as a string under "idString" to open the order detail.
            builder.addItem("查看订单", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/home/sub/createfloworder/detail")
                            .withString("name", "查看订单")
                            .withString("idString", plateCarItem.id + "")
                            .navigation(getActivity());
                }
            });
            builder.addItem("查看车板", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/home/sub/platecarmanage/preview")
                            .withString("callFabricId", String.valueOf(plateCarItem.id))
                            .withString("name", "查看车板")
                            .navigation(getActivity());
                }
            });
            // This is launched with code 10, so returning from the fill screen triggers a list
            // reload in onActivityResult.
            builder.addItem("填写车板", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/home/sub/platecarmanage/input")
                            .withString("taskNo", plateCarItem.taskNo)
                            .withString("callFabricId", String.valueOf(plateCarItem.id))
                            .withString("name", "填写车板")
                            .navigation(getActivity(), 10);
                }
            });

            // Finishing is not sent straight away; confirmFinishPlateCar first asks the user to
            // confirm.
            builder.addItem("完成车板", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlaterCarTodoFagment.this.confirmFinishPlateCar(plateCarItem);
                }
            });

            builder.addItem("取消", null).build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(ColorRes.black);
            dialog.show(getParentFragmentManager());
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without a parent, so the layout root's XML layout parameters are not applied
        // here.
        return inflater.inflate(R.layout.frg_pattern_tocut, null);
    }


    @Override
    public void bindData(View view) {
        // The adapter has to exist before initPageLoader, because the controller is built with it.
        // It starts with no data.
        adapter = new PlateCarManageAdapter(null);
        ((PlateCarManageAdapter) adapter).setDefaultIndex(defaultIndex);
        initPageLoader();
        // These are the four view ids that onViewClick switches on.
        setClickListeners(view, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});

        // The factory selector is shown only when the configuration reports multiple factories.
        ConfigCache.getInstance().whenConfigReady(new Runnable() {
            @Override
            public void run() {
                boolean multi = ConfigCache.getInstance().isMultiFactory();
                tvFactory.setVisibility(multi ? View.VISIBLE : View.GONE);
                if (multi) {
                    ConfigCache.getInstance().fetchFactoryList(new Runnable() {
                        @Override
                        public void run() {
                            // The list is cleared before addAll, so a repeated fetch does not
                            // duplicate the options.
                            factories.clear();
                            ArrayList<StringIdTag> list = ConfigCache.getInstance().getFactoryList();
                            // With exactly one factory, it is preselected and its click listener
                            // removed, which fixes the factory filter to that one.
                            if (list.size() == 1) {
                                tvFactory.setText(list.get(0).name);
                                factoryName = list.get(0).name;
                                factoryId = list.get(0).idString;
                                tvFactory.setOnClickListener(null);
                            }
                            factories.addAll(list);
                        }
                    });
                }
            }
        });
        // The first load runs at once, possibly before the factory list arrives, so it can go out
        // with an empty factoryId.
        refreshList();
    }


    /**
     * Creates the controller whose loadData callback reads the current filter fields and the
     * controller's page number on every fetch. Clicks on items are routed to onItemClick.
     */
    public void initPageLoader() {
        pageLoader = new PagedListController<>(llHeader, new PageLoadListener() {
            @Override
            public void loadData(boolean isRefresh, PagedListController controller) {
                // The dates are sent as empty strings and the status is fixed at "1"; the page
                // size comes from ServiceConfig.
                RequestInfo.instance().method("searchFlowPlateCarList").param("startDate", "").param("endDate", "")
                        .param("status", "1")
                        .param("clientName", clientName)
                        .param("bigClassName", bigClassName)
                        .param("subClassName", subClassName)
                        .param("styleNo", et.getText().toString().trim())
                        .param("factoryIds", factoryId)
                        .param("size", ServiceConfig.pageSize)
                        .param("page", controller.getPageNumber())
                        .context(getContext())
                        .type(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>>>() {
                        }.getType())
                        .callback(new Callback2<BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>>>() {

                            @Override
                            public void onSuccess(BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>> result) {
                                // A result that is not successful skips all item handling but
                                // still reaches onPageLoaded and clears the controller's loading
                                // state.
                                if (result.success()) {
                                    ArrayList<PlateCarItem> list = result.val.dt;

                                    // An item count of zero means this is the first page after a
                                    // refresh, so the header and total are set only once. For
                                    // example, t=12 and q=30 give the header text "12/30".
                                    if (controller.getItemCount() == 0) {
                                        ((PlateCarManageAdapter) adapter).setHeaderText(result.val.page.t + "/" + result.val.page.q);
                                        controller.updateHeader(new RowEntity() {
                                            @Override
                                            public String getColumn1() {
                                                return PlateCarItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return PlateCarItem.headerRightNotAvailText(defaultIndex);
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
                                        controller.setTotalQuantity(result.val.page.total());
                                    }
                                    // Each item is added to the displayed list and the whole page
                                    // to the raw list before the page number advances. An empty
                                    // page ends load-more.
                                    if (!TextSpanUtils.isListEmpty(list)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            PlateCarItem item = list.get(i);
                                            controller.addItem(item);
                                        }
                                        controller.addToRawList(list);
                                        controller.nextPage();
                                        // Once everything is loaded, load-more is ended; otherwise
                                        // it stays enabled for the next scroll.
                                        if (controller.isAllLoaded()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!controller.isAllLoaded());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                    loading = false;
                                }
                                // Called for both successful and unsuccessful responses, but not
                                // on error. The error path clears the pending flag itself so that
                                // a later load is not treated as a scan.
                                PlaterCarTodoFagment.this.onPageLoaded(controller);
                                controller.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e.getMessage());
                                controller.setLoading(false);
                                PlaterCarTodoFagment.this.setPendingFlag(false);
                            }
                        }).execRawResult(true);
            }

            @Override
            public void resetData(PagedListController controller) {

            }
        }, adapter, rcv);
        pageLoader.initRecyclerWithHeader(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Acts only while a scan switch is pending. One item opens its fill screen; no items calls
     * loadScanResult with the search text as taskNo, currFlowStatus "13" and tabType "1"; two or
     * more leave the list for the user. The flag is cleared in every case.
     */
    public void onPageLoaded(PagedListController controller) {
        if (isSwitchPending()) {
            if (controller.getItems().size() == 1) {
                PlateCarItem pItem = (PlateCarItem) controller.getItems().get(0);
                startFillActivityForPlateCarItem(pItem);
            } else if (controller.getItems().size() == 0) {
                String taskNo = et.getText().toString().trim();
                loadScanResult(ParamBuilder.create().put("taskNo", taskNo).put("currFlowStatus", "13").put("tabType", "1").build());
            }
            setPendingFlag(false);
        }
    }


    /**
     * Casts the untyped list element to PlateCarItem before opening the fill screen.
     */
    private void startFillActivityForPlateCarItem(Object pItem) {
        startFillActivity((PlateCarItem) pItem);
    }


    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void onViewClick(View view) {
        // The query button reloads the list with the current filters. The other cases open pickers
        // whose request codes match the branches in onActivityResult.
        switch (view.getId()) {
            case R.id.btn_query:
                refreshList();
                break;

            case R.id.tvStyle:
                // Opens the big-class picker under code 7 with the current big class preselected.
                // Its result chains on to the small-class picker.
                ARouter.getInstance().build("/picker/class")
                        .withString("title", "选择大类")
                        .withString("hint", "请选择需要的大类")
                        .withString("sIds", bigClassId)
                        .withBoolean("showManageBtn", false)
                        .withBoolean("showChooseBigClass", true)
                        .navigation(getActivity(), 7);
                break;

            case R.id.tvClient:
                // An empty string is sent when no client is chosen, and the picker's title is
                // taken from the client field's hint.
                ARouter.getInstance().build("/picker/client")
                        .withBoolean("showSearchBar", true)
                        .withString("clientGuid", clientId == null ? "" : clientId)
                        .withString("title", tvClient.getHint().toString().trim())
                        .withString("hintSearchBar", "搜索客户")
                        .withBoolean("autoLoadCache", true)
                        .navigation(getActivity(), 6);
                break;


            case R.id.tvFactory:
                // A single-choice grid with 4 columns, fed with the factories list under the
                // "sizes" key; the result comes back under code 20.
                ARouter.getInstance().build("/picker/stringidtag")
                        .withString("title", "工厂选择")
                        .withString("hint", " 点击选择需要的工厂")
                        .withString("sIds", factoryId)
                        .withBoolean("multiChoose", false)
                        .withObject("sizes", factories)
                        .withInt("gridCol", 4)
                        .navigation(getActivity(), 20);
                break;

            default:
                break;
        }
    }

    /**
     * The incoming params are ignored; the list reloads using the fields held in this fragment.
     */
    @Override
    public void onRefresh(HashMap<String, String> params) {
        refreshList();
    }

    /**
     * The adapter is null until bindData runs, and pageLoader would also be unset, so the method
     * returns early. The runnable clears the header text, which the first page of the reload then
     * sets again.
     */
    public void refreshList() {
        if (adapter == null)
            return;
        pageLoader.initRecyclerWithHeader(getContext(), true);
        pageLoader.refreshWith(new Runnable() {
            @Override
            public void run() {
                ((PlateCarManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * The order of steps matters: the text must be in the box before the click, because the query
     * reads it, and the pending flag must be set before the page arrives, so that onPageLoaded
     * acts on the result.
     */
    @Override
    public void loadTab(String orderNo) {
        et.setText(orderNo);
        setPendingFlag(true);
        btnQuery.performClick();
    }

    /**
     * Reloads whether or not the posted operation succeeded. The null check covers calls made
     * before bindData.
     */
    @Override
    public void postResult(Map parameters, boolean success, Handler handler) {
        if (pageLoader == null)
            return;
        pageLoader.refresh();
    }

    /**
     * Uses the same route and request code 10 as the menu's fill entry, so returning reloads the
     * list.
     */
    public final void startFillActivity(final PlateCarItem item) {
        ARouter.getInstance().build("/home/sub/platecarmanage/input")
                .withString("taskNo", item.taskNo)
                .withString("callFabricId", String.valueOf(item.id))
                .withString("name", "填写车板")
                .navigation(getActivity(), 10);
    }

    /**
     * Asks for confirmation first. Cancel only dismisses the dialog; confirm sends
     * commandFlowPlateCar with the item id and status "2". The server's message is shown either
     * way, but the list reloads only on success.
     */
    public void confirmFinishPlateCar(PlateCarItem plateCarItem) {
        QMUIDialog.MessageDialogBuilder dialog = new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("请确认执行下列操作:")
                .setMessage("完成车板:" + plateCarItem.infoInFinishAction() + "?")
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()));

        dialog.addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        RequestInfo.instance().method("commandFlowPlateCar").context(getContext())
                                .param("id", plateCarItem.id)
                                .param("status", "2")
                                .type(BsResult.class).callback(new Callback2<BsResult>() {
                            @Override
                            public void onSuccess(BsResult result) {
                                showMessage(result.msg);
                                if (result.success()) {
                                    PlaterCarTodoFagment.this.refreshList();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e.getMessage());
                            }
                        }).execRawResult();
                    }
                }).create(R.style.QMUI_Dialog)
                .show();
    }
}
