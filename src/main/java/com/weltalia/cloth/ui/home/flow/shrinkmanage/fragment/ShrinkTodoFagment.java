/*
 * Shows a paged, filterable list of shrink items fetched with the "searchFlowShrinkList" request
 * at status "1", and lets the user view an item's order, fill it in or mark it finished. bindData
 * builds the adapter and passes it to setupList, which builds the PagedListController. bindData
 * then sets up the factory filter once config is ready and starts the first refresh. Later reloads
 * come from the query button, from a return from the input page, and from the UIRefresh and
 * ResultCallback hooks. Filter state (client, big and sub class, factory, search text) lives in
 * fields that picker results set in onActivityResult and that every page request reads. A task
 * number handed to loadTab marks a pending switch, so onDataLoaded can open the single match or
 * fall back to a scan lookup.
 */
package com.weltalia.cloth.ui.home.flow.shrinkmanage.fragment;

import app.callback.Callback2;
import app.common.ColorRes;
import app.common.ConfigCache;
import app.common.TextSpanUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import app.list.PagedListController;
import app.loader.PageLoadListener;
import app.fragment.ResultCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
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
import com.google.gson.reflect.TypeToken;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/sub/shrinkmanage/todo/")
public class ShrinkTodoFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, ResultCallback {
    /**
     * Filled from the "defaultIndex" argument at injection and handed to the adapter in bindData,
     * so it must be set before bindData runs.
     */
    @Autowired
    public int defaultIndex;
    public LinearLayout full, llQuery;
    public TextView tvClient, tvStyle;
    public LinearLayout llSearch;
    public EditText etSearch;
    public Button btnQuery;
    public FrameLayout flHeader;
    public CoordinatorLayout content_main;
    public RecyclerView rcv;
    /**
     * Built in setupList, so it stays null until bindData has run; postResult checks for that.
     */
    public PagedListController pageLoader;
    /**
     * Always a ShrinkManageAdapter here; the header and default-index code casts it back, so
     * another adapter type would fail there, and refreshList returns early while it is null.
     */
    public BaseQuickAdapter adapter;

    /**
     * Set by two chained pickers (request codes 7 then 8); the list request sends the names, not
     * these ids.
     */
    public String bigClassId, subClassId;
    /**
     * Set from the client picker (code 6); both become null when the picker returns no name, and
     * the request then sends a null clientName.
     */
    public String clientGuid, clientName;
    public String bigClassName, subClassName;
    public TextView tvFactory;
    /**
     * Choices handed to the factory picker; filled only when config reports multiple factories.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();
    /**
     * Both start empty and are sent unchanged as the factory filter; they change through the
     * factory picker (code 20) or when config offers exactly one factory.
     */
    public String factoryName = "";
    public String factoryIds = "";

    @Override
    public void onRefresh(HashMap<String, String> params) {
        // The params are not read; any UIRefresh signal re-runs the query with the current filter
        // fields.
        refreshList();
    }

    @Override
    public void postResult(Map params, boolean flag, Handler handler) {
        // Does nothing before setupList has built the loader; the params, flag and handler are not
        // consulted.
        PagedListController loader = pageLoader;
        if (loader == null) {
            return;
        }
        loader.refresh();
    }

    @Override
    public void initViews(View view) {
        full = (LinearLayout) view.findViewById(R.id.layout_full);
        llQuery = (LinearLayout) view.findViewById(R.id.llQuery);
        tvClient = (TextView) view.findViewById(R.id.tvClient);
        llSearch = (LinearLayout) view.findViewById(R.id.llSearch);
        tvStyle = (TextView) view.findViewById(R.id.tvStyle);
        etSearch = (EditText) view.findViewById(R.id.et);
        btnQuery = (Button) view.findViewById(R.id.btn_query);
        flHeader = (FrameLayout) view.findViewById(R.id.llHeader);
        content_main = (CoordinatorLayout) view.findViewById(R.id.content_main);
        rcv = (RecyclerView) view.findViewById(R.id.rcv);
        tvFactory = (TextView) view.findViewById(R.id.tvFactory);

        DraggableButtonConfig.create(content_main);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null root, so the container's layout params are not applied to the
        // layout's root view.
        return inflater.inflate(R.layout.frg_shrink_todo, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK is handled, so a cancelled picker leaves every filter as it was.
        if (resultCode == Activity.RESULT_OK) {
            // Big class picked: the sub class is cleared, and when an id came back the sub-class
            // picker opens with code 8, chaining the two picks.
            if (requestCode == 7) {
                String bigName = data.getStringExtra("selectedName");
                bigClassId = data.getStringExtra("selectedId");
                bigClassName = bigName;
                tvStyle.setText(bigName);
                subClassId = "";
                subClassName = "";
                if (!TextUtils.isEmpty(bigClassId)) {
                    ARouter.getInstance().build("/picker/class")
                            .withString("title", "选择小类").withString("hint", "请选择需要的小类")
                            .withString("sIds", subClassId).withBoolean("showManageBtn", false)
                            .withBoolean("showChooseBigClass", false)
                            .navigation(getActivity(), 8);
                }
            } else if (requestCode == 8) {
                String subName = data.getStringExtra("selectedName");
                subClassId = data.getStringExtra("selectedId");
                subClassName = subName;
                // An empty sub-class name also clears the big class, so the label then reads just
                // "-" ("" + "-" + "").
                if (TextUtils.isEmpty(subName)) {
                    bigClassId = "";
                    bigClassName = "";
                }
                tvStyle.setText(bigClassName + "-" + subClassName);
            } else if (requestCode == 6) {
                String clientName2 = data.getStringExtra("selectedName");
                String clientGuid2 = data.getStringExtra("selectedId");
                if (!TextUtils.isEmpty(clientName2)) {
                    tvClient.setText(clientName2);
                    clientGuid = clientGuid2;
                    clientName = clientName2;
                } else {
                    tvClient.setText("");
                    clientGuid = null;
                    clientName = null;
                }
            }else if(requestCode ==20){
                // The factory choice replaces the filter without reloading; the next query uses
                // it.
                factoryName = data.getStringExtra("selectedName");
                factoryIds = data.getStringExtra("selectedId");
                tvFactory.setText(factoryName);
            } else if (requestCode == 10 ) {
                // Code 10 is the input page opened from the item menu or openFillPage, so
                // returning from it reloads the list.
                pageLoader.refresh();
            }else if(requestCode ==11 && data!=null){
                // The scanned number goes through loadTab, which may open the item
                // directly.
                String taskNo  =data.getStringExtra("result");
                if(TextUtils.isEmpty(taskNo)){
                    showMessage("单号不能为空");
                    return;
                }
                loadTab(taskNo);
            }
        }
    }

    /**
     * Reset to false at the end of every onSuccess of the list request.
     */
    public boolean loading12 = false;

    /**
     * The cast holds because the pager is filled only with ShrinkItem rows in setupList.
     */
    private void openFillPageFromObject(Object obj){
        ShrinkItem order = (ShrinkItem ) obj;
        openFillPage(order);
    }

    /**
     * Needs the views from initViews and an existing adapter; bindData calls it right after
     * creating the adapter. Each loadData reads the filter fields and the trimmed search text at
     * request time, so a filter change only affects pages fetched afterwards.
     */
    public void setupList() {
        pageLoader = new PagedListController<ShrinkItem>(flHeader, new PageLoadListener() {
            @Override
            public void loadData(boolean refresh, final PagedListController pager) {
                RequestInfo.instance().method("searchFlowShrinkList")
                        .param("startDate","").param("endDate","")
                        .param("status","1").param("clientName", clientName)
                        .param("bigClassName",bigClassName).param("subClassName",subClassName)
                        .param("factoryIds",factoryIds)
                        .param("styleNo", etSearch.getText().toString().trim())
                        .param("size",ServiceConfig.pageSize)
                        .param("page", pager.getPageNumber())
                        .context(getContext())
                        .type(new TypeToken<BsResult<PageLizeDataWithSendBackTotal<ShrinkItem>>>() {}.getType())
                        .callback(new Callback2<BsResult<PageLizeDataWithSendBackTotal<ShrinkItem>>>() {
                            @Override
                            public void onSuccess(BsResult<PageLizeDataWithSendBackTotal<ShrinkItem>> bsResult) {
                                if (bsResult.success()) {
                                    ArrayList<ShrinkItem> dt = bsResult.val.dt;
                                    // update Header
                                    if (pager.getItemCount() == 0) {
                                        ((ShrinkManageAdapter) adapter).setHeaderText(bsResult.val.page.t + "/车板:" + bsResult.val.sumPlateCarNum + " " + "总回:"+bsResult.val.sumWashBackQty);
                                        pager.updateHeader(new RowEntity() {
                                            @Override
                                            public String getColumn1() {
                                                return ShrinkItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return ShrinkItem.headerRightNotAvailText();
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
                                        pager.setTotalQuantity(bsResult.val.page.total());
                                    }
                                    // Items go to both the display list and the raw list. The page
                                    // number advances only when the page had items, so an empty
                                    // page ends load-more without moving on.
                                    if (!TextSpanUtils.isListEmpty(dt)) {
                                        for (int i = 0; i < dt.size(); i++) {
                                            ShrinkItem shrinkItem = dt.get(i);
                                            pager.addItem(shrinkItem);
                                        }
                                        pager.addToRawList(dt);

                                        pager.nextPage();
                                        // Once everything is loaded, the adapter shows its
                                        // load-more end state; otherwise load-more stays enabled
                                        // for the next page.
                                        if (pager.isAllLoaded()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pager.isAllLoaded());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Runs even when bsResult reports failure, so the pager always
                                // leaves the loading state and any pending task search is settled
                                // against the items present.
                                pager.setLoading(false);
                                onDataLoaded(pager);
                                loading12 = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e.getMessage());
                                pager.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).execRawResult(true);
            }

            @Override
            public void resetData(PagedListController pager) {
            }
        }, adapter, rcv);
        pageLoader.initRecyclerWithHeader(getContext(), false);
        // Row taps go to onItemClick.
        adapter.setOnItemClickListener(this);
    }

    // After a task-number search: open the single hit, or look the task up when nothing matched
    public void onDataLoaded(PagedListController pager) {
        // Acts only after loadTab has set the pending flag. With two or more matches the list
        // simply stays shown, and the flag is cleared in every case.
        if (isSwitchPending()) {
            if (pager.getItems().size() == 1) {
                openFillPageFromObject(pager.getItems().get(0));
            } else if (pager.getItems().size() == 0) {
                String taskNo = etSearch.getText().toString().trim();
                // No match: the trimmed search text goes to loadScanResult together with fixed
                // flow-status and tab-type values.
                loadScanResult(ParamBuilder.create().put("taskNo",taskNo)
                        .put("currFlowStatus", "14").put("tabType","3").build());
            }
            setPendingFlag(false);
        }
    }

    public void refreshList() {
        if (adapter == null){
            return;
        }
        // Reinitialises the recycler with true (setupList passes false). The runnable given to
        // refreshWith blanks the header text, which the first page of the new query writes again.
        pageLoader.initRecyclerWithHeader(getContext(), true);
        pageLoader.refreshWith(new Runnable() {
            @Override
            public void run() {
                ((ShrinkManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    @Override
    public void loadTab(String taskNo) {
        etSearch.setText(taskNo);
        setPendingFlag(true);
        btnQuery.performClick();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows are highlighted only when the adapter tracks a click position; rows that are not
        // ShrinkItem get no menu at all.
        if (adapter instanceof ClickPositionHolder) {
            ((ClickPositionHolder) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder menuBuilder = new BottomMenuDialog.BottomMenuBuilder();
        Object row = adapter.getData().get(position);
        if (row instanceof ShrinkItem) {
            final ShrinkItem item = (ShrinkItem) row;
            menuBuilder.addItem("查看订单", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/home/sub/createfloworder/detail").withString("name", "查看订单")
                            .withString("idString", item.id + "")
                            .navigation(getActivity());
                }
            });
            menuBuilder.addItem("填写试缩水", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same route and request code 10 as openFillPage, so a successful return
                    // reloads the list.
                    ARouter.getInstance().build("/home/sub/shrinkmanage/input")
                            .withString("taskNo", item.taskNo)
                            .withString("callFabricId", String.valueOf(item.id)).withString("name","填写试缩水")
                            .navigation(getActivity(),10);
                }
            });
            menuBuilder.addItem("完成试缩水", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmFinish(item);
                }
            });
            menuBuilder.addItem("取消", null).build();
            BottomMenuDialog menu = menuBuilder.build();
            menu.setTextColor(ColorRes.black);
            menu.show(getParentFragmentManager());
        }
    }

    /**
     * Confirms first, then sends "commandFlowShrink" with status "2" for the item's id. The
     * returned message is always shown, and the list reloads only when the result reports success.
     */
    public void confirmFinish(final ShrinkItem item){
        new QMUIDialog.MessageDialogBuilder(getActivity()).setTitle("请确认执行下列操作:")
                .setMessage("完成试缩水:"+item.infoInFinishAction() + "?")
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0,"确定", 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        RequestInfo.instance().method("commandFlowShrink")
                                .context(getContext()).param("id",item.id).param("status","2")
                                .type(BsResult.class)
                        .callback(new Callback2<BsResult>() {
                            @Override
                            public void onSuccess(BsResult bsResult) {
                                showMessage(bsResult.msg);
                                if(bsResult.success()){
                                    refreshList();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e.getMessage());
                            }
                        })
                        .execRawResult();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Opens the input page for one item with code 10; onDataLoaded uses it when a task search
     * finds exactly one match.
     */
    public final void openFillPage(ShrinkItem order){
        ARouter.getInstance().build("/home/sub/shrinkmanage/input")
                .withString("taskNo", order.taskNo)
                .withString("callFabricId", String.valueOf(order.id))
                .withString("name","填写试缩水")
                .navigation(getActivity(),10);
    }

    @Override
    public void bindData(View view) {
        // The adapter must exist before setupList, which passes it to the pager.
        adapter = new ShrinkManageAdapter(null);
        ((ShrinkManageAdapter)adapter).setDefaultIndex(defaultIndex);
        setupList();
        setClickListeners(view,new int[]{
                R.id.tvFactory,R.id.tvClient,R.id.tvStyle,
                R.id.btn_query
        });
        // config factoryText
        ConfigCache.getInstance().whenConfigReady(new Runnable() {
            @Override
            public void run() {
                // The factory label is shown only for multi-factory config.
                boolean visible = ConfigCache.getInstance().isMultiFactory();
                tvFactory.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (visible) {
                    ConfigCache.getInstance().fetchFactoryList(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared first, so a repeated fetch does not add duplicate entries.
                            factoryList.clear();
                            ArrayList<StringIdTag> firstNames = ConfigCache.getInstance().getFactoryList();
                            // With exactly one factory, it is preselected as the filter and the
                            // label's click listener is removed, so the picker can't open; with
                            // more, the user picks from factoryList.
                            if (firstNames.size() == 1) {
                                tvFactory.setText(firstNames.get(0).name);
                                factoryName = firstNames.get(0).name;
                                factoryIds = firstNames.get(0).idString;
                                tvFactory.setOnClickListener(null);
                            }
                            factoryList.addAll(firstNames);
                        }
                    });
                }
            }
        });
        // Runs right away, not inside the config callback, so the first query may go out before a
        // single factory is preselected.
        refreshList();
    }

    @Override
    public String getExtraValue() {
        // This fragment offers no extra value.
        return null;
    }
    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public CellTitleBar getTitleBar() {
        // This fragment supplies no title bar of its own.
        return null;
    }

    @Override
    public void onViewClick(View v) {
        // Each picker's request code matches a branch in onActivityResult, which stores the
        // choice.
        switch (v.getId()) {
            case R.id.tvClient:
                ARouter.getInstance().build("/picker/client")
                        .withBoolean("showSearchBar", true).withString("clientGuid", clientGuid != null ? clientGuid : "")
                        .withString("title",tvClient.getHint().toString().trim())
                        .withString("hintSearchBar","搜索客户")
                        .withBoolean("autoLoadCache",true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvStyle:
                // bigClassId goes out as sIds; the result returns as code 7 and may chain into the
                // sub-class picker.
                ARouter.getInstance().build("/picker/class")
                        .withString("title","选择大类")
                        .withString("hint","请选择需要的大类")
                        .withString("sIds",bigClassId)
                        .withBoolean("showManageBtn",false)
                        .withBoolean("showChooseBigClass",true)
                        .navigation(getActivity(),7);
                break;
            case R.id.tvFactory:
                // Single-choice factory picker fed with factoryList under "sizes"; the result
                // returns as code 20.
                ARouter.getInstance().build("/picker/stringidtag")
                        .withString("title","工厂选择").withString("hint"," 点击选择需要的工厂")
                        .withString("sIds", factoryIds).withBoolean("multiChoose",false)
                        .withObject("sizes",factoryList)
                        .withInt("gridCol",4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.btn_query:
                // Filters take effect only here, since picker results change the fields without
                // reloading.
                refreshList();
                break;
            default:
                break;
        }

    }
}
