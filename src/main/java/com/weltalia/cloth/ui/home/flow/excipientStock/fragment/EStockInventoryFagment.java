/*
 * Shows a paged list of excipient stock records and filters it by search text, flow, class, specs
 * and, when the config switch allows, factory. Each filter is chosen in a picker screen opened for
 * a result, and onActivityResult matches on the same request codes to store the ids and names.
 * queryRecords rebuilds the list from page one. The loadPage callback sends the current filters
 * and appends each returned page through PageLizeRequest. The expected order is initViews, then
 * bindData, which creates the adapter, wires the paging request, loads the factory tags and runs
 * the first query; tapping a row opens a bottom menu of follow-up screens.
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
import com.weltalia.cloth.ui.home.flow.excipientStock.adapter.EStockAdapter;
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
 * This route lets ARouter build the fragment and fill defaultIndex, factoryName and factoryId from
 * its arguments through the generated injector.
 */
@Route(path = "/home/sub/excipientstock/inventory/")
public class EStockInventoryFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    /**
     * These view fields are assigned in initViews and stay null until then; bindData, the click
     * handlers and the result handling all use them.
     */
    public Button btnQuery;
    public CoordinatorLayout contentMain;
    public EditText etQuery;
    public LinearLayout layoutFull;
    public FrameLayout llHeader;
    public LinearLayout llQuery;
    public LinearLayout llSearch;
    public RecyclerView recyclerView;
    public TextView tvExcipientClass;
    public TextView tvExcipientSpecs;
    public TextView tvFactory;
    public TextView tvFlowType;
    /**
     * Created in bindData as an EStockAdapter and null before that, which queryRecords checks.
     * Several methods cast it to EStockAdapter, so any other adapter type would throw
     * ClassCastException.
     */
    public BaseQuickAdapter adapter;
    /**
     * Given to the adapter and to the ExcipientRecord header getters to choose the first two
     * column titles.
     */
    @Autowired
    public int defaultIndex;

    /**
     * May be replaced by the single config tag in bindData or by the joined names from the factory
     * picker.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Sent as the factory filter only while isSwitchOff() is true; otherwise loadPage sends an
     * empty string.
     */
    @Autowired
    public String factoryId = "";

    /**
     * Holds the paging state for the list; built in initPageRequest and null before it, which
     * refreshWithNewRequest checks.
     */
    public PageLizeRequest pageRequest;
    /**
     * Filter selections stay null until a picker returns a result, and loadPage sends them as they
     * are.
     */
    public String excipientClassId;
    public String excipientClassName;
    public String excipientSpecsId;
    public String excipientSpecsName;
    public String flowId;
    public String flowName;

    @Override
    public void onRefresh(HashMap<String, String> parameter) {
        queryRecords();
    }

    public final boolean locked = false;
    /**
     * Refilled from the config tag list in bindData and passed whole to the factory picker as its
     * options.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    // Runs a query for the given text.
    @Override
    public void loadTab(String v) {
        this.etQuery.setText(v);
        // The pending flag has to be set before the click, because onPageLoaded runs at the end of
        // the resulting load and only acts while the flag is set.
        setPendingFlag(true);
        // The click goes through onViewClick to queryRecords. If the adapter does not exist yet,
        // that returns early and the flag stays set.
        btnQuery.performClick();
    }

    /**
     * Runs after every response that reaches onResult, whether it succeeded or not, but does
     * nothing unless a loadTab search is pending. Example: a search that returns exactly one
     * record passes that record to onRecordChosen, and a search that returns two passes nothing.
     * In both cases the pending value and flag are cleared, so later page loads never apply a
     * record on their own.
     */
    public void onPageLoaded(PageLizeRequest rq) {
        if (isSwitchPending()) {
            if (rq.getData().size() == 1) {
                applyRecord(rq.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Casts the item to ExcipientRecord; an item of any other type would throw ClassCastException.
     */
    private void applyRecord(Object obj) {
        onRecordChosen((ExcipientRecord) obj);
    }

    /**
     * Needs the adapter and views to exist already, because the request is bound to llHeader,
     * adapter and recyclerView; bindData calls this right after creating the adapter.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest<>(llHeader, new PageLizable() {
            @Override
            public void loadPage(final boolean clear, final PageLizeRequest request) {
                // The body holds the trimmed search text, the flow, specs and class ids, the
                // factory id when the switch is off, the fixed page size and the request's current
                // page index. The response is parsed as a paged list of ExcipientRecord tied to
                // this fragment's lifecycle, and requestWithDialogOption(true) sends it.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{}), etQuery.getText().toString().trim()).putBody(StringFogRuntime.b(new byte[]{}), flowId).putBody(StringFogRuntime.b(new byte[]{}), excipientSpecsId).putBody(StringFogRuntime.b(new byte[]{}), excipientClassId).putBody(StringFogRuntime.b(new byte[]{}), ConfigMaster.getInstance().isSwitchOff()?factoryId:"").putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize).putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex()).setLifecycleOwner(EStockInventoryFagment.this).setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<ExcipientRecord>>>() {
                }.getType()).setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<ExcipientRecord>>>() {
                    @Override
                    public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<ExcipientRecord>> result) {
                        // On a failed result nothing is added, but loading is still reset and
                        // onPageLoaded still runs, so a pending search is cleared either way.
                        if (result.success()) {
                            ArrayList<ExcipientRecord> arrayList = result.val.dt;
                            // An item count of zero marks the first page of a query, and only that
                            // page sets the adapter's header text, the column header and the
                            // total. Example: if the response reports 45 records, total() gives 45
                            // and that goes to setPageSize; pages two onward skip this block.
                            if (request.getItemCount() == 0) {
                                ((EStockAdapter) adapter).setHeaderText(result.val.page.getFStockInventory());
                                // Only the first two columns get titles, both chosen by
                                // defaultIndex; columns three and four return null, and the item
                                // type is 0.
                                request.setHeader(new Tablizable() {
                                    @Override
                                    public String getColumn1() {
                                        return ExcipientRecord.getColumn1Header(defaultIndex);
                                    }

                                    @Override
                                    public String getColumn2() {
                                        return ExcipientRecord.getColumn2Header(defaultIndex);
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
                                request.setPageSize(result.val.page.total());
                            }
                            // An empty or missing list ends load-more without adding items or
                            // advancing the page index.
                            if (DataUtil.isListEmpty(arrayList)) {
                                adapter.loadMoreEnd();
                            } else {
                                // Each record is added to the request's items one by one, and then
                                // the whole list goes to addData; onPageLoaded reads both of these
                                // collections.
                                for (int i = 0; i < arrayList.size(); i++) {
                                    ExcipientRecord excipientRecord = arrayList.get(i);
                                    request.addItem(excipientRecord);
                                }
                                request.addData(arrayList);
                                // The page index advances only after a non-empty page, so the next
                                // loadPage asks for the following page.
                                request.nextPage();
                                // Once the request reports it is full, load-more is switched off.
                                // Otherwise the adapter marks this load complete and keeps
                                // load-more enabled for the next page.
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
                        // Reset after both success and failure so that another load can start.
                        request.setLoading(false);
                        onPageLoaded(request);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Shows the throwable's message, or the fallback text when the throwable
                        // is null. Clearing the flag drops any search that loadTab left pending.
                        showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                        request.setLoading(false);
                        setPendingFlag(false);
                    }
                }).requestWithDialogOption(true);
            }

            // Resetting the request does nothing extra here, so the filter fields keep their
            // values.
            @Override
            public void onReset(PageLizeRequest rq) {
            }
        }, adapter, recyclerView);
        // The item click listener is attached after setup, so taps on rows reach onItemClick.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Called from bindData, the query button, onRefresh and, through the button, loadTab. It
     * returns silently before bindData has created the adapter; otherwise it runs setup with true
     * and refreshes, and the runnable passed to refreshThen clears the adapter's header text. The
     * next first page sets that text again.
     */
    public void queryRecords() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() { 
            @Override
            public void run() {
                ((EStockAdapter) EStockInventoryFagment.this.adapter).setHeaderText("");
            }
        });
    }

    public final void onRecordChosen(ExcipientRecord record) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Adapters that support a click highlight get the tapped position first, and the whole
        // list is redrawn so the highlight moves.
        if (baseQuickAdapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect)baseQuickAdapter).setClickPosition(i);
            baseQuickAdapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder bottomMenuBuilder = new BottomMenuDialog.BottomMenuBuilder();
        // Only ExcipientRecord rows open the menu; for any other item the tap ends after the
        // highlight.
        Object obj = baseQuickAdapter.getData().get(i);
        if (obj instanceof ExcipientRecord) {
            final ExcipientRecord tt = (ExcipientRecord) obj;
            // This entry and the next build a new record from the tapped one, through
            // syncGoodFactoryAndFabricFrom and syncCheckFactoryAndFabricFrom. Each opens its
            // screen with request code 9, so an OK result reloads this list in onActivityResult.
            // Factory name and id fall back to empty strings when unset.
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    ExcipientRecord excipientRecord = ExcipientRecord.maker();
                    excipientRecord.syncGoodFactoryAndFabricFrom(tt);
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}), excipientRecord).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), !TextUtils.isEmpty(factoryName)?factoryName:"").withString(StringFogRuntime.b(new byte[]{}), !TextUtils.isEmpty(factoryId)?factoryId:"").navigation(getActivity(), 9);
                }
            });
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    ExcipientRecord excipientRecord = ExcipientRecord.maker();
                    excipientRecord.syncCheckFactoryAndFabricFrom(tt);
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}), excipientRecord).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), !TextUtils.isEmpty(factoryName)?factoryName:"").withString(StringFogRuntime.b(new byte[]{}), !TextUtils.isEmpty(factoryId)?factoryId:"").navigation(getActivity(), 9);
                }
            });
            // This entry and the next two pass the tapped record's specs, class, flow, supplier
            // and factory fields and differ only in the integer 1, 2 or 3. They start without a
            // request code, so no result comes back here.
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), tt.excipientSpecsId).withString(StringFogRuntime.b(new byte[]{}), tt.excipientSpecs).withString(StringFogRuntime.b(new byte[]{}), tt.excipientClassId).withString(StringFogRuntime.b(new byte[]{}), tt.excipientClass).withString(StringFogRuntime.b(new byte[]{}), tt.flowName).withString(StringFogRuntime.b(new byte[]{}), tt.flowType).withString(StringFogRuntime.b(new byte[]{}), tt.supplierName).withString(StringFogRuntime.b(new byte[]{}), tt.supplierId).withString(StringFogRuntime.b(new byte[]{}), tt.factoryName).withString(StringFogRuntime.b(new byte[]{}), tt.factoryId).withInt(StringFogRuntime.b(new byte[]{}), 1).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(getActivity());
                }
            });
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), tt.excipientSpecsId).withString(StringFogRuntime.b(new byte[]{}), tt.excipientSpecs).withString(StringFogRuntime.b(new byte[]{}), tt.excipientClassId).withString(StringFogRuntime.b(new byte[]{}), tt.excipientClass).withString(StringFogRuntime.b(new byte[]{}), tt.flowName).withString(StringFogRuntime.b(new byte[]{}), tt.flowType).withString(StringFogRuntime.b(new byte[]{}), tt.supplierName).withString(StringFogRuntime.b(new byte[]{}), tt.supplierId).withString(StringFogRuntime.b(new byte[]{}), tt.factoryName).withString(StringFogRuntime.b(new byte[]{}), tt.factoryId).withInt(StringFogRuntime.b(new byte[]{}), 2).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(getActivity());
                }
            });
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), tt.excipientSpecsId).withString(StringFogRuntime.b(new byte[]{}), tt.excipientSpecs).withString(StringFogRuntime.b(new byte[]{}), tt.excipientClassId).withString(StringFogRuntime.b(new byte[]{}), tt.excipientClass).withString(StringFogRuntime.b(new byte[]{}), tt.flowName).withString(StringFogRuntime.b(new byte[]{}), tt.flowType).withString(StringFogRuntime.b(new byte[]{}), tt.supplierName).withString(StringFogRuntime.b(new byte[]{}), tt.supplierId).withString(StringFogRuntime.b(new byte[]{}), tt.factoryName).withString(StringFogRuntime.b(new byte[]{}), tt.factoryId).withInt(StringFogRuntime.b(new byte[]{}), 3).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(getActivity());
                }
            });
            // The last entry has no listener. The dialog that is shown is the one built on the
            // next line.
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog bottomMenuDialog = bottomMenuBuilder.build();
            bottomMenuDialog.setTextColor(CC.black);
            // Uses the parent fragment manager, so the fragment must be attached when a row is
            // tapped.
            bottomMenuDialog.show(getParentFragmentManager());
        }
    }

    /**
     * This page never reports an extra value, so getExtraValue returns null.
     */
    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public void refreshWithNewRequest(Map parameter, boolean focus, Handler handler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflating with a null parent means the root element's layout params are not resolved
        // against any container.
        return layoutInflater.inflate(R.layout.frg_estock_inventory, null);
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public void initViews(View rootView) {
        layoutFull = (LinearLayout) rootView.findViewById(R.id.layout_full);
        llQuery = (LinearLayout) rootView.findViewById(R.id.llQuery);
        tvExcipientClass = (TextView) rootView.findViewById(R.id.tvExcipientClass);
        tvFlowType = (TextView) rootView.findViewById(R.id.tvFlowType);
        llSearch = (LinearLayout) rootView.findViewById(R.id.llSearch);
        tvExcipientSpecs = (TextView) rootView.findViewById(R.id.tvExcipientSpecs);
        etQuery = (EditText) rootView.findViewById(R.id.et);
        btnQuery = (Button) rootView.findViewById(R.id.btn_query);
        llHeader = (FrameLayout) rootView.findViewById(R.id.llHeader);
        contentMain = (CoordinatorLayout) rootView.findViewById(R.id.content_main);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rcv);
        tvFactory = (TextView) rootView.findViewById(R.id.tvFactory);
    }

    @Override
    public void bindData(View rootView) {
        // The adapter starts with no data, and it receives defaultIndex before the paging request
        // is wired to it.
        adapter = new EStockAdapter(null);
        ((EStockAdapter) adapter).setDefaultIndex(defaultIndex);
        initPageRequest();
        // Clicks on each of these ids go to onViewClick.
        setClickListeners(rootView, new int[]{R.id.tvFactory, R.id.tvExcipientClass, R.id.tvFlowType, R.id.tvExcipientSpecs, R.id.btn_query});
        // The factory filter depends on loaded config. When isSwitchOff() is false, the factory
        // field is hidden and loadPage never sends factoryId. When it is true, the tag list is
        // copied into factoryList. If no factory name came in and there is exactly one tag, that
        // tag is selected and its click listener removed so it can't be changed. Example: one tag
        // fixes the factory; three tags leave the text empty and offer all three in the picker.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean isSwitchOff = ConfigMaster.getInstance().isSwitchOff();
                tvFactory.setVisibility(isSwitchOff?View.VISIBLE:View.GONE);
                if (isSwitchOff) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            ArrayList<StringIdTag> fabricTagList = ConfigMaster.getInstance().getTagList();
                            if (TextUtils.isEmpty(factoryName)) {
                                if (fabricTagList.size() == 1) {
                                    tvFactory.setText(fabricTagList.get(0).name);
                                    factoryName = fabricTagList.get(0).name;
                                    factoryId = fabricTagList.get(0).idString;
                                    tvFactory.setOnClickListener(null);
                                }
                            } else {
                                tvFactory.setText(factoryName);
                            }
                            factoryList.addAll(fabricTagList);
                        }
                    });
                }
            }
        });
        // Runs with whatever factory values are set at this moment. If the config callbacks run
        // later, a factory they select only takes effect in later queries.
        queryRecords();
    }

    @Override
    public void onViewClick(View view) {
        // Each picker opens for a result under its own request code: 21 for flow, 7 for specs, 6
        // for class and 20 for factory. onActivityResult matches on these same codes.
        int id = view.getId();
        if (id == R.id.tvFlowType) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), flowId).withBoolean(StringFogRuntime.b(new byte[]{}), false).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true).withInt(StringFogRuntime.b(new byte[]{}), 4).navigation(getActivity(), 21);
        } else if (id == R.id.tvExcipientSpecs) {
            // The specs picker gets one JSON map with the current flow and class ids, a second map
            // with those ids and their names, and the current specs id.
            String map = PickerQueryMapper.create().put(StringFogRuntime.b(new byte[]{}), flowId).put(StringFogRuntime.b(new byte[]{}), excipientClassId).toJson();
            String mapFull = PickerQueryMapper.create().put(StringFogRuntime.b(new byte[]{}), flowId).put(StringFogRuntime.b(new byte[]{}), flowName).put(StringFogRuntime.b(new byte[]{}), excipientClassId).put(StringFogRuntime.b(new byte[]{}), excipientClassName).toJson();
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), excipientSpecsId).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), map).withString(StringFogRuntime.b(new byte[]{}), mapFull).withBoolean(StringFogRuntime.b(new byte[]{}), true).withBoolean(StringFogRuntime.b(new byte[]{}), true).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 7);
        } else if (id == R.id.tvExcipientClass) {
            // The class picker gets the flow id with an empty second value, a fuller map with the
            // flow id and name, and the current class id.
            String map = PickerQueryMapper.create().put(StringFogRuntime.b(new byte[]{}), flowId).put(StringFogRuntime.b(new byte[]{}), "").toJson();
            String mapFull = PickerQueryMapper.create().put(StringFogRuntime.b(new byte[]{}), flowId).put(StringFogRuntime.b(new byte[]{}), flowName).toJson();
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), excipientClassId).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), map).withString(StringFogRuntime.b(new byte[]{}), mapFull).withBoolean(StringFogRuntime.b(new byte[]{}), true).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 6);
        } else if (id == R.id.btn_query) {
            queryRecords();
        } else if (id == R.id.tvFactory) {
            // The factory picker gets the current factoryId and the whole factoryList; its result
            // comes back as a serialized list under code 20.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), this.factoryId).withBoolean(StringFogRuntime.b(new byte[]{}), true).withObject(StringFogRuntime.b(new byte[]{}), this.factoryList).withInt(StringFogRuntime.b(new byte[]{}), 4).navigation(getActivity(), 20);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only OK results are handled, and data is read without a null check. Apart from code 9,
        // no branch reloads the list, so new filters take effect on the next query.
        if (resultCode == Activity.RESULT_OK) {
            // A specs result may also carry a class and a flow. Each replaces the current one only
            // when its returned id is non-empty, while the specs id and name are always
            // overwritten, even with null.
            if (requestCode == 7) {
                String stringExtra2 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String stringExtra3 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String stringExtra4 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String stringExtra5 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String stringExtra6 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String stringExtra7 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(stringExtra5)) {
                    this.excipientClassId = stringExtra5;
                    this.excipientClassName = stringExtra4;
                    this.tvExcipientClass.setText(stringExtra4);
                }
                if (!TextUtils.isEmpty(stringExtra6)) {
                    this.flowId = stringExtra6;
                    this.flowName = stringExtra7;
                    this.tvFlowType.setText(stringExtra7);
                }
                this.excipientSpecsId = stringExtra3;
                this.excipientSpecsName = stringExtra2;
                this.tvExcipientSpecs.setText(stringExtra2);
            } else if (requestCode == 6) {
                String stringExtra8 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String stringExtra9 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String stringExtra10 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String stringExtra11 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(stringExtra8)) {
                    this.tvExcipientClass.setText(stringExtra8);
                    this.excipientClassId = stringExtra9;
                    this.excipientClassName = stringExtra8;
                } else {
                    this.tvExcipientClass.setText("");
                    this.excipientClassId = "";
                    this.excipientClassName = "";
                }
                this.tvExcipientClass.setText(this.excipientClassName);
                if (!TextUtils.isEmpty(stringExtra11)) {
                    this.flowId = stringExtra10;
                    this.flowName = stringExtra11;
                    this.tvFlowType.setText(stringExtra11);
                }
                this.excipientSpecsId = "";
                this.excipientSpecsName = "";
                this.tvExcipientSpecs.setText("");
            } else if (requestCode == 9) {
                // Code 9 comes from the first two menu entries; an OK result reloads the list with
                // the current filters.
                this.pageRequest.refresh();
            } else if (requestCode == 21) {
                // Choosing a flow clears both class and specs, so choices made under the old flow
                // are not sent with the new one.
                String stringExtra12 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.flowId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.flowName = stringExtra12;
                this.tvFlowType.setText(stringExtra12);
                this.excipientClassId = "";
                this.excipientClassName = "";
                this.tvExcipientClass.setText("");
                this.excipientSpecsId = "";
                this.excipientSpecsName = "";
                this.tvExcipientSpecs.setText("");
            } else if (requestCode == 20) {
                // The factory result is a JSON list of tags, and an empty extra keeps the old
                // choice. A null parse is treated as an empty list. Ids and names are each joined
                // into one string, so several factories can be chosen at once.
                SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                String stringExtra13 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(stringExtra13)) {
                    ArrayList arrayList = (ArrayList) serializationService.parseObject(stringExtra13, new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType());
                    if (arrayList == null) {
                        arrayList = new ArrayList<>();
                    }
                    this.factoryId = DataUtil.joinIdStrings(arrayList, StringFogRuntime.b(new byte[]{}));
                    this.factoryName = DataUtil.joinNameFields(arrayList, StringFogRuntime.b(new byte[]{}));
                    this.tvFactory.setText(this.factoryName);
                }
            }
        }
    }
}
