/*
 * Shows a paged list of excipient stock records, filtered by a date range, flow type, class,
 * specs, supplier, keyword and an optional factory. bindData builds the adapter, date pickers and
 * PageLizeRequest, then calls reloadList. Each loadPage posts the current filter fields and
 * appends the returned records to the list. Each filter label opens a picker route with its own
 * request code, and onActivityResult writes the chosen ids and names back into the fields that the
 * next loadPage reads. loadTab sets a pending flag, and onPageLoaded clears it once the next page
 * arrives.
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

@Route(path = "/home/sub/excipientstock/inventorycount/")
public class EStockIvtCountFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    public LinearLayout layoutFull;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView startDateView;
    public TextView endDateView;
    public TextView excipientClassView;
    public TextView flowTypeView;
    public LinearLayout searchLayout;
    public TextView specsView;
    public TextView supplierView;
    public EditText keywordEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public TextView factoryView;

    /**
     * Created in bindData. The start and end pickers write the chosen dates into startDateView and
     * endDateView, and loadPage reads those texts as the date range.
     */
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;
    /**
     * Always an EStockListAdapter, created in bindData; the casts below depend on that.
     */
    public BaseQuickAdapter adapter;
    /**
     * Created once in initPageList, which runs after the adapter exists. reloadList and
     * refreshWithNewRequest check for null before bindData has run.
     */
    public PageLizeRequest pageRequest;
    /**
     * Chooses the list's display mode. It is passed to the adapter and to ExcipientRecord for the
     * two column headers.
     */
    @Autowired
    public int defaultIndex;
    @Autowired
    public String specsId;
    @Autowired
    public String specsName;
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
     * Starts as "" so the route can leave it unset. bindData only auto-picks a factory when this
     * is still empty.
     */
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";
    /**
     * Factory tags loaded from ConfigMaster in bindData and handed to the factory picker. It is
     * cleared before each refill so repeated loads do not duplicate entries.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    @Override
    public void loadTab(@Nullable String shake) {
        // The click goes through the query button's listener registered in bindData, which reloads
        // the list. The pending flag set here is consumed by onPageLoaded.
        keywordEdit.setText(shake);
        setPendingFlag(true);
        queryButton.performClick();
    }

    private void applySelectedItem(Object item) {
    }

    /**
     * Called after every successful or unsuccessful result in onResult, but not after onError.
     * Only the first page after a pending loadTab is examined. A lone record, where getData() has
     * size 1, goes to applySelectedItem. The flag and pendingValue are then cleared so later pages
     * are ignored.
     */
    public void onPageLoaded(PageLizeRequest pageRequest) {
        if (isSwitchPending()) {
            if (pageRequest.getData().size() == 1) {
                applySelectedItem(pageRequest.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Must run after the adapter is created, because PageLizeRequest takes it along with
     * headerLayout and recyclerView. The loadPage callback below is the only place records enter
     * the list.
     */
    public void initPageList() {
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest pageLizeRequest) {
            }

            @Override
            public void loadPage(boolean refresh, PageLizeRequest pageLizeRequest) {
                // Body values are read at call time: the two date label texts, a fixed value, then
                // flowTypeId, specsId, classId, supplierId, the trimmed keyword, the factory, the
                // page size and the current page index. Filters never set by the route or a picker
                // may be null.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), startDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), endDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), flowTypeId)
                        .putBody(StringFogRuntime.b(new byte[]{}), specsId)
                        .putBody(StringFogRuntime.b(new byte[]{}), classId)
                        .putBody(StringFogRuntime.b(new byte[]{}), supplierId)
                        .putBody(StringFogRuntime.b(new byte[]{}), keywordEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ? factoryId : "")
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageLizeRequest.getPageIndex())
                        .setLifecycleOwner(EStockIvtCountFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<ExcipientRecord>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<ExcipientRecord>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<ExcipientRecord>> bsResult) {
                                if (bsResult.success()) {
                                    // A failed result skips everything below except setLoading and
                                    // onPageLoaded.
                                    ArrayList<ExcipientRecord> newData = bsResult.val.dt;
                                    // An empty request means this is the first page of a fresh
                                    // load. The header text, the column titles and the total are
                                    // set only then, so later pages do not overwrite them.
                                    if (pageLizeRequest.getItemCount() == 0) {
                                        ((EStockListAdapter) adapter).setHeaderText(bsResult.val.page.getFStockCount());
                                        // Only the first two columns have titles, both chosen by
                                        // defaultIndex. Columns 3 and 4 return null, and the item
                                        // type is 0.
                                        pageLizeRequest.setHeader(new Tablizable() {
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
                                        // Stores the server's total from the page info, not the
                                        // page length.
                                        pageLizeRequest.setPageSize(bsResult.val.page.total());
                                    }
                                    // For a non-empty page, each record goes into the items and
                                    // into the data, and the page index advances. When isPageFull
                                    // reports true, loadMoreEnd stops further paging; otherwise
                                    // load-more stays enabled for the next scroll.
                                    if (!DataUtil.isListEmpty(newData)) {
                                        for (int i = 0; i < newData.size(); i++) {
                                            ExcipientRecord bean = newData.get(i);
                                            pageLizeRequest.addItem(bean);
                                        }
                                        pageLizeRequest.addData(newData);
                                        pageLizeRequest.nextPage();
                                        if (pageLizeRequest.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pageLizeRequest.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page, including an empty first page, ends
                                        // paging without touching the stored items.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Runs on both success and failure results, so a failed page does
                                // not leave the request stuck in its loading state.
                                pageLizeRequest.setLoading(false);
                                onPageLoaded(pageLizeRequest);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // A null throwable falls back to a fixed message. The pending flag
                                // is cleared here because onPageLoaded is not called on this path.
                                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                pageLizeRequest.setLoading(false);
                                setPendingFlag(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // Passes false here, while reloadList passes true before each refresh.
        pageRequest.setup(getContext(), false);
        // Routes row taps to onItemClick below.
        adapter.setOnItemClickListener(this);
    }

    public void reloadList() {
        // Returns early when called before bindData has created the adapter.
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        // Refreshes from the first page, then runs a runnable that clears the header text. The
        // first-page branch of onResult fills it again.
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((EStockListAdapter) adapter).setHeaderText("");
            }
        });
    }

    @Override
    public void onRefresh(HashMap<String, String> params) {
        // The params are ignored; every refresh reruns the query with the fields as they stand.
        reloadList();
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
    public void initViews(View content) {
        layoutFull = content.findViewById(R.id.layout_full);
        queryLayout = content.findViewById(R.id.llQuery);
        dateLayout = content.findViewById(R.id.llDate);
        startDateView = content.findViewById(R.id.tvDateStart);
        endDateView = content.findViewById(R.id.tvDateEnd);
        excipientClassView = content.findViewById(R.id.tvExcipientClass);
        supplierView = content.findViewById(R.id.tvSupplier);
        flowTypeView = content.findViewById(R.id.tvFlowType);
        searchLayout = content.findViewById(R.id.llSearch);
        specsView = content.findViewById(R.id.tvExcipientSpecs);
        keywordEdit = content.findViewById(R.id.et);
        queryButton = content.findViewById(R.id.btn_query);
        headerLayout = content.findViewById(R.id.llHeader);
        contentLayout = content.findViewById(R.id.content_main);
        recyclerView = content.findViewById(R.id.rcv);
        factoryView = content.findViewById(R.id.tvFactory);

        // Labels are preset only from non-empty autowired values, so the hints stay when the route
        // passed nothing.
        if (!TextUtils.isEmpty(specsName)) {
            specsView.setText(specsName);
        }
        if (!TextUtils.isEmpty(className)) {
            excipientClassView.setText(className);
        }
        if (!TextUtils.isEmpty(flowTypeName)) {
            flowTypeView.setText(flowTypeName);
        }
        // The supplier label is set when supplierId is non-empty, whereas the other labels check
        // their name field.
        if (!TextUtils.isEmpty(supplierId)) {
            supplierView.setText(supplierName);
        }
        if (!TextUtils.isEmpty(factoryName)) {
            factoryView.setText(factoryName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results are handled, and every branch that reads extras expects a
        // non-null data Intent. None of these branches reloads the list except codes 9 and 10; the
        // new filters apply on the next query.
        if (resultCode == Activity.RESULT_OK) {
            // Code 7 comes from the specs picker. Class and flow type are replaced only when their
            // returned ids are non-empty. Specs are always overwritten, so a missing extra leaves
            // specsId null.
            if (requestCode == 7) {
                String specsShow = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String excipientSpecsId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                String excipientClassId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String classShow = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                String flowTypeId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String flowTypeShow = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                if (!TextUtils.isEmpty(excipientClassId)) {
                    this.classId = excipientClassId;
                    this.className = classShow;
                    this.excipientClassView.setText(classShow);
                }
                if (!TextUtils.isEmpty(flowTypeId)) {
                    this.flowTypeId = flowTypeId;
                    this.flowTypeName = flowTypeShow;
                    this.flowTypeView.setText(flowTypeShow);
                }

                this.specsId = excipientSpecsId;
                this.specsName = specsShow;
                this.specsView.setText(specsShow);
            } else if (requestCode == 6) {
                String excipientClassId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String className = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                String flowTypeId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String flowTypeName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                if (!TextUtils.isEmpty(className)) {
                    this.excipientClassView.setText(className);
                    this.classId = excipientClassId;
                    this.className = className;
                } else {
                    this.excipientClassView.setText("");
                    this.classId = "";
                    this.className = "";
                }
                this.excipientClassView.setText(this.className);
                if (!TextUtils.isEmpty(flowTypeName)) {
                    this.flowTypeId = flowTypeId;
                    this.flowTypeName = flowTypeName;
                    this.flowTypeView.setText(flowTypeName);
                }

                this.specsId = "";
                this.specsName = "";
                this.specsView.setText("");
            } else if (requestCode == 9) {
                pageRequest.refresh();
            } else if (requestCode == 21) {
                String typeShow = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String typeId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.flowTypeId = typeId;
                this.flowTypeName = typeShow;
                this.flowTypeView.setText(typeShow);
                this.classId = "";
                this.className = "";
                this.excipientClassView.setText("");
                this.specsId = "";
                this.specsName = "";
                this.specsView.setText("");
            } else if (requestCode == 8) {
                String supplierShow = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String supplierId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.supplierId = supplierId;
                this.supplierName = supplierShow;
                this.supplierView.setText(supplierName);
            } else if (requestCode == 10) {
                pageRequest.refresh();
            } else if (requestCode == 20) {
                SerializationService jsonService = ARouter.getInstance().navigation(SerializationService.class);
                String factoryListStr = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty or missing string leaves the current factory selection unchanged.
                if (!TextUtils.isEmpty(factoryListStr)) {
                    ArrayList<StringIdTag> selectedList = jsonService.parseObject(factoryListStr, new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType());
                    // A parse that yields null becomes an empty list, so the joins below give
                    // empty id and name strings.
                    if (selectedList == null) {
                        selectedList = new ArrayList<>();
                    }
                    // Ids and names are joined separately with the same separator, keeping both
                    // strings in the same order as selectedList.
                    this.factoryId = DataUtil.joinIdStrings(selectedList, StringFogRuntime.b(new byte[]{}));
                    this.factoryName = DataUtil.joinNameFields(selectedList, StringFogRuntime.b(new byte[]{}));
                    this.factoryView.setText(factoryName);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only adapters that support a click background get the tapped row highlighted, followed
        // by a full redraw.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();

    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.frg_estock_details, null);
    }

    @Override
    public void bindData(View content) {
        // The adapter starts with no data and must exist before initPageList, which binds it to
        // the page request.
        this.adapter = new EStockListAdapter(null);
        ((EStockListAdapter) this.adapter).setDefaultIndex(defaultIndex);
        // The end picker starts at the start of tomorrow and the start picker at the current time.
        long endMillis = DateUtils2.getTomorrowStart();
        long startMillis = DateUtils2.now();
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(startMillis, startDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The end picker is bound to endDateView and is given a span of 365 days. The start picker
        // uses the simpler showPicker helper.
        endDatePicker = DateUtils2.bindPickerToView(endMillis, endDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        initPageList();
        // These views and the query button are routed to onViewClick.
        setClickListeners(content, new int[]{
                R.id.tvFactory,
                R.id.tvExcipientClass, R.id.tvExcipientSpecs, R.id.tvSupplier, R.id.tvFlowType,
                R.id.btn_query});
        // This code runs once ConfigMaster has loaded. The factory filter is shown only when
        // isSwitchOff is true, and only then are the tags fetched.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean isSwitchOff = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(isSwitchOff ? View.VISIBLE : View.GONE);
                if (isSwitchOff) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            ArrayList<StringIdTag> tmplist = ConfigMaster.getInstance().getTagList();
                            // With no preset factory and exactly one tag, that tag is selected and
                            // the label's click listener is removed, so the picker cannot open.
                            // For example, a list holding only tag A sets factoryId to A.idString
                            // and factoryName to A.name. A preset factory is only displayed.
                            if (TextUtils.isEmpty(factoryName)) {
                                if (tmplist.size() == 1) {
                                    factoryView.setText(tmplist.get(0).name);
                                    factoryName = tmplist.get(0).name;
                                    factoryId = tmplist.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                factoryView.setText(factoryName);
                            }
                            factoryList.addAll(tmplist);
                        }
                    });
                }
            }
        });
        // Runs last, so the first query uses the dates, labels and adapter set up above.
        reloadList();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void refreshWithNewRequest(Map extraData, boolean searchImmediately, Handler handler) {
        // Guards calls that arrive before bindData. extraData, searchImmediately and handler are
        // not used.
        if (pageRequest == null) return;
        pageRequest.refresh();
    }


    @Override
    public void onViewClick(View v) {
        int viewId = v.getId();
        // Each label opens a picker with startActivityForResult semantics. The request code
        // matches a branch in onActivityResult: 21 for flow type, 7 for specs, 6 for class, 8 for
        // supplier and 20 for factory. The current id is passed so the picker can show it.
        if (viewId == R.id.tvFlowType) {
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), flowTypeId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withInt(StringFogRuntime.b(new byte[]{}), 4)
                    .navigation(getActivity(), 21);
        } else if (viewId == R.id.tvExcipientSpecs) {
            // The specs picker gets two JSON queries built from the current flow type and class:
            // one with ids only, and one with ids and names.
            String queryFlowClass = PickerQueryMapper.create()
                    .put(StringFogRuntime.b(new byte[]{}), flowTypeId)
                    .put(StringFogRuntime.b(new byte[]{}), classId).toJson();
            String queryFlowClassSpecs = PickerQueryMapper.create()
                    .put(StringFogRuntime.b(new byte[]{}), flowTypeId)
                    .put(StringFogRuntime.b(new byte[]{}), flowTypeName)
                    .put(StringFogRuntime.b(new byte[]{}), classId)
                    .put(StringFogRuntime.b(new byte[]{}), className)
                    .toJson();
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), specsId)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), queryFlowClass)
                    .withString(StringFogRuntime.b(new byte[]{}), queryFlowClassSpecs)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 7);
        } else if (viewId == R.id.tvExcipientClass) {
            // The class picker is narrowed by the current flow type; its query pairs flowTypeId
            // with an empty value.
            String queryFlow = PickerQueryMapper.create()
                    .put(StringFogRuntime.b(new byte[]{}), flowTypeId)
                    .put(StringFogRuntime.b(new byte[]{}), "").toJson();
            String queryEStock = PickerQueryMapper.create()
                    .put(StringFogRuntime.b(new byte[]{}), flowTypeId)
                    .put(StringFogRuntime.b(new byte[]{}), flowTypeName)
                    .toJson();
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), classId)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), queryFlow)
                    .withString(StringFogRuntime.b(new byte[]{}), queryEStock)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 6);
        } else if (viewId == R.id.tvSupplier) {
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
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
        } else if (viewId == R.id.btn_query) {
            // The query button rebuilds the list from the first page using the filters as they
            // stand.
            reloadList();
        } else if (viewId == R.id.tvFactory) {
            // The factory picker gets the current comma-joined factoryId together with
            // factoryList, which may still be empty if ConfigMaster has not finished loading.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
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
