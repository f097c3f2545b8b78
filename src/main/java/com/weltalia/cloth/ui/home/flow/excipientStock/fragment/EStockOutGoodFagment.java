/*
 * A screen that lists paged outbound stock records, filtered by a query form with a date range,
 * flow type, class, specs, supplier, factory and a keyword. Each filter row opens an ARouter
 * picker screen with its own request code. onActivityResult writes the returned ids and names into
 * the shared filter fields and their text views. refreshData resets the PageLizeRequest, and its
 * loadPage callback posts the current filters with the page index, then appends the returned
 * records to the adapter. bindData reads views assigned by initViews, so initViews must run first;
 * bindData then creates the adapter, pickers, paging, click handlers and factory row, and starts
 * the first load.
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

@Route(path = "/home/sub/excipientstock/outgood/")
public class EStockOutGoodFagment
        extends BaseScanFragment
        implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * Passed to the adapter and to the ExcipientRecord column-header getters, so it selects which
     * column titles the list shows.
     */
    @Autowired
    public int defaultIndex;

    /**
     * The id fields below are sent as filters by loadPage; the name fields are only shown in the
     * form. onActivityResult keeps each id and name pair in step.
     */
    @Autowired
    public String specsId;
    @Autowired
    public String specsName;
    @Autowired
    public String excipientClassId;
    @Autowired
    public String excipientClassName;
    @Autowired
    public String flowTypeId;
    @Autowired
    public String flowTypeName;
    @Autowired
    public String supplierId;
    @Autowired
    public String supplierName;

    /**
     * Starts empty rather than null, so bindData's TextUtils.isEmpty check treats "no factory
     * passed in" as a reason to auto-select a lone factory.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Sent to the server only when ConfigMaster.isSwitchOff() is true; otherwise loadPage sends an
     * empty string.
     */
    @Autowired
    public String factoryId = "";

    public LinearLayout fullLayout;

    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView startDateText;
    public TextView endDateText;
    public TextView excipientClassText;
    public TextView supplierText;
    public TextView flowTypeText;
    public LinearLayout searchLayout;
    public TextView specsText;
    public EditText searchEdit;
    public Button queryButton;

    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;

    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;

    public BaseQuickAdapter listAdapter;
    public PageLizeRequest<ExcipientRecord> pageRequest;

    public TextView factoryText;
    /**
     * Filled from ConfigMaster's tag list in bindData and handed to the factory picker, so the
     * picker can list the choices.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    private void handleFirstItem(Object obj) {
    }

    /**
     * Sets the keyword, marks a pending switch, then clicks the query button, so the search runs
     * through the same click path as a user tap.
     */
    @Override
    public void loadTab(String keyword) {
        searchEdit.setText(keyword);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Acts only while a switch is pending, which loadTab sets. When the page holds exactly one
     * record, that record is passed to handleFirstItem. The pending value and flag are cleared
     * whether or not one record came back.
     */
    public void handlePageResult(PageLizeRequest pageRequest) {
        if (this.isSwitchPending()) {
            if (pageRequest.getData().size() == 1) {
                this.handleFirstItem(pageRequest.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Builds the paging request bound to the header layout, adapter and recycler view. listAdapter
     * must already exist, because it is both passed in and given the item-click listener at the
     * end.
     */
    public void initPageRequest() {
        (pageRequest = new PageLizeRequest<ExcipientRecord>(
                headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(boolean isCache, PageLizeRequest request) {
                // The request body is rebuilt on every page from the live form state: date texts,
                // flow, specs, class and supplier ids, the trimmed keyword, the factory id (gated
                // by isSwitchOff), Constans.pageSize and the request's current page index.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), startDateText.getText().toString())
                        .putBody(StringFogRuntime.decode(new byte[]{}), endDateText.getText().toString())
                        .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), flowTypeId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), specsId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), excipientClassId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), supplierId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ? factoryId : "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(EStockOutGoodFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<ExcipientRecord>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<ExcipientRecord>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<ExcipientRecord>> ret) {
                                // A failed result skips all list updates but still falls through
                                // to clear loading and handle the pending switch below.
                                if (ret.success()) {
                                    ArrayList<ExcipientRecord> recordList = ret.val.dt;
                                    // An item count of 0 means this is the first page after a
                                    // reset. Only then are the header text, column titles and
                                    // total set, so later pages don't overwrite them.
                                    if (request.getItemCount() == 0) {
                                        //记录表头数量
                                        ((EStockListAdapter) listAdapter).setHeaderText(ret.val.page.getFStockOutGood());
                                        // Only columns 1 and 2 have titles, chosen by
                                        // defaultIndex; columns 3 and 4 return null.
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
                                        // Hands the server's total record count to setPageSize;
                                        // isPageFull below is checked against the request's state
                                        // after each page.
                                        request.setPageSize(ret.val.page.total());
                                    }
                                    // Each record is added to the request's item list and the
                                    // whole batch to its data, then the page index advances. The
                                    // next loadPage call therefore asks for the following page.
                                    if (!DataUtil.isListEmpty(recordList)) {
                                        for (int i = 0; i < recordList.size(); i++) {
                                            ExcipientRecord r = recordList.get(i);
                                            request.addItem(r);
                                        }
                                        request.addData(recordList);
                                        request.nextPage();
                                        // When the request reports it is full, load-more is ended;
                                        // otherwise the spinner stops and load-more stays enabled.
                                        if (request.isPageFull()) {
                                            listAdapter.loadMoreEnd();
                                            listAdapter.notifyDataSetChanged();
                                        } else {
                                            listAdapter.loadMoreComplete();
                                            listAdapter.setEnableLoadMore(!request.isPageFull());
                                            listAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more, so a query with no
                                        // matches, or one past the last page, stops further
                                        // paging.
                                        listAdapter.loadMoreEnd();
                                    }
                                }
                                // Loading is cleared on every result, successful or not, so the
                                // list can request again; handlePageResult then runs on the
                                // updated request.
                                request.setLoading(false);
                                handlePageResult(request);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Uses the exception's message when there is one. The pending flag
                                // is cleared here directly, because handlePageResult is not called
                                // on error.
                                EStockOutGoodFagment.this.showMessage(e != null ? e.getMessage()
                                        : StringFogRuntime.decode(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }
        },
                listAdapter, recyclerView))
                .setup(getContext(), false);
        // Set after setup so taps on rows reach onItemClick on this fragment.
        listAdapter.setOnItemClickListener(this);
    }

    /**
     * Returns early when bindData has not yet created the adapter. It re-runs setup with true,
     * refreshes from the first page, then clears the adapter's header text in the follow-up
     * runnable.
     */
    public void refreshData() {
        if(listAdapter == null) return;
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((EStockListAdapter) listAdapter).setHeaderText("");
            }
        });
    }

    @Override
    public void onRefresh(HashMap<String, String> extras) {
        this.refreshData();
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
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * Ignores extras, isFromFilter and handler; it only refreshes the existing request and does
     * nothing before initPageRequest has run.
     */
    @Override
    public void refreshWithNewRequest(Map extras, boolean isFromFilter, Handler handler) {
        if (this.pageRequest == null) return;
        this.pageRequest.refresh();
    }

    /**
     * Highlights the tapped row only when the adapter supports click-position tracking. A full
     * redraw is then needed so the old and new rows both repaint.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        new BottomMenuDialog.BottomMenuBuilder();
    }

    /**
     * Each filter row opens a picker with its own request code, read back in onActivityResult: 21
     * flow type, 7 specs, 6 class, 8 supplier, 20 factory. The query button reloads the list.
     */
    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        // The current flowTypeId is passed so the picker can show the existing choice.
        if (id == R.id.tvFlowType) {
            //1、流程
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), flowTypeId)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                    .navigation(getActivity(), 21);
        } else if (id == R.id.tvExcipientSpecs) {
            //3、辅料规格
            String pquery = PickerQueryMapper.create()
                    .put(StringFogRuntime.decode(new byte[]{}),flowTypeId)
                    .put(StringFogRuntime.decode(new byte[]{}),excipientClassId)
                    .toJson();
            String filter = PickerQueryMapper.create()
                    .put(StringFogRuntime.decode(new byte[]{}),flowTypeId)
                    .put(StringFogRuntime.decode(new byte[]{}),flowTypeName)
                    .put(StringFogRuntime.decode(new byte[]{}),excipientClassId)
                    .put(StringFogRuntime.decode(new byte[]{}),excipientClassName)
                    .toJson();

            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), specsId)
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}),pquery)
                    .withString(StringFogRuntime.decode(new byte[]{}), filter)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .navigation(getActivity(), 7);
        } else if (id == R.id.tvExcipientClass) {
            //2、辅料分类
            String pquery = PickerQueryMapper.create()
                    .put(StringFogRuntime.decode(new byte[]{}),flowTypeId)
                    .put(StringFogRuntime.decode(new byte[]{}),"")
                    .toJson();
            String filter = PickerQueryMapper.create()
                    .put(StringFogRuntime.decode(new byte[]{}),flowTypeId)
                    .put(StringFogRuntime.decode(new byte[]{}),flowTypeName)
                    .toJson();

            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), excipientClassId)
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}),pquery)
                    .withString(StringFogRuntime.decode(new byte[]{}), filter)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .navigation(getActivity(), 6);
        } else if (id == R.id.tvSupplier) {
            //5、辅料供应商
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), supplierId)
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .navigation(getActivity(), 8);
        } else if (id == R.id.btn_query) {
            this.refreshData();
        }else if (id == R.id.tvFactory) {
            // factoryList, filled in bindData, is passed as an object so the picker lists the
            // known factories. The current factoryId marks the selection.
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}),
                            factoryId)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withObject(StringFogRuntime.decode(new byte[]{}), factoryList)
                    .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                    .navigation(getActivity()
                    , 20);
        }
    }

    /**
     * Only RESULT_OK results are handled. For codes 7, 6, 21, 8 and 20 the returned Intent is read
     * without a null check, so those pickers must return data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // A specs pick may also return its class and flow. These replace the current ones only
            // when non-empty, while specs are always overwritten, even with an empty value.
            if (requestCode == 7) {
                String excipientName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String excipientId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String className = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String classId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String flowId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String flowName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (!TextUtils.isEmpty(classId)) {
                    this.excipientClassId = classId;
                    this.excipientClassName = className;
                    this.excipientClassText.setText(className);
                }
                if (!TextUtils.isEmpty(flowId)) {
                    this.flowTypeId = flowId;
                    this.flowTypeName = flowName;
                    this.flowTypeText.setText(flowName);
                }
                this.specsId = excipientId;
                this.specsName = excipientName;
                this.specsText.setText(excipientName);
            } else if (requestCode == 6) {
                String className = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String classId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String flowId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String flowName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                //更新分类
                if (!TextUtils.isEmpty(className)) {
                    this.excipientClassText.setText(className);
                    this.excipientClassId = classId;
                    this.excipientClassName = className;
                } else {
                    this.excipientClassText.setText("");
                    this.excipientClassId = "";
                    this.excipientClassName = "";
                }
                // Shows the class name held in the field after the branch above, which is either
                // the picked name or the empty string.
                this.excipientClassText.setText(excipientClassName);
                //更新流程
                if (!TextUtils.isEmpty(flowName)) {
                    this.flowTypeId = flowId;
                    this.flowTypeName = flowName;
                    this.flowTypeText.setText(flowName);
                }
                //重置规格
                this.specsId = "";
                this.specsName = "";
                this.specsText.setText("");
            } else if (requestCode == 9) {
                this.pageRequest.refresh();
            } else if (requestCode == 21) {
                String flowName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String flowId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                this.flowTypeId = flowId;
                this.flowTypeName = flowName;
                this.flowTypeText.setText(flowName);
                //重置规格分类&规格
                this.excipientClassId = "";
                this.excipientClassName = "";
                this.excipientClassText.setText("");
                this.specsId = "";
                this.specsName = "";
                this.specsText.setText("");
            } else if (requestCode == 8) {
                // The first extra becomes supplierName and the displayed text; the second becomes
                // supplierId, which loadPage sends.
                String supplierIdList = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String supplierNameList = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                this.supplierId = supplierNameList;
                this.supplierName = supplierIdList;
                this.supplierText.setText(supplierIdList);
            } else if (requestCode == 10) {
                this.pageRequest.refresh();
            } else if (requestCode == 20) {
                // The factory picker returns a JSON list of StringIdTag. It is parsed with
                // ARouter's SerializationService, and a null parse result is treated as an empty
                // list.
                SerializationService serive = ARouter.getInstance().navigation(SerializationService.class);
                String factoryList = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (!TextUtils.isEmpty(factoryList)) {
                    ArrayList<StringIdTag> list = serive.parseObject(factoryList, new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType());
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Ids and names are joined with a separator into single strings, so several
                    // picked factories travel as one factoryId value. An empty extra leaves the
                    // previous factory selection unchanged.
                    factoryId = DataUtil.joinIdStrings(list, StringFogRuntime.decode(new byte[]{}));
                    factoryName = DataUtil.joinNameFields(list, StringFogRuntime.decode(new byte[]{}));
                    factoryText.setText(factoryName);
                }
            }
        }
    }


    /**
     * Looks up every view the other methods use, then restores texts from values passed as route
     * arguments.
     */
    @Override
    public void initViews(View container) {
        fullLayout = container.findViewById(R.id.layout_full);

        queryLayout = container.findViewById(R.id.llQuery);
        dateLayout = container.findViewById(R.id.llDate);
        startDateText = container.findViewById(R.id.tvDateStart);
        endDateText = container.findViewById(R.id.tvDateEnd);
        excipientClassText = container.findViewById(R.id.tvExcipientClass);
        supplierText = container.findViewById(R.id.tvSupplier);
        flowTypeText = container.findViewById(R.id.tvFlowType);
        searchLayout = container.findViewById(R.id.llSearch);
        specsText = container.findViewById(R.id.tvExcipientSpecs);
        searchEdit = container.findViewById(R.id.et);
        queryButton = container.findViewById(R.id.btn_query);

        headerLayout = container.findViewById(R.id.llHeader);
        contentLayout = container.findViewById(R.id.content_main);
        recyclerView = container.findViewById(R.id.rcv);

        factoryText = container.findViewById(R.id.tvFactory);

        if (!TextUtils.isEmpty(specsName)) {
            this.specsText.setText(specsName);
        }
        if (!TextUtils.isEmpty(excipientClassName)) {
            this.excipientClassText.setText(excipientClassName);
        }
        if(!TextUtils.isEmpty(flowTypeName)) {
            this.flowTypeText.setText(flowTypeName);
        }
        // The supplier row is filled only when an id was passed; a name alone is not shown.
        if(!TextUtils.isEmpty(supplierId)) {
            this.supplierText.setText(supplierName);
        }
        if(!TextUtils.isEmpty(factoryName)) {
            this.factoryText.setText(factoryName);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.frg_estock_details, null);
    }

    @Override
    public void bindData(View container) {
        // Starts with no data; rows arrive only through the paging callback.
        listAdapter = new EStockListAdapter(null);
        ((EStockListAdapter) listAdapter).setDefaultIndex(this.defaultIndex);

        // The start date defaults to now and the end date to the start of tomorrow. The end picker
        // also receives a span of 365 * ONE_DAY_MILLIS.
        long dateStart = DateUtils2.now();
        long dateEnd = DateUtils2.getTomorrowStart();
        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(dateStart, startDateText,
                getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY);
        endDatePicker = DateUtils2.bindPickerToView(dateEnd, endDateText,
                getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}),
                Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY,
                null, DateUtils2.ONE_DAY_MILLIS * 365L);
        // Must follow the adapter creation above, because initPageRequest passes listAdapter and
        // sets its click listener.
        this.initPageRequest();

        // These ids are the branches handled in onViewClick.
        this.setClickListeners(container, new int[]{
                R.id.tvFactory,
                R.id.tvExcipientClass,
                R.id.tvExcipientSpecs,
                R.id.tvSupplier,
                R.id.tvFlowType,
                R.id.btn_query,
        });

        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // The same isSwitchOff flag decides whether loadPage sends factoryId, so the
                // factory row is shown exactly when the factory filter is applied.
                boolean production = ConfigMaster.getInstance().isSwitchOff();
                factoryText.setVisibility(production ? View.VISIBLE : View.GONE);
                if(production) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared first so repeated runs don't add the tag list twice.
                            factoryList.clear();
                            ArrayList<StringIdTag> factories = ConfigMaster.getInstance().getTagList();
                            //当本地缓存只有一个工厂时，直接设置该工厂并禁用点击
                            if (TextUtils.isEmpty(factoryName)) {
                                if (factories.size() == 1) {
                                    factoryText.setText(factories.get(0).name);
                                    factoryName = factories.get(0).name;
                                    factoryId = factories.get(0).idString;
                                    factoryText.setOnClickListener(null);
                                }
                            } else {
                                factoryText.setText(factoryName);
                            }
                            factoryList.addAll(factories);
                        }
                    });
                }
            }
        });

        // First load of the list, using the default dates and any filters passed in as route
        // arguments.
        this.refreshData();
    }
}
