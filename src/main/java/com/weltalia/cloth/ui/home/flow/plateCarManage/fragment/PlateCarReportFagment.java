/*
 * Shows a paged, filterable list of plate-car batches, each page fetched by the
 * "searchFlowPlateCarBatchList" request and fed through a PagedListController. bindData creates
 * the adapter, the date pickers and the page loader, then starts the first load with refreshList.
 * onViewClick opens the client, factory and plate-car-type pickers under request codes 6, 20 and
 * 7. onActivityResult writes each choice back into the filter fields that the next page request
 * reads. A number scanned or typed in goes through loadTab, which sets a pending flag so that
 * onPageLoaded can act on a single or empty match.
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

import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
import app.callback.Callback2;
import app.common.ColorRes;
import app.common.ConfigCache;
import app.common.DateUtils2;
import app.common.TextSpanUtils;
import app.fragment.ResultCallback;
import app.list.PagedListController;

import com.jzxiang.pickerview.data.Type;
import app.loader.PageLoadListener;
import util.ParamBuilder;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import webservice.ServiceConfig;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.PlateCarDetailItem;
import com.weltalia.cloth.ui.home.flow.plateCarManage.adapter.PlateCarReportManageAdapter;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/home/sub/platecarmanage/report/")
public class PlateCarReportFagment extends BaseScanFragment
        implements BaseQuickAdapter.OnItemClickListener, UIRefresh, ResultCallback {

    /**
     * Created in bindData; refreshList returns early while it is still null, and initPageLoader
     * needs it already set.
     */
    public BaseQuickAdapter adapter;

    /**
     * Holds paging state (page number, loaded items, total, loading flag) and drives adapter
     * updates.
     */
    public PagedListController pageLoader;


    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;


    public LinearLayout layoutFull;
    public LinearLayout layoutQuery;
    public LinearLayout layoutDate;
    public TextView startDateText;
    public TextView endDateText;
    public TextView clientText;

    public LinearLayout layoutSearch;
    public TextView styleText;
    public EditText styleNoInput;
    public Button queryButton;


    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;

    /**
     * Set from the "defaultIndex" argument by the injector and passed to the adapter in bindData.
     */
    @Autowired
    public int defaultIndex;

    public RecyclerView recyclerView;
    public TextView factoryText;
    public String factoryName = "";
    /**
     * Sent as the factoryIds request parameter; set automatically when exactly one factory exists,
     * otherwise from the factory picker result.
     */
    public String factoryIds = "";
    /**
     * Choices handed to the factory picker; cleared and refilled each time the factory list is
     * fetched.
     */
    public ArrayList<StringIdTag> factoryItems = new ArrayList<>();


    //车板类型
    public String plateCarTypes;
    /**
     * Comma-joined names shown in styleText, while plateCarTypes holds the matching comma-joined
     * ids sent as "types".
     */
    public String plateCarTypeNames;
    //客户
    public String clientId;
    /**
     * Sent as the clientName parameter; clientId is only passed back to the client picker to
     * preselect the current client.
     */
    public String clientName;
    //大类名称
    public String bigClassName;
    //小类名称
    public String subClassName;


    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public void initViews(View view) {
        layoutFull = view.findViewById(R.id.layout_full);
        layoutQuery = view.findViewById(R.id.llQuery);
        layoutDate = view.findViewById(R.id.llDate);
        startDateText = view.findViewById(R.id.tvDateStart);
        endDateText = view.findViewById(R.id.tvDateEnd);
        clientText = view.findViewById(R.id.tvClient);

        layoutSearch = view.findViewById(R.id.llSearch);
        styleText = view.findViewById(R.id.tvStyle);
        // Besides style numbers typed in, this field receives numbers set by loadTab, and its
        // trimmed text is sent as styleNo.
        styleNoInput = view.findViewById(R.id.et);
        queryButton = view.findViewById(R.id.btn_query);


        headerLayout = view.findViewById(R.id.llHeader);
        contentLayout = view.findViewById(R.id.content_main);

        recyclerView = view.findViewById(R.id.rcv);
        factoryText = view.findViewById(R.id.tvFactory);
        styleNoInput.setHint("款号");
        DraggableButtonConfig.create(contentLayout);
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root view's layout parameters from the XML are not
        // applied here.
        final View contentView = inflater.inflate(R.layout.frg_pattern_done, null);
        return contentView;
    }

    @Override
    public void bindData(View view) {
        // Starts with no data; rows arrive page by page through pageLoader.
        adapter = new PlateCarReportManageAdapter(null);
        ((PlateCarReportManageAdapter)adapter).setDefaultIndex(defaultIndex);

        long now = DateUtils2.now();
        long tomorrowEnd = DateUtils2.getTomorrowHourStart();

        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);
        // The start date picker opens on the current time and writes the chosen day into
        // startDateText.
        startDatePicker = DateUtils2.showPicker(now, startDateText, getParentFragmentManager(), "start", Type.YEAR_MONTH_DAY);
        // The 365L literal keeps the multiplication in long arithmetic: with a day of 86,400,000
        // ms the product is 31,536,000,000, which would overflow an int.
        endDatePicker = DateUtils2.bindPickerToView(tomorrowEnd, endDateText, getParentFragmentManager(),
                "end", Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null,
                DateUtils2.ONE_DAY_MILLIS * 365L);


        styleText.setHint("车板类型");

        // Must follow the adapter creation above, because initPageLoader hands the adapter to the
        // controller and sets its click listener.
        initPageLoader();
        // Clicks on these four ids are dispatched by id in onViewClick.
        setClickListeners(view, new int[]{R.id.tvFactory,
                R.id.tvClient,
                R.id.tvStyle, R.id.btn_query});
        // Factory setup waits until config is ready; the factory selector is hidden unless
        // multiple factories are configured.
        ConfigCache.getInstance().whenConfigReady(new Runnable() {
            @Override
            public void run() {
                boolean multiFactory = ConfigCache.getInstance().isMultiFactory();
                factoryText.setVisibility(multiFactory ? View.VISIBLE : View.GONE);
                if (multiFactory) ConfigCache.getInstance().fetchFactoryList(new Runnable() {
                    @Override
                    public void run() {
                        factoryItems.clear();
                        ArrayList<StringIdTag> list = ConfigCache.getInstance().getFactoryList();
                        // With exactly one factory it is preselected and its click listener
                        // removed, so the picker cannot open; the list is still stored below.
                        if (list.size() == 1) {

                            factoryText.setText(list.get(0).name);
                            factoryName = list.get(0).name;
                            factoryIds = list.get(0).idString;
                            factoryText.setOnClickListener(null);
                        }

                        factoryItems.addAll(list);
                    }
                });
            }
        });
        // Does not wait for the factory callbacks, so the first query can go out with factoryIds
        // still empty.
        refreshList();
    }


    public void initPageLoader() {
        pageLoader = new PagedListController<>(headerLayout, new PageLoadListener() {
            @Override
            public void loadData(boolean shouldShowProgress, PagedListController pageLoader) {
                // Every page request reads the filter widgets and fields at call time, so edits
                // made after a refresh also change the pages loaded later by scrolling.
                RequestInfo.instance()
                        .method("searchFlowPlateCarBatchList")
                        .param("startDate", startDateText.getText().toString())
                        .param("endDate", endDateText.getText().toString())
                        .param("clientName", clientName)
                        .param("bigClassName", bigClassName)
                        .param("subClassName", subClassName)
                        .param("types", plateCarTypes)
                        .param("styleNo", styleNoInput.getText().toString().trim())
                        .param("factoryIds", factoryIds)
                        .param("size", ServiceConfig.pageSize)
                        .param("page", pageLoader.getPageNumber())
                        .context(getContext())
                        .type(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<PlateCarDetailItem>>>() {
                        }.getType())
                        .callback(new Callback2<BsResult<PageLizeDataWithFinishedProductTotal<PlateCarDetailItem>>>() {
                            @Override
                            public void onSuccess(BsResult<PageLizeDataWithFinishedProductTotal<PlateCarDetailItem>> result) {
                                if (result.success()) {
                                    ArrayList<PlateCarDetailItem> dt = result.val.dt;
                                    // An empty controller means this is the first page of a
                                    // refresh, so header and total are set only once per refresh.
                                    boolean initOK = pageLoader.getItemCount() == 0;
                                    if (initOK) {
                                        ((PlateCarReportManageAdapter)adapter).setHeaderText(result.val.page.t+"/"+TextSpanUtils.roundToThreeDecimals(result.val.sumPlateCarNum));
                                        // Header row uses only the first two columns; columns 3
                                        // and 4 return null.
                                        pageLoader.updateHeader(new RowEntity() {
                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

                                            @Override
                                            public String getColumn1() {
                                                return PlateCarDetailItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return PlateCarDetailItem.headerRightText();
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
                                        pageLoader.setTotalQuantity(result.val.page.total());
                                    }
                                    // An empty page marks the end of loading more without adding
                                    // items.
                                    if (TextSpanUtils.isListEmpty(dt)) {
                                        adapter.loadMoreEnd();
                                    } else {
                                        int len = dt.size();
                                        for (int i = 0; i < len; i++) {
                                            PlateCarDetailItem item = dt.get(i);

                                            // Items go in one at a time, the raw list is kept
                                            // alongside, then the page number advances for the
                                            // next request.
                                            pageLoader.addItem(item);
                                        }
                                        pageLoader.addToRawList(dt);
                                        pageLoader.nextPage();

                                        // Once every item up to the total is loaded, load-more is
                                        // ended; otherwise the load-more footer is reset for the
                                        // next page.
                                        if (pageLoader.isAllLoaded()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pageLoader.isAllLoaded());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // Runs whether or not result.success() is true, so a pending
                                // lookup is still handled after an unsuccessful response.
                                onPageLoaded(pageLoader);
                                pageLoader.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e.getMessage());
                                pageLoader.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).execRawResult(true);
            }

            @Override
            public void resetData(PagedListController pageLoader) {
            }
        }, adapter, recyclerView);
        // Called with false here and with true on each refreshList.
        pageLoader.initRecyclerWithHeader(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Acts only while the pending flag from loadTab is set, and clears it after any item count.
     */
    public void onPageLoaded(PagedListController pageLoader) {
        if (isSwitchPending()) {
            int itemCount = pageLoader.getItems().size();
            // One match goes to handleSingleItem, zero matches trigger the scan-task lookup below,
            // and two or more matches are just left in the list.
            if (itemCount == 1) {
                handleSingleItem(pageLoader.getItems().get(0));
            } else if (itemCount == 0) {

                // No match in the list: look the entered number up as a scan task
                String sNumber = styleNoInput.getText().toString().trim();

                // Looks the number up with currFlowStatus "13" and tabType "3", e.g. number "A100"
                // is sent as taskNo "A100".
                loadScanResult(ParamBuilder.create()
                        .put("taskNo", sNumber)
                        .put("currFlowStatus", "13")
                        .put("tabType", "3").build());
            }
            setPendingFlag(false);
        }
    }

    // A single match needs no further action here
    private void handleSingleItem(Object item) {
    }

    /**
     * Before bindData the adapter is null and nothing happens; otherwise the list restarts from
     * the first page and the header text is cleared.
     */
    public void refreshList() {
        if (adapter == null) return;
        pageLoader.initRecyclerWithHeader(getContext(), true);
        pageLoader.refreshWith(new Runnable() {
            @Override
            public void run() {
                ((PlateCarReportManageAdapter)adapter).setHeaderText("");
            }
        });
    }

    /**
     * Puts the number in the style-number field, marks a lookup as pending, then clicks the query
     * button, which reaches refreshList through onViewClick.
     */
    @Override
    public void loadTab(String sNumber) {
        styleNoInput.setText(sNumber);
        setPendingFlag(true);
        queryButton.performClick();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * The passed parameters are ignored; the query always uses the fragment's own filter fields.
     */
    @Override
    public void onRefresh(HashMap<String, String> params) {
        refreshList();
    }

    /**
     * Only RESULT_OK results are handled; each request code matches one started in onViewClick,
     * plus 11 for a scanned number.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
            if (requestCode == 7) {
                String names = data.getStringExtra("selectedItems");
                List<StringIdTag> items = null;
                // An empty or missing selection string leaves items null, which becomes an empty
                // list below, so both joined strings come from no items; e.g. tags with ids "3"
                // and "5" give plateCarTypes "3,5".
                if (!TextUtils.isEmpty(names))
                    items = serializationService.parseObject(names,
                            new TypeWrapper<ArrayList<StringIdTag>>() {
                            }.getType());
                if (items == null) items = new ArrayList<>();

                plateCarTypes = TextSpanUtils.joinIdStrings(items, ",");
                plateCarTypeNames = TextSpanUtils.joinNames(items, ",");
                styleText.setText(plateCarTypeNames);
            } else if (requestCode == 6) {
                String name = data.getStringExtra("selectedName");
                String idString = data.getStringExtra("selectedId");

                // An empty name clears the client filter, so clientName is then sent as null.
                if (!TextUtils.isEmpty(name)) {
                    clientText.setText(name);
                    clientId = idString;
                    clientName = name;
                } else {
                    clientText.setText("");
                    clientId = null;
                    clientName = null;
                }

            } else if (requestCode == 20) {
                String selectedName = data.getStringExtra("selectedName");
                // The factory picker allows a single choice, so this holds one id as returned by
                // the picker.
                factoryIds = data.getStringExtra("selectedId");
                factoryName = selectedName;

                factoryText.setText(factoryName);
            } else if (requestCode == 11 && data != null) {
                String sNumber = data.getStringExtra("result");
                if (TextUtils.isEmpty(sNumber)) showMessage("单号不能为空");
                else loadTab(sNumber);

            }
        }
    }

    /**
     * Refreshes the list after an external result; does nothing before initPageLoader has created
     * pageLoader.
     */
    @Override
    public void postResult(Map map, boolean b, Handler handler) {
        if (pageLoader == null) return;
        pageLoader.refresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapters that track a clicked position are told the position and redrawn so the row can
        // be marked.
        if (adapter instanceof ClickPositionHolder) {
            ((ClickPositionHolder) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder b = new BottomMenuDialog.BottomMenuBuilder();
        Object object = adapter.getData().get(position);

        // Only plate-car rows get the menu; any other row type shows nothing.
        if (object instanceof PlateCarDetailItem) {
            final PlateCarDetailItem item = ((PlateCarDetailItem) object);
            b.addItem("查看订单", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the order detail, passing the row's id as a string.
                    ARouter.getInstance().build("/home/sub/createfloworder/detail")
                            .withString("name", "查看订单")
                            .withString("idString", item.id + "")
                            .navigation(getActivity());
                }
            });

            // The cancel entry has no listener.
            b.addItem("取消", null).build();
            BottomMenuDialog d = b.build();
            d.setTextColor(ColorRes.black);
            d.show(getParentFragmentManager());
        }

    }


    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        switch (id) {
            // Starts a new query from page one with the current filters.
            case R.id.btn_query:
                refreshList();
                break;
            case R.id.tvClient:
                // Result returns under request code 6; the current client id, or an empty string,
                // preselects the entry, and the title comes from the client view's hint.
                ARouter.getInstance().build("/picker/client")
                        .withBoolean("showSearchBar", true)
                        .withString("clientGuid", clientId == null ? "" : clientId)
                        .withString("title", clientText.getHint().toString().trim())
                        .withString("hintSearchBar", "搜索客户")
                        .withBoolean("autoLoadCache", true)
                        .navigation(getActivity(),
                                6);
                break;
            case R.id.tvFactory:
                // Single-choice picker over factoryItems with the current factoryIds preselected;
                // the result returns under request code 20.
                ARouter.getInstance().build("/picker/stringidtag")
                        .withString("title", "工厂选择")
                        .withString("hint", " 点击选择需要的工厂")
                        .withString("sIds", factoryIds)
                        .withBoolean("multiChoose", false)
                        .withObject("sizes", factoryItems)
                        .withInt("gridCol", 4)
                        .navigation(getActivity(),
                                20);
                break;
            case R.id.tvStyle:
                // Multi-choice picker loading its options from "getFlowFlateCarTypeList", with the
                // current type ids preselected; the result returns under request code 7.
                ARouter.getInstance().build("/picker/stringidtag")
                        .withString("sIds", plateCarTypes)
                        .withString("title", "选择车板类型")
                        .withString("cacheRequestUrl", "getFlowFlateCarTypeList")
                        .withString("paramNameForId", "id")
                        .withBoolean("queryWithParamId", false)
                        .withBoolean("notUseCacheRequest", true)
                        .withBoolean("multiChoose", true)
                        .withBoolean("enableCRUD", false)
                        .navigation(getActivity(),
                                7);
                break;


        }
    }
}
