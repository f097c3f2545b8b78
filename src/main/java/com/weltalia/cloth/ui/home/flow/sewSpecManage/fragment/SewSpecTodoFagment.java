/*
 * Shows a paged list of ProductDan records from a server query, filtered by client, style, sew
 * group, keyword, factory and product code. Picker pages started with request codes 6, 7, 8 and 20
 * fill those filters, and onActivityResult stores what they return. Choosing rows calls
 * onBatchSpec, which opens a batch page with code 16. When that page returns, a confirmation
 * dialog submits the chosen products and then refreshes the list and clears the selection. A
 * pending value from loadTab or a scan triggers a query, and if that query returns exactly one
 * item, the item is sent to the batch page.
 */
package com.weltalia.cloth.ui.home.flow.sewSpecManage.fragment;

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
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.sewSpecManage.adapter.FlowSewSpecProductDanAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.ui.home.salary.sewspecifyment.listener.BatchSpecSew;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import com.quatatia.util.DraggableFAB.MapWrapper;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reachable through ARouter by this path. The adapter's item-click and batch callbacks come back
 * to this class through the interfaces it implements.
 */
@Route(path = "/home/sub/sewspecmanage/todo/")
public class SewSpecTodoFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive,
        BatchSpecSew {

    public LinearLayout layout_full;
    public TextView tvFactory;
    public LinearLayout llQuery;
    public LinearLayout llData;

    public TextView tvStart;
    public TextView tvEnd;
    public TextView tvSewFactoryGroup;
    public LinearLayout llSearch;
    public TextView tvInputA;
    public TextView tvInputB;
    public EditText et;
    public Button btn_query;
    public FrameLayout llHeader;
    public CoordinatorLayout content_main;

    public RecyclerView rcv;

    public TimePickerDialog startPicker;
    public TimePickerDialog endPicker;
    /**
     * Filled by the generated injector from the fragment arguments. bindData hands it to the
     * adapter through setDefaultIndex.
     */
    @Autowired
    public int defaultIndex;

    public PageLizeRequest pageRequest;
    public BaseQuickAdapter adapter;



    /**
     * loadFlag is final, so the constructor must assign it; here it is fixed at false.
     */
    public SewSpecTodoFagment() {
        super();
        loadFlag = false;
    }

    /**
     * Stays "" unless an argument, the factory picker (code 20) or a single configured tag sets
     * it. When it is non-empty, bindData shows it as the factory label.
     */
    @Autowired
    public String factoryName = "";

    /**
     * Sent in every page request and passed to the factory picker as the current choice. It is ""
     * until an argument, picker result or single configured tag sets it.
     */
    @Autowired
    public String factoryId = "";

    /**
     * Rebuilt from ConfigMaster's tag list in bindData and handed whole to the factory picker.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    /**
     * Products last sent to the batch page. Result code 16 reads them to build the confirmation
     * text and the submitted ids. openBatchSpecPage and resetSelection both clear the list.
     */
    public ArrayList<ProductDan> selectedProducts = new ArrayList<>();
    /**
     * Set from the client picker (code 6). Both id and name go back to null when the picker
     * returns an empty name.
     */
    public String clientId;
    public String clientName;
    public String styleId;
    public String styleName;
    public String sewGroupId;
    public String sewGroupName;

    public String searchKeyword = "";

    /**
     * Sent unchanged in each page request; nothing in this class assigns it after it starts as "".
     */
    public String factoryGroupId = "";
    public String factoryKeyword = "";

    /**
     * Row most recently tapped. The bottom-menu actions read this field when they are clicked, not
     * when the menu is built.
     */
    public ProductDan selectedProduct;
    public String productCode="";

    public final boolean loadFlag;
    /**
     * Callers must pass a ProductDan; any other type fails the cast.
     */
    private void selectProductItem(Object item) {
        ProductDan model = (ProductDan) item;
        selectAndSubmit(model);

    }

    /**
     * The selection sent on is every row in the adapter marked selected, not only this model. For
     * example, if row A is already selected and B is tapped, the list sent is [A, B]. onBatchSpec
     * then opens the batch page without the single-item extras.
     */
    private void selectAndSubmit(ProductDan model) {
        model.setSelected(true);
        adapter.notifyDataSetChanged();
        ArrayList<ProductDan> temp = new ArrayList<>();
        for (ProductDan d : (List<ProductDan>)adapter.getData()) {
            if (d.isSelected()) {
                temp.add(d);
            }
        }
        onBatchSpec(temp);
    }

    /**
     * performClick routes through onViewClick's query branch, which refreshes the list and clears
     * the selection. The pending flag is set before that, so handlePageResult can auto-select when
     * the results arrive.
     */
    @Override
    public void loadTab(String value) {
        et.setText(value);
        setPendingFlag(true);
        btn_query.performClick();
    }

    /**
     * Runs after every page response, including failed ones. It acts only while the pending flag
     * is set. Exactly one returned item is forwarded to the batch page, while zero or several
     * items are left alone. Either way the pending value and flag are cleared, so later pages do
     * not repeat the auto-select.
     */
    public void handlePageResult(PageLizeRequest request) {
        if (isSwitchPending()) {
            if (request.getItems().size() == 1) {
                ProductDan chu = (ProductDan) request.getItems().get(0);
                selectProductItem(chu);
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * adapter and rcv must already exist, because both go into the request and the adapter gets
     * the click listener. bindData creates the adapter before calling this method.
     */
    public void setupPageRequest() {
        pageRequest = new PageLizeRequest<ProductDan>(llHeader, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {

            }

            // Null client, style or group names are sent as "". The keyword is the trimmed search
            // box text. Paging sends the constant page size and the request's current page index.
            @Override
            public void loadPage(final boolean isRefresh, final PageLizeRequest request) {

                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName == null ? "" : clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName == null ? "" : styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), sewGroupName == null ? "" : sewGroupName)
                        .putBody(StringFogRuntime.b(new byte[]{}), et.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryGroupId)
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), productCode)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(SewSpecTodoFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ProductDan>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDan>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<ProductDan>> result) {
                                // Failed results skip all list updates but still reach
                                // handlePageResult and the loading reset below.
                                if (result.success()) {
                                    ArrayList<ProductDan> tempList = result.val.dt;
                                    // An item count of zero marks the first page after a refresh.
                                    // Only then are the header text, the table header and the page
                                    // size set from the server's page info.
                                    if (request.getItemCount() == 0) {
                                        ((FlowSewSpecProductDanAdapter) adapter).setHeaderText(result.val.page.t
                                                +
                                                StringFogRuntime.b(new byte[]{})
                                                +
                                                result.val.page.q);

                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return StringFogRuntime.b(new byte[]{})
                                                        ;
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return StringFogRuntime.b(new byte[]{})
                                                        ;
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

                                        // The total from the first page is kept for the later
                                        // pages of the same refresh.
                                        request.setPageSize(result.val.page.total());

                                    }
                                    // Each record goes in through addItem, and then the whole list
                                    // through addData. The page index moves forward only when
                                    // records came back, so an empty page just ends load-more.
                                    if (!DataUtil.isListEmpty(tempList)) {
                                        for (int i = 0; i < tempList.size(); i++) {
                                            ProductDan bm = tempList.get(i);
                                            request.addItem(bm);
                                        }
                                        request.addData(tempList);
                                        //增加了pageindex值
                                        request.nextPage();
                                        // In the else branch isPageFull is false, so load-more
                                        // stays enabled there.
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
                                // Pending handling runs before loading is cleared, so an
                                // auto-select starts while the request still counts as loading.
                                SewSpecTodoFagment.this.handlePageResult(request);
                                request.setLoading(false);

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Falls back to fixed text when there is no throwable. Only the
                                // loading state is reset on error, and handlePageResult is not
                                // called.
                                SewSpecTodoFagment.this.showMessage(e != null ? e.getMessage() :
                                        StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }

        }, adapter, rcv);
        // Taps on rows go to onItemClick.
        pageRequest.setupDefault(hostContext);
        adapter.setOnItemClickListener(this);
    }

    /**
     * The selection is cleared before the empty check, so an empty or null list leaves nothing
     * selected and only shows a message. With isNeedArchorDialog true and exactly one product,
     * that product's sewSpecFactoryId and sewSpecGroups are passed; otherwise both are "".
     * onBatchSpec always passes false.
     */
    public void openBatchSpecPage(ArrayList<ProductDan> products, boolean isNeedArchorDialog) {
        selectedProducts.clear();
        if (DataUtil.isListEmpty(products)) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }
        selectedProducts.addAll(products);
        String oldFactroyId = "";
        if (isNeedArchorDialog && selectedProducts.size() == 1) {
            oldFactroyId = selectedProducts.get(0).sewSpecFactoryId;
        }
        // ARouter's withObject serializes the list through SerializationService. Request code 16
        // brings the result back to the batch branch of onActivityResult.
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withObject(StringFogRuntime.b(new byte[]{}), selectedProducts)
                .withString(StringFogRuntime.b(new byte[]{}), oldFactroyId)
                .withString(StringFogRuntime.b(new byte[]{})
                        , isNeedArchorDialog && selectedProducts.size() == 1 ?
                                selectedProducts.get(0).sewSpecGroups : "")
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{})
                        , true)
                .withBoolean(StringFogRuntime.b(new byte[]{})
                        , true)
                .withString(StringFogRuntime.b(new byte[]{})
                        , factoryName)
                .withInt(StringFogRuntime.b(new byte[]{}), -1)
                .navigation(getActivity(), 16);
    }

    /**
     * Turns scanned text into a key/value map and hands it to the inherited loadScanResult.
     */
    public void openWithParams(String sewSpecGroupsParams) {
        loadScanResult(MapWrapper.create()
                .put(StringFogRuntime.b(new byte[]{}), sewSpecGroupsParams)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .getEntries());
    }

    /**
     * Run after a refresh finishes. It clears both the stored selection and the adapter's header
     * text.
     */
    public void resetSelection() {
        selectedProducts.clear();
        ((FlowSewSpecProductDanAdapter) adapter).setHeaderText("");
    }

    /**
     * The passed map is ignored; this only reloads the list.
     */
    @Override
    public void onRefresh(HashMap<String, String> selectedKeyValue) {
        pageRequest.refresh();
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * llData holds the date row and is hidden, so the date pickers built in bindData are not
     * shown. A pendingValue set before the views existed goes into the search box, and the pending
     * flag is raised for the first page result.
     */
    @Override
    public void initViews(View rootView) {
        layout_full = (LinearLayout) rootView.findViewById(R.id.layout_full);
        tvFactory = (TextView) rootView.findViewById(R.id.tvFactory);
        llQuery = (LinearLayout) rootView.findViewById(R.id.llQuery);
        llData = (LinearLayout) rootView.findViewById(R.id.llDate);
        tvStart = (TextView) rootView.findViewById(R.id.tvDateStart);
        tvEnd = (TextView) rootView.findViewById(R.id.tvDateEnd);
        tvSewFactoryGroup = (TextView) rootView.findViewById(R.id.tvSewFactoryGroup);
        llSearch = (LinearLayout) rootView.findViewById(R.id.llSearch);
        tvInputA = (TextView) rootView.findViewById(R.id.tvClient);
        tvInputB = (TextView) rootView.findViewById(R.id.tvStyle);
        et = (EditText) rootView.findViewById(R.id.et);
        btn_query = (Button) rootView.findViewById(R.id.btn_query);
        llHeader = rootView.findViewById(R.id.llHeader);
        content_main = rootView.findViewById(R.id.content_main);
        rcv = (RecyclerView) rootView.findViewById(R.id.rcv);
        llData.setVisibility(View.GONE);
        if (pendingValue != null) {
            setPendingFlag(true);
            et.setText(pendingValue);
        }
        DraggableButtonConfig.create(content_main);

    }

    /**
     * Only RESULT_OK results are handled. data is read without a null check in every branch except
     * code 11.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Used only as a precondition for the batch-result branch.
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        if (resultCode == Activity.RESULT_OK) {
            // 客户选择
            if (requestCode == 6) {
                // An empty name clears the id as well, so the next query sends an empty client
                // name.
                String tempName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String tempId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(tempName)) {
                    tvInputA.setText(tempName);
                    this.clientId = tempId;
                    this.clientName = tempName;
                } else {
                    tvInputA.setText("");
                    this.clientId = null;
                    this.clientName = null;
                }
            }


            // 款名选择
            else if (requestCode == 7) {
                // If the returned boolean extra is true, the style picker also returned a sew
                // group, and the label joins style and group. Otherwise the group is cleared, and
                // a non-empty styleId opens the group picker with code 8.
                String styleNamePara1 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String stylIdString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.styleId = stylIdString;
                this.styleName = styleNamePara1;
                tvInputB.setText(styleNamePara1);

                if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                    String sewName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String sewId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    this.sewGroupId = sewId;
                    this.sewGroupName = sewName;
                    tvInputB.setText(
                            DataUtil.concatWithDefaultSeparator(this.styleName,sewName));

                } else {
                    this.sewGroupId = "";
                    this.sewGroupName = "";
                    //若款号ID不为空，则查询是否存在制单号(sewGroup)
                    if (!TextUtils.isEmpty(styleId)) {
                        // sewGroupId was set to "" just above, so the picker opens with no current
                        // group.
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), sewGroupId)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }

                }
            }

            // 工序制单选择
            else if (requestCode == 8) {
                // An empty group name clears the style too, so both filters are dropped together.
                String sewGroupNamePara = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String sewIdString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.sewGroupId = sewIdString;
                this.sewGroupName = sewGroupNamePara;
                if (TextUtils.isEmpty(sewGroupNamePara)) {
                    this.styleId = "";
                    this.styleName = "";
                }
                tvInputB.setText(DataUtil.concatWithDefaultSeparator(
                        this.styleName,sewGroupName));

            } else if (requestCode == 10) {
                // Codes 10 and 12 do the same thing: reload, then clear the selection.
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        resetSelection();
                    }
                });

            } else if (requestCode == 12) {
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        resetSelection();
                    }
                });

            }

            // 批量分配页面返回
            else if (requestCode == 16) {
                // Without a SerializationService this branch does nothing.
                if (serializationService != null) {
                    String batchId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String recordId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String rivceTaskId=data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                    // This local shadows the field, so the submit sends the group returned by the
                    // batch page, not the list filter's group.
                    String sewGroupId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String workshopName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                    // An empty workshop name stops the flow before any dialog is shown.
                    if (TextUtils.isEmpty(workshopName)) {
                        this.showMessage(StringFogRuntime.b(new byte[]{}));
                        return;
                    }

                    // 加载二次确认弹窗，并提交加载
                    if (!DataUtil.isListEmpty(selectedProducts)) {
                        // The dialog and the submit appear only while products are still selected.
                        String msg = StringFogRuntime.b(new byte[]{})
                                ;
                        String info = ProductDan.showInfo(selectedProducts);

                        // Computed now from the current selection, so the id string sent later
                        // does not change if the selection changes while the dialog is open.
                        String batchIds = ProductDan.submitInfoCutId(selectedProducts);

                        new QMUIDialog.MessageDialogBuilder(hostContext)
                                .setTitle(StringFogRuntime.b(new byte[]{}))
                                .setMessage(info + msg + StringFogRuntime.b(new byte[]{})
                                        + workshopName)
                                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                                .addAction(StringFogRuntime.b(new byte[]{}),
                                        new QMUIDialogAction.ActionListener() {
                                            // The first action only closes the dialog.
                                            @Override
                                            public void onClick(QMUIDialog dialog, int
                                                    index) {
                                                dialog.dismiss();

                                            }
                                        })
                                .addAction(0, StringFogRuntime.b(new byte[]{}), 2
                                        , new QMUIDialogAction.ActionListener() {
                                            // The server message is shown whether the submit
                                            // succeeds or fails. Only a successful result reloads
                                            // the list and then clears the selection.
                                            @Override
                                            public void onClick(QMUIDialog dialog, int
                                                    index) {
                                                dialog.dismiss();
                                                RequestInfo.createWithHeaders()
                                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                                        .setLifecycleOwner(SewSpecTodoFagment.this)
                                                        .putBody(StringFogRuntime.b(new byte[]{})
                                                                , batchIds)
                                                        .putBody(StringFogRuntime.b(new byte[]{})
                                                                , recordId)
                                                        .putBody(StringFogRuntime.b(new byte[]{})
                                                                , sewGroupId)
                                                        .setType(BsResult.class)
                                                        .setCallback(new ObjectCallback<BsResult>() {
                                                            @Override
                                                            public void onResult(BsResult result) {
                                                                showMessage(result.msg);
                                                                if (result.success()) {
                                                                    pageRequest.refreshThen(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            resetSelection();
                                                                        }
                                                                    });
                                                                }
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                                showMessage(e != null ? e.getMessage() :
                                                                        StringFogRuntime.b(new byte[]{})
                                                                        );
                                                            }
                                                        }).requestWithDialog();

                                            }
                                        }).create(R.style.QMUI_Dialog).show();
                    }
                }
            } else if (requestCode == 11) {

                // A null data Intent is ignored, and an empty scan result shows an error instead
                // of opening anything.
                if (data != null) {
                    String scanResult = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(scanResult)) {
                        showError(StringFogRuntime.b(new byte[]{}));
                        return;
                    } else {
                        openWithParams(scanResult);

                    }
                }

            } else if (requestCode == 20) {
                // The new factory takes effect on the next query; this branch does not reload the
                // list.
                String factoryNamePara = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryIdData = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.factoryId = factoryIdData;
                this.factoryName = factoryNamePara;
                tvFactory.setText(factoryNamePara);
            }

        }
    }

    /**
     * Batches started from the list never pass the single-item factory and group extras.
     */
    @Override
    public void onBatchSpec(ArrayList<ProductDan> products) {
        openBatchSpecPage(products, false);
    }

    /**
     * The tapped row is highlighted only when the adapter supports click effects. The menu then
     * offers two navigation actions with the product id, a batch action and a final item with no
     * listener.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        selectedProduct = (ProductDan) adapter.getData().get(position);
        BottomMenuDialog.BottomMenuBuilder bottomMenuBuilder = new BottomMenuDialog.BottomMenuBuilder();
        bottomMenuBuilder
                .addItem(StringFogRuntime.b(new byte[]{}),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // id + "" makes the id a string extra.
                                ARouter.getInstance()
                                        .build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), selectedProduct.id + "")
                                        .navigation(getActivity());
                            }
                        })

                .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance()
                                .build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), selectedProduct.id + "")
                                .navigation(getActivity());
                    }
                }).addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Marks this row selected and sends it with every other selected row.
                selectAndSubmit(selectedProduct);
            }

        });
        // build() is called on the builder here and again below, and only the second result is
        // shown.
        bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog bottomMenuDialog = bottomMenuBuilder.build();
        bottomMenuDialog.setTextColor(CC.black);
        bottomMenuDialog.show(getParentFragmentManager());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the layout root does not take its layout params from the
        // container.
        return inflater.inflate(R.layout.frg_sewspec_todo_flow, null);
    }

    @Override
    public void bindData(View rootView) {
        // The start picker begins at now, and the end picker at the start of tomorrow. The last
        // argument to bindPickerToView is 365 days in milliseconds.
        long millis = DateUtils2.now();
        long currentTime = DateUtils2.getTomorrowStart();
        tvStart.setHint(R.string.starttime);
        tvEnd.setHint(R.string.endtime);
        startPicker = DateUtils2.showPicker(millis, tvStart
                , getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endPicker = DateUtils2.bindPickerToView(currentTime,
                tvEnd, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null,

                DateUtils2.ONE_DAY_MILLIS * 365);

        // Must come before setupPageRequest, which passes the adapter into the paging request.
        adapter = new FlowSewSpecProductDanAdapter(null,true);

        ((FlowSewSpecProductDanAdapter)adapter).setBatchListener(this);
        ((FlowSewSpecProductDanAdapter)adapter).setDefaultIndex(defaultIndex);

        setupPageRequest();

        // Taps on these four views arrive in onViewClick.
        this.setClickListeners(rootView, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});

        // The factory label shows only when the config switch is off. In that case, after the
        // config loads, the tag list replaces factoryList. With no preset name and exactly one
        // tag, that tag is picked and the label stops taking taps. For example, tags [X] and
        // factoryName "" give label X and factoryId X.idString.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean isSwitchOff = ConfigMaster.getInstance().isSwitchOff();
                tvFactory.setVisibility(isSwitchOff ? View.VISIBLE : View.GONE);
                if (isSwitchOff) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                 
                            // Cleared first, so running this again does not duplicate tags.
                            SewSpecTodoFagment.this.factoryList.clear();
                            ArrayList<StringIdTag> tags = ConfigMaster.getInstance().getTagList();

                            if (TextUtils.isEmpty(factoryName)) {
                                if (tags.size() == 1) {
                                    tvFactory.setText(tags.get(0).name);
                                    factoryName = tags.get(0).name;
                                    factoryId = tags.get(0).idString;
                                    tvFactory.setOnClickListener(null);
                                }
                            } else {
                                tvFactory.setText(factoryName);
                            }
                            SewSpecTodoFagment.this.factoryList.addAll(tags);
                        }
                    });
                }
            }
        });

        // Loads the first page right after setup.
        pageRequest.refresh();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }


    /**
     * The arguments are ignored. The null check covers calls that arrive before bindData has
     * created the request.
     */
    @Override
    public void refreshWithNewRequest(Map<String, Object> selectedKeyValue, boolean needUpdateCondition, Handler handler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tvFactory:
                // Opens the factory picker with the current factoryId and the full tag list; the
                // result comes back with code 20.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.tvClient:
                // Passes the current client id, or "" when unset, together with the field's hint
                // text; the result comes back with code 6.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId ==null?"":clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), tvInputA.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))

                        .withBoolean(StringFogRuntime.b(new byte[]{})
                                , true)
                        .navigation(getActivity(), 6);
                break;

            case R.id.tvStyle:
                // Opens the style picker with the current styleId; the result comes back with code
                // 7.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{})
                                , false).withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            case R.id.btn_query:
                // A query always clears the selection after the reload, so products from the
                // previous list are not carried over.
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        resetSelection();
                    }
                }); 
                break;
                default:
                    break;
        }
    }
}
