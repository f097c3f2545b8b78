/*
 * Shows a paged, filterable list of ProductDanNew records and lets the user act on a single
 * record. Filter values are chosen on picker screens that are opened through ARouter with request
 * codes; their results come back through onActivityResult, which stores them in fields and
 * on-screen text. The list is not reloaded until the query button is pressed, which refreshes
 * pageRequest, and its loadPage callback reads the current filters and search text for every page
 * it fetches. Views must be bound in initViews before bindData builds the adapter and pageRequest,
 * and methods that may run earlier check pageRequest for null. Tapping a row opens a bottom menu
 * that leads to other screens or to a delete confirmation.
 */
package com.weltalia.cloth.ui.home.flow.approvedfloworder.fragment;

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
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.newdan.ProductDanNew;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.approvedfloworder.adapter.VerifyFlowDanAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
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
import java.util.Map;

@Route(path = "/home/sub/createfloworder/verifyed/")
public class CreateFlowOrderVerified extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, SubpageInteractive {
    /**
     * View references filled by bindViews3; they stay null until initViews has run.
     */
    public LinearLayout layoutFull;
    public TextView sewFactoryGroupText;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView factoryText;
    public TextView startDateText;
    public TextView endDateText;
    public LinearLayout searchLayout;
    public TextView clientText;
    public TextView styleText;
    public EditText searchInput;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    /**
     * Null until bindData calls setupPageRequest, so refreshWithNewRequest tests it before use.
     */
    public PageLizeRequest pageRequest;
    public BaseQuickAdapter flowAdapter;
    /**
     * Filled from the arguments by the generated syringe; handed to the adapter in bindData and
     * sent one-based in every page request.
     */
    @Autowired
    public int defaultIndex;
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";

    /**
     * Turns the zero-based index into the one-based text the request sends, e.g. 0 becomes "1" and
     * 2 becomes "3".
     */
    private String formatIndex(int value) {
        return String.valueOf(value + 1);
    }

    /**
     * Both pickers are created in bindData and are bound to the start and end date text views that
     * loadPage reads.
     */
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;

    /**
     * Binds every view field from the inflated layout; it must run before any method that touches
     * those fields.
     */
    private void bindViews3(View v) {
        layoutFull = v.findViewById(R.id.layout_full);
        sewFactoryGroupText = v.findViewById(R.id.tvSewFactoryGroup);
        queryLayout = v.findViewById(R.id.llQuery);
        dateLayout = v.findViewById(R.id.llDate);
        factoryText = v.findViewById(R.id.tvFactory);
        startDateText = v.findViewById(R.id.tvDateStart);
        endDateText = v.findViewById(R.id.tvDateEnd);
        searchLayout = v.findViewById(R.id.llSearch);
        clientText = v.findViewById(R.id.tvClient);
        styleText = v.findViewById(R.id.tvStyle);
        searchInput = v.findViewById(R.id.et);
        queryButton = v.findViewById(R.id.btn_query);
        headerLayout = v.findViewById(R.id.llHeader);
        contentLayout = v.findViewById(R.id.content_main);
        recyclerView = v.findViewById(R.id.rcv);
        // A value waiting from the base class prefills the search box and raises the pending flag,
        // so the first page result goes through handlePageResult's pending branch.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchInput.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }

    /**
     * Filled from ConfigMaster's tag list in bindData and sent to the factory picker so it can
     * offer these entries.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    /**
     * The text has to be set before the click, because loadPage reads searchInput when the request
     * is built; performClick goes through onViewClick's btn_query branch.
     */
    @Override
    public void loadTab(String value) {
        searchInput.setText(value);
        setPendingFlag(true);
        queryButton.performClick();
    }

    public final void onProductSelected(ProductDanNew item) {

    }

    /**
     * Called after every page result, successful or not; it acts only while a switch is pending. A
     * result of exactly one item is passed on as the selected product. The pending value and flag
     * are then cleared, so later pages do not trigger it again.
     */
    public void handlePageResult(PageLizeRequest<ProductDanNew> request) {
        if (isSwitchPending()) {
            if (request.getItems().size() == 1) {
                ProductDanNew dan = (ProductDanNew) request.getItems().get(0);
                onProductSelected(dan);
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * This fragment supplies no extra value; hasExtraValue agrees by returning false.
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
     * Asks the user to confirm deletion of one record. The first action only closes the dialog.
     * The second closes it, sends the record's id and cutId, shows the server message, and reloads
     * the list from the start only when the result reports success.
     */
    public void showDeleteConfirm(final ProductDanNew product) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(product.taskNo + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // setLifecycleOwner ties the request to this fragment's lifecycle;
                        // requestWithDialog runs it with a dialog.
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(CreateFlowOrderVerified.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), product.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), product.cutId)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        // The server message is shown whether or not the delete
                                        // succeeded.
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            pageRequest.refresh();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        // A null error shows nothing.
                                        if (error != null)
                                            showMessage(error.getMessage());
                                    }
                                }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Passing null as the parent inflates the root without attaching it to a container.
        return inflater.inflate(R.layout.frg_createfloworder_verified, null);
    }

    @Override
    public void initViews(View rootView) {
        // Views are bound first; the ids given to setClickListeners are exactly the five that
        // onViewClick handles.
        bindViews3(rootView);
        setClickListeners(rootView, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query, R.id.tvSewFactoryGroup});
    }

    @Override
    public void refreshWithNewRequest(Map params, boolean requestFirst, final Handler handler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    @Override
    public void bindData(View rootView) {
        // The factory selector is shown only when ConfigMaster reports the switch as off; its list
        // is loaded once the config is ready.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean switchOff = ConfigMaster.getInstance().isSwitchOff();
                factoryText.setVisibility(switchOff ? View.VISIBLE : View.GONE);
                if (switchOff) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared before refilling so repeated runs do not duplicate entries.
                            factoryList.clear();
                            ArrayList<StringIdTag> list = ConfigMaster.getInstance().getTagList();
                            // With no injected factory name and exactly one tag, that tag becomes
                            // the selection and the selector's click listener is removed so no
                            // other factory can be picked; an injected name is simply displayed.
                            if(TextUtils.isEmpty(factoryName)){
                                if (list.size() == 1) {
                                    factoryText.setText(list.get(0).name);
                                    factoryName = list.get(0).name;
                                    factoryId = list.get(0).idString;
                                    factoryText.setOnClickListener(null);
                                }
                            }else {
                                factoryText.setText(factoryName);
                            }

                            factoryList.addAll(list);
                        }
                    });
                }
            }
        });
        // The start picker defaults to now and the end picker to the start of tomorrow; the end
        // picker's last argument spans 365 days in milliseconds.
        long defaultSelectStartDate = DateUtils2.now();
        long defaultSelectEndDate = DateUtils2.getTomorrowStart();
        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(defaultSelectStartDate, startDateText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endDatePicker = DateUtils2.bindPickerToView(defaultSelectEndDate, endDateText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        // The adapter must exist before setupPageRequest, which hands it to PageLizeRequest and
        // sets its item click listener.
        flowAdapter = new VerifyFlowDanAdapter(null);
        ((VerifyFlowDanAdapter) flowAdapter).setDefaultIndex(defaultIndex);
        setupPageRequest();
        // Loads the first page right away with the default dates and any injected factory.
        pageRequest.refresh();
    }

    /**
     * Filter state written by onActivityResult and read by loadPage and by the picker launches in
     * onViewClick.
     */
    public String styleNo;
    public String styleSeqStart;
    public String styleName;
    public String styleSeqEnd;
    public String clientId;
    public String clientName;
    /**
     * The sew factory fields start as empty strings so they can be sent before any selection; the
     * style and client fields start null, and loadPage turns a null styleName or styleSeqEnd into
     * "" but sends clientName unchanged.
     */
    public String sewFactoryId = "", sewFactoryNo = "";
    public String sewFactoryGroupId = "", sewFactoryGroupName = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Stores the chosen factory's id and name and shows the name.
                case 20:
                    String nameFactory = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    factoryName = nameFactory;
                    factoryText.setText(nameFactory);
                    break;
                case 11:
                    if (data != null) {
                        String scanData = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        // An empty scan shows an error and stops; otherwise the code is looked up
                        // through queryByScanCode.
                        if (TextUtils.isEmpty(scanData)) {
                            showError(StringFogRuntime.b(new byte[]{}));
                            return;
                        }
                        queryByScanCode(scanData);
                    }
                    break;
                case 6://客户名
                    String nameClient = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String idTagClient = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    // An empty name clears the client, so loadPage then sends a null clientName.
                    if (!TextUtils.isEmpty(nameClient)) {
                        clientText.setText(nameClient);
                        clientId = idTagClient;
                        clientName = nameClient;
                    } else {
                        clientText.setText("");
                        clientId = null;
                        clientName = null;
                    }
                    break;
                case 7://款号
                    String styleNoName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleNo = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleName = styleNoName;
                    styleText.setText(styleNoName);
                    boolean haveSubStyle = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                    // When the picker already returned a sub-style range, it is stored and shown
                    // as the name joined with the range end. Otherwise the range is cleared and,
                    // if a style number was chosen, the sub-style picker opens with request code
                    // 8, whose result lands in the next case.
                    if (haveSubStyle) {
                        String subStyleEnd = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        String subStyleStart = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        styleSeqStart = subStyleStart;
                        styleSeqEnd = subStyleEnd;
                        styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, subStyleEnd));
                    } else {
                        styleSeqStart = "";
                        styleSeqEnd = "";
                        if (!TextUtils.isEmpty(styleNo))
                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), styleSeqStart)
                                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                    .navigation(getActivity(), 8);
                    }
                    break;
                case 8://子款
                    String subStyleEnd = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String subStyleStart = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleSeqStart = subStyleStart;
                    styleSeqEnd = subStyleEnd;
                    // An empty range end also clears the style name and number, so the style
                    // filter is dropped entirely.
                    if (TextUtils.isEmpty(styleSeqEnd)) {
                        styleName = styleNo = "";
                    }
                    styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, styleSeqEnd));
                    break;
                case 19:
                    String sewFactoryIdNew = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String sewFactoryNoNew = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String sewFactoryGroupIdNew = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String sewFactoryGroupNameNew = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String sewFactoryGroupNoNew = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                    // The group number is what is displayed, while sewFactoryNo and
                    // sewFactoryGroupName are what loadPage and the picker launch send.
                    sewFactoryId = sewFactoryIdNew;
                    sewFactoryNo = sewFactoryNoNew;

                    sewFactoryGroupId = sewFactoryGroupIdNew;
                    sewFactoryGroupName = sewFactoryGroupNameNew;
                    sewFactoryGroupText.setText(sewFactoryGroupNoNew);
                    break;
            }
        }
    }

    /**
     * Wraps the scanned code with two fixed entries into a map and hands it to the base class's
     * loadScanResult.
     */
    public void queryByScanCode(String scanData) {
        loadScanResult(MapWrapper.create()
                .put(StringFogRuntime.b(new byte[]{}), scanData)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries());
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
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
            case R.id.tvClient:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvStyle:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleNo)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            case R.id.tvSewFactoryGroup:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), sewFactoryNo)
                        .withString(StringFogRuntime.b(new byte[]{}), sewFactoryGroupName)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withInt(StringFogRuntime.b(new byte[]{}), -1)
                        .navigation(getActivity(), 19);
                break;
            case R.id.btn_query:
                // Reloads from the first page, and the runnable clears the adapter's header text.
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((VerifyFlowDanAdapter) flowAdapter).setHeaderText("");
                    }
                });
                break;

        }
    }

    /**
     * Creates pageRequest over headerLayout, the adapter and the RecyclerView, and supplies
     * loadPage, which fetches one page each time it is called. It must run after flowAdapter has
     * been created.
     */
    public void setupPageRequest() {
        pageRequest = new PageLizeRequest(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {

            }


            @Override
            public void loadPage(boolean requestFirst, final PageLizeRequest pageLize) {
                // Every call reads the current date texts, filter fields and trimmed search text,
                // so each page, including later ones, uses whatever is on screen at that moment.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), startDateText.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), endDateText.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), formatIndex(defaultIndex))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName == null ? "" : styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleSeqEnd == null ? "" : styleSeqEnd)
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), sewFactoryNo)
                        .putBody(StringFogRuntime.b(new byte[]{}), sewFactoryGroupName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageLize.getPageIndex())
                        .setLifecycleOwner(CreateFlowOrderVerified.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ProductDanNew>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDanNew>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<ProductDanNew>> result) {
                                if (result.success()) {
                                    ArrayList<ProductDanNew> list = result.val.dt;
                                    // An empty item count marks the first page; only then are the
                                    // header text, the two-column table header and the total set.
                                    if (pageLize.getItemCount() == 0) {
                                        ((VerifyFlowDanAdapter) flowAdapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        pageLize.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return StringFogRuntime.b(new byte[]{});
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return StringFogRuntime.b(new byte[]{});
                                            }

                                            @Override
                                            public String getColumn3() {
                                                // Only the first two header columns carry text;
                                                // columns three and four are null.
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
                                        // Given the response total once, on the first page.
                                        pageLize.setPageSize(result.val.page.total());
                                    }
                                    if (!DataUtil.isListEmpty(list)) {
                                        // Each item is added to pageLize one at a time, and the
                                        // whole list is then passed to addData.
                                        for (int i = 0; i < list.size(); i++) {
                                            ProductDanNew pdn = list.get(i);
                                            pageLize.addItem(pdn);
                                        }
                                        pageLize.addData(list);
                                        // Moves to the next page index so the following load asks
                                        // for the next page.
                                        pageLize.nextPage();
                                        // When isPageFull reports true, loadMoreEnd stops further
                                        // loading; otherwise loadMoreComplete lets the adapter ask
                                        // for the next page.
                                        if (pageLize.isPageFull()) {
                                            flowAdapter.loadMoreEnd();
                                            flowAdapter.notifyDataSetChanged();
                                        } else {
                                            flowAdapter.loadMoreComplete();
                                            flowAdapter.setEnableLoadMore(!pageLize.isPageFull());
                                            flowAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page also ends load-more.
                                        flowAdapter.loadMoreEnd();
                                    }

                                }
                                // Loading is cleared after every response, successful or not, and
                                // the pending switch is then resolved.
                                pageLize.setLoading(false);
                                handlePageResult(pageLize);
                            }

                            @Override
                            public void onError(Throwable error) {
                                // On failure the pending flag drops but pendingValue is kept; a
                                // null error shows no message.
                                if (error != null) {
                                    showMessage(error.getMessage());
                                }
                                pageLize.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(requestFirst);
            }
        }, flowAdapter, recyclerView);
        // The item click listener is set here, so rows respond only after this runs.
        pageRequest.setupDefault(hostContext);
        flowAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        // The position indexes the adapter's data list directly.
        final ProductDanNew product = (ProductDanNew) adapter.getData().get(position);
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), "" + product.id)
                        .navigation(getActivity());
            }
        }).addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), "" + product.id)
                        .withString(StringFogRuntime.b(new byte[]{}), product.cutNo)
                        .navigation(getActivity());
            }
        }).addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirm(product);
            }
        }).addItem(StringFogRuntime.b(new byte[]{}), null).build();
        // The dialog that is shown comes from this build call.
        final BottomMenuDialog d = builder.build();
        d.setTextColor(CC.black);
        d.show(getParentFragmentManager());
    }

}
