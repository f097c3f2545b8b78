/*
 * Shows a paged list of plate-car records requested with status "2", filtered by a date range,
 * client, big and sub class, factory and the style number typed in the search box. bindData builds
 * the adapter, date pickers and the PagedListController, then starts the first load; the
 * controller calls loadData for each page, which reads the filter views and selection fields at
 * that moment. Picker screens report back through onActivityResult, which stores the chosen ids
 * and names for the next query. loadTab arms a pending flag so that handleSearchResult can examine
 * the first load it triggers. Tapping a row opens a bottom menu whose revoke action posts
 * commandFlowPlateCar and reloads the list on success.
 */
package com.weltalia.cloth.ui.home.flow.plateCarManage.fragment;

import app.common.ColorRes;
import app.common.ConfigCache;
import app.common.DateUtils2;
import app.common.TextSpanUtils;
import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
import app.callback.Callback2;
import app.fragment.ResultCallback;
import app.list.PagedListController;
import com.jzxiang.pickerview.data.Type;
import app.loader.PageLoadListener;
import util.ParamBuilder;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.qmuiteam.qmui.skin.QMUISkinManager;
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
import com.jzxiang.pickerview.TimePickerDialog;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registered as an ARouter route, so defaultIndex is filled by the generated injector. The class
 * is its own item-click listener, UIRefresh and ResultCallback, and each of those outside signals
 * ends in reloading the list.
 */
@Route(path = "/home/sub/platecarmanage/done/")
public class PlateCarDoneFagment extends BaseScanFragment implements
        BaseQuickAdapter.OnItemClickListener, UIRefresh, ResultCallback{

    //region 必要变量
    @Autowired
    public int defaultIndex;

    /**
     * Created in bindData as a PlateCarManageAdapter and cast back to that type for the header
     * text and default index; it must exist before setupListLoader hands it to the controller.
     */
    public BaseQuickAdapter adapter;
    public Button queryButton;
    public TextView startDateText;
    public TextView endDateText;
    public TextView clientText;
    public TextView styleText;
    public EditText searchEdit;
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public LinearLayout searchLayout;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    /**
     * Holds the paging state (page number, loaded rows, loading flag, totals); it stays null until
     * setupListLoader runs, which is why postResult checks it.
     */
    public PagedListController loadHelper;

    public TimePickerDialog startPicker;
    public TimePickerDialog endPicker;
    public TextView factoryText;

    /**
     * The selected* fields are set only in onActivityResult and are sent by loadData exactly as
     * stored, so they start out null and some paths reset them to "" while the client path resets
     * to null.
     */
    public String selectedClientName;
    public String selectedClientId;
    public String selectedBigClassId;
    public String selectedBigClassName;
    public String selectedSubClassId;

    public String selectedSubClassName;
    /**
     * Filled by the factory-list fetch in bindData and passed to the factory picker as its option
     * list.
     */
    public ArrayList<StringIdTag> factories = new ArrayList<>();
    public String factoryName = "";
    /**
     * Stays empty until a factory is picked or the fetched list has exactly one entry; it is sent
     * with every list request.
     */
    public String factoryIds = "";
    //endregion

    private void onSingleResult(Object data) {
    }

    /**
     * Does anything only when loadTab armed the pending flag. With exactly one row it hands that
     * row to onSingleResult; with zero rows it runs a scan lookup keyed by the search text; with
     * two or more rows it adds nothing. It runs after every page that returns, not only the first.
     */
    public void handleSearchResult(PagedListController loadHelper) {
        if (isSwitchPending()) {
            if (loadHelper.getItems().size() == 1) {
                Object data = loadHelper.getItems().get(0);
                onSingleResult(data);
            } else if (loadHelper.getItems().size() == 0) {
                // Reads the code that loadTab wrote into searchEdit, trimmed in the same way
                // loadData trims it.
                String searchKey = searchEdit.getText().toString().trim();
                loadScanResult(ParamBuilder.create()
                        .put("taskNo", searchKey)
                        .put("currFlowStatus", "13")
                        .put("tabType", "2")
                        .build());
            }

            // Cleared in every branch, including the case of several rows, so only the first load
            // after loadTab is examined and later pages or manual queries skip this block.
            setPendingFlag(false);
        }
    }

    /**
     * Asks for confirmation before revoking. Cancel only dismisses; confirm dismisses, then posts
     * commandFlowPlateCar with the item id and status "1". The server message is shown either way,
     * and the list reloads only when the result reports success.
     */
    public void showRevokeDialog(final PlateCarItem item) {
        new QMUIDialog.MessageDialogBuilder(getActivity()).setTitle("请确认执行下列操作:")
                .setMessage("撤销车板完成:" + item.infoInFinishAction() + "?").setSkinManager(QMUISkinManager.defaultInstance(getContext()))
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
                        //执行撤销操作

                        RequestInfo.instance().method("commandFlowPlateCar").context(PlateCarDoneFagment.this.getContext())
                                .param("id", item.id).param("status", "1")
                                .type(BsResult.class).callback(new app.callback.Callback2<BsResult>() {
                            @Override
                            public void onSuccess(BsResult result) {
                                showMessage(result.msg);

                                // A failed revoke keeps the rows already on screen instead of
                                // reloading them.
                                if (result.success()) {
                                    refreshList();
                                }
                            }

                            @Override
                            public void onError(Throwable ex) {
                                showMessage(ex.getMessage());
                            }
                        }).execRawResult();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Must run after initViews and after the adapter is created, because the controller is built
     * around headerLayout, adapter and recyclerView. The controller calls loadData with its own
     * page number, and row taps are routed to onItemClick here.
     */
    public void setupListLoader() {
        loadHelper = new PagedListController<PlateCarItem>(headerLayout, new PageLoadListener() {

            @Override
            public void resetData(PagedListController loadHelper) {
            }

            @Override
            public void loadData(final boolean isNext, final PagedListController loadHelper) {
                // Filters are read from the views at call time, so a load-more page uses whatever
                // the date, client, class, factory and search fields hold when it fires.
                RequestInfo.instance().method("searchFlowPlateCarList")
                        .param("startDate", startDateText.getText().toString())
                        .param("endDate", endDateText.getText().toString())
                        .param("status", "2")
                        .param("clientName", selectedClientName)
                        .param("bigClassName", selectedBigClassName)
                        .param("subClassName", selectedSubClassName)
                        .param("styleNo", searchEdit.getText().toString().trim()).
                        param("factoryIds", factoryIds)
                        .param("size", ServiceConfig.pageSize).param("page", loadHelper.getPageNumber())
                        .context(getContext())
                        .type(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>>>() {
                        }.getType())
                        .callback(new Callback2<BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>>>() {
                            @Override
                            public void onSuccess(BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>> result) {
                                if (result.success()) {
                                    ArrayList<PlateCarItem> items = result.val.dt;
                                    // An item count of zero means this is the first page since the
                                    // rows were cleared, so the header is built only once per
                                    // reload. It joins page.t and page.q with a slash; for example
                                    // 5 and 120 give "5/120".
                                    if (loadHelper.getItemCount() == 0) {
                                        ((PlateCarManageAdapter) adapter).setHeaderText(result.val.page.t + "/" + result.val.page.q);
                                        // The header row fills only two columns: the left text is
                                        // fixed, and the right text depends on defaultIndex.
                                        // Columns 3 and 4 return null.
                                        loadHelper.updateHeader(new RowEntity() {
                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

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
                                        });

                                        // The total is taken from the first page only and kept for
                                        // the rest of the pages.
                                        loadHelper.setTotalQuantity(result.val.page.total());
                                    }


                                    // For a non-empty page the rows are added one at a time for
                                    // display, the whole list is added to the raw list, and only
                                    // then is the page counter advanced. An empty page ends
                                    // load-more without advancing.
                                    if (!TextSpanUtils.isListEmpty(items)) {
                                        for (int i = 0; i < items.size(); i++) {
                                            PlateCarItem item = items.get(i);
                                            loadHelper.addItem(item);
                                        }
                                        loadHelper.addToRawList(items);
                                        loadHelper.nextPage();
                                        // Checked after nextPage: when everything is loaded,
                                        // loadMoreEnd stops further paging; otherwise
                                        // loadMoreComplete re-arms it for the next scroll.
                                        if (loadHelper.isAllLoaded()) {

                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!loadHelper.isAllLoaded());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }

                                // Runs even when result.success() is false; setLoading(false)
                                // comes afterwards and releases the controller for the next
                                // request.
                                handleSearchResult(loadHelper);
                                loadHelper.setLoading(false);
                            }

                            // handleSearchResult is not called on error, so no scan lookup
                            // happens. The pending flag is cleared here so that a later query is
                            // not treated as the result of loadTab.
                            @Override
                            public void onError(Throwable ex) {
                                showMessage(ex.getMessage());
                                loadHelper.setLoading(false);
                                PlateCarDoneFagment.this.setPendingFlag(false);
                            }
                        }).execRawResult(true);
            }
        }, adapter, recyclerView);
        // refreshList calls the same setup with true before each reload.
        loadHelper.initRecyclerWithHeader(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Does nothing before bindData has created the adapter. Otherwise it reinitialises the
     * recycler and reloads through refreshWith, passing a task that blanks the header text so the
     * old total does not stay on screen.
     */
    public void refreshList() {
        if (adapter == null)
            return;

        loadHelper.initRecyclerWithHeader(getContext(), true);
        loadHelper.refreshWith(new Runnable() {
            @Override
            public void run() {
                ((PlateCarManageAdapter) adapter).setHeaderText("");
            }
        });
    }


    /**
     * The flag must be set before the click, because the click runs refreshList, then loadData,
     * then handleSearchResult, which reads the flag.
     */
    @Override
    public void loadTab(String searchCode) {
        //设置入编码
        searchEdit.setText(searchCode);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * The map is ignored; any refresh request reloads with the current filters.
     */
    @Override
    public void onRefresh(HashMap<String, String> map) {
        refreshList();
    }

    /**
     * The map, success flag and handler are ignored. It calls loadHelper.refresh() directly, so
     * unlike refreshList it neither blanks the header text nor reinitialises the recycler.
     */
    @Override
    public void postResult(Map map, boolean success, Handler handler) {
        if (loadHelper == null)
            return;

        loadHelper.refresh();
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
     * Binds every view field; bindData and setupListLoader read these fields, so this must run
     * before them.
     */
    @Override
    public void initViews(View rootView) {

        fullLayout = rootView.findViewById(R.id.layout_full);
        queryLayout = rootView.findViewById(R.id.llQuery);
        dateLayout = rootView.findViewById(R.id.llDate);
        startDateText = rootView.findViewById(R.id.tvDateStart);
        endDateText = rootView.findViewById(R.id.tvDateEnd);
        clientText = rootView.findViewById(R.id.tvClient);
        searchLayout = rootView.findViewById(R.id.llSearch);
        styleText = rootView.findViewById(R.id.tvStyle);
        searchEdit = rootView.findViewById(R.id.et);
        queryButton = rootView.findViewById(R.id.btn_query);
        headerLayout = rootView.findViewById(R.id.llHeader);
        contentLayout = rootView.findViewById(R.id.content_main);
        recyclerView = rootView.findViewById(R.id.rcv);
        factoryText = rootView.findViewById(R.id.tvFactory);

        searchEdit.setHint("款号");

        DraggableButtonConfig.create(contentLayout);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker leaves the current selection. Codes 6, 7
     * and 20 match the pickers opened in onViewClick, and 8 is the sub-class picker opened from
     * the code 7 branch below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Picking a big class clears the sub class, so an old sub class never pairs with the
            // new big class. An empty big-class id stops here, and the label keeps just the name.
            if (requestCode == 7) {//大类
                String name = data.getStringExtra("selectedName");
                String idString = data.getStringExtra("selectedId");
                selectedBigClassId = idString;
                selectedBigClassName = name;

                styleText.setText(name);


                //清空
                selectedSubClassId = "";
                selectedSubClassName = "";

                if (TextUtils.isEmpty(selectedBigClassId)) {
                    return;
                }

                //继续选小类
                ARouter.getInstance().build("/picker/class")
                        .withString("title", "选择小类").withString("hint", "请选择需要的小类")
                        .withString("sIds", selectedSubClassId)
                        .withBoolean("showManageBtn", false).withBoolean("showChooseBigClass", false).navigation(getActivity(), 8);
            } else if (requestCode == 8) {//小类
                String name = data.getStringExtra("selectedName");
                String idString = data.getStringExtra("selectedId");
                selectedSubClassId = idString;
                selectedSubClassName = name;

                // An empty sub class also clears the big class, so the label becomes just "-"; for
                // example, big class A with sub class B gives "A-B".
                if (TextUtils.isEmpty(selectedSubClassName)) {
                    selectedBigClassId = "";
                    selectedBigClassName = "";
                }

                styleText.setText(selectedBigClassName + "-" + selectedSubClassName);

            } else if (requestCode == 6) {//客户
                String name = data.getStringExtra("selectedName");
                String idString = data.getStringExtra("selectedId");
                // An empty name resets both fields to null rather than "", and onViewClick turns a
                // null id back into "" for the picker.
                if (!TextUtils.isEmpty(name)) {
                    clientText.setText(name);
                    selectedClientId = idString;
                    selectedClientName = name;
                } else {
                    clientText.setText("");
                    selectedClientId = null;
                    selectedClientName = null;
                }
            } else if (requestCode == 20) {//工厂

                // Both values are stored as returned; the picker is opened with single choice, so
                // one id is expected.
                String name = data.getStringExtra("selectedName");
                String idString = data.getStringExtra("selectedId");
                factoryIds = idString;
                factoryName = name;

                factoryText.setText(name);
            } else if (requestCode == 11) {
                // An empty result shows a message and starts no load; any other value is searched
                // through loadTab.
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

    /**
     * Marks the tapped row on adapters that track a click position, then builds a bottom menu only
     * for PlateCarItem rows, offering order detail, plate-car preview and revoke.
     */
    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {

        if (adapter instanceof ClickPositionHolder) {
            ((ClickPositionHolder) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();

        Object obj = adapter.getData().get(position);
        if (obj instanceof PlateCarItem) {
            final PlateCarItem item = (PlateCarItem) obj;


            builder.addItem("查看订单", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The order detail screen receives item.id as idString; the preview below
                    // sends the same id as callFabricId.
                    ARouter.getInstance().build("/home/sub/createfloworder/detail").
                            withString("name", "查看订单").
                            withString("idString", item.id + "").
                            navigation(getActivity());
                }
            });

            builder.addItem("查看车板", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/home/sub/platecarmanage/preview").
                            withString("callFabricId", String.valueOf(item.id)).
                            withString("name", "查看车板").
                            navigation(getActivity());
                }
            });

            builder.addItem("撤销车板完成", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showRevokeDialog(item);
                }
            });

            // The final entry has no listener.
            builder.addItem("取消", null).build();
            final BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(ColorRes.black);
            dialog.show(getParentFragmentManager());
        }
    }

    /**
     * Inflated with a null parent, so the root element's layout_* attributes are not applied from
     * a container.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_pattern_done, null);
    }

    /**
     * The order matters: the adapter must be created before setupListLoader, and setupListLoader
     * must run before refreshList starts the first load.
     */
    @Override
    public void bindData(View rootView) {
        adapter = new PlateCarManageAdapter(null);

        ((PlateCarManageAdapter) adapter).setDefaultIndex(defaultIndex);

        // The start picker begins at the current time and the end picker at the start of
        // tomorrow's hour. The last argument, ONE_DAY_MILLIS × 365L, gives one year in
        // milliseconds, computed as a long.
        long beginTime = DateUtils2.now();
        long endTime = DateUtils2.getTomorrowHourStart();

        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);
        this.startPicker = DateUtils2.showPicker(beginTime, startDateText
                , PlateCarDoneFagment.this.getParentFragmentManager(), "start", Type.YEAR_MONTH_DAY);
        this.endPicker = DateUtils2.bindPickerToView(endTime, endDateText,
                PlateCarDoneFagment.this.getParentFragmentManager(), "end",
                Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        setupListLoader();

        setClickListeners(rootView, new int[]{R.id.tvFactory,
                R.id.tvClient, R.id.tvStyle,
                R.id.btn_query});

        // The factory field is shown only in multi-factory setups. When exactly one factory is
        // returned, it is preselected and its click listener is removed so it cannot be changed.
        // The list is cleared before refilling, so repeated callbacks do not add duplicates.
        ConfigCache.getInstance().whenConfigReady(new Runnable() {
            @Override
            public void run() {
                boolean multiFactory = ConfigCache.getInstance().isMultiFactory();
                factoryText.setVisibility(multiFactory ? View.VISIBLE : View.GONE);

                if (multiFactory) {
                    ConfigCache cache = ConfigCache.getInstance();
                    cache.fetchFactoryList(new Runnable() {
                        @Override
                        public void run() {
                            factories.clear();
                            ArrayList<StringIdTag> sItems = ConfigCache.getInstance().getFactoryList();
                            if (sItems.size() == 1) {
                                factoryText.setText(sItems.get(0).name);
                                factoryName = sItems.get(0).name;
                                factoryIds = sItems.get(0).idString;
                                // Removes the listener that setClickListeners installed, which
                                // disables the picker for a single factory.
                                factoryText.setOnClickListener(null);
                            }
                            factories.addAll(sItems);
                        }
                    });
                }
            }
        });


        // Starts the first load with the default dates and no other filters.
        refreshList();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Each picker's request code must match a branch in onActivityResult: 6 for client, 7 for big
     * class and 20 for factory. The client picker takes its title from the field's hint. The class
     * picker allows choosing a big class here, unlike the follow-up code 8 picker. The factory
     * picker is single-choice, four columns wide, and is fed the cached factories list.
     */
    @Override
    public void onViewClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.btn_query:
                refreshList();
                break;
            case R.id.tvClient:
                ARouter.getInstance().build("/picker/client")
                        .withBoolean("showSearchBar", true)
                        .withString("clientGuid", selectedClientId == null ? "" : selectedClientId)
                        .withString("title", clientText.getHint().toString().trim())
                        .withString("hintSearchBar", "搜索客户")
                        .withBoolean("autoLoadCache", true).
                        navigation(getActivity(), 6);
                break;
            case R.id.tvStyle:
                ARouter.getInstance().build("/picker/class")
                        .withString("title", "选择大类").withString("hint", "请选择需要的大类")
                        .withString("sIds", selectedBigClassId)
                        .withBoolean("showManageBtn", false).withBoolean("showChooseBigClass", true).navigation(getActivity(), 7);
                break;

            case R.id.tvFactory:
                ARouter.getInstance().build("/picker/stringidtag")
                        .withString("title", "工厂选择")
                        .withString("hint", " 点击选择需要的工厂")
                        .withString("sIds", factoryIds)
                        .withBoolean("multiChoose", false)
                        .withObject("sizes", factories)
                        .withInt("gridCol", 4).navigation(getActivity(), 20);
                break;
        }
    }
}
