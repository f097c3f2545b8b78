/*
 * Shows a paged list of pending wash items (status "1") for a scan fragment, filtered by the
 * search text and by factory, car sub type and wash factory fields that picker screens fill
 * through onActivityResult. bindData creates the adapter, builds the PagedListController in
 * initDataLoader, wires clicks and starts the first load. Each page load sends
 * searchFlowShrinkWashList with the current filter fields and page number, then appends the rows;
 * the first page also sets the header text and total. A scanned code goes through loadTab, and
 * after that load onListLoaded either opens wash input for a single match or asks for a task
 * lookup when nothing matched. Tapping a row opens a bottom menu that can view the order, open
 * wash input, or confirm finishing the wash and then refresh.
 */
package com.weltalia.cloth.ui.home.flow.shrinkmanage.fragment;

import app.common.ColorRes;
import app.common.ConfigCache;
import app.common.TextSpanUtils;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.entity.PageLizeDataWithSendBackTotal;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.ShrinkWashItem;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.ui.home.flow.shrinkmanage.adapter.ShrinkWashManageAdapter;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import app.fragment.ResultCallback;
import app.callback.Callback2;
import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
import app.list.PagedListController;
import app.loader.PageLoadListener;
import util.ParamBuilder;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import webservice.ServiceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待处理洗水列表
 */
@Route(path = "/home/sub/shrinkmanage/wash/todo/")
public class WashTodoFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, ResultCallback {

    /**
     * Passed to the adapter in bindData and used again for the header's right column, so both read
     * the same injected value.
     */
    @Autowired
    public int defaultIndex;
    public TextView factoryText;
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public TextView clientText;
    public LinearLayout searchLayout;
    public TextView styleText;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout coordinatorLayout;
    public RecyclerView recyclerView;

    /**
     * Null until initDataLoader runs in bindData; postResult checks for that, while refreshList
     * checks adapter instead, since both are set in the same call.
     */
    public PagedListController<ShrinkWashItem> dataLoader;
    public BaseQuickAdapter adapter;
    /**
     * Options handed to the factory picker as "sizes"; filled asynchronously, and only when the
     * config reports more than one factory.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();
    /**
     * factoryIds starts as "", so queries send an empty factory filter until picker code 20 or the
     * single-factory auto-select sets it.
     */
    public String factoryName = "", factoryIds="";
    /**
     * carSubTypeIds starts null, not "", and washFactoryId can be reset to null by picker code 8;
     * these values go into the request params as they are.
     */
    public String styleName = "", washFactoryId = "", carSubTypeIds, carSubTypeNames;

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the layout root's own layout params are not applied against
        // the container.
        return inflater.inflate(R.layout.frg_shrink_todo, null);
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public void initViews(View contentView) {
        fullLayout = contentView.findViewById(R.id.layout_full);
        queryLayout = contentView.findViewById(R.id.llQuery);
        clientText = contentView.findViewById(R.id.tvClient);
        searchLayout = contentView.findViewById(R.id.llSearch);
        styleText = contentView.findViewById(R.id.tvStyle);
        searchEdit = contentView.findViewById(R.id.et);
        queryButton = contentView.findViewById(R.id.btn_query);
        headerLayout = contentView.findViewById(R.id.llHeader);
        coordinatorLayout = contentView.findViewById(R.id.content_main);
        recyclerView = contentView.findViewById(R.id.rcv);
        factoryText = contentView.findViewById(R.id.tvFactory);
        DraggableButtonConfig.create(coordinatorLayout);
    }

    @Override
    public void bindData(View mRoot) {
        // The adapter starts with no data and must exist before initDataLoader, which passes it to
        // the controller and sets this fragment as its item listener.
        adapter = new ShrinkWashManageAdapter(null);
        ((ShrinkWashManageAdapter) adapter).setDefaultIndex(defaultIndex);
        // The client and style views are reused as the car-board type and wash factory filters;
        // the hints reflect that, and onViewClick opens the matching pickers.
        clientText.setHint("车板类型");
        styleText.setHint("洗水厂");
        initDataLoader();
        // These four ids are the ones onViewClick handles.
        setClickListeners(mRoot, new int[]{R.id.tvFactory,R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        // The factory filter is shown only for multi-factory configs, and its options are fetched
        // only in that case.
        ConfigCache.getInstance().whenConfigReady(new Runnable() {
            @Override
            public void run() {
                boolean multiFactory = ConfigCache.getInstance().isMultiFactory();
                factoryText.setVisibility(multiFactory?View.VISIBLE:View.GONE);
                if (multiFactory) {
                    ConfigCache.getInstance().fetchFactoryList(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first keeps repeated fetch callbacks from stacking
                            // duplicate entries.
                            factoryList.clear();
                            ArrayList<StringIdTag> configList = ConfigCache.getInstance().getFactoryList();
                            // With exactly one factory, it is preselected and its view made
                            // unclickable because there is nothing to choose; with zero or
                            // several, factoryIds is left as it was.
                            if (configList.size() == 1) {
                                factoryText.setText(configList.get(0).name);
                                factoryName = configList.get(0).name;
                                factoryIds = configList.get(0).idString;
                                factoryText.setOnClickListener(null);
                            }
                            factoryList.addAll(configList);
                        }
                    });
                }
            }
        });
        // Runs at once rather than inside the config callback, so the first query may go out
        // before a single factory is auto-selected.
        refreshList();
    }

    @Override
    public void onRefresh(HashMap<String, String> params) {
        refreshList();
    }

    @Override
    public void postResult(Map params, boolean hasErrors, Handler mainHandler) {
        // A result can arrive before bindData has built the loader. dataLoader.refresh() here does
        // not clear the adapter header text the way refreshList does.
        if (dataLoader == null) return;
        dataLoader.refresh();
    }

    public boolean loading13 = false;

    public void initDataLoader() {

        dataLoader = new PagedListController<ShrinkWashItem>(headerLayout, new PageLoadListener() {

            @Override
            public void loadData(final boolean isRetry, final PagedListController listController) {
                // Dates are sent blank and status is fixed at "1"; styleNo is the trimmed search
                // box text, and page comes from the controller, which nextPage advances after each
                // non-empty page.
                RequestInfo.instance()
                        .method("searchFlowShrinkWashList")
                        .param("startDate", "")
                        .param("endDate", "")
                        .param("status", "1")
                        .param("styleNo", searchEdit.getText().toString().trim())
                        .param("factoryIds", factoryIds)
                        .param("carSubType", carSubTypeIds)
                        .param("washFactoryId", washFactoryId)
                        .param("size", ServiceConfig.pageSize)
                        .param("page", listController.getPageNumber())
                        .context(getContext())
                        .type(new TypeToken<BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>>>() {
                        }.getType())
                        .callback(new Callback2<BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>>>() {

                            @Override
                            public void onSuccess(BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>> result) {
                                if (result.success()) {
                                    ArrayList<ShrinkWashItem> boInfos = result.val.dt;
                                    // An empty controller means this is the first page after a
                                    // reset, so the header text, header row and total are set only
                                    // once per refresh. For example, with 3 plate cars, 120 sent
                                    // and 100 returned, the text ends with "/车板:3 总发:120,总回:100".
                                    if (listController.getItemCount() == 0) {
                                        ((ShrinkWashManageAdapter)adapter).setHeaderText(result.val.page.t+"/车板:" + result.val.sumPlateCarNum +
                                                " 总发:" + result.val.sumWashSendQty + ",总回:" + result.val.sumWashBackQty);
                                        // Only the first two columns carry text: the left is fixed
                                        // and the right depends on defaultIndex. Columns three and
                                        // four are null and the item type is 0.
                                        listController.updateHeader(new RowEntity() {
                                            @Override
                                            public String getColumn1() {
                                                return ShrinkWashItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return ShrinkWashItem.headerRightNotAvailText(defaultIndex);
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
                                        // Records the server's total from the first page; later
                                        // pages do not update it.
                                        listController.setTotalQuantity(result.val.page.total());
                                    }
                                    // An empty page ends load-more without calling nextPage, so
                                    // the page number stays where it was.
                                    if (TextSpanUtils.isListEmpty(boInfos)) {
                                        adapter.loadMoreEnd();
                                    } else {
                                        ShrinkWashItem item;
                                        // Each row goes to the controller's item list one at a
                                        // time, then the whole batch goes to the raw list, and
                                        // only then is the page number advanced for the next
                                        // loadData call.
                                        for (int i = 0; i < boInfos.size(); i++) {
                                            item = boInfos.get(i);
                                            listController.addItem(item);
                                        }
                                        listController.addToRawList(boInfos);
                                        listController.nextPage();
                                        // This check runs after nextPage, so it sees the count
                                        // that includes this page.
                                        if (listController.isAllLoaded()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!listController.isAllLoaded());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // These run even when result.success() is false, so a rejected
                                // query still ends the loading state and still lets onListLoaded
                                // act on the rows already held.
                                listController.setLoading(false);
                                onListLoaded(listController);
                                loading13 = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors clear the pending flag directly and skip onListLoaded, so
                                // a failed scan query neither navigates nor requests a task
                                // lookup.
                                showMessage(e.getMessage());
                                listController.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).execRawResult(true);
            }

            @Override
            public void resetData(final PagedListController listController) {

            }
        }, adapter, recyclerView);
        dataLoader.initRecyclerWithHeader(getContext(), false);
        // The listener is set after the controller is built, on the same adapter instance the
        // controller was given.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Does nothing before bindData has created the adapter. The runnable blanks the adapter header
     * text, which the first page of the new load then sets again.
     */
    public void refreshList() {
        if (adapter == null) return;
        dataLoader.initRecyclerWithHeader(getContext(), true);
        dataLoader.refreshWith(new Runnable() {
            @Override
            public void run() {
                ((ShrinkWashManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * The order matters. The search text must be set before the click so the query sends it as
     * styleNo. setPendingFlag(true) marks the load as scan-triggered for onListLoaded.
     */
    @Override
    public void loadTab(String result) {
        searchEdit.setText(result);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Acts only while isSwitchPending() is true, and clears the flag on every path, so later pages
     * or refreshes do not repeat the action.
     */
    public void onListLoaded(final PagedListController listController) {
        // 扫码查询: 唯一结果直接填写洗水, 无结果则按单号请求任务
        if (isSwitchPending()) {
            // Counts the rows held at this point, which after a scan is the first page only. For
            // example, one row opens wash input for it, zero rows send a lookup keyed by the
            // search text, and two or more just leave the list shown.
            int comCount = listController.getItems().size();
            if (comCount == 1) {
                startWashInput(listController.getItems().get(0));
            } else if (comCount == 0) {
                String orderNo = searchEdit.getText().toString().trim();
                // The lookup sends the trimmed search text as taskNo, with currFlowStatus "14" and
                // tabType "1".
                loadScanResult(ParamBuilder.create()
                        .put("taskNo", orderNo)
                        .put("currFlowStatus", "14")
                        .put("tabType", "1")
                        .build());
            }
            setPendingFlag(false);
        }
    }

    /**
     * The confirm button sends commandFlowShrinkWash with status "2" and the item's id and
     * carSubType; cancel only dismisses the dialog.
     */
    public void showFinishWashDialog(ShrinkWashItem item) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("请确认执行下列操作:")
                .setMessage("完成洗水:" + item.infoInFinishAction() + "?")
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
                        dialog.dismiss();
                        RequestInfo.instance()
                                .method("commandFlowShrinkWash")
                                .context(getContext())
                                .param("id", item.id)
                                .param("carSubType", item.carSubType)
                                .param("status", "2")
                                .type(BsResult.class)
                                .callback(new Callback2<BsResult>() {
                                    @Override
                                    public void onSuccess(BsResult bsResult) {
                                        // The server message is shown whether or not the command
                                        // succeeded, but the list reloads only on success.
                                        showMessage(bsResult.msg);
                                        if (bsResult.success()) {
                                            refreshList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e.getMessage());
                                    }
                                }).execRawResult();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    private void startWashInput(Object object) {
        // Casts without checking, so it relies on the controller holding only ShrinkWashItem rows.
        ShrinkWashItem item = (ShrinkWashItem) object;
        navigateToWashInput(item);
    }

    /**
     * Request code 10 makes onActivityResult reload the list when the input screen returns
     * RESULT_OK; the id is passed as a string via concatenation.
     */
    public final void navigateToWashInput(ShrinkWashItem item) {
        ARouter.getInstance().build("/home/sub/shrinkmanage/wash/input")
                .withString("name", "填写" + item.carSubName + "洗水")
                .withInt("carSubType", item.carSubType)
                .withString("idString", "" + item.id)
                .navigation(getActivity(), 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results are handled, and each request code maps to the picker or screen
        // that onViewClick or navigateToWashInput opened.
        if (resultCode == Activity.RESULT_OK) {
            // The JSON service is only needed for code 7, where the selection comes back as a JSON
            // array.
            SerializationService jsonService = ARouter.getInstance().navigation(SerializationService.class);
            if (requestCode == 7) {
                // Branches 7, 8 and 20 read extras without a null check on data, unlike code 11.
                String selectedItems = data.getStringExtra("selectedItems");
                List<StringIdTag> boInfos = null;
                if (!TextUtils.isEmpty(selectedItems)) {
                    boInfos = jsonService.parseObject(selectedItems, new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType());
                }
                // An empty or missing selection becomes an empty list, so the joined ids and names
                // become whatever the join gives for no items instead of staying null.
                if (boInfos == null) {
                    boInfos = new ArrayList<>();
                }
                carSubTypeIds = TextSpanUtils.joinIdStrings(boInfos, ",");
                carSubTypeNames = TextSpanUtils.joinNames(boInfos, ",");
                clientText.setText(carSubTypeNames);
            } else if (requestCode == 8) {
                final String name = data.getStringExtra("selectedName");
                final String washId = data.getStringExtra("selectedId");
                // An empty name clears the wash factory filter, and washFactoryId then goes out as
                // null in later queries.
                if (!TextUtils.isEmpty(name)) {
                    styleText.setText(name);
                    washFactoryId = washId;
                    styleName = name;
                } else {
                    styleText.setText("");
                    washFactoryId = null;
                    styleName = null;
                }
            } else if (requestCode == 10) {
                // Reloads through the controller directly, so the old header text stays until the
                // first page replaces it.
                dataLoader.refresh();
            } else if (requestCode == 20) {
                final String name = data.getStringExtra("selectedName");
                // The id and name are taken from the extras as they are, even if absent, and feed
                // the next query's factoryIds.
                factoryIds = data.getStringExtra("selectedId");
                factoryName = name;
                factoryText.setText(name);
            } else if (requestCode == 11) {
                // A null intent or an empty result is dropped, and an empty result also shows a
                // message; any other result goes through loadTab as if it had been scanned.
                if (data != null) {
                    String result = data.getStringExtra("result");
                    if (TextUtils.isEmpty(result)) {
                        showMessage("单号不能为空");
                    } else {
                        loadTab(result);
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // 设置点击位置
        if (adapter instanceof ClickPositionHolder) {
            ((ClickPositionHolder) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder bottomMenuBuilder = new BottomMenuDialog.BottomMenuBuilder();
        // Only ShrinkWashItem rows open the menu; a click on any other data type does nothing past
        // the highlight.
        Object clicked = adapter.getData().get(position);
        if (clicked instanceof ShrinkWashItem) {
            final ShrinkWashItem item = (ShrinkWashItem) clicked;
            bottomMenuBuilder
                    .addItem("查看订单", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/home/sub/createfloworder/detail")
                                    .withString("name", "查看订单")
                                    .withString("idString", "" + item.id)
                                    .navigation(getActivity());
                        }
                    })
                    .addItem("填写洗水", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            navigateToWashInput(item);
                        }
                    })
                    .addItem("完成洗水", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFinishWashDialog(item);
                        }
                    })
                    .addItem("取消", null)
                    .build();
            BottomMenuDialog dialog = bottomMenuBuilder.build();
            dialog.setTextColor(ColorRes.black);
            // The dialog is shown on the parent fragment manager, so it belongs to the host of
            // this fragment.
            dialog.show(getParentFragmentManager());
        }

    }
    @Override
    public void onViewClick(View v) {
        // Each picker's request code matches an onActivityResult branch: 20 for factory, 7 for car
        // sub type, 8 for wash factory. The query button reloads using whatever filters and search
        // text are set at that moment.
        switch (v.getId()) {
            case R.id.tvFactory:
                // Single choice among factoryList, with the current factoryIds preselected.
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
                refreshList();
                break;
            case R.id.tvClient:
                // Multi-choice picker whose options come from getFlowFlateCarTypeList; the
                // selection returns as JSON under "selectedItems".
                ARouter.getInstance().build("/picker/stringidtag")
                        .withString("sIds", carSubTypeIds)
                        .withString("title", "选择车板类型")
                        .withString("cacheRequestUrl", "getFlowFlateCarTypeList")
                        .withString("paramNameForId", "id")
                        .withBoolean("queryWithParamId", false)
                        .withBoolean("notUseCacheRequest", true)
                        .withBoolean("multiChoose", true)
                        .withBoolean("enableCRUD", false)
                        .navigation(getActivity(), 7);
                break;
            case R.id.tvStyle:
                // The wash factory picker allows adding, updating and deleting entries through the
                // three named methods, and returns one choice as "selectedName" and "selectedId".
                ARouter.getInstance().build("/picker/stringidtag")
                        .withString("sIds", washFactoryId)
                        .withString("title", "选择洗水厂")
                        .withString("hint", "长按可以编辑或删除项目")
                        .withString("cacheRequestUrl", "searchFlowWashFactoryList")
                        .withString("addMethod", "saveFlowWashFactory")
                        .withString("updateMethod", "updateFlowWashFactory")
                        .withString("deleteMethod", "deleteFlowWashFactory")
                        .withString("paramNameForId", "washFactoryId")
                        .withString("paramNameForName", "factoryName")
                        .withBoolean("autoLoadCache", true)
                        .withBoolean("queryWithParamName", true)
                        .withBoolean("enableCRUD", true)
                        .navigation(getActivity(), 8);
                break;
        }
    }
}
