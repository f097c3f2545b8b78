/*
 * Shows a paged pack report with a summary header, built from filters the user sets: date range,
 * client, style and detail, color, company, production unit, a search code and an only-returned
 * checkbox. Each picker opens as a separate routed screen under its own request code.
 * onActivityResult writes the choice back into the fields and labels. The pager's loadPage
 * callback reads all filter fields at call time and turns each response into a flat list, each
 * summary row followed by its pack items. bindData must run after initViews, because it builds the
 * adapter and the pager from the bound views. refresh() does nothing until the adapter exists.
 */
package com.weltalia.cloth.ui.home.flow.packReport.fragment;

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
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.PackSumItem;
import com.weltalia.cloth.entity.PageLizeDataWithSumInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.PackItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.packReport.adapter.PackReportAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import app.common.DateUtils2;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.util.DraggableFAB.MapWrapper;
import com.quatatia.view.UnClickCheckBoxNew;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The generated syringe can fill reportType, factoryName and factoryId from the arguments.
 * bindData later overwrites reportType with 2.
 */
@Route(path = "/home/sub/packreport/packreport/")
public class PackReportBossFagment extends BaseScanFragment implements UIRefresh, SubpageInteractive {


    public Button nextButton;
    /**
     * Whatever value is injected here is replaced by 2 in bindData, so later code only ever sees
     * 2.
     */
    @Autowired
    public int reportType;
    public TextView colorTextView;

    public LinearLayout layoutFull;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public LinearLayout searchLayout;
    public FrameLayout headerLayout;
    public RecyclerView recyclerView;
    public TextView startDateView;
    public TextView endDateView;
    public UnClickCheckBoxNew onlyBackCheckBox;
    public TextView clientView;
    public TextView styleView;
    public TextView factoryView;
    public TextView sewFactoryView;
    public EditText searchEditText;

    public Button queryButton;

    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;
    /**
     * This is a PackReportAdapter created in bindData. refresh() uses its null state to tell that
     * views and pager are not ready yet.
     */
    public BaseQuickAdapter adapter;
    /**
     * Created in initPageRequest. It drives loadPage and holds the page index, item count and
     * loading flag.
     */
    public PageLizeRequest pageRequest;

    /**
     * An empty value means no company was passed in. In that case the config callback in bindData
     * may pick the only available tag.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Sent as the company filter in every query. It is also passed to the company picker (request
     * 20) as the current selection.
     */
    @Autowired
    public String factoryId = "";
    //----- 参数----
    //生产单位
    public int sewFactoryKind = 0;
    /**
     * Set from the production unit picker result (request 30), sent in the query, and passed back
     * to that picker as the preselection.
     */
    public String sewFactoryId;
    public String sewFactoryName;
    //客户
    public String clientId;
    /**
     * Stays null until a client is picked, and goes back to null when the picker returns an empty
     * name. The query sends it as it stands.
     */
    public String clientName;
    //款号id
    public String styleId;
    //款号名称
    public String styleName;
    /**
     * Holds the joined ids of the selected colors, passed to the color picker as the preselection.
     * colorName holds the joined names and is what the query sends.
     */
    public String colorId;
    public String colorName;
    /**
     * Cleared to an empty string when a style is picked without a detail. Replaced by the detail
     * picker's result (request 8).
     */
    public String styleDetail;
    public String styleDetailId;

    /**
     * Refilled from ConfigMaster's tag list in bindData and passed whole to the company picker as
     * an object extra.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    /**
     * Binds the pager to the header layout, adapter and recycler view, so adapter and views must
     * already exist. bindData calls this right after creating the adapter.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean isRefresh, final PageLizeRequest request) {
                // All filters are read when the page loads, so a picker change takes effect only
                // on the next query. Unset filters go in as null. The only-returned entry picks
                // one of two constant values from the checkbox state. Page size is
                // Constans.cacheSize and the index comes from the pager.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))                  //接口方法名称
                        .putBody(StringFogRuntime.b(new byte[]{}), startDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), endDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)        //客户
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)       //款号名称
                        .putBody(StringFogRuntime.b(new byte[]{}), colorName)             //颜色
                        .putBody(StringFogRuntime.b(new byte[]{}), styleDetail)        //款号详细
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEditText.getText().toString().trim())            //二维码
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)               //所属公司
                        .putBody(StringFogRuntime.b(new byte[]{}), sewFactoryId)                  //生产单位id
                        .putBody(StringFogRuntime.b(new byte[]{}), !onlyBackCheckBox.isChecked() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))   //是否回仓
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.cacheSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(PackReportBossFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithSumInfo<PackSumItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithSumInfo<PackSumItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithSumInfo<PackSumItem>> data) {
                                // On failure no items are added, but the loading flag is still
                                // cleared below.
                                if (data.success()) {
                                    ArrayList<PackSumItem> list = data.val.dt;
                                    // An item count of 0 means this is the first page after a
                                    // refresh. So the summary header text, header row and total
                                    // are set once per query, not on every page.
                                    if (request.getItemCount() == 0) {
                                        //查询统计信息
                                        ((PackReportAdapter) adapter).setHeaderTitle(data.val.toSumInfoInPackReport());
                                        // A placeholder header whose columns are all null and
                                        // whose item type is 0. The visible summary text comes
                                        // from setHeaderTitle just above.
                                        request.setHeader(new Tablizable() {

                                            @Override
                                            public String getColumn1() {
                                                return null;
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return null;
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
                                        // The total reported by the response is stored as the
                                        // pager's page size on the first page only. isPageFull is
                                        // checked against the pager after each page.
                                        request.setPageSize(data.val.page.total());
                                    }
                                    // Builds a flat list. Each summary is added, then its packs
                                    // one by one, then the pack list once more through addData.
                                    // For example, summaries with 3 and 0 packs give 1 + 3 + 1
                                    // addItem calls.
                                    if (!DataUtil.isListEmpty(list)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            PackSumItem item = list.get(i);
                                            request.addItem(item);
                                            // autoLoadList must run before item.list is checked
                                            // below. Expanding marks the summary as showing its
                                            // packs.
                                            item.autoLoadList();
                                            item.setExpanded(true);
                                            if (!DataUtil.isListEmpty(item.list)) {
                                                for (PackItem process : item.list) {
                                                    request.addItem(process);
                                                }
                                                request.addData(item.list);
                                            }
                                        }
                                        // The page index advances only after a non-empty page. An
                                        // empty page ends load-more at the same index.
                                        request.nextPage();
                                        if (request.isPageFull())
                                            adapter.loadMoreEnd();
                                        else
                                            adapter.loadMoreComplete();
                                        // Load-more stays off once the pager reports full, so
                                        // scrolling triggers no further loadPage calls.
                                        adapter.setEnableLoadMore(!request.isPageFull());
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // An empty result, including a first page with no rows,
                                        // marks load-more as ended.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Runs whether or not the response succeeded, so a later refresh
                                // or load-more is not blocked.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Falls back to a fixed message when no exception is given. Clears
                                // the pending flag that loadTab or initViews may have set.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }

            // Nothing extra is cleared on reset. All filter fields keep their values across
            // refreshes.
            @Override
            public void onReset(PageLizeRequest request) {

            }

        }, adapter, recyclerView);
        // The first setup passes false. refresh() later calls setup again with true before each
        // query.
        pageRequest.setup(getContext(), false);
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * The text is set before the click so that loadPage reads the new search code. The click goes
     * through onViewClick to refresh().
     */
    @Override
    public void loadTab(String value) {
        searchEditText.setText(value);
        setPendingFlag(true);
        queryButton.performClick();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the root view gets no layout params from the container.
        return inflater.inflate(R.layout.frg_pack_boss_report, null);
    }

    /**
     * Looks up every view used later. If the base class holds a pending value, it goes into the
     * search field before bindData's first query.
     */
    @Override
    public void initViews(View etc) {
        nextButton = (Button) etc.findViewById(R.id.btn_next);
        colorTextView = (TextView) etc.findViewById(R.id.tvColor);
        layoutFull = (LinearLayout) etc.findViewById(R.id.layout_full);
        queryLayout = (LinearLayout) etc.findViewById(R.id.llQuery);
        dateLayout = (LinearLayout) etc.findViewById(R.id.llDate);
        startDateView = (TextView) etc.findViewById(R.id.tvDateStart);
        endDateView = (TextView) etc.findViewById(R.id.tvDateEnd);
        clientView = (TextView) etc.findViewById(R.id.tvClient);
        searchLayout = (LinearLayout) etc.findViewById(R.id.llSearch);
        styleView = (TextView) etc.findViewById(R.id.tvStyle);
        searchEditText = (EditText) etc.findViewById(R.id.et);
        queryButton = (Button) etc.findViewById(R.id.btn_query);
        headerLayout = (FrameLayout) etc.findViewById(R.id.llHeader);
        recyclerView = (RecyclerView) etc.findViewById(R.id.rcv);
        factoryView = (TextView) etc.findViewById(R.id.tvFactory);
        sewFactoryView = (TextView) etc.findViewById(R.id.tvSewFactory);
        onlyBackCheckBox = (UnClickCheckBoxNew) etc.findViewById(R.id.ucbOptionOnlyBack);

        // The pending flag is set alongside the text, matching what loadTab does for a value that
        // arrives later.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchEditText.setText(pendingValue);
        }
    }

    /**
     * Order matters here. The adapter must exist before initPageRequest hands it to the pager, and
     * refresh() at the end runs the first query.
     */
    @Override
    public void bindData(View etc) {
        // Forces report type 2, so any injected reportType is discarded.
        reportType = 2;
        adapter = new PackReportAdapter(null);

        // Start date defaults to now and end date to the start of tomorrow. The end picker's last
        // argument allows a 365-day span, and 365L keeps that product in long arithmetic.
        long today = DateUtils2.now();
        //进行数据初始设置
        long sevenAfterMonday = DateUtils2.getTomorrowStart();
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(today, startDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endDatePicker = DateUtils2.bindPickerToView(sevenAfterMonday, endDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, 365L * DateUtils2.ONE_DAY_MILLIS);
        initPageRequest();

        // The next button is hidden even though its click handler still loads a page.
        nextButton.setVisibility(View.GONE);
        // Routes clicks for these ids to onViewClick.
        setClickListeners(etc, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query, R.id.tvSewFactory, R.id.tvColor, R.id.ucbOptionOnlyBack, R.id.btn_next});
        // The company label is shown only when isSwitchOff() returns true. Only then is the
        // company list filled once the config has loaded.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean showTag = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(showTag ? View.VISIBLE : View.GONE);
                if (showTag) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared first so that a repeated run does not duplicate the tags
                            // before addAll.
                            factoryList.clear();
                            // 从配置文件中取出公司参数
                            ArrayList<StringIdTag> tagList = ConfigMaster.getInstance().getTagList();
                            // With no company passed in and exactly one tag, that tag is chosen
                            // and the label's click listener removed so it cannot be changed. With
                            // zero or several tags the label stays empty and factoryId keeps its
                            // earlier value.
                            if (TextUtils.isEmpty(factoryName)) {//初始公司为空
                                if (tagList.size() == 1) {
                                    factoryView.setText(tagList.get(0).name);
                                    factoryName = tagList.get(0).name;
                                    factoryId = tagList.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                factoryView.setText(factoryName);
                            }
                            factoryList.addAll(tagList);
                        }
                    });
                }
            }
        });
        // Runs the first query. If the config callbacks above are deferred, this query goes out
        // with the factoryId held before they run.
        refresh();
    }

    /**
     * Wraps the scanned code and two fixed entries into a map for the base class's loadScanResult.
     * Called from the scan result (request 11).
     */
    public void handleScanCode(String result) {
        loadScanResult(MapWrapper.create()
                .put(StringFogRuntime.b(new byte[]{}), result)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .getEntries());
    }

    /**
     * The router map is ignored. This only logs and reruns the full query.
     */
    @Override
    public void onRefresh(HashMap<String, String> router) {
        Logger.logFormatted(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        refresh();
    }

    /**
     * The data, force and handler arguments are ignored. This refreshes the pager without calling
     * setup, and returns quietly before initPageRequest has run.
     */
    @Override
    public void refreshWithNewRequest(Map data, boolean force, Handler handler) {
        Logger.logFormatted(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        if (pageRequest == null) return;
        pageRequest.refresh();
    }

    /**
     * adapter and pageRequest are both set in bindData, so a null adapter means the pager is not
     * built either and the call is skipped.
     */
    public void refresh() {
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        pageRequest.refresh();
    }

    @Override
    public void onViewClick(View etc) {
        switch (etc.getId()) {
            case R.id.btn_query:
                refresh();
                break;
            // The checkbox is toggled by hand, and the change only affects results after the next
            // query.
            case R.id.ucbOptionOnlyBack:
                onlyBackCheckBox.setChecked(!onlyBackCheckBox.isChecked());
                break;

            // Client picker, request code 6. It passes the current client id, or an empty string
            // when none is set, along with the label's hint text.
            case R.id.tvClient: {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), (clientId == null) ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
            }
            break;
            // Style picker, request code 7, preselecting the current style id.
            case R.id.tvStyle:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);

                break;
            // Color picker, request code 9. It passes the current joined color ids as the
            // preselection.
            case R.id.tvColor:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), colorId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 9);
                break;

            // Company picker, request code 20. It receives the config-derived company list and the
            // current company id.
            case R.id.tvFactory:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            // Production unit picker, request code 30, preselecting the current unit id.
            case R.id.tvSewFactory:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), sewFactoryId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withInt(StringFogRuntime.b(new byte[]{}), -1)
                        .navigation(getActivity(), 30);
                break;
            case R.id.btn_next: {
                // Loads a page directly through the pager, bypassing refresh()'s setup call.
                pageRequest.loadPage(true);
            }
            break;
        }
    }

    /**
     * Handles RESULT_OK only. Every branch except the scan reads data without a null check.
     * Results only update fields and labels; nothing here runs a query.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        if (resultCode == Activity.RESULT_OK) {
            // An empty client name clears both id and name to null, so the next query sends no
            // client.
            if (requestCode == 6) {
                //客户
                String client = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String clientId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(client)) {
                    clientView.setText(client);
                    this.clientId = clientId;
                    this.clientName = client;
                } else {
                    clientView.setText("");
                    this.clientId = null;
                    this.clientName = null;
                }
            } else if (requestCode == 7) {
                //款号名称
                String StyleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // Style name and id are always replaced. If the result carries a detail, the label
                // shows both. Otherwise the detail is cleared and, when a style id came back, the
                // detail picker opens as request 8.
                styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.styleName = StyleName;
                styleView.setText(styleName);
                boolean isChooseDetail = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                if (isChooseDetail) {
                    String StyleDetail = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleDetailId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    this.styleDetail = StyleDetail;
                    styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, StyleDetail));
                } else {
                    styleDetailId = "";
                    styleDetail = "";
                    if (!TextUtils.isEmpty(styleId)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), styleDetailId)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                //款号详细
                String styleDetail = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty detail also clears the style id and name, so the label becomes the
                // concatenation of two empty values.
                styleDetailId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.styleDetail = styleDetail;
                if (TextUtils.isEmpty(styleDetail)) {
                    styleId = "";
                    styleName = "";
                }
                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, styleDetail));
            } else if (requestCode == 9) {
                //颜色
                String ColorName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // The result is a serialized list of tags parsed through the SerializationService.
                // An empty result leaves the previous colors untouched. A result that parses to
                // null clears both colorId and colorName to empty strings.
                if (!TextUtils.isEmpty(ColorName)) {
                    ArrayList<StringIdTag> newTagList = (ArrayList<StringIdTag>) serializationService.parseObject(ColorName, new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType());
                    if (newTagList == null) {
                        newTagList = new ArrayList<>();
                    }
                    //获得所选颜色ID集合和颜色Name集合
                    colorId = "";
                    colorName = "";
                    // For example, two tags produce their two ids joined by the separator into
                    // colorId, and their two names joined the same way into colorName.
                    if (!DataUtil.isListEmpty(newTagList)) {
                        colorId = DataUtil.joinIdStrings(newTagList, StringFogRuntime.b(new byte[]{}));
                        colorName = DataUtil.joinNameFields(newTagList, StringFogRuntime.b(new byte[]{}));
                    }
                    colorTextView.setText(colorName);
                }
            } else if (requestCode == 20) {//公司改变
                // Company name and id are copied from the result as they are, even when absent,
                // which sets the fields to null.
                String Type = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String Id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = Type;
                factoryId = Id;
                factoryView.setText(factoryName);
            } else if (requestCode == 30) {//生产单位
                // When the kind extra is missing, sewFactoryKind becomes 0.
                String sewFactoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String sewFactoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                int sewFactoryKind = data.getIntExtra(StringFogRuntime.b(new byte[]{}), 0);

                this.sewFactoryId = sewFactoryId;
                this.sewFactoryName = sewFactoryName;
                this.sewFactoryKind = sewFactoryKind;
                sewFactoryView.setText(sewFactoryName);

            } else if (requestCode == 11) {
                //扫一扫
                if (data != null) {
                    // An empty scanned code shows an error and stops. Otherwise the code is handed
                    // to handleScanCode.
                    String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(code)) {
                        showError(StringFogRuntime.b(new byte[]{}));
                        return;
                    }

                    handleScanCode(code);
                }
            }
        }
    }

}
