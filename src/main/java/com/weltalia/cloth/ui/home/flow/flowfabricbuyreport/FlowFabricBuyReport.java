/*
 * Shows a paged list of fabric purchase records, filtered by a date range, search text, fabric
 * factory, fabric, factory and location. bindViews finds the views, fills default labels and
 * creates the adapter and paging request. It then wires pickers that open routed selection screens
 * under request codes 7, 6, 20 and 21, and onActivityResult writes the chosen ids and names back
 * into the selection fields and labels. Those fields and the label texts are the shared state:
 * loadPage reads them again for every page, so a new selection only changes the results on the
 * next newRequest. The adapter must exist before initPageRequest, and initPageRequest must run
 * before newRequest.
 */
package com.weltalia.cloth.ui.home.flow.flowfabricbuyreport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.ffb.FFBFabricBuyInfo;
import com.weltalia.cloth.entity.ffb.FFBPageLizeDataFabricBuy;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.PickerQueryMapper;
import com.weltalia.cloth.ui.home.flow.flowfabricbuyreport.adapter.FFBFourColumnAdapter;
import com.weltalia.cloth.ui.home.flow.flowfabricreport.util.FTPManager;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/flowfabricbuyreport/")
public class FlowFabricBuyReport extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {
    @Override
    public int setRootView() {
        return R.layout.act_ffb_buy_list;
    }

    /**
     * Filled from intent extras by the generated injector and null when no extra is given, unlike
     * the two factory fields below, which start as empty strings.
     */
    @Autowired
    public String selectedFabricId;
    @Autowired
    public String selectedFabricName;
    @Autowired
    public String selectedFabricFactoryId;
    @Autowired
    public String selectedFabricFactoryName;

    /**
     * An empty name here is what allows the config callback to auto-select the factory when
     * exactly one is configured.
     */
    @Autowired
    public String selectedFactoryName = "";
    @Autowired
    public String selectedFactoryId = "";
    /**
     * The location starts empty and changes only through location verification or the location
     * picker result (code 21).
     */
    public String selectedLocationId = "";
    public String selectedLocationName = "";
    /**
     * Refilled from ConfigMaster each time the config callback runs. The factory picker receives
     * this same list object, so it sees the contents current at click time.
     */
    public ArrayList<StringIdTag> tagList = new ArrayList<>();
    //findViewById
    public CellTitleBar ctb;
    public LinearLayout llQuery;
    public TextView tvDateStart;
    public TextView tvDateEnd;
    public TextView tvFactory;
    public TextView tvFabricFactory;
    public TextView tvLocation;
    public TextView tvFabric;
    public EditText et;
    public Button btnQuery;
    public FrameLayout llHeader;
    public CoordinatorLayout contentMain;
    public RecyclerView rcv;
    //时间选择
    public TimePickerDialog mStartDataPicker;
    public TimePickerDialog mEndDataPicker;
    //分页请求
    public PageLizeRequest<FFBFabricBuyInfo> pageLizeRequest;
    //适配器
    public BaseQuickAdapter adapter;

    /**
     * These static accessors return the live fields of the given report and are used by the inner
     * callbacks. Before bindViews runs they return null.
     */
    public static TextView getStartDateView(FlowFabricBuyReport report) {
        return report.tvDateStart;
    }

    public static TextView getFactoryView(FlowFabricBuyReport report) {
        return report.tvFactory;
    }

    public static ArrayList getTagList(FlowFabricBuyReport report) {
        return report.tagList;
    }

    public static TextView getLocationView(FlowFabricBuyReport report) {
        return report.tvLocation;
    }

    public static BaseQuickAdapter getAdapter(FlowFabricBuyReport report) {
        return report.adapter;
    }

    public static EditText getSearchEdit(FlowFabricBuyReport report) {
        return report.et;
    }

    public static TextView getEndDateView(FlowFabricBuyReport report) {
        return report.tvDateEnd;
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    /**
     * The order matters here: views are found first, the adapter is created, initPageRequest then
     * needs the adapter, rcv and llHeader, the listeners that call newRequest come later, and the
     * initial request runs last.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
        ctb = findViewById(R.id.ctb);
        llQuery = findViewById(R.id.llQuery);
        tvDateStart = findViewById(R.id.tvDateStart);
        tvDateEnd = findViewById(R.id.tvDateEnd);
        tvFactory = findViewById(R.id.tvFactory);
        tvFabricFactory = findViewById(R.id.tvFabricFactory);
        tvLocation = findViewById(R.id.tvLocation);
        tvFabric = findViewById(R.id.tvFabric);
        et = findViewById(R.id.et);
        btnQuery = findViewById(R.id.btn_query);
        llHeader = findViewById(R.id.llHeader);
        contentMain = findViewById(R.id.content_main);
        rcv = findViewById(R.id.rcv);

        // Labels are pre-filled only from non-empty injected names, so otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(selectedFabricName)) {
            tvFabric.setText(selectedFabricName);
        }
        if (!TextUtils.isEmpty(selectedFabricFactoryName)) {
            tvFabricFactory.setText(selectedFabricFactoryName);
        }
        if (!TextUtils.isEmpty(selectedFactoryName)) {
            tvFactory.setText(selectedFactoryName);
        }
        // Starts with null data. It must be created before initPageRequest, which hands it to the
        // paging request and registers the item click listener on it.
        adapter = new FFBFourColumnAdapter(null);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        // The title bar's right text opens another routed screen with the current filters. Dates
        // and search text are read from the views at click time, and ids that were never chosen
        // are passed as they are, possibly null.
        ctb.setRightTextVisible(true).setRightText(StringFogRuntime.b(new byte[]{})).setRightTextAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), tvDateStart.getText().toString())
                        .withString(StringFogRuntime.b(new byte[]{}), tvDateEnd.getText().toString())
                        .withString(StringFogRuntime.b(new byte[]{}), et.getText().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), selectedFabricFactoryId)
                        .withString(StringFogRuntime.b(new byte[]{}), selectedLocationId)
                        .withString(StringFogRuntime.b(new byte[]{}), selectedFabricId)
                        .withString(StringFogRuntime.b(new byte[]{}), selectedFactoryId)
                        .navigation(FlowFabricBuyReport.this);
            }
        });
        //开始日期
        long initStartDate = DateUtils2.now();
        //结束日期
        long initEndDate = DateUtils2.getTomorrowStart();
        tvDateStart.setHint(R.string.starttime);
        tvDateEnd.setHint(R.string.endtime);
        // Default range: the start label shows today and the end label shows the start of
        // tomorrow, both as year-month-day. For a day D the labels read D and D+1.
        tvDateStart.setText(DateUtils2.formatDate(initStartDate, Type.YEAR_MONTH_DAY));
        tvDateEnd.setText(DateUtils2.formatDate(initEndDate, Type.YEAR_MONTH_DAY));
        mStartDataPicker = DateUtils2.showPicker(initStartDate, tvDateStart, getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}),
                Type.YEAR_MONTH_DAY);
        // The 365L literal keeps the product in long arithmetic. One day of 86,400,000 ms times
        // 365 is 31,536,000,000, which is beyond int range.
        mEndDataPicker = DateUtils2.bindPickerToView(initEndDate, tvDateEnd, getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        //分页
        initPageRequest();
        // loadPage reads the label text rather than the picker, so a picked date only matters if
        // it reaches the label before the next query.
        tvDateStart.setOnClickListener(v -> mStartDataPicker.show(getSupportFragmentManager() , StringFogRuntime.b(new byte[]{})));
        tvDateEnd.setOnClickListener(v -> mEndDataPicker.show(getSupportFragmentManager() , StringFogRuntime.b(new byte[]{})));
        // The query button restarts paging with whatever filters are current at that moment.
        btnQuery.setOnClickListener(v -> newRequest());
        // The fabric picker is scoped by the current fabric factory id, which is passed as a JSON
        // query, and its result comes back under request code 7.
        tvFabric.setOnClickListener(v -> {
            String companyJSon = PickerQueryMapper.create()
                    .put(StringFogRuntime.b(new byte[]{}) , selectedFabricFactoryId)
                    .toJson();
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}) , selectedFabricId)
                    .withString(StringFogRuntime.b(new byte[]{}) , StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), companyJSon)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(FlowFabricBuyReport.this, 7);
        });

        // The fabric factory picker is pre-selected with the current id and returns under request
        // code 6. That result also clears the fabric.
        tvFabricFactory.setOnClickListener(v -> {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}) , selectedFabricFactoryId)
                    .withString(StringFogRuntime.b(new byte[]{}) , StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}) , StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}) , StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}) , StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}) , StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}) , StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(FlowFabricBuyReport.this, 6);
        });

        // The location list for the selected factory is fetched first, and the picker is opened
        // only inside the callback, with that list and request code 21.
        tvLocation.setOnClickListener((v)->{
            FTPManager.queryFactoryPairs(selectedFactoryId, FlowFabricBuyReport.this, (locations)->{
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), selectedLocationId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), locations)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(FlowFabricBuyReport.this, 21);
            }, false);
        });

        // Once the config has loaded, the factory label is visible only when the switch is off.
        // loadPage sends selectedFactoryId only in that same case, so a hidden factory never
        // filters results.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean isSwitchOff = ConfigMaster.getInstance().isSwitchOff();
                getFactoryView(FlowFabricBuyReport.this).setVisibility(isSwitchOff ? View.VISIBLE : View.GONE);

                if (isSwitchOff) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // The list is cleared first and refilled further down, so running this
                            // again does not duplicate tags.
                            tagList.clear();
                            ArrayList<StringIdTag> ll = ConfigMaster.getInstance().getTagList();
                            // With no injected factory name and a list of exactly one tag, that
                            // tag is applied and the label's click is removed. An injected name or
                            // a list of zero or several tags keeps the label clickable with the
                            // picker under code 20.
                            if (TextUtils.isEmpty(selectedFactoryName) && ll.size() == 1) {
                                //只有一个工厂 就不需要再选了
                                getFactoryView(FlowFabricBuyReport.this).setText(ll.get(0).name);
                                selectedFactoryName = ll.get(0).name;
                                selectedFactoryId = ll.get(0).idString;
                                getFactoryView(FlowFabricBuyReport.this).setOnClickListener(null);
                            } else {
                                //多个工厂, 就支持选择
                                getFactoryView(FlowFabricBuyReport.this).setText(selectedFactoryName);
                                getFactoryView(FlowFabricBuyReport.this).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                                .withString(StringFogRuntime.b(new byte[]{}) , StringFogRuntime.b(new byte[]{}))
                                                .withString(StringFogRuntime.b(new byte[]{}), selectedFactoryId)
                                                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                                .withObject(StringFogRuntime.b(new byte[]{}), getTagList(FlowFabricBuyReport.this))
                                                .withInt(StringFogRuntime.b(new byte[]{}), 4)
                                                .navigation(FlowFabricBuyReport.this , 20);
                                    }
                                });
                            }
                            // Filled only after the click listener is set, which is fine because
                            // the listener reads the list at click time.
                            tagList.addAll(ll);
                            // Checks that the current location still belongs to the selected
                            // factory. A null result clears both the location id and its name.
                            FTPManager.verifyLocationInList(selectedFactoryId, selectedLocationId, stringIdTag -> {
                                selectedLocationId = stringIdTag == null ? "" : stringIdTag.idString;
                                selectedLocationName = stringIdTag == null ? "" : stringIdTag.name;
                                getLocationView(FlowFabricBuyReport.this).setText(selectedLocationName);
                            });
                        }
                    });
                }
            }
        });
        //初始请求
        newRequest();
    }

    //重新请求
    public void newRequest() {
        // Does nothing before bindViews has created the adapter. Otherwise it restarts paging, and
        // the refresh callback empties the header text, which loadPage sets again when the
        // response for an empty request arrives.
        if (adapter == null) {
            return;
        }
        pageLizeRequest.setup(FlowFabricBuyReport.this, true);
        pageLizeRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((FFBFourColumnAdapter)adapter).setHeaderText("");
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Only RESULT_OK with data is handled, and the codes match the navigation calls in bindViews.
     * None of the branches reloads the list; the new selection applies on the next query.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && data != null) {
            // The fabric id and name are always overwritten and become null if the extras are
            // absent. The fabric factory is updated only when a non-empty id comes back; otherwise
            // the previous factory stays.
            if (requestCode == 7) {
                selectedFabricName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                selectedFabricId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(factoryId)) {
                    selectedFabricFactoryId = factoryId;
                    selectedFabricFactoryName = factoryName;
                }
                tvFabric.setText(selectedFabricName);
                tvFabricFactory.setText(selectedFabricFactoryName);
            } else if (requestCode == 6) {
                // An empty factory name clears the factory to null. Either way the fabric is reset
                // to empty strings, because the fabric picker is scoped by this factory id.
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(factoryName)) {
                    tvFabricFactory.setText(factoryName);
                    selectedFabricFactoryId = factoryId;
                    selectedFabricFactoryName = factoryName;
                } else {
                    tvFabricFactory.setText("");
                    selectedFabricFactoryId = null;
                    selectedFabricFactoryName = null;
                }
                selectedFabricId = "";
                selectedFabricName = "";
                tvFabric.setText("");
            } else if (requestCode == 20) {
                // The picker returns a JSON list that is parsed into StringIdTag items, and a null
                // parse becomes an empty list. For example, choosing two factories produces one
                // joined id string and one joined name string, and the location is then checked
                // again against the new ids.
                SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
                String sldString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(sldString)) {
                    ArrayList<StringIdTag> ll = service.parseObject(sldString, new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType());
                    if (ll == null) {
                        ll = new ArrayList<>();
                    }
                    selectedFactoryId = DataUtil.joinIdStrings(ll, StringFogRuntime.b(new byte[]{}));
                    selectedFactoryName = DataUtil.joinNameFields(ll, StringFogRuntime.b(new byte[]{}));
                    getFactoryView(this).setText(selectedFactoryName);
                    FTPManager.verifyLocationInList(selectedFactoryId, selectedLocationId, stringIdTag -> {
                        selectedLocationId = stringIdTag == null ? "" : stringIdTag.idString;
                        selectedLocationName = stringIdTag == null ? "" : stringIdTag.name;
                        tvLocation.setText(selectedLocationName);
                    });
                }
            } else if (requestCode == 21) {
                // Same parsing as code 20, but for locations. An empty result string leaves the
                // current location unchanged.
                SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
                String sldString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(sldString)) {
                    ArrayList<StringIdTag> ll = service.parseObject(sldString, new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType());
                    if (ll == null) {
                        ll = new ArrayList<>();
                    }
                    selectedLocationId = DataUtil.joinIdStrings(ll, StringFogRuntime.b(new byte[]{}));
                    selectedLocationName = DataUtil.joinNameFields(ll, StringFogRuntime.b(new byte[]{}));
                    getLocationView(this).setText(selectedLocationName);
                }
            }
        }
    }


    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }

    //初始化分页请求
    public void initPageRequest() {
        //分页请求初始化
        pageLizeRequest = new PageLizeRequest<FFBFabricBuyInfo>(llHeader, new PageLizable() {
            // Each page request reads the label texts and selection fields at call time. The
            // factory filter is sent only when the switch is off, with the page size from Constans
            // and the page index taken from the paging request.
            @Override
            public void loadPage(boolean onReset, PageLizeRequest lizeRequest) {
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), getStartDateView(FlowFabricBuyReport.this).getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), getEndDateView(FlowFabricBuyReport.this).getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), getSearchEdit(FlowFabricBuyReport.this).getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedFabricFactoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedFabricId)
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedLocationId)
                        .putBody(StringFogRuntime.b(new byte[]{}), ConfigMaster.getInstance().isSwitchOff()?selectedFactoryId:"")
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), lizeRequest.getPageIndex())
                        .setLifecycleOwner(FlowFabricBuyReport.this)
                        .setType(new TypeToken<BsResult<FFBPageLizeDataFabricBuy<FFBFabricBuyInfo>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<FFBPageLizeDataFabricBuy<FFBFabricBuyInfo>>>() {
                            @Override
                            public void onResult(BsResult<FFBPageLizeDataFabricBuy<FFBFabricBuyInfo>> item) {
                                // A failed response or one with no value changes nothing on the
                                // list. Only the loading flag is cleared below.
                                if (item.success() && item.val != null) {
                                    // With no items held yet, this is the first page: it sets the
                                    // header text and a header row built from the static column
                                    // titles.
                                    if (lizeRequest.getItemCount() == 0) {
                                        ((FFBFourColumnAdapter)getAdapter(FlowFabricBuyReport.this)).setHeaderText(item.val.getHeaderText());
                                        lizeRequest.setHeader(new FFBFabricBuyInfo() {
                                            @Override
                                            public String getColumn1() {
                                                return FFBFabricBuyInfo.getHeaderColumn1();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return FFBFabricBuyInfo.getHeaderColumn2();
                                            }

                                            @Override
                                            public String getColumn3() {
                                                return FFBFabricBuyInfo.getHeaderColumn3();
                                            }

                                            @Override
                                            public String getColumn4() {
                                                return FFBFabricBuyInfo.getHeaderColumn4();
                                            }

                                            @Override
                                            public int getItemType() {
                                                //type 0 从0开
                                                return 0;
                                            }
                                        });

                                        // The existing comment calls this a page size, but it is
                                        // set to the reported total, e.g. a total count of 57
                                        // gives setPageSize(57). When total is null, the value
                                        // stays unchanged.
                                        if (item.val.total != null) {
                                            //虽然已加载0 但是赋值总数pageSize
                                            lizeRequest.setPageSize(item.val.total.count);
                                        }
                                    }
                                    // Each row is added to the paging request one by one and then
                                    // the whole list is appended to the adapter's data.
                                    ArrayList<FFBFabricBuyInfo> addItems = item.val.dt;
                                    if (!DataUtil.isListEmpty(addItems)) {
                                        for (FFBFabricBuyInfo one : addItems) {
                                            lizeRequest.addItem(one);
                                        }
                                        lizeRequest.addData(addItems);
                                        //成功 页码增加
                                        lizeRequest.nextPage();
                                        // After the page index advances, a full request ends
                                        // load-more. Otherwise loading is completed and re-enabled
                                        // for the next page.
                                        if (lizeRequest.isPageFull()) {
                                            getAdapter(FlowFabricBuyReport.this).loadMoreEnd();
                                        } else {
                                            //没有满一页, 还可以加载
                                            getAdapter(FlowFabricBuyReport.this).loadMoreComplete();
                                            getAdapter(FlowFabricBuyReport.this).setEnableLoadMore(true);
                                        }
                                        getAdapter(FlowFabricBuyReport.this).notifyDataSetChanged();
                                    } else {
                                        //当前条件没有结果 结束请求
                                        getAdapter(FlowFabricBuyReport.this).loadMoreEnd();
                                    }
                                }
                                // Runs for every result, successful or not, so the loading state
                                // is released whether or not rows arrived.
                                lizeRequest.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Shows the error's message, or a fixed fallback text when no
                                // throwable is given, and then releases the loading state.
                                showMessage((e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{})));
                                lizeRequest.setLoading(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest pageLizeRequest) {

            }
        }, adapter, rcv);
        // Set up once here with false. newRequest calls setup again with true before each refresh.
        pageLizeRequest.setup(this, false);
        // Item clicks go to this activity's onItemClick. The adapter must already exist at this
        // point, or this call throws.
        adapter.setOnItemClickListener(this);

    }


}
