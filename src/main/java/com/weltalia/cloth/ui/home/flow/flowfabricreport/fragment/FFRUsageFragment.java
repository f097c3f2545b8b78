/*
 * Shows a paged fabric usage report, filtered by date range, keyword, fabric supplier, fabric,
 * factory and storage location. bindData creates the adapter, sets the dates to the last seven
 * days, wires the pickers and click handlers, calls initPageRequest, then refresh to load the
 * first page. Picker screens opened from onViewClick return through onActivityResult with request
 * codes 6, 7, 20 and 21, which rewrite the filter fields. loadPage reads those fields only when a
 * request is sent, so a changed filter takes effect on the next refresh. Tapping a row opens a
 * detail route with that row's day and the current filters.
 */
package com.weltalia.cloth.ui.home.flow.flowfabricreport.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.ffr.FFRPageLizeDataFabricUse;
import com.weltalia.cloth.entity.ffr.FFRUseInfo;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.PickerQueryMapper;
import com.weltalia.cloth.ui.home.flow.flowfabricreport.adapter.FFRReportAdapter;
import com.weltalia.cloth.ui.home.flow.flowfabricreport.util.FTPManager;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/flowfabricreport/fabricuse/")
public class FFRUsageFragment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener {
    public LinearLayout queryLayout;
    public TextView dateStartView;
    public TextView dateEndView;
    public TextView factoryView;
    public TextView fabricFactoryView;
    public TextView fabricView;
    public EditText searchEdit;
    public TextView locationView;
    public Button queryButton;


    /**
     * Handed to PageLizeRequest together with the adapter and recycler view in initPageRequest.
     */
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;

    /**
     * Built in bindData and kept as fields.
     */
    public TimePickerDialog startPicker;
    public TimePickerDialog endPicker;

    /**
     * Created in initPageRequest; refresh relies on it existing once adapter is non-null, because
     * bindData sets both together.
     */
    public PageLizeRequest pageRequest;
    public BaseQuickAdapter adapter;

    /**
     * Filled through ARouter parameter injection; onActivityResult overwrites the fabric and
     * supplier values with picker results.
     */
    @Autowired
    public String fabricId;
    @Autowired
    public String fabricName;
    @Autowired
    public String fabricFactoryId;
    @Autowired
    public String fabricFactoryName;
    /**
     * Defaults to "" so the TextUtils.isEmpty check in the config callback treats a missing
     * injected value as empty.
     */
    @Autowired
    public String factoryName = "";

    /**
     * Sent in the page request only while ConfigMaster.isSwitchOff() is true; otherwise "" is sent
     * in its place.
     */
    @Autowired
    public String factoryId = "";

    /**
     * An empty string means no location is selected; the location callbacks reset both fields to
     * "" when they get null.
     */
    public String locationId = "";
    public String locationName = "";

    /**
     * Rebuilt from ConfigMaster's tag list after config load and handed to the factory picker
     * route.
     */
    public ArrayList<StringIdTag> selectedFactories = new ArrayList<>();
    /**
     * Needs adapter, headerLayout and recyclerView to be set already, which is why bindData calls
     * it only after creating the adapter. The first setup passes false; refresh later passes true.
     */
    public void initPageRequest() {
        PageLizable pageLizable = new PageLizable() {
            @Override
            public void loadPage(boolean save, PageLizeRequest request) {
                // Each page is one request whose body holds the current date texts, the trimmed
                // keyword, the supplier, fabric and location ids, the factory id (or "" when the
                // switch is on), Constans.pageSize and the request's page index. The response type
                // is deserialized through the TypeToken.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), dateStartView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), dateEndView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), fabricFactoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), fabricId)
                        .putBody(StringFogRuntime.b(new byte[]{}), locationId)

                        .putBody(StringFogRuntime.b(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ? factoryId : "")

                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(FFRUsageFragment.this)
                        .setType(new TypeToken<BsResult<FFRPageLizeDataFabricUse<FFRUseInfo>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<FFRPageLizeDataFabricUse<FFRUseInfo>>>() {
                            @Override
                            public void onResult(BsResult<FFRPageLizeDataFabricUse<FFRUseInfo>> result) {
                                // An unsuccessful result or a null payload adds nothing and only
                                // clears the loading flag below.
                                if (result.success() && result.val != null) {
                                    ArrayList<FFRUseInfo> list = result.val.dt;
                                    // An item count of 0 means this is the first page after a
                                    // reset, so the header text, header row and page total are set
                                    // here once per load cycle.
                                    if (request.getItemCount() == 0) {
                                        // 初始化 adapter 的标题
                                        FFRReportAdapter adapter = (FFRReportAdapter) FFRUsageFragment.this.adapter;
                                        adapter.setHeaderText(result.val.getHeaderText());
                                        // 初始化请求的大小和标头
                                        request.setHeader(new FFRUseInfo() {
                                            @Override
                                            public String getColumn1() {
                                                return getHeaderColumn1();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return getHeaderColumn2();
                                            }

                                            @Override
                                            public String getColumn3() {
                                                return getHeaderColumn3();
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
                                        // Stores result.val.page.total() on the request through
                                        // setPageSize.
                                        request.setPageSize(result.val.page.total());
                                    }

                                    // For a non-empty page, the items are recorded on the request
                                    // one by one and as a batch, and the page index moves forward.
                                    // isPageFull then decides whether load-more ends or is
                                    // re-armed.
                                    if (!DataUtil.isListEmpty(list)) {
                                        for (FFRUseInfo item : list) {
                                            request.addItem(item);
                                        }

                                        request.addData(list);
                                        // 添加数据到显示
                                        request.nextPage();
                                        // 下一页的时候也要判断是否加载完毕了
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(true);
                                        }
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // An empty page ends load-more, so the adapter stops
                                        // asking for further pages.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Runs after every response, successful or not, so the request is
                                // never left stuck in the loading state.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null throwable still shows a fallback message, and the loading
                                // flag is cleared the same way as on success.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }

            // Nothing to clear here; refresh blanks the header text through its own runnable.
            @Override
            public void onReset(PageLizeRequest request) {

            }
        };
        pageRequest = new PageLizeRequest(headerLayout, pageLizable, adapter, recyclerView);
        // false marks this as the first setup; refresh calls setup again with true.
        pageRequest.setup(getContext(), false);
        // Row taps go to onItemClick.
        adapter.setOnItemClickListener(this);
    }

    public void refresh() {
        // Returns early if bindData has not yet created the adapter, since pageRequest would not
        // exist.
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        // The runnable blanks the adapter's header text, so the old header does not linger until
        // the first page sets it again.
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                FFRReportAdapter adapter = (FFRReportAdapter) FFRUsageFragment.this.adapter;
                adapter.setHeaderText("");
            }
        });
    }

    /**
     * Looks up the filter, header and list views. bindData dereferences these fields, so they must
     * be assigned before it runs.
     */
    @Override
    public void initViews(View root) {
        queryLayout = (LinearLayout) root.findViewById(R.id.llQuery);
        dateStartView = (TextView) root.findViewById(R.id.tvDateStart);
        dateEndView = (TextView) root.findViewById(R.id.tvDateEnd);
        factoryView = (TextView) root.findViewById(R.id.tvFactory);
        fabricFactoryView = (TextView) root.findViewById(R.id.tvFabricFactory);
        fabricView = (TextView) root.findViewById(R.id.tvFabric);
        searchEdit = (EditText) root.findViewById(R.id.et);
        locationView = root.findViewById(R.id.tvLocation);
        queryButton = root.findViewById(R.id.btn_query);


        headerLayout = (FrameLayout) root.findViewById(R.id.llHeader);
        contentLayout = (CoordinatorLayout) root.findViewById(R.id.content_main);
        recyclerView = (RecyclerView) root.findViewById(R.id.rcv);

        // Only non-empty injected names replace the layout's text, so an empty name leaves the
        // view's hint or default showing.
        if (!TextUtils.isEmpty(fabricName)) {
            fabricView.setText(fabricName);
        }
        if (!TextUtils.isEmpty(fabricFactoryName)) {
            fabricFactoryView.setText(fabricFactoryName);
        }
        if (!TextUtils.isEmpty(factoryName)) {
            factoryView.setText(factoryName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only confirmed results with data are handled. Each request code matches a navigation
        // call in onViewClick: 7 fabric, 6 supplier, 20 factory, 21 location. Nothing is reloaded
        // here; the query button does that.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == 7) {
                    fabricName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    fabricId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    // These locals shadow the factory fields. They hold the chosen fabric's
                    // supplier and are written to the fabricFactory fields, not the factory
                    // filter.
                    final String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    final String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    // 获取面辅料厂商
                    if (!TextUtils.isEmpty(factoryId)) {
                        this.fabricFactoryId = factoryId;
                        this.fabricFactoryName = factoryName;
                    }
                    fabricView.setText(fabricName);
                    fabricFactoryView.setText(fabricFactoryName);
                } else if (requestCode == 6) {
                    // 从查询id中获取数据
                    String selectId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(selectId)) {
                        fabricFactoryView.setText(selectId);
                        fabricFactoryName = selectId;
                        fabricFactoryId = factoryId;
                    } else {
                        fabricFactoryView.setText("");
                        fabricFactoryId = null;
                        fabricFactoryName = null;
                    }
                    // Any supplier change clears the fabric choice, so a fabric picked under
                    // another supplier is not kept.
                    fabricName = "";
                    fabricId = "";
                    fabricView.setText("");
                } else if (requestCode == 20) { // 获取单选或者多选的选择之后的action的返回
                    // The picker returns its selection as JSON for a StringIdTag list; a null
                    // parse becomes an empty list before the ids and names are joined. An empty
                    // result string leaves the factory filter unchanged.
                    SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                    String result = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(result)) {
                        ArrayList<StringIdTag> tags = serializationService.parseObject(result, new TypeWrapper<ArrayList<StringIdTag>>() {
                        }.getType());
                        if (tags == null) {
                            tags = new ArrayList<>();
                        }
                        factoryId = DataUtil.joinIdStrings(tags, StringFogRuntime.b(new byte[]{}));
                        factoryName = DataUtil.joinNameFields(tags, StringFogRuntime.b(new byte[]{}));
                        factoryView.setText(factoryName);
                        // After the factory changes, the current location is checked against the
                        // new factory id. The callback keeps the returned location or clears both
                        // location fields to "" on null.
                        FTPManager.verifyLocationInList(factoryId, locationId, val -> {
                            locationId = val == null ? "" : val.idString;
                            locationName = val == null ? "" : val.name;
                            locationView.setText(locationName);
                        });
                    }
                } else if (requestCode == 21) {
                    // Parsed the same way as code 20, but the joined ids and names go to the
                    // location filter, and no further check is made.
                    SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                    String result = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(result)) {
                        ArrayList<StringIdTag> tags = serializationService.parseObject(result, new TypeWrapper<ArrayList<StringIdTag>>() {
                        }.getType());
                        if (tags == null) {
                            tags = new ArrayList<>();
                        }
                        locationId = DataUtil.joinIdStrings(tags, StringFogRuntime.b(new byte[]{}));
                        locationName = DataUtil.joinNameFields(tags, StringFogRuntime.b(new byte[]{}));
                        locationView.setText(locationName);
                    }
                }
            }
        }
    }

    /**
     * Only rows that are FFRUseInfo open the detail route, which receives that row's formatted day
     * and the current keyword, supplier, fabric, factory and location ids.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object o = adapter.getData().get(position);
        if (o instanceof FFRUseInfo) {
            FFRUseInfo info = (FFRUseInfo) o;
            String day = info.formatDay();
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), day)
                    .withString(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), fabricFactoryId)
                    .withString(StringFogRuntime.b(new byte[]{}), fabricId)
                    .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                    .withString(StringFogRuntime.b(new byte[]{}), locationId)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .navigation(getActivity());
        }
    }

    /**
     * No extra value is exposed to the base scan fragment, and no title bar is supplied.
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

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the layout's root layout params are not applied against a
        // container.
        return inflater.inflate(R.layout.frg_freport_usage, (ViewGroup) null);
    }

    @Override
    public void loadTab(String targetTab) {

    }

    @Override
    public void bindData(View root) {
        // The adapter must exist before initPageRequest, which passes it to PageLizeRequest and
        // registers the item click listener on it.
        adapter = new FFRReportAdapter(null);
        long now = DateUtils2.now();
        // The start date is six days before now. For example, if now falls on the 10th, the range
        // is the 4th to the 10th, which is seven days counting both ends.
        long startTime = now - DateUtils2.ONE_DAY_MILLIS * 6L;

        dateStartView.setHint(R.string.starttime);
        dateEndView.setHint(R.string.endtime);

        dateStartView.setText(DateUtils2.formatDate(startTime, Type.YEAR_MONTH_DAY));
        dateEndView.setText(DateUtils2.formatDate(now, Type.YEAR_MONTH_DAY));

        startPicker = DateUtils2.showPicker(startTime, dateStartView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The end picker is bound with a span of 365 days (ONE_DAY_MILLIS * 365L) and no extra
        // listener.
        endPicker = DateUtils2.bindPickerToView(now, dateEndView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        initPageRequest();

        // Taps on these views go to onViewClick.
        setClickListeners(root, new int[]{
                R.id.tvFactory,
                R.id.tvFabricFactory,
                R.id.tvFabric,
                R.id.btn_query,
                R.id.tvLocation
        });

        // Once config is loaded, the factory filter is shown only when isSwitchOff() is true, the
        // same test loadPage uses to decide whether to send factoryId.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean flag = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(flag ? View.VISIBLE : View.GONE);
                if (flag) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            selectedFactories.clear();
                            ArrayList<StringIdTag> tags = ConfigMaster.getInstance().getTagList();
                            // With no factory given and exactly one tag, that tag is selected and
                            // the view's click listener is removed, so the choice cannot be
                            // changed. With zero or two or more tags, the current factoryName is
                            // shown as is.
                            if (TextUtils.isEmpty(FFRUsageFragment.this.factoryName) && tags.size() == 1) {
                                factoryView.setText(tags.get(0).name);
                                factoryName = tags.get(0).name;
                                factoryId = tags.get(0).idString;
                                factoryView.setOnClickListener(null);
                            } else {
                                factoryView.setText(FFRUsageFragment.this.factoryName);
                            }

                            selectedFactories.addAll(tags);
                            // The location is rechecked against the factory that may have just
                            // been auto-selected; a null answer clears both location fields.
                            FTPManager.verifyLocationInList(factoryId, locationId, val -> {
                                locationId = val == null ? "" : val.idString;
                                locationName = val == null ? "" : val.name;
                                locationView.setText(locationName);
                            });
                        }
                    });
                }
            }
        });
        // Whenever this callback fires, the location view ends up GONE, even when a location was
        // returned.
        FTPManager.checkStockLocation(locationView, factoryId, val -> {
            locationId = val == null ? "" : val.idString;
            locationName = val == null ? "" : val.name;
            locationView.setText(locationName);
            locationView.setVisibility(View.GONE);
        });
        // The first page is requested immediately, so factory or location values set by callbacks
        // that have not yet run are not in that request.
        refresh();
    }

    @Override
    public void onViewClick(View v) {
        // Each picker is opened with a request code that onActivityResult uses to route its
        // result.
        switch (v.getId()) {
            case R.id.tvFactory: { // 厂商
                // Opens the factory picker with the current factoryId and selectedFactories; the
                // result comes back under code 20.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withObject(StringFogRuntime.b(new byte[]{}), selectedFactories)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            }
            case R.id.tvFabricFactory: { // 筛选厂商
                // Opens the supplier picker preset with the current fabricFactoryId; the result
                // comes back under code 6.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), fabricFactoryId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            }
            case R.id.tvFabric: {
                // The fabric picker's extra query is built as JSON from fabricFactoryId, so the
                // current supplier goes with the request; the result comes back under code 7.
                String extraQuery = PickerQueryMapper.create()
                        .put(StringFogRuntime.b(new byte[]{}), fabricFactoryId)
                        .toJson();
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), fabricId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), extraQuery)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            }
            case R.id.btn_query: { // 查询当前的数据
                // Reloads from the first page using whatever filters are set now.
                refresh();
                break;
            }
            case R.id.tvLocation: {
                // First queries factory pairs for the current factoryId, then opens the location
                // picker with the current locationId and the returned pairs; the result comes back
                // under code 21.
                FTPManager.queryFactoryPairs(factoryId, hostContext, val -> {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), locationId)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .withObject(StringFogRuntime.b(new byte[]{}), val)
                            .withInt(StringFogRuntime.b(new byte[]{}), 4)
                            .navigation(getActivity(), 21);
                }, false);

                break;
            }
        }
    }
}
