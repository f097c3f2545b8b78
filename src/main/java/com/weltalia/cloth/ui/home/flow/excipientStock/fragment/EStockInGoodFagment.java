/*
 * Shows a paged, filterable list of excipient stock records, fetching each page from the server
 * with the date range, flow type, class, specs, supplier, keyword and factory filters. bindData
 * creates the adapter, the date pickers and the PageLizeRequest in that order, then reloadData
 * starts the first load; each page callback sets the header on the first page, appends records and
 * switches load-more on or off. Tapping a filter view opens a picker screen through ARouter with a
 * request code, and onActivityResult writes the returned id and name back into the shared filter
 * fields, clearing filters that depend on the changed one. A pick does not reload the list by
 * itself; the query button, loadTab and onRefresh call reloadData, and result codes 9 and 10 call
 * refresh.
 */
package com.weltalia.cloth.ui.home.flow.excipientStock.fragment;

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
import com.weltalia.cloth.entity.estock.ExcipientRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.excipientStock.adapter.EStockListAdapter;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.PickerQueryMapper;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/sub/excipientstock/ingood/")
public class EStockInGoodFagment extends BaseScanFragment
        implements BaseQuickAdapter.OnItemClickListener
        , UIRefresh
        , SubpageInteractive {

    /**
     * Built in initPageRequest and null until bindData has run, which is why refreshWithNewRequest
     * checks it before use.
     */
    public PageLizeRequest pageRequest;

    /**
     * View references are assigned in initViews; the page loader reads the date texts and the
     * search text straight from them each time it builds a request.
     */
    public LinearLayout layoutFull;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView startDateView;
    public TextView endDateView;
    public TextView excipientClassView;
    public TextView supplierView;
    public TextView flowTypeView;
    public LinearLayout searchLayout;
    public TextView specsView;

    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public TextView factoryView;

    // prev value
    @Autowired
    public String specsName;
    @Autowired
    public String specsId;
    @Autowired
    public String classId;
    @Autowired
    public String className;
    @Autowired
    public String flowTypeId;
    @Autowired
    public String flowTypeName;
    @Autowired
    public String supplierId;
    @Autowired
    public String supplierName;
    /**
     * Passed to the adapter as its default index and to ExcipientRecord's header lookups, so it
     * decides the two column titles of the list.
     */
    @Autowired
    public int headerType;
    /**
     * Defaults to empty so the factory auto-fill in bindData can detect an unset factory with
     * TextUtils.isEmpty.
     */
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";

    /**
     * Filled from ConfigMaster's tag list once the config has loaded, and handed to the factory
     * picker as its options through withObject.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();


    /**
     * Created in bindData before initPageRequest, which passes it to PageLizeRequest; reloadData
     * returns early while it is still null.
     */
    public BaseQuickAdapter listAdapter;
    private void handleSelected(Object item) {

    }

    /**
     * Puts the tab's extra text into the search box, marks a switch as pending and clicks the
     * query button so reloadData runs; handlePageResult clears the flag once the page arrives.
     */
    @Override
    public void loadTab(String extra) {
        searchEdit.setText(extra);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Acts only while a switch is pending: if the result holds exactly one data entry, its first
     * item is passed to handleSelected, then the pending value and flag are reset so later pages
     * are not treated the same way.
     */
    public void handlePageResult(PageLizeRequest pageLizeRequest) {
        if (isSwitchPending()) {
            if (pageLizeRequest.getData().size() == 1) {
                handleSelected(pageLizeRequest.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Wires a PageLizeRequest to the header view, the adapter and the RecyclerView, with a loader
     * that sends one server request per page and feeds the response back into the same request
     * object.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest<>(headerLayout ,new PageLizable() {
            @Override
            public void onReset(PageLizeRequest pageLizeRequest) {

            }

            @Override
            public void loadPage(boolean beginAtZero, final PageLizeRequest pageLizeRequest) {
                // Every filter is read at call time, so changes to the views or fields apply to
                // the next page without rebuilding anything; the factory id is sent only when
                // ConfigMaster reports the switch off, and an empty string otherwise.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{})
                                , startDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{})
                                , endDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{})
                                , StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{})
                                , flowTypeId)
                        .putBody(StringFogRuntime.b(new byte[]{})
                                , specsId)
                        .putBody(StringFogRuntime.b(new byte[]{})
                                , classId)
                        .putBody(StringFogRuntime.b(new byte[]{})
                                , supplierId)
                        .putBody(StringFogRuntime.b(new byte[]{})
                                , searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{})
                                , Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{})
                                , ConfigMaster.getInstance().isSwitchOff() ? factoryId : "")
                        .putBody(StringFogRuntime.b(new byte[]{})
                                , pageLizeRequest.getPageIndex())
                        .setLifecycleOwner(EStockInGoodFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<ExcipientRecord>>>(){}.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<ExcipientRecord>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<ExcipientRecord>> result) {
                                // A failed result adds nothing to the list, but the loading flag
                                // is still cleared after this block.
                                if (result.success()) {
                                    ArrayList<ExcipientRecord> records = result.val.dt;
                                    // The header text, the column header and the total are set
                                    // only for the first page, while the request holds no items
                                    // yet.
                                    if (pageLizeRequest.getItemCount() == 0) {
                                        ((EStockListAdapter)listAdapter).setHeaderText(result.val.page.getFStockInGood());
                                        pageLizeRequest.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                // Column titles come from headerType, so the two
                                                // visible columns change with the argument; columns
                                                // 3 and 4 return null.
                                                return ExcipientRecord.getColumn1Header(headerType);
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return ExcipientRecord.getColumn2Header(headerType);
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
                                        // The server's total is stored through setPageSize, and
                                        // isPageFull below decides from it whether more pages
                                        // remain.
                                        pageLizeRequest.setPageSize(result.val.page.total());
                                    }
                                    if (!DataUtil.isListEmpty(records)) {
                                        // Each record is added as an item and the whole list is
                                        // also added as data, so both getItems and getData grow
                                        // with every page.
                                        for (int i = 0, size = records.size(); i < size; i++) {
                                            ExcipientRecord dailyNoData = records.get(i);
                                            pageLizeRequest.addItem(dailyNoData);
                                        }
                                        pageLizeRequest.addData(records);

                                        // The page index only advances when records arrived, so an
                                        // empty response does not skip a page number.
                                        pageLizeRequest.nextPage();
                                        // When the request reports itself full, load-more is
                                        // ended; otherwise the current load is completed and
                                        // load-more stays enabled for the next page.
                                        if (pageLizeRequest.isPageFull()) {
                                            listAdapter.loadMoreEnd();
                                            listAdapter.notifyDataSetChanged();
                                        } else {
                                            listAdapter.loadMoreComplete();
                                            listAdapter.setEnableLoadMore(!pageLizeRequest.isPageFull());
                                            listAdapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        // An empty record list, such as a last page with zero
                                        // rows, ends load-more without changing the page index.
                                        listAdapter.loadMoreEnd();
                                    }
                                }

                                // Runs after both successful and failed results, so the loading
                                // flag is cleared whenever a response arrives.
                                pageLizeRequest.setLoading(false);
                                handlePageResult(pageLizeRequest);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On a network error, shows the exception message or a fallback
                                // text, clears loading and drops the pending flag without calling
                                // handlePageResult.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                pageLizeRequest.setLoading(false);

                                setPendingFlag(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }
        }, listAdapter, recyclerView);
        // The initial setup passes false; reloadData later calls setup with true before each
        // refresh.
        pageRequest.setup(getContext(), false);
        listAdapter.setOnItemClickListener(this);
    }


    /**
     * Restarts paging with setup(true) and refreshThen, passing a runnable that blanks the total
     * header text until the first page sets it again; does nothing if bindData has not yet created
     * the adapter.
     */
    public void reloadData() {
        if (listAdapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((EStockListAdapter)listAdapter).setHeaderText("");
            }
        });
    }

    /**
     * Ignores the params and reloads with whatever filters are currently set.
     */
    @Override
    public void onRefresh(HashMap<String, String> params) {
        reloadData();
    }

    /**
     * No extra value is offered, which matches hasExtraValue returning false.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * Binds the views, then shows any names passed in as arguments so preset filters are visible
     * before the user picks anything.
     */
    @Override
    public void initViews(View view) {
        layoutFull = view.findViewById(R.id.layout_full);
        queryLayout = view.findViewById(R.id.llQuery);
        dateLayout = view.findViewById(R.id.llDate);
        startDateView = view.findViewById(R.id.tvDateStart);
        endDateView = view.findViewById(R.id.tvDateEnd);
        excipientClassView = view.findViewById(R.id.tvExcipientClass);
        supplierView = view.findViewById(R.id.tvSupplier);
        flowTypeView = view.findViewById(R.id.tvFlowType);
        searchLayout = view.findViewById(R.id.llSearch);
        specsView = view.findViewById(R.id.tvExcipientSpecs);
        searchEdit = view.findViewById(R.id.et);
        queryButton = view.findViewById(R.id.btn_query);
        headerLayout = view.findViewById(R.id.llHeader);
        contentLayout = view.findViewById(R.id.content_main);
        recyclerView = view.findViewById(R.id.rcv);
        factoryView = view.findViewById(R.id.tvFactory);

        if (!TextUtils.isEmpty(specsName)) {
            specsView.setText(specsName);
        }
        if (!TextUtils.isEmpty(className)){
            excipientClassView.setText(className);
        }
        if (!TextUtils.isEmpty(flowTypeName)){
            flowTypeView.setText(flowTypeName);
        }
        // The supplier name is shown when the supplier id is set, unlike the other filters, which
        // test the name itself; a null name with a set id shows empty text.
        if (!TextUtils.isEmpty(supplierId)) {
            supplierView.setText(supplierName);
        }
        if (!TextUtils.isEmpty(factoryName)) {
            factoryView.setText(factoryName);
        }
    }

    /**
     * The codes 7, 6, 21, 8 and 20 match those passed to navigation in onViewClick for specs,
     * class, flow type, supplier and factory; 9 and 10 only refresh the list. Results other than
     * RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7){
                String specsName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String specsId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String selectClassName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String classId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String flowTypeId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String flowTypeName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                // Class and flow type are replaced only when the result carries them, but specs
                // are always overwritten, even with null.
                if (!TextUtils.isEmpty(classId)) {
                    this.classId = classId;
                    className = selectClassName;
                    excipientClassView.setText(selectClassName);
                }

                if (!TextUtils.isEmpty(flowTypeId)) {
                    this.flowTypeId = flowTypeId;
                    this.flowTypeName = flowTypeName;
                    flowTypeView.setText(flowTypeName);
                }

                this.specsId = specsId;
                this.specsName = specsName;
                specsView.setText(specsName);
            } else if (requestCode == 6){
                // A new class selection sets or clears the class, may update the flow type, and
                // clears specs, so a spec chosen under the old class is not kept.
                String className = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String classTId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String flowTypeId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String flowTypeName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // 设置类别变化对应明细变化
                if (!TextUtils.isEmpty(className)) {
                    excipientClassView.setText(className);
                    this.classId = classTId;
                    this.className = className;
                } else {
                    excipientClassView.setText("");
                    this.classId = "";
                    this.className = "";
                }

                // Sets the text from the field after both branches, which gives the same text the
                // branch above just set.
                excipientClassView.setText(this.className);


                if (!TextUtils.isEmpty(flowTypeName)) {
                    this.flowTypeId = flowTypeId;
                    this.flowTypeName = flowTypeName;
                    flowTypeView.setText(flowTypeName);
                }

                specsId = "";
                specsName = "";
                specsView.setText("");
            } else if (requestCode == 9) {
                pageRequest.refresh();
            } else if (requestCode == 21) {
                // Choosing a flow type resets both class and specs; the specs picker in
                // onViewClick refuses to open while flowTypeId is empty.
                String flowTypeName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String flowTypeId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.flowTypeId = flowTypeId;
                this.flowTypeName = flowTypeName;

                flowTypeView.setText(flowTypeName);

                classId = "";
                className = "";
                excipientClassView.setText("");

                specsId = "";
                specsName = "";
                specsView.setText("");
            } else if (requestCode == 8) {
                // The supplier id and name are taken as returned, even if null, and only the
                // supplier view is updated.
                String supplierName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String supplierId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.supplierId = supplierId;
                this.supplierName = supplierName;

                supplierView.setText(supplierName);
            } else if (requestCode == 10) {
                pageRequest.refresh();
            } else if (requestCode == 20) {
                // The factory selection comes back as a serialized string and is parsed with
                // ARouter's SerializationService into StringIdTag entries.
                SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);

                String selectedStringList = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty or missing string keeps the previous factory selection; a null parse
                // result becomes an empty list, so the ids and names are then joined from zero
                // entries.
                if (!TextUtils.isEmpty(selectedStringList)) {
                    ArrayList<StringIdTag> selectList = serializationService.parseObject(selectedStringList, new TypeWrapper<ArrayList<StringIdTag>>(){}.getType());
                    if (selectList == null) {
                        selectList = new ArrayList<>();
                    }
                    // factoryId becomes all selected ids joined into one string, and that string
                    // is what loadPage sends when the switch is off.
                    factoryId = DataUtil.joinIdStrings(selectList, StringFogRuntime.b(new byte[]{}));
                    factoryName = DataUtil.joinNameFields(selectList, StringFogRuntime.b(new byte[]{}));
                    factoryView.setText(factoryName);
                }


            }
        }
    }

    /**
     * Highlights the tapped row when the adapter supports ItemClickBackgroundEffect, then redraws
     * the whole list.
     */
    @Override
    public void onItemClick(BaseQuickAdapter viewHolder, View view, int position) {
        if (viewHolder instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect)viewHolder).setClickPosition(position);
            viewHolder.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so layout params of the root view are not resolved against
        // a container.
        return inflater.inflate(R.layout.frg_estock_details, null);
    }

    /**
     * Stored as fields so the pickers stay referenced after bindData has bound them to the date
     * views.
     */
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;


    /**
     * Order matters here: the adapter must exist before initPageRequest hands it to
     * PageLizeRequest, and reloadData at the end needs both.
     */
    @Override
    public void bindData(View view) {
        listAdapter = new EStockListAdapter(null);
        ((EStockListAdapter)listAdapter).setDefaultIndex(headerType);

        // The start picker opens at the current time; the end picker opens at the start of
        // tomorrow and is given a span of 365 times DateUtils2.ONE_DAY_MILLIS.
        long today = DateUtils2.now();
        long twelveMonthsAgo = DateUtils2.getTomorrowStart();
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(today, startDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endDatePicker = DateUtils2.bindPickerToView(twelveMonthsAgo, endDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        initPageRequest();

        // All filter views and the query button are routed to onViewClick.
        setClickListeners(view, new int[]{R.id.tvFactory, R.id.tvExcipientClass, R.id.tvExcipientSpecs, R.id.tvSupplier, R.id.tvFlowType, R.id.btn_query});

        // The factory filter is shown only when ConfigMaster reports the switch off; in that case,
        // after the tag list loads, the factory is either filled in automatically or shown from
        // the preset name.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean switchOff = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(switchOff ? View.VISIBLE : View.GONE);
                if (switchOff) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            ArrayList<StringIdTag> tags = ConfigMaster.getInstance().getTagList();
                            // For example, with no preset factory and exactly one tag, that tag
                            // becomes the selection and its view stops responding to clicks; with
                            // two or more tags nothing is chosen and the user must pick.
                            if (TextUtils.isEmpty(factoryName)) {
                                if (tags.size() == 1) {
                                    factoryView.setText(tags.get(0).name);
                                    factoryName = tags.get(0).name;
                                    factoryId = tags.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                factoryView.setText(factoryName);
                            }
                            // factoryList was cleared first, so running this callback again does
                            // not duplicate tags.
                            factoryList.addAll(tags);
                        }
                    });
                }
            }
        });

        // The first load can run before the config callback has set factoryId, because the id is
        // read only when loadPage builds its request.
        reloadData();
    }


    /**
     * Ignores the switch map, the force flag and the handler, and refreshes the current pages once
     * the request exists.
     */
    @Override
    public void refreshWithNewRequest(Map switchValueMap, boolean forceRefresh, Handler pendingHandler) {
        if (pageRequest == null) {
            return;
        }

        pageRequest.refresh();

    }


    @Override
    public void onViewClick(View view) {
        // Each branch opens the picker for the tapped filter, passing the current id, with a
        // request code that onActivityResult matches.
        int id = view.getId();
        if (id == R.id.tvFlowType) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), flowTypeId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 21);
        } else if (id == R.id.tvExcipientSpecs) {
                // Specs need a flow type: without one a message is shown and no picker opens.
                if (TextUtils.isEmpty(flowTypeId)) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                } else {
                    // Two JSON query strings carry the current flow type and class, as ids and
                    // names, to the specs picker.
                    String flowTypeQueryString = PickerQueryMapper.create()
                            .put(StringFogRuntime.b(new byte[]{}), flowTypeId)
                            .put(StringFogRuntime.b(new byte[]{}), classId)
                            .toJson();
                    String classQueryString = PickerQueryMapper.create()
                            .put(StringFogRuntime.b(new byte[]{}), flowTypeId)
                            .put(StringFogRuntime.b(new byte[]{}), flowTypeName)
                            .put(StringFogRuntime.b(new byte[]{}), classId)
                            .put(StringFogRuntime.b(new byte[]{}), className)
                            .toJson();
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), specsId)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), flowTypeQueryString)
                            .withString(StringFogRuntime.b(new byte[]{}), classQueryString)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .navigation(getActivity(), 7);
                }
        } else if (id == R.id.tvExcipientClass) {
                // 流转类型
                String flowTypeQueryString = PickerQueryMapper.create()
                        .put(StringFogRuntime.b(new byte[]{}), flowTypeId)
                        .put(StringFogRuntime.b(new byte[]{}), "")
                        .toJson();
                // The class picker gets the current flow type, while the class entry in the first
                // query is sent as an empty string.
                String classQueryString = PickerQueryMapper.create()
                        .put(StringFogRuntime.b(new byte[]{}), flowTypeId)
                        .put(StringFogRuntime.b(new byte[]{}), flowTypeName)
                        .toJson();
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), classId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), flowTypeQueryString)
                        .withString(StringFogRuntime.b(new byte[]{}), classQueryString)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
        } else if (id == R.id.tvSupplier) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), supplierId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 8);
        } else if (id == R.id.btn_query) {
            // The query button reloads from the first page with the current filters.
            reloadData();
        } else if (id == R.id.tvFactory) {
            // The factory picker gets the loaded factoryList as its options along with the current
            // factoryId, and its result comes back with code 20.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                    .withInt(StringFogRuntime.b(new byte[]{}), 4)
                    .navigation(getActivity(), 20);
        }
    }
}
