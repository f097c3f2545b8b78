/*
 * Shows a paged list of excipient flow records from the "searchFlowExcipientList" service,
 * filtered by a date range, free-text style number, factory, supplier and excipient class. Filter
 * values live in fields: picker screens fill them through onActivityResult, and the query button
 * reloads the list through refreshList and the PagedListController built in initLoader. A scan
 * result goes through loadTab, which sets the search text and a pending flag before triggering a
 * query. onPageLoaded then checks that flag after the page arrives, and falls back to
 * loadScanResult when nothing matched. Tapping a row opens a bottom menu that routes to the order
 * detail screen.
 */
package com.weltalia.cloth.ui.home.flow.excipientsmanage.fragment;

import app.common.ColorRes;
import app.common.ConfigCache;
import app.common.DateUtils2;
import app.common.TextSpanUtils;

import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
import app.callback.Callback2;
import app.list.PagedListController;

import com.jzxiang.pickerview.data.Type;
import app.loader.PageLoadListener;
import util.ParamBuilder;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import com.alibaba.android.arouter.launcher.ARouter;
import app.fragment.ResultCallback;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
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
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.ExciListItem;
import com.weltalia.cloth.ui.home.flow.excipientsmanage.adapter.ExciListManageAdapter;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registered under this ARouter path; the UIRefresh and ResultCallback interfaces let outside
 * screens ask this list to reload.
 */
@Route(path = "/home/sub/excipientsmanage/list/")
public class ExciListFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, ResultCallback {
    public TextView factoryView, supplierView;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter exciAdapter;
    public TimePickerDialog startPicker, endPicker;
    public EditText searchInput;
    public TextView startDateView, endDateView;
    public TextView excipientClassView;
    public LinearLayout fullLayout, queryLayout, dateLayout, searchLayout;
    /**
     * Filled from the fragment arguments by the ARouter injector and handed to the adapter in
     * bindData.
     */
    @Autowired
    public int defaultIndex;
    /**
     * Factory tags from ConfigCache, passed to the factory picker as its "sizes" extra; cleared
     * and refilled each time the list is fetched.
     */
    public ArrayList<StringIdTag> stringIdTags = new ArrayList<>();
    /**
     * Current filter values, read into the request params on every page load; each starts empty
     * and stays empty until a picker returns a value.
     */
    public String factoryName = "", factoryIds = "", supplierName = "";
    public String supplierId = "";
    public String excipientClassName = "", excipientClassId = "";
    /**
     * Stays null until bindData calls initLoader, which is why postResult checks it before use.
     */
    public PagedListController pageLoader;

    private void selectSingle(Object selected) {
    }

    /**
     * Runs after every successful response and does nothing unless a scan query is pending.
     * Exactly one row goes to selectSingle. Zero rows means the scanned number matched no style,
     * so it is looked up as a task number with status "5" and tab "3". With two or more rows the
     * list is left as shown. In every case the pending flag is cleared, so later paging or
     * refreshes do not repeat this check.
     */
    public void onPageLoaded(PagedListController controller) {
        if (isSwitchPending()) {
            int size = controller.getItems().size();
            if (size == 1) {
                selectSingle(controller.getItems().get(0));
            } else if (size == 0) {
                String no = searchInput.getText().toString().trim();
                loadScanResult(ParamBuilder.create().put("taskNo", no).put("currFlowStatus", "5").put("tabType", "3").build());
            }
            setPendingFlag(false);
        }
    }

    public void initLoader() {
        pageLoader = new PagedListController<ExciListItem>(headerLayout, new PageLoadListener() {
            @Override
            public void loadData(boolean isRefresh, final PagedListController controller) {
                // Filter values are read from the views and fields at load time, so a changed
                // filter only takes effect on the next page load or refresh; status "3" and the
                // blank client and class params are always sent.
                RequestInfo.instance().method("searchFlowExcipientList")
                        .param("startDate", startDateView.getText().toString())
                        .param("endDate", endDateView.getText().toString())
                        .param("status", "3")
                        .param("clientName", "")
                        .param("bigClassName", "")
                        .param("subClassName", "")
                        .param("styleNo", searchInput.getText().toString().trim())
                        .param("factoryIds", factoryIds)
                        .param("supplierName", supplierName)
                        .param("excipientClass", excipientClassName)
                        .param("size", ServiceConfig.pageSize)
                        .param("page", controller.getPageNumber())
                        .context(getContext())
                        .type(new com.google.gson.reflect.TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<ExciListItem>>>() {
                        }.getType())
                        .callback(new Callback2<BsResult<PageLizeDataWithFinishedProductTotal<ExciListItem>>>() {
                    @Override
                    public void onSuccess(BsResult<PageLizeDataWithFinishedProductTotal<ExciListItem>> result) {
                        // A response that is not a success adds no rows, but the code below still
                        // clears the loading flag and runs onPageLoaded.
                        if (result.success()) {
                            ArrayList<ExciListItem> dt = result.val.dt;
                            // An empty controller means this is the first page after a refresh.
                            // Only then are the header text built as "t/q" from the page info, the
                            // header row set, and the total quantity recorded. For example, t=3
                            // and q=120 show "3/120".
                            if (controller.getItemCount() == 0) {
                                ((ExciListManageAdapter) exciAdapter).setHeaderText(result.val.page.t + "/" + result.val.page.q);
                                controller.updateHeader(new RowEntity() {
                                    @Override
                                    public String getColumn1() {
                                        return ExciListItem.headerLeftText();
                                    }

                                    @Override
                                    public String getColumn2() {
                                        return ExciListItem.headerRightText();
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
                            // A non-empty page is added row by row, appended to the raw list, and
                            // the page number is advanced. isAllLoaded then decides whether the
                            // adapter stops load-more or re-enables it for the next page.
                            if (!TextSpanUtils.isListEmpty(dt)) {
                                for (int i = 0; i < dt.size(); i++) {
                                    ExciListItem t = dt.get(i);
                                    controller.addItem(t);
                                }
                                controller.addToRawList(dt);
                                controller.nextPage();
                                if (controller.isAllLoaded()) {
                                    exciAdapter.loadMoreEnd();
                                    exciAdapter.notifyDataSetChanged();
                                } else {
                                    exciAdapter.loadMoreComplete();
                                    exciAdapter.setEnableLoadMore(!controller.isAllLoaded());
                                    exciAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page ends load-more, so the adapter stops requesting
                                // further pages.
                                exciAdapter.loadMoreEnd();
                            }
                        }
                        // Loading is cleared before onPageLoaded, so the scan check sees a
                        // finished load with the final item count.
                        controller.setLoading(false);
                        onPageLoaded(controller);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e.getMessage());
                        controller.setLoading(false);
                        ExciListFagment.this.setPendingFlag(false);
                    }
                }).execRawResult(true);
            }

            @Override
            public void resetData(PagedListController controller) {

            }
        }, exciAdapter, recyclerView);
        // The first setup passes false; refreshList repeats the setup with true before each
        // reload.
        pageLoader.initRecyclerWithHeader(getContext(), false);
        exciAdapter.setOnItemClickListener(this);
    }

    /**
     * Does nothing until bindData has created the adapter. It resets the recycler and reloads from
     * the first page, and the runnable blanks the "t/q" header text so the first-page branch can
     * fill it again.
     */
    public void refreshList() {
        if (exciAdapter == null) {
            return;
        }
        pageLoader.initRecyclerWithHeader(getContext(), true);
        pageLoader.refreshWith(new Runnable() {
            @Override
            public void run() {
                ((ExciListManageAdapter) exciAdapter).setHeaderText("");
            }
        });
    }

    @Override
    public void loadTab(String no) {
        // The pending flag must be set before the click: the click reaches onViewClick's query
        // case, which calls refreshList, and the resulting onPageLoaded only checks the scan
        // result when the flag is true.
        searchInput.setText(no);
        setPendingFlag(true);
        queryButton.performClick();
    }

    @Override
    public void onRefresh(HashMap<String, String> results) {
        refreshList();
    }

    @Override
    public void postResult(Map map, boolean addOrDeleteSubItem, Handler rootHandler) {
        if (pageLoader == null) return;
        pageLoader.refresh();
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
    public void initViews(View root) {
        fullLayout = root.findViewById(R.id.layout_full);
        queryLayout = root.findViewById(R.id.llQuery);
        dateLayout = root.findViewById(R.id.llDate);
        startDateView = root.findViewById(R.id.tvDateStart);
        endDateView = root.findViewById(R.id.tvDateEnd);
        searchLayout = root.findViewById(R.id.llSearch);
        excipientClassView = root.findViewById(R.id.tvExciClass);
        searchInput = root.findViewById(R.id.et);
        queryButton = root.findViewById(R.id.btn_query);
        headerLayout = root.findViewById(R.id.llHeader);
        contentLayout = root.findViewById(R.id.content_main);
        recyclerView = root.findViewById(R.id.rcv);
        factoryView = root.findViewById(R.id.tvFactory);
        supplierView = root.findViewById(R.id.tvSuppier);
        DraggableButtonConfig.create(contentLayout);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7) {
                String selectedName = data.getStringExtra("selectedName");
                supplierId = data.getStringExtra("selectedId");
                supplierName = selectedName;
                supplierView.setText(selectedName);
            } else if (requestCode == 6) {
                String selectedName = data.getStringExtra("selectedName");
                String selectedId = data.getStringExtra("selectedId");
                // An empty selection clears the class text and resets the id to "0", while the
                // name takes the empty value that came back.
                if (!TextUtils.isEmpty(selectedName)) {
                    excipientClassView.setText(selectedName);
                    excipientClassId = selectedId;
                    excipientClassName = selectedName;
                } else {
                    excipientClassView.setText("");
                    excipientClassId = "0";
                    excipientClassName = selectedName;
                }
            } else if (requestCode == 20) {
                String selectedName = data.getStringExtra("selectedName");
                factoryIds = data.getStringExtra("selectedId");
                factoryName = selectedName;
                factoryView.setText(selectedName);
            } else if (requestCode == 11) {
                if (data != null) {
                    String str = data.getStringExtra("result");
                    // An empty scan shows a message and stops, so no query runs for a blank
                    // number.
                    if (TextUtils.isEmpty(str)) {
                        showMessage("单号不能为空");
                        return;
                    }
                    loadTab(str);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ClickPositionHolder) {
            ((ClickPositionHolder) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        final Object data = adapter.getData().get(position);
        if (data instanceof ExciListItem) {
            final ExciListItem listItem = (ExciListItem) data;
            builder.addItem("查看订单", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/home/sub/createfloworder/detail")
                            .withString("name", "查看订单").withString("idString", "" + listItem.id)
                            .navigation(getActivity());
                }
            });
            // The cancel entry has no listener, so it only closes the menu.
            builder.addItem("取消", null).build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(ColorRes.black);
            dialog.show(getParentFragmentManager());
        }
    }


    @Override
    public View createContentView(final LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_exci_report, null);
    }

    @Override
    public void bindData(View rootView) {
        // The adapter must exist before initLoader, which hands it to the PagedListController, and
        // before refreshList, which returns early while it is null.
        exciAdapter = new ExciListManageAdapter(null);
        ((ExciListManageAdapter) exciAdapter).setDefaultIndex(defaultIndex);
        long now = DateUtils2.now();
        long before = DateUtils2.getTomorrowHourStart();
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        startPicker = DateUtils2.showPicker(now, startDateView, getParentFragmentManager(), "start", Type.YEAR_MONTH_DAY);
        // The end picker gets a window of 365 days, computed as ONE_DAY_MILLIS * 365L in long
        // arithmetic.
        endPicker = DateUtils2.bindPickerToView(before, endDateView, getParentFragmentManager(), "end", Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        initLoader();
        // This finds the same view id that initViews already assigned.
        factoryView = rootView.findViewById(R.id.tvFactory);
        // These ids are dispatched to onViewClick; tvStyle has no case there, so it falls to
        // default and does nothing.
        setClickListeners(rootView, new int[]{R.id.tvFactory, R.id.tvSuppier, R.id.tvExciClass, R.id.tvStyle, R.id.btn_query});
        // Runs once the config is ready. The factory selector is shown only for multi-factory
        // setups, and the factory list is then fetched. If the list holds exactly one factory, its
        // name and idString become the fixed filter and the view's click listener is removed, so
        // the selection cannot be changed. The list is always copied into stringIdTags for the
        // picker.
        ConfigCache.getInstance().whenConfigReady(new Runnable() {
            @Override
            public void run() {
                boolean isMulti = ConfigCache.getInstance().isMultiFactory();
                factoryView.setVisibility(isMulti ? View.VISIBLE : View.GONE);
                if (isMulti) {
                    ConfigCache.getInstance().fetchFactoryList(new Runnable() {
                        @Override
                        public void run() {
                            stringIdTags.clear();
                            ArrayList<StringIdTag> list = ConfigCache.getInstance().getFactoryList();
                            if (list.size() == 1) {//只有一个设置整个不能动
                                factoryView.setText(list.get(0).name);
                                factoryName = list.get(0).name;
                                factoryIds = list.get(0).idString;
                                factoryView.setOnClickListener(null);
                            }
                            stringIdTags.addAll(list);
                        }
                    });
                }
            }
        });
        // The first load runs here, with the default dates and whatever filters are already set.
        refreshList();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                refreshList();
                break;
            case R.id.tvExciClass:
                // Opens the tag picker for excipient classes with add, update and delete enabled
                // through the named service methods, preselecting the current class id; the choice
                // returns under request code 6.
                ARouter.getInstance().build("/picker/stringidtag").withString("sIds", excipientClassId)
                        .withString("title", excipientClassView.getHint().toString().trim())
                        .withString("hint", "长按可以编辑或删除项目").withString("cacheRequestUrl", "searchExcipientClassList")
                        .withString("addMethod", "saveExcipientClass").withString("updateMethod", "updateExcipientClass")
                        .withString("deleteMethod", "deleteExcipientClass").withString("paramNameForId", "excipientClassId").withString("paramNameForName", "excipientClass")
                        .withBoolean("enableCRUD", true).withBoolean("autoLoadCache", true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvFactory:
                // Single-choice factory picker fed from stringIdTags in a four-column grid; the
                // choice returns under request code 20.
                ARouter.getInstance().build("/picker/stringidtag").withString("title", "工厂选择")
                        .withString("hint", " 点击选择需要的工厂")
                        .withString("sIds", factoryIds)
                        .withBoolean("multiChoose", false)
                        .withObject("sizes", stringIdTags)
                        .withInt("gridCol", 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.tvSuppier:
                // Supplier picker with CRUD methods and queryWithParamName set, preselecting the
                // current supplier id; the choice returns under request code 7.
                ARouter.getInstance().build("/picker/stringidtag").withString("sIds", supplierId)
                        .withString("title", "选择供应商").withString("hint", "长按可以编辑或删除供应商")
                        .withString("cacheRequestUrl", "searchFlowOrderSupplierList")
                        .withString("addMethod", "saveFlowOrderSupplier")
                        .withString("updateMethod", "updateFlowOrderSupplier")
                        .withString("deleteMethod", "deleteFlowOrderSupplier")
                        .withString("paramNameForId", "supplierId")
                        .withString("paramNameForName", "supplierName")
                        .withBoolean("autoLoadCache", true)
                        .withBoolean("queryWithParamName", true)
                        .withBoolean("enableCRUD", true)
                        .navigation(getActivity(), 7);
                break;
            default:
                break;
        }
    }
}
