/*
 * Shows a paged list of fabric stock-in records, filtered by date range, fabric factory, fabric,
 * factory and free search text. initViews looks up the views and shows any names received as route
 * arguments; bindData then builds the adapter, the date pickers and the page request, and starts
 * the first load. Each page load reads the filters straight from the fields and views, and the
 * result callback fills the list header and appends rows. Picker screens opened from onViewClick
 * return through onActivityResult, which updates only the filter fields; the new filters apply at
 * the next load, for example when the query button is pressed. A scan or loadTab sets a pending
 * flag that finishPendingScan clears once the page has loaded.
 */
package com.weltalia.cloth.ui.home.flow.fabricStock.fragment;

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
import com.weltalia.cloth.entity.fabricstock.FabricInputRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.fabricStock.adapter.FStockListAdapter;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.PickerQueryMapper;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.util.DraggableFAB.MapWrapper;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/sub/fabricstock/ingood/")
public class FStockInGoodFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * View references assigned in initViews; they are null until then, and bindData and loadPage
     * depend on them.
     */
    public LinearLayout layoutFull;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView startDateText;
    public TextView endDateText;
    public TextView fabricFactoryText;
    public LinearLayout searchLayout;
    public TextView fabricText;
    public EditText searchEdit;
    public Button queryButton;


    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public TextView factoryText;

    /**
     * Bound to the start and end date texts; loadPage reads the chosen dates back from the text of
     * those views, not from the pickers.
     */
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;
    /**
     * Created in initPageRequest during bindData, which is why refreshWithNewRequest checks it for
     * null.
     */
    public PageLizeRequest pageRequest;
    /**
     * Set in bindData to an FStockListAdapter, which the casts to that type elsewhere rely on.
     */
    public BaseQuickAdapter adapter;

    /**
     * Handed to the adapter and used to choose the header column texts after the first page loads.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Fabric and fabric factory filters sent with each page request; they start from route
     * arguments and are replaced by picker results in onActivityResult.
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
     * Start as empty strings so the injector's fallback and the isEmpty checks see no selection;
     * factoryId is sent only when ConfigMaster's isSwitchOff() is true.
     */
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";

    /**
     * Factory tags from ConfigMaster, passed to the factory picker opened from tvFactory.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_fstock_details, null);
    }

    @Override
    public void initViews(View contentView) {
        layoutFull = (LinearLayout) contentView.findViewById(R.id.layout_full);
        queryLayout = (LinearLayout) contentView.findViewById(R.id.llQuery);
        dateLayout = (LinearLayout) contentView.findViewById(R.id.llDate);
        startDateText = (TextView) contentView.findViewById(R.id.tvDateStart);
        endDateText = (TextView) contentView.findViewById(R.id.tvDateEnd);
        fabricFactoryText = (TextView) contentView.findViewById(R.id.tvFabricFactory);
        searchLayout = (LinearLayout) contentView.findViewById(R.id.llSearch);
        fabricText = (TextView) contentView.findViewById(R.id.tvFabric);
        searchEdit = (EditText) contentView.findViewById(R.id.et);
        queryButton = (Button) contentView.findViewById(R.id.btn_query);
        headerLayout = (FrameLayout) contentView.findViewById(R.id.llHeader);
        contentLayout = (CoordinatorLayout) contentView.findViewById(R.id.content_main);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rcv);
        factoryText = (TextView) contentView.findViewById(R.id.tvFactory);

        // Names that arrive empty or null leave the layout's own text in place.
        if (!TextUtils.isEmpty(fabricName)) {
            fabricText.setText(fabricName);
        }

        if (!TextUtils.isEmpty(fabricFactoryName)) {
            fabricFactoryText.setText(fabricFactoryName);
        }
        if (!TextUtils.isEmpty(factoryName)) {
            factoryText.setText(factoryName);
        }
    }

    @Override
    public void bindData(View contentView) {
        // The adapter starts with no data and must exist before initPageRequest, which hands it to
        // the PageLizeRequest and registers the item click listener on it.
        adapter = new FStockListAdapter(null);
        ((FStockListAdapter) adapter).setDefaultIndex(defaultIndex);

        // The start picker opens at the current time and the end picker at the start of tomorrow.
        long ct = DateUtils2.now();
        long en = DateUtils2.getTomorrowStart();
        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);

        startDatePicker = DateUtils2.showPicker(ct, startDateText, this.getParentFragmentManager(),
                StringFogRuntime.decode(new byte[]{}), com.jzxiang.pickerview.data.Type.YEAR_MONTH_DAY);
        // Multiplying by 365L forces long arithmetic, so the one-year span cannot overflow int
        // even if ONE_DAY_MILLIS is an int.
        endDatePicker = DateUtils2.bindPickerToView(en, endDateText, this.getParentFragmentManager(),
                StringFogRuntime.decode(new byte[]{}),
                com.jzxiang.pickerview.data.Type.YEAR_MONTH_DAY,
                com.jzxiang.pickerview.data.Type.YEAR_MONTH_DAY,
                null, DateUtils2.ONE_DAY_MILLIS * 365L);

        // Has to run after the adapter is created and the views are found, because the page
        // request is built from headerLayout, adapter and recyclerView.
        initPageRequest();

        // Clicks on these ids are dispatched to onViewClick.
        setClickListeners(contentView, new int[]{
                R.id.tvFactory,
                R.id.tvFabricFactory, R.id.tvFabric, R.id.btn_query
        });

        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // The factory row shows only when isSwitchOff() is true; loadPage uses the same
                // check to decide whether factoryId is sent.
                boolean factoryVisible = ConfigMaster.getInstance().isSwitchOff();
                factoryText.setVisibility(factoryVisible ? View.VISIBLE : View.GONE);


                if (factoryVisible) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first keeps factoryList from holding duplicates if this
                            // callback runs more than once.
                            factoryList.clear();
                            ArrayList<StringIdTag> roots = ConfigMaster.getInstance().getTagList();
                            // With no preset factory and exactly one tag, that tag is selected and
                            // the row's click listener is removed, so the choice cannot be
                            // changed. With zero or several tags the text is left alone, and a
                            // preset name is simply shown.
                            if (TextUtils.isEmpty(factoryName)) {
                                if (roots.size() == 1) {
                                    factoryText.setText(roots.get(0).name);
                                    factoryName = roots.get(0).name;
                                    factoryId = roots.get(0).idString;
                                    factoryText.setOnClickListener(null);
                                }
                            } else {
                                factoryText.setText(factoryName);
                            }
                            factoryList.addAll(roots);
                        }
                    });
                }
            }
        });

        // The first load is requested here, independent of the config callbacks above.
        reloadList();
    }

    @Override
    public void refreshWithNewRequest(Map inputParams, boolean shouldClearInputParams, Handler handler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    // Ends a pending scan query once its page has loaded
    public void finishPendingScan(PageLizeRequest request) {
        if (isSwitchPending()) {
            if (request.getData().size() == 1) {
                consume(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    public void initPageRequest() {
        //初始化
        pageRequest = new PageLizeRequest<>(headerLayout,
                new PageLizable() {
                    @Override
                    public void loadPage(boolean clear, final PageLizeRequest request) {
                        // Every value is read when the page loads, so later pages of the same
                        // query use whatever dates and search text are on screen at that moment.
                        // The factory entry is an empty string unless isSwitchOff() is true, and
                        // the search text is trimmed.
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{}))
                                .putBody(StringFogRuntime.decode(new byte[]{}), startDateText.getText().toString())
                                .putBody(StringFogRuntime.decode(new byte[]{}), endDateText.getText().toString())
                                .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .putBody(StringFogRuntime.decode(new byte[]{}), fabricId)
                                .putBody(StringFogRuntime.decode(new byte[]{}), fabricFactoryId)
                                .putBody(StringFogRuntime.decode(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ? factoryId : "")
                                .putBody(StringFogRuntime.decode(new byte[]{}), searchEdit.getText().toString().trim())
                                .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                                .putBody(StringFogRuntime.decode(new byte[]{}), request.getPageIndex())
                                .setLifecycleOwner(FStockInGoodFagment.this)
                                .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<FabricInputRecord>>>() {
                                }.getType())
                                .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<FabricInputRecord>>>() {
                                    @Override
                                    public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<FabricInputRecord>> result) {
                                        // A failed result skips the list update but still falls
                                        // through to setLoading(false) and finishPendingScan
                                        // below.
                                        if (result.success()) {
                                            final ArrayList<FabricInputRecord> dt = result.val.dt;
                                            // Runs only for the first page, while the request
                                            // holds no items. It sets the header text from the
                                            // page summary and header columns chosen by
                                            // defaultIndex, and stores the server's total through
                                            // setPageSize.
                                            if (request.getItemCount() == 0) {
                                                ((FStockListAdapter) adapter).setHeaderText(result.val.page.getFStockInGood());
                                                request.setHeader(new Tablizable() {
                                                    @Override
                                                    public int getItemType() {
                                                        return 0;
                                                    }

                                                    @Override
                                                    public String getColumn1() {
                                                        return FabricInputRecord.getHeaderLeftText(defaultIndex);
                                                    }

                                                    @Override
                                                    public String getColumn2() {
                                                        return FabricInputRecord.getHeaderRightText(defaultIndex);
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
                                                request.setPageSize(result.val.page.total());
                                            }

                                            // Each record is added to the request's items, the
                                            // whole batch to its data, and the page index
                                            // advances. If the request then reports a full page,
                                            // load-more is ended; otherwise it is completed and
                                            // left enabled. An empty batch ends load-more straight
                                            // away.
                                            if (!DataUtil.isListEmpty(dt)) {
                                                for (int x = 0; x < dt.size(); x++) {
                                                    FabricInputRecord pro = dt.get(x);
                                                    request.addItem(pro);
                                                }
                                                request.addData(dt);
                                                request.nextPage();
                                                if (request.isPageFull()) {
                                                    adapter.loadMoreEnd();
                                                    adapter.notifyDataSetChanged();
                                                } else {
                                                    adapter.loadMoreComplete();
                                                    adapter.setEnableLoadMore(!request.isPageFull());
                                                    adapter.notifyDataSetChanged();
                                                }
                                            } else {
                                                adapter.loadMoreEnd();
                                            }

                                        }
                                        // Loading is cleared and any pending scan finished whether
                                        // or not the result succeeded.
                                        request.setLoading(false);
                                        finishPendingScan(request);
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        // Shows the error's message, or a fixed text when the
                                        // throwable is null. It then clears loading and the
                                        // pending flag so another load or scan can start.
                                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                        request.setLoading(false);
                                        setPendingFlag(false);
                                    }
                                })
                                .requestWithDialogOption(true);
                    }

                    @Override
                    public void onReset(PageLizeRequest request) {
                    }
                }, adapter, recyclerView);
        // Set up here without the flag; reloadList calls setup again with true before each
        // refresh.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    public void reloadList() {
        // Before bindData has run there is no adapter, so reloads requested earlier do nothing.
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);

        // Once refreshThen runs the runnable, the adapter's header text is cleared; the first page
        // of the new load sets it again.
        pageRequest.refreshThen(new Runnable() {

            @Override
            public void run() {
                ((FStockListAdapter) adapter).setHeaderText("");
            }
        });
    }

    @Override
    public void onRefresh(HashMap<String, String> params) {
        reloadList();
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            // Opens the factory picker with the current factoryId and factoryList; the result
            // comes back as request code 20.
            case R.id.tvFactory:
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withObject(StringFogRuntime.decode(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                        .navigation(FStockInGoodFagment.this.getActivity(), 20);
                break;
            // Opens the fabric factory picker with the current fabricFactoryId; the result comes
            // back as request code 6.
            case R.id.tvFabricFactory:
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), fabricFactoryId)
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true).withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(FStockInGoodFagment.this.getActivity(), 6);
                break;
            case R.id.tvFabric:
                // Packs the current fabricFactoryId into a JSON string that is sent to the fabric
                // picker. That picker's result comes back as request code 7.
                String extra = PickerQueryMapper.create().put(StringFogRuntime.decode(new byte[]{}), fabricFactoryId).toJson();
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), fabricId)
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), extra)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true).navigation(FStockInGoodFagment.this.getActivity(), 7);
                break;
            case R.id.btn_query:
                // Reloads from the first page with the filters now on screen.
                this.reloadList();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Highlights the tapped row when the adapter supports it before showing the menu.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // The cast requires the item at this position in the adapter's data to be a
        // FabricInputRecord.
        final FabricInputRecord record = (FabricInputRecord) adapter.getData().get(position);
        String title = StringFogRuntime.decode(new byte[]{}) + record.infoInItemClick();

        // The first menu entry shows the record's info and opens its detail screen; the second
        // entry has no click action.
        builder.addItem(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(record);
            }
        });
        builder.addItem(StringFogRuntime.decode(new byte[]{}), null).build();
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(getParentFragmentManager());
    }

    @Override
    public CellTitleBar getTitleBar() {
        // No title bar is supplied for this fragment.
        return null;
    }

    private void consume(Object attached) {

    }

    /**
     * Opens the record's detail screen as request code 9, passing the record and the factory name
     * and id, with null or empty values sent as "".
     */
    public final void openDetail(FabricInputRecord pro) {
        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                .withObject(StringFogRuntime.decode(new byte[]{}), pro)
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), !TextUtils.isEmpty(factoryName) ? factoryName : "")
                .withString(StringFogRuntime.decode(new byte[]{}), !TextUtils.isEmpty(factoryId) ? factoryId : "")
                .navigation(FStockInGoodFagment.this.getActivity(), 9);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Only successful results change anything. None of the branches reload the list, except
        // code 10.
        if (resultCode == Activity.RESULT_OK) {

            // The fabric picker's result replaces the fabric factory only when it carries a
            // non-empty factory id, so picking a fabric without one keeps the current factory.
            if (requestCode == 7) {
                String fname = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String fid = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String pname = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String pid = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (!TextUtils.isEmpty(pid)) {
                    fabricFactoryId = pid;
                    fabricFactoryName = pname;
                }
                fabricId = fid;
                fabricName = fname;
                fabricText.setText(fabricName);
                fabricFactoryText.setText(fabricFactoryName);
            } else if (requestCode == 6) {
                String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (!TextUtils.isEmpty(name)) {
                    fabricFactoryText.setText(name);
                    fabricFactoryId = id;
                    fabricFactoryName = name;
                } else {
                    fabricFactoryText.setText("");
                    fabricFactoryId = null;
                    fabricFactoryName = null;
                }
                fabricFactoryText.setText(fabricFactoryName);

                fabricId = "";
                fabricName = "";
                fabricText.setText("");
            } else if (requestCode == 11) {
                if (data != null) {
                    String stringExtra = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    if (TextUtils.isEmpty(stringExtra)) {
                        showError(StringFogRuntime.decode(new byte[]{}));
                    } else {
                        searchByCode(stringExtra);
                    }
                }

            } else if (requestCode == 10) {
                // Returning from a screen opened with code 10 refreshes the current query.
                pageRequest.refresh();
            } else if (requestCode == 20) {
                // Parses the picked factories as a JSON list of tags, treating a null parse as an
                // empty list. Their ids and names are each joined with a separator into one
                // string, so selecting several factories gives one combined id string. An empty
                // result extra leaves the factory filter unchanged.
                SerializationService ss = ARouter.getInstance().navigation(SerializationService.class);

                String result = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (!TextUtils.isEmpty(result)) {
                    ArrayList<StringIdTag> tags = ss.parseObject(result, new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType());
                    if (tags == null) {
                        tags = new ArrayList<>();
                    }
                    factoryId = DataUtil.joinIdStrings(tags, StringFogRuntime.decode(new byte[]{}));
                    factoryName = DataUtil.joinNameFields(tags, StringFogRuntime.decode(new byte[]{}));
                    factoryText.setText(factoryName);
                }
            }
        }


    }

    /**
     * Passes the scanned code and two fixed entries to loadScanResult.
     */
    public void searchByCode(String code) {
        loadScanResult(MapWrapper.create().
                put(StringFogRuntime.decode(new byte[]{}), code).
                put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).getEntries());
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }


    @Override
    public void loadTab(String value) {
        searchEdit.setText(value);
        setPendingFlag(true);
        queryButton.performClick();
    }
}
