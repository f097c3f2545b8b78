/*
 * Shows a paged list of fabric stock records, filtered by factory, fabric factory, fabric and a
 * search box that a scanned code can also fill. bindData creates the FStockAdapter, builds the
 * PageLizeRequest in initRequest, wires the filter clicks, shows the factory filter only when
 * ConfigMaster's switch allows it, and then loads the first page through reload. Each page load
 * posts the search text and the current filter fields to the server and appends the rows; the
 * first page also sets the header row and the total. Picker screens return through
 * onActivityResult by request code (6, 7, 20) and only update filter fields, which apply on the
 * next query. Tapping a row opens a bottom menu of actions on that record.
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
import com.weltalia.cloth.entity.fabricstock.FabricStockCheckRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.fabricStock.adapter.FStockAdapter;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.PickerQueryMapper;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 库存
 */
@Route(path = "/home/sub/fabricstock/inventory/")
public class FStockInventoryFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    public TextView fabricFactoryText, fabricText, factoryText;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    /**
     * Created in bindData as an FStockAdapter; the code casts it back wherever it needs header
     * text or the default index.
     */
    public BaseQuickAdapter adapter;
    /**
     * Null until initRequest runs from bindData; refreshWithNewRequest checks for null, and reload
     * checks adapter, which is set just before.
     */
    public PageLizeRequest pageRequest;

    /**
     * Filled from the fragment arguments by the generated injector and handed to the adapter in
     * bindData.
     */
    @Autowired
    public int defaultIndex;

    public LinearLayout fullLayout, queryLayout, searchLayout;
    /**
     * Fabric filter state set only from picker results in onActivityResult; the fabric factory id
     * and fabric number go into each page request as they are, null until something is picked.
     */
    public String fabricFactoryId, fabricFactoryName, fabricNo, fabricName;
    /**
     * May be injected, set from the single config tag, or rebuilt from the factory picker result
     * as joined names.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Sent in page requests only while the ConfigMaster switch shows the factory filter; after a
     * picker result it holds the joined ids of every chosen factory.
     */
    @Autowired
    public String factoryId = "";
    /**
     * Copy of ConfigMaster's tag list, filled once config loads and passed to the factory picker
     * as its options.
     */
    public ArrayList<StringIdTag> factoryTags = new ArrayList<>();

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * bindData, the page callback and the result handler all read these views, so they have to be
     * looked up before any of them runs.
     */
    @Override
    public void initViews(View view) {
        fullLayout = view.findViewById(R.id.layout_full);
        queryLayout = view.findViewById(R.id.llQuery);
        fabricFactoryText = view.findViewById(R.id.tvFabricFactory);
        searchLayout = view.findViewById(R.id.llSearch);
        fabricText = view.findViewById(R.id.tvFabric);
        searchEdit = view.findViewById(R.id.et);
        queryButton = view.findViewById(R.id.btn_query);
        headerLayout = view.findViewById(R.id.llHeader);
        contentLayout = view.findViewById(R.id.content_main);
        recyclerView = view.findViewById(R.id.rcv);
        factoryText = view.findViewById(R.id.tvFactory);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.frg_fstock_inventory, null);
    }

    @Override
    public void bindData(View view) {
        // The adapter must exist before initRequest, which passes it to the PageLizeRequest and
        // registers this fragment as its item click listener.
        adapter = new FStockAdapter(null);
        ((FStockAdapter) adapter).setDefaultIndex(defaultIndex);
        initRequest();
        // These four ids are the ones onViewClick branches on.
        setClickListeners(view, new int[]{R.id.tvFactory, R.id.tvFabricFactory, R.id.tvFabric, R.id.btn_query});
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // When isSwitchOff() is true the factory filter is shown; loadPage makes the same
                // check when it decides whether to send factoryId.
                boolean factoryOn = ConfigMaster.getInstance().isSwitchOff();
                factoryText.setVisibility(factoryOn ? View.VISIBLE : View.GONE);
                if (factoryOn) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared before addAll, so running again replaces the tag list
                            // instead of appending a second copy.
                            factoryTags.clear();
                            ArrayList<StringIdTag> tags = ConfigMaster.getInstance().getTagList();
                            // With no injected factory and exactly one tag, that tag is fixed as
                            // the filter and the view stops opening the picker; with two or more
                            // tags the filter stays empty for the user to choose, and an injected
                            // name is only displayed.
                            if (TextUtils.isEmpty(factoryName)) {
                                if (tags.size() == 1) {
                                    factoryText.setText(tags.get(0).name);
                                    factoryName = tags.get(0).name;
                                    factoryId = tags.get(0).idString;
                                    factoryText.setOnClickListener(null);
                                }
                            } else {
                                factoryText.setText(factoryName);
                            }
                            factoryTags.addAll(tags);
                        }
                    });
                }
            }
        });
        // Runs straight away, apart from the config callbacks above, so the first page uses
        // whatever factoryId holds at that moment.
        reload();
    }

    /**
     * Wires the pager to the header layout, adapter and list; the request calls loadPage for each
     * page and hands itself in, so paging state lives in it.
     */
    public void initRequest() {
        pageRequest = new PageLizeRequest<FabricInputRecord>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean pullToRefresh, final PageLizeRequest request) {
                // Body fields in order: trimmed search text, fabric number, fabric factory id,
                // factory id (an empty string when the switch hides the filter), the fixed page
                // size and the request's current page index.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), fabricNo)
                        .putBody(StringFogRuntime.b(new byte[]{}), fabricFactoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ? factoryId : "")
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(FStockInventoryFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<FabricInputRecord>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<FabricInputRecord>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<FabricInputRecord>> r) {
                                // A failed result adds nothing and leaves the list as it was, but
                                // still falls through to clear loading and run onPageLoaded.
                                if (r.success()) {
                                    ArrayList<FabricInputRecord> items = r.val.dt;
                                    // No items held yet means this is the first page, so the
                                    // adapter's header text, the three column titles (the fourth
                                    // column is null) and the server's total are set only once per
                                    // refresh.
                                    if (request.getItemCount() == 0) {
                                        ((FStockAdapter) adapter).setHeaderText(r.val.page.getFStockInventory());
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return FabricInputRecord.getColumn1HeaderInStockList();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return FabricInputRecord.getColumn2HeaderInStockList();
                                            }

                                            @Override
                                            public String getColumn3() {
                                                return FabricInputRecord.getColumn3HeaderInStockList();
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
                                        // Gives the request the server's total, which isPageFull
                                        // is then checked against after each page.
                                        request.setPageSize(r.val.page.total());
                                    }

                                    // An empty page ends load-more at once and adds no rows.
                                    if (DataUtil.isListEmpty(items)) {
                                        adapter.loadMoreEnd();
                                    } else {
                                        // Each row is added to the request's own item list, which
                                        // onPageLoaded reads, and the whole page is also added as
                                        // adapter data.
                                        for (int i = 0; i < items.size(); i++) {
                                            FabricInputRecord item = items.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(items);
                                        // Advances the page index only after a non-empty page, so
                                        // the next loadPage asks for the following page.
                                        request.nextPage();
                                        // Once the request reports a full list, load-more is
                                        // ended; otherwise the spinner finishes and more pages can
                                        // still be pulled.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // Cleared on both success and failure results so a later refresh
                                // can start; onPageLoaded then handles any pending scan.
                                request.setLoading(false);
                                FStockInventoryFagment.this.onPageLoaded(request);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On a network error the pending scan flag is dropped as well,
                                // since onPageLoaded is not called on this path.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest request) {

            }
        }, adapter, recyclerView);
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Does nothing before bindData has built the adapter; otherwise it sets the request up again
     * and refreshes, passing a Runnable that blanks the adapter's header text.
     */
    public void reload() {
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((FStockAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * The params are ignored; every refresh reloads with the fragment's own filter fields.
     */
    @Override
    public void onRefresh(HashMap<String, String> params) {
        reload();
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
     * All three arguments are ignored; unlike reload this only refreshes, without setting the
     * request up again or clearing the header text.
     */
    @Override
    public void refreshWithNewRequest(Map param, boolean resign, Handler delayHandler) {
        if (pageRequest == null) return;
        pageRequest.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled pickers change nothing; for codes 6, 7 and 20 the code reads extras from data
        // without a null check, so an OK result must carry an Intent.
        if (resultCode != Activity.RESULT_OK) return;
        // Fabric picker: the fabric number and name are always taken, but the fabric factory is
        // replaced only when a non-empty id comes back, so picking a fabric with no factory id
        // keeps the factory already shown.
        if (requestCode == 7) {
            String fabricName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String fabricNo = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String fabricFactoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String fabricFactoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(fabricFactoryId)) {
                this.fabricFactoryId = fabricFactoryId;
                this.fabricFactoryName = fabricFactoryName;
            }
            this.fabricNo = fabricNo;
            this.fabricName = fabricName;
            fabricText.setText(fabricName);
            fabricFactoryText.setText(this.fabricFactoryName);
        } else if (requestCode == 6) {
            String fabricFactoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String fabricFactoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(fabricFactoryName)) {
                fabricFactoryText.setText(fabricFactoryName);
                this.fabricFactoryId = fabricFactoryId;
                this.fabricFactoryName = fabricFactoryName;
            } else {
                fabricFactoryText.setText("");
                this.fabricFactoryId = "";
                this.fabricFactoryName = "";
            }
            fabricFactoryText.setText(this.fabricFactoryName);
            //清空布号
            this.fabricNo = "";
            this.fabricName = "";
            fabricText.setText("");
        } else if (requestCode == 9) {
            pageRequest.refresh();
        } else if (requestCode == 20) {
            SerializationService json = ARouter.getInstance().navigation(SerializationService.class);
            String json_ = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(json_)) {
                ArrayList<StringIdTag> p = json.parseObject(json_, new TypeWrapper<ArrayList<StringIdTag>>() {
                }.getType());
                if (p == null) p = new ArrayList<>();
                factoryId = DataUtil.joinIdStrings(p, StringFogRuntime.b(new byte[]{}));
                factoryName = DataUtil.joinNameFields(p, StringFogRuntime.b(new byte[]{}));
                factoryText.setText(factoryName);
            }
        }
    }

    /**
     * Each picker is opened with the request code that onActivityResult branches on (20 factory, 6
     * fabric factory, 7 fabric); only the query button reloads the list.
     */
    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.tvFactory) {
            // Passes the current factoryId and the full factoryTags list so the picker can show
            // the options and the present choice.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withObject(StringFogRuntime.b(new byte[]{}), factoryTags)
                    .withInt(StringFogRuntime.b(new byte[]{}), 4)
                    .navigation(getActivity(), 20);
        } else if (id == R.id.tvFabricFactory) {
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), fabricFactoryId)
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
                    .navigation(getActivity(), 6);
        } else if (id == R.id.tvFabric) {
            // Both query strings are built from the current fabric factory, so the fabric picker
            // is limited to that factory; with none chosen the id put here is null.
            String factoryIdQuery = PickerQueryMapper.create()
                    .put(StringFogRuntime.b(new byte[]{}), fabricFactoryId).toJson();
            String factoryQuery = PickerQueryMapper.create()
                    .put(StringFogRuntime.b(new byte[]{}), fabricFactoryId)
                    .put(StringFogRuntime.b(new byte[]{}), fabricFactoryName).toJson();
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), fabricNo)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), factoryIdQuery)
                    .withString(StringFogRuntime.b(new byte[]{}), factoryQuery)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true).withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 7);
        } else if (id == R.id.btn_query) {
            reload();
        }
    }

    /**
     * The cast holds because loadPage only adds FabricInputRecord items to the request.
     */
    private void onRecordSelected(Object data) {
        final FabricInputRecord r = (FabricInputRecord) data;
        handleRecord(r);
    }

    public final void handleRecord(final FabricInputRecord r) {

    }

    // a scanned code fills the search box and runs the query
    @Override
    public void loadTab(String code) {
        searchEdit.setText(code);
        // The flag is set before the click so that onPageLoaded treats the result of this query as
        // a scan lookup.
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Only acts after a scan: if the loaded list has exactly one row it is selected, and in every
     * case the pending value and flag are reset, so a scan that finds three rows selects nothing.
     */
    public void onPageLoaded(PageLizeRequest request) {
        if (isSwitchPending()) {
            if (request.getData().size() == 1) {
                onRecordSelected(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Highlights the tapped row when the adapter supports it, then builds a bottom menu for
     * FabricInputRecord rows; a row of any other type opens nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object item = adapter.getData().get(position);
        if (item instanceof FabricInputRecord) {
            final FabricInputRecord inputRecord = (FabricInputRecord) item;
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first two actions start new records that copy only the factory and
                    // fabric from this row, and open with code 9 so a saved record refreshes the
                    // list.
                    FabricInputRecord record = FabricInputRecord.maker();
                    record.syncFactoryAndFabricFrom(inputRecord);
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), record)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity(), 9);
                }
            })
                    .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FabricStockCheckRecord checkRecord = FabricStockCheckRecord.maker();
                            checkRecord.syncFactoryAndFabricFrom(inputRecord);
                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}), checkRecord).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(getActivity(), 9);
                        }
                    })
                    .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The next three actions open the same route with this row's fabric
                            // and factory fields and a mode number 1, 2 or 3, without a request
                            // code, so returning does not refresh.
                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), inputRecord.fabricId)
                                    .withString(StringFogRuntime.b(new byte[]{}), inputRecord.fabricNo)
                                    .withString(StringFogRuntime.b(new byte[]{}), inputRecord.fabricFactoryId)
                                    .withString(StringFogRuntime.b(new byte[]{}), inputRecord.fabricFactoryName)
                                    .withString(StringFogRuntime.b(new byte[]{}), inputRecord.factoryId)
                                    .withString(StringFogRuntime.b(new byte[]{}), inputRecord.factoryName)
                                    .withInt(StringFogRuntime.b(new byte[]{}), 1)
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .navigation(getActivity());
                        }
                    })
                    .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), inputRecord.fabricId)
                                    .withString(StringFogRuntime.b(new byte[]{}), inputRecord.fabricNo)
                                    .withString(StringFogRuntime.b(new byte[]{}), inputRecord.fabricFactoryId)
                                    .withString(StringFogRuntime.b(new byte[]{}), inputRecord.fabricFactoryName)
                                    .withString(StringFogRuntime.b(new byte[]{}), inputRecord.factoryId)
                                    .withString(StringFogRuntime.b(new byte[]{}), inputRecord.factoryName)
                                    .withInt(StringFogRuntime.b(new byte[]{}), 2)
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .navigation(getActivity());
                        }
                    })
                    .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), inputRecord.fabricId)
                                    .withString(StringFogRuntime.b(new byte[]{}), inputRecord.fabricNo)
                                    .withString(StringFogRuntime.b(new byte[]{}), inputRecord.fabricFactoryId)
                                    .withString(StringFogRuntime.b(new byte[]{}), inputRecord.fabricFactoryName)
                                    .withString(StringFogRuntime.b(new byte[]{}), inputRecord.factoryId)
                                    .withString(StringFogRuntime.b(new byte[]{}), inputRecord.factoryName)
                                    .withInt(StringFogRuntime.b(new byte[]{}), 3)
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .navigation(getActivity());
                        }
                    }).addItem(StringFogRuntime.b(new byte[]{}), null)
                    .build();
            BottomMenuDialog dlg = builder.build();
            // The dialog is shown on the parent fragment manager with black text.
            dlg.setTextColor(CC.black);
            dlg.show(getParentFragmentManager());
        }
    }
}
